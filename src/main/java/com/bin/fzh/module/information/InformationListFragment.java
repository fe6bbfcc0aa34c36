/*
 * Shows an information feed for one category, passed in as typeId and typeName: a looping banner
 * carousel, up to two local items in the list header, and a paged list of items from other
 * regions. loadData sends one batch of POST requests, and onItemSuccess sorts each reply by its
 * tag. Pull-down refresh repeats that batch. Pull-up sends a single page request, and
 * onResultSuccess appends its reply. The resumed and bannerScrolling fields are shared by the
 * lifecycle callbacks, the pager listener and the auto-scroll runnable, and they decide whether
 * the carousel advances.
 */
package com.bin.fzh.module.information;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bin.fzh.R;
import com.bin.fzh.adapter.InformationAdapter;
import com.bin.fzh.viewholder.ViewHolder;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.Datalist;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.RequestCallback;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.view.PulltoRefreshListView;
import com.bin.fzh.view.bannerabout.BannerItemFragment;
import com.bin.fzh.view.bannerabout.ChildViewPager;
import com.google.gson.Gson;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InformationListFragment extends BaseFragment implements View.OnClickListener,RequestCallback,ResultCallback,PulltoRefreshListView.OnPullRefreshListener{
    /**
     * Returned as the pager's page count so the carousel looks endless; every position is reduced
     * modulo bannerList.size() to pick a real banner.
     */
    private static final int LOOP_BASE = 0x124f80;
    private FrameLayout bannerContainer;
    private ChildViewPager bannerPager;
    private TextView bannerIndicator;
    private LinearLayout nativeContainer, localContainer;
    private TextView nativeTab, otherTab;
    private LinearLayout localInfoContainer;
    private TextView moreNativeButton;

    @ViewInject(R.id.lv_gov_info)
    private PulltoRefreshListView<Datalist> listView;
    private InformationAdapter adapter;
    /**
     * Keeps the last reply that carried list data, whether it came from the batch or from a
     * pull-up page.
     */
    private ReturnBean lastBean = null;
    private String typeId;
    private String typeName;
    /**
     * Replaced by a fresh HttpRequest on every load, so only the latest request's listener is
     * registered here.
     */
    private HttpRequest requester;
    private ProgressDialog progressDialog;
    // Fragment是否处于活动状态，onStop后为false，自动轮播随之停止
    private boolean resumed = false;
    /**
     * True only while the user drags the carousel; the auto-scroll runnable skips its step while
     * it is set.
     */
    private boolean bannerScrolling;
    // 表示该列表是否正在刷新，是否是第一次进入
    private boolean refreshing = false;
    /**
     * Starts empty and is replaced only by a banner reply with at least one entry, so a tap before
     * any banners arrive is ignored by the size check.
     */
    private List<Datalist> bannerList = new ArrayList<>();
    //本地资讯
    private List<Datalist> localList = new ArrayList<>();
    //其他资讯
    private List<Datalist> otherList = new ArrayList<>();
    //分页
    private int pageIndex = 0;
    /**
     * Sent as region_id on every list query; "0" is used when the matching preference is absent.
     */
    private String region_id = "0";
    //定位是否获取成功

    private boolean isRegion = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is assigned before the super call so that it is in place when
        // BaseFragment.onCreateView runs.
        mLayoutId = R.layout.info_government_info;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initBaseValue() {

    }

    @Override
    protected void initView() {
        // Fills the @ViewInject fields such as listView from the root view, so it must run before
        // listView is touched.
        ViewUtils.inject(this, mVRoot);
                ListView lv = listView.getRefreshableView();
        View header = getActivity().getLayoutInflater().inflate(R.layout.info_government_info_head,null);
        // The header is added before setAdapter, which ListView requires on older platform
        // releases; it holds the banner and the local-info block.
        lv.addHeaderView(header);
        bannerContainer = (FrameLayout) header.findViewById(R.id.fl_banner);
        bannerPager = (ChildViewPager) header.findViewById(R.id.vp_banner);
        bannerIndicator = (TextView) header.findViewById(R.id.tv_indicator);
        nativeContainer = (LinearLayout) header.findViewById(R.id.ll_native);
        localContainer = (LinearLayout) header.findViewById(R.id.ll_local);
        nativeTab = (TextView) header.findViewById(R.id.tv_native);
        otherTab = (TextView) header.findViewById(R.id.tv_other);
        localInfoContainer = (LinearLayout) header.findViewById(R.id.ll_local_info);
        moreNativeButton = (TextView) header.findViewById(R.id.tv_more_native);
        // The adapter is bound to otherList itself, so clearing or filling that list changes what
        // the main list shows.
        adapter = new InformationAdapter(getActivity(),otherList,R.layout.industry_info_item);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initValue() {
        // Set before the first load so that the auto-scroll started by setupBanner is allowed to
        // advance pages.
        resumed = true;
        Bundle args = getArguments();
        typeId = args.getString("typeId");
        typeName = args.getString("typeName");
       // Logged-in users are matched to their stored city; anyone else is matched to the stored
       // district id.
       if (PrefUtil.getBoolean(getActivity(), "isLogin",false)){
           region_id = PrefUtil.getString(getActivity(),"city_id","0");
       }else {
           region_id = PrefUtil.getString(getActivity(), "currentDistactId","0");
           // An empty or all-digit district value counts as no usable location: both local
           // sections are hidden and isRegion is cleared.
           if (TextUtils.isEmpty(PrefUtil.getString(getActivity(), "currentDistactId","")) || isNumericId(PrefUtil.getString(getActivity(), "currentDistactId",""))){
               localContainer.setVisibility(View.GONE);
               nativeContainer.setVisibility(View.GONE);
               isRegion = false;
           }
       }
        refreshing = false;
        // refreshing is cleared first, so the setupBanner call triggered by this load starts
        // auto-scroll.
        loadData();
        Log.e("initValue","region_id:"+ region_id);
    }

    /**
     * Builds up to three parameter maps and sends them in one batch; each request's position in
     * the batch becomes the tag that onItemSuccess uses to sort the reply.
     */
    private void loadData() {
        // 获取banner图片列表
        ArrayList<HashMap<String, String>> params = new ArrayList<>();
        HashMap<String, String> bannerParam = new HashMap<>();
        bannerParam.put("type", typeId);
        //其他地区咨询列表
        HashMap<String,String> otherInfoParam = new HashMap<>();
        otherInfoParam.put("type",typeId);
        otherInfoParam.put("region_id",region_id);
        otherInfoParam.put("is_local","0");
        otherInfoParam.put("pagesize","10");
        // Only the other-region query carries pageindex here; the local query asks for the first
        // ten items without it.
        otherInfoParam.put("pageindex",""+pageIndex);
        //本地资讯参数
        HashMap<String, String> param = new HashMap<>();
        param.put("type", typeId);
        param.put("region_id", region_id);
        // For 本地服务 without a usable location, local items would be empty, so non-local ones are
        // requested instead.
        if (!isRegion && "本地服务".equals(typeName)){
            param.put("is_local", "0");
        }else {
            param.put("is_local", "1");
        }
        param.put("pagesize", "10");
        ToastUtil.logE("xxx", "type:" + typeId + "  region_id:" + region_id);
        String[] urls;
        if("本地服务".equals(typeName)){
            params.add(bannerParam);
            params.add(param);
            urls = new String[] { SystemConst.INDUSTRY_INFO_BANNER_URL, SystemConst.INDUSTRY_INFO_LIST_URL };
        }else{
            params.add(bannerParam);
            params.add(otherInfoParam);
            params.add(param);
            urls = new String[] { SystemConst.INDUSTRY_INFO_BANNER_URL, SystemConst.INDUSTRY_INFO_LIST_URL,SystemConst.INDUSTRY_INFO_LIST_URL };
        }
        // The upload listener is set on the new instance, so batch replies arrive in
        // onItemSuccess, onItemFail and onCancelled.
        requester = null;
        requester = new HttpRequest(getActivity());
        requester.setUploadListener(this);
        // The order of urls must match params. onItemSuccess treats tag 0 as banners, 1 as the
        // other-region list and 2 as local info. For 本地服务 only two requests go out, so the
        // local-info query sits in the second slot.
        requester.sendBatchWithParams(HttpMethod.POST,urls, params);

    }

    @Override
    protected void initEvent() {
        listView.setOnPullorRefreshListener(this);
        moreNativeButton.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position FragmentManager counts the list's header rows as well; a tap on one of them opens
                // nothing.
                int index = i - listView.getRefreshableView().getHeaderViewsCount();
                // For example, with a header count of 2, a tap at position 2 opens otherList item
                // 0; header rows give a negative index and are ignored.
                if (index < 0 || index >= otherList.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(),InformationDetailActivity.class);
                intent.putExtra("typeName",typeName);
                intent.putExtra("id",otherList.get(index).getId());
                startActivity(intent);
            }
        });

        bannerPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener(){
            @Override
            public void onSingleTouch(int position) {
                // The pager position can run far past the list size, so it is reduced modulo the
                // banner count before lookup.
                if (bannerList == null || bannerList.size() <= 0){
                    return;
                }
                int pos = position % bannerList.size();
                String url = bannerList.get(pos).getHref();
                // An all-digit href is taken as the item id and opened directly.
                if (isNumericId(url)){
                    Intent intent = new Intent(getActivity(),InformationDetailActivity.class);
                    intent.putExtra("id",url);
                    getActivity().startActivity(intent);
                }else {
                    // An href without any "=" has no id to extract and opens nothing.
                    if (url.split("=").length < 2){
                        return;
                    }
                    // Takes the text between the first and second "="; for "industy/index?id=42"
                    // that is "42", and only hrefs containing that path open the detail screen.
                    String s = url.split("=")[1];
                    if (url.indexOf("industy/index?id=") != -1){
                        Intent intent = new Intent(getActivity(),InformationDetailActivity.class);
                        intent.putExtra("id",s);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
    }

    public void setupBanner() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Keeps three pages on each side of the current one alive, so nearby banner fragments are
        // not recreated on every swipe.
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setAdapter(new BannerPagerAdapter(fragmentManager));
        // Starting far from page 0 lets the user swipe backward at once; this value must stay
        // below LOOP_BASE.
        bannerPager.setCurrentItem(600001);
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Updated while scrolling rather than on selection; with 4 banners, position
                // 600001 gives 600001 % 4 + 1 = 2, shown as "2/4".
                bannerIndicator.setText(position % bannerList.size() + 1 + "/" + bannerList.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only a finger drag pauses auto-advance; settling after a fling counts as not
                // scrolling, so the timer may step right after.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        bannerScrolling = false;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        bannerScrolling = true;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        bannerScrolling = false;
                        break;
                }
            }
        });

        // 开始banner的自动播放
        if (!refreshing) {
            // During a pull-down refresh refreshing is true, so no new auto-scroll loop is started
            // for the reloaded banners.
            startBannerAutoScroll();
        }
    }


    /**
     * Each page builds a new BannerItemFragment for banner position % size; its image, description
     * and real index come from bannerList.
     */
    class BannerPagerAdapter extends FragmentPagerAdapter {
        public BannerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // bannerList is never empty when this adapter exists, because setupBanner is called
            // only after a non-empty banner reply.
            int pos = position % bannerList.size();
            BannerItemFragment fragment = new BannerItemFragment();
            fragment.setImageUrl(bannerList.get(pos).getSrc());
            fragment.setPosition(pos);
            fragment.setDescription(bannerList.get(pos).getDecreption());
            return fragment;
        }

        @Override
        public int getCount() {
            // A constant count makes the pager treat the banner set as a long strip.
            return LOOP_BASE;
        }
    }

    /**
     * Posts a runnable that reposts itself every 3500 ms and moves the pager one page forward each
     * time.
     */
    private void startBannerAutoScroll() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!bannerScrolling) {
                    // Once the fragment has stopped, the runnable returns without reposting, so
                    // the loop ends for good.
                    if (!resumed) {
                        return;
                    }
                    int index = bannerPager.getCurrentItem() + 1;
                    bannerPager.setCurrentItem(index);
                }
                // Reposted even while a drag is in progress, so advancing resumes after the user
                // lets go.
                handler.postDelayed(this, 3500);
            }
        }, 3500);
    }

    /**
     * 展示本地资讯
     */
    private void showLocalInfo() {
        Log.e("initLocal_info","initLocal_info");
        // Clears the rows from any earlier load before new ones are inflated, so a refresh does
        // not stack duplicates.
        if (localInfoContainer.getChildCount() > 0){
            localInfoContainer.removeAllViews();
        }
        if (localList != null && localList.size() > 0){
            for (int i = 0;i < localList.size();i++){
                // At most the first two local items are shown; the loop ends early once two rows
                // are added.
                if (i == 2){
                    return;
                }
                final ViewHolder holder = ViewHolder.get(getActivity(),null,null,R.layout.industry_info_item,i);
                holder.setText(R.id.tv_industry_title,localList.get(i).getTitle());
                holder.setText(R.id.tv_industry_content,localList.get(i).getAbs());
                holder.setText(R.id.tv_industry_time,localList.get(i).getPubtime());
                ImageView iv = (ImageView) holder.findView(R.id.iv_industry_info);
                // An empty image path hides the thumbnail; any other value is loaded relative to
                // SystemConst.BASEURL.
                if ("".equals(localList.get(i).getImg())){
                    iv.setVisibility(View.GONE);
                }else{
                    iv.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(SystemConst.BASEURL + localList.get(i).getImg(),iv);
                }
                ImageView generalize = (ImageView) holder.findView(R.id.iv_industry_generalize);
                // Add_identy equal to "1" shows the marker image on the row; any other value hides
                // it.
                if ("1".equals(localList.get(i).getAdd_identy())){
                    generalize.setVisibility(View.VISIBLE);
                }else{
                    generalize.setVisibility(View.GONE);
                }
                localInfoContainer.addView(holder.getItemView());
                // The index is copied into a final local so the click listener opens the item at
                // this row when tapped.
                final int pos = i;
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(),InformationDetailActivity.class);
                        intent.putExtra("typeName",typeName);
                        intent.putExtra("id",localList.get(pos).getId());
                        startActivity(intent);
                    }
                });
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_more_native:
                // With no local items the user gets a toast; with items present, this button does
                // nothing further.
                if (localList == null || localList.size() <= 0) {
                    ToastUtil.show(getActivity(), getString(R.string.toast_more_info_null));
                    return;
                }
                break;
        }
    }

    @Override
    public void onItemSuccess(String result, int tag) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        ToastUtil.log("string+string" + result);
        Gson gson = new Gson();
        try {
            ReturnBean bean = gson.fromJson(result,ReturnBean.class);
            if (bean != null && bean.getMessage() !=null){
                // A reply is used only when codeState is 1; otherwise its message is shown as a
                // toast.
                if (bean.getCodeState() == 1){
                    if (0 == tag){
                        ToastUtil.logE("onResultSuccess","资讯轮播："+result);
                        // bannerList is replaced only by a reply that has banners, so the adapter,
                        // indicator and auto-scroll never divide by an empty list.
                        if (bean.getData().getDatalist() != null && bean.getData().getDatalist().size() > 0) {
                            bannerList = bean.getData().getDatalist();
                            setupBanner();
                        } else {
                            bannerContainer.setVisibility(View.GONE);
                        }
                    }else if (1 == tag){
                        ToastUtil.logE("onResultSuccess","其他地区资讯列表："+result);
                        // Tag 1 replaces the whole list, which suits a refresh back to page 0. For
                        // 本地服务 this tag carries the reply to the local-info query instead.
                        if (otherList.size() > 0){
                            otherList.clear();
                        }
                        otherList.addAll(bean.getData().getDatalist());
                        lastBean = bean;
                        // The reported total is passed on with the list, for the list view's
                        // load-more handling.
                        listView.setmDataNum(bean.getTotal());
                        listView.setmList(otherList);
                        listView.onLoadComplete();
                    }else if (2 == tag){
                        ToastUtil.logE("onResultSuccess","本地资讯列表："+result);
                        // localList is replaced outright and the header rows are rebuilt from it.
                        localList = bean.getData().getDatalist();
                        showLocalInfo();
                    }
                }else{
                    ToastUtil.show(getActivity(),bean.getMessage());
                }
            }else{
                ToastUtil.show(getActivity(),bean.getMessage());
            }
        }catch (Exception e){
            // JSON that fails to parse, or a reply whose data is missing, ends here; the exception
            // is only printed and the screen keeps its old contents.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemFail(String result, int tag) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // A failed batch item releases the list's loading state, so the user can pull again.
        listView.onLoadFailed();
    }


    @Override
    public void onCancelled() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        listView.onLoadFailed();
    }

    /**
     * 下拉刷新（true）或上拉加载更多（false）
     * @param is 是否为下拉刷新
     */
    @Override
    public void onPullRefresh(boolean is) {
        ToastUtil.logE("onRefresh","onRefresh:"+is);
        // Pull-down starts again from page 0 and resends the full batch, reloading banners and
        // local info too.
        if (is){
            pageIndex = 0;
            refreshing = true;
            loadData();
        }else{
            // Pull-up asks for the next page; pageIndex goes up before the request is sent.
            pageIndex++;
            HashMap<String,String> param = new HashMap<>();
            param.put("type", typeId);
            param.put("region_id", region_id);
            // The is_local choice matches loadData: 本地服务 asks for non-local items only when no
            // usable location is known, and every other type asks for non-local items.
            if ("本地服务".equals(typeName)){
                if (!isRegion && "本地服务".equals(typeName)){
                    param.put("is_local", "0");
                }else {
                    param.put("is_local", "1");
                }

            }else {
                param.put("is_local", "0");
            }
            param.put("pagesize", "10");
            param.put("pageindex","" + pageIndex);
            requester = null;
            requester = new HttpRequest(getActivity());
            // A single request reports through the result listener, so this page's reply arrives
            // in onResultSuccess rather than onItemSuccess.
            requester.setResultListener(this);
            requester.sendWithParams(HttpMethod.POST, SystemConst.INDUSTRY_INFO_LIST_URL, param);
        }
    }

    @Override
    public void onResultSuccess(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        ToastUtil.logE("onResultSuccess","其他地区资讯列表（上拉）："+result);
        Gson gson = new Gson();
        try {
            ReturnBean bean = gson.fromJson(result,ReturnBean.class);
            if (bean != null && bean.getMessage() !=null) {
                if (bean.getCodeState() == 1) {
                    // A page is appended to otherList rather than replacing it, so earlier pages
                    // stay in the adapter.
                    otherList.addAll(bean.getData().getDatalist());
                    lastBean = bean;
                    listView.setmDataNum(bean.getTotal());
                    listView.setmList(bean.getData().getDatalist());
                    listView.onLoadComplete();
                } else {
                    ToastUtil.show(getActivity(), bean.getMessage());
                }
            }else{
                ToastUtil.show(getActivity(),bean.getMessage());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResultFail(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        listView.onLoadFailed();
    }

    @Override
    public void onResultCancelled() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        listView.onLoadFailed();
    }


    @Override
    public void onStop() {
        // Clearing this makes the auto-scroll runnable stop reposting on its next run.
        resumed = false;
        super.onStop();
    }

    /**
     * 判断是否为纯数字
     */
    public boolean isNumericId (String str){
        if (TextUtils.isEmpty(str)){
            return false;
        }

        // "[0-9]*" must match the whole string, so "123" passes and "12a" fails; the empty string
        // is rejected before this line.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(str).matches()){
            return true;
        }else{
            return false;
        }
    }
}
