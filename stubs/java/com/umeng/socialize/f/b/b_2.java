// Stands in for UMeng social SDK's WeiXinShareContent (obfuscated name).
package com.umeng.socialize.f.b;

import com.umeng.socialize.media.BaseShareContent;

public class b_2 extends BaseShareContent {
}
