// Stands in for UMeng social SDK's UserInfoResponse: the status and the user.
package com.umeng.socialize.net;

import com.umeng.socialize.bean.SocializeUser;

public class UserInfoResponse {
    public int status;
    public SocializeUser user;

    public UserInfoResponse(int status, SocializeUser user) {
        this.status = status;
        this.user = user;
    }
}
