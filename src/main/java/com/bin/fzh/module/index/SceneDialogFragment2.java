/*
 * Shows scene dialogues in three tiers: first-level categories picked from a popup list,
 * second-level categories in a side list, and dialogue entries in a pull-to-refresh grid whose
 * rows play audio when tapped. initValue starts the first-level request. On success the first
 * entry is selected, which loads second-level categories. The first of those, or the first-level
 * id itself when none come back, then drives the dialogue request. The fields selectedCategoryId,
 * selectedSceneId, selectedSecondIndex and currentPage carry the selection and paging between
 * these steps. One lazily built loading dialog is shown before each request and dismissed in its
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
import com.bin.fzh.util.DensityUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.i.audio.MusicController;
import com.bin.fzh.image.loader.ImageLoader;
import com.bin.fzh.view.PulltoRefreshGridview;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:场景对话
 */
public class SceneDialogFragment2 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PulltoRefreshGridview.OnPullRefreshListener {
    private LinearLayout parentLayout;
    private TextView oneTitle;//一级分类标题
    private TextView selectTitle;//右上角分类选择
    private LinearLayout titleLayout;
    private ListView secondTitleList;//二级分类标题
    /**
     * Pull-to-refresh grid of dialogue rows; it also keeps the server's total count, which
     * onPullRefresh compares with the adapter size to decide whether another page exists.
     */
    private PulltoRefreshGridview<SituationalDialogBean.SituationalDialogEntity> situationalGrid;//场景对话
    private CommonAdapter<SecondcategoryBean.SecondcategoryEntity> secondCategoryAdapter;//二级分类适配器
    private CommonAdapter<SituationalDialogBean.SituationalDialogEntity> situationalAdapter;//场景对话适配器
    private CommonAdapter<CategoryBean.CategoryEntity> firstCategoryAdapter;//一级分类适配器
    /**
     * These three lists are handed to the adapters built in initValue; categories and
     * secondCategories are later reassigned to the lists returned by the server.
     */
    private List<CategoryBean.CategoryEntity> categories = new ArrayList<>();
    private List<SecondcategoryBean.SecondcategoryEntity> secondCategories = new ArrayList<>();
    private List<SituationalDialogBean.SituationalDialogEntity> situationalList = new ArrayList<>();
    //播放文字语音
    public MusicController audioManager;
    private ImageLoader imageLoader;//图片文字合成下载
    /**
     * Position in secondCategories of the highlighted side-list row; reset to 0 whenever a
     * different first-level category is chosen, and read by the second-level adapter's convert to
     * colour that one row.
     */
    private int selectedSecondIndex = 0;
    /**
     * Next page number to request: reset to 1 on a new selection or a pull-down, and incremented
     * only after a page arrives with at least one entry.
     */
    private int currentPage = 1;
    /**
     * Starts empty rather than null, so the equals calls in selectCategory and the first-level
     * adapter never fail; it holds the id of the first-level category now shown.
     */
    private String selectedCategoryId = "";
    /**
     * Id sent as the scene argument of every dialogue request. selectCategory sets it to "0" until
     * second-level results arrive. It then becomes either the chosen second-level id or the
     * first-level id when there are no second-level entries.
     */
    private String selectedSceneId = null;

    private View popupView;
    private PopupWindow categoryPopup;//一级分类选择弹窗
    private TextView emptyHint;//没有数据的提示文字

    private ListView firstTitleList = null;
    private Dialog loadingDialog;

    private boolean loadMoreEnabled = true;

    //播放句子语音
    private static final int MSG_PLAY = 1;

