/*
 * Builds, without an XML layout, a dialog with a spinning ProgressBar above a message, styled by
 * R.style.loading_dialog; the caller decides when to show and dismiss it.
 */
package com.bin.fzh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bin.fzh.R;

/**
 * 加载中对话框：转圈加提示文字
 */
public class LoadingDialogs {

    public static Dialog createLoadingDialog(Context context, String msg) {
        // 20 dp converted to pixels from the display density, e.g. 40 px of padding at density
        // 2.0; the cast drops any fraction.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView tipText = new TextView(context);
        tipText.setText(msg);
        layout.addView(tipText);

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setContentView(layout);
        return loadingDialog;
    }
}
