/*
 * Delegates to LoadingDialogs.createLoadingDialog with the same context and message and returns
 * that dialog.
 */
package com.bin.fzh.util;

import android.app.Dialog;
import android.content.Context;

import com.bin.fzh.dialog.LoadingDialogs;

/**
 * 同 LoadingDialogs
 */
public class DialogUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        return LoadingDialogs.createLoadingDialog(context, msg);
    }
}
