// Stands in for UMeng social SDK's UMShareMsg (obfuscated name); the project passes it through only.
package com.umeng.socialize.bean;

public class u {
}
