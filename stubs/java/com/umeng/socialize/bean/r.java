// Stands in for UMeng social SDK's UMComment (obfuscated name); the project passes it through only.
package com.umeng.socialize.bean;

public class r {
}
