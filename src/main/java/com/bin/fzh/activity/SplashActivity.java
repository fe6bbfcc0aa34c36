/*
 * Shows the launch screen. On a first run (the isFirstIn preference missing or true) it builds a
 * non-cancelable service protocol dialog and holds the splash ad until that dialog is
 * acknowledged; otherwise the ad starts about 150 ms after creation. Starting the ad goes through
 * a runtime permission request on API 23 and later, and a refused permission sends the user to the
 * app's system settings and closes this screen. When the ad is dismissed, or fails and the minimum
 * display time has passed, goNext posts a delayed message that the shared handler turns into the
 * guide or main screen. The canGoNext flag, set by onPause, onResume and onADDismissed, holds off
 * leaving while the screen is in the background.
 */
package com.bin.fzh.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bin.fzh.R;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.main.MainActivity;
import com.bin.fzh.module.setting.ServiceProtocolActivity;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * 启动页：首次运行时展示服务协议弹窗，然后展示开屏广告
 */
public class SplashActivity extends Activity implements SplashADListener {
	private static final int MSG_MAIN = 1000;//跳转到主页
	private static final int MSG_GUIDE = 1001;//跳转到引导页
	private static final int MSG_AD = 1002;//广点通广告
	private static final long SPLASH_DELAY_MS = 150;
	private SplashAD splashAd;
	private TextView skipView;
	private ViewGroup adContainer;
	private ImageView splashHolder;
	private static final String PREFS_NAME = "welcome";
	/**
	 * Read from the isFirstIn preference in onCreate and again in goNext; checkProtocol uses it to
	 * decide whether the protocol dialog must come before the ad.
	 */
	private boolean firstIn = false;
	private static final String SKIP_FORMAT = "点击跳过 %d";
	/**
	 * True once the screen has been resumed and not paused since, or once the ad was dismissed
	 * while paused; tryGoNext leaves only when it is already true, so a dismissal in the
	 * background waits for the next onResume.
	 */
	public boolean canGoNext;
	/**
	 * Minimum time in milliseconds, measured from adStartTime, that the splash stays up when no ad
	 * loads.
	 */
	private int minDisplayMs = 2000;
	private long adStartTime = 0;
	/**
	 * Built only on a first run and set back to null after its button is pressed, so checkProtocol
	 * then goes straight to the ad.
	 */
	private Dialog protocolDialog = null;

	/**
	 * Created with the activity, so its messages are handled on the main thread and the screen
	 * switches run there.
	 */
	private Handler handler = new Handler() {//创建消息处理器对象
		//处理消息
		@Override
		public void handleMessage(Message message) {
			//表示调用了sendEmptyMessageDelayed()的方法，所以需要切换页面
			switch (message.what) {
				case MSG_MAIN://跳转到主页
					gotoMain();
					break;
				case MSG_GUIDE://跳转到引导页
					gotoGuide();
					break;
				case MSG_AD://检查服务协议后展示广点通广告
					checkProtocol();
					break;
			}
		}
	};

	/**
	 * 跳转到主页
	 */
	public void gotoMain() {
		// The next screen is started before finish(), so the splash leaves the back stack and Back
		// from that screen does not return here.
		IntentUtil.startActivity(SplashActivity.this,MainActivity.class);
		//结束掉当前的activity
		this.finish();
	}

	/**
	 * 跳转到引导页
	 */
	public void gotoGuide() {
		IntentUtil.startActivity(SplashActivity.this,GuideActivity.class);
		//结束掉当前的activity
		this.finish();
	}

