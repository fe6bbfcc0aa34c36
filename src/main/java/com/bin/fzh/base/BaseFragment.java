/*
 * Abstract base for fragments: onCreateView inflates mLayoutId, then runs initView, initValue,
 * initBaseValue and initEvent. The rest drives a step-by-step flow inside the container id given
 * by setRid: each step replaces that container and goes on the back stack, while mCurrentStep
 * counts the steps. lastStep rewinds to a new first step, and goRoot or busiFrameClear pop the
 * whole back stack.
 */
package com.bin.fzh.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void initView();

    protected abstract void initValue();

    protected abstract void initEvent();

    protected void initBaseValue() {
    }

    /**
     * Read by onCreateView, so it must hold a layout id before the view is created.
     */
    public int mLayoutId;

    public View mVRoot;

    /**
     * Container id used by setFirstStep and nextStep; WorkAreaFragment sets it in initBaseValue.
     */
    private int mRid;

    private int mCurrentStep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mVRoot = inflater.inflate(mLayoutId, container, false);
        mVRoot.setClickable(true);// 防止Fragment穿透点击
        initView();
        initValue();
        // initBaseValue runs after initValue, so a subclass that sets mRid there only has it from
        // this point on.
        initBaseValue();
        initEvent();

        return mVRoot;
    }

    public void setRid(int rid) {
        mRid = rid;
    }

    public void goRoot() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The count is read once before the loop; fm.popBackStack() is called that many times.
        int domeGoBackCount = fm.getBackStackEntryCount();
        for (int i = 0; i < domeGoBackCount; i++) {
            // popBackStack only queues a pop, so the entry count would not drop inside the loop;
            // that is why it was read up front.
            fm.popBackStack();
        }
    }

    public void goBack() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.popBackStack();
    }

    /**
     * 业务流程第一步
     * 
     * @param fragment
     */
    public void setFirstStep(Fragment fragment) {
        // mCurrentStep is reset to 1 here and incremented by nextStep. For example, after
        // setFirstStep and two nextStep calls it is 3, and lastStep calls fm.popBackStack() twice before
        // starting over at step 1.
        mCurrentStep = 1;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(mRid, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * 业务流程下一步
     * 
     * @param fragment
     */
    public void nextStep(Fragment fragment) {
        // The counter lives in this fragment instance, so only steps taken through this same
        // instance are counted.
        mCurrentStep++;
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(mRid, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * 业务流程上一步
     * 
     * @param fragment
     */
    public void lastStep(Fragment fragment) {
        for (int i = 0; i < mCurrentStep - 1; i++) {
            FragmentManager fm = getFragmentManager();
            fm.popBackStack();
        }
        // After the earlier steps are popped, the given fragment becomes the new step 1 and the
        // counter restarts at 1.
        setFirstStep(fragment);
    }

    /**
     * 清空业务流程
     */
    public void busiFrameClear() {
        // Same as goRoot, but through getFragmentManager rather than the activity's manager.
        FragmentManager fm = getFragmentManager();
        int domeGoBackCount = fm.getBackStackEntryCount();
        for (int i = 0; i < domeGoBackCount; i++) {
            fm.popBackStack();
        }
    }

}
