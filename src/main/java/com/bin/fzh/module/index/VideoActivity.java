/*
 * Plays one video inside a WebView. The URL, description, image path and title come from Intent
 * extras. loadIntentData fills the text views and reads the video.html asset. It replaces the
 * template's placeholders and loads the result as an HTML string. Once the page finishes, a script
 * starts the first video element. Fullscreen goes through the chrome client: showing a custom view
 * moves the player into videoContainer in landscape fullscreen, and hiding reverses this.
 * customView is non-null only while fullscreen, and both back paths check it so they leave
 * fullscreen before closing the activity.
 */
package com.bin.fzh.module.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.data.SystemConst;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class VideoActivity extends Activity {

    private static final int MSG_UNUSED_FIRST = 1001;

    private static final int MSG_UNUSED_SECOND = 1002;

    private TextView nameView;
    private TextView timeView;
    private TextView movieNameView;
    private TextView movieInfoView;
    private LinearLayout cinemaLayout;
    private LinearLayout backButton;
    private WebView webView;
    private FrameLayout videoContainer;
    /**
     * Non-null only while the player is fullscreen. The chrome client sets and clears it, and both
     * back paths read it.
     */
    private View customView;
    private ImageView shareButton;
    /**
     * The callback received in onShowCustomView. onHideCustomView notifies it so the WebView takes
     * its player back.
     */
    private WebChromeClient.CustomViewCallback customViewCallback = null;
    private WebChromeClient chromeClient = null;
    private String emptyText = "";



    /**
     * Filled from Intent extras in loadIntentData.
     */
    String videoUrl;
    String videoContent;
    String videoTitle;
    String videoImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_fragment);
        // Views are bound before loadIntentData, because that method configures webView and writes
        // to the text views.
        bindViews();
        loadIntentData();
        setClickListeners();
    }

    public void bindViews() {
        backButton = (LinearLayout) findViewById(R.id.btn_back);
        shareButton = (ImageView) findViewById(R.id.iv_fx);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        movieNameView = (TextView) findViewById(R.id.tv_movie_name);
        movieInfoView = (TextView) findViewById(R.id.tv_movie_info);
        webView = (WebView) findViewById(R.id.webview);
        videoContainer = (FrameLayout) findViewById(R.id.framelayout);
        cinemaLayout = (LinearLayout) findViewById(R.id.cinema_layout);
    }

    /**
     * JavaScript is enabled because onPageFinished injects the play script. The custom chrome
     * client is needed to receive the fullscreen callbacks. Caching is turned off, so each load
     * fetches fresh content.
     */
    public void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new VideoWebViewClient());
        chromeClient = new VideoChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // A fixed token is appended to the default user agent rather than replacing it.
        String agent = webView.getSettings().getUserAgentString() + " Rong/2.0";
        webView.getSettings().setUserAgentString(agent);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);

    }

    public void loadIntentData() {

        Intent intent = getIntent();
        // Each extra is cast to String, and an absent extra yields null. URL is required:
        // String.replace throws NullPointerException when the replacement is null.
        videoUrl = (String) intent
                .getSerializableExtra("URL");
        videoContent = (String) intent
                .getSerializableExtra("CONTENT");
        videoImageUrl = (String) intent
                .getSerializableExtra("VIDEOIMG");
        videoTitle = (String) intent
                .getSerializableExtra("NAME");

        System.out.println("url=" + videoUrl);

        initWebView();

        nameView.setText(videoTitle);
        movieInfoView.setText(videoContent);

        // 加载视频
        String con = readAssetFile("video.html");

        con = con.replace("{$videoUrl}", videoUrl);
        // The image extra is appended to SystemConst.HOST_URL, so it is expected to be a path
        // relative to that host.
        con = con.replace("{$videoImg}", SystemConst.HOST_URL + videoImageUrl);
        con = con.replace("{$height}", "100%");
        con = con.replace("{$width}", "100%");
        String mimeType = "text/html";
        String encoding = "utf-8";
        // The page comes from the built string with no base URL, decoded as UTF-8.
        webView.loadDataWithBaseURL(null, con, mimeType, encoding, null);

    }

    public void setClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // 如果全屏播放时，退出全屏，否则退出整个播放页面
                if (customView == null) {
                    if (webView != null) {
                        webView.onPause();
                        webView.stopLoading();
                        webView.loadUrl("about:blank");
                        VideoActivity.this.finish();

                    }
                } else {
                    chromeClient.onHideCustomView();

                }

            }
        });

        cinemaLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }

    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    class VideoWebViewClient extends WebViewClient {
        public VideoWebViewClient() {}

        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After each page load, the first video element is fetched and played. On a page with
            // no video element, v is undefined and the script fails inside the page.
            webView.loadUrl("javascript: " + "var v=document.getElementsByTagName('video')[0]; " + "v.play(); ");
        }
    }

    class VideoChromeClient extends WebChromeClient {

        public VideoChromeClient() {

        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onHideCustomView() {

            // Does nothing when not fullscreen, so both back paths can call it without a check of
            // their own.
            if (customView == null) {
                return;
            }
            VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            WindowManager.LayoutParams params = VideoActivity.this.getWindow().getAttributes();
            // Only the fullscreen bit is cleared, and the other window flags are kept.
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);

            VideoActivity.this.getWindow().setAttributes(params);

            videoContainer.removeView(customView);
            videoContainer.setVisibility(View.GONE);
            customView = null;

            // The callback runs after the view has been removed and customView cleared, so the
            // WebView can restore its inline player.
            customViewCallback.onCustomViewHidden();
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

            // A second custom view while one is showing is refused by signalling its callback
            // right away.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.addView(view);
            customView = view;
            customViewCallback = callback;

            // Entering fullscreen forces landscape and sets the window's fullscreen flag.
            // onHideCustomView undoes both, returning to portrait.
            VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            WindowManager.LayoutParams params = VideoActivity.this.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

            VideoActivity.this.getWindow().setAttributes(params);

        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();

        }

    }

    @Override
    public void onBackPressed() {
        if (customView == null) {
            // super.onBackPressed finishes the activity first. The WebView is then paused, stopped
            // and blanked so playback does not continue.
            super.onBackPressed();
            if (webView != null) {
                webView.onPause();
                webView.stopLoading();
                webView.loadUrl("about:blank");
                VideoActivity.this.finish();

            }
        } else {
            // While fullscreen, back only leaves fullscreen and keeps the activity open.
            chromeClient.onHideCustomView();

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Writes the WebView's back-forward state into the bundle.
        webView.saveState(outState);

    }

    /**
     * 函数名称 : readAssetFile 参数 : String filename 返回值 : String 函数说明 : 加载模本文件的内容
     */
    public String readAssetFile(String filename) {
        // Lines are joined with no separator, so line breaks are dropped: "a\nb" becomes "ab".
        // Text is decoded with the platform default charset. On any failure "" is returned, so no
        // placeholders are found and an empty page loads.
        String res = "";
        try {
            InputStream file = getResources().getAssets().open(filename);
            InputStreamReader inputStreamReader = new InputStreamReader(file);
            BufferedReader br = new BufferedReader(inputStreamReader);
            String line;
            while ((line = br.readLine()) != null) {
                res += line;
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return res;
    }
}
