/*
 * Runs the home screen, which has a banner carousel loaded from the server, four tiles that open
 * other activities, and an update check. initValue requests the banner and prepares the download
 * tools. It then posts CHECK to myHandler, which calls checkVersion two seconds later with the
 * installed version name. If the server's version name differs, a dialog offers an update.
 * downFile then downloads the APK with a progress dialog, and down and installApk hand the file to
 * the system installer. onDestroyView removes a pending check and deletes the downloaded APK.
 */
package com.bin.fzh.module.mainfragment.busi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.bin.fzh.R;
import com.bin.fzh.viewholder.CommonAdapter;
import com.bin.fzh.viewholder.ViewHolder;
import com.bin.fzh.bean.BennerBean;
import com.bin.fzh.bean.VersionBean;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.base.WorkAreaFragment;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.main.Assistant;
import com.bin.fzh.module.index.EveryDayActivity;
import com.bin.fzh.module.index.HotSearchActivity;
import com.bin.fzh.module.index.IntrestingActivity;
import com.bin.fzh.module.index.SceneDailogActivity;
import com.bin.fzh.module.information.InformationDetailActivity;
import com.bin.fzh.net.VolleyHttpUtil;
import com.bin.fzh.f.error.SuccessCallback;
import com.bin.fzh.f.error.ToastErrorHandler;
import com.bin.fzh.util.AppInfoUtils;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.view.viewflow.CircleFlowIndicator;
import com.bin.fzh.view.viewflow.ViewFlow;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomepageFragment extends WorkAreaFragment implements View.OnClickListener {

    /**
     * Filled by ViewUtils.inject in initView; initEvent reads them, so they are null until
     * injection has run.
     */
    @ViewInject(R.id.rl_dailog)
    private RelativeLayout rlDailog;
    @ViewInject(R.id.rl_hot_search)
    private RelativeLayout rlHotSearch;
    @ViewInject(R.id.rl_every_day)
    private RelativeLayout rlEveryDay;
    @ViewInject(R.id.rl_test)
    private RelativeLayout rlTest;
    private ProgressDialog pd;
    private ViewFlow mAdViewFlow;
    private ViewFlowAdapter adapterViewFlow;
    private CircleFlowIndicator indic;
    /**
     * m_newVerName, downlodurl and newcontent are set from the first entry of the version response
     * in checkVersion; downlodurl is later appended to SystemConst.HOST_URL.
     */
    private String m_newVerName; //新版本号
    private String localversioname;//本地版本
    private String downlodurl;
    private String newcontent;
    /**
     * Created in initValue and used by downFile to start the APK download.
     */
    HttpUtils http;
    /**
     * Used by down to post the install step onto the thread that ran initValue.
     */
    private Handler m_mainHandler; //更新UI的handler
    private ProgressDialog m_progressDlg;
    private String m_appNameStr;
    /**
     * Builds three placeholder banner items with ids "1" to "3"; each src is a drawable resource
     * id turned into a string.
     */
    protected BennerBean initAdapterList() {
        BennerBean entity = new BennerBean();
        List<BennerBean.BennerItemBean> itemlist = new ArrayList<BennerBean.BennerItemBean>();
        for (int i = 0; i < 3; i++) {
            BennerBean.BennerItemBean item = entity.new BennerItemBean();
            item.setId((i + 1) + "");
            item.setSrc(images[i] + "");
            itemlist.add(item);
        }
        entity.setData(itemlist);

        return entity;
    }

    private int[] images = {
            R.drawable.default_bg_pic,
            R.drawable.default_bg_pic,
            R.drawable.default_bg_pic};

    /**
     * mLayoutId is assigned before the inherited onCreateView runs, so the id is in place when it
     * does.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutId = R.layout.fragment_index;
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public static BaseFragment newInstance() {
        return new HomepageFragment();
    }

    @Override
    protected void initView() {
        // Initialized before loadViewFlow and checkVersion issue their VolleyHttpUtil.get
        // requests.
        VolleyHttpUtil.init(getActivity());
        ViewUtils.inject(this, mVRoot);
        mAdViewFlow = (ViewFlow) mVRoot.findViewById(R.id.vf_viewflow);
        indic = (CircleFlowIndicator) mVRoot.findViewById(R.id.cfi_circleflow);

        // Gives the ViewFlow an adapter with an empty list; loadViewFlow fills in the data later.
        initViewFlow();
        ToastUtil.logE("Fragment", "HomepageFragment   initView=============================");
    }

    @Override
    protected void initValue() {

        loadViewFlow();
        m_mainHandler = new Handler();

        m_progressDlg = new ProgressDialog(getActivity());
        m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_progressDlg.setIndeterminate(false);
        // The same file name is used by downFile, down, update and onDestroyView, so all of them
        // refer to one file under SystemConst.BASE_DIR.
        m_appNameStr = "fuzhaouhua.apk";
        m_mainHandler = new Handler();
        // Read before the delayed message is posted, so the value is set by the time handleMessage
        // passes it to checkVersion.
        localversioname = AppInfoUtils.getVersionName(getActivity());
        http = new HttpUtils();

        // The check runs DELAY ms (2000) after initValue, not at once.
        myHandler.sendEmptyMessageDelayed(CHECK, DELAY);


    }

    final int CHECK = 2;

    final int DELAY = 2000;
    /**
     * Created in a field initializer, so the handler is bound to the looper of the thread that
     * constructs the fragment.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CHECK) {
                checkVersion(localversioname);
            }
        }
    };

    @Override
    protected void initEvent() {


        // Each of the four tiles routes to onClick, which picks an activity by view id.
        rlDailog.setOnClickListener(this);
        rlEveryDay.setOnClickListener(this);
        rlHotSearch.setOnClickListener(this);
        rlTest.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomepageFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomepageFragment");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MobclickAgent.onPageEnd("HomepageFragment");
        } else {
            MobclickAgent.onPageStart("HomepageFragment");
        }
    }

    private void initViewFlow() {
        List<BennerBean.BennerItemBean> list = new ArrayList<BennerBean.BennerItemBean>();
        adapterViewFlow = new ViewFlowAdapter(getActivity(), list, R.layout.index_viewflow_item);
        mAdViewFlow.setAdapter(adapterViewFlow);

    }

    /**
     * Makes the carousel appear endless: getCount reports Integer.MAX_VALUE and getView maps each
     * position onto the real list with a modulo.
     */
    class ViewFlowAdapter extends CommonAdapter<BennerBean.BennerItemBean> {

        public ViewFlowAdapter(Context context, List<BennerBean.BennerItemBean> list, int layout) {
            super(context, list, layout);
        }

        @Override
        public void convert(ViewHolder viewHolder, final BennerBean.BennerItemBean item) {
            final ImageView view = (ImageView) viewHolder.findView(R.id.iv_advertisement);
            viewHolder.setImageUrl(R.id.iv_advertisement, item.getSrc());

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Only a non-blank href opens the detail screen, passed as the "id" extra;
                    // otherwise a tap does nothing.
                    if (item.getHref() != null && item.getHref().trim().length() > 0) {
                        Intent i = new Intent(getActivity(), InformationDetailActivity.class);
                        i.putExtra("id", item.getHref());

                        startActivity(i);
                    }

                }
            });

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = getViewHolder(position, convertView, parent);
            // Skips binding when the list is empty, since position % 0 would throw
            // ArithmeticException. With 3 items, position 3001 binds item 3001 % 3 = 2.
            if (mDatas.size() != 0) {
                convert(viewHolder, getItem(position % mDatas.size()));
            }
            return viewHolder.getItemView();
        }


        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public long getItemId(int position) {
            // Returns the raw position, not the wrapped index, so each virtual position has its
            // own id.
            return position;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_dailog:
                IntentUtil.startActivity(getActivity(), SceneDailogActivity.class);
                break;
            case R.id.rl_every_day:
                IntentUtil.startActivity(getActivity(), EveryDayActivity.class);
                break;
            case R.id.rl_hot_search:
                IntentUtil.startActivity(getActivity(), HotSearchActivity.class);
                break;
            case R.id.rl_test:
                IntentUtil.startActivity(getActivity(), IntrestingActivity.class);
                break;

        }
    }

    private void loadViewFlow() {
        // A new progress dialog is shown only when none is held; pd is reset to null after
        // dismissal, so the next call creates a fresh one.
        if (pd == null) {
            pd = ProgressDialog.show(getActivity(), null, getString(R.string.text_load_ing),
                    false, true);
        }
        VolleyHttpUtil.get(SystemConst.INDEX_BENNER_URL, new SuccessCallback<BennerBean>() {
            @Override
            public void onSuccess(BennerBean t) {

                // A codeState of 1 is the only case handled; any other value leaves the carousel
                // as it is.
                if (t.getCodeState() == 1) {
                    adapterViewFlow.setDatas(t.getData());
                    mAdViewFlow.setTimeSpan(3500);
                    // Stopped and then started again, so the timer restarts with the 3500 ms span.
                    mAdViewFlow.stopAutoFlowTimer();
                    mAdViewFlow.startAutoFlowTimer();
                    mAdViewFlow.setFlowIndicator(indic);
                    mAdViewFlow.setmSideBuffer(t.getData().size()); // 实际图片张数

                    // Starting at size * 1000 leaves room to swipe backward and still shows the
                    // first item: with 3 items this is 3000, and 3000 % 3 = 0.
                    mAdViewFlow.setSelection(t.getData().size() * 1000); // 设置初始位置
                    adapterViewFlow.notifyDataSetChanged();
                }
            }
        }, new ToastErrorHandler(getActivity()));
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }


    /**
     * The comparison is plain string equality, so any differing name, whether higher or lower,
     * triggers the update dialog.
     */
    public void checkVersion(String versionNo) {


        VolleyHttpUtil.get(String.format(SystemConst.VER_SION_URL), new SuccessCallback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean t) {
                // A reply that comes after the page has gone asks nothing.
                if (t.getCodeState() == 1 && getActivity() != null) {
                    // Reads only the first element of the data list, so the response must contain
                    // at least one entry.
                    m_newVerName = t.getData().get(0).getVersion();
                    downlodurl = t.getData().get(0).getUrl();
                    newcontent = t.getData().get(0).getContent();
                    //检查版本
                    if (!versionNo.equals(m_newVerName)) {
                        doNewVersionUpdate();
                    }
                }

            }
        }, new ToastErrorHandler(getActivity()) {

            @Override
            public void onError(String error) {
                ToastUtil.showToast(Assistant.getContext(), error);
            }
        });
    }

    //升级APP
    private void doNewVersionUpdate() {

        // The positive button downloads from HOST_URL + downlodurl; the negative button only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.update_tip));
        builder.setMessage(getResources().getString(R.string.update_tip));

        builder.setPositiveButton(getResources().getString(R.string.update),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downFile(SystemConst.HOST_URL + downlodurl);//下载文件
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Holds the running download task; the progress dialog's button and its dismiss and cancel
     * listeners use it to stop the task.
     */
    HttpHandler handler;

    /**
     * Saves the APK to BASE_DIR/m_appNameStr and shows a new progress dialog that cannot be
     * dismissed with back or by touching outside, so its cancel button is the only way to stop the
     * download from the screen.
     */
    private void downFile(String url) {
        String fileName = new File(SystemConst.BASE_DIR, m_appNameStr)
                .getAbsolutePath();
        ToastUtil.logE("file", fileName);

        m_progressDlg = new ProgressDialog(getActivity());
        m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_progressDlg.setIndeterminate(false);
        m_progressDlg.setCancelable(false);
        m_progressDlg.setCanceledOnTouchOutside(false);

        m_progressDlg.setButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The isStopped check keeps an already finished or stopped task from being
                        // stopped again.
                        if (!handler.isStopped()) {
                            handler.stop();
                        }
                    }
                });
        m_progressDlg.show();

        // 这里监听对话框消失的监听事件
        m_progressDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();

                ToastUtil.logE("setOnDismissListener()", handler.isStopped() + "");
                if (!handler.isStopped()) {// 判断下载任务是否停止
                    handler.stop();

                }
            }
        });
        // 这里监听对话框取消的监听事件
        m_progressDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                ToastUtil.logE("setOnCancelListener()", handler.isStopped() + "");
                if (!handler.isStopped()) {// 判断下载任务是否停止
                    handler.stop();

                }
            }
        });
        // With the two true flags, xUtils resumes a partial file at the target path and may rename
        // it from the response.
        handler = http.download(url, fileName, true, true,
                new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        ToastUtil.logE("onStart()", "onStart");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        ToastUtil.logE("onLoading()", "onLoading");
                        super.onLoading(total, current, isUploading);

                        // Example: current 5,242,880 and total 10,485,760 bytes give progress 50
                        // and the label "5.0M/10.0M". With a total of 0, the float division gives
                        // NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
                        float fcurrent = current; // 下载的进度值
                        float ftotal = total; // 文件的总的大小
                        // Rounds half-up to two decimals, so 1,572,864 bytes becomes 1.5.
                        float mcurrent = new BigDecimal(fcurrent / 1024 / 1024)
                                .setScale(2, BigDecimal.ROUND_HALF_UP)
                                .floatValue();
                        float mtotal = new BigDecimal(ftotal / 1024 / 1024)
                                .setScale(2, BigDecimal.ROUND_HALF_UP)
                                .floatValue();
                        int progress = (int) ((fcurrent / ftotal) * 100);
                        ToastUtil.logE("当前进度", progress + "  " + current + "   " + total);
                        m_progressDlg.setProgress(progress);
                        m_progressDlg.setProgressNumberFormat(mcurrent + "M/"
                                + mtotal + "M");
                    }

                    @Override
                    public void onSuccess(
                            ResponseInfo<File> response) {
                        // 下载成功
                        if (getActivity() != null
                                && !getActivity().isFinishing()
                                && m_progressDlg != null && m_progressDlg.isShowing()) {
                            m_progressDlg.dismiss();
                        }
                        down();
                        ToastUtil.logE("onSuccess", response.toString());
                        ToastUtil.showToast(getActivity(), "下载成功");
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        ToastUtil.logE("onFailure()", e.getMessage() + "---------onFailure:" + msg);

                        if (getActivity() != null
                                && !getActivity().isFinishing()
                                && m_progressDlg != null && m_progressDlg.isShowing()) {
                            m_progressDlg.dismiss();
                        }
                        // A failure message containing this phrase is treated as a file that is
                        // already complete, so it goes to install as well.
                        if (msg.contains("maybe the file has downloaded completely")) {
                            down();
                        }
                    }

                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                        ToastUtil.logE("onCancelled()", handler.getState() + "");

                    }
                });
    }


    /**
     * Posts to m_mainHandler, so the dialog is cancelled and the installer started on that
     * handler's thread, whichever thread called down.
     */
    private void down() {
        m_mainHandler.post(new Runnable() {
            @Override
            public void run() {

                m_progressDlg.cancel();
                installApk(getContext(), SystemConst.BASE_DIR, m_appNameStr);
            }
        });
    }

    public void installApk(Context context, String filePath, String fileName) {

        // Returns quietly if the fragment no longer has a context or no directory is given.
        if (null == context || TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath, fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.v("", "7.0以上，正在安装apk...");
            Uri apkUri = FileProvider.getUriForFile(context, "com.bin.fzh.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            Log.v("", "7.0以下，正在安装apk...");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }

    /**
     * Builds the same install intent for the same file, using a FileProvider URI from Android 7.0
     * and a file URI below that.
     */
    void update() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(SystemConst.BASE_DIR, m_appNameStr);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), "com.bin.fzh.fileprovider", file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing CHECK keeps checkVersion from running after the view is gone; the downloaded
        // APK is deleted if it is present.
        myHandler.removeMessages(CHECK);
        File file = new File(SystemConst.BASE_DIR, m_appNameStr);
        if (file.exists()) {
            file.delete();
        }
    }


}
