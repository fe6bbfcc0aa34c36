/*
 * Runs the settings screen: a night-mode switch stored in the "isNight" preference, the size and
 * clearing of the cache folder at SystemConst.CACHE_DIR, a share panel through SocialLoginHelper,
 * and links to the about, version, help and guide screens. initValue shows the stored state and
 * the current cache size. onClick routes each tapped row by its view id.
 */
package com.bin.fzh.module.mainfragment.busi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.activity.GuideActivity;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.util.CacheUtil;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.util.PrefsUtil;
import com.bin.fzh.module.setting.AboutActivity;
import com.bin.fzh.module.setting.AboutVersionActivity;
import com.bin.fzh.module.setting.UseHelpActivity;
import com.bin.fzh.share.popup.SocialLoginHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.io.File;
import java.util.HashMap;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
  private RelativeLayout rlClrarChtch,rlShare,rlFront_size,rlLanguageChouse,rlUseHelp,rlAbout;
  private ImageView ivSetlight   ;
  private TextView tvCatchSize;
  private SocialLoginHelper socialUtil;
  @Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	// Assigned before the super call so the base class reads this fragment's layout id.
	mLayoutId=R.layout.fragment_setting;
	return super.onCreateView(inflater, container, savedInstanceState);
}
  
	@Override
	protected void initView() {
		ivSetlight=(ImageView) mVRoot.findViewById(R.id.iv_setlight);
		rlClrarChtch=(RelativeLayout) mVRoot.findViewById(R.id.rl_clrar_chtch);
		rlShare=(RelativeLayout) mVRoot.findViewById(R.id.rl_share);
		rlFront_size=(RelativeLayout) mVRoot.findViewById(R.id.rl_front_size);
		rlLanguageChouse=(RelativeLayout) mVRoot.findViewById(R.id.rl_language_chouse);
		rlUseHelp=(RelativeLayout) mVRoot.findViewById(R.id.rl_use_help);
		rlAbout=(RelativeLayout) mVRoot.findViewById(R.id.rl_about);
		tvCatchSize=(TextView) mVRoot.findViewById(R.id.tv_catchsize);
		
		
	}

	@Override
	protected void initValue() {
		// Only shows the stored mode here; onclickShowoffon is what changes it.
		showNightoffon(ivSetlight);
		socialUtil = new SocialLoginHelper(getActivity());
		
		//先得到缓存文件夹
		file=new File(SystemConst.CACHE_DIR);
		try {
			// A size of "0.0Byte" is shown as "0M". If reading the size throws, the text view
			// keeps its layout text.
			String cachesize=CacheUtil.getFormattedSize(file);
			if (cachesize.equals("0.0Byte")) {
				tvCatchSize.setText("0M");
			}else {
				//然后 赋值
				tvCatchSize.setText(cachesize);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initEvent() {
		ivSetlight.setOnClickListener(this);
		rlClrarChtch.setOnClickListener(this);
		rlShare.setOnClickListener(this);
		rlFront_size.setOnClickListener(this);
		rlLanguageChouse.setOnClickListener(this);
		rlUseHelp.setOnClickListener(this);
		rlAbout.setOnClickListener(this);
	}
	/**
	 * Set in initValue and reused by clearAppCache, so initValue must run first.
	 */
	private File file;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_setlight:
			onclickShowoffon(ivSetlight);
			break;
		case R.id.rl_about:
			IntentUtil.startActivity(getActivity(), AboutActivity.class);
			(getActivity()).overridePendingTransition(R.anim.small_2_big, R.anim.fade_out);
			break;
		case R.id.rl_clrar_chtch:
			//清除缓存弹框
			showClearDialog(R.string.text_setting_clearcrach_hint,R.string.text_positive, R.string.text_negative);
			break;
		case R.id.rl_front_size:
			IntentUtil.startActivity(getActivity(), AboutVersionActivity.class);
			break;
		case R.id.rl_language_chouse:
			// The guide screen is started with a FROM extra of "SETING" through IntentUtil's
			// extras map.
			HashMap<String, String> map = new HashMap<>();
			map.put("FROM", "SETING");
			IntentUtil.startActivityWithExtras(getActivity(), GuideActivity.class,map);
			break;
		case R.id.rl_share:
		       share();
			break;
		case R.id.rl_use_help:
			IntentUtil.startActivity(getActivity(), UseHelpActivity.class);
			break;
		default:
			break;
		}
	}
	/**
	 *  分享
	 */
	private void share() {
		// The QQ, WeChat and Sina handlers and the Sina SSO handler are set up before the content
		// and platform list are given, and openShare runs last on this activity.
		socialUtil.loginQQ();
		socialUtil.loginQQSso();
		socialUtil.loginWeixin();
		socialUtil.loginWeixinSilently();
		socialUtil.loginSina();
		socialUtil.shareService.getConfig()
				.setSsoHandler(new SinaSsoHandler());
		socialUtil.share("快来跟我一起学习福州话吧，福州话是闽东语的代表方言，也是福州民系所使用的母语。属于汉语族的闽语分支.", "", "");
		//设置分享列表的集合
		socialUtil.shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SMS);
		socialUtil.shareService.openShare(getActivity(), false);
	}
	
	/**
	 * 设置 夜间
	 */
	private void onclickShowoffon(ImageView ivSetlight) {
		 // Reads the stored flag, defaulting to off, switches the theme on the host BaseActivity,
		 // updates the icon and writes back the opposite value. The cast needs the host to be a
		 // BaseActivity.
		 boolean isNight = PrefsUtil.getBoolean(getActivity(), "isNight", false);
	        System.out.println("------SettActivity------------->>--"+isNight);
	        if (isNight) {// 原来是夜间模式
	    	    //关闭夜间模式，设置普通模式主题
	    	   ( (BaseActivity)(getActivity())).closeYejian();
	            ivSetlight.setImageResource(R.drawable.btn_off);
	            PrefsUtil.putBoolean(getActivity(), "isNight", false);
	        } else {
	            ivSetlight.setImageResource(R.drawable.btn_on);
	            //设置夜间模式主题
	            ( (BaseActivity)(getActivity())).openYejian();
	            PrefsUtil.putBoolean(getActivity(), "isNight", true);
	        }
	     }
	
	/**
	 * 显示 初始化夜间模式
	 */
	private void showNightoffon(ImageView ivSetlight) {
		boolean isNight = PrefsUtil.getBoolean(getActivity(), "isNight", false);
        System.out.println("------SettActivity--- showNightoffon---------->>--"+isNight);
        if (isNight) {
            ivSetlight.setImageResource(R.drawable.btn_on);
        } else {
        	ivSetlight.setImageResource(R.drawable.btn_off);
        }
	}
	
	/**
	 * 清除缓存 创建对话框
	 */
	private void showClearDialog(int idStringresource,int ok,int canel){
		// Only the positive button clears the cache; the negative button just closes the dialog.
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity(),R.style.dialog);
		builder.setMessage(getActivity().getString(idStringresource));
		builder.setPositiveButton(getActivity().getString(ok),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//进行缓存清除
						clearAppCache();
					}
				});
				builder.setNegativeButton(getActivity().getString(canel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//  取消就什么都不干
					}
				});
				builder.create().show();
	}
	
	/**
	 * 清除缓存文件
	 */
	private void clearAppCache() {
		//清除缓存文件夹
		CacheUtil.deleteFolder(SystemConst.CACHE_DIR);
		// Measured again from the same file set in initValue. If that throws, the text stays empty
		// and the view is set to an empty string.
		String cachesize="";
		try {
			cachesize=CacheUtil.getFormattedSize(file);
		} catch (Exception e) {
			// 忽略异常，保持空字符串
		}
		if (cachesize.equals("0.0Byte")) {
			tvCatchSize.setText("0M");
		}else {
			//然后 赋值
			tvCatchSize.setText(cachesize);
		}
	}

}
