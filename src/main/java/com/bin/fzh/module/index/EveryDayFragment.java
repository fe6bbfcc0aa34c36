/*
 * Shows a daily character with its pinyin and a comment, and plays its recordings on tap.
 * initValue sets up the shared audio player and loading dialog, then calls loadEveryDay, which
 * issues a GET to EVERY_DAY_URL. The success callback stores the entry in everyDay, fills the
 * three text views and reveals the layout. The error callback keeps the layout hidden. Both
 * callbacks dismiss the dialog. Click handling reads the stored entry, builds a full audio URL
 * from HOST_URL plus the entry's path, and posts it through the handler, which passes it to the
 * player.
 */
package com.bin.fzh.module.index;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.EveryDayBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.dialog.LoadingDialogs;
import com.bin.fzh.net.VolleyHttpUtil;
import com.bin.fzh.f.error.ErrorHandler;
import com.bin.fzh.f.error.SuccessCallback;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.i.audio.MusicController;

public class EveryDayFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Shared player instance, assigned in initValue and used only by the handler to play URLs.
	 */
	public MusicController audioPlayer;
	private static final int MSG_PLAY_AUDIO = 1;

	private TextView transliterationView;// 汉字
	private TextView commentView;// 评注
	private TextView pinyinView;// 拼音
	private TextView labaView;//喇叭声音
	private TextView pronunciationView;//发音
	private LinearLayout everyLayout;
	private EveryDayBean.EveryDayEntity everyDay;
	private View rootView;

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment, so play
	 * runs on that thread rather than in the click call stack.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_PLAY_AUDIO) {
				String filePath = (String) msg.obj;
				audioPlayer.play(filePath, false);
			}
		}
	};

	/**
	 * obtainMessage takes a pooled Message already targeted at handler, and sendToTarget queues it
	 * there.
	 */
	private void sendMessage(int what, String obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}

	// 显示一个加载框
	private Dialog loadingDialog;

	/**
	 * Created once and then reused, so showing and dismissing always act on the same dialog. It
	 * needs getActivity to be non-null at first call.
	 */
	private Dialog getLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(),
					getActivity().getResources().getString(
							R.string.toast_loadingdata));
		}
		return loadingDialog;
	}

	/** 每日一字 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout id is assigned before delegating, so the base implementation sees this
		// fragment's layout when it runs.
		mLayoutId = R.layout.fragment_every_day;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView() {
        transliterationView = (TextView) mVRoot.findViewById(R.id.tvFzh);
        commentView = (TextView) mVRoot.findViewById(R.id.tvPthy);
        pinyinView = (TextView) mVRoot.findViewById(R.id.tvPinyin);
        labaView = (TextView) mVRoot.findViewById(R.id.iv_laba);
		pronunciationView = (TextView) mVRoot.findViewById(R.id.tvFzhlb);
		pronunciationView = (TextView) mVRoot.findViewById(R.id.tvFzhlb);
		everyLayout = (LinearLayout) mVRoot.findViewById(R.id.lay_every);
		// Stays hidden until a load succeeds, so empty views are never shown.
		everyLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initValue() {
		VolleyHttpUtil.init(getActivity());
		//音频播放类
		audioPlayer = MusicController.getInstance(getActivity());
		audioPlayer.setContext(getActivity());
		// Passing the dialog here also creates the loadingDialog field, which loadEveryDay reads
		// directly without going through the getter.
		audioPlayer.setDialog(getLoadingDialog());
		getLoadingDialog();
		loadEveryDay(SystemConst.EVERY_DAY_URL);
	}

    @Override
    public void onStart(){
        super.onStart();
    }

	@Override
	protected void initEvent() {
		transliterationView.setOnClickListener(this);
		labaView.setOnClickListener(this);
		commentView.setOnClickListener(this);
		pronunciationView.setOnClickListener(this);
    }

	@Override
	protected void initBaseValue() {
	}

	/** 加载每日一字回调 */
	private void loadEveryDay(String url) {
		// The check avoids calling show on a dialog that is already visible.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		VolleyHttpUtil.get(url, new SuccessCallback<EveryDayBean>() {
			@Override
			public void onSuccess(EveryDayBean b) {
				showEveryDay(b);
			}

			public void showEveryDay(EveryDayBean b) {
				// Data is shown only when both conditions hold. For example, a response with
				// codeState 0 shows retmsg as a toast and leaves the layout hidden.
				if (b.getData() != null && b.getCodeState() == 1) {
					//加载数据成功，显示数据
					everyLayout.setVisibility(View.VISIBLE);
					everyDay = b.getData();
					transliterationView.setText(everyDay.getEveryDliog().getTransliter());
					pinyinView.setText(everyDay.getEveryDliog().getPinyin());
					commentView.setText(everyDay.getEveryDliog().getCommstr());
				} else {
					ToastUtil.show(getActivity(), b.getRetmsg());
				}
				// Runs after either branch, so the dialog closes whether or not data was shown.
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

		}, new ErrorHandler() {

			@Override
			public void onError(String errorMessage) {
				// On a network or parse error, nothing is displayed and only the dialog is closed.
				everyLayout.setVisibility(View.GONE);
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		// tvFzh and tvFzhlb play the pronunciation path (getPronurl), while tvPthy and iv_laba
		// play the other path (getPthurl). everyDay is set only by a successful load.
		switch (view.getId()) {
			case R.id.tvFzh:
				//播放发音
				sendMessage(MSG_PLAY_AUDIO, SystemConst.HOST_URL + everyDay.getEveryDliog().getPronurl());
				break;
			case R.id.tvPthy:
				sendMessage(MSG_PLAY_AUDIO, SystemConst.HOST_URL + everyDay.getEveryDliog().getPthurl());
				break;
			case R.id.iv_laba:
				sendMessage(MSG_PLAY_AUDIO, SystemConst.HOST_URL + everyDay.getEveryDliog().getPthurl());
				break;
			case R.id.tvFzhlb:
				sendMessage(MSG_PLAY_AUDIO, SystemConst.HOST_URL + everyDay.getEveryDliog().getPronurl());
				break;
		}
	}
}
