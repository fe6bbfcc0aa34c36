// Stands in for UMeng social SDK's QZoneShareContent (obfuscated name).
package com.umeng.socialize.media;

public class f extends BaseShareContent {
}
