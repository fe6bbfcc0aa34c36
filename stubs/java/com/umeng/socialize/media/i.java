// Stands in for UMeng social SDK's SinaShareContent (obfuscated name).
package com.umeng.socialize.media;

public class i extends BaseShareContent {
}