    /**
     * Created without an explicit Looper, so the handler runs on the Looper of the thread that
     * constructs the fragment, and playback starts there instead of inside the click callback.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PLAY) {
                String src = (String) msg.obj;
                audioManager.play(src, false);
            }
        }
    };

    /**
     * Takes a pooled Message from the handler, fills its code and payload, and queues it, so audio
     * playback runs on a later turn of the handler's message loop.
     */
    private void postMessage(int what, String obj) {
        Message msg = messageHandler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        msg.sendToTarget();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout id is assigned before calling super, so it is already in place when the base
        // onCreateView runs.
        mLayoutId = R.layout.layout_scene_dailog;
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initBaseValue() {
    }

    /**
     * Looks up the views under mVRoot, then prepares the image loader, the shared audio controller
     * and the category popup, and initialises the HTTP helper with the activity.
     */
    @Override
    protected void initView() {
        parentLayout = (LinearLayout) mVRoot.findViewById(R.id.parentLayout);
        titleLayout = (LinearLayout) mVRoot.findViewById(R.id.lay_title);
        oneTitle = (TextView) mVRoot.findViewById(R.id.tv_one_title);
        selectTitle = (TextView) mVRoot.findViewById(R.id.tv_select_title);
        emptyHint = (TextView) mVRoot.findViewById(R.id.tv_on);
        secondTitleList = (ListView) mVRoot.findViewById(R.id.lv_seconed_title);
        // Single-choice mode lets the side list track one selected row; the visible highlight
        // itself comes from selectedSecondIndex in the adapter.
        secondTitleList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        situationalGrid = (PulltoRefreshGridview) mVRoot.findViewById(R.id.mListView);

        imageLoader = new ImageLoader(getActivity());
        audioManager = MusicController.getInstance(getActivity());
        audioManager.setContext(getActivity());
        // The controller gets the same lazily created dialog that the load methods show and
        // dismiss, so both share one loading indicator.
        audioManager.setDialog(getLoadingDialog());
        initPopup();
        VolleyHttpUtil.init(getActivity());
    }

    /**
     * Builds the first-level category popup once. Its content is the inflated popuwin_list layout,
     * and it closes on taps outside its content or on the view_void area, with the title arrow
     * reset to point down each time.
     */
    private void initPopup() {
        popupView = getActivity().getLayoutInflater().inflate(R.layout.popuwin_list, null);
        categoryPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The sizes passed to the constructor are overridden here: the popup fills the screen in
        // both directions.
        categoryPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        categoryPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Translucent backdrop colour, applied below as the popup background behind the category
        // list.
        ColorDrawable cd = new ColorDrawable(0x4D202020);
        // Focusable plus outside-touchable lets the popup receive touches outside its content,
        // which the interceptor below uses to dismiss it.
        categoryPopup.setFocusable(true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setContentView(popupView);

        // A background drawable is set so the popup window handles outside touches and draws the
        // dim backdrop.
        categoryPopup.setBackgroundDrawable(cd);
        firstTitleList = (ListView) popupView.findViewById(R.id.lv_fist_title);
        // Any touch whose coordinates fall outside popupView's left/right/top/bottom dismisses the
        // popup and flips the arrow back down; returning false in both cases lets the event
        // continue to normal handling.
        categoryPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getX() < popupView.getLeft() || event.getX() > popupView.getRight() || event.getY() < popupView.getTop() || event.getY() > popupView.getBottom()) {
                    categoryPopup.dismiss();
                    selectTitle.setBackgroundResource(R.drawable.icon_arrow_down_sel);
                    return false;
                }
                return false;
            }
        });
        // view_void is a region inside the popup layout; clicking it closes the popup the same way
        // an outside touch does.
        popupView.findViewById(R.id.view_void).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryPopup.dismiss();
                selectTitle.setBackgroundResource(R.drawable.icon_arrow_down_sel);
            }
        });
    }


    /**
     * Creates the loading dialog on first use and returns the cached one afterwards; onDestroy
     * clears the field, so the next call builds a new dialog.
     */
    private Dialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), getActivity().getResources().getString(R.string.toast_loadingdata));
        }
        return loadingDialog;
    }

    /**
     * Issues the category request before the adapters exist. Its success path uses
     * firstCategoryAdapter and situationalAdapter, so this order depends on the response arriving
     * after this method returns. Any exception during setup is printed and not rethrown.
     */
    @Override
    protected void initValue() {
        try {
            getLoadingDialog();
            loadCategories(SystemConst.CATEGORY_URL);
            firstCategoryAdapter = new CommonAdapter<CategoryBean.CategoryEntity>(getActivity(), categories, R.layout.first_categcory_item) {
                @Override
                public void convert(ViewHolder holder, CategoryBean.CategoryEntity o) {

                    TextView title = holder.findView(R.id.first_categcory_title);
                    title.setText(o.getF_cname());
                    // The row whose id equals selectedCategoryId is drawn blue with a check icon
                    // at its end; every other row is reset to black with no icon, since recycled
                    // rows may still carry the old look.
                    if (selectedCategoryId.equals(o.getId())) {
                        title.setTextColor(getResources().getColor(R.color.index_bule));
                        Drawable drawable = getResources().getDrawable(R.drawable.select_one);
                        // setCompoundDrawables uses the drawable's bounds as given, so they are
                        // set to its minimum size first or the icon would not appear.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        title.setCompoundDrawables(null, null, drawable, null);

                    } else {
                        title.setTextColor(getResources().getColor(R.color.android_black));
                        title.setCompoundDrawables(null, null, null, null);
                    }

                }
            };
            secondCategoryAdapter = new CommonAdapter<SecondcategoryBean.SecondcategoryEntity>(getActivity(), secondCategories, R.layout.sec_category_item) {
                @Override
                public void convert(ViewHolder holder, SecondcategoryBean.SecondcategoryEntity o) {
                    TextView title = holder.findView(R.id.tv_srcategoty_title);
                    TextView imageTitle = holder.findView(R.id.tv_image_title);
                    title.setText(o.getF_csname());
                    // Compares the row position with selectedSecondIndex, so after onItemClick
                    // updates the index and notifies the adapter, exactly one row gets the white
                    // background, blue text and visible marker.
                    if (holder.getPosition() == selectedSecondIndex) {
                        holder.getItemView().setBackgroundColor(getResources().getColor(R.color.white_text_color));
                        title.setTextColor(getResources().getColor(R.color.index_bule));
                        imageTitle.setVisibility(View.VISIBLE);
                    } else {
                        holder.getItemView().setBackgroundColor(getResources().getColor(R.color.divider1_color_e6));
                        title.setTextColor(getResources().getColor(R.color.android_black));
                        imageTitle.setVisibility(View.GONE);
                    }
                }
            };
            secondTitleList.setAdapter(secondCategoryAdapter);
            Html.ImageGetter ig = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    ToastUtil.log("source" + source);
                    Bitmap bm = imageLoader.getBitmap(source, true);

                    Drawable drawable = new BitmapDrawable(null, bm);
                    drawable.setBounds(0,
                            DensityUtil.dipToPx(getActivity(), -20),
                            DensityUtil.dipToPx(getActivity(), 20),
                            DensityUtil.dipToPx(getActivity(), 6));
                    return drawable;
                }
            };
            situationalAdapter = new CommonAdapter<SituationalDialogBean.SituationalDialogEntity>(getActivity(), situationalList, R.layout.dailog_list_item) {
                @Override
                public void convert(ViewHolder holder, final SituationalDialogBean.SituationalDialogEntity o) {
                    final LinearLayout pth = holder.findView(R.id.ll_pth);
                    final LinearLayout fzh = holder.findView(R.id.ll_fzh);
                    TextView fzhStr = holder.findView(R.id.tvFzh);
                    // Html.fromHtml calls getDrawable once for each image tag in the text, passing
                    // its src. The bitmap comes from imageLoader.getBitmap and is wrapped with
                    // fixed pixel bounds: width 20 - 0 = 20 px and height 25 - (-20) = 45 px, not
                    // scaled by density.
                    Html.ImageGetter ig = new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            Bitmap bm = imageLoader.getBitmap(source, true);
                            // Add the drawable to the TextView

                            Drawable drawable = new BitmapDrawable(bm);
                            drawable.setBounds(0, -20, 20, 25);
                            return drawable;
                        }
                    };
                    // f_dyy is parsed as HTML, so inline image tags become drawables from the
                    // getter above, mixed into the text.
                    fzhStr.setText(Html.fromHtml(o.getF_dyy(), ig, null));
                    TextView phthStr = holder.findView(R.id.tvPthy);
                    TextView labaImg = holder.findView(R.id.iv_laba);
                    phthStr.setText(o.getF_dpth());

                    final TextView pinyin = holder.findView(R.id.tvPinyin);
                    pinyin.setText(o.getF_pinyin());

                    // All three click targets on a row post the same URL, built by prefixing
                    // SystemConst.HOST_URL to the entry's f_dfyurl, and the handler then plays it.
                    pth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            postMessage(MSG_PLAY, SystemConst.HOST_URL + o.getF_dfyurl());
                        }
                    });
                    fzh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            postMessage(MSG_PLAY, SystemConst.HOST_URL + o.getF_dfyurl());
                        }
                    });
                    pinyin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            postMessage(MSG_PLAY, SystemConst.HOST_URL + o.getF_dfyurl());
                        }
                    });
                }
            };
            situationalGrid.setAdapter(situationalAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initEvent() {
        // The arrow and the whole title bar share one click path in onClick, which opens the
        // category popup.
        selectTitle.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        situationalGrid.setOnPullorRefreshListener(this);
        secondTitleList.setOnItemClickListener(this);
        // firstTitleList is normally set in initPopup; this lookup covers the case where it is
        // still null.
        if (firstTitleList == null) {
            firstTitleList = (ListView) popupView.findViewById(R.id.lv_fist_title);
        }
        // Picking a category updates the title text and arrow, switches the selection (a no-op
        // when the same id is picked again), and closes the popup.
        firstTitleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectTitle.setBackgroundResource(R.drawable.icon_arrow_down_sel);
                CategoryBean.CategoryEntity one = (CategoryBean.CategoryEntity) parent.getItemAtPosition(position);
                oneTitle.setText(one.getF_cname());
                selectCategory(one.getId());
                categoryPopup.dismiss();
            }
        });

    }

    /**
     * Hands the list to the first-level adapter and reattaches that adapter to the popup list on
     * every call, so the popup shows the latest categories and the current highlight.
     */
    private void showCategories(List<CategoryBean.CategoryEntity> list) {
        if (firstTitleList == null) {
            firstTitleList = (ListView) popupView.findViewById(R.id.lv_fist_title);
        }
        firstCategoryAdapter.setDatas(list);
        firstTitleList.setAdapter(firstCategoryAdapter);
        firstCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only when the id differs: for example, reselecting the current category causes no
     * reload. Otherwise it resets to page 1 and the first side-list row, marks the scene id as
     * "0", and requests the second-level categories of the new id.
     */
    private void selectCategory(String id) {
        if (!selectedCategoryId.equals(id)) {
            currentPage = 1;
            selectedCategoryId = id;
            selectedSceneId = "0";
            selectedSecondIndex = 0;
            loadSecondCategories(String.format(SystemConst.SECOND_CATEGORY_URL, selectedCategoryId, 2));
        }
    }

    /**
     * Starts a fresh page-1 dialogue request. With second-level entries it shows the side list and
     * uses the id at the given position. With none it hides the side list and queries by the
     * first-level id. Either way the grid's list is emptied right after the request is issued,
     * before its response is handled.
     */
    private void selectSecondCategory(int position) {
        currentPage = 1;
        if (secondCategories.size() > 0) {
            if (secondTitleList.getVisibility() == View.GONE) {
                secondTitleList.setVisibility(View.VISIBLE);
            }
            selectedSceneId = secondCategories.get(position).getId();
            // The format fills SystemConst.SCENE_DAILOG_URL in order with the scene id, 6, the
            // page number and 2; onPullRefresh builds the same request.
            loadSituational(String.format(SystemConst.SCENE_DAILOG_URL, selectedSceneId, 6, currentPage, 2));
            situationalList.clear();
            situationalAdapter.setDatas(situationalList);
            situationalAdapter.notifyDataSetChanged();

        } else {
            if (secondTitleList.getVisibility() == View.VISIBLE) {
                secondTitleList.setVisibility(View.GONE);
            }
            selectedSceneId = selectedCategoryId;
            loadSituational(String.format(SystemConst.SCENE_DAILOG_URL, selectedSceneId, 6, currentPage, 2));
            situationalList.clear();
            situationalAdapter.setDatas(situationalList);
            situationalAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        // Both ids behave the same. If categories have not loaded yet, a new request is made and
        // the popup is not opened; success only refreshes its list. Otherwise the popup drops down
        // under the title bar.
        switch (v.getId()) {
            case R.id.lay_title:
                selectTitle.setBackgroundResource(R.drawable.icon_arrow_up_sel);
                if (categories.size() == 0) {
                    loadCategories(SystemConst.CATEGORY_URL);
                } else {
                    showCategories(categories);
                    categoryPopup.showAsDropDown(titleLayout, 0, 0);
                }
                break;
            case R.id.tv_select_title:

                selectTitle.setBackgroundResource(R.drawable.icon_arrow_up_sel);
                if (categories.size() == 0) {
                    loadCategories(SystemConst.CATEGORY_URL);
                } else {
                    showCategories(categories);
                    categoryPopup.showAsDropDown(titleLayout, 0, 0);
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        if (selectedSecondIndex != position) {
            selectSecondCategory(position);
            selectedSecondIndex = position;
            secondCategoryAdapter.notifyDataSetChanged();
            situationalList.clear();
            situationalAdapter.setDatas(situationalList);
            situationalAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPullRefresh(boolean isUp) {
        if (isUp) {
            currentPage = 1;
            loadSituational(String.format(SystemConst.SCENE_DAILOG_URL, selectedSceneId, 6, currentPage, 2));
        } else {
            if (situationalGrid.getDataNum() > situationalAdapter.getCount()) {
                loadSituational(String.format(SystemConst.SCENE_DAILOG_URL, selectedSceneId, 6, currentPage, 2));
            }
        }
    }

    /**
     * 加载一级分类
     */
    private void loadCategories(String srcUrl) {
        // Showing the dialog is wrapped so a failure there does not stop the request below.
        try {
            getLoadingDialog();
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        VolleyHttpUtil.get(srcUrl, new SuccessCallback<CategoryBean>() {
            @Override
            public void onSuccess(CategoryBean categoryBean) {
                handleCategories(categoryBean);
            }

            // Only codeState 1 with a non-empty list counts as success. The first category is then
            // selected, which chains into the second-level request, and its name is shown.
            // Anything else shows the server's retmsg. The dialog is dismissed in both cases.
            private void handleCategories(CategoryBean categoryBean) {
                if (categoryBean.getCodeState() == 1 && categoryBean.getData() != null && categoryBean.getData().size() > 0) {
                    List<CategoryBean.CategoryEntity> resultList = categoryBean.getData();
                    // The field now points at the response list, so later clicks in onClick see a
                    // non-empty list and open the popup instead of refetching.
                    categories = resultList;
                    selectCategory(categories.get(0).getId());
                    oneTitle.setText(categories.get(0).getF_cname());
                    showCategories(categories);
                } else {
                    ToastUtil.show(getActivity(), categoryBean.getRetmsg());
                }
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorHandler() {
            @Override
            public void onError(String s) {
                // Network errors show the message text and close the dialog; the categories list
                // stays as it was.
                ToastUtil.show(getActivity(), s);
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * 加载二级分类
     */
    private void loadSecondCategories(String srcUrl) {
        getLoadingDialog();
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        VolleyHttpUtil.get(srcUrl, new SuccessCallback<SecondcategoryBean>() {
            @Override
            public void onSuccess(SecondcategoryBean secondcategoryBean) {
                handleSecondCategories(secondcategoryBean);
            }

            // On a non-empty success, the adapter and the field are pointed at the same response
            // list, so selectSecondCategory reads ids from the rows actually shown; then the first
            // row is selected.
            private void handleSecondCategories(SecondcategoryBean secondcategoryBean) {
                if (secondcategoryBean.getCodeState() == 1 && secondcategoryBean.getData() != null && secondcategoryBean.getData().size() > 0) {
                    secondCategoryAdapter.setDatas(secondcategoryBean.getData());
                    secondCategories = secondcategoryBean.getData();
                    secondCategoryAdapter.notifyDataSetChanged();
                    selectSecondCategory(0);
                } else {
                    // Clearing leaves size zero, so selectSecondCategory(0) takes the branch that
                    // hides the side list and queries dialogues by the first-level id.
                    secondCategories.clear();
                    selectSecondCategory(0);

                }
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorHandler() {
            @Override
            public void onError(String s) {
                // Errors close the dialog and show the message; no dialogue request follows, so
                // the grid keeps its current rows.
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.show(getActivity(), s);
            }
        });
    }

    /**
     * 加载场景对话
     */
    private void loadSituational(String srcUrl) {
        getLoadingDialog();
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        VolleyHttpUtil.get(srcUrl, new SuccessCallback<SituationalDialogBean>() {
            @Override
            public void onSuccess(SituationalDialogBean situationalDialogBean) {
                handleSituational(situationalDialogBean);
            }

            // A non-empty page makes the grid visible, passes it the server total and the page
            // entries, ends its loading state, and advances currentPage: after page 1 arrives it
            // becomes 2 for the next pull-up.
            private void handleSituational(SituationalDialogBean situationalDialogBean) {
                if (situationalDialogBean.getCodeState() == 1 && situationalDialogBean.getData() != null && situationalDialogBean.getData().size() > 0) {
                    if (situationalGrid.getVisibility() == View.GONE) {
                        situationalGrid.setVisibility(View.VISIBLE);
                        emptyHint.setVisibility(View.GONE);
                    }
                    situationalGrid.setmDataNum(situationalDialogBean.getTotal());
                    situationalGrid.setmList(situationalDialogBean.getData());
                    situationalGrid.loadComplete();
                    currentPage++;
                } else if (situationalGrid.getVisibility() == View.VISIBLE && situationalAdapter.getCount() <= 0) {
                    situationalGrid.setVisibility(View.GONE);
                    emptyHint.setVisibility(View.VISIBLE);
                }
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorHandler() {
            @Override
            public void onError(String s) {
                // A request error ends the grid's loading state as failed and closes the dialog;
                // currentPage is not advanced, so the next pull retries the same page.
                situationalGrid.loadFailed();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Dropping the reference makes getLoadingDialog create a new dialog the next time it is
        // called.
        loadingDialog = null;
    }
}
