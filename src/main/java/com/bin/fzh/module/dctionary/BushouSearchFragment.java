/*
 * Radical lookup screen. An expandable list groups characters under each radical. Typing or
 * searching a radical swaps in a flat list of the characters with exactly that radical, and
 * tapping one opens DetialInfoActivity. Loading starts in initValue, which posts MSG_LOAD_DONE to
 * messageHandler. The handler then opens the word database, fills radicals and groupedWords
 * through loadBushouData, and sets the expandable adapter. The database field is shared:
 * searchWords returns early and loadBushouData leaves groups empty while it is null, and onDestroy
 * closes it. showingResults is set when results appear and cleared by dismissResults, whose return
 * value says whether a result list was still open.
 */
package com.bin.fzh.module.dctionary;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bin.fzh.R;
import com.bin.fzh.adapter.PinyinExpandableAdapter;
import com.bin.fzh.adapter.WordInfoListAdapter;
import com.bin.fzh.base.BaseFragment;
import com.bin.fzh.bean.BaseWordInfo;
import com.bin.fzh.database.WordDatabaseLoader;
import com.bin.fzh.database.WordQuery;
import com.bin.fzh.data.StrArrayContent;
import com.bin.fzh.util.DensityUtil;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述:<br>
 * 部首检索
 */
