/*
 * Base for fragments shown in R.id.work_area: initBaseValue points BaseFragment's step methods at
 * that container, and showFragment swaps content without a back stack entry. The busiFrame methods
 * push, pop or clear steps on a FragmentManager the caller supplies.
 */
package com.bin.fzh.base;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bin.fzh.R;

/**
 * 业务功能Fragment 所有业务功能Fragment父类
 */
public abstract class WorkAreaFragment extends BaseFragment {

    @Override
    public void initBaseValue() {
        setRid(R.id.work_area);
    }

    protected void showFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.work_area, fragment);
        // No addToBackStack, so Back does not return to the replaced fragment.
        ft.commit();
    }

    /**
     * 处理业务流程
     */
    protected void busiFrameStep(FragmentManager fm, Fragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.work_area, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    protected void busiFramePrev(FragmentManager fm) {
        fm.popBackStack();
    }

    protected void busiFrameClear(FragmentManager fm) {
        int domeGoBackCount = fm.getBackStackEntryCount();
        for (int i = 0; i < domeGoBackCount; i++) {
            fm.popBackStack();
        }
    }

    /**
     * 按键处理，默认不拦截
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, leaving the key unhandled; subclasses override this to consume keys.
        return false;
    }

}
