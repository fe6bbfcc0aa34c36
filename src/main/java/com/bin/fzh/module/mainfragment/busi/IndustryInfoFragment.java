/*
 * Loads the list of industry-info categories from the server and shows one tab per category in a
 * ViewPager with a sliding tab strip. initValue sends a POST request with this fragment as the
 * callback. onResultSuccess parses the reply into ReturnBean, replaces dataList with its datalist
 * and attaches a new MyPagerAdapter to vp_info. The adapter builds an InformationListFragment for
 * a category the first time its page is asked for and keeps it in fragments, whose indices line up
 * with dataList. The lifecycle and hidden-state overrides report page start and end to Umeng
 * analytics.
 */
package com.bin.fzh.module.mainfragment.busi;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.Datalist;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.module.information.InformationListFragment;
import com.bin.fzh.view.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业资讯
 */
public class IndustryInfoFragment extends BaseFragment implements View.OnClickListener, ResultCallback {


    @ViewInject(R.id.pst_msg_info)
    private PagerSlidingTabStrip pst_info;  //选项卡页面

    @ViewInject(R.id.vp_msg_info)
    private ViewPager vp_info;   //ViewPager

    private HttpRequest netRequest;
    private ProgressDialog pdDialog;
    /**
     * Category list shown as tabs; it is replaced as a whole on each successful response and is
     * read by the adapter for titles, count and fragment arguments.
     */
    private List<Datalist> dataList = new ArrayList<>();
    /**
     * Cache of page fragments, where the item at index i belongs to dataList item i; it only
     * grows, inside getItem.
     */
    private List<Fragment> fragments = new ArrayList<>();


    public static BaseFragment newInstance() {
        IndustryInfoFragment industryInfoFragment = new IndustryInfoFragment();

        return industryInfoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mLayoutId = R.layout.info_industry_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initBaseValue() {

    }

    @Override
    protected void initView() {

        ToastUtil.logError("Fragment", "IndustryInfoFragment  initView=============================");
        // Fills the @ViewInject fields from mVRoot; pst_info and vp_info stay null until this
        // runs, so the styling below and the adapter setup in onResultSuccess depend on it.
        ViewUtils.inject(this, mVRoot);

        pst_info.setSelectedTextColor(getResources().getColor(R.color.app_style_blue));
    }

    @Override
    protected void initValue() {
        ToastUtil.logError("onResultSuccess", "资讯 ：");
        //动态获取分类
        netRequest = new HttpRequest(getActivity());
        // The response comes back through onResultSuccess, onResultFail or onResultCancelled on
        // this fragment.
        netRequest.setCall(this);

        netRequest.send(HttpMethod.POST, SystemConst.INDUSTRY_INFO_TYPELIST_URL);

    }


    @Override
    protected void initEvent() {


    }

    @Override
    public void onResume() {
        super.onResume();

        // 友盟回调统计分析
        MobclickAgent.onPageStart("IndustryInfoFragment");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IndustryInfoFragment");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * A fragment that is shown or hidden without being paused gets no onResume or onPause, so page
     * tracking is also driven from here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MobclickAgent.onPageEnd("IndustryInfoFragment");
        } else {
            MobclickAgent.onPageStart("IndustryInfoFragment");

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position is below getCount(), which is dataList.size(), so the lookup stays in
            // range.
            return dataList.get(position).getType_name();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Fragment getItem(int position) {
            ToastUtil.logError(" dataList.size()", dataList.size() + "===" + position);
            ToastUtil.logError(" fragments.size()", fragments.size() + "===" + position);

            // 按顺序补齐到所请求的位置，保证下标与分类一一对应
            while (fragments.size() <= position) {
                int index = fragments.size();
                Fragment fragment = new InformationListFragment();

                Bundle bundle = new Bundle();
                //向 fragment 传递数据

                bundle.putString("typeId", dataList.get(index).getId());
                bundle.putString("typeName", dataList.get(index).getType_name());
                fragment.setArguments(bundle);

                fragments.add(fragment);
            }
            return fragments.get(position);
        }
    }


    @Override
    public void onResultSuccess(String result) {
        // Closes and clears any progress dialog on every outcome, so a later callback does not
        // dismiss it twice.
        if (pdDialog != null) {
            pdDialog.dismiss();
            pdDialog = null;
        }
        ToastUtil.logError("onResultSuccess", "资讯分类：" + result);

        Gson gson = new Gson();
        ReturnBean data = null;
        try {
            data = gson.fromJson(result, ReturnBean.class);
            // The reply counts as handled only when it parses and carries a message. A code state
            // of 1 builds the tabs, and any other state shows the server message as a toast.
            if (null != data && null != data.getMessage()) {
                if (data.getCodeState() == 1) {

                    dataList = data.getData().getDatalist();
                    //设置ViewPager适配器
                    vp_info.setAdapter(new MyPagerAdapter(getActivity().getSupportFragmentManager()));
                    pst_info.setViewPager(vp_info);
                    // Stretches the tabs to share the strip width equally.
                    pst_info.setShouldExpand(true);  // 设置平分
                } else {
                    ToastUtil.showToast(getActivity(), data.getMessage());
                }

            } else {
                ToastUtil.showToast(getActivity(), data.getMessage());
            }

        } catch (Exception e) {
            // A parse or UI error is only printed, so the pager keeps whatever it showed before.
            e.printStackTrace();
        }


    }

    @Override
    public void onResultFail(String result) {
        if (pdDialog != null) {
            pdDialog.dismiss();
            pdDialog = null;
        }
    }

    @Override
    public void onResultCancelled() {
        if (pdDialog != null) {
            pdDialog.dismiss();
            pdDialog = null;
        }

        // Stops the request started in initValue; netRequest is set only there, so this callback
        // assumes initValue has already run.
        netRequest.call.stop();
    }
}
