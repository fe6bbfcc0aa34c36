// Stands in for UMeng social SDK's UMShareMsg; the project passes it through only.
package com.umeng.socialize.bean;

public class UMShareMsg {
}
