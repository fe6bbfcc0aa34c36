/*
 * Second registration screen: it takes a password, its confirmation, a name and an area chosen in
 * AddressPicker. It turns the chosen province, city and county names into region ids by querying
 * the copied city.db, then posts the registration. A success reply starts a login with the same
 * phone and password, and registStep tells onResultSuccess which of the two replies it is
 * handling. When the login succeeds it saves the user data, posts an event, and finishes this
 * screen and the earlier phone and login screens.
 */
package com.bin.fzh.module.loginabout;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.base.ActivityStack;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.bean.EventMsg;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.util.StringUtils;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.main.Assistant;
import com.bin.fzh.view.AddressPicker;
import com.google.gson.Gson;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.HashMap;

/**
 * 注册界面2
 */
public class RegistAboutPwdActivity extends BaseActivity implements
		View.OnClickListener, ResultCallback {

	@ViewInject(R.id.edt_regist_pwd)
	private EditText pwdEdit;
	@ViewInject(R.id.edt_regist_pwdagin)
	private EditText pwdConfirmEdit;
	@ViewInject(R.id.edt_regist_username)
	private EditText nameEdit;
	@ViewInject(R.id.edt_regist_address)
	private EditText addressEdit;
	@ViewInject(R.id.tv_select_area)
	private TextView areaText;
	@ViewInject(R.id.btn_regist)
	private Button registButton;
	private AddressPicker areaPicker;

	/**
	 * Holds the request in flight. It is replaced for the login call, and onResultCancelled stops
	 * its call.
	 */
	private HttpRequest registRequest;

	// 用来记录注册步骤，因为在注册后，做自动登录。
	private int registStep = 1;
	
	/**
	 * cityDbCopier ：city.db操作类（复制到sd卡等） 
	 * cityDatabase ：SQLiteDatabase对象（用来查询）
	 * 
	 * provinceId：省
	 * cityId：市
	 * regionId：区（县）
	 */
	private CityDbCopier cityDbCopier;
	/**
	 * Opened again for every pick in the picker listener, and closed after the county query
	 * returns.
	 */
	private static SQLiteDatabase cityDatabase;
	/**
	 * These stay empty until a pick resolves them, and onClick will not register while regionId is
	 * empty.
	 */
	private String provinceId = "",cityId = "",regionId = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.loginabout_regist_about_pwd);
	}

	@Override
	protected void initView() {
		// Injection has to run first, because the lines after it use fields filled from
		// @ViewInject.
		ViewUtils.inject(this);
		mTitle.setText(getString(R.string.top_title_regist));
		areaPicker = new AddressPicker(this);
		// TYPE_NULL keeps the soft keyboard from opening, so the field gets its text only from the
		// picker through the click listener.
		addressEdit.setInputType(InputType.TYPE_NULL);
	}

	@Override
	protected void initHeadView() {
		super.initHeadView();
		setHeadVisable(true);
	}

	@Override
	protected void initValue() {
		// Building the copier copies city.db to external storage when it is missing, so the picker
		// listener below can query it.
		cityDbCopier = new CityDbCopier(this);
	}

	@Override
	protected void initEvent() {
		addressEdit.setOnClickListener(this);
		areaText.setOnClickListener(this);
		registButton.setOnClickListener(this);
		
		// Each pick walks mp_region one level down at a time: the province by name, then the city
		// by name under that province id, then the county under that city id.
		areaPicker.setListener(new AddressPicker.OnAddressSelectedListener() {
			
			@Override
			public void onAddressSelected(int year, int month,
					int day, String province, String city,
					String county) {
				
				addressEdit.setText(province + city + county);
				// Each pick looks its ids up anew; a level that finds no row leaves its id empty.
				provinceId = "";
				cityId = "";
				regionId = "";
				/**
				 * 只有在city.db文件已经存在的情况下才查询；
				 * 
				 */
				if (cityDbCopier.exists()) {
					try {
						String dbPath = cityDbCopier.getDbPath() + "/city.db";
						cityDatabase = SQLiteDatabase.openOrCreateDatabase(new File(dbPath), null);
						//1、逆推省
						String sql = "select * from mp_region where region_name=?";
				
						Cursor provinceNameCorsor = cityDatabase.rawQuery(
								sql, new String[] { province });
						
						// Only the first matching row is used, so two regions with the same name
						// at one level are not told apart.
						provinceNameCorsor.moveToFirst();
						provinceId = provinceNameCorsor.getString(provinceNameCorsor.getColumnIndex("region_id"));
						provinceNameCorsor.close();
						
						ToastUtil.logError("msg", "province(省号)：" + provinceId);
						
						//2、逆推市
						String sql1 = "select * from mp_region where parent_id=?"
								+ " and region_name=?";
						Cursor cityNameCorsor = cityDatabase.rawQuery(
								sql1, new String[] { provinceId, city });
						cityNameCorsor.moveToFirst();
						cityId = cityNameCorsor.getString(cityNameCorsor.getColumnIndex("region_id"));
						cityNameCorsor.close();
						
						ToastUtil.logError("msg", "province(市号)：" + cityId);
						
						//3、逆推区（县）
						String sql2 = "select * from mp_region where parent_id=?"
								+ " and region_name like ?";
						
						Cursor countyNameCorsor = cityDatabase.rawQuery(
								sql2, new String[] { cityId, county + "%" });
						countyNameCorsor.moveToFirst();
						regionId = countyNameCorsor.getString(countyNameCorsor.getColumnIndex("region_id"));
						countyNameCorsor.close();
						cityDatabase.close();
						
						ToastUtil.logError("msg", "province(区（县）号)：" + regionId);

					} catch (Exception e) {
						// If a level finds no row, reading the cursor throws. The ids not yet
						// reached stay empty.
						e.printStackTrace();
					}

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 注册按钮操作
		case R.id.btn_regist:
			// The phone number is read from the launching intent's extra and sent as it is.
			// getStringExtra gives null when the extra is absent.
			String telphone = getIntent().getStringExtra("telphone");
			String password = pwdEdit.getText().toString().trim();
			String notpassword = pwdConfirmEdit.getText().toString().trim();
			String name = nameEdit.getText().toString().trim();
			// The checks run in order; the first that fails shows its toast and returns without
			// sending anything.
			if (TextUtils.isEmpty(password)) {
				ToastUtil.showToast(this, getString(R.string.toast_pwd_input_null));
				return;
			}
			if (!StringUtils.isPasswordLengthValid(password)) {
				ToastUtil.showToast(Assistant.getContext(),
						getString(R.string.text_regist_pwd_len));
				return;
			}
			if (TextUtils.isEmpty(notpassword)) {
				ToastUtil
						.showToast(this, getString(R.string.toast_surepwd_input_null));
				return;
			}
			if (!StringUtils.isPasswordMatch(password, notpassword)) {
				ToastUtil.showToast(Assistant.getContext(),
						getString(R.string.text_regist_pwd_inc));
				return;
			}
			if (TextUtils.isEmpty(name)) {
				ToastUtil.showToast(this, getString(R.string.toast_name_input_null));
				return;
			}
			if(TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
				ToastUtil.showToast(this, getString(R.string.toast_area_input_null));
				return;
			}
			
			//所选的地址有异常
			if(TextUtils.isEmpty(regionId)) {
				ToastUtil.showToast(this, getString(R.string.toast_area_id_erro));
				return;
			}
			
			// Reset so the reply to this POST is handled as a registration, even if an earlier
			// attempt left the step at 2.
			registStep = 1;
			HashMap<String, String> addParams = new HashMap<String, String>();
			addParams.put("telphone", telphone);
			addParams.put("password", password);
			addParams.put("notpassword", notpassword);
			addParams.put("name", name);
			addParams.put("province_id", provinceId);
			addParams.put("city_id", cityId);
			addParams.put("country_id", regionId);
			// region_name carries the joined display text from the address field, not an id.
			addParams.put("region_name", addressEdit.getText().toString().trim());
			ToastUtil.logError("msg", "province(省号)：" + provinceId + "  province(市号)：" + cityId + "   province(区（县）号)：" + regionId);
			registRequest = new HttpRequest(this);
			registRequest.setCall(this);
			registRequest.sendWithParams(HttpMethod.POST,
					SystemConst.REGIST_URL, addParams);
			break;

		// 点击选择地址
		case R.id.edt_regist_address:
		case R.id.tv_select_area:
			areaPicker.show();
			break;
		default:
			break;
		}

	}

	@Override
	public void onResultSuccess(String result) {
		// pdDialog comes from BaseActivity. It is set to null so a later callback does not dismiss
		// it again.
		if (pdDialog != null) {
			pdDialog.dismiss();
			pdDialog = null;
		}
		Gson gson = new Gson();
		ReturnBean rBean = null;

		try {
			rBean = gson.fromJson(result, ReturnBean.class);
			if (rBean == null || rBean.getMessage() == null) {
				// An empty or unreadable reply has no message of its own.
				ToastUtil.showToast(this, getString(R.string.text_net_err));
				return;
			}

			if (rBean.getCodeState() == 1) { // 接口调用返回成功
				// Step 1 is the reply to the registration, so the login is sent next; step 2 is
				// the reply to that login.
				if (registStep == 1) {
					// 注册成功, 再次自动登录
					ToastUtil.showToast(this,getString(R.string.text_regist_succ));
					// Set before sending, so the login reply takes the step 2 branch.
					registStep = 2;
					HashMap<String, String> addParams = new HashMap<String, String>();
					addParams.put("telphone",
							getIntent().getStringExtra("telphone"));
					// The password field is read again, trimmed as before, so it matches what was
					// registered unless the field changed in between.
					addParams.put("password", pwdEdit.getText().toString()
							.trim());
					registRequest = new HttpRequest(this);
					registRequest.setCall(this);
					registRequest.sendWithParams(
							HttpMethod.POST,
							SystemConst.LOGIN_USER_URL, addParams);
				} else if (registStep == 2) { // 登录成功
					ToastUtil.showToast(this,getString(R.string.text_login_succ));

					// 保存登录信息
					PrefUtil.saveUserData(this, rBean.getData());
					// Posted after saveUserData, so any subscriber that reads the saved
					// preferences finds the new user.
					org.greenrobot.eventbus.EventBus.getDefault().post(new EventMsg(10001));

					// Hides the keyboard for the focused view before the screens close;
					// getCurrentFocus may return null, hence the check.
					InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
					View view = getCurrentFocus();
					if (view != null)
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

					// 登录成功，关闭相关Activity
					this.finish();
					// Finishes the earlier screens through their static activity fields, so Back
					// does not return to them. Login2Activity's is null when registration was
					// started from 我的 before any login screen was opened.
					RegistAboutPhoneActivity.activity.finish();
					if (Login2Activity.activity != null) Login2Activity.activity.finish();
					ActivityStack.getInstance().popUntil(
							RegistAboutPwdActivity.class);
				}

			} else {// 其他返回状态处理
				ToastUtil.showToast(this, rBean.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResultFail(String result) {
		// Only logs and dismisses the dialog. The user sees no toast, and registStep keeps its
		// value.
		ToastUtil.logError("onResultFail", "进入onResultFail：" + result);
		if (pdDialog != null) {
			pdDialog.dismiss();
			pdDialog = null;
		}
	}

	@Override
	public void onResultCancelled() {
		ToastUtil.logError("onResultCancelled", "进入onResultCancelled");
		if (pdDialog != null) {
			pdDialog.dismiss();
			pdDialog = null;
		}
		registRequest.call.stop();
	}

	
}
