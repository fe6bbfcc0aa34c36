/*
 * Shows a scene-dialog browser with three levels: a popup list of top-level categories, a side
 * list of second-level categories, and a pull-to-refresh grid of dialog entries whose parts play
 * audio when tapped. Each level is loaded in turn. loadCategories selects the first category,
 * selectCategory fetches that category's second-level list, and selectSecondCategory fetches pages
 * of dialogs for the chosen id, with each success handler starting the next step. The fields
 * selectedCategoryId, selectedSecondIndex, currentId and page are shared by these steps: they
 * decide which URL each request builds and which rows the adapters highlight. One loading dialog
 * is created lazily, shown before every request and dismissed in both the success and error
 * callbacks.
 */
package com.bin.fzh.module.index;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.viewholder.CommonAdapter;
import com.bin.fzh.viewholder.ViewHolder;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.CategoryBean;
import com.bin.fzh.bean.CategoryBean.CategoryEntity;
import com.bin.fzh.bean.SecondcategoryBean;
import com.bin.fzh.bean.SecondcategoryBean.SecondcategoryEntity;
import com.bin.fzh.bean.SituationalDialogBean;
import com.bin.fzh.bean.SituationalDialogBean.SituationalDialogEntity;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.dialog.LoadingDialogs;
import com.bin.fzh.net.VolleyHttpUtil;
import com.bin.fzh.f.error.ErrorHandler;
import com.bin.fzh.f.error.SuccessCallback;
import com.bin.fzh.util.DensityUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.i.audio.MusicController;
import com.bin.fzh.image.loader.ImageLoader;
import com.bin.fzh.view.PulltoRefreshGridview;

import java.util.ArrayList;
import java.util.List;

/**
 * 情景对话
 */
public class SceneDialogFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PulltoRefreshGridview.OnPullRefreshListener {

	/**
	 * Message code used by the row click listeners so that audio playback runs from handleMessage
	 * instead of directly in the listener.
	 */
	private static final int MSG_PLAY = 1;

	private LinearLayout parentLayout;
	private LinearLayout titleLayout;
	private TextView oneTitleText;
	private TextView selectTitleView;
	private ListView secondTitleList;
	private TextView emptyView;
	private CommonAdapter<CategoryEntity> categoryAdapter;
	private CommonAdapter<SecondcategoryEntity> secondCategoryAdapter;

	private PulltoRefreshGridview<SituationalDialogEntity> sceneGrid;
	private CommonAdapter<SituationalDialogEntity> sceneAdapter;

	private PopupWindow categoryPopup;
	private View popupView;
	private Dialog loadingDialog;
	private ImageLoader imageLoader;

	/**
	 * These lists back the adapters, but the request handlers reassign categories and
	 * secondCategories to the lists returned by the server, so the adapters are given the new data
	 * through setDatas as well.
	 */
	private List<CategoryEntity> categories = new ArrayList<>();
	private List<SecondcategoryEntity> secondCategories = new ArrayList<>();
	private List<SituationalDialogEntity> sceneItems = new ArrayList<>();

	/**
	 * Position of the highlighted second-level row; it is reset to 0 whenever a different
	 * top-level category is chosen.
	 */
	private int selectedSecondIndex = 0;
	/**
	 * Next page number to request; it is set to 1 on any new selection or refresh and increased
	 * only after a non-empty page arrives.
	 */
	private int page = 1;
	/**
	 * Starts empty, so the first real id passed to selectCategory always differs from it and
	 * triggers a load.
	 */
	private String selectedCategoryId = "";
	/**
	 * Id used in every dialog-page URL: a second-level id, or the top-level id when that category
	 * has no second level.
	 */
	private String currentId = null;
	private boolean firstLoad = true;
	private ListView popupCategoryList = null;

	public MusicController presenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLayoutId = R.layout.layout_scene_dailog;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView() {
		parentLayout = (LinearLayout) mVRoot.findViewById(R.id.parentLayout);
		titleLayout = (LinearLayout) mVRoot.findViewById(R.id.lay_title);
		oneTitleText = (TextView) mVRoot.findViewById(R.id.tv_one_title);
		selectTitleView = (TextView) mVRoot.findViewById(R.id.tv_select_title);
		emptyView = (TextView) mVRoot.findViewById(R.id.tv_on);
		secondTitleList = (ListView) mVRoot.findViewById(R.id.lv_seconed_title);
		// Single choice mode on the second-level list; the visible highlight, though, comes from
		// selectedSecondIndex in the adapter's convert.
		secondTitleList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		sceneGrid = (PulltoRefreshGridview<SituationalDialogEntity>) mVRoot.findViewById(R.id.mListView);
		imageLoader = new ImageLoader(getActivity());
		presenter = MusicController.getInstance(getActivity());
		MusicController.setContext(getActivity());
		// The player is given the shared loading dialog, so playback and data requests show the
		// same dialog instance.
		presenter.setDialog(getLoadingDialog());
		initPopup();
		VolleyHttpUtil.init(getActivity());
	}

