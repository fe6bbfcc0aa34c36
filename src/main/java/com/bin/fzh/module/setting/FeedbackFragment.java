/*
 * Collects feedback text and sends it, with the stored user id, as a GET request through
 * HttpRequest, which reports back to this fragment as its ResultCallback. initValue reads the id
 * from preferences and registers this fragment as the request's listener; the commit button runs
 * submitFeedback, which checks for a login and a minimum length before sending. onResultSuccess
 * parses the reply with Gson and either finishes the host activity on success or shows the
 * server's message.
 */
package com.bin.fzh.module.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.BaseBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.main.Assistant;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.util.ToastUtil;
import com.google.gson.Gson;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.HashMap;

/**
 * @Description:意见反馈
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener, ResultCallback {

    private EditText feedbackContent;
    private EditText contactWay;
    private Button commitButton;
    private HttpRequest feedbackPresenter;
    //意见反馈的内容
    private String feedbackText = "";
    private String userId = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutId = R.layout.layout_feedback;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        feedbackContent = (EditText) mVRoot.findViewById(R.id.et_feedbact_content);
        contactWay = (EditText) mVRoot.findViewById(R.id.et_feedbact_contactway);
        commitButton = (Button) mVRoot.findViewById(R.id.btn_feedbact_commit);
        // The contact field stays hidden, so only feedbackContent is sent; it is still cleared
        // after a successful submit.
        contactWay.setVisibility(View.GONE);
    }

    @Override
    protected void initValue() {
	// Falls back to an empty string when no id is stored, which submitFeedback treats as not
	// logged in.
	userId = PrefUtil.get(Assistant.getContext(), "id", "");
	feedbackPresenter = new HttpRequest(getActivity());
	feedbackPresenter.setResultListener(FeedbackFragment.this);
    }

    @Override
    protected void initBaseValue() {

    }

    @Override
    protected void initEvent() {
        feedbackContent.setOnClickListener(this);
        contactWay.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_feedbact_commit) {
            submitFeedback();
        }
    }

    /**
     * 提交意见反馈
     */
    private void submitFeedback() {
	feedbackText = feedbackContent.getText().toString().trim();
	// A blank user id means no login, and no request is sent.
	if (userId.toString().trim().length() == 0 || userId == null) {
	    ToastUtil.show(Assistant.getContext(), getString(R.string.text_login_please));
	    return;
	}
	//判断长度
	if (feedbackText.length() < 5) {
	    ToastUtil.show(Assistant.getContext(), getString(R.string.text_feedback_contentshow));
	    return;
	}

	HashMap<String, String> params = new HashMap<>();
	params.put("uid", userId);
	params.put("content", feedbackText);
	// Both values go as query parameters of a GET to YJ_FEED_BACK_URL1; the reply arrives in
	// onResultSuccess.
	feedbackPresenter.sendWithParams(HttpMethod.GET, SystemConst.YJ_FEED_BACK_URL1, params);
    }

    @Override
    public void onResultSuccess(String result) {
	Gson gson = new Gson();
	try {
	    // Gson returns null for an empty reply, which leads to the network-error toast below;
	    // malformed JSON throws and is only printed by the catch.
	    BaseBean baseBean = gson.fromJson(result, BaseBean.class);
	    if (baseBean != null) {
		if (baseBean.getCodeState() == 1) {
		    feedbackContent.setText("");
		    contactWay.setText("");
		    ToastUtil.show(Assistant.getContext(), getString(R.string.text_feedback_succ));
		    // On codeState 1 the whole host activity is closed, not just this fragment.
		    getActivity().finish();
		} else {
		    ToastUtil.show(Assistant.getContext(), baseBean.getRetmsg());
		}
	    } else {
		// An empty reply has no message of its own.
		ToastUtil.show(getActivity(), getString(R.string.text_net_err));
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void onResultFail(String error) {

    }

    @Override
    public void onResultCancelled() {

    }
}
