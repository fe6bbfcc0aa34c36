/*
 * First step of registration: it checks a phone number and a verification code, then opens
 * RegistAboutPwdActivity with the phone number. Requests take two routes. sendCaptcha posts
 * through VolleyHttpUtil and draws the returned code as an image with CaptchaUtil. requestVcode
 * and the next button go through HttpRequest, whose replies land in onResultSuccess and are told
 * apart by the step field. A code request the server accepts starts a 60-second ResendTimer, and a
 * rejected reply fetches a fresh image code. The canRequestVcode flag limits automatic image loads
 * to one each time the code field gains focus.
 */
package com.bin.fzh.module.loginabout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.bean.AccountBean;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.f.error.SuccessCallback;
import com.bin.fzh.f.error.ToastErrorHandler;
import com.bin.fzh.net.VolleyHttpUtil;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.util.StringUtils;
import com.bin.fzh.util.CaptchaUtil;
import com.google.gson.Gson;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class RegistAboutPhoneActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    @ViewInject(R.id.edt_regist_phone)
    private EditText phoneInput;
    @ViewInject(R.id.edt_regist_validcode)
    private EditText vcodeInput;
    @ViewInject(R.id.btn_regist_next)
    private Button nextButton;
    @ViewInject(R.id.tv_get_validcode)
    private TextView getCodeView;
    @ViewInject(R.id.iv_get_vcode)
    private ImageView refreshVcodeView;
    @ViewInject(R.id.iv_login_vcode)
    private ImageView vcodeImage;
    private HttpRequest request;
    /**
     * Created in initValue with 60 000 ms and a 1 000 ms interval; started only after a code
     * request succeeds.
     */
    private ResendTimer timer;
    static Activity activity;
    @ViewInject(R.id.tv_login)
    private TextView loginLink;
    /**
     * 1 while a code request is pending, 2 while a code check is pending. It is a single field, so
     * a reply is read by the value set for the latest request.
     */
    private int step = 1;
    /**
     * Gate for the focus listener: cleared after an automatic image load and set again when the
     * code field loses focus.
     */
    private boolean canRequestVcode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        super.setContentView(R.layout.loginabout_regist_about_phone);
    }

    @Override
    protected void initView() {
        activity = this;
        ViewUtils.inject(this);
        setHeadVisable(false);
        // VolleyHttpUtil is initialised here and again in sendCaptcha before each post.
        VolleyHttpUtil.init(RegistAboutPhoneActivity.this);
    }

    @Override
    protected void initValue() {
        timer = new ResendTimer(60000, 1000);
    }

    @Override
    protected void initEvent() {
        getCodeView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        loginLink.setOnClickListener(this);
        refreshVcodeView.setOnClickListener(this);
        // load the image code once each time the code field gains focus
        vcodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus loads an image code at most once, and losing focus re-arms the
                // gate. Example: tap the code field (load), tap the phone field, then tap the code
                // field again (second load).
                if (hasFocus) {
                    requestVcodeIfFree();
                } else {
                    canRequestVcode = true;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegistAboutPhoneActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegistAboutPhoneActivity");
    }

    private void requestVcodeIfFree() {
        if (canRequestVcode) {
            sendCaptcha(phoneInput.getText().toString().trim());
            // The gate is cleared even when sendCaptcha stops at phone validation, so after an
            // empty or invalid phone there is no further automatic load until the field loses and
            // regains focus.
            canRequestVcode = false;
        }
    }

    private void requestVcode(String phone) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(this, getString(R.string.text_regist_please));
            return;
        }
        if (!StringUtils.isMobile(phone)) {
            ToastUtil.show(this, getString(R.string.text_regist_phone_err));
            return;
        }
        // Marks the reply as a code request, so onResultSuccess starts the countdown.
        step = 1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("telphone", phone);
        // Both code requests from this screen send type 1; the code request in ForgetPwd2Activity
        // sends no type.
        params.put("type", "1");
        request = new HttpRequest(this);
        request.setCall(this);
        request.sendWithParams(HttpMethod.POST, SystemConst.LOGIN_AND_FORGET_GET_VCODE_URL, params);
    }

    @Override
    public void onClick(View v) {
        // Read once per click and shared by every branch; it is trimmed, but only some branches
        // validate it.
        String phone = phoneInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_validcode:
                requestVcode(phone);
                break;
            case R.id.tv_login:
                finish();
                break;
            // Only a non-empty phone and a non-empty code are required before the check request is
            // sent.
            case R.id.btn_regist_next:
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.show(this, getString(R.string.text_regist_please));
                    return;
                }
                if (StringUtils.isEmpty(vcodeInput.getText().toString().trim())) {
                    ToastUtil.show(this, getString(R.string.text_regist_entervcode));
                    return;
                }
                step = 2;
                Map<String, String> params = new HashMap<String, String>();
                params.put("telphone", phone);
                params.put("valide_code", vcodeInput.getText().toString().trim());
                request = new HttpRequest(this);
                request.setCall(this);
                request.sendWithParams(HttpMethod.POST, SystemConst.CHECKOUT_VCODE_URL, params);

                break;
            // The refresh icon always fetches a new image code, whatever canRequestVcode holds.
            case R.id.iv_get_vcode:
                sendCaptcha(phone);
                break;
        }
    }


    @Override
    public void onResultSuccess(String t) {
        if (pdDialog != null) {
            pdDialog.dismiss();
            pdDialog = null;
        }
        Gson gson = new Gson();
        try {
            ReturnBean retdata = gson.fromJson(t, ReturnBean.class);
            if (retdata != null && retdata.getMessage() != null) {
                if (retdata.getCodeState() == 1) {
                    // With codeState 1, step 1 starts the resend countdown and step 2 opens the
                    // password screen with the phone number as telphone.
                    if (step == 1) {
                        timer.start();
                    } else if (step == 2) {
                        Map<String, String> ps = new HashMap<String, String>();
                        ps.put("telphone", phoneInput.getText().toString().trim());
                        IntentUtil.startActivityWithParams(this, RegistAboutPwdActivity.class, ps);
                    }
                } else {
                    // Any rejected reply fetches a new image code before the server message is
                    // shown, so the image is replaced after each failure.
                    sendCaptcha(phoneInput.getText().toString().trim());
                    ToastUtil.show(this, retdata.getMessage());
                }
            } else {
                // An empty or unreadable reply has no message of its own.
                ToastUtil.show(this, getString(R.string.text_net_err));
            }
        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }

    }

    /**
     * Validates the phone the same way requestVcode does, shows a waiting toast, then posts
     * telphone and type 1 to LOGIN_FORGET_GET_VCODE_URL. The reply arrives as an AccountBean in
     * onSuccess, or as a message string in onError.
     */
    private void sendCaptcha(String mobile) {
        if (StringUtils.isEmpty(mobile)) {
            ToastUtil.show(this, getString(R.string.text_regist_please));
            return;
        }
        if (!StringUtils.isMobile(mobile)) {
            ToastUtil.show(this, getString(R.string.text_regist_phone_err));
            return;
        }
        VolleyHttpUtil.init(this);
        ToastUtil.show(this, getString(R.string.text_getvcode_wait1));
        Map<String, String> params = new HashMap<String, String>();
        params.put("telphone", mobile);
        params.put("type", "1");
        VolleyHttpUtil.post(SystemConst.LOGIN_FORGET_GET_VCODE_URL, params, new SuccessCallback<AccountBean>() {
            @Override
            public void onSuccess(AccountBean o) {
                showCaptcha(o);
            }

            public void showCaptcha(AccountBean t) {
                if (t.getCodeState() == 1) {
                    // Expects data to hold at least one entry; the valide_code of the first entry
                    // is drawn into a bitmap and shown in vcodeImage.
                    Bitmap cpt = CaptchaUtil.getInstance().createBitmap(t.getData().get(0).getValide_code());
                    vcodeImage.setImageBitmap(cpt);
                } else {
                    // A codeState other than 1 shows the reply's retmsg instead of drawing an
                    // image.
                    ToastUtil.show(RegistAboutPhoneActivity.this, t.getRetmsg());
                }
            }
        }, new ToastErrorHandler(this) {
            @Override
            public void onError(String s) {
                // Errors appear as a toast on this activity, showing the string passed to onError.
                ToastUtil.show(RegistAboutPhoneActivity.this, s);
            }
        });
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
        // Stops the call of the latest HttpRequest; image-code posts made through VolleyHttpUtil
        // do not go through this field.
        request.call.stop();
    }

    /**
     * Same countdown as in ForgetPwd2Activity: the remaining milliseconds divided by 1000
     * truncate, so 59 999 ms shows as "59秒", and the get-code view stays unclickable until
     * onFinish.
     */
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeView.setText(RegistAboutPhoneActivity.this.getString(R.string.text_regist_resend));
            getCodeView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeView.setText(millisUntilFinished / 1000 + "秒");
            getCodeView.setClickable(false);
        }
    }
}
