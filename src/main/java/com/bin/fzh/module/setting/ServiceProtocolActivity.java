/*
 * Displays a web page in a WebView with a header, a loading dialog and an error-text fallback,
 * plus an optional bottom share popup. initView finds the views and configures the WebView through
 * initWebView; initValue then reads the URL, TITLE and ENABLESHARE extras, sets the title, builds
 * the share popup when sharing is on, creates the loading dialog and starts the load. The
 * WebViewClient shows the dialog when a page starts, dismisses it when it finishes, and copies the
 * page's cookies into cookieStore. Share results reach the Handler with code 199, which closes the
 * popup.
 */
package com.bin.fzh.module.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.util.DialogUtils;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.share.popup.SocialShareHelper;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * 服务协议
 */
public class ServiceProtocolActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Log tag; onPageFinished appends "polling " to it.
     */
    private String tag = "WebViewActivity";
    private WebView webView = null;
    /**
     * Filled from CookieManager in onPageFinished; entries accumulate across page loads because
     * nothing here clears it.
     */
    CookieStore cookieStore = new BasicCookieStore();


    /**
     * Defaults that stand until initValue overwrites them from the launching intent.
     */
    private String url = "";
    private String title = "服务协议";
    private boolean enableShare = false;

    //顶部标题模块
    private TextView rightText;
    private TextView titleText;
    private TextView backText;
    private TextView errorText;

    //popwindow分享
    private PopupWindow sharePopup;
    /**
     * Anchor view for showing the share popup at the bottom of the screen.
     */
    private LinearLayout aboutusLayout;
    private View shareView;
    private LinearLayout popLayout;
    //微信朋友圈
    private LinearLayout circleLayout;
    //微信好友
    private LinearLayout weChatLayout;
    //微博
    private LinearLayout weiboLayout;
    //qq
    private LinearLayout qqLayout;
    //收藏
    private TextView collectText;
    //取消
    private TextView cancelText;

    //分享工具类
    private SocialShareHelper shareHelper;

    /**
     * Created in initValue and shown or dismissed by the WebViewClient; the null checks there
     * cover page events that arrive before it exists or after onDestroy clears it.
     */
    private Dialog loadingDialog = null;

    /**
     * Receives results from SocialShareHelper, which is given this handler together with the code
     * 199 in initShareView; only that code is acted on, by closing the share popup if it is
     * showing.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==199){
                ToastUtil.e("INFORMATIONCODE", "来这INFORMATIONCODE了");
                if(sharePopup != null && sharePopup.isShowing())
                    sharePopup.dismiss();

            }
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_service_proto);
    }

    @Override
    protected void initView() {
        webView = (WebView)this.findViewById(R.id.webView);
        backText = (TextView)this.findViewById(R.id.tv_back);
        rightText = (TextView)this.findViewById(R.id.tv_right);
        aboutusLayout = (LinearLayout)this.findViewById(R.id.aboutusLayout);
        // Back is shown here; the right-hand button stays hidden until initValue decides whether
        // sharing is enabled.
        backText.setVisibility(View.VISIBLE);
        backText.setOnClickListener(this);
        // bindShareListeners replaces this listener when sharing is enabled, so onClick only needs
        // to handle the back button.
        rightText.setOnClickListener(this);
        rightText.setVisibility(View.GONE);
        rightText.setBackgroundResource(R.drawable.icon_more1);
        titleText = (TextView)this.findViewById(R.id.tv_title);
        errorText = (TextView)this.findViewById(R.id.tv_error);
        errorText.setVisibility(View.GONE);
        initWebView();
    }

    @Override
    protected void initEvent() {
    }


    @Override
    protected void initValue() {

        // Must run after initView, since it uses titleText and webView found there. These extra
        // keys are upper case; the lower-case url extra is a separate one read in initWebView.
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("TITLE");
        enableShare = getIntent().getBooleanExtra("ENABLESHARE",false);
        // A missing or empty TITLE extra falls back to the default title.
        if(TextUtils.isEmpty(title))
            title = "服务协议";

        titleText.setText(title);
        if(enableShare){
            rightText.setVisibility(View.VISIBLE);
            // The popup and its listeners are built only when sharing is enabled; otherwise
            // sharePopup stays null.
            initShareView();
        }else{
            rightText.setVisibility(View.GONE);
        }
        // The dialog is created but not shown; onPageStarted shows it.
        loadingDialog = DialogUtils.createLoadingDialog(this, "加载中...");
        webView.loadUrl(url);
    }

    protected void initShareView() {

        // 199 is the message code the handler checks for.
        shareHelper = new SocialShareHelper(this,handler,199);

        shareView = getLayoutInflater().inflate(R.layout.dialog_cotent_share, null);
        // Width and height are then both set to MATCH_PARENT, so the popup covers the whole screen
        // and its translucent background dims everything outside popLayout.
        sharePopup = new PopupWindow(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        sharePopup.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        sharePopup.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        // ARGB colour with a low alpha, giving a mostly transparent dark grey backdrop.
        ColorDrawable dw = new ColorDrawable(0x4D202020);
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setContentView(shareView);
        sharePopup
                .setBackgroundDrawable(dw);
        popLayout = (LinearLayout)shareView.findViewById(R.id.popLayout);
        circleLayout = (LinearLayout)shareView.findViewById(R.id.ly_share_weichat_circle);
        weChatLayout = (LinearLayout)shareView.findViewById(R.id.ly_share_weichat);
        weiboLayout = (LinearLayout)shareView.findViewById(R.id.ly_share_sina_weibo);
        qqLayout = (LinearLayout)shareView.findViewById(R.id.ly_share_qq);
        collectText = (TextView)shareView.findViewById(R.id.collectTextView);
        cancelText = (TextView)shareView.findViewById(R.id.cancelTextView);
        // The collect and cancel entries of the dialog layout are hidden; the popup is closed by
        // touching outside popLayout instead.
        collectText.setVisibility(View.GONE);
        cancelText.setVisibility(View.GONE);
        bindShareListeners();
        // Because the popup fills the screen, taps off the panel land on the popup itself; this
        // interceptor compares each touch with popLayout's bounds and dismisses when the point
        // lies outside. Example: with popLayout spanning y 1200 to 1800, a touch at y 300
        // dismisses. Returning false keeps normal handling, so taps inside still reach the share
        // buttons.
        sharePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Rect rect = new Rect(popLayout.getLeft(), popLayout.getTop(), popLayout.getRight(), popLayout.getBottom());
                if ((event.getX()<rect.left||event.getX()>rect.right)||event.getY()<rect.top||event.getY()>rect.bottom) {
                    sharePopup.dismiss();
                }
                return false;
            }
        });

    }

    /**
     * Each share target sends the same title, icon and about-us page link built from
     * SystemConst.MIAN_URL; the QQ entry shares to Qzone.
     */
    private void bindShareListeners(){
        circleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.shareToWeixinCircle("关于福州话APP", SystemConst.APPICON, SystemConst.MIAN_URL + "/Home/Share/aboutus");
            }
        });
        weChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.shareToWeixin("关于福州话APP", SystemConst.APPICON, SystemConst.MIAN_URL + "/Home/Share/aboutus");

            }
        });
        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.shareToSinaWeibo("关于福州话APP", SystemConst.APPICON, SystemConst.MIAN_URL + "/Home/Share/aboutus");
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.shareToQzone("关于福州话APP", SystemConst.APPICON, SystemConst.MIAN_URL + "/Home/Share/aboutus");
            }
        });
        // Overrides the listener set in initView, so with sharing on the right button opens the
        // popup at the bottom of aboutusLayout.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.showAtLocation(aboutusLayout, Gravity.BOTTOM, 0, 0);
            }
        });
    }


    public void initWebView(){
        jsBridge = new JsBridge(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        if (Build.VERSION.SDK_INT >= 7) {
            webSettings.setDomStorageEnabled(true);
         }
        // LOAD_NO_CACHE sends every load to the network rather than the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 缓存模式

        if (Build.VERSION.SDK_INT >= 3) {
            webSettings.setBuiltInZoomControls(true);
        }
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultFontSize(18);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        // File access and file-URL cross-origin access are switched off, so pages cannot read
        // local files through this WebView.
        if (Build.VERSION.SDK_INT >= 3) {
            webSettings.setAllowFileAccess(false);
        }
        if (Build.VERSION.SDK_INT >= 16) {
             webSettings.setAllowFileAccessFromFileURLs(false);
             webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
               return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown on every page start, including navigations inside the WebView, and
                // dismissed in onPageFinished.
                if(loadingDialog!=null)
                    loadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(loadingDialog!=null)
                    loadingDialog.dismiss();
                // The cookie string is name=value pairs separated by semicolons; each pair is
                // split on "=" and stored. Example: "sid=abc;lang=zh" gives cookies sid=abc and
                // lang=zh, while a part without "=" splits into one element and is skipped.
                String cook = CookieManager.getInstance().getCookie(url);
                if(cook!=null){
                    Log.i(tag+"polling ","cookies received");
                    String[] cookieArrays = cook.split(";");
                    for(String sCookie :cookieArrays){
                        String cookieVar[] = sCookie.split("=");
                        if(cookieVar!=null && cookieVar.length>1){
                            BasicClientCookie sCookieInfo = new BasicClientCookie(cookieVar[0],cookieVar[1]);
                            cookieStore.addCookie(sCookieInfo);
                        }
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView and returns true to mark it handled, so
                // navigation stays in the app instead of going to a browser.
                Log.i(tag,"polling:shouldOverrideUrlLoading");
                view.loadUrl(url);
                return true;
            }

            @Override
            @SuppressLint("NewApi")
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.i(tag, "polling:shouldOverrideUrlLoading request");
                // Calls the base class's String variant, which returns false and lets the WebView
                // load the URL itself, so this path also keeps navigation inside the WebView.
                return super.shouldOverrideUrlLoading(view, request.getUrl().toString());
            }


            @Override
            public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.i(tag, "polling:onReceivedError request  errorCode " + errorCode);
                Log.i(tag, "polling:onReceivedError request failingUrl " + failingUrl);
                // about:blank replaces the WebView's own error page before the view is hidden and
                // the error text is shown.
                view.loadUrl("about:blank");
                showLoadError(view);
            }


        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves every key event, back included, to default handling.
                return false;//不拦截。
            }

        });

       // Web contents can be debugged in debuggable builds only.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
               && 0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
             WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            // From Lollipop on WebView rejects third-party cookies unless they are allowed per
            // view like this.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        // The lower-case url extra is what JsBridge.startWebView sets; when present, that URL is
        // loaded here as well as any URL extra that initValue loads.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("url"))){
            webView.loadUrl(getIntent().getStringExtra("url"));
        }

    }


    //与js交互的接口
    JsBridge jsBridge;
    public class JsBridge {

         Context context;
        JsBridge(Context c) {
            this.context = c;
        }

        @JavascriptInterface
        public void showToast(String content) {
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void startWebView(String url) {
            Intent intent = new Intent(context, ServiceProtocolActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void closeWebView(String url){

        }
    }

    /**
     * 加载失败
     * @param view
     */
    private void showLoadError(WebView view){
        // Hides the webView field and shows errorText; the view argument is not used.
        errorText.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // finish() closes the screen directly; WebView history is not consulted, so back leaves
        // rather than stepping back a page.
        if(v.getId()==R.id.tv_back){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from staying attached to a destroyed activity's window,
        // and nulling it makes later page callbacks skip it.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        webView = null;
    }
}
