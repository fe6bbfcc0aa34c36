/*
 * Shows one video page inside a fragment: initView finds the views in the inflated root, and
 * initValue reads the host activity's intent extras, fills the title and description, and loads a
 * filled-in HTML template into the WebView. initEvent makes the back button close the host. The
 * WebViewClient set in initValue starts playback once the page finishes loading, and the lifecycle
 * overrides pass pause, resume and teardown on to the WebView.
 */
package com.bin.fzh.module.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.data.SystemConst;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Plays one video as VideoActivity does: the asset template video.html filled from the host's
 * extras URL, NAME, CONTENT and VIDEOIMG, loaded into a WebView that starts the video once loaded.
 */
public class VideoFragment extends BaseFragment {
	private TextView nameView;
	private TextView movieInfoView;
	private LinearLayout backButton;
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Assigns the layout through the inherited mLayoutId field before handing off to the base
		// onCreateView.
		mLayoutId = R.layout.video_fragment;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView() {
		backButton = (LinearLayout) mVRoot.findViewById(R.id.btn_back);
		nameView = (TextView) mVRoot.findViewById(R.id.tv_name);
		movieInfoView = (TextView) mVRoot.findViewById(R.id.tv_movie_info);
		webView = (WebView) mVRoot.findViewById(R.id.webview);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initValue() {
		Intent intent = getActivity().getIntent();
		String videoUrl = (String) intent.getSerializableExtra("URL");
		String videoContent = (String) intent.getSerializableExtra("CONTENT");
		String videoImageUrl = (String) intent.getSerializableExtra("VIDEOIMG");
		String videoTitle = (String) intent.getSerializableExtra("NAME");

		// JavaScript must be on for the javascript: URL in onPageFinished to run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Plays the first video element once the page has loaded, so the template is
				// expected to hold at least one.
				webView.loadUrl("javascript: " + "var v=document.getElementsByTagName('video')[0]; " + "v.play(); ");
			}
		});
		webView.setWebChromeClient(new WebChromeClient());

		nameView.setText(videoTitle);
		movieInfoView.setText(videoContent);

		// Nothing starts the host with a video yet; without one the page stays empty.
		if (videoUrl == null) {
			return;
		}
		String con = readAssetFile("video.html");
		// Placeholders are replaced as literal text. The image path is made absolute with
		// SystemConst.HOST_URL, and a width and height of 100% make the player fill the WebView.
		con = con.replace("{$videoUrl}", videoUrl);
		con = con.replace("{$videoImg}", SystemConst.HOST_URL + videoImageUrl);
		con = con.replace("{$height}", "100%");
		con = con.replace("{$width}", "100%");
		// With a null base URL only absolute URLs in the template resolve.
		webView.loadDataWithBaseURL(null, con, "text/html", "utf-8", null);
	}

	@Override
	protected void initEvent() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	@Override
	protected void initBaseValue() {
	}

	@Override
	public void onPause() {
		// The WebView is paused before the fragment and resumed after it, so its own processing
		// stops while the fragment is hidden.
		webView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Blanks the page so the video stops with the screen.
		webView.loadUrl("about:blank");
		webView.destroy();
	}

	/**
	 * Reads an asset as one string; lines are joined without breaks, as VideoActivity does.
	 */
	private String readAssetFile(String filename) {
		// If the asset cannot be opened or read, the exception is printed and whatever was read so
		// far is returned. That may be empty, and the replacements then leave nothing to show.
		String res = "";
		try {
			InputStream file = getResources().getAssets().open(filename);
			BufferedReader br = new BufferedReader(new InputStreamReader(file));
			String line;
			while ((line = br.readLine()) != null) {
				res += line;
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
}
