/*
 * Shows a two-level category browser over a pull-to-refresh grid of situational dialog entries,
 * each with HTML text that may hold inline images, a second text, pinyin and a clickable audio
 * URL. On start the top-level categories are fetched and the first one becomes current, which
 * fetches its sub-categories, which in turn fetches the dialogs of the first sub-category, so the
 * three requests chain through their success callbacks. A popup list picks another top-level
 * category and a side list picks a sub-category. The fields categoryId, sceneId, pageIndex and
 * selectedSecondIndex hold the current selection and are read both by the adapters when drawing
 * rows and when building request URLs. Tapping an entry's text or speaker view posts its URL
 * through a Handler to the MusicController.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
 * Fragment showing situational dialogs grouped by category.
 */
public class SceneDialogFragment3 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PulltoRefreshGridview.OnPullRefreshListener {
    private LinearLayout parentLayout;
    private LinearLayout titleLayout;
    private TextView titleText;
    private TextView selectTitleView;
    private TextView emptyView;
    private PopupWindow popupWindow;

    private ListView secondTitleList;
    private CommonAdapter<CategoryBean.CategoryEntity> firstAdapter;
    private CommonAdapter<SecondcategoryBean.SecondcategoryEntity> secondAdapter;

    private PulltoRefreshGridview<SituationalDialogBean.SituationalDialogEntity> dataGrid;
    private CommonAdapter<SituationalDialogBean.SituationalDialogEntity> dataAdapter;

    /**
     * firstCategories and secondCategories are later replaced by response lists, which is why
     * those adapters are also given the new list through setDatas; dataList is only the grid
     * adapter's initial list, since pages reach the grid through setmList.
     */
    private List<CategoryBean.CategoryEntity> firstCategories = new ArrayList<>();
    private List<SecondcategoryBean.SecondcategoryEntity> secondCategories = new ArrayList<>();
    private List<SituationalDialogBean.SituationalDialogEntity> dataList = new ArrayList<>();

    private Dialog loadingDialog;
    /**
     * Position in the sub-category list that secondAdapter draws as selected; reset to 0 whenever
     * a different top-level category is loaded.
     */
    private int selectedSecondIndex = 0;
    /**
     * Page number put into the dialog URL: 0 for a fresh load, raised by load-more and stepped
     * back when a load-more fails.
     */
    private int pageIndex = 0;
    /**
     * Id of the current top-level category; loadSecondCategories compares against it to skip
     * repeat loads, and firstAdapter colors the matching row blue.
     */
    private String categoryId = "";
    /**
     * Sub-category id used in dialog URLs; null until a top-level category is loaded, then "0",
     * then replaced when a sub-category's dialogs are requested.
     */
    private String sceneId = null;
    private MusicController presenter;
    private ImageLoader imageLoader;
    /**
     * Messages with this code carry a URL that handleMessage passes to presenter.play.
     */
    private static final int MSG_LOAD_IMAGE = 0x01;
    private boolean firstLoad = true;

