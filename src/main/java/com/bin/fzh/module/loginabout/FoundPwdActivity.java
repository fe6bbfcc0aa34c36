/*
 * Last step of password recovery: it collects a new password twice, checks it locally, then posts
 * it with the phone number received from ForgetPwd2Activity. The reply arrives in onResultSuccess
 * through the ResultCallback set on each HttpRequest. With codeState 1 it finishes
 * ForgetPwd2Activity through its static ac field, unwinds the activity stack with popUntil and
 * finishes itself. Other replies only show the server's message.
 */
package com.bin.fzh.module.loginabout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bin.fzh.R;
import com.bin.fzh.base.ActivityStack;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.util.StringUtils;
import com.bin.fzh.main.Assistant;
import com.google.gson.Gson;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class FoundPwdActivity extends BaseActivity implements ResultCallback {

    @ViewInject(R.id.edt_found_pwd)
    private EditText pwdInput;
    @ViewInject(R.id.edt_found_aginpwd)
    private EditText pwdAgainInput;
    @ViewInject(R.id.btn_change)
    private Button submitButton;
    /**
     * Latest request sent from the submit button; onResultCancelled stops its call.
     */
    private HttpRequest request;
    @Override
    protected void setContentView() {
        super.setContentView(R.layout.loginabout_found_pwd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {
        ViewUtils.inject(this);
        mTitle.setText(getString(R.string.top_title_foundpwd));
    }

    @Override
    protected void initValue() {

    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        setHeadVisable(true);
    }


    @Override
    protected void initEvent() {

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each click from the telphone extra that ForgetPwd2Activity passes when
                // the code check succeeds; it is not validated here.
                String phone = getIntent().getStringExtra("telphone");
                String pwd = pwdInput.getText().toString().trim();
                String againpwd=pwdAgainInput.getText().toString().trim();
                // Checks run in a fixed order, and the first failure shows a toast and returns:
                // empty password, length rule, letter-and-number rule, empty confirmation, then
                // mismatch. Both fields are trimmed, so surrounding spaces never count as part of
                // the password.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show(FoundPwdActivity.this, getString(R.string.toast_pwd_input_null));
                    return;
                }
                if(!StringUtils.isValidPasswordLength(pwd)){
                    // These toasts use the application context from Assistant, while the
                    // empty-field toasts use this activity.
                    ToastUtil.show(Assistant.getContext(),getString(R.string.text_regist_pwd_len));
                    return ;
                }
                if(!StringUtils.hasLetterAndNumber(pwd)){
                    ToastUtil.show(Assistant.getContext(),getString(R.string.text_regist_let_num));
                    return ;
                }
                if (TextUtils.isEmpty(againpwd)) {
                    ToastUtil.show(FoundPwdActivity.this,getString(R.string.toast_surepwd_input_null));
                    return;
                }

                if(!StringUtils.isEqual(pwd,againpwd)){
                    ToastUtil.show(Assistant.getContext(),getString(R.string.text_regist_pwd_inc));
                    return ;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("telphone", phone);
                params.put("password", pwd);
                // Both the password and its confirmation are sent, as password and notpassword; by
                // this point the two are equal.
                params.put("notpassword", againpwd);
                request = new HttpRequest(FoundPwdActivity.this);
                request.setCall(FoundPwdActivity.this);
                request.sendWithParams(HttpMethod.POST, SystemConst.FOUND_PWD_URL, params);
            }
        });
    }
    @Override
    public void onResultSuccess(String t) {
        if(pdDialog!=null){
            pdDialog.dismiss();
            pdDialog=null;
        }
        ToastUtil.logE("onResultSuccess", "找回密码：" + t);
        Gson gson = new Gson();
        try {
            ReturnBean retdata = gson.fromJson(t, ReturnBean.class);
            if (retdata != null && retdata.getMessage() != null) {
                if (retdata.getCodeState() == 1) {
                    ToastUtil.show(this, getString(R.string.toast_updata_pwd_success));
                    // ForgetPwd2Activity is finished through the static reference its initView
                    // set, before the stack is unwound and this screen closes.
                    ForgetPwd2Activity.ac.finish();
                    ActivityStack.getInstance().popUntil(FoundPwdActivity.class);
                    finish();
                } else {
                    ToastUtil.show(this, retdata.getMessage());
                }
            }else{
                ToastUtil.show(this, retdata.getMessage());
            }
        } catch (Exception e) {
            // Parse failures are only printed, and no toast is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onResultFail(String t) {
        if(pdDialog!=null){
            pdDialog.dismiss();
            pdDialog=null;
        }
    }

    @Override
    public void onResultCancelled() {
        if(pdDialog!=null){
            pdDialog.dismiss();
            pdDialog=null;
        }
        // Stops the call of the request most recently created by the submit button.
        request.call.stop();
    }
}
