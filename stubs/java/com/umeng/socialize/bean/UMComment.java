// Stands in for UMeng social SDK's UMComment; the project passes it through only.
package com.umeng.socialize.bean;

public class UMComment {
}
