/*
 * Wraps the Umeng social SDK so an Activity can log in with a third-party account, register that
 * user with the app server, and share to WeChat, WeChat Moments, QZone and Sina Weibo. The
 * three-argument constructor stores a Handler and message code and calls initPlatforms, which
 * registers the QQ, QZone, WeChat and Sina handlers. Each share method builds its platform's
 * content on shareService, posts it, and on status 200 sends the Handler a Message carrying that
 * code. Login follows login, OAuth, fetchUserInfo, then registerUser, which posts the profile map
 * with VolleyHttpUtil, saves the returned user in preferences and finishes the Activity.
 * progressDialog is shared by these callbacks, shown when OAuth starts and cleared on each failure
 * path and in both registerUser outcomes.
 */
package com.bin.fzh.share.popup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bin.fzh.R;
import com.bin.fzh.bean.UserBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.net.VolleyHttpUtil;
import com.bin.fzh.f.error.SuccessCallback;
import com.bin.fzh.f.error.ToastErrorHandler;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;
import java.util.Map;

/**
 * State lives in fields because login and sharing finish in SDK and network callbacks, not in the
 * calling method.
 */
public class SocialShareHelper {
    private Context context;
    /**
     * Cast once in the constructor; every UMImage is built against this Activity, so the context
     * must be an Activity.
     */
    private Activity activity;
    /**
     * OAuth, profile reads and deauthorization go through the "com.umeng.login" service, while all
     * sharing and the Sina SSO setup go through shareService under "com.umeng.share".
     */
    private UMSocialService loginService = UMServiceFactory.getUMSocialService("com.umeng.login");
    /**
     * Filled by fetchUserInfo for each login and sent to the server in registerUser.
     */
    private String nickName = "";
    private String account = "";
    private String address = "";
    private String icon = "";
    private String sex = "";
    private String comeFrom = "";
    /**
     * Set by initQQ; login dereferences it for the "qq" platform string.
     */
    UMQQSsoHandler qqHandler = null;
    /**
     * Null means no dialog is showing; each path that closes it also resets it to null.
     */
    private ProgressDialog progressDialog;
    public UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    QZoneSsoHandler qqSsoHandler;



    /**
     * This constructor registers no platforms and leaves handler null, so the share methods'
     * success branch needs the three-argument constructor.
     */
    public SocialShareHelper(Context mContext) {
        this.context = mContext;
        activity = (Activity) context;
    }

    /**
     * messageWhat is copied into Message.what on every successful share so the receiver can tell
     * this helper's results apart.
     */
    private int messageWhat;
    private Handler handler;
    public SocialShareHelper(Context mContext,Handler mhandler,int what) {
        this.context = mContext;
        this.messageWhat = what;
        this.handler = mhandler;
        activity = (Activity) context;
        // Runs last so the context is already stored when the platform handlers are built from it.
        initPlatforms();
    }

    /**
     * 初始化weixin平台
     */
    public void initWeixin() {
        // Fails with ClassCastException if the context is not an Activity.
        Activity testActivity = (Activity) context;

        UMWXHandler wxHandler = new UMWXHandler(
                testActivity, SystemConst.WEIXIN_APP_ID,
                SystemConst.WEIXIN_APP_SECRET);
        wxHandler.addToSocialSDK();

        // A second handler with the same id and secret, differing only by setToCircle(true). Both are
        // registered.
        UMWXHandler wxHandler1 = new UMWXHandler(
                testActivity, SystemConst.WEIXIN_APP_ID,
                SystemConst.WEIXIN_APP_SECRET);
        wxHandler1.setToCircle(true);
        wxHandler1.addToSocialSDK();

    }

    /**
     * 初始化qq
     */
    public void initQQ() {
        Activity testActivity = (Activity) context;

        qqHandler = new UMQQSsoHandler(testActivity,
                SystemConst.QQ_APP_ID, SystemConst.QQ_APP_KEY);
        // The QQ handler is kept in a field so login can query isClientInstalled.
        qqHandler.addToSocialSDK();

        qqSsoHandler = new QZoneSsoHandler(
                testActivity, SystemConst.QQ_APP_ID, SystemConst.QQ_APP_KEY);
        // QZone is registered with the same QQ id and key as the QQ handler.
        qqSsoHandler.addToSocialSDK();
    }

