/*
 * Shows a three-level browser: first-level categories in a drop-down popup, second-level
 * categories in a side list, and a paged grid of phrase pairs whose audio can be played. Loading
 * runs as a chain: onStart fetches the categories, the first category feeds loadSecondCategories,
 * its response calls loadSceneList(0), and that fetches the grid. The selected category id, the
 * selected second-level id and index, and pageIndex are shared by these steps and the click
 * handlers. Audio taps post a message to handler, which passes the URL to urlLoader.
 */
package com.bin.fzh.module.index;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.viewholder.CommonAdapter;
import com.bin.fzh.viewholder.ViewHolder;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.CategoryBean;
import com.bin.fzh.bean.SecondcategoryBean;
import com.bin.fzh.bean.SituationalDialogBean;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.dialog.LoadingDialogs;
import com.bin.fzh.net.VolleyHttpUtil;
import com.bin.fzh.f.error.ErrorHandler;
import com.bin.fzh.f.error.SuccessCallback;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.i.audio.MusicController;
import com.bin.fzh.view.PulltoRefreshGridview;
import com.bin.fzh.view.PulltoRefreshGridview.OnPullRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the title views, item listener for the second-level list, and
 * pull-refresh listener for the grid.
 */
public class SceneDialog extends BaseFragment implements OnClickListener, OnItemClickListener, OnPullRefreshListener {
	private LinearLayout parentLayout, titleLayout;
	private ListView secondTitleList;
	private TextView oneTitleView;
	private TextView selectTitleView;
	private PulltoRefreshGridview<SituationalDialogBean.SituationalDialogEntity> refreshGrid;
	private List<CategoryBean.CategoryEntity> categories = new ArrayList<>();
	private List<SecondcategoryBean.SecondcategoryEntity> secondCategories = new ArrayList<>();
	private List<SituationalDialogBean.SituationalDialogEntity> sceneList = new ArrayList<>();
	private CommonAdapter<CategoryBean.CategoryEntity> firstCategoryAdapter;
	private CommonAdapter<SecondcategoryBean.SecondcategoryEntity> secondCategoryAdapter;
	private CommonAdapter<SituationalDialogBean.SituationalDialogEntity> sceneAdapter;
	/**
	 * Row of the second-level list drawn as selected; the adapter compares it with each row
	 * position, and it goes back to 0 whenever the first-level category changes.
	 */
	private int selectedSecondIndex = 0;
	/**
	 * Page number sent with a page size of 6 in every scene request; reset to 0 when the
	 * second-level category changes or on pull-down.
	 */
	private int pageIndex = 0;
	/**
	 * Compared in loadSecondCategories so choosing the category that is already selected does not
	 * reload anything.
	 */
	private String selectedCategoryId = "";
	/**
	 * Second-level id put into the scene URL; null until the first loadSceneList, and "0" between
	 * a category change and the arrival of its second-level list.
	 */
	private String selectedSceneId = null;
	private PopupWindow categoryPopup;
	private TextView emptyView;
	private Dialog loadingDialog;
	private MusicController urlLoader;

	private boolean popupPending = true;
	private static final int MSG_LOAD_URL = 0x01;
	/**
	 * Takes a message from handler's pool, so the play call runs on the thread whose Looper the
	 * no-argument Handler bound to when the fragment was built.
	 */
	private void sendMessage(int type, String obj){
		Message message = handler.obtainMessage();
		message.what = type;
		message.obj = obj;
		message.sendToTarget();
	}

