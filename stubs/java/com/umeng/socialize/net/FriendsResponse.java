// Stands in for UMeng social SDK's FriendsResponse: the status and the friends.
package com.umeng.socialize.net;

import com.umeng.socialize.bean.SnsAccount;

import java.util.List;

public class FriendsResponse {
    public int status;
    public List<SnsAccount> friends;

    public FriendsResponse(int status, List<SnsAccount> friends) {
        this.status = status;
        this.friends = friends;
    }
}
