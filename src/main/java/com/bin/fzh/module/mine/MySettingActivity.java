/*
 * Runs the settings screen: it shows the app version, the cache size and a night-mode switch, and
 * sends taps on each row to another screen, a cache wipe, a logout dialog or a bottom share popup.
 * initView injects the views and builds the popup, initValue fills in the cache label and switch
 * icon, and initEvent wires the row clicks, the four share buttons and the clickable protocol
 * text. Fields carry state between steps: the cache directories set in initValue are reused by
 * clearCache, and the popup built in initView is opened by onClick and closed by its own
 * listeners, its touch interceptor or the Handler. Login status and night mode are read from
 * stored preferences each time they are needed.
 */
package com.bin.fzh.module.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bin.fzh.R;
import com.bin.fzh.activity.GuideActivity;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.bean.EventMsg;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.CacheUtil;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.util.PrefsUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.share.popup.SocialShareHelper;
import com.bin.fzh.module.loginabout.Login2Activity;
import com.bin.fzh.module.setting.AboutVersionActivity;
import com.bin.fzh.module.setting.ServiceProtocolActivity;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

/**
 * @desc 设置界面
 */
public class MySettingActivity extends BaseActivity implements OnClickListener,ResultCallback{
    @ViewInject(R.id.settingLayout)
    private RelativeLayout settingLayout;
    @ViewInject(R.id.rl_versions)
    private RelativeLayout versionsLayout;
    @ViewInject(R.id.tv_cur_version)
    private TextView curVersionText;
    @ViewInject(R.id.rl_yujiahui_recommend)
    private RelativeLayout yujiahuiRecommendLayout;
    @ViewInject(R.id.rl_msg_push)
    private RelativeLayout msgPushLayout;
    @ViewInject(R.id.rl_clean_catch)
    private RelativeLayout cleanCacheLayout;
    @ViewInject(R.id.rl_about_us)
    private RelativeLayout aboutUsLayout;
    @ViewInject(R.id.tv_catch_size)
    private TextView catchSizeText;
    @ViewInject(R.id.rl_change_pwd)
    private RelativeLayout changePwdLayout;
    @ViewInject(R.id.rl_to_welcom)
    private RelativeLayout toWelcomeLayout;
    @ViewInject(R.id.btn_exit)
    private Button exitButton;
    @ViewInject(R.id.iv_setlight)
    private ImageView lightImage;
    @ViewInject(R.id.tv_service)
    private TextView serviceText;
    
    private HttpRequest requestHelper;
    /**
     * Selects how onResultSuccess treats a reply: 2 enables the recommend-score toast on success
     * and closes the share popup on failure, while any other value only toasts the server message
     * on failure.
     */
    private int requestType = 1 ;
    
    private int version;

    /**
     * Set in initValue and read again by clearCache to re-measure after deleting, so clearCache
     * relies on initValue having run.
     */
    private File cacheDir;

