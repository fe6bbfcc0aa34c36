package com.bin.fzh.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.h.a.d;
import androidx.h.a.i;
import androidx.h.a.q;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends d {

    protected abstract void initView();

    protected abstract void initValue();

    protected abstract void initEvent();

    protected void initBaseValue() {
    }

    public int mLayoutId;

    public View mVRoot;

    private int mRid;

    private int mCurrentStep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mLayoutId must be set by the subclass before the view is created. The hooks then run in
        // order initView, initValue, initBaseValue, initEvent, so initBaseValue values such as
        // mRid are not yet set in the first two.
        mVRoot = inflater.inflate(mLayoutId, container, false);
        mVRoot.setClickable(true);// 防止Fragment穿透点击
        initView();
        initValue();
        initBaseValue();
        initEvent();

        return mVRoot;
    }

    public void setRid(int rid) {
        mRid = rid;
    }

    public void goRoot() {
        i fm = getActivity().getSupportFragmentManager();
        // The count is read once before the loop; fm.d() is called that many times.
        int domeGoBackCount = fm.f();
        for (int i = 0; i < domeGoBackCount; i++) {
            fm.d();
        }
    }

    public void goBack() {
        i fm = getActivity().getSupportFragmentManager();
        fm.d();
    }

    /**
     * 业务流程第一步
     * 
     * @param fragment
     */
    public void setFirstStep(d fragment) {
        // mCurrentStep is reset to 1 here and incremented by nextStep. For example, after
        // setFirstStep and two nextStep calls it is 3, and lastStep calls fm.d() twice before
        // starting over at step 1.
        mCurrentStep = 1;
        i fm = getActivity().getSupportFragmentManager();
        q ft = fm.a();
        // mRid must be set through setRid first, otherwise the container id is 0.
        ft.b(mRid, fragment);
        ft.a((String) null);
        ft.i();
    }

    /**
     * 业务流程下一步
     * 
     * @param fragment
     */
    public void nextStep(d fragment) {
        mCurrentStep++;
        // Unlike setFirstStep, this uses getFragmentManager rather than the activity's manager.
        i fm = getFragmentManager();
        q ft = fm.a();
        ft.b(mRid, fragment);
        ft.a((String) null);
        ft.i();
    }

    /**
     * 业务流程上一步
     * 
     * @param fragment
     */
    public void lastStep(d fragment) {
        for (int i = 0; i < mCurrentStep - 1; i++) {
            i fm = getFragmentManager();
            fm.d();
        }
        setFirstStep(fragment);
    }

    /**
     * 清空业务流程
     */
    public void busiFrameClear() {
        i fm = getFragmentManager();
        int domeGoBackCount = fm.f();
        for (int i = 0; i < domeGoBackCount; i++) {
            fm.d();
        }
    }

}
