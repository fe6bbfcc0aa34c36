/*
 * Implements the social service interface by wrapping one SocializeEntity. Plain setters write
 * share text, media, config and ids straight onto that entity. Share, share-board, user-center and
 * OAuth calls go to the inherited shareController, userCenterController and oauthController, while
 * like, comment, login and token calls go to the superclass. Entity init, user info, friends,
 * follow and platform info each build a UMAsyncTask: onPreExecute() calls the listener's
 * onStart(), doInBackground() calls an inherited overload, and onPostExecute() turns the result
 * into an onComplete() status. Friends, follow and platform info first check local OAuth state and
 * report UNAUTHORISED at once when it is missing. Config lookups use the entity's config and
 * otherwise fall back to one static default shared by every instance.
 */
package com.umeng.socialize.controller.a;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.bean.UMToken;
import com.umeng.socialize.common.UMAsyncTask;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.net.FriendsResponse;
import com.umeng.socialize.net.PlatformInfoResponse;
import com.umeng.socialize.net.UserInfoResponse;
import com.umeng.socialize.net.utils.AesHelper;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.ListenerUtils;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.LoginInfoHelp;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * UMSocialService的实现类
 */
public final class e extends InitializeController implements UMSocialService {

    private static final String TAG = e.class.getName();

    /**
     * Static, so every instance shares it. It is filled from SocializeConfig.getSocializeConfig()
     * when the class loads and is replaced only through setGlobalConfig().
     */
    private static SocializeConfig defaultConfig = SocializeConfig.getSocializeConfig();

    /**
     * Public static map keyed by String. volatile covers only the map reference, not updates made
     * inside the HashMap.
     */
    public static volatile Map<String, SocializeEntity> entityMap = new HashMap<>();

    /**
     * The superclass keeps the given entity as this.entity. The setters below change that same
     * object, so any caller holding the entity sees their changes.
     */
    public e(SocializeEntity entity) {
        super(entity);
    }

    @Override
    public void initEntity(final Context context, final SocializeListeners.SocializeClientListener callback) {
        // Sets the AesHelper password from the app key read from context before the task is built,
        // so it is already in place when actionBarInit() runs.
        AesHelper.setPassword(SocializeUtils.getAppkey(context));

        final e self = this;
        // The listener's start call is made from onPreExecute(), and the value computed in
        // doInBackground() reaches onPostExecute(result); execute() is called once the task is built.
        new UMAsyncTask<Integer>() {
            @Override
            protected Integer doInBackground() {
                // Runs the inherited init request and returns its status code; onPostExecute()
                // treats 200 as success.
                return self.actionBarInit(context);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // Any status other than 200 is passed to SocializeUtils.errorHanding with no platform before the listener
                // sees it.
                if (200 != result) {
                    SocializeUtils.errorHanding(context, null, result);
                }
                if (callback != null) {
                    // The listener receives the status and this service's entity whether or not
                    // the call succeeded.
                    callback.onComplete(result, self.entity);
                }
            }

        }.execute();
    }

    @Override
    public void likeChange(Context context, SocializeListeners.SocializeClientListener listener) {
        // Like, comment, login and token calls are straight pass-throughs to the superclass.
        super.likeChange(context, listener);
    }

    @Override
    public void postLike(Context context, SocializeListeners.SocializeClientListener listener) {
        super.postLike(context, listener);
    }

    @Override
    public void uploadPlatformToken(Context context, UMToken newEntity, SocializeListeners.SocializeClientListener listener) {
        super.uploadPlatformToken(context, newEntity, listener);

    }

    @Override
    public void postUnLike(Context context, SocializeListeners.SocializeClientListener listener) {
        super.postUnLike(context, listener);
    }

    @Override
    public void getComments(Context context, SocializeListeners.FetchCommetsListener listener, long offset) {
        // The argument order changes here: the superclass method takes offset before the listener.
        super.getComments(context, offset, listener);
    }

    @Override
    public void getPlatformKeys(Context context, SocializeListeners.UMDataListener listener) {
        super.getPlatformKeys(context, listener);
    }
    
	@Override
	public void login(Context context, SHARE_MEDIA platform,
                         final SocializeListeners.SocializeClientListener snsListener) {
		super.login(context, platform, snsListener);
	}

	@Override
	public void login(Context context, SnsAccount commentType,
			SocializeListeners.SocializeClientListener listener) {
		super.login(context, commentType, listener);
		
	}

	@Override
	public void loginout(Context context, SocializeListeners.SocializeClientListener listener) {
		super.loginout(context, listener);
	}

