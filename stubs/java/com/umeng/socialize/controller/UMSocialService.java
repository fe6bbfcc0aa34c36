// Stands in for UMeng social SDK's UMSocialService: the service interface, implemented by the project's controller.a.e and handed out by UMServiceFactory.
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

    void initEntity(Context context, SocializeListeners.SocializeClientListener listener);

    void likeChange(Context context, SocializeListeners.SocializeClientListener listener);

    void postLike(Context context, SocializeListeners.SocializeClientListener listener);

    void uploadPlatformToken(Context context, UMToken token, SocializeListeners.SocializeClientListener listener);

    void postUnLike(Context context, SocializeListeners.SocializeClientListener listener);

    void getComments(Context context, SocializeListeners.FetchCommetsListener listener, long offset);

    void getPlatformKeys(Context context, SocializeListeners.UMDataListener listener);

    void login(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener);

    /** login with an account */
    void login(Context context, SnsAccount account, SocializeListeners.SocializeClientListener listener);

    void loginout(Context context, SocializeListeners.SocializeClientListener listener);

    void postComment(Context context, UMComment comment, SocializeListeners.MulStatusListener listener, SHARE_MEDIA... platforms);

    void getUserInfo(Context context, SocializeListeners.FetchUserListener listener);

    void shareSms(Context context);

    void shareEmail(Context context);

    void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    /** postShare with a title */
    void postShare(Context context, String title, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    void postShareByCustomPlatform(Context context, String title, String url, UMShareMsg msg, SocializeListeners.SnsPostListener listener);

    void postShareMulti(Context context, SocializeListeners.MulStatusListener listener, SHARE_MEDIA... platforms);

    void postShareByID(Context context, String title, String url, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    void getFriends(Context context, SocializeListeners.FetchFriendsListener listener, SHARE_MEDIA platform);

    void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener);

    void setShareType(ShareType type);

    void setShareContent(String content);

    void setShareImage(UMImage image);

    boolean setShareMedia(UMediaObject media);

    void setConfig(SocializeConfig config);

    void setCustomId(String id);

    void setGlobalConfig(SocializeConfig config);

    SocializeConfig getConfig();

    boolean hasShareImage();

    boolean hasShareContent();

    void openShare(Activity activity, boolean enable);

    void openShare(Activity activity, SocializeListeners.SnsPostListener listener);

    void openComment(Context context, boolean enable);

    void openUserCenter(Context context, int... platforms);

    void showLoginDialog(Context context, SocializeListeners.LoginListener listener);

    void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

    void follow(Context context, SHARE_MEDIA platform, SocializeListeners.MulStatusListener listener, String... uids);

    void setEntityName(String name);

    void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener);

    boolean registerListener(CallbackConfig.ICallbackListener listener, int type) throws SocializeException;

    boolean registerListener(CallbackConfig.ICallbackListener listener) throws SocializeException;

    boolean unregisterListener(CallbackConfig.ICallbackListener listener);

    @Deprecated
    void shareTo(Activity activity, SHARE_MEDIA platform, String text, byte[] image);

    @Deprecated
    void shareTo(Activity activity, String text, byte[] image);

    void setAppWebSite(SHARE_MEDIA platform, String url);

    /** setAppWebSite for GENERIC */
    void setAppWebSite(String url);

    void checkTokenExpired(Context context, SHARE_MEDIA[] platforms, SocializeListeners.UMDataListener listener);

    void setShareBoardListener(SocializeListeners.UMShareBoardListener listener);

    void dismissShareBoard();

    boolean isOpenShareBoard();
}