    /**
     * 登录
     *
     * @param platform
     * @param share_media
     */
    public void login(final SHARE_MEDIA platform, final String share_media) {

        // qqHandler is null unless initQQ or initPlatforms ran. When isClientInstalled() returns false, the user
        // sees text_add_qq and the login stops.
        if (share_media.equals("qq")) {
            boolean isQQInstalled = qqHandler.isClientInstalled();
            if (!isQQInstalled) {
                ToastUtil.showMessage(context, context.getString(R.string.text_add_qq));
                return;
            }
        }
        // Starts OAuth; the callbacks manage the dialog and, on a usable uid, continue to
        // fetchUserInfo.
        loginService.doOauthVerify(context, platform,
                new SocializeListeners.UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        // Prevents a second dialog when onStart fires while one is already shown.
                        if (progressDialog == null) {
                            progressDialog = ProgressDialog.show(
                                    context,
                                    context.getString(R.string.text_login_loginnew),
                                    context.getString(R.string.text_login_wait), false, true);
                        }

                    }

                    @Override
                    public void onError(SocializeException e, SHARE_MEDIA platform) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtil.showMessage(context, context.getString(R.string.text_onError));
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        // An empty or missing "uid" counts as failure even on a completed OAuth.
                        String uid = value.getString("uid");
                        if (!TextUtils.isEmpty(uid)) {
                            account = uid;
                            loginService.getConfig();
                            // The string form of the static selected platform decides which key
                            // set fetchUserInfo reads.
                            comeFrom = SocializeConfig.getSelectedPlatfrom().toString();
                            // The dialog stays open through the profile request and the server
                            // call.
                            fetchUserInfo(platform);
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            ToastUtil.showMessage(context, context.getString(R.string.text_failure));
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtil.showMessage(context, context.getString(R.string.text_cancel));
                    }
                });
    }


    /**
     * 取得用户信息
     *
     * @param share_media
     */
    private void fetchUserInfo(final SHARE_MEDIA share_media) {
        // Fetches the authorized user's profile; only onComplete acts.
        loginService.getPlatformInfo(context, share_media,
                new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onComplete(int status, Map<String, Object> info) {
                        // A null info map ends the login with text_getinfofail; a non-null one
                        // always reaches registerUser.
                        if (info != null) {
                            if (comeFrom.equals("qq")) {
                                nickName = (String) info.get("screen_name");

                                // Concatenation writes a null province as "null", so province "A"
                                // and city "B" give "AB".
                                address = info.get("province") + (String) info.get("city");
                                icon = (String) info.get("profile_image_url");

                                // "男" (male) maps to "1", "女" (female) to "0", and any other
                                // gender text to "2".
                                if (info.get("gender").equals("男")) {
                                    sex = "1";
                                } else if (info.get("gender").equals("女")) {
                                    sex = "0";
                                } else {
                                    sex = "2";
                                }

                            } else if (comeFrom.equals("weixin")) {
                                nickName = (String) info.get("nickname");
                                address = (String) info.get("country") + info.get("province") + info.get("city");
                                icon = (String) info.get("headimgurl");
                                // Appending "" stringifies the WeChat sex value as is, for example
                                // 1 becomes "1" and null becomes "null".
                                sex = info.get("sex") + "";

                            } else {
                                // Any platform other than QQ and WeChat uses screen_name,
                                // location, profile_image_url and gender.
                                nickName = (String) info.get("screen_name");
                                address = (String) info.get("location");
                                icon = (String) info.get("profile_image_url");
                                sex = info.get("gender") + "";
                            }

                            // These keys, including "nike_name", are posted unchanged by
                            // registerUser, so renaming one changes the request body.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("nike_name", nickName);
                            map.put("account", account);
                            map.put("address", address);
                            map.put("icon", icon);
                            map.put("sex", sex);
                            map.put("comefrom", comeFrom);
                            // Unlike the failure branch, this path leaves the dialog open;
                            // registerUser closes it in both of its callbacks.
                            registerUser(context, map);

                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            ToastUtil.showMessage(context, context.getString(R.string.text_getinfofail));
                        }
                    }
                });
    }


    /**
     * 与服务器交互 上传数据 返回结果
     * @param context
     * @param userMap
     */
    private void registerUser(Context context,HashMap<String, String> userMap) {
        // VolleyHttpUtil.init runs on every registration, before the post that needs it.
        VolleyHttpUtil.init(context);
        // Posts the profile map and receives the response as a UserBean in onSuccess, or an error
        // string in the ToastErrorHandler.
        VolleyHttpUtil.post(SystemConst.THIRD_REGIST_USER_URL , userMap, new SuccessCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean user) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // A codeState of 1 means the login succeeded; any other value only shows the
                // server's retmsg and keeps the Activity open.
                if (user.getCodeState() == 1) { //登录成功
                    // Preferences are cleared before the new user's data is saved.
                    PrefUtil.clear(context);

                    PrefUtil.saveUser(context, user.getData());
                    ToastUtil.showMessage(context, user.getRetmsg());

                    //从我的界面首次登录时记录标记
                    boolean b = PrefUtil.getBoolean(context, "isFistLogin", false);
                    // Both branches finish the Activity; only when the "FROM" extra is "MYACT" and
                    // isFistLogin is still false does it also set isFistLogin to true.
                    if(((Activity) context).getIntent().getStringExtra("FROM").equals("MYACT")
                            && !b
                            ){
                        ((Activity) context).finish();
                        PrefUtil.putBoolean(context, "isFistLogin", true);
                    }else{
                        ((Activity) context).finish();
                    }
                } else {
                    ToastUtil.showMessage(context, user.getRetmsg());
                }

            }
        }, new ToastErrorHandler((Activity)context) {
            @Override
            public void onError(String msg) {
                // Closes the dialog, then shows the generic network-error text followed by the
                // handler's own message.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ToastUtil.showMessage(context, context.getString(R.string.text_net_err));
                ToastUtil.showMessage(context, msg);
            }
        });
    }

    /*删除指定平台的授权信息*/
    public void deleteAuthority(final SHARE_MEDIA platform) {
        // Removes the stored authorization for one platform and toasts the outcome.
        loginService.deleteOauth(context, platform, new SocializeListeners.SocializeClientListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, SocializeEntity entity) {
                // Status 200 keeps the success text; any other status uses the error text,
                // formatted with the platform name and the status code.
                String showText = context.getString(R.string.text_release_authority_succ, platform.toString());
                if (status != 200) {
                    showText =context.getString(R.string.text_release_authority_err, platform.toString(), status);
                }
                ToastUtil.showMessage(context, showText);

            }

        });
    }





    /**
     * 配置Socialservice,初始化各个平台
     */
    public void initPlatforms() {
        // 添加QQ平台
        initQQ();
        // 添加微信平台
        initWeixin();

        // Registered on the config returned by shareService.getConfig(), after the QQ and WeChat handlers.
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());
    }



    /**
     * 分享内容
     *
     * @param content 内容
     * @param url     图片地址
     * @param moreurl 链接地址
     */

    public void shareToWeixin(String content, String url, String moreurl) {
        // A non-empty url gives a remote image and an empty one the launcher icon; if construction
        // throws, urlImage stays null and the content is sent without an image.
        UMImage urlImage = null;
        try {
            if(!TextUtils.isEmpty(url)){
                urlImage = new UMImage(activity, url);
            }else{
                urlImage = new UMImage(activity, R.drawable.ic_launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*微信朋友*/
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        // The same text is set through both setTitle and setShareContent.
        weixinContent.setTitle(content);
        // moreurl is used as the target link unchanged, with no default when it is empty.
        weixinContent.setTargetUrl(moreurl);
        weixinContent.setShareContent(content);

        if (urlImage != null) {
            weixinContent.setShareMedia(urlImage);
        }
        // Content is set on shareService before postShare because postShare sends whatever is
        // currently set for that platform.
        shareService.setShareMedia(weixinContent);

        // On status 200 the Handler gets a Message with messageWhat; other codes and onStart send
        // nothing.
        shareService.postShare(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity socializeEntity) {

                if (eCode == 200) {
                    Message msg = new Message();
                    msg.what = messageWhat;
                    handler.sendMessage(msg);
                }

            }
        });
    }


    /**
     * Same image fallback and content setup as shareToWeixin, but posted to WEIXIN_CIRCLE with
     * CircleShareContent.
     */
    public void shareToWeixinCircle(String content, String url, String moreurl) {
        UMImage urlImage = null;
        try {
            if(!TextUtils.isEmpty(url)){
                urlImage = new UMImage(activity, url);
            }else{
                urlImage = new UMImage(activity, R.drawable.ic_launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*微信朋友圈*/
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle(content);
        circleMedia.setTargetUrl(moreurl);
        circleMedia.setShareContent(content);

        if (urlImage != null) {
            circleMedia.setShareMedia(urlImage);
        }
        shareService.setShareMedia(circleMedia);

        // Only a 200 result notifies the Handler.
        shareService.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity socializeEntity) {

                if (eCode == 200) {
                    Message msg = new Message();
                    msg.what = messageWhat;
                    handler.sendMessage(msg);
                }

            }
        });
    }

    public void shareToQzone(String content, String url, String moreurl) {
        // Logs the image url before the same remote-or-launcher image choice as the WeChat
        // methods.
        ToastUtil.log("imgUrl", url);

        UMImage urlImage = null;
        try {
            if(!TextUtils.isEmpty(url)){
                urlImage = new UMImage(activity, url);
            }else{
                urlImage = new UMImage(activity, R.drawable.ic_launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*QQ空间*/
        QZoneShareContent qzoneMedia = new QZoneShareContent();
        // QZone content gets moreurl as is, the text and the optional image, with no title.
        qzoneMedia.setTargetUrl(moreurl);
        qzoneMedia.setShareContent(content);
        if (urlImage != null) {
            ToastUtil.log("urlImage",(urlImage!=null)+"");
            qzoneMedia.setShareMedia(urlImage);
        }
        shareService.setShareMedia(qzoneMedia);

        // Posts to QZONE and logs the result code; a 200 code sends messageWhat to the Handler.
        shareService.postShare(context, SHARE_MEDIA.QZONE, new SocializeListeners.SnsPostListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity socializeEntity) {
                ToastUtil.log("====",eCode+"==="+(eCode==200));

                if (eCode == 200) {
                    Message msg = new Message();
                    msg.what = messageWhat;
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onStart() {
                ToastUtil.log("====onStart","1212121");

            }
        });
    }

    /**
     * When OauthHelper.isAuthenticated(context, SHARE_MEDIA.SINA) is true, the post goes out directly. Otherwise authorization runs
     * first, and the post is sent only from its success callback.
     */
    public void shareToSinaWeibo(String content, final String image, String moreurl) {
        // A fresh SinaSsoHandler is built on each call and replaces the one initPlatforms set on
        // the share config.
        SinaSsoHandler ssoHandler = new SinaSsoHandler();
        // The SSO handler takes moreurl through setTargetUrl and is registered below before posting.
        ssoHandler.setTargetUrl(moreurl);


        // The image is chosen as in the other share methods: the remote image when given,
        // otherwise the launcher icon, or none if construction throws.
        UMImage urlImage  = null;
        try {
            if(!TextUtils.isEmpty(image)){
                urlImage = new UMImage(activity, image);
            }else{
                urlImage = new UMImage(activity, R.drawable.ic_launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ToastUtil.log("shareToSinaWeibo",content+" "+moreurl);

        // Sina uses the service-level setShareContent and setShareImage instead of a content
        // object; the text is content, a space, then moreurl, so "Hi" and "u" give "Hi u".
        shareService.setShareType(ShareType.SHAKE);
        shareService.setShareContent(content+" "+moreurl);
        if (urlImage != null) {
            shareService.setShareImage(urlImage);
        }

        // The SSO handler is set on the config before the authentication check so both branches
        // below use it.
        shareService.getConfig().setSsoHandler(ssoHandler);

        if (OauthHelper.isAuthenticated(context, SHARE_MEDIA.SINA)) {
            // Already authorized: posts at once and notifies the Handler only on status 200.
            shareService.directShare(context, SHARE_MEDIA.SINA, new SocializeListeners.SnsPostListener() {

                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity socializeEntity) {

                    if (eCode == 200) {
                        Message msg = new Message();
                        msg.what = messageWhat;
                        handler.sendMessage(msg);

                    }

                }
            });
        } else {
            // Not authorized: the post is sent only after OAuth completes; its start, cancel and
            // error callbacks are empty, so a cancelled or failed authorization shows nothing and
            // sends no message.
            shareService.doOauthVerify(context, SHARE_MEDIA.SINA,
                    new SocializeListeners.UMAuthListener() {
                        @Override
                        public void onComplete(Bundle value, SHARE_MEDIA platform) {
                            shareService.directShare(context, SHARE_MEDIA.SINA, new SocializeListeners.SnsPostListener() {

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity socializeEntity) {

                                    // Same 200-only notification as the authorized branch, plus a
                                    // log of messageWhat.
                                    if (eCode == 200) {
                                        Message msg = new Message();
                                        msg.what = messageWhat;

                                        ToastUtil.log("code",messageWhat+"");
                                        handler.sendMessage(msg);

                                    }

                                }
                            });

                        }

                        @Override
                        public void onStart(SHARE_MEDIA platform) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                        }

                        @Override
                        public void onError(SocializeException e, SHARE_MEDIA platform) {

                        }
                    });
        }


    }


}