public class BushouSearchFragment extends BaseFragment implements TextWatcher,
        View.OnClickListener {
    /**
     * This is the only message the handler acts on. It is posted once from initValue, and its
     * empty string payload is never read.
     */
    private static final int MSG_LOAD_DONE = 1002;

    private Button searchButton;
    private AutoCompleteTextView searchInput;
    private ImageView clearButton;
    private ExpandableListView expandableList;
    private PinyinExpandableAdapter expandAdapter;
    private List<String> radicals;// 部首类型名
    /**
     * Parallel to radicals: groupedWords.get(i) holds the characters for radicals.get(i), which is
     * radical number i+1. It stays empty if the database did not open.
     */
    List<List<String>> groupedWords;// 部首汉字名
    private SQLiteDatabase database;// 数据库操作类

    /**
     * True from the moment searchWords shows a non-empty result list until dismissResults switches
     * back.
     */
    boolean showingResults = false;
    private ListView resultList = null;// 查询展示列表

    String wordQuerySql = "select * from allWordInfo where wordName=?";

    /**
     * The array order defines radical numbers: bushouNames[0] is radical 1 in the database
     * queries.
     */
    public String[] bushouNames = StrArrayContent.BushouArray();

    /**
     * 实现界面事件
     */
    private Handler messageHandler = new Handler() {
        // Runs on the looper of the thread that created the handler, after initValue has returned.
        // So the database open and the per-radical queries happen here, not during view setup.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_DONE) {
                // Any failure while opening or loading is only printed. If it happens before
                // setAdapter, the expandable list stays without an adapter.
                try {
                    WordDatabaseLoader dbloader = new WordDatabaseLoader(getActivity());
                    database = dbloader.openDatabase();

                    loadBushouData();
                    // A null indicator removes the default expand arrow from group rows.
                    expandableList.setGroupIndicator(null);

                    expandAdapter = new PinyinExpandableAdapter(
                            getActivity(), radicals, groupedWords, 
                             searchInput);

                    expandableList.setAdapter(expandAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 加载部首信息
     */
    public void loadBushouData() {

        // New lists are built on every call, so a repeated load replaces earlier data rather than
        // appending to it.
        radicals = new ArrayList<String>();
        groupedWords = new ArrayList<List<String>>();

        for (int row = 0; row < bushouNames.length; row++) {
            radicals.add(bushouNames[row]);
        }

        // Without a database, the radical names are still listed but no group gets any characters.
        if (database == null) {
            return;
        }

        // 部首编号从1开始
        for (int index = 1; index <= bushouNames.length; index++) {

            // One query per radical. For example, with 3 names this runs for indices 1, 2 and 3
            // and adds three lists in that order.
            List<String> querys = WordQuery.getBushouNames(index, database);
            groupedWords.add(querys);

        }
    }

    /**
     * 发送信息
     *
     * @param what
     * @param value
     */
    private void sendMessage(int what, String value) {
        // The message comes from the handler's pool and already targets messageHandler, so
        // sendToTarget queues it there.
        Message msg = messageHandler.obtainMessage();
        msg.what = what;
        msg.obj = value;
        msg.sendToTarget();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mLayoutId = R.layout.fragment_bushou_search;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // 绑定搜索界面控件
        searchButton = (Button) mVRoot.findViewById(R.id.btn_search);
        searchInput = (AutoCompleteTextView) mVRoot
                .findViewById(R.id.atv_search);
        clearButton = (ImageView) mVRoot.findViewById(R.id.iv_deleteText);

        expandableList = (ExpandableListView) mVRoot
                .findViewById(R.id.elv_bs_List);
        resultList = (ListView) mVRoot.findViewById(R.id.lv_bssearch_result);
    }

    @Override
    protected void initBaseValue() {

    }

    @Override
    protected void initValue() {
        // Posting instead of loading directly moves the database work to a later pass of the
        // message loop.
        sendMessage(MSG_LOAD_DONE, "");
    }

    @Override
    protected void initEvent() {
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // Each edit first resets the visible list in onTextChanged and then, if the text is
        // non-empty, runs a search in afterTextChanged.
        searchInput.addTextChangedListener(this);

        resultList.setOnItemClickListener(new WordItemClickListener());

    }

    @Override
    public void onResume() {
        super.onResume();
        /* 友盟添加时间统计 */
        MobclickAgent.onResume(getActivity());
        // The same page name is used in onPause and onHiddenChanged, so each start is matched by
        // an end under that name.
        MobclickAgent.onPageStart("BsSearchFragment");

    }

    @Override
    public void onPause() {
        super.onPause();
        /* 友盟添加时间统计 */
        MobclickAgent.onPause(getActivity());
        MobclickAgent.onPageEnd("BsSearchFragment");
    }

    /**
     * 监听该界面
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing or hiding a fragment does not call onPause or onResume, so page timing is ended
        // and restarted here as well. The keyboard is closed when the page is hidden.
        super.onHiddenChanged(hidden);
        //隐藏
        if (hidden) {
            /* 友盟添加时间统计 */
            MobclickAgent.onPause(getActivity());
            MobclickAgent.onPageEnd("BsSearchFragment");

            DensityUtil.hideSoftInput(getActivity());
        } else {
            MobclickAgent.onResume(getActivity());
            MobclickAgent.onPageStart("BsSearchFragment");
        }
    }


    /**
     * 单击的动作
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search://搜索部首
                String searchText_BShou = searchInput.getText().toString().trim();
                if (searchText_BShou != null && searchText_BShou.length() != 0) {
                    DensityUtil.hideSoftInput(getActivity());
                    searchWords(searchInput.getText().toString());
                } else {
                    // Blank or whitespace-only input shows a prompt and runs no query.
                    ToastUtil.showToast(getActivity(), "请输入要查找的部首");
                }
                break;

            case R.id.iv_deleteText://清除文本
                clearButton.setVisibility(View.GONE);
                // Clearing the text fires afterTextChanged with length 0, which hides the clear
                // button again and runs no search.
                searchInput.setText("");
                break;
        }
    }

    /**
     * 重新加载数据
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For one edit, TextWatcher calls this before afterTextChanged. So the grouped list is
        // shown first, and searchWords may then replace it with results.
        this.expandableList.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);

    }

    /**
     * 恢复文本信息
     */
    @Override
    public void afterTextChanged(Editable text) {

        // Example: typing one character shows the clear button and searches. Deleting back to
        // empty hides the button and leaves the grouped list that onTextChanged showed.
        if (text.length() == 0) {
            this.clearButton.setVisibility(View.GONE);
        } else {
            this.clearButton.setVisibility(View.VISIBLE);
            searchWords(text.toString());
        }
    }


    /**
     * 查询部首的数据库
     *
     * @param query
     */
    private void searchWords(String query) {
        // Until the handler has opened the database, searches do nothing and show no message.
        if (database == null) {
            return;
        }
        List<BaseWordInfo> list = new ArrayList<BaseWordInfo>();
        // wordName is read through the _id alias and each column is read by name, so the aliases
        // in the SQL and the getColumnIndex names must match. The query is bound as a parameter
        // and compared with "=", so only an exact radical string matches.
        Cursor cursor = database
                .rawQuery(
                        "select  wordName as _id ,pinyin,bushou,bihua  from AllwordInfo where bushou = ?",
                        new String[]{query.toString()});
        System.out.println("dsdsafdwsfddasfd" + query.toString());
        while (cursor.moveToNext()) {
            String wordName = cursor.getString(cursor
                    .getColumnIndex("_id"));
            String pinyin = cursor.getString(cursor
                    .getColumnIndex("pinyin"));
            String bushou = cursor.getString(cursor
                    .getColumnIndex("bushou"));
            String bihua = cursor.getString(cursor
                    .getColumnIndex("bihua"));
            BaseWordInfo baseWordInfo = new BaseWordInfo();
            baseWordInfo.setWordname(wordName);
            baseWordInfo.setPinyin(pinyin);
            baseWordInfo.setBushou(bushou);
            baseWordInfo.setBh(bihua);
            list.add(baseWordInfo);
        }
        cursor.close();
        // With no matches, whichever list is showing stays as it is. Only a non-empty result
        // switches to the result list and sets showingResults.
        if (list.size() != 0) {
            this.expandableList.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            WordInfoListAdapter adapter = new WordInfoListAdapter(getActivity(),
                    list, R.layout.list_item);
            showingResults = true;// 改变标记
            resultList.setAdapter(adapter);

        }
    }

    /**
     * 放弃结果查询列表
     *
     * @return
     */
    public boolean dismissResults() {
        // Example: after a search shows results, the first call restores the grouped list and
        // returns false. A second call returns true.
        if (showingResults) {// 如果当前是结果查询列表则只首先关闭结果查询列表
            showingResults = !showingResults;
            this.expandableList.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Ignore change
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is set to null after closing, so searchWords and loadBushouData then return
        // early instead of using a closed database.
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * 功能：获取点击结果中，是哪一个中文字
     */
    private final class WordItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * The cast relies on the result adapter returning BaseWordInfo items. The word name is
         * shown in a toast and passed to the detail screen under the key WORD.
         */
        @Override
        public void onItemClick(final AdapterView<?> av, final View v, final int index,
                                final long id) {

            //词语名称
            String value = ((BaseWordInfo) av.getItemAtPosition(index))
                    .getWordname();
            ToastUtil.showToast(getActivity(), value);

            //根据词语名称查询
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("WORD", value);


            IntentUtil.startActivityWithExtras(getActivity(), DetialInfoActivity.class, param);

        }
    }
}
