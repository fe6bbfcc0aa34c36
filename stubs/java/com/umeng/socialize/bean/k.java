// Stands in for UMeng social SDK's ShareType (obfuscated name).
package com.umeng.socialize.bean;

public enum k {
    SHAKE
}
