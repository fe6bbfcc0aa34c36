/*
 * Shows a paged grid of interest items fetched from INTERST_URL2, formatted with pageSize, pageNum
 * and a fixed 2. loadInterst shows the loading dialog. A successful non-empty page is handed to
 * the PulltoRefreshGridview together with the server's total count, and then pageNum advances.
 * Pulling down resets pageNum to 1 and reloads; pulling up fetches the next page only while the
 * grid's total exceeds the adapter's count. Tapping an item opens VideoActivity or WebActivity
 * depending on its type string.
 */
package com.bin.fzh.module.index;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bin.fzh.R;
import com.bin.fzh.viewholder.CommonAdapter;
import com.bin.fzh.viewholder.ViewHolder;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.InterstBean;
import com.bin.fzh.bean.InterstBean.InterstEntity;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.dialog.LoadingDialogs;
import com.bin.fzh.net.VolleyHttpUtil;
import com.bin.fzh.f.error.ErrorHandler;
import com.bin.fzh.f.error.SuccessCallback;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.view.PulltoRefreshGridview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InterestFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, PulltoRefreshGridview.OnPullRefreshListener {
    private PulltoRefreshGridview<InterstEntity> gridView;
    private CommonAdapter<InterstEntity> adapter;
    private String pendingUrl = null;
    private Dialog loadingDialog;
    private List<InterstEntity> entities=new ArrayList<>();
    /**
     * One-based index of the next page to request. It advances only after a page containing data
     * arrives.
     */
    private int pageNum=1;
    private int pageSize=5;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutId=R.layout.activity_intresting;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        VolleyHttpUtil.init(this.getActivity());
        gridView=(PulltoRefreshGridview<InterstBean.InterstEntity>) mVRoot.findViewById(R.id.prg_interst);
    }

    @Override
    protected void initValue() {
        getLoadingDialog();
        // First request: with pageSize 5 and pageNum 1, the format arguments are 5, 1, 2 in that
        // order.
        loadInterst(String.format(SystemConst.INTERST_URL2,pageSize,pageNum,2));
        adapter=new CommonAdapter<InterstEntity>(this.getActivity(), entities, R.layout.interst_grid_item) {
            @SuppressWarnings("unchecked")
            @Override
            public void convert(ViewHolder helper,InterstEntity item){
                // convert delegates to bindItem, which fills the image, title and description and
                // attaches a click listener that captures this item's entity.
                bindItem(helper, item);
            }
            @SuppressWarnings("rawtypes")
            public void bindItem(ViewHolder holder,final InterstEntity entity){
                holder.setRemoteImage(R.id.iv_item_image, SystemConst.HOST_URL+entity.getImgurl());
                holder.setText(R.id.tv_item_title, entity.getTitle());
                holder.setText(R.id.tv_item_connent, entity.getDecreption());
                holder.getItemView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Types "2" and "4" open the video screen. The video URL gets HOST_URL
                        // prefixed, while the image path is passed relative.
                        if("2".equals(entity.getType())||"4".equals(entity.getType())){
                            HashMap<String, Object> map=new HashMap<>();
                            map.put("URL", SystemConst.HOST_URL+entity.getVideo_url());
                            map.put("CONTENT", entity.getDecreption());
                            map.put("VIDEOIMG", entity.getImgurl());
                            map.put("NAME", entity.getTitle());
                            IntentUtil.start(getActivity(), VideoActivity.class, map);
                        }else if("5".equals(entity.getType())){
                            HashMap<String, Object> map=new HashMap<>();
                            map.put("URL",  entity.getHtmlurl());
                            map.put("TYPE",  entity.getType());
                            map.put("CONTENT", entity.getDecreption());
                            map.put("IMG", SystemConst.HOST_URL+entity.getImgurl());
                            IntentUtil.start(getActivity(), WebActivity.class, map);
                        }else{
                            HashMap<String, Object> map=new HashMap<>();
                            map.put("URL",  SystemConst.HOST_URL+entity.getHtmlurl());
                            map.put("TYPE",  entity.getType());
                            map.put("CONTENT", entity.getDecreption());
                            map.put("IMG", SystemConst.HOST_URL+entity.getImgurl());
                            IntentUtil.start(getActivity(), WebActivity.class, map);
                        }
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        gridView.setOnPullorRefreshListener(this);
    }

    private Dialog getLoadingDialog(){
        if(loadingDialog==null){
            loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), getActivity().getResources().getString(R.string.toast_loadingdata));
        }
        return loadingDialog;
    }
    @Override
    public void onStart() {
        super.onStart();
    }    
    private void loadInterst(String url){
        getLoadingDialog();
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        VolleyHttpUtil.get(url, new SuccessCallback<InterstBean>() {
            @Override
            public void onSuccess(InterstBean interstBean) {
                handleInterst(interstBean);
            }
            
            public void handleInterst(InterstBean interstBean){
                // A codeState other than 1, or a null or empty data list, leaves the grid
                // unchanged and does not advance pageNum. The dialog is still dismissed.
                if(interstBean.getCodeState()==1){
                    if(interstBean.getData()!=null&&interstBean.getData().size()>0){
                        gridView.setmDataNum(interstBean.getTotal());
                        gridView.setmList(interstBean.getData());
                        gridView.notifyDataChanged();
                        // The next request asks for the following page. For example, after page 1
                        // loads, a pull-up formats pageNum 2.
                        pageNum+=1;
                    }
                }
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        }, new ErrorHandler() {
            
            @Override
            public void onError(String errorMsg) {
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // pageNum is unchanged after an error, so the same page is requested the next
                // time.
                ToastUtil.show(getActivity(), errorMsg);
            }
            
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        InterstEntity entity= entities.get(position);
    }
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPullRefresh(boolean direction) {
        // true means a pull-down refresh from page 1. false means load-more, sent only when
        // getDataNum() is greater than adapter.getCount(). For example, a total of 12 with 10
        // items shown sends a request, and with 12 shown nothing is sent.
        if(direction){
            pageNum=1;
            loadInterst(String.format(SystemConst.INTERST_URL2,pageSize,pageNum,2));
        }else{
            if(gridView.getDataNum()>adapter.getCount()){
                loadInterst(String.format(SystemConst.INTERST_URL2,pageSize,pageNum,2));
            }
        }
    }

	@Override
	protected void initBaseValue() {
		
	}
}
