/*
 * Wraps the Umeng social SDK for third-party login and for sharing to several platforms from one
 * Activity. The login* methods register each platform's handler with the SDK. login then runs
 * OAuth on loginService and stores the uid and selected platform name. fetchUserInfo reads the
 * profile into the shared fields and passes a key/value map to registerUser. share prepares
 * content for every platform on shareService, and postShare later sends the prepared content to
 * one chosen platform. progressDialog is shared across these callbacks: it is created when OAuth
 * starts and dismissed and cleared on each terminal path.
 */
package com.bin.fzh.share.popup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bin.fzh.R;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.util.StringUtils;
import com.bin.fzh.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one user's login state across asynchronous SDK callbacks, so each field is read and
 * written from callbacks, not only from the public methods.
 */
public class SocialLoginHelper {
    /**
     * Must be an Activity for every login*, share and dialog path, because those cast it or use it
     * as a dialog owner.
     */
    private Context context;
    /**
     * OAuth, profile reads and deauthorization all go through this "com.umeng.login" service,
     * while share content lives on the separate "com.umeng.share" service held in shareService.
     */
    private UMSocialService loginService = UMServiceFactory.getUMSocialService("com.umeng.login");
    public UMSocialService shareService = null;
    /**
     * These profile fields start empty and are overwritten by each successful profile fetch, so a
     * second login on the same instance replaces the first user's values.
     */
    private String nickName = "";
    private String account = "";
    private String address = "";
    private String icon = "";
    private String sex = "";
    private String comeFrom = "";
    /**
     * Assigned only in loginQQ; login dereferences it whenever the platform string is "qq".
     */
    UMQQSsoHandler qqHandler = null;
    /**
     * Null means no dialog is showing; every terminal callback dismisses it and resets it to null
     * so the next OAuth start can create a new one.
     */
    private ProgressDialog progressDialog;

    /**
     * 构造函数
     */
    public SocialLoginHelper(Context context) {
        // Only the share service is created per instance here; loginService is set by its field
        // initializer.
        this.context = context;
        //初始化分享界面
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    }

    /**
     * 初始化weixin平台
     */
    public void loginWeixin() {
        // The cast throws ClassCastException when the helper was built with a non-Activity
        // context.
        Activity weixinActivity = (Activity) context;
        UMWXHandler wxHandler = new UMWXHandler(weixinActivity,
                SystemConst.WEIXIN_APP_ID, SystemConst.WEIXIN_APP_SECRET);
        // Registering the handler makes WeChat available to later OAuth and share calls on the SDK
        // services.
        wxHandler.addToSocialSDK();
    }

    public void loginWeixinSilently() {
        Activity weixinActivity = (Activity) context;
        UMWXHandler wxHandler = new UMWXHandler(weixinActivity,
                SystemConst.WEIXIN_APP_ID, SystemConst.WEIXIN_APP_SECRET);
        // Marks this handler for the WeChat Moments target before registering it; otherwise it
        // matches loginWeixin.
        wxHandler.setToCircle(true);
        wxHandler.addToSocialSDK();
    }

    /**
     * 初始化qq
     */
    public void loginQQ() {
        Activity qqActivity = (Activity) context;
        qqHandler = new UMQQSsoHandler(qqActivity,
                SystemConst.QQ_APP_ID, SystemConst.QQ_APP_KEY);
        // The handler is kept in qqHandler so login can later check whether the QQ client is
        // installed.
        qqHandler.addToSocialSDK();
    }

    /**
     * 初始化qqSso平台
     */
    public void loginQQSso() {
        Activity ssoActivity = (Activity) context;
        QZoneSsoHandler qqSsoHandler = new QZoneSsoHandler(
                ssoActivity, SystemConst.QQ_APP_ID, SystemConst.QQ_APP_KEY);
        qqSsoHandler.addToSocialSDK();
    }

    /**
     * 初始化Sina微博平台
     */
    public void loginSina() {
        // Registers an SmsHandler with the SDK; no Sina-specific handler is created here.
        SmsHandler sinaSsoHandler = new SmsHandler();
        sinaSsoHandler.addToSocialSDK();
    }

