/*
 * Lets the user edit either their QQ number or their name, chosen by the "updateWhat" extra, and
 * saves it to the server. initView sets the title from that extra and turns the header's right
 * button into a "complete" button. initEvent wires the clear icon and a text watcher that keeps QQ
 * input numeric and shows the clear icon only while the field has text. setRightBtn posts the
 * trimmed value with the stored user id, and onResultSuccess, on code 1, stores the value locally,
 * sets a result code for the caller and closes the screen.
 */
package com.bin.fzh.module.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.bin.fzh.f.request.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc 用户修改信息界面
 */
public class UpdateInfoActivity extends BaseActivity implements OnClickListener,ResultCallback{
    /**
     * Both injected views stay null until ViewUtils.inject(this) runs in initView.
     */
    @ViewInject(R.id.edt_updatecontent)
    private EditText contentEdit;
    @ViewInject(R.id.iv_delete)
    private ImageView clearButton;
    /**
     * Created anew on each save in setRightBtn and used again by onResultCancelled to stop that
     * request.
     */
    private HttpRequest requestHelper;
    // "qq": 更改QQ号码，其他: 更改姓名
    private  String updateType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.my_update_info);
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        setHeadVisable(true);
    }

    @Override
    protected void initView() {
        ViewUtils.inject(this);

        // Any value other than "qq", a missing extra (null) included, means the name is edited;
        // "qq".equals(...) needs no null check.
        updateType = getIntent().getStringExtra("updateWhat");
            if("qq".equals(updateType)){
                mTitle.setText(getString(R.string.top_title_modify_qq));
            }else {
                mTitle.setText(getString(R.string.top_title_modify_name));
            }
        btnHome.setVisibility(View.VISIBLE);
        // Background resource 0 removes the button's background so only its white text shows.
        btnHome.setBackgroundResource(0);
        btnHome.setText(getString(R.string.top_rightbutton_complete));
        btnHome.setTextColor(getResources().getColor(R.color.white_text_color));


    }

    @Override
    protected void initValue() {

    }

    @Override
    protected void initEvent() {

        contentEdit.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if("qq".equals(updateType)){
                    // "[0-9]*" also matches empty text, so clearing the field passes. On a
                    // mismatch the last character just typed or pasted is dropped, wherever the
                    // cursor was. setText re-enters this watcher, so a paste is cut down one
                    // character per pass: "12a3" becomes "12a", then "12", with a toast each time.
                    Pattern p = Pattern.compile("[0-9]*"); // 验证是否为数字
                    Matcher m = p.matcher(s);
                    if(!m.matches()){
                        String mString = s.toString(); // 不是数字删除字符
                        // start + count is the index just past the inserted text, so the character
                        // before it is cut out: typing "a" after "12" gives start 2, count 1, and
                        // "12" + "" = "12".
                        mString = mString.substring(0, start + count - 1) + mString.substring(start + count);
                        contentEdit.setText(mString);
                        Editable edit = contentEdit.getText(); // 获取当前输入框的内容
                        Selection.setSelection(edit, edit.length()); // 设置光标在文本的末尾
                        ToastUtil.showToast(UpdateInfoActivity.this,getString(R.string.toast_modify_qq));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText calls above and the clear icon, so
                // the icon follows whether the field holds any text; spaces count as text here.
                int bookNameLen = contentEdit.getText().toString().length();
                if ((bookNameLen) > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete: // 清除输入框
                contentEdit.setText("");
                clearButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Blank or all-space input is refused with a toast that matches the edit type, and nothing is
     * sent. Otherwise the trimmed value goes under "qq" or "name", with the stored "id" (empty
     * text if none is stored), as a POST to MODIFY_NAME_QQ_URL with this activity as the result
     * listener.
     */
    @Override
    protected void setRightBtn() {
        //保存操作
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            if("qq".equals(updateType)){
                ToastUtil.showToast(UpdateInfoActivity.this,getString(R.string.toast_input_qq_null));
            }else {
                ToastUtil.showToast(UpdateInfoActivity.this,getString(R.string.toast_input_name_null));
            }
            return;
        }

        HashMap<String , String> params = new HashMap<String , String>();
        if("qq".equals(updateType)) {
            params.put("qq", contentEdit.getText().toString().trim());
        }else {
            params.put("name",contentEdit.getText().toString().trim());
        }
        params.put("id", PrefUtil.getString(this,"id",""));
        requestHelper = new HttpRequest(this);
        requestHelper.setResultListener(this);
        requestHelper.sendWithParams(HttpMethod.POST, SystemConst.MODIFY_NAME_QQ_URL,params);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UpdateInfoActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpdateInfoActivity");
    }
    /**
     * Saves only on codeState 1: the trimmed field text is stored under "QQ" or "name", the
     * matching result code tells the caller which value changed, and the screen finishes. Any
     * other code shows the server message and keeps the screen open for another try. Parse
     * exceptions are caught and only printed.
     */
    @Override
    public void onResultSuccess(String result) {
        // pdDialog is nulled after dismissing, so a later callback on this screen skips it instead
        // of dismissing it again.
        if (pdDialog != null) {
            pdDialog.dismiss();
            pdDialog = null;
        }
        ToastUtil.logE("onResultSuccess","修改姓名（QQ号）："+result);
        Gson gson = new Gson();
        //会抛异常
        try {

            ReturnBean bean = gson.fromJson(result, ReturnBean.class);
            if (null != bean && null != bean.getMessage()) {
                if (bean.getCodeState() == 1) {
                    ToastUtil.showToast(UpdateInfoActivity.this, bean.getMessage());
                    if("qq".equals(updateType)){
                        PrefUtil.putString(UpdateInfoActivity.this,"QQ",contentEdit.getText().toString().trim());
                        setResult(SystemConst.CHANGE_QQ);
                        finish();
                    }else{
                        PrefUtil.putString(UpdateInfoActivity.this,"name",contentEdit.getText().toString().trim());
                        setResult(SystemConst.CHANGE_NAME);
                        finish();
                    }
                } else {
                        ToastUtil.showToast(UpdateInfoActivity.this, bean.getMessage());
                }
            } else {
                // An empty or unreadable reply has no message of its own.
                ToastUtil.showToast(UpdateInfoActivity.this, getString(R.string.text_net_err));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResultFail(String result) {
        // Only closes the progress dialog; no message is shown and the screen stays open with the
        // typed text.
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
        // Besides closing the dialog, this cancels this screen's request.
        requestHelper.call.stop();
    }
}
