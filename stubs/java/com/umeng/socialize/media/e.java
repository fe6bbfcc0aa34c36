// Stands in for UMeng social SDK's QQShareContent (obfuscated name).
package com.umeng.socialize.media;

public class e extends BaseShareContent {
}
