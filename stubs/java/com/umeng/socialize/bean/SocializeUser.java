// Stands in for UMeng social SDK's SocializeUser: its accounts and the signed-in account.
package com.umeng.socialize.bean;

import java.util.List;

public class SocializeUser {
    public List<SnsAccount> accounts;
    public SnsAccount loginAccount;
}
