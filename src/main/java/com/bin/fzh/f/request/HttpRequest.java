package com.bin.fzh.f.request;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.b.a.c_2;
import com.b.a.e.a.d;
import com.b.a.e.b_2;
import com.b.a.e.c;
import com.b.a.e.b.b_2.a_2;
import com.bin.fzh.R;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.net.request.callback.RequestCallback;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.DialogUtils;
import com.bin.fzh.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Each instance shares one loading dialog, one result, one call handle and one success counter
 * across every request it sends, so batch callbacks all update the same state.
 */
public class HttpRequest {
    private Activity activity;
    /**
     * Holds the body of the latest success or the text of the latest failure; in a batch it is
     * whichever callback ran last.
     */
    private String result = "";
    private Context context;
    /**
     * Cleared by the first start of a batch request sent without params or files; after that no
     * batch request on this instance shows the dialog again.
     */
    private boolean showDialog = true;
    private Dialog loadingDialog;
    private RequestCallback uploadListener;
    private ResultCallback resultListener;

    /**
     * Counts the successes of the current batch; each batch starts it again at 0. Failures and
     * cancellations do not add to it.
     */
    private int completedCount = 0;

    /**
     * Only the most recently started request is kept here; in a batch, earlier handles are
     * overwritten.
     */
    public b_2<String> call;

    public void setUploadListener(RequestCallback listener) {
        this.uploadListener = listener;
    }

    public HttpRequest(Context context) {
        this(context, null);
    }

    // Without a dialog of its own, a default loading dialog is created
    public HttpRequest(Context context, Dialog loadingDialog) {
        this.context = context;
        // context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity) context;
        if (loadingDialog == null) {
            this.loadingDialog = DialogUtils.createLoadingDialog(activity,
                    context.getResources().getString(R.string.toast_loadingdata));
        } else {
            this.loadingDialog = loadingDialog;

        }

    }

    public b_2<String> getCall() {
        return call;
    }

    public void setCall(b_2<String> call) {
        this.call = call;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultListener(ResultCallback listener) {
        this.resultListener = listener;
    }

    public void setCall(ResultCallback listener) {
        setResultListener(listener);
    }

    /**
     * 不需要参数，请求数据send的地方就只要一个方法即可
     */
    public void send(a_2 type, String path) {
        send(type, path, null, null);
    }

    /**
     * 如果有参数就一个参数的重载方法
     */
    public void sendWithParams(a_2 type, String path, Map<String, String> params) {
        send(type, path, params, null);
    }

    /**
     * resultListener must be set before sending; every callback calls it without a null check. The
     * path is appended to SystemConst.MIAN_URL as-is, with no separator added.
     */
    public void send(a_2 type, String path, Map<String, String> params,
                      Map<String, File> files) {
        c_2 http = new c_2(50000);
        http.b(0L);

        final String url = SystemConst.MIAN_URL + path;
        ToastUtil.logMessage("url-->" + url);
        c para = new c();
        if (params != null) {
            Iterator iter = params.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next().toString();
                String value = params.get(key);
                // GET parameters go through para.c and every other method through para.d; files go
                // through para.a for any method.
                if (type.equals(a_2.GET)) {
                    para.c(key, value);
                } else {
                    para.d(key, value);
                }
            }
        }
        if (files != null) {
            Iterator iter = files.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next().toString();
                File file = files.get(key);
                para.a(key, file);
            }
        }

        // Only when both maps are null is para left out; a non-null empty map still takes the
        // second branch with an empty para.
        if (params == null && files == null) {
            call = http.a(type, url, new d<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Shown only when not already showing, so a dialog that is already open is not
                    // shown a second time.
                    if (loadingDialog != null) {
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    }
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                }

                @Override
                public void onSuccess(com.b.a.e.d<String> arg0) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    result = arg0.a;
                    resultListener.onResultSuccess(result);


                }

