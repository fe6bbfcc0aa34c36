/*
 * Shows the installed version and asks the server whether a newer one exists, then downloads and
 * installs it when the user confirms. initView reads the installed versionName, which initValue
 * posts to the version endpoint. onResultSuccess fills the text views and, when hasnew is 1, shows
 * the header's right button and stores downloadUrl and apkFileName. setRightBtn opens a
 * confirmation dialog whose positive button calls downloadApk. That method streams the file to
 * external storage behind a progress dialog. When the download completes, postInstall hands
 * installApk to the Handler, and installApk checks the package name and signatures before
 * launching the system installer. downloadHandler is shared by the dialog listeners and
 * onBackPressed so that any of them can stop a running download.
 */
package com.bin.fzh.module.mine;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.ToastUtil;
import com.google.gson.Gson;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 版本更新
 */
public class VersionInfoActivity extends BaseActivity implements ResultCallback {

	/**
	 * 最新版本显示
	 */
	@ViewInject(R.id.tv_version)
	private TextView versionText;

	/**
	 * Shows the server's latest version number followed by a suffix string.
	 */
	@ViewInject(R.id.tv_version_title)
	private TextView versionTitleText;

	/**
	 * Shows the release notes returned by the server.
	 */
	@ViewInject(R.id.tv_version_content)
	private TextView versionContentText;

	// 网络请求
	private HttpRequest netRequest;
	/**
	 * Installed versionName; it is sent as the "version" parameter and displayed after the reply
	 * arrives.
	 */
	private String currentVersion;
	/**
	 * Created in initView; postInstall uses it to run installApk on the thread that created it.
	 */
	private Handler handler;
	private ProgressDialog progressDialog;

	/**
	 * Created in initValue; downloadApk needs it.
	 */
	HttpUtils httpUtils;
	/**
	 * Set only once a download starts; the cancel, dismiss, back and cancel-button paths each stop
	 * it unless it has already stopped.
	 */
	HttpHandler downloadHandler;
	/**
	 * Set only when the server reports hasnew == 1, which is also the only case where the update
	 * button is visible.
	 */
	private String downloadUrl;// 下载地址
	/**
	 * The text after the last slash of downloadUrl, for example "a/b/app.apk" gives "app.apk";
	 * downloadApk and installApk both build the path from it.
	 */
	private String apkFileName;// 文件名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setContentView() {

