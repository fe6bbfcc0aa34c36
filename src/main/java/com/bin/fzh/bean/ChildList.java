/*
 * Empty Serializable type with no fields; instances can travel inside an Intent or Bundle.
 */
package com.bin.fzh.bean;

import java.io.Serializable;

public class ChildList implements Serializable {
}
