// Stands in for UMeng social SDK's SocializeUser: the accounts a and the signed-in account c.
package com.umeng.socialize.bean;

import java.util.List;

public class SocializeUser {
    public List<SnsAccount> a;
    public SnsAccount c;
}
