/*
 * Declares an empty entity type with no fields or behavior.
 */
package com.bin.fzh.bean;

public class CircularEntity {
}
