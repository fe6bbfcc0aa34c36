/*
 * Receives the per-item outcome of a batch of HttpRequest calls, plus one cancellation signal.
 */
package com.bin.fzh.net.request.callback;

/**
 * HttpRequest 批量请求的回调，position 为请求地址在数组中的下标
 */
public interface RequestCallback {

    void onItemSuccess(String result, int position);

    void onItemFail(String result, int position);

    void onCancelled();
}
