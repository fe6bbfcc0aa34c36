/*
 * Runs the "my" page: it switches between a logged-in layout and a login/register prompt, and it
 * sends the user to account, notebook, collection, help, feedback, settings and about screens.
 * Login state, user id, name and avatar path are read from PrefUtil on each use. On each logged-in
 * resume it sends a GET for the user's info, but the reply is only checked for an error state. On
 * the first logged-in resume, in onActivityResult and on an EventBus event with code 10001, the
 * name and avatar are redrawn from the stored values. The EventBus subscription is made in
 * initView and removed in onDestroy.
 */
package com.bin.fzh.module.mainfragment.busi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.EventMsg;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.module.loginabout.Login2Activity;
import com.bin.fzh.module.loginabout.RegistAboutPhoneActivity;
import com.bin.fzh.module.mine.MyCollectActivity;
import com.bin.fzh.module.mine.MySettingActivity;
import com.bin.fzh.module.mine.UserInfoActivity;
import com.bin.fzh.module.notbook.NoteBookActivity;
import com.bin.fzh.module.setting.FeedbackActivity;
import com.bin.fzh.module.setting.ServiceProtocolActivity;
import com.bin.fzh.module.setting.UseHelpActivity;
import com.bin.fzh.view.roundimageview.RoundedImageView;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的页面
 */

public class MyCenterFragment extends BaseFragment implements View.OnClickListener, ResultCallback {

    private final int CHANGE_IMAGE = 20;
    /**
     * Request code passed to startActivityForResult when opening UserInfoActivity.
     */
    private final int UPDATEINFO = 21;
    private final int CHANGE_IMAGERESULT = -1;
    @ViewInject(R.id.sv_center)
    private ScrollView sv_center;
    @ViewInject(R.id.ll_center)
    private LinearLayout ll_center;    //未登录 布局

    @ViewInject(R.id.tv_center_gologin)
    private TextView tv_center_gologin;    //登录  按钮

    @ViewInject(R.id.tv_center_regist)
    private TextView tv_center_regist;    //注册 按钮

    @ViewInject(R.id.iv_center_avatar)
    private RoundedImageView iv_center_avatar;    //用户头像

    @ViewInject(R.id.tv_center_name)
    private TextView tv_center_name;    //用户姓名

    @ViewInject(R.id.tv_center_motheruser)
    private TextView tv_center_motheruser;

    @ViewInject(R.id.ll_center_goinfo)
    private LinearLayout ll_center_goinfo;    //个人信息 按钮

    @ViewInject(R.id.ll_userinfo)
    private LinearLayout ll_userinfo;    //个人信息


    @ViewInject(R.id.rl_sign)
    private RelativeLayout rl_sign;    //记事本 按钮

    @ViewInject(R.id.rl_collect)
    private RelativeLayout rl_collect;    //收藏项目 按钮

    @ViewInject(R.id.rl_help_feedback)
    private RelativeLayout rl_help_feedback;    //意见反馈 按钮

    @ViewInject(R.id.rl_help)
    private RelativeLayout rl_help;    //使用帮助 按钮

    @ViewInject(R.id.rl_set)
    private RelativeLayout rl_set;    //设置 按钮

    @ViewInject(R.id.rl_zs)
    private RelativeLayout rl_zs;    //关于我们 按钮


    private String path = "";
    private ProgressDialog pd;
    /**
     * True until the first logged-in onResume has drawn the stored avatar and greeting, so later
     * resumes skip that redraw.
     */
    private boolean isload = true;
    private HttpRequest netRequest;
    private ProgressDialog pdDialog;


