/*
 * Handles each error by logging its message at debug level and showing a short toast to the user.
 */
package com.bin.fzh.f.error;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.bin.fzh.R;

public class ToastErrorHandler extends ErrorHandler{

    private Activity activity;

    public ToastErrorHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        Log.d("error:", error);
        // The toast always shows the same resource string, so the error message itself appears
        // only in the log.
        Toast.makeText( this.activity,this.activity.getResources().getString(R.string.text_nodata),
                Toast.LENGTH_SHORT).show();
    }
}
