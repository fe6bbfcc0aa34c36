/*
 * Hosts a web page in a WebView. initValue reads the "URL" and "HANZI" extras from the hosting
 * activity's intent, enables JavaScript and loads the URL. The loading dialog shown in initView is
 * dismissed when a page finishes, and that page's contactlist function is then called with a fixed
 * string. Tearing down the view blanks and destroys the WebView and finishes the hosting activity.
 */
package com.bin.fzh.module.index;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.dialog.LoadingDialogs;
import com.bin.fzh.util.WebViewUtils;

public class WebInterestFragment extends BaseFragment {
	private WebView webView;
	private String hanzi = "";
	private String url = "";
	private Dialog loadingDialog;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLayoutId = R.layout.activity_web_intresting;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView() {
		webView= (WebView) mVRoot.findViewById(R.id.web);
		if(loadingDialog==null){
			loadingDialog= LoadingDialogs.createLoadingDialog(getActivity(), getActivity().getResources().getString(R.string.toast_loadingdata));
		}
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
	}

	@Override
	protected void initValue() {
		// Both values come from the hosting activity's intent, not from fragment arguments.
		hanzi = (String) getActivity().getIntent().getSerializableExtra("HANZI");
		url = (String) getActivity().getIntent().getSerializableExtra("URL");
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if(loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				// Runs after every finished page load and passes the string to contactlist as a
				// single-quoted argument.
				StringBuffer result = new StringBuffer().append("趣味汉字测试");
				String param = "javascript:contactlist(" + "'" + result.toString() + "')";
				webView.loadUrl(param);
			}
		});
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder b = new AlertDialog.Builder(WebInterestFragment.this.getActivity());
				b.setTitle("Alert");
				b.setMessage(message);
				b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				b.setCancelable(false);
				b.create();
				b.show();
				return true;
			}
		});
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.loadUrl(url);
	}

	@Override
	protected void initEvent() {

	}

	@Override
	public void onPause() {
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
		webView.loadUrl("about:blank");
		WebViewUtils.clear(getActivity(), webView);
		if(webView!=null){
			webView.destroy();
		}
		// Finishing the activity here means that leaving this view closes the whole screen.
		getActivity().finish();
	}

	@Override
	protected void initBaseValue() {

	}
}
