// Stands in for UMeng social SDK's InitializeController (obfuscated name), the base of the project's controller.a.e: no UMeng server, so nobody is signed in (-101).
package com.umeng.socialize.controller.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.b.j;
import com.umeng.socialize.b.m;
import com.umeng.socialize.b.z;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.i;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.bean.o;
import com.umeng.socialize.bean.r;
import com.umeng.socialize.bean.v;
import com.umeng.socialize.controller.listener.SocializeListeners;

/** Local authorisations can be deleted (200); shares go through the share controller b. */
public class b_2 {
    /** not signed in, as the SDK's listeners receive it */
    static final int UNAUTHORISED = -101;

    protected final o a;
    protected final ShareController b;
    protected final OauthController e_3;
    protected final UserCenterController f_3;

    public b_2(o entity) {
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
    public j e(Context context) throws com.umeng.socialize.a.a_2 {
        return new j(UNAUTHORISED, null);
    }

    /** getFriends */
    public m a(Context context, i platform, String usid) throws com.umeng.socialize.a.a_2 {
        return new m(UNAUTHORISED, null);
    }

    /** follow */
    public g a(Context context, com.umeng.socialize.bean.j pair, String[] uids) {
        return new g(UNAUTHORISED);
    }

    /** getPlatformInfo */
    public z a(Context context, com.umeng.socialize.bean.j pair) {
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
    public void b(Context context, v token, SocializeListeners.SocializeClientListener listener) {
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
    public void c(Context context, i platform, SocializeListeners.SocializeClientListener listener) {
        answer(listener, UNAUTHORISED);
    }

    /** login with an account */
    public void b(Context context, l account, SocializeListeners.SocializeClientListener listener) {
        answer(listener, UNAUTHORISED);
    }

    /** loginout */
    public void f(Context context, SocializeListeners.SocializeClientListener listener) {
        answer(listener, 200);
    }

    /** postComment */
    public void a(Context context, final r comment, final SocializeListeners.MulStatusListener listener,
                  i... platforms) {
        post(() -> {
            listener.a();
            listener.a(new g(UNAUTHORISED), UNAUTHORISED, a);
        });
    }

    /** deleteOauth: the platform's stored authorisation is removed */
    public void a(Context context, i platform, SocializeListeners.SocializeClientListener listener) {
        com.umeng.socialize.utils.g.g(context, platform);
        answer(listener, 200);
    }

    /** openComment: there is no comment page */
    public void a(Context context, boolean enable) {
    }

    /** checkTokenExpired */
    public void a(Context context, i[] platforms, SocializeListeners.UMDataListener listener) {
        answer(listener);
    }
}
