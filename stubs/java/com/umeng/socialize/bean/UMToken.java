// Stands in for UMeng social SDK's UMToken; the project passes it through only.
package com.umeng.socialize.bean;

public class UMToken {
}
