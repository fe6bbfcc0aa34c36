/*
 * Hosts SceneDialogFragment2 inside the shared activity_base layout and keeps a reference to it.
 * initView replaces the fl_base container, commits, and shows the header with this screen's title.
 * It reports no analytics page events.
 */
package com.bin.fzh.module.index;

import androidx.fragment.app.FragmentTransaction;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;

public class SceneDailogActivity extends BaseActivity {
    private SceneDialogFragment2 sceneFragment;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_base);
    }

    @Override
    protected void initView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        sceneFragment = new SceneDialogFragment2();
        transaction.replace(R.id.fl_base, sceneFragment);
        transaction.commit();
        setHeadVisable(true);
    }

    @Override
    public void setHeadVisable(boolean isShow) {
        // The title is set after the base call, whatever the value of isShow.
        super.setHeadVisable(isShow);
        mTitle.setText("实用900句");

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initValue() {


    }
}
