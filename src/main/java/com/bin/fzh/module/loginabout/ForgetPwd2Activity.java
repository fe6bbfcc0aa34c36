/*
 * Second step of password recovery: the user enters a phone number, asks the server to send a
 * verification code, then submits the code for checking. Both requests go through HttpRequest with
 * this activity as the ResultCallback. onResultSuccess decides what a reply means from the step
 * field, which is set just before each request goes out. A confirmed code request starts a
 * 60-second ResendTimer that locks the get-code view, and a confirmed check opens FoundPwdActivity
 * with the phone number. The static ac field lets FoundPwdActivity close this screen once the
 * password has been reset.
 */
package com.bin.fzh.module.loginabout;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.util.StringUtils;
import com.google.gson.Gson;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwd2Activity extends BaseActivity implements View.OnClickListener,ResultCallback {

    @ViewInject(R.id.edt_phone)
    private EditText phoneInput;
    @ViewInject(R.id.edt_code)
    private EditText codeInput;
    @ViewInject(R.id.tv_getcode)
    private TextView getCodeView;
    @ViewInject(R.id.btn_next)
    private Button nextButton;
    private HttpRequest request;
    private ResendTimer timer;
    /**
     * Static reference to the latest instance, set in initView; FoundPwdActivity calls finish on
     * it after a successful reset.
     */
    static Activity ac;
    // 1: requesting a code, 2: checking the entered code
    private int step = 1;
    @Override
    protected void setContentView() {
        super.setContentView(R.layout.loginabout_forget_pwd2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initHeadView() {
        super.initHeadView();
        setHeadVisable(true);
    }
    @Override
    protected void initView() {
        ac=this;
        // Binds the @ViewInject fields; initEvent later puts listeners on those fields, so it
        // depends on this having run.
        ViewUtils.inject(this);
        mTitle.setText(getString(R.string.top_title_foundpwd));
    }

    @Override
    protected void initValue() {
        // 60 000 ms in total with a 1 000 ms interval gives about sixty onTick calls before
        // onFinish makes the get-code view clickable again.
        timer=new ResendTimer(60000,1000);
    }

    @Override
    protected void initEvent() {
        getCodeView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Validation stops at the first failing check and shows a toast: empty phone, then a
            // phone that fails isMobile, then an empty code. A request is sent only when all three
            // pass.
            case R.id.btn_next:
                String phone=phoneInput.getText().toString().trim();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.show(this, getString(R.string.text_regist_please));
                    return;
                }
                if (!StringUtils.isMobile(phone)) {
                    ToastUtil.show(this, getString(R.string.text_regist_phone_err));
                    return;
                }
                if (StringUtils.isEmpty(codeInput.getText().toString().trim())) {
                    ToastUtil.show(this, getString(R.string.text_login_vcode_null));
                    return ;
                }
                // step is a single field, so a reply is always read by the value set for the most
                // recent request.
                step=2;
                Map<String, String> params = new HashMap<String, String>();
                params.put("telphone", phoneInput.getText().toString().trim());
                params.put("valide_code", codeInput.getText().toString().trim());
                // A fresh HttpRequest is made for each send; the field keeps only the latest one,
                // which onResultCancelled stops.
                request = new HttpRequest(this);
                request.setCall(this);
                request.sendWithParams(HttpMethod.POST, SystemConst.CHECKOUT_VCODE_URL, params);
                break;
            case R.id.tv_getcode:
                // Validation for this path lives in requestVcode, which sends only the phone
                // number.
                requestVcode(phoneInput.getText().toString().trim());
                break;
        }
    }

    private void requestVcode(String phone){
        if(StringUtils.isEmpty(phone)){
            ToastUtil.show(this, getString(R.string.text_regist_please));
            return ;
        }
        if(!StringUtils.isMobile(phone)){
            ToastUtil.show(this, getString(R.string.text_regist_phone_err));
            return ;
        }
        // Marks the pending reply as a code request, so a successful reply starts the resend
        // countdown.
        step=1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("telphone", phone);
        request = new HttpRequest(this);
        request.setCall(this);
        request.sendWithParams(HttpMethod.POST, SystemConst.LOGIN_AND_FORGET_GET_VCODE_URL, params);
    }

    @Override
    public void onResultSuccess(String t) {
        // The inherited progress dialog is dismissed and nulled, so the other callbacks find
        // nothing to close a second time.
        if(pdDialog!=null){
            pdDialog.dismiss();
            pdDialog=null;
        }
        ToastUtil.logE("onResultSuccess", "验证码：" + t);
        Gson gson = new Gson();
        try {
            // A reply is acted on only when it parses and carries a message; codeState 1 means
            // accepted, and any other value shows the server's message.
            ReturnBean retdata = gson.fromJson(t, ReturnBean.class);
            if (retdata != null && retdata.getMessage() != null) {
                if (retdata.getCodeState() == 1) {
                    if(step == 1){
                        // The countdown starts only after the server confirms the code request, so
                        // a rejected request leaves the get-code view usable.
                        timer.start();
                    }else if(step==2){
                        Map<String,String> ps=new HashMap<String, String>();
                        ps.put("telphone",phoneInput.getText().toString().trim());
                        // The phone number travels as the telphone extra, which FoundPwdActivity
                        // reads when it submits the new password.
                        IntentUtil.startActivityWithParams(this,FoundPwdActivity.class,ps);
                    }

                } else {
                    ToastUtil.show(this, retdata.getMessage());
                }
            }else{
                ToastUtil.show(this, retdata.getMessage());
            }
        } catch (Exception e) {
            // Parse errors are printed and swallowed, and the user sees no toast for them.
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
        // Stops the call of the most recently created request.
        request.call.stop();
    }
    /**
     * Inner class, so it reaches getCodeView directly and keeps a reference to the activity while
     * it counts.
     */
    class ResendTimer extends CountDownTimer{

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the text and clickability at the end so the user can ask for another code.
            getCodeView.setText(ForgetPwd2Activity.this.getString(R.string.text_regist_resend));
            getCodeView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45 800 ms left shows as "45秒". Turning clickability
            // off on every tick keeps the view locked for the whole countdown.
            getCodeView.setText(millisUntilFinished/1000+"秒");
            getCodeView.setClickable(false);
        }
    }
}
