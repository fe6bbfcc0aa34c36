/*
 * Shows one character of the day. loadEveryDay fetches an EveryDayBean from EVERY_DAY_URL, and a
 * good response fills six text views, the first of them rendered from HTML with inline images.
 * Each of five clickable rows sends an audio URL, built from HOST_URL plus a path from the same
 * entity, to messageHandler, which passes it to the shared MusicController. messageHandler also
 * re-renders the HTML text when imageGetter could not get a bitmap yet, so the images appear once
 * the ImageLoader has them. The loading dialog must exist before loadEveryDay runs, and initValue
 * creates it first.
 */
package com.bin.fzh.module.index;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.EveryDayBean;
import com.bin.fzh.bean.EveryDayBean.EveryDayEntity;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.dialog.LoadingDialogs;
import com.bin.fzh.net.VolleyHttpUtil;
import com.bin.fzh.f.error.ErrorHandler;
import com.bin.fzh.f.error.SuccessCallback;
import com.bin.fzh.util.DensityUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.image.loader.ImageLoader;
import com.bin.fzh.i.audio.MusicController;

/**
 * <p>
 * 描述 每日一字
 * </p>
 */
public class EveryDayFragment2 extends BaseFragment implements View.OnClickListener{
    
    private static final int MSG_PLAY = 1;
    /**
     * Set only by a successful response. It is read by onClick and by the MSG_UPDATE_TEXT
     * re-render, which both need it to be non-null.
     */
    private EveryDayEntity everyDayEntity;
    public MusicController dataService;
    private View contentView;
    private Dialog loadingDialog;
    private RelativeLayout fzhLayout;
    private RelativeLayout pthLayout;
    private RelativeLayout englishLayout;
    private RelativeLayout riyuLayout;
    private RelativeLayout hanyuLayout;
    /**
     * Made visible in initView, hidden once data arrives, and shown again if the request fails.
     */
    private View everyDayLayout;
    private TextView fzhText;
    private TextView pthyText;
    private TextView pinyinText;
    private TextView englishText;
    private TextView hanyuText;
    private TextView riyuText;
    private Dialog spareDialog;
    private static final int MSG_UPDATE_TEXT = 1001;
    /**
     * Delay before the HTML text is parsed again after an inline image was missing. Each re-parse
     * calls imageGetter again, and imageGetter queues another retry if the bitmap is still absent,
     * so retries repeat every 500 ms until the image loads.
     */
    private static final long IMAGE_RETRY_DELAY = 500;//ms
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the fragment. Playback and text refresh both go through it instead of running inside
     * the click or the ImageGetter call.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PLAY: {
                    String s = (String) msg.obj;
                    dataService.play(s,false);
                } break;
                case MSG_UPDATE_TEXT: {

                    // Re-parses the whole transliteration HTML, not only the image, so
                    // Html.fromHtml calls imageGetter again for every img tag.
                    Spanned spanned = Html.fromHtml(everyDayEntity.getEveryDliog().getTransliter(), imageGetter, null);
                    fzhText.setText(spanned);
                }
            }
        };
    };

    /**
     * Takes a pooled Message from obtainMessage and delivers it to messageHandler with the given
     * code and string payload.
     */
    private void sendMessage(int what, String obj) {
        Message msg = messageHandler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        msg.sendToTarget();
    }
    /**
     * Builds the dialog lazily and returns the same instance afterwards. loadEveryDay and its
     * callbacks use the loadingDialog field directly, so this method must have run before them.
     */
    private Dialog getLoadingDialog(){
        if(loadingDialog==null){
            loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), getActivity().getResources().getString(R.string.toast_loadingdata));
        }
        return loadingDialog;
    }
    private ImageLoader bitmapLoader;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutId=R.layout.fragment_every_day2;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initBaseValue() {
    }

    @Override
    protected void initView() {
        // imageGetter dereferences this loader as soon as any HTML is parsed, so it has to exist
        // before the first response is handled.
        bitmapLoader=new ImageLoader(getActivity());
        fzhText=(TextView) mVRoot.findViewById(R.id.tvFzh);
        pthyText=(TextView) mVRoot.findViewById(R.id.tvPthy);
        pinyinText=(TextView)mVRoot.findViewById(R.id.tvPinyin);
        englishText=(TextView)mVRoot.findViewById(R.id.tvEnglish);
        hanyuText=(TextView)mVRoot.findViewById(R.id.tvHy);
        riyuText=(TextView)mVRoot.findViewById(R.id.tvRy);
        fzhLayout=(RelativeLayout)mVRoot.findViewById(R.id.rl_fzh);
        pthLayout=(RelativeLayout)mVRoot.findViewById(R.id.rl_pth);
        englishLayout=(RelativeLayout)mVRoot.findViewById(R.id.rl_english);
        riyuLayout=(RelativeLayout)mVRoot.findViewById(R.id.rl_ry);
        hanyuLayout=(RelativeLayout)mVRoot.findViewById(R.id.rl_hy);
        everyDayLayout=mVRoot.findViewById(R.id.lay_every);
        everyDayLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initValue() {
        VolleyHttpUtil.init(getActivity());
        // The shared controller gets this activity's context and the loading dialog before any
        // playback request can be sent to it.
        dataService = MusicController.getInstance(getActivity());
        MusicController.setContext(getActivity());
        dataService.setDialog(getLoadingDialog());
        getLoadingDialog();
        loadEveryDay(SystemConst.EVERY_DAY_URL);
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Image retries still queued would run without an activity.
        messageHandler.removeMessages(MSG_UPDATE_TEXT);
    }
    @Override
    protected void initEvent() {
        fzhLayout.setOnClickListener(this);
        pthLayout.setOnClickListener(this);
        englishLayout.setOnClickListener(this);
        riyuLayout.setOnClickListener(this);
        hanyuLayout.setOnClickListener(this);

    }
    /**
     * Shows the dialog only if it is not already showing, so repeated calls don't stack it. The
     * success and error paths both dismiss it.
     */
    private void loadEveryDay(String url){
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        VolleyHttpUtil.get(url, new SuccessCallback<EveryDayBean>() {

            @Override
            public void onSuccess(EveryDayBean everyDayBean) {
               handleEveryDay(everyDayBean);
            }
            public void handleEveryDay(EveryDayBean everyDayBean){
                // Data is used only when getData() is non-null and codeState is 1. Any other
                // response shows getRetmsg() as a toast and leaves the previous text in place.
                if(everyDayBean.getData()!=null&&everyDayBean.getCodeState()==1){
                    everyDayLayout.setVisibility(View.GONE);
                    everyDayEntity=everyDayBean.getData();
                    // everyDayEntity is assigned on the line before this parse. imageGetter may
                    // queue MSG_UPDATE_TEXT here, and that message's handler reads the entity.
                    Spanned spanned=Html.fromHtml(everyDayEntity.getEveryDliog().getTransliter(), imageGetter, null);
                    fzhText.setText(spanned);
                    pinyinText.setText(everyDayEntity.getEveryDliog().getPinyin());
                    pthyText.setText(everyDayEntity.getEveryDliog().getCommstr());
                    englishText.setText(everyDayEntity.getEveryDliog().getEtranyinyu());
                    hanyuText.setText(everyDayEntity.getEveryDliog().getEtranhanyu());
                    riyuText.setText(everyDayEntity.getEveryDliog().getEtranriyu());
                }else{
                    ToastUtil.show(getActivity(), everyDayBean.getRetmsg());
                }

                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        }, new ErrorHandler() {

            @Override
            public void onError(String errorMsg) {
                // On failure the fallback layout is shown again, and the text views keep whatever
                // they held before.
                everyDayLayout.setVisibility(View.VISIBLE);
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }

            }

        });
    }



    @Override
    public void onClick(View v) {
        // everyDayEntity is assigned only in handleEveryDay; until then a tap plays nothing. Each
        // row prefixes HOST_URL to its relative audio path and posts it to the handler rather than
        // playing inline.
        if (everyDayEntity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_english:
                sendMessage(MSG_PLAY, SystemConst.HOST_URL+everyDayEntity.getEveryDliog().getEyinyuurl());
                break;
            case R.id.rl_fzh:
                sendMessage(MSG_PLAY, SystemConst.HOST_URL+everyDayEntity.getEveryDliog().getPronurl());
                break;
            case R.id.rl_hy:
                sendMessage(MSG_PLAY, SystemConst.HOST_URL+everyDayEntity.getEveryDliog().getEhanyuurl());
                break;
            case R.id.rl_pth:
                sendMessage(MSG_PLAY, SystemConst.HOST_URL+everyDayEntity.getEveryDliog().getPthurl());
                break;
            case R.id.rl_ry:
                sendMessage(MSG_PLAY, SystemConst.HOST_URL+everyDayEntity.getEveryDliog().getEriyurl());
                break;
        }

    }

    /**
     * Html.fromHtml calls this once for each img source. If loadBitmap(source, true) returns null,
     * a retry is queued and a drawable wrapping the null bitmap is still returned, so parsing
     * continues.
     */
    final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            final Bitmap bitmap = bitmapLoader.loadBitmap(source, true);
            if(bitmap==null) {
                messageHandler.sendEmptyMessageDelayed(MSG_UPDATE_TEXT, IMAGE_RETRY_DELAY);//0.5s后重试
            }
            Drawable d= new BitmapDrawable(null, bitmap);
            // Horizontally the box runs from 0 to dipToPx(20). Vertically it runs from
            // dipToPx(-20) to dipToPx(6), so the negative top lifts most of the image above the
            // line's drawing origin.
            d.setBounds(0,  DensityUtil.dipToPx(getActivity(),  -20),  DensityUtil.dipToPx(getActivity(),  20),  DensityUtil.dipToPx(getActivity(),  6));

            return d;
        }
    };

}