    public static BaseFragment newInstance() {
        MyCenterFragment mycenter = new MyCenterFragment();

        return mycenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mLayoutId = R.layout.tab_fragment_mycenter;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initBaseValue() {

    }

    @Override
    protected void initView() {
        ToastUtil.logError("Fragment", "MyCenterFragment  initView=============================");

        ViewUtils.inject(this, mVRoot);


        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    // 在主线程 中 处理 消息分发结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        //刷新个人信息
        if (msg.msg == 10001) {
            String head_icon = PrefUtil.getString(getActivity(), "icon", "").trim();
            String name = PrefUtil.getString(getActivity(), "name", "").trim();
            // An empty stored name shows the login prompt. Otherwise the greeting string is put in
            // front of the name, so a stored name "abc" becomes center_say_hello + "abc".
            if (TextUtils.isEmpty(name)) {
                name = "请登录";
            } else {
                name = getString(R.string.center_say_hello) + name;
            }

            tv_center_name.setText(name);
            if (!TextUtils.isEmpty(head_icon)) {
                String iconUri = head_icon;
                if (iconUri.indexOf("http://") == -1) {
                    iconUri = SystemConst.BASEURL + PrefUtil.getString(getActivity(), "icon", "");
                }
                ImageLoader.getInstance().displayImage(iconUri, iv_center_avatar);
            } else {
                ImageLoader.getInstance().displayImage("drawable://2131230987", iv_center_avatar);
            }


        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // 友盟回调统计分析
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart("MyCenterFragment");

        // The login flag stored in prefs decides which layout is shown on every resume, so logging
        // in or out elsewhere takes effect when this page comes back.
        if (PrefUtil.getBoolean(getActivity(), "isLogin", false)) {
            sv_center.setVisibility(View.VISIBLE);
            ll_center.setVisibility(View.GONE);
            if (isload) {
                // Here the base URL is always put in front of the stored icon, unlike the event
                // handler, which checks for an absolute URL first.
                ImageLoader.getInstance().displayImage(SystemConst.BASEURL + PrefUtil.getString(getActivity(), "icon", ""), iv_center_avatar);
                tv_center_name.setText(getString(R.string.center_say_hello) + PrefUtil.getString(getActivity(), "name", ""));
                isload = false;
            }

            //获取用户信息
            HashMap<String, String> infomap = new HashMap<String, String>();
            // The stored user id is sent as the "id" query value, or an empty string if none is
            // stored.
            infomap.put("id", PrefUtil.getString(getActivity(), "id", ""));

            // 联网请求信息
            netRequest = new HttpRequest(getActivity());
            netRequest.setCall(this);
            // Sent on every logged-in resume; the reply goes to onResultSuccess or onResultFail
            // below.
            netRequest.sendWithParams(HttpMethod.GET, SystemConst.USER_INFO_URL, infomap);
        } else {
            ll_center.setVisibility(View.VISIBLE);

            tv_center_name.setText("请登录");
            ImageLoader.getInstance().displayImage("drawable://2131230987", iv_center_avatar);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyCenterFragment");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MobclickAgent.onPageEnd("MyCenterFragment");
        } else {
            MobclickAgent.onPageStart("MyCenterFragment");

        }
    }


    @Override
    protected void initValue() {


    }


    @Override
    protected void initEvent() {
        iv_center_avatar.setOnClickListener(this);
        //登录
        tv_center_gologin.setOnClickListener(this);

        tv_center_regist.setOnClickListener(this);

        ll_center_goinfo.setOnClickListener(this);

        rl_sign.setOnClickListener(this);    //记事本 按钮

        rl_collect.setOnClickListener(this);    //收藏项目 按钮

        rl_help_feedback.setOnClickListener(this);    //意见反馈 按钮

        rl_help.setOnClickListener(this);    //使用帮助 按钮

        tv_center_name.setOnClickListener(this);
        rl_set.setOnClickListener(this);    //设置 按钮
        rl_zs.setOnClickListener(this);    //关于我们 按钮
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // No break here: the avatar, the info row and the name all fall through to the same
            // branch, which opens UserInfoActivity for a result when logged in and the login
            // screen otherwise.
            case R.id.iv_center_avatar:

            case R.id.ll_center_goinfo:
            case R.id.tv_center_name:
                if (PrefUtil.getBoolean(getActivity(), "isLogin", false)) {
                    intent = new Intent();
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivityForResult(intent, UPDATEINFO);
                } else {
                    IntentUtil.startActivity(getActivity(), Login2Activity.class);
                }
                break;
            case R.id.rl_zs:

                intent = new Intent(getActivity(), ServiceProtocolActivity.class);
                // ServiceProtocolActivity gets the page URL, the title and a share flag as extras.
                intent.putExtra("URL", SystemConst.SERVICE_ABOUTUS_URL);
                intent.putExtra("TITLE", "关于我们");
                intent.putExtra("ENABLESHARE", true);
                startActivity(intent);
                break;
            case R.id.rl_sign:

                // The notebook and the collection are open only to a logged-in user, and a guest
                // is sent to the login screen.
                if (PrefUtil.getBoolean(getActivity(), "isLogin", false)) {
                    IntentUtil.startActivity(getActivity(), NoteBookActivity.class);
                } else {
                    IntentUtil.startActivity(getActivity(), Login2Activity.class);
                }

                break;
            case R.id.rl_collect:

                if (PrefUtil.getBoolean(getActivity(), "isLogin", false)) {
                    IntentUtil.startActivity(getActivity(), MyCollectActivity.class);
                } else {
                    IntentUtil.startActivity(getActivity(), Login2Activity.class);
                }

                break;
            case R.id.rl_help:
                IntentUtil.startActivity(getActivity(), UseHelpActivity.class);


                break;
            case R.id.rl_help_feedback:

                IntentUtil.startActivity(getActivity(), FeedbackActivity.class);
                break;
            case R.id.rl_set:
                IntentUtil.startActivity(getActivity(), MySettingActivity.class);
                break;
            case R.id.tv_center_gologin:
                IntentUtil.startActivity(getActivity(), Login2Activity.class);
                break;
            case R.id.tv_center_regist:
                IntentUtil.startActivity(getActivity(), RegistAboutPhoneActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-reads the icon and name from prefs when resultCode equals UPDATEINFO (21), so values
        // stored in the meantime appear at once. The base URL is put in front of the icon as in
        // onResume.
        if (resultCode == UPDATEINFO) {
            ImageLoader.getInstance().displayImage(SystemConst.BASEURL + PrefUtil.getString(getActivity(), "icon", ""), iv_center_avatar);
            tv_center_name.setText(getString(R.string.center_say_hello) + PrefUtil.getString(getActivity(), "name", ""));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 注册相关的后续处理 消息总线
        if (EventBus.getDefault().isRegistered(this)) {
            // 注销eventbus
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResultSuccess(String result) {
        ToastUtil.logError("onResultSuccess", "个人信息获取：" + result);

        Gson gson = new Gson();
        ReturnBean data = null;
        try {
            data = gson.fromJson(result, ReturnBean.class);
            // On a reply that parses and has a message, only a code state other than 1 has an
            // effect, showing the message as a toast. A successful reply does not change the
            // views.
            if (null != data && null != data.getMessage()) {

                if (data.getCodeState() != 1) {
                    ToastUtil.showToast(getActivity(), data.getMessage());
                }

            } else {
                ToastUtil.showToast(getActivity(), data.getMessage());
            }

        } catch (Exception e) {
            // Parse and UI errors are printed and otherwise ignored.
            e.printStackTrace();
        }

    }

    @Override
    public void onResultFail(String result) {

    }

    @Override
    public void onResultCancelled() {

    }


}
