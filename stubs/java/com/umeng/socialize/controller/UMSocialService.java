// Stands in for UMeng social SDK's UMSocialService: the service interface, implemented by the project's controller.a.e and handed out by controller.a_2.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.i;
import com.umeng.socialize.bean.k;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.bean.n;
import com.umeng.socialize.bean.r;
import com.umeng.socialize.bean.u;
import com.umeng.socialize.bean.v;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public interface UMSocialService {

    /** initEntity */
    void d(Context context, SocializeListeners.SocializeClientListener listener);

    /** likeChange */
    void a(Context context, SocializeListeners.SocializeClientListener listener);

    /** postLike */
    void b(Context context, SocializeListeners.SocializeClientListener listener);

    /** uploadPlatformToken */
    void a(Context context, v token, SocializeListeners.SocializeClientListener listener);

    /** postUnLike */
    void c(Context context, SocializeListeners.SocializeClientListener listener);

    /** getComments */
    void a(Context context, SocializeListeners.FetchCommetsListener listener, long offset);

    /** getPlatformKeys */
    void a(Context context, SocializeListeners.UMDataListener listener);

    /** login */
    void b(Context context, i platform, SocializeListeners.SocializeClientListener listener);

    /** login with an account */
    void a(Context context, l account, SocializeListeners.SocializeClientListener listener);

    /** loginout */
    void e(Context context, SocializeListeners.SocializeClientListener listener);

    /** postComment */
    void a(Context context, r comment, SocializeListeners.MulStatusListener listener, i... platforms);

    /** getUserInfo */
    void a(Context context, SocializeListeners.FetchUserListener listener);

    /** shareSms */
    void a(Context context);

    /** shareEmail */
    void b(Context context);

    /** directShare */
    void b(Context context, i platform, SocializeListeners.SnsPostListener listener);

    /** postShare */
    void a(Context context, i platform, SocializeListeners.SnsPostListener listener);

    /** postShare with a title */
    void a(Context context, String title, i platform, SocializeListeners.SnsPostListener listener);

    /** postShareByCustomPlatform */
    void a(Context context, String title, String url, u msg, SocializeListeners.SnsPostListener listener);

    /** postShareMulti */
    void a(Context context, SocializeListeners.MulStatusListener listener, i... platforms);

    /** postShareByID */
    void a(Context context, String title, String url, i platform, SocializeListeners.SnsPostListener listener);

    /** getFriends */
    void a(Context context, SocializeListeners.FetchFriendsListener listener, i platform);

    /** deleteOauth */
    void a(Context context, i platform, SocializeListeners.SocializeClientListener listener);

    /** setShareType */
    void a(k type);

    /** setShareContent */
    void a(String content);

    /** setShareImage */
    void a(com.umeng.socialize.media.n image);

    /** setShareMedia */
    boolean a(UMediaObject media);

    /** setConfig */
    void a(n config);

    /** setCustomId */
    void b(String id);

    /** setGlobalConfig */
    void b(n config);

    /** getConfig */
    n c();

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
    void a(Context context, i platform, SocializeListeners.UMAuthListener listener);

    /** follow */
    void a(Context context, i platform, SocializeListeners.MulStatusListener listener, String... uids);

    /** setEntityName */
    void c(String name);

    /** getPlatformInfo */
    void a(Context context, i platform, SocializeListeners.UMDataListener listener);

    /** registerListener */
    boolean a(CallbackConfig.ICallbackListener listener, int type) throws com.umeng.socialize.a.a_2;

    /** registerListener */
    boolean a(CallbackConfig.ICallbackListener listener) throws com.umeng.socialize.a.a_2;

    /** unregisterListener */
    boolean b(CallbackConfig.ICallbackListener listener);

    /** shareTo */
    @Deprecated
    void a(Activity activity, i platform, String text, byte[] image);

    /** shareTo */
    @Deprecated
    void a(Activity activity, String text, byte[] image);

    /** setAppWebSite */
    void a(i platform, String url);

    /** setAppWebSite for GENERIC */
    void d(String url);

    /** checkTokenExpired */
    void a(Context context, i[] platforms, SocializeListeners.UMDataListener listener);

    /** setShareBoardListener */
    void a(SocializeListeners.UMShareBoardListener listener);

    /** dismissShareBoard */
    void a();

    /** isOpenShareBoard */
    boolean b();
}