	/**
	 * Builds the category popup: it fills the screen over a translucent dark background and closes
	 * when the user touches outside its content or taps the void area.
	 */
	private void initPopup() {
		popupView = getActivity().getLayoutInflater().inflate(R.layout.popuwin_list, null);
		categoryPopup = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		categoryPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		categoryPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		ColorDrawable cd = new ColorDrawable(0x4D202020);
		categoryPopup.setFocusable(true);
		categoryPopup.setOutsideTouchable(true);
		categoryPopup.setContentView(popupView);
		categoryPopup.setBackgroundDrawable(cd); //设置弹出窗体的背景
		popupCategoryList = (ListView) popupView.findViewById(R.id.lv_fist_title);
		categoryPopup.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch outside the popup content's bounds dismisses it and resets the title
				// arrow to its down state; returning false lets the touch still reach the popup.
				if ((event.getX() < popupView.getLeft()) || (event.getX() > popupView.getRight()) || (event.getY() < popupView.getTop())
						|| (event.getY() > popupView.getBottom())) {
					categoryPopup.dismiss();
					selectTitleView.setBackgroundResource(R.drawable.icon_arrow_down_sel);
				}
				return false;
			}
		});
		// The void area is the empty region under the list; tapping it closes the popup the same
		// way an outside touch does.
		popupView.findViewById(R.id.view_void).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				categoryPopup.dismiss();
				selectTitleView.setBackgroundResource(R.drawable.icon_arrow_down_sel);
			}
		});
	}

	/**
	 * Creates the loading dialog on first call and returns the same instance afterwards; the load
	 * methods call it first, so loadingDialog is never null when they use it.
	 */
	private Dialog getLoadingDialog() {
		if (loadingDialog == null)
			loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), getActivity().getResources().getString(R.string.toast_loadingdata));
		return loadingDialog;
	}

	@Override
	protected void initValue() {
		getLoadingDialog();
		// Starts the loading chain; its success handler later calls selectCategory and
		// showCategories, which use the adapters created below.
		loadCategories(SystemConst.CATEGORY_URL);

		categoryAdapter = new CommonAdapter<CategoryEntity>(getActivity(), categories, R.layout.first_categcory_item) {
			@Override
			public void convert(ViewHolder holder, CategoryEntity bean) {
				TextView tv_title = (TextView) holder.findView(R.id.first_categcory_title);
				tv_title.setText(bean.getF_cname());
				// The row whose id equals selectedCategoryId is drawn in blue with a check
				// drawable on the right; other rows get black text and no drawable, so recycled
				// views are reset.
				if (selectedCategoryId.equals(bean.getId())) {
					tv_title.setTextColor(getResources().getColor(R.color.index_bule));
					Drawable drawable = getResources().getDrawable(R.drawable.select_one);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_title.setCompoundDrawables(null, null, drawable, null);
				} else {
					tv_title.setTextColor(getResources().getColor(R.color.android_black));
					tv_title.setCompoundDrawables(null, null, null, null);
				}
			}
		};
		secondCategoryAdapter = new CommonAdapter<SecondcategoryEntity>(getActivity(), secondCategories, R.layout.sec_category_item) {
			@Override
			public void convert(ViewHolder holder, SecondcategoryEntity bean) {
				TextView titleText = (TextView) holder.findView(R.id.tv_srcategoty_title);
				TextView image_titleText = (TextView) holder.findView(R.id.tv_image_title);
				titleText.setText(bean.getF_csname());
				// Highlight depends on the row position, not the id, so it follows
				// selectedSecondIndex and needs notifyDataSetChanged after that index changes.
				if (holder.getPosition() == selectedSecondIndex) {
					holder.getItemView().setBackgroundColor(getResources().getColor(R.color.white_text_color));
					titleText.setTextColor(getResources().getColor(R.color.index_bule));
					image_titleText.setVisibility(View.VISIBLE);
				} else {
					holder.getItemView().setBackgroundColor(getResources().getColor(R.color.divider1_color_e6));
					titleText.setTextColor(getResources().getColor(R.color.android_black));
					image_titleText.setVisibility(View.GONE);
				}
			}

		};
		secondTitleList.setAdapter(secondCategoryAdapter);

		// Resolves the images inside the HTML dialog text through imageLoader, which is called
		// with the source string as it appears in the markup.
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				ToastUtil.log("source" + source);
				Bitmap bitmap = imageLoader.getBitmap(source, true);
				Drawable drawable = new BitmapDrawable(null, bitmap);

				// The bounds are 20dp wide and 26dp tall, starting 20dp above the text baseline
				// and ending 6dp below it, so the icon sits roughly in line with the text.
				drawable.setBounds(0, DensityUtil.dip2px(getActivity(), -20.0f), DensityUtil.dip2px(getActivity(), 20.0f), DensityUtil.dip2px(getActivity(), 6.0f));
				return drawable;
			}
		};

		// Each grid row shows the dialect text as HTML plus Mandarin, pinyin and the translations,
		// and wires five areas to play their own audio clip.
		sceneAdapter = new CommonAdapter<SituationalDialogEntity>(getActivity(), sceneItems, R.layout.dailog_list_mulit_item) {
			@Override
			public void convert(ViewHolder holder, SituationalDialogEntity bean) {
				TextView tv_fzh = (TextView) holder.findView(R.id.tvFzh);
				// fromHtml is given imgGetter, so any image tags in the text are drawn inline
				// using the bounds set above.
				tv_fzh.setText(Html.fromHtml(bean.getF_dyy(), imgGetter, null));

				RelativeLayout rl_fzh = (RelativeLayout) holder.findView(R.id.rl_fzh);
				RelativeLayout rl_pth = (RelativeLayout) holder.findView(R.id.rl_pth);
				RelativeLayout rl_yy = (RelativeLayout) holder.findView(R.id.rl_english);
				RelativeLayout rl_ry = (RelativeLayout) holder.findView(R.id.rl_ry);
				RelativeLayout rl_han = (RelativeLayout) holder.findView(R.id.rl_hy);
				TextView tv_pth = (TextView) holder.findView(R.id.tvPthy);
				TextView iv_pth = (TextView) holder.findView(R.id.iv_laba);


				tv_pth.setText(bean.getF_dpth());

				TextView tv_pyy = (TextView) holder.findView(R.id.tvPinyin);
				TextView iv_fzh = (TextView) holder.findView(R.id.iv_fzh);
				tv_pyy.setText(bean.getF_pinyin());
				TextView tv_han = (TextView) holder.findView(R.id.tvHy);
				TextView tv_ry = (TextView) holder.findView(R.id.tvRy);
				TextView tv_yy = (TextView) holder.findView(R.id.tvEnglish);
				tv_han.setText(bean.getTranhanyu());
				tv_ry.setText(bean.getTranriyu());
				tv_yy.setText(bean.getTranyinyu());

				// Each clip URL is HOST_URL followed by the entry's relative path, captured from
				// the bean bound to this row.
				rl_pth.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						sendMessage(MSG_PLAY, SystemConst.HOST_URL + bean.getF_pthurl());
					}
				});
				rl_fzh.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						sendMessage(MSG_PLAY, SystemConst.HOST_URL + bean.getF_dfyurl());
					}
				});
				rl_yy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						sendMessage(MSG_PLAY, SystemConst.HOST_URL + bean.getYinyuurl());
					}
				});
				rl_ry.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						sendMessage(MSG_PLAY, SystemConst.HOST_URL + bean.getRiyurl());
					}
				});
				rl_han.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						sendMessage(MSG_PLAY, SystemConst.HOST_URL + bean.getHanyuurl());
					}
				});
			}
		};
		sceneGrid.setAdapter(sceneAdapter);
	}

	/**
	 * Plays the URL carried in a MSG_PLAY message without repeat (the false argument); any other
	 * message code is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_PLAY) {
				String urlPath = (String) msg.obj;
				presenter.play(urlPath, false);
			}
		}
	};

	/**
	 * Takes a pooled Message from the handler, so the message is delivered back to this handler's
	 * thread.
	 */
	private void sendMessage(int what, String obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void initEvent() {
		// The arrow view and the whole title bar share one click path in onClick.
		selectTitleView.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
		sceneGrid.setOnPullorRefreshListener(this);

		secondTitleList.setOnItemClickListener(this);
		// initPopup normally sets this list already; the check only guards the case where it is
		// still null.
		if (popupCategoryList == null) {
			popupCategoryList = (ListView) popupView.findViewById(R.id.lv_fist_title);
		}
		// Picking a category updates the title text, loads its second-level list if the id is new,
		// and closes the popup.
		popupCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectTitleView.setBackgroundResource(R.drawable.icon_arrow_down_sel);
				CategoryEntity temp = (CategoryEntity) parent.getItemAtPosition(position);
				oneTitleText.setText(temp.getF_cname());
				selectCategory(temp.getId());
				categoryPopup.dismiss();
			}
		});
	}

	/**
	 * Replaces the popup adapter's data and reattaches the adapter, so the popup list always shows
	 * the latest categories.
	 */
	private void showCategories(List<CategoryEntity> groups) {
		if (popupCategoryList == null) {
			popupCategoryList = (ListView) popupView.findViewById(R.id.lv_fist_title);
		}
		categoryAdapter.setDatas(groups);
		popupCategoryList.setAdapter(categoryAdapter);
		categoryAdapter.notifyDataSetChanged();
	}

	private void selectCategory(String cid) {
		// Choosing the category that is already selected does nothing, so no data is reloaded and
		// the current page is kept.
		if (!selectedCategoryId.equals(cid)) {
			page = 1;
			selectedCategoryId = cid;
			// currentId stays "0" until the second-level response arrives and selectSecondCategory
			// replaces it.
			currentId = "0";
			selectedSecondIndex = 0;
			loadSecondCategories(String.format(SystemConst.SECOND_CATEGORY_URL, selectedCategoryId, 2));

		}
	}

	/**
	 * Loads page 1 for the given second-level index. When the category has no second level, the
	 * side list is hidden and the top-level id is used instead; for example, an empty list sets
	 * currentId to selectedCategoryId.
	 */
	private void selectSecondCategory(int index) {
		page = 1;
		if (secondCategories.size() > 0) {
			if (secondTitleList.getVisibility() == View.GONE) {
				secondTitleList.setVisibility(View.VISIBLE);
			}
			currentId = secondCategories.get(index).getId();
			loadSceneDialogs(String.format(SystemConst.SCENE_DAILOG_URL, currentId, 6, page, 2));
		} else {
			if (secondTitleList.getVisibility() == View.VISIBLE) {
				secondTitleList.setVisibility(View.GONE);
			}
			currentId = selectedCategoryId;
			loadSceneDialogs(String.format(SystemConst.SCENE_DAILOG_URL, currentId, 6, page, 2));
			// In the empty case the grid is cleared just after the request is issued, so rows from
			// the previous category are not left on screen.
			sceneItems.clear();
			sceneAdapter.setDatas(sceneItems);
			sceneAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Both clickable headers behave the same way: the arrow is flipped up and the categories
		// are either reloaded, if none are known yet, or shown in the popup below the title bar.
		switch (v.getId()) {
			case R.id.lay_title:
				selectTitleView.setBackgroundResource(R.drawable.icon_arrow_up_sel);
				if (categories.size() == 0) {
					loadCategories(SystemConst.CATEGORY_URL);
				} else {
					showCategories(categories);
					categoryPopup.showAsDropDown(titleLayout, 0, 0);
				}
				break;
			case R.id.tv_select_title:
				selectTitleView.setBackgroundResource(R.drawable.icon_arrow_up_sel);
				if (categories.size() == 0) {
					loadCategories(SystemConst.CATEGORY_URL);
				} else {
					showCategories(categories);
					categoryPopup.showAsDropDown(titleLayout, 0, 0);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the row that is already selected does nothing. The order matters: the load
		// starts with the new position, then the index is updated and the lists are redrawn.
		if (selectedSecondIndex != position) {
			selectSecondCategory(position);
			selectedSecondIndex = position;
			secondCategoryAdapter.notifyDataSetChanged();
			sceneItems.clear();
			sceneAdapter.setDatas(sceneItems);
			sceneAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * On refresh, page 1 is requested again. On load-more, a request is made only while the server
	 * total exceeds the rows shown; for example, with a total of 14 and 12 shown, the current page
	 * is fetched, and once 14 are shown nothing more is requested.
	 */
	@Override
	public void onPullRefresh(boolean isRefresh) {
		if (isRefresh) {
			page = 1;
			loadSceneDialogs(String.format(SystemConst.SCENE_DAILOG_URL, currentId, 6, page, 2));
		} else {
			if (sceneGrid.getDataNum() > sceneAdapter.getCount()) {
				loadSceneDialogs(String.format(SystemConst.SCENE_DAILOG_URL, currentId, 6, page, 2));
			}
		}
	}

	/**
	 * A response counts as valid only if codeState is 1 and the data list is not empty. A valid
	 * response replaces categories, selects the first entry and fills the popup; otherwise the
	 * server message is shown as a toast.
	 */
	private void loadCategories(String url) {
		getLoadingDialog();
		if (!loadingDialog.isShowing()) { loadingDialog.show();
		}
		VolleyHttpUtil.get(url, new SuccessCallback<CategoryBean>() {
			@Override
			public void onSuccess(CategoryBean categoryBean) {
				handleCategories(categoryBean);
			}

			public void handleCategories(CategoryBean bean) {
				if (bean.getCodeState() == 1 && bean.getData() != null && bean.getData().size() > 0) {
					List<CategoryEntity> categories = bean.getData();
					SceneDialogFragment.this.categories = categories;
					selectCategory(SceneDialogFragment.this.categories.get(0).getId());
					oneTitleText.setText(SceneDialogFragment.this.categories.get(0).getF_cname());
					showCategories(SceneDialogFragment.this.categories);
				} else {
					ToastUtil.showToast(getActivity(), bean.getRetmsg());
				}
				// The dialog is dismissed after the handler's work, including the follow-up
				// request, which may have shown the same dialog again.
				if (loadingDialog.isShowing()) { loadingDialog.dismiss(); }
			}
		}, new ErrorHandler() {
			@Override
			public void onError(String error) {
				ToastUtil.showToast(getActivity(), error);
				if (loadingDialog.isShowing()) { loadingDialog.dismiss(); }
			}
		});
	}

	/**
	 * On success this shows the new second-level list and starts page 1 of the first entry; on an
	 * empty or failed-code response the list is cleared and selectSecondCategory falls back to the
	 * top-level id.
	 */
	private void loadSecondCategories(String url) {
		getLoadingDialog();
		if (!loadingDialog.isShowing()) { loadingDialog.show();
		}
		VolleyHttpUtil.get(url, new SuccessCallback<SecondcategoryBean>() {
			@Override
			public void onSuccess(SecondcategoryBean secondcategoryBean) {
				handleSecondCategories(secondcategoryBean);
			}

			public void handleSecondCategories(SecondcategoryBean bean) {
				if (bean.getCodeState() == 1 && bean.getData() != null && bean.getData().size() > 0) {
					secondCategoryAdapter.setDatas(bean.getData());
					// The field now refers to the server's list, the same data just given to the
					// adapter, so selectSecondCategory indexes the rows that are displayed.
					secondCategories = bean.getData();
					secondCategoryAdapter.notifyDataSetChanged();
					selectSecondCategory(0);
				} else {
					secondCategories.clear();
					selectSecondCategory(0);
				}
				if (loadingDialog.isShowing()) { loadingDialog.dismiss(); }
			}
		}, new ErrorHandler() {
			@Override
			public void onError(String error) {
				if (loadingDialog.isShowing()) { loadingDialog.dismiss(); }
				ToastUtil.showToast(getActivity(), error);
			}
		});
	}

	/**
	 * Loads one page of dialogs into the grid and toggles between the grid and the empty view.
	 */
	private void loadSceneDialogs(String url) {
		getLoadingDialog();
		if (!loadingDialog.isShowing()) { loadingDialog.show();
		}
		VolleyHttpUtil.get(url, new SuccessCallback<SituationalDialogBean>() {
			@Override
			public void onSuccess(SituationalDialogBean situationalDialogBean) {
				handleSceneDialogs(situationalDialogBean);
			}

			public void handleSceneDialogs(SituationalDialogBean bean) {
				if (bean.getCodeState() == 1 && bean.getData() != null && bean.getData().size() > 0) {
					if (sceneGrid.getVisibility() == View.GONE) {
						sceneGrid.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}
					// The server's total is stored in the grid so that onPullRefresh can tell
					// whether more pages remain.
					sceneGrid.setmDataNum(bean.getTotal());
					sceneGrid.setmList(bean.getData());
					sceneGrid.onLoadComplete();
					// The page number advances only after a non-empty page, so a failed or empty
					// response retries the same page next time.
					page++;
				} else {
					// The empty view replaces the grid only when there is also nothing already
					// shown; an empty later page leaves the earlier rows visible.
					if (sceneGrid.getVisibility() == View.VISIBLE && sceneAdapter.getCount() <= 0) {
						sceneGrid.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					}
				}
				if (loadingDialog.isShowing()) { loadingDialog.dismiss(); }
			}
		}, new ErrorHandler() {
			@Override
			public void onError(String error) {
				// The grid is told the load failed, so it can end its refresh or load-more state;
				// no toast is shown for this request.
				sceneGrid.onLoadError();
				if (loadingDialog.isShowing()) { loadingDialog.dismiss(); }
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected void initBaseValue() {
	}

}
