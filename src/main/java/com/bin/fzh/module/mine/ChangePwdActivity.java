/*
 * Lets a user change their password by checking three input fields and posting them to the
 * change-password URL. A click on the confirm button runs the checks in a fixed order and stops at
 * the first failure with a toast. The activity registers itself as the request's ResultCallback,
 * so the reply arrives in onResultSuccess, onResultFail or onResultCancelled. Each of these first
 * dismisses and clears the inherited progress dialog if one is set. A reply with code state 1
 * shows a success toast and opens the settings screen; any other parsed reply shows the server's
 * own message.
 */
package com.bin.fzh.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.util.StringUtils;
import com.bin.fzh.util.ToastUtil;
import com.google.gson.Gson;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ChangePwdActivity extends BaseActivity implements ResultCallback{
	@ViewInject(R.id.edt_cur_pwd)
	private EditText edtCurPwd;
	
	@ViewInject(R.id.edt_new_pwd)
	private EditText edtNewPwd;
	
	@ViewInject(R.id.edt_sure_pwd)
	private EditText edtSurePwd;
	
	@ViewInject(R.id.btn_sure)
	private Button btnSure;
	
	/**
	 * Kept as a field so that onResultCancelled can stop the call of the latest request; each
	 * click replaces it with a new one.
	 */
	private HttpRequest netRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.my_change_pwd);
	}

	@Override
	protected void initValue() {
		
	}

	@Override
	protected void initView() {
		// Injection fills the @ViewInject fields here, and initEvent dereferences btnSure, so that
		// must not happen before this runs.
		ViewUtils.inject(this);
		mTitle.setText(getString(R.string.text_myaccount_updatepwd));
	}

	@Override
	protected void initHeadView() {
		super.initHeadView();
		setHeadVisable(true);
	}
	
	@Override
	protected void initEvent() {
		
		btnSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every check uses the trimmed text, so a field holding only spaces counts as
				// empty; the order is current, new, confirm, then length, then match.
				if(TextUtils.isEmpty(edtCurPwd.getText().toString().trim()))
				{
					ToastUtil.showToast(ChangePwdActivity.this, getString(R.string.toast_curpwd_null));
					return;
				}
				if(TextUtils.isEmpty(edtNewPwd.getText().toString().trim()))
				{
					ToastUtil.showToast(ChangePwdActivity.this, getString(R.string.toast_newpwd_null));
					return;
				}
				if(TextUtils.isEmpty(edtSurePwd.getText().toString().trim()))
				{
					ToastUtil.showToast(ChangePwdActivity.this, getString(R.string.toast_surepwd_null));
					return;
				}
				
				// Length is checked before the match, so a short new password gets the length
				// message even when the two entries also differ.
				if(!StringUtils.isValidPwdLength(edtNewPwd.getText().toString().trim()))
				{
					ToastUtil.showToast(ChangePwdActivity.this, getString(R.string.text_regist_pwd_len));
					return;
				}
				
				if(!StringUtils.isPwdMatch(edtNewPwd.getText().toString().trim(), edtSurePwd.getText().toString().trim()))
				{
					ToastUtil.showToast(ChangePwdActivity.this, getString(R.string.toast_new_sure_pwderr));
					return;
				}
				
				HashMap<String, String> map = new HashMap<String, String>();
				// The id comes from preferences with an empty default, so with no stored id the
				// request still goes out carrying an empty id.
				map.put("id", PrefUtil.getString(ChangePwdActivity.this, "id", ""));
				map.put("password", edtNewPwd.getText().toString().trim());
				// The confirmation is sent to the server as well as being matched locally above.
				map.put("notpassword", edtSurePwd.getText().toString().trim());
				map.put("oldpassword", edtCurPwd.getText().toString().trim());
				netRequest = new HttpRequest(ChangePwdActivity.this);
				netRequest.setResultListener(ChangePwdActivity.this);
				netRequest.sendWithParams(HttpMethod.POST, SystemConst.CHANGE_PWD_URL, map);
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("ChangePwdActivity");
	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("ChangePwdActivity");
	}
	
	@Override
	public void onResultSuccess(String result) {
		if(null!=pdDialog)
		{
			pdDialog.dismiss();
			pdDialog=null;
		}
		ToastUtil.logError("onResultSuccess", "修改密码：" + result);
		Gson gson = new Gson();
		ReturnBean ret = null;
		try {
			ret = gson.fromJson(result, ReturnBean.class);
			// A reply that parses but has a null message is handled the same way as one that does
			// not parse to an object.
			if(null != ret && ret.getMessage() != null)
			{
				if(ret.getCodeState() == 1)
				{
					ToastUtil.showToast(ChangePwdActivity.this, getString(R.string.text_update_succ));
					IntentUtil.openActivity(ChangePwdActivity.this, MySettingActivity.class);
				}
				else{
					ToastUtil.showToast(ChangePwdActivity.this, ret.getMessage());
				}
			}
			else{
				// An empty or unreadable reply has no message of its own.
				ToastUtil.showToast(ChangePwdActivity.this, getString(R.string.text_net_err));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResultFail(String result) {
		if(null!=pdDialog)
		{
			pdDialog.dismiss();
			pdDialog=null;
		}
	}
	
	@Override
	public void onResultCancelled() {
		if(null!=pdDialog)
		{
			pdDialog.dismiss();
			pdDialog=null;
		}
		// Stops the underlying call held by the most recent request.
		netRequest.call.stop();
	}
}