		setContentView(R.layout.my_version_info);
	}

	@Override
	protected void initView() {

		ViewUtils.inject(this);
		mTitle.setText(getString(R.string.top_title_version));
		btnHome.setText(getString(R.string.update));
		// A background resource of 0 removes the button's background, so only the white text
		// shows.
		btnHome.setBackgroundResource(0);
		btnHome.setTextColor(getResources().getColor(R.color.white_text_color));
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo = null;

		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		currentVersion = packageInfo.versionName;
		ToastUtil.e("initView", "version:" + currentVersion);
		handler = new Handler();
	}

	@Override
	protected void initHeadView() {
		super.initHeadView();
		setHeadVisable(true);
	}

	@Override
	protected void initValue() {
		httpUtils = new HttpUtils();
		HashMap<String, String> params = new HashMap<>();
		params.put("version", "" + currentVersion);

		netRequest = new HttpRequest(VersionInfoActivity.this);
		netRequest.setResultListener(this);
		netRequest.sendWithParams(HttpMethod.POST, SystemConst.VERSION_INFO_URL,
				params);

	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void setRightBtn() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.update_tip));
		builder.setPositiveButton(getResources().getString(R.string.update),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						downloadApk(downloadUrl);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create();
		builder.show();
	}

	@Override
	public void onResultSuccess(String result) {
		// pdDialog is inherited; it is dismissed and set to null so that a later callback does not
		// dismiss it again.
		if (pdDialog != null) {
			pdDialog.dismiss();
			pdDialog = null;
		}

		ToastUtil.e("onResultSuccess", "版本信息：" + result);
		Gson gson = new Gson();

		try {
			ReturnBean returnbean = gson.fromJson(result, ReturnBean.class);
			if (returnbean != null && returnbean.getMessage() != null) {
				if (returnbean.getCodeState() == 1) {
					versionText.setText(getString(R.string.hint_cur_version) + " "
							+ currentVersion);
					versionTitleText.setText(returnbean.getData().getInfo().getVersion()
							+ getString(R.string.hint_exp_version));
					versionContentText.setText(returnbean.getData().getInfo().getContent());
					// hasnew == 1 shows the update button and prepares the download details; any
					// other value hides the button.
					if (returnbean.getData().getHasnew() == 1) {// 如果有最新版本
						btnHome.setVisibility(View.VISIBLE);
						downloadUrl = returnbean.getData().getInfo().getUrl();
						apkFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1,
								downloadUrl.length());
						ToastUtil.e("名字为", apkFileName);
					} else {
						btnHome.setVisibility(View.GONE);
					}
				} else {
					ToastUtil.showToast(VersionInfoActivity.this, returnbean
							.getMessage());
				}
			} else {
				ToastUtil.showToast(VersionInfoActivity.this, returnbean
						.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.e("Exception", e.toString());
		}
	}

	@Override
	public void onResultFail(String msg) {
		if (pdDialog != null) {
			pdDialog.dismiss();
			pdDialog = null;
		}

	}

	@Override
	public void onResultCancelled() {
		if (pdDialog != null) {
			pdDialog.dismiss();
			pdDialog = null;
		}

		// Cancellation also stops the underlying request call.
		netRequest.call.stop();
	}

	private void downloadApk(String url) {

		// The APK is saved under the external storage root with the name taken from the URL.
		String file = new File(Environment.getExternalStorageDirectory(), apkFileName)
				.getAbsolutePath();
		ToastUtil.e("file", file);

		// The horizontal style shows 0–100 progress. The dialog cannot be dismissed by the back
		// key or an outside touch, so its cancel button is the way out.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (!downloadHandler.isStopped()) {
							downloadHandler.stop();
						}
					}
				});
		progressDialog.show();
		// The dismiss listener also runs when onSuccess or onFailure dismiss the dialog, so the
		// stop call is guarded by isStopped.
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialog.dismiss();
				ToastUtil.e("setOnDismissListener()", "" + downloadHandler.isStopped());
				if (!downloadHandler.isStopped()) {
					downloadHandler.stop();
				}
			}
		});

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				ToastUtil.e("setOnCancelListener()", "" + downloadHandler.isStopped());
				if (!downloadHandler.isStopped()) {
					downloadHandler.stop();
				}
			}
		});

		// The two true flags ask xUtils to resume a partial file and to rename it from the
		// response. The returned handler is what every cancel path stops.
		downloadHandler = httpUtils.download(url, file, true, true, new RequestCallBack<File>() {
			@Override
			public void onStart() {
				super.onStart();
				ToastUtil.e("onStart()", "onStart");
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				ToastUtil.e("onLoading()", "onLoading");
				super.onLoading(total, current, isDownloading);
				// 计算百分比
				float totaldownload = current;
				float finaldownload = total;
				// 换算成MB，保留两位小数
				float currentSize = new BigDecimal(totaldownload / 1024f / 1024f)
						.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				float totalSize = new BigDecimal(finaldownload / 1024f / 1024f)
						.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

				int pecentage = (int) (totaldownload / finaldownload * 100);
				ToastUtil.e("当前进度", pecentage + "  " + current + "   " + total);
				// 设置进度
				progressDialog.setProgress(pecentage);
				progressDialog.setProgressNumberFormat(currentSize + "M/" + totalSize + "M");
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				if (activity != null && !activity.isFinishing()) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
				postInstall();
				ToastUtil.e("onSuccess", responseInfo.toString());
				ToastUtil.showToast(activity, "下载成功");

			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.e("onFailure()", e.getMessage() + "---------onFailure:"
						+ s);
				if (activity != null && !activity.isFinishing()) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
				// When the failure text says the file may already be complete, as with a resumed
				// download that has nothing left to fetch, installation goes ahead as on success.
				if (s.contains("maybe the file has downloaded completely")) {
					postInstall();
				}
			}

			@Override
			public void onCancelled() {
				super.onCancelled();
				ToastUtil.e("onCancelled()", "" + downloadHandler.getState());
			}
		});
	}

	/**
	 * Posted through the Handler so that installApk runs on the thread that created it rather than
	 * inside the download callback.
	 */
	private void postInstall() {
		handler.post(new Runnable() {
			public void run() {
				ToastUtil.e("down", "down");
				installApk();
			}
		});
	}

	void installApk() {
		ToastUtil.e("update", "update");
		File apkFile = new File(Environment.getExternalStorageDirectory(), apkFileName);
		// Installation runs only if the downloaded archive passes the package and signer check;
		// otherwise it only logs.
		if (!hasSameSigner(apkFile)) {
			ToastUtil.e("update", "apk signature does not match");
			return;
		}
		// A VIEW intent on the file with the package-archive MIME type opens the system installer;
		// NEW_TASK starts it in its own task.
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * True only if the archive parses, carries at least one signature, declares this app's package
	 * name and has a signature array equal, element by element and in order, to the installed
	 * app's. Any exception gives false.
	 */
	private boolean hasSameSigner(File apkFile) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			PackageInfo ownInfo = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return archiveInfo != null && archiveInfo.signatures != null
					&& archiveInfo.signatures.length > 0
					&& getPackageName().equals(archiveInfo.packageName)
					&& Arrays.equals(archiveInfo.signatures, ownInfo.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		// Stops a running download before leaving, since the progress dialog itself cannot be
		// cancelled by the back key.
		if (downloadHandler != null && !downloadHandler.isStopped()) {
			downloadHandler.stop();
		}
		super.onBackPressed();
	}
}
