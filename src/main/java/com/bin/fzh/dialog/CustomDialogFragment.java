package com.bin.fzh.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.h.a.d;
import androidx.h.a.i;

import com.bin.fzh.R;
import com.bin.fzh.view.CustomDialog;

/**
 * 以 Fragment 方式显示的 CustomDialog，随 Fragment 一起关闭
 */
public class CustomDialogFragment extends d {

    private CustomDialog dialog;

    public void show(i manager, String tag) {
        manager.a().a(0, this).i();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new CustomDialog.Builder(getActivity())
                .setTitleRes(R.string.app_name)
                .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onDestroy() {
        dialog.dismiss();
        super.onDestroy();
    }
}
