/*
 * Shows one information article fetched by the "id" intent extra, renders its HTML in a WebView,
 * and offers a bottom popup to add or remove it from the user's collection or share it. initValue
 * posts the detail request, and every network reply, whether detail, add, remove or share
 * callback, arrives at the single onResultSuccess. That method tells the replies apart only by
 * actionType ("1" detail, "2" add, "3" remove, "4" share callback), so actionType must be set
 * before each send. Taps on images in the page call back into the app through the
 * "mWebViewImageListener" JavaScript bridge, which opens ImagePagerActivity. The share helper
 * reports back through messageHandler, which switches actionType to "4" and clears needsLoad.
 */
package com.bin.fzh.module.information;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.activity.ImagePagerActivity;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.module.loginabout.Login2Activity;
import com.bin.fzh.share.popup.SocialShareHelper;
import com.google.gson.Gson;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 资讯详情
 */
public class InformationDetailActivity extends BaseActivity implements ResultCallback {

    /**
     * These views are injected by ViewUtils.inject in initView and are null before it, so
     * initEvent depends on initView running first.
     */
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.tv_right)
    private TextView rightButton;
    @ViewInject(R.id.tv_back)
    private TextView backButton;
    @ViewInject(R.id.tv_detail_title)
    private TextView detailTitleView;
    @ViewInject(R.id.tv_detail_time)
    private TextView detailTimeView;
    @ViewInject(R.id.detailLayout)
    private LinearLayout detailLayout;
    private HttpRequest netRequest;
    @ViewInject(R.id.wv_detail_content)
    private WebView contentWebView;
    private SocialShareHelper shareHelper;
    private PopupWindow sharePopup;
    private View popupView;
    private LinearLayout popLayout, shareCircleLayout, shareWeixinLayout, shareWeiboLayout, shareQqLayout;
    private TextView collectTextView;
    private TextView cancelTextView;
    /**
     * Cached from the "isLogin" preference in initValue and read again on each collect tap,
     * because the user may log in through Login2Activity after the detail has loaded.
     */
    private boolean loggedIn = false;//是否是登陆状态
    /**
     * Set from is_collection in the detail reply and then flipped locally after an add or remove
     * succeeds; it decides both which request the collect text sends and which label that text
     * shows.
     */
    private int collectState = 0;//收藏状态(0：未收藏 1:已被收藏
    /**
     * The share callback clears this flag so that a later initValue neither refetches the detail
     * nor rebuilds shareHelper.
     */
    private boolean needsLoad = true;
    private String actionType = "1";//动作（1：获取详情，2：添加收藏,3：删除收藏,4:分享回调）
    private String shareChannel = "";//分享方式
    /**
     * This stays empty when the detail has no title, and shares then go out with an empty title.
     */
    private String shareTitle = "";//分享的标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.info_detail);
    }

    @Override
    protected void initView() {
        ViewUtils.inject(this);
        setHeadVisable(false);
        titleView.setText(getString(R.string.top_title_info_detail));
        backButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.icon_more1);

        WebSettings settings = contentWebView.getSettings();
        // JavaScript must be on for the onClick handlers that loadContent writes into img tags,
        // and the bridge name registered here must match the name used in those handlers.
        settings.setJavaScriptEnabled(true);
        contentWebView.addJavascriptInterface(
                new ImageClickBridge(this), "mWebViewImageListener");
        // The client decides per URL whether a link opens inside this WebView or in another app.
        contentWebView.setWebViewClient(new UrlOverrideClient());

        contentWebView.setLongClickable(false);
        contentWebView.setHorizontalScrollBarEnabled(false);
        contentWebView.setVerticalScrollBarEnabled(false);
        contentWebView.setWebChromeClient(new WebChromeClient() {
            // 重写alert
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }
        });

        //分享弹出框
        popupView = getLayoutInflater().inflate(R.layout.dialog_cotent_share, null);
        // 初始化
        sharePopup = new PopupWindow(-1, -2);
        // The popup is built as MATCH_PARENT by WRAP_CONTENT (-1, -2) and then widened to
        // MATCH_PARENT both ways, so it covers the whole window and its background dims the page.
        sharePopup.setWidth(-1);
        sharePopup.setHeight(-1);
        // A translucent dark backdrop is used, and a non-null popup background is also what lets
        // older platform versions dismiss a PopupWindow on an outside touch or Back.
        ColorDrawable dw = new ColorDrawable(0x4d202020);
        // 设置可触摸弹出框
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        // 设置弹出窗体显示视图
        sharePopup.setContentView(popupView);
        // 设置弹出窗体的背景
        sharePopup.setBackgroundDrawable(dw);
        popLayout = (LinearLayout) popupView.findViewById(R.id.popLayout);
        shareCircleLayout = (LinearLayout) popupView.findViewById(R.id.ly_share_weichat_circle);//分享到朋友圈
        shareWeixinLayout = (LinearLayout) popupView.findViewById(R.id.ly_share_weichat);//分享到微信
        shareWeiboLayout = (LinearLayout) popupView.findViewById(R.id.ly_share_sina_weibo);//分享到新浪
        shareQqLayout = (LinearLayout) popupView.findViewById(R.id.ly_share_qq);//分享到QQ空间

        collectTextView = (TextView) popupView.findViewById(R.id.collectTextView);//收藏
        cancelTextView = (TextView) popupView.findViewById(R.id.cancelTextView);//取消

        sharePopup.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Because the popup fills the window, taps on the dimmed area still land inside
                // it, so the popup is closed whenever the touch point falls outside popLayout's
                // bounds.
                if (event.getX() < popLayout.getLeft() || event.getX() > popLayout.getRight()
                        || event.getY() < popLayout.getTop() || event.getY() > popLayout.getBottom()) {
                    sharePopup.dismiss();
                }
                // Returning false lets the touch continue, so taps inside popLayout still reach
                // the share and collect buttons.
                return false;
            }
        });
    }

    @Override
    protected void initValue() {
        loggedIn = PrefUtil.getBoolean(this, "isLogin", false);
        // On a first load the share helper is rebuilt with messageHandler and the update code,
        // actionType is reset to "1", and the detail is posted; uid is added only for a logged-in
        // user so that the reply's is_collection applies to that user.
        if (needsLoad) {
            shareHelper = null;
            shareHelper = new SocialShareHelper(activity, messageHandler, UPDATE_INFORMATION_CODE);
            actionType = "1";
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", getIntent().getStringExtra("id"));//ID
            if (loggedIn) {
                params.put("uid", PrefUtil.getString(this, "id", ""));//用户id
                ToastUtil.logE("initValue111", "id:" + getIntent().getStringExtra("id") + "   uid:" + PrefUtil.getString(this, "id", ""));
            }
            ToastUtil.logE("initValue222", "id:" + getIntent().getStringExtra("id") + "   uid:" + PrefUtil.getString(this, "id", ""));
            netRequest = new HttpRequest(this);
            netRequest.setResultListener(this);
            netRequest.sendWithParams(HttpMethod.POST, SystemConst.INDUSTRY_INFO_DETAIL_URL, params);
        }
    }

    // 更新标识
    private static final int UPDATE_INFORMATION_CODE = 199;
    // 分享回调的handler
    private Handler messageHandler = new Handler() {
        // SocialShareHelper was handed this handler and UPDATE_INFORMATION_CODE in initValue, and
        // a message carrying that code closes the popup and marks the next reply as a share
        // callback.
        public void handleMessage(Message m) {
            super.handleMessage(m);
            switch (m.what) {
                case UPDATE_INFORMATION_CODE:

                    ToastUtil.logE("INFORMATIONCODE", "来这INFORMATIONCODE了");
                    if (sharePopup != null) {
                        if (sharePopup.isShowing()) {
                            sharePopup.dismiss();
                        }
                    }

                    needsLoad = false;//不需要再加载
                    actionType = "4";//分享回调

                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InformationDetailActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InformationDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initEvent() {
        collectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read fresh here because it can change after the page has loaded.
                loggedIn = PrefUtil.getBoolean(InformationDetailActivity.this, "isLogin", false);
                if (!loggedIn) {
                    ToastUtil.showToast(InformationDetailActivity.this, getString(R.string.text_login_please));
                    IntentUtil.startActivity(InformationDetailActivity.this, Login2Activity.class);
                    // The popup is closed before leaving so that it is not still open when the
                    // user returns from the login screen.
                    sharePopup.dismiss();
                    return;
                }

                // An already collected item is removed through a new GET request to the delete
                // URL, with type "1" as in the add request.
                if (collectState == 1) {//收藏过,取消收藏
                    actionType = "3";//删除收藏

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("customer_id", PrefUtil.getString(InformationDetailActivity.this, "id", ""));//用户ID
                    params.put("collection_id", getIntent().getStringExtra("id"));//ID
                    params.put("type", "1");//类型
                    netRequest = new HttpRequest(InformationDetailActivity.this);
                    netRequest.setResultListener(InformationDetailActivity.this);
                    netRequest.sendWithParams(HttpMethod.GET, SystemConst.COLLECT_DEL_OR_CLEAR_URL, params);
                } else {
                    actionType = "2";//收藏

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("customer_id", PrefUtil.getString(activity, "id", ""));//用户ID
                    params.put("collection_id", getIntent().getStringExtra("id"));//ID
                    params.put("type", "1");//类型
                    // This branch reuses the HttpRequest from the most recent send (the detail
                    // request or a removal), whose result listener is already this activity.
                    netRequest.sendWithParams(HttpMethod.GET, SystemConst.COLLECT_INFO_OR_SHOP_URL, params);
                }
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
        //分享到朋友圈
        shareCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareChannel = "qq";
                shareHelper.shareToWeixinCircle(shareTitle, SystemConst.APPICON, SystemConst.MIAN_URL + "/Home/Share?id=" + getIntent().getStringExtra("id") + "&type=1");
            }
        });
        shareWeixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareChannel = "weixin";
                shareHelper.shareToWeixin(shareTitle, SystemConst.APPICON, SystemConst.MIAN_URL + "/Home/Share?id=" + getIntent().getStringExtra("id") + "&type=1");
            }
        });
        shareWeiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareChannel = "weibo";
                shareHelper.shareToSinaWeibo(shareTitle, SystemConst.APPICON, SystemConst.MIAN_URL + "/Home/Share?id=" + getIntent().getStringExtra("id") + "&type=1");
            }
        });
        shareQqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareChannel = "qq";
                shareHelper.shareToQzone(shareTitle, SystemConst.APPICON, SystemConst.MIAN_URL + "/Home/Share?id=" + getIntent().getStringExtra("id") + "&type=1");
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is shown at the bottom of the window that holds detailLayout, and it
                // fills that window.
                sharePopup.showAtLocation(detailLayout, Gravity.BOTTOM, 0, 0);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResultSuccess(String result) {
        try {
            // Any progress dialog from the base class is closed first on every reply, even one
            // that later fails to parse.
            if(pdDialog!=null){
                pdDialog.dismiss();
                pdDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtil.logE("onResultSuccess", "资讯详情：" + result);
        Gson gson = new Gson();
        try {
            ReturnBean bean = gson.fromJson(result, ReturnBean.class);
            if (bean != null && bean.getMessage() != null) {
                if (bean.getCodeState() == 1) {
                    if (actionType.equals("1")) {
                        // A detail with no content leaves the title, time and collection state
                        // untouched, and only a no-data toast appears.
                        if (bean.getData() == null || bean.getData().getContent() == null || bean.getData().getContent().equals("")) {
                            ToastUtil.showToast(InformationDetailActivity.this, getString(R.string.text_nodata));
                            return;
                        }
                        if (bean.getData().getPubtime() != null && !bean.getData().getPubtime().equals("")) {
                            // Source and pubtime are joined by four spaces; when pubtime is
                            // missing the line is cleared even if a source exists.
                            detailTimeView.setText(bean.getData().getSource() + "    " + bean.getData().getPubtime());
                        } else {
                            detailTimeView.setText("");
                        }
                        if (bean.getData().getTitle() != null && !bean.getData().getTitle().equals("")) {
                            shareTitle = bean.getData().getTitle();
                            detailTitleView.setText(bean.getData().getTitle());
                        } else {
                            detailTitleView.setText("");
                        }
                        if (!TextUtils.isEmpty(bean.getData().getContent())) {
                            loadContent(bean.getData().getContent());
                            ToastUtil.logE("ccc", "isCollection:" + bean.getData().getIs_collection());
                            collectState = bean.getData().getIs_collection();
                            if (loggedIn) {
                                if (collectState == 1) {
                                    collectTextView.setText(getString(R.string.popupwindow_cllect_no));
                                } else {
                                    collectTextView.setText(getString(R.string.popupwindow_cllect_yes));
                                }
                            } else {
                                // A logged-out user always sees the add label, since no uid was
                                // sent and is_collection cannot apply to them.
                                collectTextView.setText(getString(R.string.popupwindow_cllect_yes));
                            }
                        }
                    } else if (actionType.equals("2")) {
                        ToastUtil.showToast(activity, getString(R.string.toast_collect_success));
                        sharePopup.dismiss();
                        collectState = 1;//收藏成功
                        collectTextView.setText(getString(R.string.popupwindow_cllect_no));
                    } else if (actionType.equals("3")) {
                        ToastUtil.showToast(activity, getString(R.string.toast_collect_del_success));
                        sharePopup.dismiss();
                        collectState = 0;//取消收藏成功
                        collectTextView.setText(getString(R.string.popupwindow_cllect_yes));
                    } else if(actionType.equals("4")){
                        // gain_score is compared as a string, so a value of "0" gives no toast and
                        // any other value is appended to the share-success text.
                        if(!"0".equals(bean.getData().getGain_score())){
                            ToastUtil.showToast(activity, getString(R.string.share_success) + bean.getData().getGain_score());
                        }

                    }
                } else {
                    ToastUtil.showToast(InformationDetailActivity.this, bean.getMessage());
                    // Only a failed add closes the popup; a failed removal leaves it open.
                    if (actionType.equals("2")) {
                        sharePopup.dismiss();
                    }
                }
            } else {
                ToastUtil.showToast(InformationDetailActivity.this, bean.getMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadContent(String htmlStr) {
        // Root-relative image paths are made absolute, so src="/a.png" becomes
        // src="HOST_URL/a.png".
        String newHtml = htmlStr.replaceAll("src=\"/", "src=\"" + SystemConst.HOST_URL + "/");
        // 替换 img的点击事件
        newHtml = newHtml.replaceAll("(<img[^>]+src=\")(\\S+)\"",
                "$1$2\" onClick=\"javascript:mWebViewImageListener.onImageClick('$2')\"");
        // 设置 css 格式， 自适应屏幕
        newHtml = "<style>* {" +
                "font-size:16px;" +
                "line-height:20px;} p {color:#333;} a {color:#3E62A6;} img {display: block;" +
                "width:100%;} pre {font-size:9pt;line-height:12pt;font-family:Courier New,Arial;border:1px solid #ddd;border-left:5px solid #6CE26C;background:#f6f6f6;padding:5px;} a.tag {font-size:15px;text-decoration:none;background-color:#bbd6f3;border-bottom:2px solid #3E6D8E;border-right:2px solid #7F9FB6;color:#284a7b;margin:2px 2px 2px 0;padding:2px 4px;white-space:nowrap;}</style>"
                + newHtml;
        // BASEURL serves as the base for any relative links that remain, and also as the page's
        // origin.
        contentWebView.loadDataWithBaseURL(SystemConst.BASEURL, newHtml, "text/html", "utf-8", null);
    }

    private class UrlOverrideClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            Uri base = Uri.parse(SystemConst.BASEURL);
            // Only a link whose host and scheme both match BASEURL stays in this WebView, and a
            // URL with no host, such as a mailto: link, goes to another app.
            if (uri.getHost() != null && uri.getHost().equalsIgnoreCase(base.getHost())
                    && uri.getScheme() != null && uri.getScheme().equalsIgnoreCase(base.getScheme())) {
                view.loadUrl(url);
                return true;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                // If no app can open the link, the exception is printed and nothing else happens.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Returning true on this path keeps the WebView itself from navigating to the external
            // URL.
            return true;
        }
    }

    //WebViewImageListener 的点击监听
    public class ImageClickBridge {

        private Activity mActivity;

        public ImageClickBridge(Activity activity) {
            this.mActivity = activity;
        }

        /**
         * The annotation exposes this method to page JavaScript, where the handlers injected by
         * loadContent call it with the tapped image's src.
         */
        @JavascriptInterface
        public void onImageClick(String url) {
            ToastUtil.logE("bigImageUrl:", url);
            // The pager receives a one-element list whose single map holds the url under "photo",
            // and it starts at index 0.
            List<Map<String, String>> postImgarrayList = new ArrayList<>();
            Map<String, String> postImgMap = new HashMap<String, String>();
            //转换大图
            postImgMap.put("photo", url);
            postImgarrayList.add(postImgMap);
            Intent intent = new Intent(mActivity, ImagePagerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("arrayList", (ArrayList<Map<String, String>>) postImgarrayList);
            intent.putExtras(bundle);
            // 图片下标
            intent.putExtra("IMAGE_POSITION", 0);
            mActivity.startActivity(intent);
        }
    }

    public class AppBridge {
        private Activity mActivity;

        public AppBridge(Activity activity) {
            this.mActivity = activity;
        }

        @JavascriptInterface
        public void showImage(String url) {

        }

        @JavascriptInterface
        public void closeApp() {
            mActivity.finish();
        }
    }

    @Override
    public void onResultFail(String errorMsg) {
        // A failed request only closes the progress dialog; the user gets no toast.
        try {
            if(pdDialog!=null){
                pdDialog.dismiss();
                pdDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResultCancelled() {
        try {
            if(pdDialog!=null){
                pdDialog.dismiss();
                pdDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This stops the call of whichever request was sent most recently.
        netRequest.call.stop();
    }
}
