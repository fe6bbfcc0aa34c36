// Stands in for UMeng social SDK's UMSocialService: the service interface, implemented by the project's controller.a.e and handed out by controller.a_2.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.bean.UMToken;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

public interface UMSocialService {

    /** initEntity */
    void d(Context context, SocializeListeners.SocializeClientListener listener);

    /** likeChange */
    void a(Context context, SocializeListeners.SocializeClientListener listener);

    /** postLike */
    void b(Context context, SocializeListeners.SocializeClientListener listener);

    /** uploadPlatformToken */
    void a(Context context, UMToken token, SocializeListeners.SocializeClientListener listener);

    /** postUnLike */
    void c(Context context, SocializeListeners.SocializeClientListener listener);

    /** getComments */
    void a(Context context, SocializeListeners.FetchCommetsListener listener, long offset);

    /** getPlatformKeys */
    void a(Context context, SocializeListeners.UMDataListener listener);

    /** login */
    void b(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener);

    /** login with an account */
    void a(Context context, SnsAccount account, SocializeListeners.SocializeClientListener listener);

    /** loginout */
    void e(Context context, SocializeListeners.SocializeClientListener listener);

    /** postComment */
    void a(Context context, UMComment comment, SocializeListeners.MulStatusListener listener, SHARE_MEDIA... platforms);

    /** getUserInfo */
    void a(Context context, SocializeListeners.FetchUserListener listener);

    /** shareSms */
    void a(Context context);

    /** shareEmail */
    void b(Context context);

    /** directShare */
    void b(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    /** postShare */
    void a(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    /** postShare with a title */
    void a(Context context, String title, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    /** postShareByCustomPlatform */
    void a(Context context, String title, String url, UMShareMsg msg, SocializeListeners.SnsPostListener listener);

    /** postShareMulti */
    void a(Context context, SocializeListeners.MulStatusListener listener, SHARE_MEDIA... platforms);

    /** postShareByID */
    void a(Context context, String title, String url, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    /** getFriends */
    void a(Context context, SocializeListeners.FetchFriendsListener listener, SHARE_MEDIA platform);

    /** deleteOauth */
    void a(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener);

    /** setShareType */
    void a(ShareType type);

    /** setShareContent */
    void a(String content);

    /** setShareImage */
    void a(UMImage image);

    /** setShareMedia */
    boolean a(UMediaObject media);

    /** setConfig */
    void a(SocializeConfig config);

    /** setCustomId */
    void b(String id);

    /** setGlobalConfig */
    void b(SocializeConfig config);

    /** getConfig */
    SocializeConfig c();

    /** hasShareImage */
    boolean d();

    /** hasShareContent */
    boolean e();

    /** openShare */
    void a(Activity activity, boolean enable);

    /** openShare */
    void a(Activity activity, SocializeListeners.SnsPostListener listener);

    /** openComment */
    void a(Context context, boolean enable);

    /** openUserCenter */
    void a(Context context, int... platforms);

    /** showLoginDialog */
    void a(Context context, SocializeListeners.a_2 listener);

    /** doOauthVerify */
    void a(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

    /** follow */
    void a(Context context, SHARE_MEDIA platform, SocializeListeners.MulStatusListener listener, String... uids);

    /** setEntityName */
    void c(String name);

    /** getPlatformInfo */
    void a(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener);

    /** registerListener */
    boolean a(CallbackConfig.ICallbackListener listener, int type) throws SocializeException;

    /** registerListener */
    boolean a(CallbackConfig.ICallbackListener listener) throws SocializeException;

    /** unregisterListener */
    boolean b(CallbackConfig.ICallbackListener listener);

    /** shareTo */
    @Deprecated
    void a(Activity activity, SHARE_MEDIA platform, String text, byte[] image);

    /** shareTo */
    @Deprecated
    void a(Activity activity, String text, byte[] image);

    /** setAppWebSite */
    void a(SHARE_MEDIA platform, String url);

    /** setAppWebSite for GENERIC */
    void d(String url);

    /** checkTokenExpired */
    void a(Context context, SHARE_MEDIA[] platforms, SocializeListeners.UMDataListener listener);

    /** setShareBoardListener */
    void a(SocializeListeners.UMShareBoardListener listener);

    /** dismissShareBoard */
    void a();

    /** isOpenShareBoard */
    boolean b();
}
