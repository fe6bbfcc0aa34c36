/*
 * Hosts EveryDayFragment inside the shared activity_base layout. initView puts a new fragment into
 * the fl_base container, commits, and turns on the header, whose title this class sets. onResume
 * and onPause report page start and end to Umeng analytics under the activity's name.
 */
package com.bin.fzh.module.index;

import androidx.fragment.app.FragmentTransaction;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class EveryDayActivity extends BaseActivity{

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_base);
    }

    @Override
    protected void initView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        EveryDayFragment fragment = new EveryDayFragment();
        transaction.replace(R.id.fl_base, fragment);
        transaction.commit();
        setHeadVisable(true);
    }

    @Override
    public void setHeadVisable(boolean isShow) {
        // The base method runs first, then the title text is set. The title is set whether isShow
        // is true or false.
        super.setHeadVisable(isShow);
        mTitle.setText("每日一句");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initValue() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EveryDayActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EveryDayActivity");
    }
}
