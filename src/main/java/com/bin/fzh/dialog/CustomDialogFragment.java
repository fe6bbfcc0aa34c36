/*
 * Ties a CustomDialog to a Fragment's lifecycle: onCreate builds and shows a dialog titled with
 * the app name whose OK button dismisses it, and onDestroy dismisses it again so the dialog does
 * not outlive the fragment.
 */
package com.bin.fzh.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bin.fzh.R;
import com.bin.fzh.view.CustomDialog;

/**
 * 以 Fragment 方式显示的 CustomDialog，随 Fragment 一起关闭
 */
public class CustomDialogFragment extends Fragment {

    private CustomDialog dialog;

    public void show(FragmentManager manager, String tag) {
        // Container id 0 attaches the fragment without placing any view; it is added only so
        // onCreate and onDestroy run.
        manager.beginTransaction().add(0, this).commit();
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
