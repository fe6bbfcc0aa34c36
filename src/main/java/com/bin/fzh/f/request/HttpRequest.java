/*
 * Sends HTTP requests through xUtils to paths appended to a fixed base URL. Requests go either one
 * at a time, with results passed to a ResultCallback, or as an indexed batch, with each item's
 * result passed to a RequestCallback along with its position. Parameters become query-string
 * entries for GET and body fields for any other method, and files are always added as body fields.
 * One loading dialog is shared by every request on the instance. It is shown when a request starts
 * and dismissed on failure, on cancellation, on success of a single request, or once the batch's
 * success count equals the number of paths. Each callback overwrites the result field, and each
 * send overwrites the call field.
 */
package com.bin.fzh.f.request;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.bin.fzh.R;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.net.request.callback.RequestCallback;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.DialogUtils;
import com.bin.fzh.util.ToastUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpRequest {
    private Activity activity;
    /**
     * Holds the last response body or failure message. It is overwritten by whichever callback
     * runs most recently, so during a batch it holds only the latest item's text.
     */
    private String result = "";
    private Context context;
    /**
     * Controls whether batch requests show the dialog; single sends ignore it. It starts true and
     * is only set false once a batch item without parameters or files starts. After that, every
     * later batch request on this instance skips showing the dialog.
     */
    private boolean showDialog = true;
    private Dialog loadingDialog;
    /**
     * Receives per-item batch results. It must be set before any batch response arrives, because
     * the batch callbacks call it without a null check.
     */
    private RequestCallback uploadListener;
    /**
     * Receives single-request results. The send callbacks call it without a null check, so set it
     * before calling send.
     */
    private ResultCallback resultListener;

    /**
     * Counts the successes of the current batch; each batch starts it again at 0. Failures and
     * cancellations do not add to it.
     */
    private int completedCount = 0;

    /**
     * Handler of the most recent request. A batch overwrites it once per path, so after a batch it
     * refers only to the last path's request.
     */
    public HttpHandler<String> call;

    public void setUploadListener(RequestCallback listener) {
        this.uploadListener = listener;
    }

    public HttpRequest(Context context) {
        // Passes a null dialog, so the default loading dialog is built.
        this(context, null);
    }

    // Without a dialog of its own, a default loading dialog is created
    public HttpRequest(Context context, Dialog loadingDialog) {
        this.context = context;
        // The cast requires an Activity; any other Context throws ClassCastException here, before
        // a dialog is created.
        this.activity = (Activity) context;
        if (loadingDialog == null) {
            this.loadingDialog = DialogUtils.createLoadingDialog(activity,
                    context.getResources().getString(R.string.toast_loadingdata));
        } else {
            this.loadingDialog = loadingDialog;

        }

    }

    public HttpHandler<String> getCall() {
        return call;
    }

    public void setCall(HttpHandler<String> call) {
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

    /**
     * This overload stores a ResultCallback as resultListener. The HttpHandler overload above is
     * the one that sets call.
     */
    public void setCall(ResultCallback listener) {
        setResultListener(listener);
    }

    /**
     * 不需要参数，请求数据send的地方就只要一个方法即可
     */
    public void send(HttpMethod type, String path) {
        // With both maps null, send takes the branch that issues the request without a
        // RequestParams object.
        send(type, path, null, null);
    }

    /**
     * 如果有参数就一个参数的重载方法
     */
    public void sendWithParams(HttpMethod type, String path, Map<String, String> params) {
        // Files stay null, so a non-null params map always goes through the RequestParams branch,
        // even if it is empty.
        send(type, path, params, null);
    }

    public void send(HttpMethod type, String path, Map<String, String> params,
                      Map<String, File> files) {
        // A new client is created per call with a 50000 ms timeout; batch requests use 5000 ms.
        HttpUtils http = new HttpUtils(50000);
        // A zero cache expiry makes each call go to the network instead of being answered from
        // xUtils' cached responses.
        http.configCurrentHttpCacheExpiry(0L);

        // The path is concatenated onto SystemConst.MIAN_URL with no separator inserted or
        // checked.
        final String url = SystemConst.MIAN_URL + path;
        ToastUtil.logMessage("url-->" + url);
        RequestParams para = new RequestParams();
        if (params != null) {
            Iterator iter = params.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next().toString();
                String value = params.get(key);
                // GET puts each pair in the query string, and every other method sends it as a
                // body field. For example, GET with {id=3} adds id=3 to the URL, while POST sends
                // id=3 in the body.
                if (type.equals(HttpMethod.GET)) {
                    para.addQueryStringParameter(key, value);
                } else {
                    para.addBodyParameter(key, value);
                }
            }
        }
        if (files != null) {
            Iterator iter = files.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next().toString();
                File file = files.get(key);
                // Files are added as body fields whatever the method is.
                para.addBodyParameter(key, file);
            }
        }

        // Only when both maps are null is the request sent without parameters. An empty but
        // non-null map takes the else branch with an empty RequestParams.
        if (params == null && files == null) {
            call = http.send(type, url, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Showing only when not already visible lets overlapping requests share the
                    // dialog without repeated show calls.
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
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    // The body is stored before notifying, so getResult called inside the listener
                    // returns this response.
                    result = responseInfo.result;
                    resultListener.onResultSuccess(result);


                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    // On failure, result holds the library's message string rather than a response
                    // body.
                    result = msg;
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
                    // Cancellation notifies the listener without changing result.
                    resultListener.onResultCancelled();
                }
            });
        } else {
            call = http.send(type, url, para, new RequestCallBack<String>() {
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
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Dismissal is wrapped so that an exception from the dialog still lets the
                    // listener be notified below.
                    try {
                        if (loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result = responseInfo.result;
                    resultListener.onResultSuccess(result);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    try {
                        if (loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result = msg;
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
     * With no parameters or files, every item goes through the branch that sends without
     * RequestParams. That branch also clears showDialog.
     */
    public void sendBatch(HttpMethod type, String[] path) {
        sendBatchWithFiles(type, path, null, null);
    }


    public void sendBatchWithParams(HttpMethod type, String[] path, ArrayList<HashMap<String, String>> paramsList) {
        sendBatchWithFiles(type, path, paramsList, null);

    }


    /**
     * @param type       请求类型
     * @param path       请求地址数组
     * @param paramsList 请求参数，按下标与path对应
     * @param files      请求的上传文件集合，按下标与path对应
     */
    public void sendBatchWithFiles(HttpMethod type, String[] path,
                                   ArrayList<HashMap<String, String>> paramsList,
                                   ArrayList<HashMap<String, File>> files) {
        // A single client with a 5000 ms timeout serves every path in the loop.
        HttpUtils http = new HttpUtils(5000);
        http.configCurrentHttpCacheExpiry(0L);
        // The count is reset so a new batch starts at zero. A batch started before the previous
        // one finishes shares this counter with it.
        completedCount = 0;


        // start get the params
        for (int i = 0; i < path.length; i++) {
            // These final copies are captured by the anonymous callbacks, which report the index
            // back as position.
            final int position = i;
            final String url = SystemConst.MIAN_URL + path[i];

            RequestParams para = new RequestParams();
            HashMap<String, String> params = null;
            HashMap<String, File> file = null;
            // A non-empty list must have an entry at every path index, or get(i) throws
            // IndexOutOfBoundsException; entries themselves may be null.
            if (paramsList != null && paramsList.size() > 0) {
                params = paramsList.get(i);
            }
            // Files follow the same indexing rule as paramsList; a null entry leaves this item
            // without uploads.
            if (files != null && files.size() > 0) {
                file = files.get(i);
            }

            if (params != null) {
                Iterator iter = params.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next().toString();
                    String value = params.get(key);

                    if (type.equals(HttpMethod.GET)) {
                        para.addQueryStringParameter(key, value);
                    } else {
                        para.addBodyParameter(key, value);
                    }
                }
            }
            if (file != null) {
                Iterator iter = file.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next().toString();
                    File filePath = file.get(key);
                    para.addBodyParameter(key, filePath);
                }
            }

            // Non-empty params win, and any files for the same index travel in para too. Otherwise
            // non-empty files are sent. Otherwise the request goes out without para, which drops
            // an empty params map.
            if (params != null && params.size() != 0) {
                call = http.send(type, url, para, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Each item tries to show the shared dialog as it starts. The isShowing
                        // check keeps it from being shown again while already visible.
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
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Successes are counted across all items of the batch. For example, with
                        // three paths the dialog stays up after the first and second successes and
                        // is dismissed at the third.
                        completedCount++;

                        // The count is compared with the full path count, so after any failed item
                        // this equality is not reached. The failure callbacks dismiss the dialog
                        // instead.
                        if (completedCount == path.length) {
                            try {
                                // This branch dismisses only while the activity is not finishing;
                                // the other two branches dismiss without that check.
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
                        // Every item overwrites the shared result, so per-item text should be
                        // taken from the listener argument rather than from getResult.
                        result = responseInfo.result;
                        ToastUtil.logTagged("进入此有map参数的方法", position + "," + result);
                        uploadListener.onItemSuccess(result, position);

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A single item's failure dismisses the shared dialog at once, even while
                        // other items are still running.
                        try {
                            if (loadingDialog != null) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result = msg;
                        // Failures do not increment completedCount, so they never count toward the
                        // dismissal threshold.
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
                        // Cancellation reports no position, so the listener cannot tell which item
                        // was cancelled.
                        uploadListener.onCancelled();
                    }
                });
            } else if (file != null && file.size() != 0) {

                // This branch is reached only when params is null or empty, so para holds just
                // this item's files.
                call = http.send(type, url, para, new RequestCallBack<String>() {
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
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        completedCount++;
                        // The same dismissal threshold as the params branch, but without the
                        // activity-finishing check.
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
                        result = responseInfo.result;
                        // The item's index is logged with the body so that out-of-order
                        // completions can be matched to their paths.
                        ToastUtil.logTagged("params onSuccess", "pos:" + position + "," + result);
                        uploadListener.onItemSuccess(result, position);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        try {
                            if (loadingDialog != null) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result = msg;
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
                // Neither map has entries, so the request is sent without para, even if an empty
                // params map was given.
                call = http.send(type, url, new RequestCallBack<String>() {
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
                        // This is cleared after the first such item starts. From then on, every
                        // batch item in all three branches skips showing the dialog for the life
                        // of this instance.
                        showDialog = false;
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Successes here are counted the same way as in the other branches, so a
                        // batch mixing branch types still reaches path.length.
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

                        result = responseInfo.result;
                        ToastUtil.logTagged("onSuccess", "pos:" + position + "," + result);
                        uploadListener.onItemSuccess(result, position);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        try {
                            if (loadingDialog != null) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result = msg;
                        // The failure message goes to the listener with this item's position, and
                        // the item is not counted.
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
                        // As in the other branches, the dialog is dismissed before the listener
                        // learns of the cancellation, and no position is given.
                        uploadListener.onCancelled();

                    }
                });

            }
        }
    }
}
