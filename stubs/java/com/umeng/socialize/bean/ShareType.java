// Stands in for UMeng social SDK's ShareType.
package com.umeng.socialize.bean;

public enum ShareType {
    SHAKE
}
