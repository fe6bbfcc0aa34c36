/*
 * Login screen that takes a phone number and password, and links to the registration and
 * password-recovery screens. The login button validates the input and posts telphone and password
 * to LOGIN_USER_URL; the reply comes back to this activity through ResultCallback. With codeState
 * 1 it stores the returned data with PrefUtil, posts EventMsg 10001 on the default EventBus, hides
 * the keyboard and finishes. Other codes show a fixed account-or-password error. onResume and
 * onPause mark the start and end of the page for MobclickAgent.
 */
package com.bin.fzh.module.loginabout;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.bean.EventMsg;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.util.StringUtils;
import com.google.gson.Gson;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class Login2Activity extends BaseActivity implements View.OnClickListener, ResultCallback {

    @ViewInject(R.id.edt_phone)
    private EditText phoneInput;
    @ViewInject(R.id.edt_pwd)
    private EditText pwdInput;
    @ViewInject(R.id.btn_login)
    private Button loginButton;
    @ViewInject(R.id.tv_regist_user)
    private TextView registView;
    @ViewInject(R.id.tv_forgetpwd)
    private TextView forgetPwdView;
    private HttpRequest request;
    /**
     * Filled from the FROM intent extra in initValue, and null when that extra is absent; in this
     * class it is only written to the log after a successful login.
     */
    private String from = "";
    private int requestType = 1;
    /**
     * Static reference to the latest instance, set in initView.
     */
    static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.loginabout_login);
    }

    @Override
    protected void initView() {
        activity=this;
        ViewUtils.inject(this);
        // The header is hidden here, while the recovery screens show it in initHeadView.
        setHeadVisable(false);
    }

    @Override
    protected void initValue() {
        from = getIntent().getStringExtra("FROM");
    }

    @Override
    protected void initEvent() {
        forgetPwdView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgetpwd:
                // The forgot-password and register links only open their screens and send no
                // request.
                IntentUtil.startActivity(this, ForgetPwd2Activity.class);
                break;
            case R.id.btn_login:
                // Checks stop at the first failure: empty phone, invalid phone, then empty
                // password. The text is read and trimmed again for each check and again for the
                // parameters.
                if (StringUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    ToastUtil.show(this, getString(R.string.text_regist_please));
                    return;
                }
                if (!StringUtils.isMobile(phoneInput.getText().toString().trim())) {
                    ToastUtil.show(this, getString(R.string.text_regist_phone_err));
                    return;
                }
                if (StringUtils.isEmpty(pwdInput.getText().toString().trim())) {
                    ToastUtil.show(this, getString(R.string.text_login_pwdtoas));
                    return;
                }
                requestType = 1;
                Map<String, String> params = new HashMap<String, String>();
                params.put("telphone", phoneInput.getText().toString().trim());
                params.put("password", pwdInput.getText().toString().trim());
                // Each login makes a new HttpRequest; the field keeps only the latest one for
                // onResultCancelled.
                request = new HttpRequest(this);
                request.setCall(this);
                request.sendWithParams(HttpMethod.POST, SystemConst.LOGIN_USER_URL, params);
                break;
            case R.id.tv_regist_user:
                IntentUtil.startActivity(this, RegistAboutPhoneActivity.class);
                break;
        }
    }

    @Override
    public void onResultSuccess(String t) {
        if (pdDialog != null) {
            pdDialog.dismiss();
            pdDialog = null;
        }
        ToastUtil.logE("onResultSuccess", "登录：" + t);
        Gson gson = new Gson();
        try {
            ReturnBean retdata = gson.fromJson(t, ReturnBean.class);
            if (retdata != null && retdata.getMessage() != null) {
                if (retdata.getCodeState() == 1) {
                    ToastUtil.show(this, this.getString(R.string.text_login_succ));
                    // Order on success: store the returned data, notify EventBus subscribers with
                    // code 10001, hide the keyboard, then close the screen.
                    PrefUtil.saveLoginData(this, retdata.getData());
                    EventMsg mm = new EventMsg(10001);
                    org.greenrobot.eventbus.EventBus.getDefault().post(mm);
                    // hide the soft keyboard before leaving
                    InputMethodManager hiddenMenthod = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // getCurrentFocus returns null when no view has focus, so the keyboard is
                    // hidden only when a focused view can supply a window token.
                    View v2 = getCurrentFocus();
                    if (v2 != null) {
                        hiddenMenthod.hideSoftInputFromWindow(v2.getWindowToken(), 0);
                    }
                    ToastUtil.logE("from","from:"+from);
                    finish();
                } else {
                    // A rejected login shows the fixed account-or-password string, not the
                    // server's message.
                    ToastUtil.show(this, this.getString(R.string.text_login_acoepwerr));
                }
            }else{
                ToastUtil.show(this, retdata.getMessage());
            }
        } catch (Exception e) {
            // Parse errors are only printed, and the user gets no feedback.
            e.printStackTrace();
        }
    }

    @Override
    public void onResultFail(String t) {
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
        // Stops the call of the latest login request.
        request.call.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page here and ends it in onPause, so each visible period is reported as one
        // page view.
        MobclickAgent.onPageStart("Login2Activity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Login2Activity");
    }
}
