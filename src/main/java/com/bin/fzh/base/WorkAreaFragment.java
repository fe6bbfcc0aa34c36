package com.bin.fzh.base;

import android.view.KeyEvent;

import androidx.h.a.d;
import androidx.h.a.i;
import androidx.h.a.q;

import com.bin.fzh.R;

/**
 * 业务功能Fragment 所有业务功能Fragment父类
 */
public abstract class WorkAreaFragment extends BaseFragment {

    @Override
    public void initBaseValue() {
        // Gives the BaseFragment step methods the R.id.work_area container. It runs after initView
        // and initValue.
        setRid(R.id.work_area);
    }

    protected void showFragment(d fragment) {
        i fm = getFragmentManager();
        // Unlike busiFrameStep, this skips ft.a(null).
        q ft = fm.a();
        ft.b(R.id.work_area, fragment);
        ft.i();
    }

    /**
     * 处理业务流程
     */
    protected void busiFrameStep(i fm, d fragment) {
        q ft = fm.a();
        ft.b(R.id.work_area, fragment);
        ft.a((String) null);
        ft.i();
    }

    protected void busiFramePrev(i fm) {
        fm.d();
    }

    protected void busiFrameClear(i fm) {
        int domeGoBackCount = fm.f();
        for (int i = 0; i < domeGoBackCount; i++) {
            fm.d();
        }
    }

    /**
     * 按键处理，默认不拦截
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
