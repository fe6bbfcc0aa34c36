/*
 * Callbacks for one HttpRequest: success body, failure text, or cancellation.
 */
package com.bin.fzh.net.request.callback;

/**
 * HttpRequest 单个请求的结果回调
 */
public interface ResultCallback {

    void onResultSuccess(String result);

    void onResultFail(String result);

    void onResultCancelled();
}
