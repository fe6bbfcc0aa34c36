// Stands in for UMeng social SDK's InitializeController, the base of the project's controller.a.e: no UMeng server, so nobody is signed in (-101).
package com.umeng.socialize.controller.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMToken;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.net.FriendsResponse;
import com.umeng.socialize.net.PlatformInfoResponse;
import com.umeng.socialize.net.UserInfoResponse;
import com.umeng.socialize.utils.OauthHelper;

/** Local authorisations can be deleted (200); shares go through the share controller. */
public class InitializeController {
    /** not signed in, as the SDK's listeners receive it */
    static final int UNAUTHORISED = -101;

    protected final SocializeEntity entity;
    protected final ShareController shareController;
    protected final OauthController oauthController;
    protected final UserCenterController userCenterController;

    public InitializeController(SocializeEntity entity) {
        this.entity = entity;
        this.shareController = new ShareController(entity);
        this.oauthController = new OauthController();
        this.userCenterController = new UserCenterController();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void answer(final SocializeListeners.SocializeClientListener listener, final int status) {
        post(() -> {
            listener.onStart();
            listener.onComplete(status, entity);
        });
    }

    private static void answer(final SocializeListeners.UMDataListener listener) {
        post(() -> {
            listener.onStart();
            listener.onComplete(UNAUTHORISED, null);
        });
    }

    public int actionBarInit(Context context) {
        return 200;
    }

    /**
     * Answers -101 with no user and makes no request, unlike the SDK, which fetches the user's
     * information from UMeng's server.
     */
    public UserInfoResponse getUserInfo(Context context) throws SocializeException {
        return new UserInfoResponse(UNAUTHORISED, null);
    }

    public FriendsResponse getFriends(Context context, SHARE_MEDIA platform, String usid) throws SocializeException {
        return new FriendsResponse(UNAUTHORISED, null);
    }

    public MultiStatus follow(Context context, SNSPair pair, String[] uids) {
        return new MultiStatus(UNAUTHORISED);
    }

    public PlatformInfoResponse getPlatformInfo(Context context, SNSPair pair) {
        return new PlatformInfoResponse(UNAUTHORISED, null);
    }

    public void likeChange(Context context, SocializeListeners.SocializeClientListener listener) {
        answer(listener, UNAUTHORISED);
    }

    public void postLike(Context context, SocializeListeners.SocializeClientListener listener) {
        answer(listener, UNAUTHORISED);
    }

    public void uploadPlatformToken(Context context, UMToken token, SocializeListeners.SocializeClientListener listener) {
        answer(listener, UNAUTHORISED);
    }

    public void postUnLike(Context context, SocializeListeners.SocializeClientListener listener) {
        answer(listener, UNAUTHORISED);
    }

    /** there are no comments */
    public void getComments(Context context, long offset, SocializeListeners.FetchCommetsListener listener) {
    }

    /**
     * Always answers -101 with null info on the main thread and fetches no keys, unlike the SDK,
     * which requests the platform keys over the network.
     */
    public void getPlatformKeys(Context context, SocializeListeners.UMDataListener listener) {
        answer(listener);
    }

    /** nobody signs in here */
    public void login(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        answer(listener, UNAUTHORISED);
    }

    /** login with an account */
    public void login(Context context, SnsAccount account, SocializeListeners.SocializeClientListener listener) {
        answer(listener, UNAUTHORISED);
    }

    public void loginout(Context context, SocializeListeners.SocializeClientListener listener) {
        answer(listener, 200);
    }

    public void postComment(Context context, final UMComment comment, final SocializeListeners.MulStatusListener listener,
                  SHARE_MEDIA... platforms) {
        post(() -> {
            listener.onStart();
            listener.onComplete(new MultiStatus(UNAUTHORISED), UNAUTHORISED, entity);
        });
    }

    /** the platform's stored authorisation is removed */
    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        OauthHelper.remove(context, platform);
        answer(listener, 200);
    }

    /** there is no comment page */
    public void openComment(Context context, boolean enable) {
    }

    /**
     * Always answers -101 with a null map and checks no token of the given platforms, unlike the
     * SDK, which looks up each platform's token state.
     */
    public void checkTokenExpired(Context context, SHARE_MEDIA[] platforms, SocializeListeners.UMDataListener listener) {
        answer(listener);
    }
}
