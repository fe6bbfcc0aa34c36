package com.umeng.socialize.controller.a;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.b.j;
import com.umeng.socialize.b.m;
import com.umeng.socialize.b.z;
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
import com.umeng.socialize.net.utils.AesHelper;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.ListenerUtils;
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

    private static SocializeConfig defaultConfig = SocializeConfig.b();

    /**
     * Static and public, so every instance and any caller share this one map.
     */
    public static volatile Map<String, SocializeEntity> entityMap = new HashMap<>();

    public e(SocializeEntity entity) {
        super(entity);
    }

    @Override
    public void d(final Context context, final SocializeListeners.SocializeClientListener callback) {
        AesHelper.a(SocializeUtils.a(context));

        final e self = this;
        // The listener's start call is made from a(), and the value computed in b() reaches
        // a(result); c() is called once the task is built.
        new UMAsyncTask<Integer>() {
            @Override
            protected Integer b() {
                return self.d(context);
            }

            @Override
            protected void a() {
                super.a();
                if (callback != null) {
                    callback.a();
                }
            }

            @Override
            protected void a(Integer result) {
                super.a(result);
                // Any status other than 200 is passed to h.a with no platform before the listener
                // sees it.
                if (200 != result) {
                    SocializeUtils.a(context, null, result);
                }
                if (callback != null) {
                    callback.a(result, self.a);
                }
            }

        }.c();
    }

    @Override
    public void a(Context context, SocializeListeners.SocializeClientListener listener) {
        super.a(context, listener);
    }

    @Override
    public void b(Context context, SocializeListeners.SocializeClientListener listener) {
        super.b(context, listener);
    }

    @Override
    public void a(Context context, UMToken newEntity, SocializeListeners.SocializeClientListener listener) {
        // Forwards to the base class's b, not a. Several methods here map to differently named
        // base methods, such as e to f and b to c.
        super.b(context, newEntity, listener);

    }

    @Override
    public void c(Context context, SocializeListeners.SocializeClientListener listener) {
        super.c(context, listener);
    }

    @Override
    public void a(Context context, SocializeListeners.FetchCommetsListener listener, long offset) {
        // The base method takes offset before the listener, the reverse of this signature.
        super.a(context, offset, listener);
    }

    @Override
    public void a(Context context, SocializeListeners.UMDataListener listener) {
        super.a(context, listener);
    }
    
	@Override
	public void b(Context context, SHARE_MEDIA platform,
                         final SocializeListeners.SocializeClientListener snsListener) {
		super.c(context, platform, snsListener);
	}

	@Override
	public void a(Context context, SnsAccount commentType,
			SocializeListeners.SocializeClientListener listener) {
		super.b(context, commentType, listener);
		
	}

	@Override
	public void e(Context context, SocializeListeners.SocializeClientListener listener) {
		super.f(context, listener);
	}

	@Override
	public void a(Context context, UMComment content,
			SocializeListeners.MulStatusListener listener, SHARE_MEDIA... platforms) {
		super.a(context, content, listener, platforms);
	}

	@Override
    public void a(final Context context,
                         final SocializeListeners.FetchUserListener fetchUserListener) {
        final e self = this;
        new UMAsyncTask<j>() {
            @Override
            protected j b() {
                try {
                    j info = self.e(context);
                    if (info != null) {
                        try {
                            // The sync runs only when the profile list is present and c().k() is
                            // true. A sync failure is logged and the fetched info is still
                            // returned.
                            if (info.a != null && self.c().k()) {
                                a(context, info.a);
                            }
                        } catch (Exception e) {
                            com.umeng.socialize.utils.Log.e(TAG, "Sync user center failed..", e);
                        }
                    }

                    return info;
                } catch (SocializeException e) {
                    com.umeng.socialize.utils.Log.b(TAG, e.toString());
                }
                return null;
            }

            // 将用户中心的平台授权信息同步到本地
            private void a(Context context, SocializeUser profiles) {
                if (profiles.a != null) {
                    // Holds every platform with a locally stored authorization. Each platform the
                    // user center returns with a non-empty token is removed; whatever is left is
                    // cleared locally below. A platform whose entry has an empty token or throws
                    // stays in the map, so it is cleared too.
                    Map<SHARE_MEDIA, String> map = OauthHelper.a(context);

                    for (SnsAccount platform : profiles.a) {
                        try {
                            String token = platform.f();
                            if (!TextUtils.isEmpty(token)) {
                                SHARE_MEDIA p = SHARE_MEDIA.a(platform
                                        .b());
                                // A token already stored locally is kept; the user center token is
                                // written only when none is stored for that platform.
                                if (p != null && !OauthHelper.a(context, p)) {
                                    OauthHelper.b(context, p, token);
                                }
                                if (p != null) {
                                    if (map.containsKey(p)) {
                                        map.remove(p);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            com.umeng.socialize.utils.Log.e(TAG, "Sync user center failed..", e);
                        }
                    }
                    // 用户中心已没有的平台，清除本地授权信息
                    if (map.size() > 0) {

                        for (SHARE_MEDIA p : map.keySet()) {
                            OauthHelper.g(context, p);
                            OauthHelper.d(context, p);
                        }
                    }
                }

                if (profiles.c != null) {
                    String uid = profiles.c.b();
                    SHARE_MEDIA p = SHARE_MEDIA.a(uid);
                    // samePlat ends up true when nothing is stored locally, or when the uid's
                    // platform is known and differs from the stored one. Only then is the stored
                    // platform replaced.
                    boolean samePlat = false;
                    if (LoginInfoHelp.c(context)) {
                        SHARE_MEDIA local = LoginInfoHelp.b(context);
                        if (p != null && p != local) {
                            samePlat = true;
                        }
                    } else {
                        samePlat = true;
                    }
                    if (samePlat && p != null) {
                        LoginInfoHelp.a(context, p.toString());
                    }
                }
            }

            @Override
            protected void a() {
                super.a();
                if (fetchUserListener != null) {
                    fetchUserListener.a();
                }
            }

            @Override
            protected void a(j result) {
                super.a(result);
                if (fetchUserListener != null) {
                    if (result != null) {
                        // A null result, from a_2 in b(), is reported as -102.
                        fetchUserListener.a(result.n, result.a);
                    } else {
                        fetchUserListener.a(-102, null);
                    }

                }
            }
        }.c();
    }

    @Override
    public void a(final Context context) {
        this.b.a(context);

    }

    @Override
    public void b(Context context) {
        this.b.b(context);
    }

    @Override
    public void b(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        this.b.b(context, platform, listener);
    }

    @Override
    public void a(final Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        this.b.a(context, platform, listener);
    }

    @Override
    public void a(Context context, final String title, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        this.b.a(context, title, platform, listener);
    }

    @Override
    public void a(final Context context, final String title, final String url,
                  final UMShareMsg image, final SocializeListeners.SnsPostListener listener) {
        this.b.a(context, title, url, image, listener);

    }

    @Override
    public void a(Context context, final SocializeListeners.MulStatusListener listener, SHARE_MEDIA... share_to) {
        this.b.a(context, listener, share_to);
    }

    @Override
    public void a(final Context context, String title, String url, SHARE_MEDIA platform,
                  SocializeListeners.SnsPostListener listener) {
        this.b.a(context, title, url, platform, listener);
    }

    @Override
    public void a(final Context context,
                         final SocializeListeners.FetchFriendsListener fetchFriendsListener, final SHARE_MEDIA platform) {
        final String token = OauthHelper.e(context, platform);
        // No stored token means no request: the listener gets its start call and then -101
        // synchronously.
        if (TextUtils.isEmpty(token)) {
            if (fetchFriendsListener != null) {
                fetchFriendsListener.a();
            }
            if (fetchFriendsListener != null) {
                fetchFriendsListener
                        .a(-101,
                                null);
            }
            return;
        }
        final e self = this;
        new UMAsyncTask<m>() {
            @Override
            protected m b() {
                try {
                    // Both a NullPointerException and a_2 become a null result, which the listener
                    // then sees as -102.
                    return self.a(context, platform, token);
                } catch (NullPointerException e) {
                    com.umeng.socialize.utils.Log.b(TAG, e.toString());
                    return null;
                } catch (SocializeException e) {
                    com.umeng.socialize.utils.Log.b(TAG, e.toString());
                    return null;
                }
            }

            @Override
            protected void a() {
                super.a();
                if (fetchFriendsListener != null) {
                    fetchFriendsListener.a();
                }
            }

            @Override
            protected void a(m result) {
                super.a(result);
                if (fetchFriendsListener != null) {
                    if (result != null) {
                        fetchFriendsListener.a(result.n, result.a);
                    } else {
                        fetchFriendsListener.a(-102, null);
                    }
                }
            }
        }.c();
    }

    @Override
    public void a(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        super.a(context, platform, listener);
    }

    @Override
    public void a(ShareType config) {
        this.a.a(config);

    }

    @Override
    public void a(final String title) {
        this.a.b(title);

    }

    @Override
    public void a(UMImage target) {
        this.a.a(target);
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
    public boolean a(UMediaObject mediaObject) {

        if (mediaObject == null) {
            this.a.a((UMediaObject) null);
            return true;
        }
        // Media whose h() is false leave the current share media unchanged.
        if (mediaObject.h()) {
            this.a.a(mediaObject);
            return true;
        } else {
            com.umeng.socialize.utils.Log.e(TAG,
                    "unable set share media.type is no support.");
            return false;
        }
    }

    @Override
    public void a(SocializeConfig config) {
        // A null config is ignored and the entity keeps its current one.
        if (config == null) {
            return;
        }
        this.a.a(config);
    }

    @Override
    public void b(String description) {
        this.a.d = description;
    }

    /**
     * 设置全局的默认配置。
     *
     * @param config
     */
    @Override
    public void b(SocializeConfig config) {
        // A null config is ignored and the current default stays.
        if (config == null) {
            return;
        }
        // defaultConfig is static, so this replaces the default for every instance, not just this
        // one.
        this.defaultConfig = config;
    }

    // 实体没有配置时返回全局默认配置
    @Override
    public SocializeConfig c() {
        // An entity without its own config falls back to the shared static default, which is
        // recreated here if it was ever null.
        if (this.a.n() == null) {
            if (this.defaultConfig == null) {
                this.defaultConfig = SocializeConfig.b();
            }
            return defaultConfig;
        } else {
            return this.a.n();
        }

    }

    @Override
    public boolean d() {
        // True only when an entity exists and its a() is non-null.
        return this.a != null && this.a.a() != null;
    }

    @Override
    public boolean e() {
        // True only when an entity exists and its d() is non-empty.
        return this.a != null && !TextUtils.isEmpty(this.a.d());
    }

    @Override
    public void a(Activity mContext, boolean enable) {
        this.b.a(mContext, enable);
    }

    @Override
    public void a(Activity activity, SocializeListeners.SnsPostListener listener) {
        this.b.a(activity, listener);
    }

    @Override
    public void a(Context context, boolean enable) {
        super.a(context, enable);
    }

    @Override
    public void a(Context context, int... platforms) {
        this.f_3.a(context, platforms);

    }

    @Override
    public void a(Context context, SocializeListeners.a_2 listener) {
        this.f_3.a(context, listener);
    }

    @Override
    public void a(Context context, SHARE_MEDIA platform,
                         SocializeListeners.UMAuthListener authListener) {
        this.e_3.a(context, platform, authListener);
    }

    @Override
    public void a(final Context context, final SHARE_MEDIA oauthType,
                         final SocializeListeners.MulStatusListener oauthListener,
                         String... customConent) {

        // Without local authorization the listener gets its start call and then -101 right away,
        // and no task is started.
        if (!OauthHelper.b(context, oauthType)) {
            if (oauthListener != null) {
                oauthListener.a();
                oauthListener.a(new MultiStatus(-101), -101, this.a);
            }
            return;
        }
        final String token = OauthHelper.e(context, oauthType);
        final SNSPair oauthInfo = new SNSPair(oauthType.toString(), token);
        final e self = this;
        new UMAsyncTask<MultiStatus>() {

            @Override
            protected MultiStatus b() {
                return self.a(context, oauthInfo, customConent);
            }

            @Override
            protected void a() {
                super.a();
                if (oauthListener != null) {
                    oauthListener.a();
                }
            }

            @Override
            protected void a(MultiStatus result) {
                super.a(result);
                // result is dereferenced here, so b() has to return a non-null value for this
                // task.
                if (200 != result.a()) {
                    SocializeUtils.a(context, oauthType, result.a());
                }
                if (oauthListener != null) {
                    oauthListener.a(result, result.a(), self.a);
                }

            }

        }.c();
    }

    @Override
    public void c(String data) {
        this.a.a(data);
    }

    @Override
    public void a(Context targetContext, SHARE_MEDIA platform,
                         SocializeListeners.UMDataListener listener) {
        // A null listener is swapped for the default from c.c(), so the calls below need no null
        // checks.
        if (listener == null) {
            listener = ListenerUtils.c();

        }
        // FACEBOOK skips the local authorization check because its data comes through the SSO
        // handler below. Every other platform without local authorization gets -101 at once.
        if (!OauthHelper.a(targetContext, platform) && platform != SHARE_MEDIA.FACEBOOK) {
            listener.a();
            listener.a(-101, null);
            return;
        }
        // 这些平台通过SSO处理器获取平台信息
        if (platform == SHARE_MEDIA.WEIXIN
                || platform == SHARE_MEDIA.WEIXIN_CIRCLE
                || platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.FACEBOOK) {
            UMSsoHandler sentSSOHandler = c().a(platform.c());
            // Without a handler for this platform only a log line is written, and the listener
            // receives no callback at all.
            if (sentSSOHandler == null) {
                com.umeng.socialize.utils.Log.e("", "请添加" + platform.toString() + "平台");
                return;
            }
            sentSSOHandler.a(listener);
            return;
        }
        final String token = OauthHelper.e(targetContext, platform);
        final SNSPair oauthInfo = new SNSPair(platform.toString(), token);
        final SocializeListeners.UMDataListener callback = listener;
        final e self = this;
        new UMAsyncTask<z>() {
            @Override
            protected z b() {
                return self.a(targetContext, oauthInfo);
            }

            @Override
            protected void a() {
                super.a();
                callback.a();
            }

            @Override
            protected void a(z result) {
                super.a(result);
                if (result != null) {
                    callback.a(result.n, result.a);
                } else {
                    // A missing result is reported as -103 here, while the user and friends
                    // fetches use -102.
                    callback.a(-103, null);
                }
            }

        }.c();
    }

    @Override
    public boolean a(CallbackConfig.ICallbackListener callback, int requestCode) throws SocializeException {
        // Registration goes to whatever c() returns, so without an entity config it lands in the
        // shared default config.
        return c().b(callback, requestCode);
    }

    @Override
    public boolean a(CallbackConfig.ICallbackListener callback) throws SocializeException {
        return c().b(callback);
    }

    @Override
    public boolean b(CallbackConfig.ICallbackListener callback) {
        return c().d(callback);
    }

    @Override
    @Deprecated
    public void a(final Activity context, final SHARE_MEDIA platform,
                         String shareText, byte[] imageData) {
        this.b.a(context, platform, shareText, imageData);
    }

    @Override
    @Deprecated
    public void a(Activity context, String shareText, byte[] imageData) {
        this.b.a(context, shareText, imageData);
    }

    @Override
    public void a(SHARE_MEDIA platform, String b) {
        // A static call on o, so the value is not tied to this instance.
        SocializeEntity.a(platform, b);
    }

    @Override
    public void d(String b) {
        // Same as a(i, String) with i.GENERIC.
        SocializeEntity.a(SHARE_MEDIA.GENERIC, b);
    }

    @Override
    public void a(Context context, SHARE_MEDIA[] oauthTypes,
                         final SocializeListeners.UMDataListener listener) {
        super.a(context, oauthTypes, listener);
    }

    @Override
    public void a(final SocializeListeners.UMShareBoardListener mUMShareBoardListener) {
        this.b.a(mUMShareBoardListener);
    }

    @Override
    public void a() {
        this.b.a();
    }

    @Override
    public boolean b() {
        return this.b.b();
    }

}
