/*
 * Sends one add-to-collection request for the item whose id arrives as the "collection_id" intent
 * extra, on behalf of the user id kept in preferences. Tapping the back view or the cancel text
 * closes the screen without sending anything, while tapping the collect button builds the GET
 * parameters, registers this activity as the result listener and sends the request. The reply
 * comes back through onResultSuccess, which parses it into a ReturnBean and either closes the
 * screen on success or shows the server's message and stays open.
 */
package com.bin.fzh.module.information;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.util.PrefUtil;
import com.google.gson.Gson;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 添加收藏
 */
public class InformationCollectActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    /**
     * These views are filled by ViewUtils.inject in initView and stay null until then, so
     * initEvent relies on initView having run first.
     */
    @ViewInject(R.id.view_back)
    private View backView;
    @ViewInject(R.id.tv_collect_btn)
    private TextView collectButton;
    @ViewInject(R.id.tv_cancle)
    private TextView cancelButton;

    /**
     * A new request object is made on each collect tap, and this field holds the latest one so
     * that onResultCancelled can stop its call.
     */
    private HttpRequest netRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.info_information_collect);
    }

    @Override
    protected void initView() {
        ViewUtils.inject(this);
        setHeadVisable(false);
    }

    @Override
    protected void initValue() {

    }

    @Override
    protected void initEvent() {
        backView.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back and cancel behave the same way: finish with no enter animation (0) and the
        // slide-out exit animation.
        switch (v.getId()) {
            case R.id.view_back:
                this.finish();
                this.overridePendingTransition(0, R.anim.slide_out_collect);
                break;
            case R.id.tv_cancle:
                this.finish();
                this.overridePendingTransition(0, R.anim.slide_out_collect);
                break;
            case R.id.tv_collect_btn:
                Map<String, String> params = new HashMap<String, String>();
                // An empty string is sent as customer_id when no user id has been stored.
                params.put("customer_id", PrefUtil.getString(this, "id", ""));//用户ID
                params.put("collection_id", getIntent().getStringExtra("collection_id"));//ID
                params.put("type", "1");//类型
                ToastUtil.logE("onClick", "customer_id" + PrefUtil.getString(this, "id", "") + "  collection_id" + getIntent().getStringExtra("collection_id") + "   type1");
                netRequest = new HttpRequest(this);
                netRequest.setResultListener(this);
                netRequest.sendWithParams(HttpMethod.GET, SystemConst.COLLECT_INFO_OR_SHOP_URL, params);
                break;
        }
    }

    @Override
    public void onResultSuccess(String result) {
        ToastUtil.logE("onResultSuccess", "添加收藏：" + result);
        Gson gson = new Gson();
        try {
            // Gson throws on malformed JSON, which lands in the catch below, so the user then sees
            // no toast at all.
            ReturnBean bean = gson.fromJson(result, ReturnBean.class);
            if (bean != null && bean.getMessage() != null) {
                // A codeState of 1 is the only case treated as success; any other code keeps the
                // screen open and shows the server's own message.
                if (bean.getCodeState() == 1) {
                    ToastUtil.showToast(this, getString(R.string.toast_collect_success));
                    this.finish();
                    this.overridePendingTransition(0, R.anim.slide_out_collect);
                } else {
                    ToastUtil.showToast(this, bean.getMessage());
                }
            } else {
                // An empty or unreadable reply has no message of its own.
                ToastUtil.showToast(this, getString(R.string.text_net_err));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResultFail(String errorMsg) {

    }

    @Override
    public void onResultCancelled() {
        // This stops the underlying call of the most recent collect request.
        netRequest.call.stop();
    }
}
