// Stands in for UMeng social SDK's InitializeController, the base of the project's controller.a.e: no UMeng server, so nobody is signed in (-101).
package com.umeng.socialize.controller.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.b.j;
import com.umeng.socialize.b.m;
import com.umeng.socialize.b.z;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMToken;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.OauthHelper;

/** Local authorisations can be deleted (200); shares go through the share controller b. */
public class InitializeController {
    /** not signed in, as the SDK's listeners receive it */
    static final int UNAUTHORISED = -101;

    protected final SocializeEntity a;
    protected final ShareController b;
    protected final OauthController e_3;
    protected final UserCenterController f_3;

    public InitializeController(SocializeEntity entity) {
        this.a = entity;
        this.b = new ShareController(entity);
        this.e_3 = new OauthController();
        this.f_3 = new UserCenterController();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void answer(final SocializeListeners.SocializeClientListener listener, final int status) {
        post(() -> {
            listener.a();
            listener.a(status, a);
        });
    }

    private static void answer(final SocializeListeners.UMDataListener listener) {
        post(() -> {
            listener.a();
            listener.a(UNAUTHORISED, null);
        });
    }

    /** actionBarInit */
    public int d(Context context) {
        return 200;
    }

    /** getUserInfo */
    public j e(Context context) throws SocializeException {
        return new j(UNAUTHORISED, null);
    }

    /** getFriends */
    public m a(Context context, SHARE_MEDIA platform, String usid) throws SocializeException {
        return new m(UNAUTHORISED, null);
    }

    /** follow */
    public MultiStatus a(Context context, SNSPair pair, String[] uids) {
        return new MultiStatus(UNAUTHORISED);
    }

    /** getPlatformInfo */
    public z a(Context context, SNSPair pair) {
        return new z(UNAUTHORISED, null);
    }

    /** likeChange */
    public void a(Context context, SocializeListeners.SocializeClientListener listener) {
        answer(listener, UNAUTHORISED);
    }

    /** postLike */
    public void b(Context context, SocializeListeners.SocializeClientListener listener) {
        answer(listener, UNAUTHORISED);
    }

    /** uploadPlatformToken */
    public void b(Context context, UMToken token, SocializeListeners.SocializeClientListener listener) {
        answer(listener, UNAUTHORISED);
    }

    /** postUnLike */
    public void c(Context context, SocializeListeners.SocializeClientListener listener) {
        answer(listener, UNAUTHORISED);
    }

    /** getComments: there are no comments */
    public void a(Context context, long offset, SocializeListeners.FetchCommetsListener listener) {
    }

    /** getPlatformKeys */
    public void a(Context context, SocializeListeners.UMDataListener listener) {
        answer(listener);
    }

    /** login: nobody signs in here */
    public void c(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        answer(listener, UNAUTHORISED);
    }

    /** login with an account */
    public void b(Context context, SnsAccount account, SocializeListeners.SocializeClientListener listener) {
        answer(listener, UNAUTHORISED);
    }

    /** loginout */
    public void f(Context context, SocializeListeners.SocializeClientListener listener) {
        answer(listener, 200);
    }

    /** postComment */
    public void a(Context context, final UMComment comment, final SocializeListeners.MulStatusListener listener,
                  SHARE_MEDIA... platforms) {
        post(() -> {
            listener.a();
            listener.a(new MultiStatus(UNAUTHORISED), UNAUTHORISED, a);
        });
    }

    /** deleteOauth: the platform's stored authorisation is removed */
    public void a(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        OauthHelper.g(context, platform);
        answer(listener, 200);
    }

    /** openComment: there is no comment page */
    public void a(Context context, boolean enable) {
    }

    /** checkTokenExpired */
    public void a(Context context, SHARE_MEDIA[] platforms, SocializeListeners.UMDataListener listener) {
        answer(listener);
    }
}
