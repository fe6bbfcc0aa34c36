/*
 * Shows and edits the signed-in user's avatar, nickname and QQ, all read from PrefUtil. Tapping a
 * row starts SelectImgActivity or UpdateInfoActivity for a result. onActivityResult tells by the
 * result code which item changed: for name and QQ it rereads PrefUtil, and for an image it uploads
 * the chosen file through HttpRequest, with this activity as the ResultCallback. A successful
 * upload stores the new icon path and redisplays everything through initValue. Any change calls
 * setResult(UPDATEINFO) for the caller.
 */
package com.bin.fzh.module.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.activity.SelectImgActivity;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.bean.HeadIcon;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.view.roundimageview.RoundedImageView;
import com.google.gson.Gson;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.HashMap;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人信息：头像、昵称、QQ。昵称和QQ交给 UpdateInfoActivity 修改，头像从 SelectImgActivity 选取后上传；
 * 有改动时以结果码 UPDATEINFO 返回，MyCenterFragment 据此刷新。
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
	/**
	 * Request code for SelectImgActivity. onActivityResult never checks request codes, only result
	 * codes.
	 */
	private final int CHANGE_IMAGE = 20;
	private final int UPDATEINFO = 21;
	// SelectImgActivity 返回图片路径时的结果码
	private final int IMAGE_RESULT = 11;

	@ViewInject(R.id.rl_user_icon)
	private RelativeLayout rlUserIcon;
	@ViewInject(R.id.iv_user_icon)
	private RoundedImageView ivUserIcon;
	@ViewInject(R.id.rl_user_name)
	private RelativeLayout rlUserName;
	@ViewInject(R.id.tv_user_name)
	private TextView tvUserName;
	@ViewInject(R.id.rl_user_qq)
	private RelativeLayout rlUserQq;
	@ViewInject(R.id.tv_user_qq)
	private TextView tvUserQq;
	private HttpRequest uploadRequest;

	@Override
	protected void setContentView() {
		setContentView(R.layout.my_user_info);
	}

	@Override
	protected void initHeadView() {
		super.initHeadView();
		setHeadVisable(true);
	}

	@Override
	protected void initView() {
		// Fills the @ViewInject fields, which initValue and initEvent rely on being set.
		ViewUtils.inject(this);
		mTitle.setText("个人信息");
	}

	@Override
	protected void initValue() {
		// Trimming makes a whitespace-only stored value count as no icon, so the default avatar
		// shows.
		String icon = PrefUtil.getString(this, "icon", "").trim();
		if (TextUtils.isEmpty(icon)) {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_avatar, ivUserIcon);
		} else {
			// 与 MyCenterFragment 相同：不是完整地址的头像路径接在 BASEURL 后面
			if (icon.indexOf("http://") == -1) {
				// For example, a stored "upload/a.jpg" becomes SystemConst.BASEURL followed by
				// "upload/a.jpg".
				icon = SystemConst.BASEURL + icon;
			}
			ImageLoader.getInstance().displayImage(icon, ivUserIcon);
		}
		tvUserName.setText(PrefUtil.getString(this, "name", ""));
		tvUserQq.setText(PrefUtil.getString(this, "QQ", ""));
	}

	@Override
	protected void initEvent() {
		rlUserIcon.setOnClickListener(this);
		rlUserName.setOnClickListener(this);
		rlUserQq.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_user_icon:
			intent = new Intent(this, SelectImgActivity.class);
			// The chosen image comes back under the "path" extra with result code IMAGE_RESULT.
			intent.putExtra("from", "personInfo");
			startActivityForResult(intent, CHANGE_IMAGE);
			break;
		case R.id.rl_user_name:
			intent = new Intent(this, UpdateInfoActivity.class);
			intent.putExtra("updateWhat", "name");
			startActivityForResult(intent, SystemConst.CHANGE_NAME);
			break;
		case R.id.rl_user_qq:
			intent = new Intent(this, UpdateInfoActivity.class);
			intent.putExtra("updateWhat", "qq");
			startActivityForResult(intent, SystemConst.CHANGE_QQ);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// UpdateInfoActivity 已把新值存进 PrefUtil，结果码说明改了哪一项
		if (resultCode == SystemConst.CHANGE_NAME) {
			tvUserName.setText(PrefUtil.getString(this, "name", ""));
			// Marking the result here means the caller still refreshes even if the user later
			// backs out without other changes.
			setResult(UPDATEINFO);
		} else if (resultCode == SystemConst.CHANGE_QQ) {
			tvUserQq.setText(PrefUtil.getString(this, "QQ", ""));
			setResult(UPDATEINFO);
		} else if (resultCode == IMAGE_RESULT && data != null) {
			// 上传选中的图片，成功后显示服务器返回的头像
			HashMap<String, String> params = new HashMap<String, String>();
			// The server identifies the user by the stored "id", and the file goes under the form
			// field "icon".
			params.put("id", PrefUtil.getString(this, "id", ""));
			HashMap<String, File> files = new HashMap<String, File>();
			files.put("icon", new File(data.getStringExtra("path")));
			// The request is kept in a field so onResultCancelled can stop it.
			uploadRequest = new HttpRequest(this);
			uploadRequest.setResultListener(this);
			uploadRequest.send(HttpMethod.POST, SystemConst.UPLOAD_ICON_URL, params, files);
		}
	}

	@Override
	public void onResultSuccess(String result) {
		try {
			HeadIcon bean = new Gson().fromJson(result, HeadIcon.class);
			// Only codeState 1 with non-null data counts as success. Any other reply shows the
			// server's message, and a parse error is only printed.
			if (bean.getCodeState() == 1 && bean.getData() != null) {
				PrefUtil.putString(this, "icon", bean.getData().getIcon());
				initValue(); // 显示新头像
				setResult(UPDATEINFO);
			} else {
				ToastUtil.showToast(this, bean.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResultFail(String result) {
		ToastUtil.showToast(this, result);
	}

	@Override
	public void onResultCancelled() {
		uploadRequest.call.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause pair up, so each visible stretch of this
		// screen counts as one page view in Umeng analytics.
		MobclickAgent.onPageStart("UserInfoActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserInfoActivity");
	}
}