    /**
     * Built without a Looper argument, so it binds to the thread that creates the fragment;
     * playback starts on a later turn of that thread's message loop, not inside the click
     * callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_LOAD_IMAGE:
                    String url = (String) msg.obj;
                    // presenter is assigned in initValue before dataAdapter exists, so it is set
                    // by the time any row can send this message.
                    presenter.play(url, false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initBaseValue() {

    }

    /**
     * Takes a pooled Message from the handler and queues it back to that same handler.
     */
    private void sendMessage(int what, String object) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = object;
        msg.sendToTarget();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The layout id is assigned before calling the base implementation so it is in place when
        // that runs.
        mLayoutId = R.layout.layout_scene_dailog;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {

        parentLayout = (LinearLayout)mVRoot.findViewById(R.id.parentLayout);

        titleLayout = (LinearLayout)mVRoot.findViewById(R.id.lay_title);
        titleText = (TextView) mVRoot.findViewById(R.id.tv_one_title);
        selectTitleView = (TextView) mVRoot.findViewById(R.id.tv_select_title);
        emptyView = (TextView)mVRoot.findViewById(R.id.tv_on);

        //title
        secondTitleList = (ListView) mVRoot.findViewById(R.id.lv_seconed_title);
        // Single choice mode is set, but the visible highlight comes from secondAdapter comparing
        // each position with selectedSecondIndex.
        secondTitleList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        //dialog
        dataGrid = (PulltoRefreshGridview)mVRoot.findViewById(R.id.mListView);
        imageLoader = new ImageLoader(getActivity());

        // Full width under the title bar, height sized to content; being focusable and
        // outside-touchable, a tap outside or the back key closes it and runs the dismiss listener
        // below.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();

        // Every way the popup closes ends here, undoing the 0.5 dimming applied when it was shown
        // and turning the arrow back down.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("-------------");
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                selectTitleView.setBackgroundResource(R.drawable.icon_arrow_down_sel);
            }
        });
    }

    @Override
    protected void initValue() {
        // The loading dialog is built only once, even if initValue runs again.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), getActivity().getResources().getString(R.string.toast_loadingdata));
        }
        presenter = new MusicController(getActivity());
        // Rows draw each top-level name, blue for the entry whose id equals categoryId and black
        // otherwise.
        firstAdapter = new CommonAdapter<CategoryBean.CategoryEntity>(getActivity(), firstCategories, R.layout.first_categcory_item) {
            @Override
            public void convert(ViewHolder viewHolder, CategoryBean.CategoryEntity entity) {
                TextView titleText = (TextView) viewHolder.findView(R.id.first_categcory_title);
                titleText.setText(entity.getF_cname());
                if(categoryId.equals(entity.getId())){
                    titleText.setTextColor(getResources().getColor(R.color.index_bule));
                }
                else {
                    titleText.setTextColor(getResources().getColor(R.color.android_black));
                }
            }
        };

        secondAdapter = new CommonAdapter<SecondcategoryBean.SecondcategoryEntity>(getActivity(),secondCategories,R.layout.sec_category_item) {
            @Override
            public void convert(ViewHolder viewHolder, SecondcategoryBean.SecondcategoryEntity entity) {
                TextView textView = (TextView) viewHolder.findView(R.id.tv_srcategoty_title);
                TextView titleImg = (TextView) viewHolder.findView(R.id.tv_image_title);
                textView.setText(entity.getF_csname());

                // Both branches set background, text color and marker visibility, because a
                // recycled row view keeps whatever the previous row set.
                if (viewHolder.getPosition() == selectedSecondIndex) {
                    viewHolder.getItemView().setBackgroundColor(getResources().getColor(R.color.white_text_color));
                    textView.setTextColor(getResources().getColor(R.color.index_bule));
                    titleImg.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getItemView().setBackgroundColor(getResources().getColor(R.color.divider1_color_e6));
                    textView.setTextColor(getResources().getColor(R.color.android_black));
                    titleImg.setVisibility(View.GONE);
                }
            }
        };

        secondTitleList.setAdapter(secondAdapter);

        dataAdapter = new CommonAdapter<SituationalDialogBean.SituationalDialogEntity>(getActivity(),dataList,R.layout.dailog_list_item) {
            @Override
            public void convert(ViewHolder viewHolder,final SituationalDialogBean.SituationalDialogEntity entity) {
               final TextView tvFzh = (TextView) viewHolder.findView(R.id.tvFzh);
                // Html.fromHtml calls this for each img tag, passing its src; the bitmap comes
                // from imageLoader and gets bounds (0,-20,20,25), so it draws 20 pixels wide and
                // 45 tall, reaching 20 pixels above its normal top.
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        Bitmap bitmap = imageLoader.loadBitmap(source, true);

                        drawable = new BitmapDrawable(bitmap);
                        drawable.setBounds(0, -20, 20, 25);

                        return drawable;
                    }
                };
                tvFzh.setText(Html.fromHtml(entity.getF_dyy(), imgGetter, null));

                final TextView tvPthy = (TextView) viewHolder.findView(R.id.tvPthy);
                final TextView ivLaba = (TextView) viewHolder.findView(R.id.iv_laba);
                tvPthy.setText(entity.getF_dpth());
                final TextView tvPinyin = (TextView) viewHolder.findView(R.id.tvPinyin);
                tvPinyin.setText(entity.getF_pinyin());

                // The text and the speaker view send the same URL, HOST_URL joined with the
                // entry's path, so either tap plays the same thing.
                tvPthy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMessage(MSG_LOAD_IMAGE, SystemConst.HOST_URL+entity.getF_dfyurl());
                    }
                });
                ivLaba.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMessage(MSG_LOAD_IMAGE, SystemConst.HOST_URL+entity.getF_dfyurl());
                    }
                });
            }
        };
        dataGrid.setAdapter(dataAdapter);
        // Called after firstAdapter is built because it attaches that adapter to the popup's list.
        initPopupWindow();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Runs on every start, so the top-level list is fetched again each time the fragment
        // returns; if the user had picked another category, the first one becomes current again
        // and its sub-categories reload, while an unchanged first category skips that reload.
        loadFirstCategories(SystemConst.CATEGORY_URL);
    }

    @Override
    protected void initEvent() {
        selectTitleView.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        dataGrid.setOnPullorRefreshListener(this);
        secondTitleList.setOnItemClickListener(this);
    }


    private void initPopupWindow() {
        firstLoad = false;
        // Each call inflates a new content view and replaces the popup's old one; the title-layout
        // click calls this again before showing, while the arrow click reuses what is already set.
        final LinearLayout parent = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popuwin_list, null);
        ListView firstCategroyList = (ListView) parent.findViewById(R.id.lv_fist_title);
        firstCategroyList.setAdapter(firstAdapter);
        firstAdapter.notifyDataSetChanged();
        firstCategroyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectTitleView.setBackgroundResource(R.drawable.icon_arrow_down_sel);
                CategoryBean.CategoryEntity entity = (CategoryBean.CategoryEntity) adapterView.getItemAtPosition(i);
                titleText.setText(entity.getF_cname());
                loadSecondCategories(entity.getId());
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(parent);
        popupWindow.update();
    }

    private void loadSecondCategories(String id){
        // Only a different id does work: paging, sub-category selection and sceneId are reset and
        // the new id stored before the request, so the first-level rows color it at once. The
        // constant 2 is filled into SECOND_CATEGORY_URL after the id.
        if(!categoryId.equals(id)) {
            pageIndex = 0;
            categoryId = id;
            sceneId = "0";
            selectedSecondIndex = 0;
            String url = String.format(SystemConst.SECOND_CATEGORY_URL, categoryId, 2);
            requestSecondCategories(url);
        }
    }

    private void loadSceneDialogs(int position){
        pageIndex = 0;
        // Reads secondCategories, so it must run after that field holds the current response;
        // called with 0 after each sub-category load and with the tapped position from the side
        // list.
        sceneId = secondCategories.get(position).getId();
        // Arguments go in as sceneId, 6, pageIndex, 2, the same order onPullRefresh uses, so a
        // pull continues the same sub-category.
        String url = String.format(SystemConst.SCENE_DAILOG_URL, sceneId, 6, pageIndex, 2);
        requestSceneDialogs(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title:
                selectTitleView.setBackgroundResource(R.drawable.icon_arrow_up_sel);
                initPopupWindow();
                // A transparent background is set before showing, which PopupWindow on older
                // platform versions needs before outside touches dismiss it. Window alpha drops to
                // 0.5 to dim the screen behind, and the dismiss listener restores 1.0.
                ColorDrawable cd = new ColorDrawable(0x00000000);
                popupWindow.setBackgroundDrawable(cd);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.5f;
                getActivity().getWindow().setAttributes(lp);
                popupWindow.showAsDropDown(titleLayout, 0, 0);

                break;

            // Same as the title-layout click except the popup's content is not rebuilt.
            case R.id.tv_select_title:
                selectTitleView.setBackgroundResource(R.drawable.icon_arrow_up_sel);
                ColorDrawable cd1 = new ColorDrawable(0x00000000);
                popupWindow.setBackgroundDrawable(cd1);
                WindowManager.LayoutParams lp1 = getActivity().getWindow().getAttributes();
                lp1.alpha = 0.5f;
                getActivity().getWindow().setAttributes(lp1);
                popupWindow.showAsDropDown(titleLayout, 0, 0);

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
            loadSceneDialogs(i);
        // Set before notifyDataSetChanged so the redraw moves the highlight to row i.
        selectedSecondIndex = i;
        secondAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullRefresh(boolean refreshLoad) {
        // getDataNum holds the total from the last response and is compared with the rows the
        // adapter shows: with a total of 20 and 12 rows shown, pageIndex goes from 0 to 1; with 12
        // of 12 it stays, so the same page is requested again.
        if (refreshLoad) {
            pageIndex = 0;
        } else if (dataGrid.getDataNum() > dataAdapter.getCount()) {
            pageIndex++;
        }
        String url = String.format(SystemConst.SCENE_DAILOG_URL, sceneId, 6, pageIndex, 2);
        requestSceneDialogs(url);
    }

    /**
     * On success with codeState 1 the response list replaces firstCategories, its first entry
     * becomes the current category and title, and the adapter is pointed at the new list; any
     * other state or an error shows a toast.
     */
    private void loadFirstCategories(String requestUrl) {
        VolleyHttpUtil.init(getActivity());
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        VolleyHttpUtil.get(requestUrl, new SuccessCallback<CategoryBean>() {
            @Override
            public void onSuccess(CategoryBean response) {
                handleCategories(response);
            }

            private void handleCategories(CategoryBean bean) {
                if (bean.getCodeState() == 1) {
                    List<CategoryBean.CategoryEntity> data = bean.getData();
                    firstCategories = data;
                    // Runs before the adapter update, so the categoryId it stores makes the first
                    // entry draw blue when the list is refreshed.
                    loadSecondCategories(firstCategories.get(0).getId());
                    titleText.setText(firstCategories.get(0).getF_cname());
                    firstAdapter.setDatas(firstCategories);
                    firstAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(getActivity(), bean.getRetmsg());
                }
            }
        }, new ErrorHandler() {
            @Override
            public void onError(String errMsg
            ) {
                ToastUtil.show(getActivity(), errMsg);
            }
        });

        // This runs as soon as get returns, outside either callback.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    private void requestSecondCategories(String requestUrl) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        VolleyHttpUtil.init(getActivity());
        VolleyHttpUtil.<SecondcategoryBean>get(requestUrl, new SuccessCallback<SecondcategoryBean>() {
            @Override
            public void onSuccess(SecondcategoryBean secondcategoryBean) {
                handleSecondCategories(secondcategoryBean);
            }

            private void handleSecondCategories(SecondcategoryBean bean) {
                // setDatas comes before secondCategories is replaced, and loadSceneDialogs(0)
                // comes last because it reads the first entry of that field. Any other state
                // closes the dialog without a message.
                if (bean.getCodeState() == 1) {
                    secondAdapter.setDatas(bean.getData());
                    secondAdapter.notifyDataSetChanged();
                    secondCategories = bean.getData();
                    loadSceneDialogs(0);
                }
                // Closed on both the success and error paths of this request.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

        }, new ErrorHandler() {
            @Override
            public void onError(String errMsg) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show(getActivity(), errMsg);
            }
        });
    }

    private void requestSceneDialogs(String requestUrl) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        VolleyHttpUtil.init(getActivity());
        VolleyHttpUtil.<SituationalDialogBean>get(requestUrl, new SuccessCallback<SituationalDialogBean>() {
            @Override
            public void onSuccess(SituationalDialogBean situationalDialogBean) {
                handleScenes(situationalDialogBean);
            }

            private void handleScenes(SituationalDialogBean bean) {
                // A null or empty response, for any page, hides the grid and shows emptyView
                // instead; otherwise the total goes to the grid for onPullRefresh's comparison and
                // the page's entries are handed over through setmList before refreshList redraws.
                if(bean.getData() != null && bean.getData().size() > 0){
                    dataGrid.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    dataGrid.setmDataNum(bean.getTotal());
                    dataGrid.setmList(bean.getData());
                    dataGrid.refreshList();
                }
                else{
                    dataGrid.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }, new ErrorHandler() {
            @Override
            public void onError(String errMsg) {
                // Errors are only reported to the grid; no toast is shown. A failed load-more
                // gives its page back, so the next pull asks for it again.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                dataGrid.onLoadError();
            }
        });

        // As in loadFirstCategories, this runs once get returns, outside the callbacks.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }
}
