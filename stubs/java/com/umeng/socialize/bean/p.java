// Stands in for UMeng social SDK's SocializeUser (obfuscated name): the accounts a and the signed-in account c.
package com.umeng.socialize.bean;

import java.util.List;

public class p {
    public List<l> a;
    public l c;
}
