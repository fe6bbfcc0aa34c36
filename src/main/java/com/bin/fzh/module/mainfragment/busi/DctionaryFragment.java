/*
 * Shows a tabbed dictionary screen whose three pages are child fragments for searching by
 * character, by pinyin and by radical, in a ViewPager driven by a PagerSlidingTabStrip. initView
 * finds the pager and tab strip inside mVRoot. initValue then attaches the adapter and styles the
 * strip, so it depends on initView having run first. Page visibility is reported to MobclickAgent
 * from the resume, pause and hidden-change callbacks. The NetStateListener callbacks and the click
 * handler are accepted and do nothing.
 */
package com.bin.fzh.module.mainfragment.busi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.base.WorkAreaFragment;
import com.bin.fzh.module.dctionary.BushouSearchFragment;
import com.bin.fzh.module.dctionary.HanziSearchFragment;
import com.bin.fzh.module.dctionary.PinyinSearchFragment;
import com.bin.http.NetStateListener;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.view.PagerSlidingTabStrip;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DctionaryFragment extends WorkAreaFragment implements View.OnClickListener,NetStateListener {

    private PagerSlidingTabStrip mPagerSlidingTabStrip;

    private ViewPager mViewPager;
    private List<Fragment> fragments=new ArrayList<Fragment>();
    /**
     * Created lazily by MyPagerAdapter.getItem and then reused, so repeated getItem calls for one
     * position return the same instance.
     */
    public HanziSearchFragment hzSearchFragment;
    public PinyinSearchFragment pySearchFragment;
    public BushouSearchFragment bsSearchFragment;
    public static BaseFragment newInstance() {
        return new DctionaryFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before delegating, so the id is already set when the inherited onCreateView
        // runs.
        mLayoutId=R.layout.fragment_viewpage;
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause in onPause, so each visible period is recorded as one
        // start and one end.
        MobclickAgent.onPageStart("DctionaryFragment");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DctionaryFragment");
        MobclickAgent.onPause(getActivity());
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing or hiding a fragment through a transaction does not call onResume or onPause, so
        // page start and end are also recorded here.
        super.onHiddenChanged(hidden);
        if(hidden){
            MobclickAgent.onPageEnd("DctionaryFragment");
        }else{
            MobclickAgent.onPageStart("DctionaryFragment");
        }
    }
    @Override
    protected void initView() {

        // mVRoot must already hold the inflated fragment_viewpage layout, or these lookups return
        // null.
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) mVRoot.findViewById(R.id.tabs);
        mViewPager = (ViewPager) mVRoot.findViewById(R.id.viewpager);
        ToastUtil.logE("Fragment"," DctionaryFragmentinitView=============================");
    }

    @Override
    protected void initValue() {

       // The adapter is attached before the strip is styled, and both steps use views found in
       // initView.
       initFragmentPager();

        initTabsValue();
    }

    @Override
    protected void initEvent() {



    }



    @Override
    public void onClick(View v) {

    }
    public void initFragmentPager(){

        // The child fragment manager is used because the pages are nested inside this fragment,
        // not in the activity.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // The limit counts pages on each side of the current one, so with three pages all of them
        // stay alive while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
    }
    @SuppressLint("NewApi")
    private void initTabsValue() {
        // 底部游标颜色
        mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.title));
        // tab的分割线颜色
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.cut_line));
        mPagerSlidingTabStrip.setDividerPadding(15);
        // tab背景
        mPagerSlidingTabStrip.setBackgroundColor(getResources().getColor(R.color.divider1_color_f7));
        // tab线的高度
        mPagerSlidingTabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        // 游标高度
        mPagerSlidingTabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.title));
        // 文字大小
        mPagerSlidingTabStrip.setTextSize((int) getResources().getDimension(R.dimen.text_siez_16));

        mPagerSlidingTabStrip.setShouldExpand(true);
    }

    /**
     * Page titles and the page count both come from TITLES, so getCount returns 3 and getItem
     * handles positions 0 to 2.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = { "汉字查找" , "拼音查找", "部首查找" };

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Valid positions are 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position outside 0 to 2 falls through the switch and returns null.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    if (hzSearchFragment == null) {
                        hzSearchFragment = new HanziSearchFragment();
                    }
                    fragment = hzSearchFragment;
                    break;
                case 1:
                    if (pySearchFragment == null) {
                        pySearchFragment = new PinyinSearchFragment();
                    }
                    fragment = pySearchFragment;
                    break;
                case 2:
                    if (bsSearchFragment == null) {
                        bsSearchFragment = new BushouSearchFragment();
                    }
                    fragment = bsSearchFragment;
                    break;


            }
            return fragment;
        }
    }


    @Override
    public void operating(String str) {

    }

    @Override
    public void unconnInternet(String str) {

    }
    public void requestNetData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userName", "");
        params.addBodyParameter("passWord", "");
        RequestParams dc = new RequestParams();
        params.addBodyParameter("packageId","0");
    }


}
