// Stands in for UMeng social SDK's SmsShareContent (obfuscated name).
package com.umeng.socialize.media;

public class j extends BaseShareContent {
}
