/*
 * Lets the user compare the installed version name with the one a server reports and, if they
 * differ, download a new APK with a progress dialog and hand it to the system installer. A click
 * on the update row runs checkVersion, whose success callback stores the latest version and its
 * relative download path in fields that showUpdateDialog and downloadApk then read. downloadApk
 * keeps the xUtils HttpHandler in downloadTask so the progress dialog's cancel button and its
 * dismiss and cancel listeners can stop the transfer. On success, or when the library reports the
 * file as already complete, installDownloadedApk posts to mainHandler, which closes the dialog and
 * calls installApk. installApk refuses any file whose package name or signing certificates differ
 * from the running app's, and the downloaded file is deleted when the view is destroyed.
 */
package com.bin.fzh.module.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.VersionBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.net.VolleyHttpUtil;
import com.bin.fzh.f.error.SuccessCallback;
import com.bin.fzh.f.error.ToastErrorHandler;
import com.bin.fzh.main.Assistant;
import com.bin.fzh.util.AppInfoUtils;
import com.bin.fzh.util.ToastUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;

/**
 * @Description: 检测软件更新
 */
public class AppUpdateFragment extends BaseFragment implements View.OnClickListener {

    private TextView versionNameView;
    private RelativeLayout updateLayout;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that runs initView;
     * installDownloadedApk uses it to move dialog and install work out of the download callbacks.
     */
    private Handler mainHandler;
    HttpUtils httpManager;
    /**
     * Handle of the running download, assigned by downloadApk; the progress dialog's button and
     * listeners read it to stop the transfer.
     */
    HttpHandler downloadTask;
    private ProgressDialog progressDialog;
    private long startTime;
    private String downloadUrl;   //下载的Apk的下载路径
    private String currentVersion;   //当前的版本名字
    private String latestVersion;   //获取的最新的版本
    private TextView versionNameLabel;
    /**
     * Single file name under SystemConst.BASE_DIR used by downloadApk, installDownloadedApk and
     * onDestroyView, so all three address the same file.
     */
    private String apkFileName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutId = R.layout.version_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        versionNameView = (TextView) mVRoot.findViewById(R.id.tv_about_version_name);
        updateLayout = (RelativeLayout) mVRoot.findViewById(R.id.lay_about_update);
        versionNameLabel = (TextView) mVRoot.findViewById(R.id.tv_about_version_name);
        mainHandler = new Handler();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        //注意这里下载下来的存储路径
        apkFileName = "fuzhaouhua.apk";
        mainHandler = new Handler();
    }

    @Override
    protected void initValue() {
        currentVersion = AppInfoUtils.getVersionName(getActivity());  //获取当前的版本名字
        String version_name_text = getString(R.string.text_about_version, currentVersion);
        versionNameLabel.setText(version_name_text);
        // downloadApk calls download on this instance, so it has to exist before the first update
        // click.
        httpManager = new HttpUtils();
    }

    @Override
    protected void initBaseValue() {

    }

    @Override
    protected void initEvent() {
        updateLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_about_update) {
            //检测APP版本的更新
            checkVersion(currentVersion);
        }
    }

    /**
     * 检测版本
     * 判断网络请求的最新版本与本地版本名对比一致否，不一致则提示下载更新
     */
    public void checkVersion(final String currentVersion) {
        // The callbacks below run only after the response arrives, so latestVersion and
        // downloadUrl are not yet filled when this method returns.
        String url = String.format(SystemConst.VER_SION_URL);
        VolleyHttpUtil.init(getActivity());
        VolleyHttpUtil.get(url, new SuccessCallback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean bean) {
                handleResult(bean);
            }

            public void handleResult(VersionBean bean) {
                // A codeState other than 1 ends the check with no message; otherwise only the
                // first data entry is read, for both the version and the relative download path.
                if (bean.getCodeState() == 1) {
                    latestVersion = bean.getData().get(0).getVersion();   //获取的最新的版本号
                    downloadUrl = bean.getData().get(0).getUrl();
                    // Any difference counts as an update, not only a newer version: with local
                    // "1.2" and server "1.3" or "1.1" the dialog appears, while "1.2" against
                    // "1.2" shows the already-latest toast.
                    if (!currentVersion.equals(latestVersion)) {
                        showUpdateDialog();
                    } else {
                        ToastUtil.show(Assistant.getContext(), getString(R.string.text_about_edition, currentVersion));
                    }
                }
            }
        }, new ToastErrorHandler(getActivity()) {
            @Override
            public void onError(String msg) {
                ToastUtil.show(Assistant.getContext(), msg);
            }
        });
    }

    //显示更新的对话框
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.update_tip));
        builder.setPositiveButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is only shown from checkVersion's success path, so downloadUrl here
                // holds the relative path from the server reply, joined onto HOST_URL.
                downloadApk(SystemConst.HOST_URL + downloadUrl);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Builds a new progress dialog on each call, replacing the one made in initView, then starts
     * the download into BASE_DIR/apkFileName.
     */
    private void downloadApk(String url) {
        //注意这里下载下来的存储路径
        String destination = new File(SystemConst.BASE_DIR, apkFileName).getAbsolutePath();//apk下载的位置
        ToastUtil.log("file", destination);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);   //设置是否为精确的进度条
        // Back key and outside touches are blocked, so the dialog's cancel button is the user's
        // way out, and it both dismisses and stops the transfer.
        progressDialog.setCancelable(false);      //设置进度条是否可以按退回键取消
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.setButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!downloadTask.isStopped()) {
                    downloadTask.stop();
                }
            }
        });
        progressDialog.show();
        // Dismissal from any source, including the dismiss calls in onSuccess and onFailure,
        // reaches this listener, which stops the task when the handle does not report it stopped.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                ToastUtil.log("setOnDismissListener()", "" + downloadTask.isStopped());
                if (!downloadTask.isStopped()) {
                    downloadTask.stop();
                }
            }
        });
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                ToastUtil.log("setOnCancelListener()", "" + downloadTask.isStopped());
                if (!downloadTask.isStopped()) {
                    downloadTask.stop();
                }
            }
        });

        // The returned handle is kept in downloadTask so the dialog listeners registered above can
        // stop this transfer.
        downloadTask = httpManager.download(url, destination, true, true, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                super.onStart();
                ToastUtil.log("onStart()", "onStart");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                ToastUtil.log("onLoading()", "onLoading");
                super.onLoading(total, current, isUploading);
                float downSize = current;
                float totalSize = total;
                // Example: current 5242880 and total 10485760 bytes give 5.0 and 10.0 after
                // dividing by 1024 twice and rounding half up to two decimals, progress 50, and
                // the label "5.0M/10.0M".
                final float progressSize = new BigDecimal(downSize / 1024f / 1024f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                final float totalKSize = new BigDecimal(totalSize / 1024f / 1024f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                // Float division keeps the fraction before scaling to 0..100; dividing the two
                // longs directly would give 0 until the download finished.
                int progress = (int) (downSize / totalSize * 100);
                ToastUtil.log("当前进度", "" + progress + "  " + current + "   " + total);
                progressDialog.setProgress(progress);
                progressDialog.setProgressNumberFormat(progressSize + "M" + "/" + totalKSize + "M");
            }

            @Override
            public void onSuccess(final ResponseInfo<File> responseInfo) {
                // The dialog is dismissed only while the host activity exists and is not finishing
                // and the dialog is still showing.
                if (getActivity() != null && !getActivity().isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                installDownloadedApk();
                ToastUtil.log("onSuccess", responseInfo.toString());
                ToastUtil.show(getActivity(), "下载成功");
            }

            @Override
            public void onFailure(HttpException error, final String msg) {
                ToastUtil.log("onFailure()", error.getMessage() + "---------onFailure:" + msg);
                if (getActivity() != null && !getActivity().isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                //SDcard上已存在该文件，则不启动下载线程、直接进行安装
                if (msg.contains("maybe the file has downloaded completely")) {
                    installDownloadedApk();
                }
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                ToastUtil.log("onCancelled()", "" + downloadTask.getState());
            }
        });
    }


    /**
     * 安装下载的Apk文件
     */
    private void installDownloadedApk() {
        // Posted to mainHandler so cancel and install run on that handler's thread instead of
        // inside the download callback; cancel fires the dialog's cancel listener and then
        // dismisses it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.cancel();
                //取消Dialog对话框的显示
                installApk(getContext(), SystemConst.BASE_DIR, apkFileName);
            }
        });
    }



    void launchInstaller() {
        File file = new File(SystemConst.BASE_DIR, apkFileName);
        if (!isSignedAsThisApp(getActivity(), file)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), "com.bin.fzh.fileprovider", file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ToastUtil.show(getActivity(), "VERSION=" + Build.VERSION.SDK_INT);
    }

    //安装apk
    public void installApk(Context context, String filePath, String fileName) {
        // Nothing happens for a null context or an empty directory path; a missing file or a
        // failed signature check also returns without starting an activity.
        if (context == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        Intent intent;
        File file = new File(filePath, fileName);
        if (!isSignedAsThisApp(context, file)) {
            return;
        }

        if (Build.VERSION.SDK_INT < 24) {
            Log.v("", "7.0以下，正在安装apk...");
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

        } else {     //provider authorities

            Log.v("", "7.0以上，正在安装apk...");
            Uri apkUri = FileProvider.getUriForFile(context, "com.bin.fzh.fileprovider", file);

            //Granting Temporary Permissions to a URI
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        }
        // Uses the fragment's own startActivity rather than the passed context, so the fragment
        // must still be attached to an activity.
        startActivity(intent);
    }

    /**
     * Accepts the archive only when its package name equals this app's and its set of signing
     * certificates equals the installed app's set. Example: an APK with the right package name but
     * signed by another key yields different sets and false, so installApk starts nothing. A
     * missing file, an unparsable archive, an empty signature list or a failed lookup of the app's
     * own package also gives false.
     */
    private boolean isSignedAsThisApp(Context context, File file) {
        if (context == null || !file.exists()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Comparing HashSets makes the result independent of the order in which each
            // PackageInfo lists its signatures.
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 再退出该界面的时候将下载下来的文件删除
     *
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Deleting here means a later visit starts without an earlier copy at this path.
        File file = new File(SystemConst.BASE_DIR, apkFileName);
        if (file.exists()) {
            file.delete();
        }
    }
}
