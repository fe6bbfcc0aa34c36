/*
 * Fetches a list of help entries from USEHELP_URL, shows it in a ScrollListView, and turns taps on
 * an entry's description, icon or two case texts into a URL passed to MusicController.play.
 * initView sets up the controller and the shared loading dialog, then starts the request;
 * initValue builds the adapter over helpItems. Taps do not call play directly: postMessage queues
 * a message on messageHandler, whose handleMessage reads the URL from msg.obj and plays it. The
 * loading dialog is created once, lazily, and is both shown around the request and handed to the
 * controller.
 */
package com.bin.fzh.module.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.viewholder.CommonAdapter;
import com.bin.fzh.viewholder.ViewHolder;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.UseHelpBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.dialog.LoadingDialogs;
import com.bin.fzh.net.VolleyHttpUtil;
import com.bin.fzh.f.error.ErrorHandler;
import com.bin.fzh.f.error.SuccessCallback;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.i.audio.MusicController;
import com.bin.fzh.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class UseHelpFragment extends BaseFragment {

    private ScrollListView helpListView;
    private CommonAdapter<UseHelpBean.UseHelpEntity> helpAdapter = null;
    private List<UseHelpBean.UseHelpEntity> helpItems = new ArrayList<>();
    private Dialog loadingDialog;
    /**
     * The only what code messageHandler acts on; messages with any other code fall through the
     * switch unhandled.
     */
    private static final int MSG_LOAD_USE_HELP = 0x0001;
    public MusicController webViewHelper;

    /**
     * Created with no Looper argument during field initialisation, so messages are handled on the
     * looper of the thread that constructs the fragment.
     */
    private Handler messageHandler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    switch (msg.what) {
		case MSG_LOAD_USE_HELP:
		    String url = (String) msg.obj;
		    webViewHelper.play(url, false);
		    break;
	    }
	}
    };

    /**
     * obtainMessage takes a pooled Message already targeted at messageHandler, so sendToTarget
     * only enqueues it and play runs after the current click handling returns.
     */
    private void postMessage(int what, String url) {
	Message msg = messageHandler.obtainMessage();
	msg.what = what;
	msg.obj = url;
	msg.sendToTarget();
    }


    /**
     * Creates the dialog with the loading text on first use and returns the same instance
     * afterwards.
     */
    private Dialog getLoadingDialog() {
	if (loadingDialog == null) {
	    loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), getActivity().getResources().getString(R.string.toast_loadingdata));
	}
	return loadingDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	mLayoutId = R.layout.layout_use_help;
	return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initView() {
	VolleyHttpUtil.init(getActivity());
	webViewHelper = MusicController.getInstance(getActivity());
	webViewHelper.setContext(getActivity());
	// The controller receives the same dialog instance that loadHelpData shows and dismisses.
	webViewHelper.setDialog(getLoadingDialog());
	helpListView = (ScrollListView) mVRoot.findViewById(R.id.lv_use_help);
	// The request starts here; its success callback calls helpAdapter, which initValue creates.
	loadHelpData(SystemConst.USEHELP_URL);
    }

    @Override
    public void onStart() {
	super.onStart();
    }

    @Override
    protected void initValue() {
	// The raw CommonAdapter type passes each item as Object, so convert casts it to UseHelpEntity
	// before binding.
	helpAdapter = new CommonAdapter(getActivity(), helpItems, R.layout.use_help_item) {
	    @Override
	    public void convert(ViewHolder holder, Object o) {
		//对实体中的数据与Item中的控件进行映射
		bind(holder, (UseHelpBean.UseHelpEntity) o);
	    }


	    public void bind(ViewHolder holder, final UseHelpBean.UseHelpEntity entity) {
		TextView discp = (TextView) holder.findView(R.id.tv_discp);
		ImageView lab = (ImageView) holder.findView(R.id.iv_lab);
		TextView cases1 = (TextView) holder.findView(R.id.tv_case1);
		TextView cases2 = (TextView) holder.findView(R.id.tv_case2);

		discp.setText(entity.getDescription());
		cases1.setText(entity.getCases1());
		cases2.setText(entity.getCases2());

		// Description and icon both open descrip_url, and each case text opens its own URL; every
		// URL is HOST_URL followed by the entity's relative path.
		discp.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			postMessage(MSG_LOAD_USE_HELP, SystemConst.HOST_URL + entity.getDescrip_url());
		    }
		});

		lab.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			postMessage(MSG_LOAD_USE_HELP, SystemConst.HOST_URL + entity.getDescrip_url());
		    }
		});

		cases1.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			postMessage(MSG_LOAD_USE_HELP, SystemConst.HOST_URL + entity.getCases1_url());
		    }
		});

		cases2.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			postMessage(MSG_LOAD_USE_HELP, SystemConst.HOST_URL + entity.getCases2_url());
		    }
		});

	    }

	};
	helpListView.setAdapter(helpAdapter);
    }

    private void loadHelpData(String url) {
	// Called for its side effect of creating the dialog, since the code below reads the
	// loadingDialog field directly.
	getLoadingDialog();
	if (!loadingDialog.isShowing()) {
	    loadingDialog.show();
	}
	VolleyHttpUtil.get(url, new SuccessCallback<UseHelpBean>() {
	    @Override
	    public void onSuccess(UseHelpBean bean) {
		handleResult(bean);
	    }

	    public void handleResult(UseHelpBean bean) {
		// The list is shown only when codeState is 1 and at least one entry arrived; a missing or
		// empty list, or any other code, hides it.
		if (bean.getData() != null && bean.getData().size() > 0 && bean.getCodeState() == 1) {
		    helpListView.setVisibility(View.VISIBLE);
		    // The field is pointed at the server's list and handed to the adapter, replacing the
		    // initial empty list.
		    helpItems = bean.getData();
		    helpAdapter.setDatas(helpItems);
		    helpAdapter.notifyDataSetChanged();
		} else {
		    helpListView.setVisibility(View.GONE);
		}
		// The dialog is closed here and in onError, so it goes away after either a success or an
		// error reply.
		if (loadingDialog.isShowing()) {
		    loadingDialog.dismiss();
		}
	    }

	}, new ErrorHandler() {
	    @Override
	    public void onError(String msg) {
		if (loadingDialog.isShowing()) {
		    loadingDialog.dismiss();
		}
		ToastUtil.show(getActivity(), msg);
	    }
	});

    }

    @Override
    protected void initBaseValue() {

    }

    @Override
    protected void initEvent() {


    }
}