    private File imageCacheDir;
    private SocialShareHelper shareHelper;
    /**
     * Built once in initView and reused for every share tap; it is shown from onClick and closed
     * by the cancel text, a tap outside popLayout, a failing recommend reply or Handler message
     * 200.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private LinearLayout popLayout;
    private LinearLayout shareCircleLayout;
    private LinearLayout shareWeChatLayout;
    private LinearLayout shareWeiboLayout;
    private LinearLayout shareQqLayout;


    /**
     * Holds the channel name picked in the share popup; each share button sets it just before
     * calling the helper.
     */
    private String shareChannel = "";
    private TextView  collectText;
    private TextView  cancelText;
    /**
     * Created during construction on the main thread, so its messages run there and may touch the
     * popup. Code 200 is the same code handed to SocialShareHelper in initView; a message with
     * that code closes the share popup if it is showing, and any other code is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    ToastUtil.logE("INFORMATIONCODE", "来这INFORMATIONCODE了");
                    if (null != popupWindow && popupWindow.isShowing())
                        popupWindow.dismiss();
                    break;

                default:
                    break;
            }

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.my_setting);
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        setHeadVisable(true);
        mTitle.setText(getString(R.string.top_title_setting));
    }

    @Override
    protected void initView() {
        ViewUtils.inject(this);

        // Looks up this app's own package info only to read versionName for the version label;
        // flag 0 asks for no extra data.
        PackageManager pm = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(this.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ToastUtil.logE("initView", "version:" + version);
        curVersionText.setText(getString(R.string.hint_cur_version) + ": " + info.versionName);

        // The helper gets this screen's Handler and the code 200, which handleMessage matches in
        // order to close the popup.
        shareHelper = new SocialShareHelper(activity, handler, 200);

        popupView = getLayoutInflater().inflate(R.layout.dialog_cotent_share, null);

        // Width and height are set again just below, and the height ends as MATCH_PARENT, so the
        // window covers the whole screen and its translucent background dims whatever lies behind
        // the panel.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置宽度
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置半透明背景
        ColorDrawable dw = new ColorDrawable(0x4D202020);
        // 设置可获取焦点
        popupWindow.setFocusable(true);
        // 设置点击外部取消
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(popupView);
        // The background is the ARGB colour 0x4D202020: alpha byte 0x4D is 77 of 255, so roughly
        // 30% opaque dark grey over the screen.
        popupWindow.setBackgroundDrawable(dw);

        popLayout = (LinearLayout)popupView.findViewById(R.id.popLayout);
        shareCircleLayout = (LinearLayout)popupView.findViewById(R.id.ly_share_weichat_circle);
        shareWeChatLayout = (LinearLayout)popupView.findViewById(R.id.ly_share_weichat);
        shareWeiboLayout = (LinearLayout)popupView.findViewById(R.id.ly_share_sina_weibo);
        shareQqLayout = (LinearLayout)popupView.findViewById(R.id.ly_share_qq);

        collectText = (TextView)popupView.findViewById(R.id.collectTextView);
        // The collect option in this shared layout is hidden, so the popup here only offers the
        // share targets and cancel.
        collectText.setVisibility(View.GONE);

        cancelText = (TextView)popupView.findViewById(R.id.cancelTextView);
        // The window fills the screen, so taps on the dimmed area still land inside it and
        // setOutsideTouchable alone would not see them; instead any touch whose point falls
        // outside popLayout's left, right, top or bottom edges closes the popup.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getX( ) < popLayout.getLeft( ) ||
                    event.getX( ) > popLayout.getRight( ) ||
                    event.getY( ) < popLayout.getTop( ) ||
                    event.getY( ) > popLayout.getBottom( ))
                {
                    popupWindow.dismiss( );
                }

                // Returning false lets the touch go on to the popup's views, so taps inside the
                // panel still reach the share buttons.
                return false;
            }
        });
        // The exit button appears only when the stored isLogin flag is true; with no stored value
        // the default false hides it.
        if (PrefUtil.getBoolean(activity, "isLogin", false)) {
            exitButton.setVisibility(View.VISIBLE);
        } else {
            exitButton.setVisibility(View.GONE);
        }


    }

    @Override
    protected void initValue() {
        cacheDir = new File(SystemConst.CACHE_DIR);
        imageCacheDir = new File(SystemConst.IMAGE_CACHE);
        try {
            String cacheSize =CacheUtil.getCacheSize( cacheDir,imageCacheDir);
            // CacheUtil reports an empty cache as the text "0.0Byte", which is shown as "0M"; any
            // other size text is shown as returned. If measuring throws, the label keeps its
            // layout text.
            if(cacheSize.equals("0.0Byte")){
                catchSizeText.setText("0M");
            }else{
                catchSizeText.setText(cacheSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the switch icon from the stored isNight flag so it matches the current mode when
        // the screen opens.
        refreshNightSwitch(lightImage);
    }

    @Override
    protected void initEvent() {
        versionsLayout.setOnClickListener(this);
        cleanCacheLayout.setOnClickListener(this);
        yujiahuiRecommendLayout.setOnClickListener(this);
        changePwdLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        msgPushLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        lightImage.setOnClickListener(this);
        toWelcomeLayout.setOnClickListener(this);

        cancelText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // All four share buttons work the same way: record a channel name, then pass the helper
        // the same title, app icon and share link made of MIAN_URL plus "/Home/Share"; only the
        // target platform called differs.
        shareCircleLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareChannel="qq";
                shareHelper.shareToWeixinCircle(getResources().getString(R.string.share_title), SystemConst.APPICON,SystemConst.MIAN_URL+"/Home/Share");
            }
        });

        shareWeChatLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareChannel="weixin";
                shareHelper.shareToWeixin(getResources().getString(R.string.share_title), SystemConst.APPICON,SystemConst.MIAN_URL+"/Home/Share");

            }
        });

        shareWeiboLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareChannel="weibo";
                shareHelper.shareToSinaWeibo(getResources().getString(R.string.share_title), SystemConst.APPICON,SystemConst.MIAN_URL+"/Home/Share");

            }
        });

        shareQqLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                shareChannel="qq";
                shareHelper.shareToQzone(getResources().getString(R.string.share_title), SystemConst.APPICON,SystemConst.MIAN_URL+"/Home/Share");
            }
        });

        // Done here rather than in initView because it needs serviceText, which the injection in
        // initView has already filled.
        setupServiceProtocol();
    }

    /**
     * Makes two parts of the short service-protocol string clickable, each opening
     * ServiceProtocolActivity with a different "URL" extra. The spans assume the string holds at
     * least 13 characters; with fewer, setSpan throws because the end index passes the text
     * length.
     */
    private void setupServiceProtocol() {
        SpannableStringBuilder sb = new SpannableStringBuilder(
                getString(R.string.service_proto_short));
        // Covers characters 0 to 5 (end 6 is exclusive) and opens the service protocol page.
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MySettingActivity.this,
                        ServiceProtocolActivity.class);
                intent.putExtra("URL",
                        SystemConst.SERVICE_PROTOCOL_URL);
                startActivity(intent);
            }
        }, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Covers characters 8 to 12 and opens the privacy page; characters 6 and 7 between the two
        // spans stay plain text.
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MySettingActivity.this,
                        ServiceProtocolActivity.class);
                intent.putExtra("URL", SystemConst.SERVICE_PRIVATE_URL);
                startActivity(intent);
            }
        }, 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceText.setText(sb);
        // LinkMovementMethod routes taps on the spans to their onClick; without it the text shows
        // but does not respond.
        serviceText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_yujiahui_recommend:
                // Anchored to the root layout with bottom gravity and no offset, so the share
                // panel opens at the foot of the screen.
                popupWindow.showAtLocation(settingLayout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_versions: // 版本
                IntentUtil.startActivity(MySettingActivity.this, AboutVersionActivity.class);
                break;
            // No action is tied to this row.
            case R.id.rl_msg_push: // 消息推送
                break;
            case R.id.rl_clean_catch: // 清除缓存
                // The toast is shown whatever clearCache ends with, even if deleting or
                // re-measuring failed.
                clearCache();
                ToastUtil.showToast(MySettingActivity.this, getString(R.string.text_setting_cleancatch));
                break;
            case R.id.rl_about_us: // 关于我们
                IntentUtil.startActivity(MySettingActivity.this, AboutUsActivity.class);
                break;
            case R.id.rl_change_pwd: // 修改密码
                // Without a stored login the user is sent to the login screen instead of the
                // password change screen.
                if (PrefUtil.getBoolean(activity, "isLogin", false)) {
                    IntentUtil.startActivity(MySettingActivity.this, ChangePwdActivity.class);
                } else {
                    IntentUtil.startActivity(activity, Login2Activity.class);
                }
                break;
            case R.id.btn_exit: // 退出登录
                showExitDialog();
                break;
            case R.id.rl_to_welcom:
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("FROM", "SETING"); // 设置界面
                IntentUtil.startActivityWithParams(MySettingActivity.this, GuideActivity.class, params);
                break;
            case R.id.iv_setlight: // 夜间模式开关
                toggleNightMode(lightImage);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing: onPageStart here and onPageEnd in onPause use the same name, so the
        // time between them is counted as one visit to this page.
        MobclickAgent.onPageStart("MySettingActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MySettingActivity");
    }

    // 清除缓存
    private void clearCache() {
        // Deletes both cache folders by path, then re-measures through the File fields set in
        // initValue. If measuring throws, cacheSize stays empty, the "0.0Byte" check fails and the
        // label becomes blank.
        CacheUtil.deleteFolder(SystemConst.CACHE_DIR);
        CacheUtil.deleteFolder(SystemConst.IMAGE_CACHE);
        String cacheSize = "";
        try {
            cacheSize = CacheUtil.getCacheSize( cacheDir,imageCacheDir);
        } catch (Exception e) {
        }
        if(cacheSize.equals("0.0Byte")){
            catchSizeText.setText("0M");
        }else{
            catchSizeText.setText(cacheSize);
        }


    }

    /**
     * 切换夜间模式，true表示夜间模式，false表示白天模式
     */
    private void toggleNightMode(ImageView mViewToRelease) {
        // 获取保存的夜间模式状态
        boolean isNightMode = PrefsUtil.getBoolean(this, "isNight", false);
        System.out.println("------SettActivity------------->>--" + isNightMode);
        // The stored isNight flag is read fresh on each tap and flipped: true calls closeYejian
        // and shows btn_off, false shows btn_on and calls openYejian; the new value is written
        // last in both branches.
        if (isNightMode) {
            closeYejian();
            // 开关显示为关闭
            mViewToRelease.setImageResource(R.drawable.btn_off);
            PrefsUtil.putBoolean(this, "isNight", false);

        } else {
            mViewToRelease.setImageResource(R.drawable.btn_on);
            openYejian();
            PrefsUtil.putBoolean(this, "isNight", true);
        }
    }

    /**
     *
     * @desc 刷新切换夜间模式
     *
     */
    private void refreshNightSwitch(ImageView imageView) {
        // 获取保存的夜间模式状态
        boolean isNightMode = PrefsUtil.getBoolean(this, "isNight", false);

        // Only updates the icon from the stored flag; unlike toggleNightMode it neither changes
        // the mode nor writes the preference.
        if (isNightMode) {
            imageView.setImageResource(R.drawable.btn_on);
        } else {
            imageView.setImageResource(R.drawable.btn_off);
        }
    }



    /**
     * Asks for confirmation before logging out; cancel only closes the dialog, while confirm wipes
     * the stored user data and moves to the login screen.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.exit_tip));
        builder.setPositiveButton(getResources().getString(R.string.exit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The icon entry is blanked before the whole preference file is cleared,
                        // which also drops the isLogin flag that gates the exit button and the
                        // password row.
                        PrefUtil.putString(MySettingActivity.this, "icon", "");
                        PrefUtil.clear(MySettingActivity.this);
                        // Event code 10001 goes to every EventBus subscriber so other screens
                        // learn of the logout; then the login screen is opened and this one
                        // finished.
                        EventBus.getDefault().post(new EventMsg(10001));
                        IntentUtil.startActivity(MySettingActivity.this, Login2Activity.class);
                        MySettingActivity.this.finish();

                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }
    /**
     * Parses the reply as a ReturnBean, where codeState 1 counts as success. With requestType 2,
     * success toasts the recommend message only when gain_score is not "0", and any other code
     * toasts the server message and closes the share popup. An exception from parsing or from
     * reading the bean's data is caught and only printed.
     */
    @Override
    public void onResultSuccess(String result) {
        ToastUtil.logE("onResultSuccess","版本信息："+result);
        Gson gson = new Gson();
        //会抛异常
        try {
            ReturnBean bean = gson.fromJson(result,ReturnBean.class);
            if (null != bean && null != bean.getMessage()) {
                if(bean.getCodeState()==1){
                    if(requestType==2&&!"0".equals(bean.getData().getGain_score())){
                        ToastUtil.showToast(activity,getString(R.string.recommend_success));
                    }
                }else{
                    ToastUtil.showToast(MySettingActivity.this,bean.getMessage());
                    if(requestType==2){
                        popupWindow.dismiss();
                    }
                }
            } else {
                // An empty or unreadable reply has no message of its own.
                ToastUtil.showToast(MySettingActivity.this, getString(R.string.text_net_err));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Cancellation and failure leave the screen unchanged: no toast, no popup change.
     */
    @Override
    public void onResultCancelled() {

    }

    @Override
    public void onResultFail(String result) {

    }
}
