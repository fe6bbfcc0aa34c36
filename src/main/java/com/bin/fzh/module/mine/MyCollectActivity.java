/*
 * Lists the user's favourites of two kinds, picked with two tabs, and lets the user clear the
 * current kind after confirming in a dialog. The list load and the clear both go out through a
 * request whose callback is this activity. The shared requestAction field tells onResultSuccess
 * which of the two a reply belongs to, so it is set before each send. collectType holds the kind
 * as "1" or "2" and goes into both requests and into every row view. CollectAdapter draws rows
 * straight from collectList, which onResultSuccess refills or empties.
 */
package com.bin.fzh.module.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.bean.Return_datum;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.view.PulltoRefreshListView;
import com.google.gson.Gson;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener, ResultCallback, PulltoRefreshListView.OnPullRefreshListener{

	@ViewInject(R.id.tv_collect_info)
	private TextView tvCollectInfo;
	@ViewInject(R.id.tv_collect_shop)
	private TextView tvCollectShop;
	@ViewInject(R.id.ll_collect_btnback)
	private LinearLayout llCollectBtnback;
	@ViewInject(R.id.lv_collect)
	private ListView lvCollect;
	private CollectAdapter adapter;
	private HttpRequest netRequest;
	/**
	 * Backing list for the adapter; it is never reassigned, only cleared and refilled, so the
	 * adapter always reads this same object.
	 */
	private List<Return_datum> collectList = new ArrayList<Return_datum>();
	/**
	 * Starts at "1", matching the first tab, so the load in initValue fetches that kind.
	 */
	private String collectType = "1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.my_collect);
	}

	@Override
	protected void initView() {
		ViewUtils.inject(this);
		mTitle.setText(getString(R.string.top_title_collect));
		// The inherited btnHome is turned into a text-only clear button: the label is set, the
		// background is removed and the text is white.
		btnHome.setText(getString(R.string.top_right_btn_clear));
		btnHome.setVisibility(View.VISIBLE);
		btnHome.setBackgroundResource(0);
		btnHome.setTextColor(getResources().getColor(R.color.white_text_color));
		// The adapter has to exist before any reply arrives, since onResultSuccess calls
		// notifyDataSetChanged on it.
		adapter = new CollectAdapter();
		lvCollect.setAdapter(adapter);
	}

	@Override
	protected void initHeadView() {
		super.initHeadView();
		setHeadVisable(true);
	}

	private int requestAction = 1;//1表示查询（默认），2表示清空
	@Override
	protected void initValue() {
		loadCollectList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyCollectActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyCollectActivity");
	}

	public void loadCollectList()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("c_id", PrefUtil.getString(this, "id", ""));
		params.put("type", collectType);
		// A page size of 1000 asks for up to 1000 items in one request.
		params.put("pagesize", "1000");
		// The reply is read as a list load, also after a clear that failed.
		requestAction = 1;
		netRequest = new HttpRequest(this);
		netRequest.setResultListener(this);
		netRequest.sendWithParams(HttpMethod.GET, SystemConst.COLLECT_LIST_URL, params);
	}
	@Override
	protected void initEvent() {
		tvCollectInfo.setOnClickListener(this);
		tvCollectShop.setOnClickListener(this);
	}
	
	/**
	 * 设置顶部的清空按钮(点击事件);
	 * 重写BaseActivity.setRightBtn
	 * */
	@Override
	protected void setRightBtn() {
		// Clearing an empty list is refused with a toast before any dialog is built.
		if(collectList == null 
				   || collectList.size()<=0
				   ){
				    ToastUtil.showToast(MyCollectActivity.this, getString(R.string.toast_collect_null));
				    return;
				   }
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.collect_clear_tip));
		builder.setPositiveButton(getResources().getString(R.string.collect_clear), new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Set before the send so the reply is read as a clear; the cancel button leaves
				// requestAction unchanged.
				requestAction = 2;
				HashMap<String, String> map = new HashMap<String, String>();
				// The clear request names the user as customer_id, while the list request uses
				// c_id.
				map.put("customer_id", PrefUtil.getString(MyCollectActivity.this, "id", ""));
				map.put("type", collectType);
				netRequest = new HttpRequest(MyCollectActivity.this);
				netRequest.setResultListener(MyCollectActivity.this);
				netRequest.sendWithParams(HttpMethod.GET, SystemConst.COLLECT_DEL_OR_CLEAR_URL, map);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.collect_cancel), new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_collect_info:
				llCollectBtnback.setBackgroundResource(R.drawable.msg_system);
				tvCollectInfo.setTextColor(getResources().getColor(R.color.white_text_color));
				tvCollectShop.setTextColor(getResources().getColor(R.color.car_text_color));
				// The kind is set before loadCollectList because that method reads collectType
				// when it builds its parameters; tapping the shop tab sends type "2".
				collectType = "1";
				requestAction = 1;
				loadCollectList();
				break;
			case R.id.tv_collect_shop:
				llCollectBtnback.setBackgroundResource(R.drawable.msg_service);
				tvCollectShop.setTextColor(getResources().getColor(R.color.white_text_color));
				tvCollectInfo.setTextColor(getResources().getColor(R.color.car_text_color));
				collectType = "2";
				requestAction = 1;
				loadCollectList();
				break;

		default:
			break;
		}
	}

	
	@Override
	public void onPullRefresh(boolean refreshDirection) {
	}
	
	@Override
	public void onResultSuccess(String result) {
		ToastUtil.logError("onResultSuccess", "收藏列表：" + result);
		Gson gson = new Gson();
		ReturnBean ret = null;
		try {
			ret = gson.fromJson(result, ReturnBean.class);
			if(null != ret && ret.getMessage() != null)
			{
				if(ret.getCodeState() == 1)
				{
					// On code state 1, a requestAction of 1 replaces the rows with the server's
					// return data, and any other value treats the reply as a successful clear.
					if(requestAction == 1)
					{
						//请求收藏列表
						lvCollect.setVisibility(View.VISIBLE);
						// Clearing before addAll keeps a reload from appending to the old rows:
						// with 3 rows shown, a reply with 2 items leaves 2, not 5.
						if(collectList != null && collectList.size() > 0)
						{
							collectList.clear();
						}
						collectList.addAll(ret.getData().getReturn_data());
						adapter.notifyDataSetChanged();
					}
					else{
						//清空收藏列表
						collectList.clear();
						adapter.notifyDataSetChanged();
						ToastUtil.showToast(MyCollectActivity.this, getString(R.string.toast_collect_clear_success));
						// The list view is hidden after a clear; a later successful list load
						// makes it visible again.
						lvCollect.setVisibility(View.INVISIBLE);
					}
				}
				else{
					ToastUtil.showToast(MyCollectActivity.this, ret.getMessage());
				}
			}
			else{
				ToastUtil.showToast(MyCollectActivity.this, ret.getMessage());
			}
			
		} catch (Exception e) {
			// Parse and data errors are only printed, so the list keeps its previous rows.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResultFail(String result) {
		
	}
	
	@Override
	public void onResultCancelled() {
		
	}
	
	/**
	 * getView builds a new CollectItemView on every call without reusing convertView, passing the
	 * row's datum and the current collectType; getItem returns null and getItemId returns 0 for
	 * every position.
	 */
	class CollectAdapter extends BaseAdapter
	{	
		@Override
		public int getCount() {
			// The row count follows collectList, so every change to that list must be followed by
			// notifyDataSetChanged.
			return collectList.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			return new CollectItemView(MyCollectActivity.this, collectList.get(position), collectType);
		}
	}
}