	/**
	 * 延迟后切换页面
	 */
	public void goNext(){
		//读取SharedPreferences中需要的数据
		//使用SharedPreferences来记录是否首次运行
		SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		//取得相应的值，如果没有该值，说明还未写入，用true作为默认值
		firstIn = preferences.getBoolean("isFirstIn", true);

		System.out.println("===isFirstIn===="+ firstIn);
		//如果是第一次运行，跳转到引导界面，否则跳转到主页
		if (firstIn) {
			// A first run goes to the guide and any other run to the main screen, each after
			// SPLASH_DELAY_MS (150 ms); the preference is read again here rather than relying on
			// the field.
			handler.sendEmptyMessageDelayed(MSG_GUIDE, SPLASH_DELAY_MS);
		} else {
			handler.sendEmptyMessageDelayed(MSG_MAIN, SPLASH_DELAY_MS);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		adContainer = (ViewGroup) findViewById(R.id.splash_container);
		skipView = (TextView) findViewById(R.id.skip_view);
		splashHolder = (ImageView) findViewById(R.id.splash_holder);
		//读取SharedPreferences中需要的数据
		//使用SharedPreferences来记录是否首次运行
		SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		//取得相应的值，如果没有该值，说明还未写入，用true作为默认值
		firstIn = preferences.getBoolean("isFirstIn", true);
		// On a first run the dialog is only built here; checkProtocol shows it later, when MSG_AD
		// arrives.
		if (firstIn) {
			showProtocolDialog();
		}
		// 利用Handler延迟后，执行展示广告的操作
		handler.sendEmptyMessageDelayed(MSG_AD, SPLASH_DELAY_MS);
	}

	/**
	 * Runs from MSG_AD. On a first run with the dialog still pending it shows the dialog and
	 * stops, leaving the ad to the dialog's button; otherwise, including a first run whose dialog
	 * was already acknowledged and cleared, it starts the ad.
	 */
	public void checkProtocol() {
		System.out.println("===isFirstIn===="+ firstIn);
		//第一次运行时先显示服务协议弹窗，否则直接展示广告
		if (firstIn) {
			if (protocolDialog != null){
				protocolDialog.show();
				return;
			}
		}
		startAd();
	}

	public void startAd() {
		// Runtime permissions exist from API 23; on older versions they are granted at install, so
		// the ad is fetched directly.
		if (Build.VERSION.SDK_INT >= 23) {
			requestRequiredPermissions();
		} else {
			fetchSplashAd(this, adContainer, skipView, "YOUR_APP_ID", "YOUR_POS_ID", this, 0);
		}
	}

	private void showProtocolDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_serviceprotocol, null);
		FrameLayout  dialog_service_view = (FrameLayout) view.findViewById(R.id.dialog_service_view);
		Button btnKnow = (Button) view.findViewById(R.id.btn_know);
		TextView tv_sevice_content = (TextView)view.findViewById(R.id.tv_sevice_content);
		// Non-cancelable, so Back or a touch outside cannot close it; the only way on is the
		// button, which is what starts the ad.
		protocolDialog = new Dialog(this, R.style.loading_dialog);
		protocolDialog.setCancelable(false);
		protocolDialog.setContentView(dialog_service_view, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		btnKnow.setOnClickListener(new View.OnClickListener() {//知道了
			@Override
			public void onClick(View v) {
				// Clearing the field after startAd makes any later checkProtocol go straight to
				// the ad instead of showing the dialog again.
				protocolDialog.dismiss();
				startAd();
				protocolDialog = null;
			}
		});

		// The two ClickableSpans cover fixed character ranges of the service_proto string, 17 to
		// 31 and 33 to 38 (the end index is exclusive), so these offsets must change whenever that
		// text changes.
		SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.service_proto));
		sb.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(SplashActivity.this,ServiceProtocolActivity.class);
				intent.putExtra("URL", SystemConst.SERVICE_PROTOCOL_URL);
				intent.putExtra("TITLE", "服务协议");
				intent.putExtra("ENABLESHARE", false);
				startActivity(intent);
			}
		}, 17, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//服务协议设置为可以点击

		sb.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(SplashActivity.this,ServiceProtocolActivity.class);
				intent.putExtra("URL", SystemConst.SERVICE_PRIVATE_URL);
				intent.putExtra("TITLE", "隐私政策");
				intent.putExtra("ENABLESHARE", false);
				startActivity(intent);
			}
		}, 33, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_sevice_content.setText(sb);
		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
		// neither link would open.
		tv_sevice_content.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void requestRequiredPermissions() {
		// Checks five permissions and collects only the missing ones, so when all are granted the
		// ad is fetched at once without a prompt.
		int readPhoneState = checkSelfPermission(READ_PHONE_STATE);
		int writeExternalStorage = checkSelfPermission(WRITE_EXTERNAL_STORAGE);
		int accessFineLocation = checkSelfPermission(ACCESS_FINE_LOCATION);
		int checkSelfPermission = checkSelfPermission(Manifest.permission.CAMERA);
		int readExternalStorage = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
		List<String> reqList = new ArrayList<>();
		if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
			reqList.add(READ_PHONE_STATE);
		}
		if (writeExternalStorage != PackageManager.PERMISSION_GRANTED) {
			reqList.add(WRITE_EXTERNAL_STORAGE);
		}
		if (accessFineLocation != PackageManager.PERMISSION_GRANTED) {
			reqList.add(ACCESS_FINE_LOCATION);
		}
		if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
			reqList.add(Manifest.permission.CAMERA);
		}
		if (readExternalStorage != PackageManager.PERMISSION_GRANTED) {
			reqList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		if (reqList.size() == 0) {
			fetchSplashAd(this, adContainer, skipView, "YOUR_APP_ID", "YOUR_POS_ID", this, 0);
		} else {
			String[] permissions = new String[reqList.size()];
			reqList.toArray(permissions);
			// Request code 1024 is the value onRequestPermissionsResult checks before fetching the
			// ad.
			requestPermissions(permissions, 1024);
		}
	}

	/**
	 * Returns false at the first denied entry; an empty array returns true.
	 */
	private boolean allPermissionsGranted(int[] authorizationStateList) {
		for (int i: authorizationStateList) {
			if (i == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any other request code, or any denied permission, shows a toast, opens this app's
		// details page in system settings and finishes, so the splash does not continue without
		// the permissions.
		if (requestCode == 1024 && allPermissionsGranted(grantResults)) {
			fetchSplashAd(this, adContainer, skipView, "YOUR_APP_ID", "YOUR_POS_ID", this, 0);
		} else {
			Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 拉取开屏广告。
	 *
	 * @param activity      展示广告的activity
	 * @param adContainer   展示广告的大容器
	 * @param skipContainer 放置自定义的跳过按钮
	 * @param appId         应用ID
	 * @param posId         广告位ID
	 * @param adListener    广告状态监听器
	 * @param fetchDelay    拉取广告的超时时长
	 */
	private void fetchSplashAd(Activity activity, ViewGroup adContainer, View skipContainer,
							   String appId, String posId, SplashADListener adListener, int fetchDelay) {
		// onNoAD measures the minimum display time from this moment.
		adStartTime = System.currentTimeMillis();
		// Passing this activity as the listener routes the ad's callbacks to the methods below.
		splashAd = new SplashAD(activity, skipContainer, appId, posId, adListener, fetchDelay);
		splashAd.fetchAndShowIn(adContainer);
	}

	/**
	 * 广告展示回调
	 */
	@Override
	public void onADPresent() {
		Log.i("AD_DEMO", "SplashADPresent");
		// Once the ad is on screen, the placeholder image is hidden in its favour.
		splashHolder.setVisibility(View.INVISIBLE);
	}

	/**
	 * 广告点击回调
	 */
	@Override
	public void onADClicked() {
		Log.i("AD_DEMO", "SplashADClicked");
	}

	/**
	 * 倒计时回调，返回广告还将被展示的剩余时间。
	 *
	 * @param millisUntilFinished 剩余毫秒数
	 */
	@Override
	public void onADTick(long millisUntilFinished) {
		Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
		// Remaining time is rounded to whole seconds, so 2600 ms shows 3 and 2400 ms shows 2.
		skipView.setText(String.format(SKIP_FORMAT, Math.round(millisUntilFinished / 1000f)));
	}

	/**
	 * 广告曝光
	 */
	@Override
	public void onADExposure() {
		Log.i("AD_DEMO", "SplashADExposure");
	}

	/**
	 * 广告消失。
	 */
	@Override
	public void onADDismissed() {
		Log.i("AD_DEMO", "SplashADDismissed");
		// Leaves at once if the screen is in the foreground; if it is paused, this only marks
		// canGoNext so that onResume leaves later.
		tryGoNext();
	}

	/**
	 * 广告加载失败回调
	 */
	@Override
	public void onNoAD(AdError adError) {
		Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(),
				adError.getErrorMsg()));
		// Keeps the splash up for at least minDisplayMs from adStartTime: a failure after 500 ms
		// waits 1500 ms more, and one after 2500 ms waits 0.
		long adDisplayTime = System.currentTimeMillis() - adStartTime;
		long delay = adDisplayTime > minDisplayMs ? 0 : minDisplayMs - adDisplayTime;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				goNext();
			}
		}, delay);
	}

	/**
	 * In the background case it is reached twice: the first call only sets canGoNext, and the
	 * second, from onResume, moves on.
	 */
	private void tryGoNext() {
		if (canGoNext) {
			goNext();
		} else{
			canGoNext = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared so that an ad dismissed while the screen is hidden does not switch screens until
		// the screen comes back.
		canGoNext = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// True here only if onADDismissed arrived while paused, since onPause cleared it, so the
		// screen now moves on; setting it true afterwards lets a later dismissal leave straight
		// away.
		if (canGoNext) {
			tryGoNext();
		}
		canGoNext = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the event, so Back does not close the splash before it moves on
		// by itself.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			//屏蔽返回键和Home键
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
