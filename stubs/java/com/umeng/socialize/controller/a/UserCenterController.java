// Stands in for UMeng social SDK's user center controller: there is no user center or login dialog to show.
package com.umeng.socialize.controller.a;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;

class UserCenterController {

    void openUserCenter(Context context, int... platforms) {
    }

    void showLoginDialog(Context context, SocializeListeners.LoginListener listener) {
    }
}
