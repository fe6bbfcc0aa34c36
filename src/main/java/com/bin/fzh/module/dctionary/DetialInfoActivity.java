/*
 * Detail screen that places a new WordDetailFragment into fl_base and sets up a header titled 字典
 * whose home button is relabelled 帮助. setRightBtn opens UseHelpActivity, and setLeftBtn closes the
 * screen with RESULT_REFRESH and an empty intent. The system back key closes the screen only when
 * the fragment's finishWithResult() returns true, so the fragment can handle back itself first.
 * Page timing is reported to analytics between onResume and onPause.
 */
package com.bin.fzh.module.dctionary;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.module.setting.UseHelpActivity;
import com.umeng.analytics.MobclickAgent;

public class DetialInfoActivity extends BaseActivity {

    private WordDetailFragment fragment;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_base);
    }

    @Override
    protected void initView() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // The field keeps this instance because onBackPressed calls it and needs it to be
        // non-null.
        fragment = new WordDetailFragment();
        fragmentTransaction.replace(R.id.fl_base, fragment);
        fragmentTransaction.commit();

        setHeadVisable(true);


    }

    @Override
    public void setHeadVisable(boolean isVisable) {
        super.setHeadVisable(isVisable);
        // These settings run after the base header setup, so they override what super set for the
        // title and the home button.
        mTitle.setText("字典");
        btnHome.setVisibility(View.VISIBLE);
        btnHome.setBackgroundResource(R.color.title);
        btnHome.setText("帮助");
        btnHome.setTextColor(getResources().getColor(R.color.white_text_color));
    }

    @Override
    protected void initValue() {

    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onResume() {
        super.onResume();
         /* 友盟页面统计 */
        MobclickAgent.onPageStart("DetialInfoActivity");
    }

    /**
     * 友盟页面统计
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DetialInfoActivity");
    }
    /**
     * 设置左边的按钮
     */
    @Override
    protected void setLeftBtn() {
        Intent intent = new Intent();
        // The intent carries no extras; only the result code reaches the caller.
        setResult(BaseActivity.RESULT_REFRESH, intent);
        finish();
    }
    /**
     * 设置右边边的按钮
     */
    @Override
    protected void setRightBtn() {
        IntentUtil.startActivity(this,UseHelpActivity.class);
    }

    @Override
    public void onBackPressed() {
        if (fragment.finishWithResult()) {
            super.onBackPressed();
        }
    }
}