    /**
     * 登录
     *
     * @param platform
     * @param share_media
     */
    public void login(final SHARE_MEDIA platform, final String share_media) {
        // Calling login with "qq" requires loginQQ() first, since qqHandler is only assigned there
        // and is null otherwise. When qqHandler.isClientInstalled() returns false, the method returns without any
        // message.
        if (share_media.equals("qq")) {
            boolean isQQInstalled = qqHandler.isClientInstalled();
            if (!isQQInstalled) {
                return;
            }
        }
        // Starts OAuth for the given platform; the listener drives the progress dialog and, on
        // success, chains into fetchUserInfo.
        loginService.doOauthVerify(context,
                platform, new SocializeListeners.UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        // The null check keeps a repeated onStart from stacking a second dialog
                        // over one already shown.
                        if (progressDialog == null) {
                            // Passing false then true makes the dialog non-indeterminate and
                            // cancelable, so the user can dismiss it with back while OAuth
                            // continues.
                            progressDialog = ProgressDialog.show(context,
                                    context.getString(R.string.text_login_loginnew), context.getString(R.string.text_login_wait), false, true);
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
                        // A missing or empty "uid" is treated as a failed login even though
                        // onComplete was called.
                        String uid = value.getString("uid");
                        if (!TextUtils.isEmpty(uid)) {
                            account = uid;
                            // The returned config is discarded; comeFrom comes from the static
                            // selected platform, whose string form fetchUserInfo compares with
                            // "qq" and "weixin".
                            loginService.getConfig();
                            comeFrom = SocializeConfig.getSelectedPlatfrom().toString();
                            // The dialog stays visible here; fetchUserInfo dismisses it once the
                            // profile result arrives.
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
        // Requests the signed-in user's profile; only onComplete does work, since onStart is
        // empty.
        loginService.getPlatformInfo(context, share_media,
                new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onComplete(int status, Map<String, Object> info) {
                        if (info != null) {
                            // Branches on comeFrom set during login, not on the share_media
                            // argument.
                            if (comeFrom.equals("qq")) {
                                nickName = (String) info.get("screen_name");
                                // String concatenation turns a missing province into the text
                                // "null", so province "A" and city "B" give "AB", and a null
                                // province with "B" gives "nullB".
                                address = info.get("province") + (String) info.get("city");
                                icon = (String) info.get("profile_image_url");
                                // The gender text is compared with two fixed strings: the first
                                // match gives "1", the second gives "0", and any other value gives
                                // "2".
                                if (info.get("gender").equals("\ufffd\ufffd")) {
                                    sex = "1";
                                } else if (info.get("gender").equals("\u016e")) {
                                    sex = "0";
                                } else {
                                    sex = "2";
                                }
                            } else if (comeFrom.equals("weixin")) {
                                nickName = (String) info.get("nickname");
                                address = (String) info.get("country") + info.get("province") + info.get("city");
                                icon = (String) info.get("headimgurl");
                                // Appending "" converts whatever the sex value is to text, so a
                                // numeric 1 becomes "1" and a missing value becomes "null".
                                sex = info.get("sex") + "";
                            } else {
                                // Every platform other than QQ and WeChat reads the screen_name,
                                // location, profile_image_url and gender keys.
                                nickName = (String) info.get("screen_name");
                                address = (String) info.get("location");
                                icon = (String) info.get("profile_image_url");
                                sex = info.get("gender") + "";
                            }

                            // These exact keys, including "nike_name", form the map handed to
                            // registerUser, so renaming one changes what it receives.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("nike_name", nickName);
                            map.put("account", account);
                            map.put("address", address);
                            map.put("icon", icon);
                            map.put("sex", sex);
                            map.put("comefrom", comeFrom);
                            // The dialog is closed before registerUser runs, so registration gets
                            // no progress indicator from this class.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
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

    /*删除指定平台的授权信息*/
    public void deleteAuthority(final SHARE_MEDIA platform) {
        // Removes the stored authorization for the platform and reports the outcome in a toast.
        loginService.deleteOauth(context, platform, new SocializeListeners.SocializeClientListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, SocializeEntity entity) {
                // Status 200 keeps the success text; any other status switches to the error text,
                // which is formatted with the platform name and the numeric status.
                String showText = context.getString(R.string.text_release_authority_succ, platform.toString());
                if (status != 200) {
                    showText = context.getString(R.string.text_release_authority_err, platform.toString(), status);
                }
                ToastUtil.showMessage(context, showText);
            }

        });
    }



    /**
     * 分享内容
     *
     * @param content 内容
     * @param url     图片地址
     * @param moreurl 链接地址
     */
    public void share(String content, String url, String moreurl) {
        // Cast to Activity because UMImage is built with an Activity here.
        Activity weixinActivity = (Activity) context;
        UMImage urlImage = null;
        // A non-null url only turns the image on; the picture is always the bundled launcher icon,
        // and the url text itself is not used.
        if (url != null) {
            urlImage = new UMImage(weixinActivity, R.drawable.ic_launcher);
        }

        // QQ content gets the text, the optional image and, as its target link, moreurl, or a
        // fixed default link when moreurl is empty or null.
        QQShareContent circleMedia = new QQShareContent();
        circleMedia.setShareContent(content);
        if (urlImage != null) {
            circleMedia.setShareMedia((UMediaObject) urlImage);
        }
        if (StringUtils.isEmpty(moreurl)) {
            circleMedia.setTargetUrl(("http://share-site.example"));
        } else {
            circleMedia.setTargetUrl(moreurl);
        }
        // Each content class belongs to a different platform, so the setShareMedia calls below
        // fill shareService with one entry per platform for postShare to pick from.
        shareService.setShareMedia(circleMedia);


        /*QQ空间*/
        QZoneShareContent weixinContent = new QZoneShareContent();
        // QZone content is set up the same way: text, moreurl or the default link, and the
        // optional image.
        weixinContent.setShareContent(content);

        if (StringUtils.isEmpty(moreurl)) {
            weixinContent.setTargetUrl(("http://share-site.example"));
        } else {
            weixinContent.setTargetUrl(moreurl);
        }
        if (urlImage != null) {
            weixinContent.setShareMedia((UMediaObject) urlImage);
        }
        shareService.setShareMedia(weixinContent);


        SinaShareContent sinaContent = new SinaShareContent();
        // The Sina text is content, then the default link, then moreurl with no separator, so a
        // null moreurl adds the text "null".
        sinaContent.setShareContent(content + "http://share-site.example" + moreurl);
        // The title is a fixed string literal and does not depend on the arguments.
        sinaContent.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
        if (urlImage != null) {
            sinaContent.setShareMedia((UMediaObject) urlImage);
        }
        // Sina always targets the default link, whatever moreurl holds.
        sinaContent.setTargetUrl(("http://share-site.example"));
        shareService.setShareMedia(sinaContent);


        /*微信好友*/
        WeiXinShareContent qqSsoContent = new WeiXinShareContent();
        // WeChat friend content follows the QQ pattern: moreurl when present, otherwise the
        // default link.
        qqSsoContent.setShareContent(content);
        if (StringUtils.isEmpty(moreurl)) {
            qqSsoContent.setTargetUrl(("http://share-site.example"));
        } else {
            qqSsoContent.setTargetUrl(moreurl);
        }
        if (urlImage != null) {
            qqSsoContent.setShareMedia((UMediaObject) urlImage);
        }

        shareService.setShareMedia(qqSsoContent);


        /*微信朋友圈*/
        CircleShareContent qcontent = new CircleShareContent();
        // Moments content always targets the default link and ignores moreurl.
        qcontent.setShareContent(content);
        if (urlImage != null) {
            qcontent.setShareMedia((UMediaObject) urlImage);
        }
        qcontent.setTargetUrl("http://share-site.example");
        shareService.setShareMedia(qcontent);


        SmsShareContent smsitem = new SmsShareContent();
        // The SMS entry carries only the text plus the default link, with no image.
        smsitem.setShareContent(content + "http://share-site.example");
        shareService.setShareMedia(smsitem);


    }

    /**
     * 发送分享
     *
     * @param share_media
     */
    public void postShare(SHARE_MEDIA share_media) {
        // Sends whatever share prepared for share_media, so share must run first or the platform
        // has no content.
        shareService.postShare(context, share_media, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                String showText = platform.toString();
                shareService.getConfig();
                // Stores the shared platform in the static selected platform, the same value
                // login's onComplete reads into comeFrom.
                SocializeConfig.setSelectedPlatfrom(platform);
                // Status 200 appends one fixed suffix and any other code appends the other, after
                // the platform name.
                if (stCode == 200) {
                    showText += "\u01bd\u0328\ufffd\ufffd\ufffd\ufffd\u0279\ufffd";
                } else {
                    showText += "\u01bd\u0328\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd";
                }
                Toast.makeText(context, showText, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 用户注册，此处不做处理
     *
     * @param context
     * @param userMap
     */
    private void registerUser(Context context, HashMap<String, String> userMap) {
    }

    public void release() {
    }
}
