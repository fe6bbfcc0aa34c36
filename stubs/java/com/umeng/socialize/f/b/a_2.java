// Stands in for UMeng social SDK's CircleShareContent (obfuscated name).
package com.umeng.socialize.f.b;

import com.umeng.socialize.media.BaseShareContent;

public class a_2 extends BaseShareContent {
}