	@Override
	public void postComment(Context context, UMComment content,
			SocializeListeners.MulStatusListener listener, SHARE_MEDIA... platforms) {
		super.postComment(context, content, listener, platforms);
	}

	@Override
    public void getUserInfo(final Context context,
                         final SocializeListeners.FetchUserListener fetchUserListener) {
        // The anonymous task reaches the service's own methods through self.
        final e self = this;
        new UMAsyncTask<UserInfoResponse>() {
            @Override
            protected UserInfoResponse doInBackground() {
                try {
                    // Calls the inherited single-argument overload. A SocializeException from it
                    // skips the sync and ends in a null result.
                    UserInfoResponse info = self.getUserInfo(context);
                    if (info != null) {
                        try {
                            // The sync runs only when the profile list is present and getConfig().isSyncUserInfo() is
                            // true. A sync failure is logged and the fetched info is still
                            // returned.
                            if (info.user != null && self.getConfig().isSyncUserInfo()) {
                                syncUserCenter(context, info.user);
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "Sync user center failed..", e);
                        }
                    }

                    // info is returned even when its user is null; onPostExecute() then passes
                    // that null user along with the response status.
                    return info;
                } catch (SocializeException e) {
                    Log.e(TAG, e.toString());
                }
                return null;
            }

            // 将用户中心的平台授权信息同步到本地
            private void syncUserCenter(Context context, SocializeUser profiles) {
                // Reconciles local OAuth state with the server's account list, and only when that
                // list is non-null.
                if (profiles.accounts != null) {
                    // map starts as every platform authenticated locally, and each platform the
                    // server still lists is removed from it, so what remains is local-only.
                    // Example: local {QQ, FACEBOOK} and server accounts [QQ] leave {FACEBOOK},
                    // which is then cleared below.
                    Map<SHARE_MEDIA, String> map = OauthHelper.getAuthenticatedPlatform(context);

                    for (SnsAccount platform : profiles.accounts) {
                        try {
                            String token = platform.getUsid();
                            // Accounts with an empty usid are skipped entirely. Their platform
                            // therefore stays in map, and its local authorization is removed
                            // below.
                            if (!TextUtils.isEmpty(token)) {
                                SHARE_MEDIA p = SHARE_MEDIA.convertToEmun(platform
                                        .getPlatform());
                                // An existing local authorization is never overwritten. The server
                                // usid is stored only for platforms not yet authenticated on this
                                // device.
                                if (p != null && !OauthHelper.isAuthenticated(context, p)) {
                                    OauthHelper.setUsid(context, p, token);
                                }
                                if (p != null) {
                                    if (map.containsKey(p)) {
                                        map.remove(p);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure is logged per account and the loop continues. If it
                            // happens before the remove step, that platform stays in map and gets
                            // cleared below.
                            Log.w(TAG, "Sync user center failed..", e);
                        }
                    }
                    // 用户中心已没有的平台，清除本地授权信息
                    if (map.size() > 0) {

                        // Each leftover platform loses both its stored authorization and its token
                        // expiry record.
                        for (SHARE_MEDIA p : map.keySet()) {
                            OauthHelper.remove(context, p);
                            OauthHelper.removeTokenExpiresIn(context, p);
                        }
                    }
                }

                if (profiles.loginAccount != null) {
                    String uid = profiles.loginAccount.getPlatform();
                    SHARE_MEDIA p = SHARE_MEDIA.convertToEmun(uid);
                    // samePlat ends true when no platform login is stored locally, or when the
                    // server's login platform differs from the stored one; when they match,
                    // nothing is written. Example: stored QQ with server FACEBOOK gives true, so
                    // the server's platform is saved.
                    boolean samePlat = false;
                    if (LoginInfoHelp.isPlatformLogin(context)) {
                        SHARE_MEDIA local = LoginInfoHelp.getLoginInfo(context);
                        if (p != null && p != local) {
                            samePlat = true;
                        }
                    } else {
                        samePlat = true;
                    }
                    // An unrecognized platform string makes p null, and the stored login info is
                    // then left as is.
                    if (samePlat && p != null) {
                        LoginInfoHelp.saveLoginInfo(context, p.toString());
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (fetchUserListener != null) {
                    fetchUserListener.onStart();
                }
            }

            @Override
            protected void onPostExecute(UserInfoResponse result) {
                super.onPostExecute(result);
                if (fetchUserListener != null) {
                    if (result != null) {
                        // A null result, from SocializeException in doInBackground(), is reported as -102.
                        fetchUserListener.onComplete(result.status, result.user);
                    } else {
                        fetchUserListener.onComplete(-102, null);
                    }

                }
            }
        }.execute();
    }

    @Override
    public void shareSms(final Context context) {
        // The share calls from here on are passed unchanged to the inherited shareController.
        this.shareController.shareSms(context);

    }

    @Override
    public void shareEmail(Context context) {
        this.shareController.shareEmail(context);
    }

    @Override
    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        this.shareController.directShare(context, platform, listener);
    }

    @Override
    public void postShare(final Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        this.shareController.postShare(context, platform, listener);
    }

    @Override
    public void postShare(Context context, final String title, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        this.shareController.postShare(context, title, platform, listener);
    }

    @Override
    public void postShareByCustomPlatform(final Context context, final String title, final String url,
                  final UMShareMsg image, final SocializeListeners.SnsPostListener listener) {
        this.shareController.postShareByCustomPlatform(context, title, url, image, listener);

    }

    @Override
    public void postShareMulti(Context context, final SocializeListeners.MulStatusListener listener, SHARE_MEDIA... share_to) {
        this.shareController.postShareMulti(context, listener, share_to);
    }

    @Override
    public void postShareByID(final Context context, String title, String url, SHARE_MEDIA platform,
                  SocializeListeners.SnsPostListener listener) {
        this.shareController.postShareByID(context, title, url, platform, listener);
    }

    @Override
    public void getFriends(final Context context,
                         final SocializeListeners.FetchFriendsListener fetchFriendsListener, final SHARE_MEDIA platform) {
        // Reads the stored usid for the platform; an empty one means the platform is not
        // authorized locally.
        final String token = OauthHelper.getUsid(context, platform);
        // Without a usid no task is started. onStart() and onComplete(UNAUTHORISED, null) are both
        // called on the caller's thread before returning.
        if (TextUtils.isEmpty(token)) {
            if (fetchFriendsListener != null) {
                fetchFriendsListener.onStart();
            }
            if (fetchFriendsListener != null) {
                fetchFriendsListener
                        .onComplete(UNAUTHORISED,
                                null);
            }
            return;
        }
        final e self = this;
        new UMAsyncTask<FriendsResponse>() {
            @Override
            protected FriendsResponse doInBackground() {
                try {
                    // Both a NullPointerException and SocializeException become a null result, which the listener
                    // then sees as -102.
                    return self.getFriends(context, platform, token);
                } catch (NullPointerException e) {
                    Log.e(TAG, e.toString());
                    return null;
                } catch (SocializeException e) {
                    Log.e(TAG, e.toString());
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (fetchFriendsListener != null) {
                    fetchFriendsListener.onStart();
                }
            }

            @Override
            protected void onPostExecute(FriendsResponse result) {
                super.onPostExecute(result);
                if (fetchFriendsListener != null) {
                    if (result != null) {
                        // The response's status is passed on as is, with no errorHanding call,
                        // unlike initEntity() and follow().
                        fetchFriendsListener.onComplete(result.status, result.friends);
                    } else {
                        fetchFriendsListener.onComplete(-102, null);
                    }
                }
            }
        }.execute();
    }

    @Override
    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        super.deleteOauth(context, platform, listener);
    }

    @Override
    public void setShareType(ShareType config) {
        // Written directly on the shared entity; nothing is validated here.
        this.entity.setShareType(config);

    }

    @Override
    public void setShareContent(final String title) {
        this.entity.setShareContent(title);

    }

    @Override
    public void setShareImage(UMImage target) {
        // Stores the image through setMedia() without the isMultiMedia() check that
        // setShareMedia() applies.
        this.entity.setMedia(target);
    }

    /**
     * 设置分享媒体.
     * <p>
     * 传入null时清除分享媒体，不支持的媒体类型不会被设置。
     *
     * @param mediaObject 分享媒体
     * @return 是否设置成功
     */
    @Override
    public boolean setShareMedia(UMediaObject mediaObject) {

        if (mediaObject == null) {
            this.entity.setMedia((UMediaObject) null);
            return true;
        }
        // Media whose isMultiMedia() is false leave the current share media unchanged.
        if (mediaObject.isMultiMedia()) {
            this.entity.setMedia(mediaObject);
            return true;
        } else {
            Log.w(TAG,
                    "unable set share media.type is no support.");
            return false;
        }
    }

    @Override
    public void setConfig(SocializeConfig config) {
        if (config == null) {
            return;
        }
        // A null config is ignored, so an entity config, once set, cannot be cleared through this
        // method. getConfig() falls back to the default only while the entity has none.
        this.entity.setConfig(config);
    }

    @Override
    public void setCustomId(String description) {
        // Assigns the entity's mCustomID field directly; null and empty strings are stored as
        // given.
        this.entity.mCustomID = description;
    }

    /**
     * 设置全局的默认配置。
     *
     * @param config
     */
    @Override
    public void setGlobalConfig(SocializeConfig config) {
        if (config == null) {
            return;
        }
        // defaultConfig is static, so this changes the config seen by every instance whose entity
        // has no config of its own, not just this one.
        this.defaultConfig = config;
    }

    // 实体没有配置时返回全局默认配置
    @Override
    public SocializeConfig getConfig() {
        // The entity config wins whenever it is set. The static default is fetched again from
        // SocializeConfig.getSocializeConfig() only if the field is null.
        if (this.entity.getEntityConfig() == null) {
            if (this.defaultConfig == null) {
                this.defaultConfig = SocializeConfig.getSocializeConfig();
            }
            return defaultConfig;
        } else {
            return this.entity.getEntityConfig();
        }

    }

    @Override
    public boolean hasShareImage() {
        // True only when an entity exists and its getMedia() is non-null.
        return this.entity != null && this.entity.getMedia() != null;
    }

    @Override
    public boolean hasShareContent() {
        // True only when an entity exists and its getShareContent() is non-empty.
        return this.entity != null && !TextUtils.isEmpty(this.entity.getShareContent());
    }

    @Override
    public void openShare(Activity mContext, boolean enable) {
        this.shareController.openShare(mContext, enable);
    }

    @Override
    public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
        this.shareController.openShare(activity, listener);
    }

    @Override
    public void openComment(Context context, boolean enable) {
        super.openComment(context, enable);
    }

    @Override
    public void openUserCenter(Context context, int... platforms) {
        // The platforms varargs array is passed on unchanged to userCenterController.
        this.userCenterController.openUserCenter(context, platforms);

    }

    @Override
    public void showLoginDialog(Context context, SocializeListeners.LoginListener listener) {
        this.userCenterController.showLoginDialog(context, listener);
    }

    @Override
    public void doOauthVerify(Context context, SHARE_MEDIA platform,
                         SocializeListeners.UMAuthListener authListener) {
        this.oauthController.doOauthVerify(context, platform, authListener);
    }

    @Override
    public void follow(final Context context, final SHARE_MEDIA oauthType,
                         final SocializeListeners.MulStatusListener oauthListener,
                         String... customConent) {

        // Unlike getPlatformInfo(), this check also requires the token not to be expired. On
        // failure, onStart() and onComplete() with a MultiStatus built from UNAUTHORISED are
        // called immediately, and no task is started.
        if (!OauthHelper.isAuthenticatedAndTokenNotExpired(context, oauthType)) {
            if (oauthListener != null) {
                oauthListener.onStart();
                oauthListener.onComplete(new MultiStatus(UNAUTHORISED), UNAUTHORISED, this.entity);
            }
            return;
        }
        final String token = OauthHelper.getUsid(context, oauthType);
        // The platform name and stored usid are bundled into an SNSPair, which the inherited
        // follow overload receives along with the customConent strings.
        final SNSPair oauthInfo = new SNSPair(oauthType.toString(), token);
        final e self = this;
        new UMAsyncTask<MultiStatus>() {

            @Override
            protected MultiStatus doInBackground() {
                return self.follow(context, oauthInfo, customConent);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (oauthListener != null) {
                    oauthListener.onStart();
                }
            }

            @Override
            protected void onPostExecute(MultiStatus result) {
                super.onPostExecute(result);
                // result is dereferenced here, so doInBackground() has to return a non-null value for this
                // task.
                if (200 != result.getStCode()) {
                    // Non-200 codes go to errorHanding with the platform before the listener is
                    // told.
                    SocializeUtils.errorHanding(context, oauthType, result.getStCode());
                }
                if (oauthListener != null) {
                    oauthListener.onComplete(result, result.getStCode(), self.entity);
                }

            }

        }.execute();
    }

    @Override
    public void setEntityName(String data) {
        this.entity.setNickName(data);
    }

    @Override
    public void getPlatformInfo(Context targetContext, SHARE_MEDIA platform,
                         SocializeListeners.UMDataListener listener) {
        // A null listener is swapped for the default from ListenerUtils.createDataListener(), so the calls below need no null
        // checks.
        if (listener == null) {
            listener = ListenerUtils.createDataListener();

        }
        // FACEBOOK is exempt from the local authorization check and always goes on to its SSO
        // handler. Any other unauthorized platform gets onStart() and then
        // onComplete(UNAUTHORISED, null) at once.
        if (!OauthHelper.isAuthenticated(targetContext, platform) && platform != SHARE_MEDIA.FACEBOOK) {
            listener.onStart();
            listener.onComplete(UNAUTHORISED, null);
            return;
        }
        // 这些平台通过SSO处理器获取平台信息
        if (platform == SHARE_MEDIA.WEIXIN
                || platform == SHARE_MEDIA.WEIXIN_CIRCLE
                || platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.FACEBOOK) {
            // The handler is looked up by the platform's request code in the current config. If
            // none is registered, a warning is logged and the listener gets neither onStart() nor
            // onComplete().
            UMSsoHandler sentSSOHandler = getConfig().getSsoHandler(platform.getReqCode());
            if (sentSSOHandler == null) {
                Log.w("", "请添加" + platform.toString() + "平台");
                return;
            }
            // The SSO handler is given the listener directly, so no task is started here.
            sentSSOHandler.getUserInfo(listener);
            return;
        }
        final String token = OauthHelper.getUsid(targetContext, platform);
        final SNSPair oauthInfo = new SNSPair(platform.toString(), token);
        final SocializeListeners.UMDataListener callback = listener;
        final e self = this;
        new UMAsyncTask<PlatformInfoResponse>() {
            @Override
            protected PlatformInfoResponse doInBackground() {
                return self.getPlatformInfo(targetContext, oauthInfo);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                callback.onStart();
            }

            @Override
            protected void onPostExecute(PlatformInfoResponse result) {
                super.onPostExecute(result);
                if (result != null) {
                    callback.onComplete(result.status, result.info);
                } else {
                    // A null response is reported as -103 here, not the -102 used by getUserInfo()
                    // and getFriends().
                    callback.onComplete(-103, null);
                }
            }

        }.execute();
    }

    @Override
    public boolean registerListener(CallbackConfig.ICallbackListener callback, int requestCode) throws SocializeException {
        // Registration goes to whatever getConfig() returns, so without an entity config it lands in the
        // shared default config.
        return getConfig().registerListener(callback, requestCode);
    }

    @Override
    public boolean registerListener(CallbackConfig.ICallbackListener callback) throws SocializeException {
        // Same fallback as the overload above: the listener lands on the entity config if one is
        // set, else on the shared default.
        return getConfig().registerListener(callback);
    }

    @Override
    public boolean unregisterListener(CallbackConfig.ICallbackListener callback) {
        // This acts on whichever config getConfig() returns at the time of the call. That can
        // differ from the one used at registration if setConfig() or setGlobalConfig() ran in
        // between.
        return getConfig().unregisterListener(callback);
    }

    @Override
    @Deprecated
    public void shareTo(final Activity context, final SHARE_MEDIA platform,
                         String shareText, byte[] imageData) {
        // The deprecated overloads pass the raw image bytes straight to shareController.
        this.shareController.shareTo(context, platform, shareText, imageData);
    }

    @Override
    @Deprecated
    public void shareTo(Activity context, String shareText, byte[] imageData) {
        this.shareController.shareTo(context, shareText, imageData);
    }

    @Override
    public void setAppWebSite(SHARE_MEDIA platform, String b) {
        // A static call on SocializeEntity, so the value is not tied to this instance.
        SocializeEntity.setAppWebSite(platform, b);
    }

    @Override
    public void setAppWebSite(String b) {
        // Same as setAppWebSite(SHARE_MEDIA, String) with SHARE_MEDIA.GENERIC.
        SocializeEntity.setAppWebSite(SHARE_MEDIA.GENERIC, b);
    }

    @Override
    public void checkTokenExpired(Context context, SHARE_MEDIA[] oauthTypes,
                         final SocializeListeners.UMDataListener listener) {
        super.checkTokenExpired(context, oauthTypes, listener);
    }

    @Override
    public void setShareBoardListener(final SocializeListeners.UMShareBoardListener mUMShareBoardListener) {
        // Passed to shareController; the share-board state checks below are asked of the same
        // controller.
        this.shareController.setShareBoardListener(mUMShareBoardListener);
    }

    @Override
    public void dismissShareBoard() {
        this.shareController.dismissShareBoard();
    }

    @Override
    public boolean isOpenShareBoard() {
        return this.shareController.isOpenShareBoard();
    }

}