                @Override
                public void onFailure(com.b.a.d.c arg0, String arg1) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    result = arg1;
                    resultListener.onResultFail(result);

                }

                @Override
                public void onCancelled() {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    super.onCancelled();
                    resultListener.onResultCancelled();
                }
            });
        } else {
            call = http.a(type, url, para, new d<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (loadingDialog != null) {
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    }
                }

                @Override
                public void onSuccess(com.b.a.e.d<String> arg0) {
                    // The dismiss is wrapped so an exception from it cannot stop the listener from
                    // receiving the result.
                    try {
                        if (loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result = arg0.a;
                    resultListener.onResultSuccess(result);
                }

                @Override
                public void onFailure(com.b.a.d.c arg0, String arg1) {
                    try {
                        if (loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result = arg1;
                    resultListener.onResultFail(result);
                }

                @Override
                public void onCancelled() {
                    super.onCancelled();

                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    resultListener.onResultCancelled();
                }
            });
        }

    }


    /**
     * Batch form with no params or files; each path goes through the third branch below.
     */
    public void sendBatch(a_2 type, String[] path) {
        sendBatchWithFiles(type, path, null, null);
    }


    /**
     * Batch with params only; paramsList follows the rules of sendBatchWithFiles.
     */
    public void sendBatchWithParams(a_2 type, String[] path, ArrayList<HashMap<String, String>> paramsList) {
        sendBatchWithFiles(type, path, paramsList, null);

    }


    /**
     * @param type       请求类型
     * @param path       请求地址数组
     * @param paramsList 请求参数，按下标与path对应
     * @param files      请求的上传文件集合，按下标与path对应
     */
    public void sendBatchWithFiles(a_2 type, String[] path,
                                   ArrayList<HashMap<String, String>> paramsList,
                                   ArrayList<HashMap<String, File>> files) {
        // uploadListener must be set before calling; each callback uses it without a null check. A
        // non-empty paramsList or files list must hold at least path.length entries, or get(i)
        // throws IndexOutOfBoundsException; single entries may be null. An empty path array sends
        // nothing.
        c_2 http = new c_2(5000);
        http.b(0L);
        completedCount = 0;


        // start get the params
        for (int i = 0; i < path.length; i++) {
            // Copied to a final local so each callback reports the index of its own path.
            final int position = i;
            // Same URL rule as send: path[i] is appended to SystemConst.MIAN_URL unchanged.
            final String url = SystemConst.MIAN_URL + path[i];

            c para = new c();
            HashMap<String, String> params = null;
            HashMap<String, File> file = null;
            // An empty list is treated like null: no params for any path.
            if (paramsList != null && paramsList.size() > 0) {
                params = paramsList.get(i);
            }
            if (files != null && files.size() > 0) {
                file = files.get(i);
            }

            if (params != null) {
                Iterator iter = params.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next().toString();
                    String value = params.get(key);

                    if (type.equals(a_2.GET)) {
                        para.c(key, value);
                    } else {
                        para.d(key, value);
                    }
                }
            }
            if (file != null) {
                Iterator iter = file.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next().toString();
                    File filePath = file.get(key);
                    para.a(key, filePath);
                }
            }

            // Non-empty params win even when files are also given; those files still go out in
            // para. A path with only files takes the second branch, and one with neither takes the
            // third, which never uses para.
            if (params != null && params.size() != 0) {
                call = http.a(type, url, para, new d<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (showDialog) {
                            try {
                                if (loadingDialog != null && !loadingDialog.isShowing()) {
                                    loadingDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }

                    @Override
                    public void onSuccess(com.b.a.e.d<String> arg0) {
                        // Only successes count. With 3 paths the dialog closes after the third
                        // success; if one fails the count stops at 2 and onFailure has already
                        // closed it.
                        completedCount++;

                        if (completedCount == path.length) {
                            try {
                                // Dismiss is skipped while the activity is finishing.
                                if (activity != null) {
                                    if (!activity.isFinishing()) {
                                        if (loadingDialog != null) {
                                            if (loadingDialog.isShowing()) {
                                                loadingDialog.dismiss();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        result = arg0.a;
                        ToastUtil.logTagged("进入此有map参数的方法", position + "," + result);
                        // Reported per path with its index; the batch gives no single completion
                        // callback.
                        uploadListener.onItemSuccess(result, position);

                    }

                    @Override
                    public void onFailure(com.b.a.d.c arg0, String arg1) {
                        // Any single failure closes the shared dialog at once, even while other
                        // paths in the batch are still running.
                        try {
                            if (loadingDialog != null) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result = arg1;
                        uploadListener.onItemFail(result, position);

                    }

                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                        try {
                            if (loadingDialog != null) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        System.out.println("upload oncancel");
                        // Cancellation reports no position, so the listener cannot tell which path
                        // was cancelled.
                        uploadListener.onCancelled();
                    }
                });
            } else if (file != null && file.size() != 0) {

                call = http.a(type, url, para, new d<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (showDialog) {
                            try {
                                if (loadingDialog != null && !loadingDialog.isShowing()) {
                                    loadingDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(com.b.a.e.d<String> arg0) {
                        completedCount++;
                        if (completedCount == path.length) {
                            try {
                                if (loadingDialog != null) {
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        result = arg0.a;
                        ToastUtil.logTagged("params onSuccess", "pos:" + position + "," + result);
                        uploadListener.onItemSuccess(result, position);
                    }

                    @Override
                    public void onFailure(com.b.a.d.c arg0, String arg1) {
                        try {
                            if (loadingDialog != null) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result = arg1;
                        uploadListener.onItemFail(result, position);
                    }

                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                        try {
                            if (loadingDialog != null) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        uploadListener.onCancelled();
                    }
                });
            } else {
                call = http.a(type, url, new d<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (showDialog) {
                            try {
                                if (loadingDialog != null && !loadingDialog.isShowing()) {
                                    loadingDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after the first show, so later starts on this instance, in every
                        // batch branch, skip showing the dialog.
                        showDialog = false;
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);

                    }

                    @Override
                    public void onSuccess(com.b.a.e.d<String> arg0) {
                        completedCount++;
                        if (completedCount == path.length) {
                            try {
                                if (loadingDialog != null) {
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        result = arg0.a;
                        ToastUtil.logTagged("onSuccess", "pos:" + position + "," + result);
                        uploadListener.onItemSuccess(result, position);
                    }

                    @Override
                    public void onFailure(com.b.a.d.c arg0, String arg1) {
                        try {
                            if (loadingDialog != null) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result = arg1;
                        uploadListener.onItemFail(result, position);

                    }

                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                        try {
                            if (loadingDialog != null) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        uploadListener.onCancelled();

                    }
                });

            }
        }
    }
}