	/**
	 * urlLoader is only created in initValue, so an audio message must not be handled before
	 * initValue has run.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == MSG_LOAD_URL) {
				String url = (String)msg.obj;
				urlLoader.play(url,false);
				System.out.println("----url-------->"+url);
			}
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayoutId = R.layout.layout_scene_dailog;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView() {
		parentLayout=(LinearLayout) mVRoot.findViewById(R.id.parentLayout);
		titleLayout=(LinearLayout) mVRoot.findViewById(R.id.lay_title);
		oneTitleView=(TextView) mVRoot.findViewById(R.id.tv_one_title);
		selectTitleView=(TextView) mVRoot.findViewById(R.id.tv_select_title);
		emptyView = (TextView)mVRoot.findViewById(R.id.tv_on);
		secondTitleList=(ListView) mVRoot.findViewById(R.id.lv_seconed_title);
		secondTitleList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		refreshGrid=(PulltoRefreshGridview) mVRoot.findViewById(R.id.mListView);

		// Full width, height of its content; outside-touchable and focusable so a touch outside or
		// Back can close it, and onClick sets the background drawable the popup needs for this.
		categoryPopup =new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		categoryPopup.setOutsideTouchable(true);
		categoryPopup.setFocusable(true);
		categoryPopup.update();
		categoryPopup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				System.out.println("-------------");
				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = 1f;
				getActivity().getWindow().setAttributes(params);
				selectTitleView.setBackgroundResource(R.drawable.icon_arrow_down_sel);
			}
		});
	}

	@Override
	protected void initBaseValue() {

	}

	@Override
	protected void initValue() {
		// Created only once and shared by all three requests, which each show it if hidden and
		// dismiss it if showing.
		if (loadingDialog==null){
			loadingDialog=LoadingDialogs.createLoadingDialog(getActivity(), getActivity().getResources().getString(
					R.string.toast_loadingdata));
		}

		urlLoader = new MusicController(getActivity());

		//初始化列表适配器
		firstCategoryAdapter=new CommonAdapter<CategoryBean.CategoryEntity>(getActivity(),categories,R.layout.first_categcory_item) {
			@Override
			public void convert(ViewHolder helper, CategoryBean.CategoryEntity item) {
				bindCategory(helper,item);
			}

			public void bindCategory(ViewHolder helper,CategoryBean.CategoryEntity category){

				TextView cNameTextView=helper.findView(R.id.first_categcory_title);
				cNameTextView.setText(category.getF_cname());
				// Blue marks the category whose id equals selectedCategoryId, so the list only
				// changes colour after notifyDataSetChanged.
				if (selectedCategoryId.equals(category.getId())){
					cNameTextView.setTextColor(getResources().getColor(R.color.index_bule));
				}else {
					cNameTextView.setTextColor(getResources().getColor(R.color.android_black));
				}
			}
		};



		//二级分类列表适配器
		secondCategoryAdapter=new CommonAdapter<SecondcategoryBean.SecondcategoryEntity>(getActivity(),secondCategories,R.layout.sec_category_item) {
			@Override
			public void convert(ViewHolder helper, SecondcategoryBean.SecondcategoryEntity item) {
			    bindSecondCategory(helper,item);
			}

			public void bindSecondCategory(ViewHolder helper,SecondcategoryBean.SecondcategoryEntity secCategory){
				final TextView titleTextView=helper.findView(R.id.tv_srcategoty_title);
				TextView tagTextView=helper.findView(R.id.tv_image_title);
				titleTextView.setText(secCategory.getF_csname());

				// The selected row gets a white background, blue text and a visible tag; every
				// other row is reset, since recycled views keep the old state.
				if(helper.getPosition()==selectedSecondIndex){
					helper.getItemView().setBackgroundColor(getResources().getColor(R.color.white_text_color));
					titleTextView.setTextColor(getResources().getColor(R.color.index_bule));
					tagTextView.setVisibility(View.VISIBLE);
				}else {
					helper.getItemView().setBackgroundColor(getResources().getColor(R.color.divider1_color_e6));
					titleTextView.setTextColor(getResources().getColor(R.color.android_black));
					tagTextView.setVisibility(View.GONE);
				}
			}
		};
		secondTitleList.setAdapter(secondCategoryAdapter);

		//场景对话列表适配器
		sceneAdapter = new CommonAdapter<SituationalDialogBean.SituationalDialogEntity>(getActivity(), sceneList, R.layout.dailog_list_item) {
			@Override
			public void convert(ViewHolder helper, SituationalDialogBean.SituationalDialogEntity item) {
				bindSituational(helper,item);
			}

			public void bindSituational(ViewHolder helper,final SituationalDialogBean.SituationalDialogEntity entity){
				TextView fzHuaYuTextView=(TextView) helper.findView(R.id.tvFzh);
				fzHuaYuTextView.setText(entity.getF_dyy());
				TextView CustomerServiceHuaYuTextView=(TextView) helper.findView(R.id.tvPthy);
				final TextView labaImageView=(TextView) helper.findView(R.id.iv_laba);
				CustomerServiceHuaYuTextView.setText(entity.getF_dpth());

				// The text and the icon post the same URL, made from HOST_URL followed by the
				// entity's path.
				CustomerServiceHuaYuTextView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sendMessage(MSG_LOAD_URL,SystemConst.HOST_URL+entity.getF_dfyurl());

					}
				});
				labaImageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						sendMessage(MSG_LOAD_URL,SystemConst.HOST_URL+entity.getF_dfyurl());

					}
				});
			}

		};
		refreshGrid.setAdapter(sceneAdapter);
		// Must come after firstCategoryAdapter is built, because the popup list is given that
		// adapter.
		setupCategoryPopup();

	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start. If the user had picked another first-level category, bindCategories
		// passes the first id, which differs from the stored one, so the view goes back to the
		// first category; if the first category is still selected, nothing below it reloads.
		loadCategories(SystemConst.CATEGORY_URL);

	}



	@Override
	protected void initEvent() {
		selectTitleView.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
		refreshGrid.setOnPullorRefreshListener(this);
		secondTitleList.setOnItemClickListener(this);
	}

	/**
	 * Each call inflates a new list layout, attaches firstCategoryAdapter and sets it as the popup
	 * content.
	 */
	private void setupCategoryPopup(){
		popupPending = false;
		LinearLayout mListLayout=(LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.popuwin_list, null);
		final ListView firstTitleList=(ListView) mListLayout.findViewById(R.id.lv_fist_title);
		firstTitleList.setAdapter(firstCategoryAdapter);
		firstCategoryAdapter.notifyDataSetChanged();
		firstTitleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				selectTitleView.setBackgroundResource(R.drawable.icon_arrow_down_sel);
				CategoryBean.CategoryEntity currentCategory=(CategoryBean.CategoryEntity) parent.getItemAtPosition(position);
				oneTitleView.setText(currentCategory.getF_cname());
				// Starts the reload before the popup is closed.
				loadSecondCategories(currentCategory.getId());
				// Closing the popup lets onDismiss restore the window alpha and the arrow icon.
				categoryPopup.dismiss();
			}
		});
		categoryPopup.setContentView(mListLayout);
		categoryPopup.update();
	}

	private void loadSecondCategories(String categoryId){
		// Example: with "3" selected, choosing "3" again keeps the page and list; choosing "5"
		// resets the page and index and requests the second-level list of "5".
		if (!selectedCategoryId.equals(categoryId)){
			pageIndex=0;

			selectedCategoryId=categoryId;
			selectedSceneId="0";
			selectedSecondIndex=0;

			requestSecondCategories(String.format(SystemConst.SECOND_CATEGORY_URL, selectedCategoryId));
		}
	}

	//根据二级分类标题获取对应的场景列表
	private void loadSceneList(int index){
		pageIndex=0;
		selectedSceneId=secondCategories.get(index).getId();
		requestSceneList(String.format(SystemConst.SCENE_DAILOG_URL, selectedSceneId,6,pageIndex));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		// Rebuilds the popup content before showing it below titleLayout and dims the window to
		// half alpha.
		case R.id.lay_title:
			selectTitleView.setBackgroundResource(R.drawable.icon_arrow_up_sel);
			setupCategoryPopup();
			ColorDrawable dw = new ColorDrawable(0x00000000);
			categoryPopup.setBackgroundDrawable(dw);
			WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
			params.alpha = 0.5f;

			getActivity().getWindow().setAttributes(params);

			categoryPopup.showAsDropDown(titleLayout);

			break;
		// Same dimming and drop-down below titleLayout as the case above.
		case R.id.tv_select_title:
			selectTitleView.setBackgroundResource(R.drawable.icon_arrow_up_sel);
			ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
			categoryPopup.setBackgroundDrawable(colorDrawable);
			WindowManager.LayoutParams otherParams = getActivity().getWindow().getAttributes();
			otherParams.alpha = 0.5f;

			getActivity().getWindow().setAttributes(otherParams);

			categoryPopup.showAsDropDown(titleLayout);

			setupCategoryPopup();
		default:
			break;
		}
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//点击标题
		loadSceneList(position);
		selectedSecondIndex=position;
		secondCategoryAdapter.notifyDataSetChanged();

	}

	@Override
	public void onPullRefresh(boolean is_pull_down) {
		// Pull-down asks for page 0 again. Pull-up moves on only when the server total exceeds the
		// rows already loaded: with a total of 20 and 6 shown, pageIndex goes to 1; with 20 of 20
		// shown, the same page is requested again.
		if(is_pull_down){
			pageIndex=0;
		}else{
			if(refreshGrid.getDataNum()>sceneAdapter.getCount()){
				pageIndex++;
			}
		}
		requestSceneList(String.format(SystemConst.SCENE_DAILOG_URL, selectedSceneId,6,pageIndex));
	}

	private void loadCategories(String url){
		VolleyHttpUtil.init(getActivity());
		if (!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		VolleyHttpUtil.get(url, new SuccessCallback<CategoryBean>() {
			@Override
			public void onSuccess(CategoryBean result) {
				bindCategories(result);
			}

			public void bindCategories(CategoryBean result){
				// A code state of 1 counts as success. The list must be non-empty, since item 0 is
				// read to pick the starting category.
				if (result.getCodeState()==1){
					List<CategoryBean.CategoryEntity> categoryEntityList=result.getData();
					// The field now refers to the response list, and the same list is handed to
					// the adapter.
					categories = categoryEntityList;
					loadSecondCategories(categories.get(0).getId());
					oneTitleView.setText(categories.get(0).getF_cname());
					firstCategoryAdapter.setDatas(categories);
					firstCategoryAdapter.notifyDataSetChanged();
				}
			}
		},new ErrorHandler() {
			@Override
			public void onError(String error) {
				System.out.println("----------------"+error);
				ToastUtil.showToast(getActivity(),error);
			}
		});
		// This check runs right after get returns, not inside either callback.
		if (loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}

	private void requestSecondCategories(String url){
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		VolleyHttpUtil.init(getActivity());
		VolleyHttpUtil.get(url, new SuccessCallback<SecondcategoryBean>() {
			@Override
			public void onSuccess(SecondcategoryBean result) {
				bindSecondCategories(result);
			}

			public void bindSecondCategories(SecondcategoryBean result){
				// The first second-level entry is then loaded; the loading dialog is dismissed
				// whether or not the code state was 1.
				if(result.getCodeState()==1){
					secondCategoryAdapter.setDatas(result.getData());
					secondCategoryAdapter.notifyDataSetChanged();
					secondCategories=result.getData();
					loadSceneList(0);
				}
				if(loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
		}, new ErrorHandler() {
			@Override
			public void onError(String error) {
				if(loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				ToastUtil.showToast(getActivity(),error);
			}
		});
	}

	private void requestSceneList(String url){
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		VolleyHttpUtil.init(getActivity());
		VolleyHttpUtil.get(url, new SuccessCallback<SituationalDialogBean>() {
			@Override
			public void onSuccess(SituationalDialogBean result) {
				bindSceneList(result);
			}

			public void bindSceneList(SituationalDialogBean result){
				// Null or empty data hides the grid and shows emptyView; otherwise the server
				// total is stored for the pull-up check and the rows go to the grid.
				if(result.getData()!=null&&result.getData().size()>0){
					refreshGrid.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					refreshGrid.setmDataNum(result.getTotal());
					refreshGrid.setmList(result.getData());
					refreshGrid.refreshComplete();
				}else{
					refreshGrid.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		}, new ErrorHandler() {
			@Override
			public void onError(String error) {
				// A failed scene request only tells the grid the load failed; no toast is shown.
				refreshGrid.loadFailed();
			}
		});
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}

}
