/*
 * Shows a two-level category picker and a paged grid of scene dialog entries whose audio can be
 * played. Loading runs as a chain: the category response picks the first top-level category,
 * selectCategory fetches its subcategories, and selectSecondCategory fetches the first page of
 * scenes for the chosen subcategory, or for the top-level category when it has none. The top-level
 * list lives in a popup opened from the title bar, while the subcategory list and the
 * pull-to-refresh grid sit in the fragment layout. The selection and paging fields are shared by
 * the click handlers, the refresh listener and the request callbacks, and every scene URL is built
 * from them. Audio clicks are passed through a Handler to a MusicController.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.bin.fzh.image.loader.ImageLoader;
import com.bin.fzh.view.PulltoRefreshGridview;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own title click, subcategory item-click and grid pull listener; initEvent registers
 * all three on views found in initView.
 */
public class SceneDialogFragment4 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PulltoRefreshGridview.OnPullRefreshListener {
    private LinearLayout parentLayout, titleLayout;
    private TextView oneTitleView, selectTitleView, emptyView;
    private ListView firstTitleList, secondTitleList;
    private CommonAdapter<CategoryBean.CategoryEntity> firstCategoryAdapter;
    private PulltoRefreshGridview<SituationalDialogBean.SituationalDialogEntity> sceneGridView;
    private CommonAdapter<SecondcategoryBean.SecondcategoryEntity> secondCategoryAdapter;
    private CommonAdapter<SituationalDialogBean.SituationalDialogEntity> sceneAdapter;
    private List<CategoryBean.CategoryEntity> categoryList = new ArrayList<>();
    private PopupWindow popupWindow;
    private View popupView;
    private Dialog loadingDialog;
    private List<SecondcategoryBean.SecondcategoryEntity> secondCategoryList = new ArrayList<>();
    private List<SituationalDialogBean.SituationalDialogEntity> sceneList = new ArrayList<>();
    /**
     * Row of the subcategory list drawn as selected, compared against holder positions in the
     * subcategory adapter; reset to 0 whenever a different top-level category is chosen.
     */
    private int selectedSecondIndex = 0;
    /**
     * Page sent with every scene request; reset to 0 on a new category, subcategory or pull-down
     * refresh, and raised by one per load-more while items remain.
     */
    private int pageIndex = 0;
    /**
     * Starts empty, so the first real category id always differs and triggers a subcategory load.
     */
    private String selectedCategoryId = ""; // 选中的一级分类的id
    /**
     * Null until a category is chosen, then "0", then replaced by a subcategory id or, when there
     * are no subcategories, by the category id itself.
     */
    private String selectedSceneId = null; // 选中的二级分类的id
    private boolean firstLoad = true;
    private ImageLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutId = R.layout.layout_scene_dailog;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        parentLayout = (LinearLayout) mVRoot.findViewById(R.id.parentLayout);
        titleLayout = (LinearLayout) mVRoot.findViewById(R.id.lay_title);
        oneTitleView = (TextView) mVRoot.findViewById(R.id.tv_one_title);
        selectTitleView = (TextView) mVRoot.findViewById(R.id.tv_select_title);
        emptyView = (TextView) mVRoot.findViewById(R.id.tv_on);
        secondTitleList = (ListView) mVRoot.findViewById(R.id.lv_seconed_title);
        // Single choice lets the list track one checked row; the visible highlight comes from
        // selectedSecondIndex in the adapter.
        secondTitleList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        sceneGridView = (PulltoRefreshGridview) mVRoot.findViewById(R.id.mListView);
        imageLoader  = new ImageLoader(getActivity());
        // Builds the popup and finds firstTitleList inside it; initEvent and showCategories find
        // it again if it is still null.
        initPopup();
        VolleyHttpUtil.init(getActivity());
    }

    private void initPopup() {
        popupView = getActivity().getLayoutInflater().inflate(R.layout.popuwin_list, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width and height are both MATCH_PARENT, so the popup and its translucent background fill
        // the space below the anchor instead of wrapping the list.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // ARGB colour with alpha 0x4d (about 30%) over dark grey, used as the dim backdrop behind
        // the list.
        ColorDrawable dw = new ColorDrawable(0x4d202020);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(dw);
        firstTitleList = (ListView) popupView.findViewById(R.id.lv_fist_title);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup content's bounds closes it and turns the arrow back
                // down; returning false lets the popup handle the event normally in both cases.
                if (event.getX() < popupView.getLeft() || event.getX() > popupView.getRight()
                        || event.getY() < popupView.getTop() || event.getY() > popupView.getBottom()
                        ) {
                    popupWindow.dismiss();
                    selectTitleView.setBackgroundResource(R.drawable.icon_arrow_down_sel);
                }
                return false;
            }
        });
        // Tapping view_void closes the popup and resets the arrow the same way an outside touch
        // does.
        popupView.findViewById(R.id.view_void).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                selectTitleView.setBackgroundResource(R.drawable.icon_arrow_down_sel);
            }
        });
    }

    @Override
    protected void initValue() {
        // Created once and shared by all three loaders, which each call isShowing on it, so it has
        // to exist before loadCategories runs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), getActivity().getResources().getString(R.string.toast_loadingdata));
        }
        // Starts the load chain: categories, then subcategories of the first category, then the
        // first page of scenes.
        loadCategories(SystemConst.CATEGORY_URL);
        // Used by the handler for every play request from a scene row.
        scenePresenter = new MusicController(getActivity());
        firstCategoryAdapter = new CommonAdapter<CategoryBean.CategoryEntity>(getActivity(), categoryList, R.layout.first_categcory_item) {
            @Override
            public void convert(ViewHolder holder, CategoryBean.CategoryEntity category) {
                bindCategory(holder, category);
            }

            public void bindCategory(ViewHolder holder, CategoryBean.CategoryEntity category) {
                TextView categoryNameTs = (TextView) holder.findView(R.id.first_categcory_title);
                categoryNameTs.setText(category.getF_cname());
                // Matches by id rather than position, so the highlight follows the chosen category
                // even after the list is replaced.
                if (selectedCategoryId.equals(category.getId())) {
                    categoryNameTs.setTextColor(getResources().getColor(R.color.index_bule));
                    Drawable image = getResources().getDrawable(R.drawable.select_one);
                    // setCompoundDrawables draws a drawable using its bounds, so they are set to
                    // its minimum size first.
                    image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                    categoryNameTs.setCompoundDrawables(null, null, image, null);
                } else {
                    categoryNameTs.setTextColor(getResources().getColor(R.color.android_black));
                    categoryNameTs.setCompoundDrawables(null, null, null, null);
                }
            }
        };

        secondCategoryAdapter = new CommonAdapter<SecondcategoryBean.SecondcategoryEntity>(getActivity(), secondCategoryList, R.layout.sec_category_item) {
            @Override
            public void convert(ViewHolder holder, SecondcategoryBean.SecondcategoryEntity secondcategory) {
                bindSecondCategory(holder, secondcategory);
            }

            public void bindSecondCategory(final ViewHolder holder, SecondcategoryBean.SecondcategoryEntity category) {
                final TextView srcCategoryTs = (TextView) holder.findView(R.id.tv_srcategoty_title);
                TextView tvIcon = (TextView) holder.findView(R.id.tv_image_title);
                srcCategoryTs.setText(category.getF_csname());
                // The selected row gets a white background, blue text and a visible icon; others
                // get the divider colour, black text and no icon. Both branches set every property
                // so a reused row never keeps another row's look.
                if (holder.getPosition() == selectedSecondIndex) {
                    holder.getItemView().setBackgroundColor(getResources().getColor(R.color.white_text_color));
                    srcCategoryTs.setTextColor(getResources().getColor(R.color.index_bule));
                    tvIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.getItemView().setBackgroundColor(getResources().getColor(R.color.divider1_color_e6));
                    srcCategoryTs.setTextColor(getResources().getColor(R.color.android_black));
                    tvIcon.setVisibility(View.GONE);
                }
            }
        };
        secondTitleList.setAdapter(secondCategoryAdapter);

        // 设置显示网页文本
        final Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String url) {
                // Html.fromHtml calls this for each img tag in the text; the bitmap is fetched by
                // imageLoader from the tag's source url.
                Bitmap bmp = imageLoader.loadBitmap(url, true);
                Drawable drawable = new BitmapDrawable(bmp);
                // Bounds run from x 0 to 25 and y -30 to 10, giving a 25 by 40 px image shifted 30
                // px upward from where a top edge at 0 would put it.
                drawable.setBounds(0,-30 ,25 , 10);
                return drawable;
            }
        };
        sceneAdapter = new CommonAdapter<SituationalDialogBean.SituationalDialogEntity>(getActivity(), sceneList, R.layout.dailog_list_item) {
            @Override
            public void convert(ViewHolder holder, SituationalDialogBean.SituationalDialogEntity scene) {
                bindScene(holder, scene);
            }

            public void bindScene(ViewHolder holder, final SituationalDialogBean.SituationalDialogEntity scene) {
                TextView tvFzh = (TextView) holder.findView(R.id.tvFzh);
                // f_dyy holds HTML; its images are resolved through imageGetter, and the null tag
                // handler leaves unknown tags to the default behaviour.
                tvFzh.setText(Html.fromHtml(scene.getF_dyy(),imageGetter,null));
                TextView tvTitleHyPth = (TextView) holder.findView(R.id.tvPthy);
                TextView iVlaba = (TextView) holder.findView(R.id.iv_laba);
                tvTitleHyPth.setText(scene.getF_dpth());
                TextView tvTitleHyPy = (TextView) holder.findView(R.id.tvPinyin);
                tvTitleHyPy.setText(scene.getF_pinyin());
                // Tapping tvPthy or iv_laba plays the same clip: HOST_URL plus the entry's
                // f_dfyurl is posted to the handler.
                tvTitleHyPth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMessage(MSG_LOAD_URL, SystemConst.HOST_URL + scene.getF_dfyurl());
                    }
                });
                iVlaba.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMessage(MSG_LOAD_URL, SystemConst.HOST_URL + scene.getF_dfyurl());
                    }
                });
            }
        };
        sceneGridView.setAdapter(sceneAdapter);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initBaseValue() {
    }

    @Override
    protected void initEvent() {
        // Both the arrow view and the whole title bar open the category popup.
        selectTitleView.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        sceneGridView.setOnPullorRefreshListener(this);
        secondTitleList.setOnItemClickListener(this);
        // Finds the list again from popupView if it is still null; popupView must already be
        // inflated by initPopup.
        if (firstTitleList == null){
            firstTitleList = (ListView) popupView.findViewById(R.id.lv_fist_title);
        }
        firstTitleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resets the arrow before the popup closes; selectCategory does nothing if the
                // category already selected is picked again.
                selectTitleView.setBackgroundResource(R.drawable.icon_arrow_down_sel);
                CategoryBean.CategoryEntity category = (CategoryBean.CategoryEntity)
                        parent.getItemAtPosition(position);
                oneTitleView.setText(category.getF_cname());
                selectCategory(category.getId());
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Replaces the adapter's data with the given list and attaches the adapter again so the popup
     * shows the current categories and highlight.
     */
    private void showCategories(List<CategoryBean.CategoryEntity> categories) {
        if (firstTitleList == null){
            firstTitleList = (ListView) popupView.findViewById(R.id.lv_fist_title);
        }
        firstCategoryAdapter.setDatas(categories);
        firstTitleList.setAdapter(firstCategoryAdapter);
        firstCategoryAdapter.notifyDataSetChanged();
    }

    private void selectCategory(String categoryId) {
        // Only a different id triggers a reload. Example: picking id B while A is selected resets
        // the page to 0, the scene id to "0" and the row to 0, then requests B's subcategories.
        if (!selectedCategoryId.equals(categoryId)) {
            pageIndex = 0;
            selectedCategoryId = categoryId;
            selectedSceneId = "0";
            selectedSecondIndex = 0;
            // SECOND_CATEGORY_URL is a format string filled with the category id and the fixed
            // value 2.
            loadSecondCategories(String.format(SystemConst.SECOND_CATEGORY_URL, selectedCategoryId, 2));
        }
    }

    /**
     * 选择二级分类
     */
    private void selectSecondCategory(int position) {
        // Paging always restarts at 0 when the subcategory changes.
        pageIndex = 0;
        // With subcategories the row at position supplies the scene id, so position must be a
        // valid index into secondCategoryList.
        if (secondCategoryList.size() > 0) {
            if (secondTitleList.getVisibility() == View.GONE) {
                secondTitleList.setVisibility(View.VISIBLE);
            }
            selectedSceneId = secondCategoryList.get(position).getId();
            // SCENE_DAILOG_URL receives the scene id, 6, the page and 2, in that order;
            // onPullRefresh builds the same URL.
            loadScenes(String.format(SystemConst.SCENE_DAILOG_URL, selectedSceneId, 6, pageIndex, 2));
        } else {
            if (secondTitleList.getVisibility() == View.VISIBLE) {
                secondTitleList.setVisibility(View.GONE);
            }
            // No subcategories: the list is hidden and scenes are requested by the top-level
            // category id instead.
            selectedSceneId = selectedCategoryId;
            loadScenes(String.format(SystemConst.SCENE_DAILOG_URL, selectedSceneId, 6, pageIndex, 2));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title:
            case R.id.tv_select_title:
                selectTitleView.setBackgroundResource(R.drawable.icon_arrow_up_sel);
                // With no categories yet, because the first load failed or returned none, a tap
                // retries the request instead of opening an empty popup; the arrow still turns up.
                if (categoryList.size() == 0) {
                    loadCategories(SystemConst.CATEGORY_URL);
                } else {
                    showCategories(categoryList);
                    // The popup drops down under the whole title bar, whichever of the two views
                    // was tapped.
                    popupWindow.showAsDropDown(titleLayout, 0, 0);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Loads the tapped subcategory first, then moves the highlight to it and redraws the list.
        selectSecondCategory(position);
        selectedSecondIndex = position;
        secondCategoryAdapter.notifyDataSetChanged();
    }


    @Override
    public void onPullRefresh(boolean fresh) {
        // Pull-down restarts at page 0. Pull-up advances the page only while the grid's data count
        // exceeds the adapter's item count: 20 vs 6 moves page 0 to 1, while 20 vs 20 keeps the
        // page and requests it again.
        if (fresh) {
            pageIndex = 0;
        } else {
            if (sceneGridView.getDataNum() > sceneAdapter.getCount()) {
                pageIndex = pageIndex + 1; // 加载更多时页码加1
            }
        }
        loadScenes(String.format(SystemConst.SCENE_DAILOG_URL, selectedSceneId, 6, pageIndex, 2));
    }

    private void loadCategories(String url) {
        // Shows the shared dialog only if another request has not already shown it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        VolleyHttpUtil.get(url, new SuccessCallback<CategoryBean>() {
            @Override
            public void onSuccess(CategoryBean categoryBean) {
                onCategories(categoryBean);
            }

            public void onCategories(CategoryBean categoryBean) {
                // Success needs codeState 1 and a non-empty data list; anything else shows the
                // server's retmsg.
                if (categoryBean.getCodeState() == 1 && categoryBean.getData() != null && categoryBean.getData().size() > 0) {
                    List<CategoryBean.CategoryEntity> categories = categoryBean.getData();
                    // The field now points at the response list, which showCategories hands to the
                    // popup adapter.
                    categoryList = categories;
                    // Auto-selects the first category, which starts the subcategory request.
                    selectCategory(categoryList.get(0).getId());
                    oneTitleView.setText(categoryList.get(0).getF_cname());
                    showCategories(categoryList);
                } else {
                    ToastUtil.show(getActivity(),categoryBean.getRetmsg());
                }
            }
        }, new ErrorHandler() {
            @Override
            public void onError(String msg) {
                ToastUtil.show(getActivity(), msg);
            }
        });
        // Here the dialog is closed as soon as get returns, whereas loadSecondCategories closes it
        // from its callbacks.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void loadSecondCategories(String url) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        VolleyHttpUtil.get(url, new SuccessCallback<SecondcategoryBean>() {
            @Override
            public void onSuccess(SecondcategoryBean secondcategoryBean) {
                onSecondCategories(secondcategoryBean);
            }

            public void onSecondCategories(SecondcategoryBean categoryBean) {
                if (categoryBean.getCodeState() == 1 && categoryBean.getData() != null && categoryBean.getData().size() > 0) {
                    secondCategoryAdapter.setDatas(categoryBean.getData());
                    secondCategoryAdapter.notifyDataSetChanged();
                    // The field must point at the new data before selectSecondCategory(0) reads
                    // position 0 from it.
                    secondCategoryList = categoryBean.getData();
                    selectSecondCategory(0);
                } else {
                    // Empty or failed response: clearing the list makes selectSecondCategory hide
                    // the subcategory list and fall back to the category id.
                    secondCategoryList.clear();
                    selectSecondCategory(0);
                }
                // Closed in the success path as well as on error, so the dialog does not outlive
                // this request.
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

    private void loadScenes(String url) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        VolleyHttpUtil.get(url, new SuccessCallback<SituationalDialogBean>() {
            @Override
            public void onSuccess(SituationalDialogBean secondcategoryBean) {
                onScenes(secondcategoryBean);
            }

            public void onScenes(SituationalDialogBean secondcategoryBean) {
                // A failed or empty result swaps the grid for emptyView; the grid's list is not
                // touched, only hidden.
                if (secondcategoryBean.getCodeState() == 1 && secondcategoryBean.getData() != null && secondcategoryBean.getData().size() > 0) {
                    sceneGridView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // The server total goes to the grid before the page items, then onLoadComplete
                    // tells the grid that loading has finished.
                    sceneGridView.setmDataNum(secondcategoryBean.getTotal());
                    sceneGridView.setmList(secondcategoryBean.getData());
                    sceneGridView.onLoadComplete();
                } else {
                    sceneGridView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }, new ErrorHandler() {
            @Override
            public void onError(String msg) {
                // Errors only notify the grid; unlike the other two loaders, no toast is shown.
                sceneGridView.onLoadError();
            }
        });
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /*************音频播放器******************/
    private MusicController scenePresenter;
    /**
     * The only message code the handler acts on; any other code gets just the base handling.
     */
    private static final int MSG_LOAD_URL = 1;

    /**
     * Receives play requests posted by scene rows, so playback starts when the message is
     * dispatched, after the click handler has returned.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_URL) {
                String  url = (String) msg.obj;
                scenePresenter.play(url, false);
                System.out.println("----url-------->"+url);
            }
        }
    };

    /**
     * Takes a pooled Message from the handler and queues it there; what selects the action and obj
     * carries the URL string that handleMessage casts back.
     */
    private void sendMessage(int what, String obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        msg.sendToTarget();
    }
}
