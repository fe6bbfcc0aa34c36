// Stands in for UMeng social SDK's user center controller: there is no user center or login dialog to show.
package com.umeng.socialize.controller.a;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;

class UserCenterController {

    /** openUserCenter */
    void a(Context context, int... platforms) {
    }

    /** showLoginDialog */
    void a(Context context, SocializeListeners.a_2 listener) {
    }
}
