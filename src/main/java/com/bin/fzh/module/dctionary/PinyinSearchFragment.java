/*
 * Shows pinyin suggestions grouped by initial letter, and finds the characters whose readings
 * match what the user types. initValue posts MSG_LOAD_DATA to the handler. The handler opens the
 * word database, calls loadWordData to build the group headers and their child lists, and binds
 * them to the expandable list. Each edit to the search box calls searchPinyin. It looks up
 * matching readings in the pron table, then the characters that carry them, and swaps the
 * suggestion list for a sorted result list. hasResults records which list is showing, so
 * handleBackPress can step back from results to suggestions. onDestroy closes the database.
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
import com.bin.fzh.data.StrArrayContent;
import com.bin.fzh.database.WordQuery;
import com.bin.fzh.database.WordDatabaseLoader;
import com.bin.fzh.util.DensityUtil;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class PinyinSearchFragment extends BaseFragment implements TextWatcher,
        View.OnClickListener {

    /**
     * Message code that initValue posts so the handler opens the database and builds the
     * suggestion list.
     */
    private static final int MSG_LOAD_DATA = 1001;

    private Button searchButton;
    private AutoCompleteTextView searchInput;
    private PinyinExpandableAdapter pinyinAdapter;
    /**
     * Group headers, one for each entry of initials, in the same order.
     */
    private List<String> groupNames;
    /**
     * Parallel to groupNames: entry k holds the suggestions for initials[k]. It stays empty when
     * the database is null, even though groupNames is still filled.
     */
    List<List<String>> wordGroups;
    /**
     * Opened in the handler and closed and nulled in onDestroy. searchPinyin does nothing while
     * this is null, which includes after a failed open.
     */
    private SQLiteDatabase database;
    private ExpandableListView pinyinList;
    private ImageView clearButton;
    /**
     * True only after searchPinyin has found at least one word and shown the result list.
     * onTextChanged and handleBackPress set it back to false.
     */
    boolean hasResults = false;

    private ListView resultList = null;

    public String[] initials = StrArrayContent.ZiMuArray();

    String wordQuery = "select * from allWordInfo where wordName=?";

    /**
     * Rebuilds both lists from scratch on each call. Headers are added before the null check, so
     * they exist even when no database is open.
     */
    public void loadWordData() {
        groupNames = new ArrayList<String>();
        wordGroups = new ArrayList<List<String>>();

        for (int i = 0; i < initials.length; i++) {
            groupNames.add(initials[i]);
        }

        if (database == null) {
            return;
        }

        // The loop runs from 1 so that index - 1 pairs group k with initials[k]. For example,
        // index 1 queries initials[0].
        for (int index = 1; index <= initials.length; index++) {
            List<String> group = WordQuery.queryPronSuggestions(initials[index - 1], database);
            wordGroups.add(group);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout id is stored in the inherited field before delegating, because the base call
        // takes no layout argument.
        mLayoutId = R.layout.fragment_pinyin_search;
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    protected void initView() {
        searchButton = (Button) mVRoot.findViewById(R.id.btn_search);
        searchInput = (AutoCompleteTextView) mVRoot.findViewById(R.id.atv_search);
        clearButton = (ImageView) mVRoot.findViewById(R.id.iv_deleteText);
        pinyinList = (ExpandableListView) mVRoot.findViewById(R.id.elv_py_List);

        resultList = (ListView) mVRoot.findViewById(R.id.lv_pysearch_result);
    }

    @Override
    protected void initValue() {
        // Loading is deferred to the handler, so it runs on a later turn of the handler thread's
        // message loop instead of inside initValue.
        sendHandlerMessage(MSG_LOAD_DATA, "");

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart("PySearchFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        MobclickAgent.onPageEnd("PySearchFragment");
    }

    /**
     * Show and hide through fragment transactions do not trigger onPause or onResume, so the
     * analytics page events are repeated here. The soft keyboard is also dismissed when the
     * fragment is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MobclickAgent.onPause(getActivity());
            MobclickAgent.onPageEnd("PySearchFragment");

            DensityUtil.hideSoftInput(getActivity());
        } else {
            MobclickAgent.onResume(getActivity());
            MobclickAgent.onPageStart("PySearchFragment");
        }

    }


    @Override
    protected void initEvent() {
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        searchInput.addTextChangedListener(this);
        resultList.setOnItemClickListener(new ResultItemClickListener());

    }

    /**
     * Reads the BaseWordInfo at the clicked row, toasts its name, and opens DetialInfoActivity
     * with the name under the "WORD" key.
     */
    private final class ResultItemClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {

            ListView listView = (ListView) av;
            BaseWordInfo wrod = (BaseWordInfo) listView
                    .getItemAtPosition(position);
            String wordString = wrod.getWordname();
            ToastUtil.showToast(getActivity(), wordString);
            HashMap<String, String> params = new HashMap<>();
            params.put("WORD", wordString);
            IntentUtil.startActivity(getActivity(), DetialInfoActivity.class, params);
        }
    }

    @Override
    protected void initBaseValue() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // The emptiness check uses trimmed text, but the search below receives the
                // untrimmed text. For example, "  ma " passes the check and is searched as "  ma
                // ".
                String searchString = searchInput.getText().toString().trim();
                if (searchString == null || searchString.length() == 0) {

                    ToastUtil.showToast(getActivity(),"请输入要查找的拼音");

                } else {
                    DensityUtil.hideSoftInput(getActivity());
                    searchPinyin(searchInput.getText().toString());
                }

                break;
            case R.id.iv_deleteText:
                // setText("") fires the TextWatcher. onTextChanged brings back the suggestion
                // list, and afterTextChanged sees length 0 and skips the search.
                clearButton.setVisibility(View.GONE);
                searchInput.setText("");
                break;

            default:
                break;
        }

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before,
                              int count) {

        // 显示拼音列表，隐藏结果列表
        pinyinList.setVisibility(View.VISIBLE);
        // Any edit returns to the suggestions first. afterTextChanged runs next and may switch
        // back to results if the new text matches.
        resultList.setVisibility(View.GONE);
        hasResults = false;

    }

    @Override
    public void afterTextChanged(Editable etext) {

        // Empty text hides the clear button and does no search. Otherwise a search runs on each
        // keystroke.
        if (etext.length() == 0) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            searchPinyin(etext.toString());

        }
    }


    /**
     * obtainMessage takes a pooled Message already targeted at this handler. The MSG_LOAD_DATA
     * branch reads only what, not obj.
     */
    private void sendHandlerMessage(int what, String str) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = str;
        msg.sendToTarget();
    }

    // 定义Handler对象
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_LOAD_DATA:

                    try {

                        // A new database is opened each time this message is handled. Any
                        // exception is printed and swallowed, which can leave database null and
                        // the list without an adapter.
                        database = new WordDatabaseLoader(getActivity())
                                .openDatabase();

                        loadWordData();
                        // A null indicator removes the default expand and collapse arrow from the
                        // group rows.
                        pinyinList.setGroupIndicator(null);

                        pinyinAdapter = new PinyinExpandableAdapter(
                                getActivity(), groupNames, wordGroups, searchInput);
                        pinyinList.setAdapter(pinyinAdapter);
                        pinyinAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
            }

        }

    };

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                  int after) {

    }

    /**
     * Runs a two-level lookup. First it reads the pron rows whose pron2 column matches the input.
     * Then, for each pinyin found there, it collects every AllwordInfo row whose comma-separated
     * pinyin list contains that value. With no matches, nothing in the view changes.
     */
    private void searchPinyin(String pinyinStr) {

        if (database == null) {
            return;
        }

        List<BaseWordInfo> wordResults = new ArrayList<BaseWordInfo>();

        // No wildcards are added, so LIKE compares against the whole pron2 value. SQLite's LIKE
        // ignores ASCII case. Any % or _ typed by the user acts as a wildcard.
        Cursor pyCursor_ = database.rawQuery("select  pinyin from pron  where pron2 like ?", new String[]{
                pinyinStr.toString()});

        while (pyCursor_.moveToNext()) {
            String pinyin = pyCursor_.getString(pyCursor_
                    .getColumnIndex("pinyin"));

            // The four patterns match the pinyin as the whole column, as the first entry, as a
            // middle entry, or as the last entry of a comma list. For "ma", the rows "ma",
            // "ma,mo", "a,ma,mo" and "mo,ma" all match, but "mao" does not.
            Cursor infoCursor = database.rawQuery("select  wordName as _id ,pinyin,bushou,bihua from AllwordInfo where  pinyin like ?  or  pinyin like ?  or pinyin like ?  or pinyin like ? ", new String[]{
                    pinyin, pinyin + ",%", "%," + pinyin + ",%",
                    "%," + pinyin});
            System.out.println("dsdsafdwsfddasfd" + pinyin);

            while (infoCursor.moveToNext()) {
                // The word name is selected under the alias _id, so it has to be read back by that
                // alias.
                String wordName = infoCursor.getString(infoCursor
                        .getColumnIndex("_id"));
                String pinyiString = infoCursor.getString(infoCursor
                        .getColumnIndex("pinyin"));
                String bushou = infoCursor.getString(infoCursor
                        .getColumnIndex("bushou"));
                String bihua = infoCursor.getString(infoCursor
                        .getColumnIndex("bihua"));

                BaseWordInfo word = new BaseWordInfo();
                word.setWordname(wordName);

                word.setPinyin(pinyiString);
                word.setBushou(bushou);
                word.setBh(bihua);

                wordResults.add(word);
                System.out.println("bushou: " + wordName);

            }
            // Each inner cursor is closed inside the loop, so cursors do not pile up across pron
            // matches.
            infoCursor.close();
        }
        pyCursor_.close();

        // With no matches, the list visibility is left as is. Because onTextChanged has already
        // shown the suggestions, the user sees those.
        if (wordResults.size() != 0) {
            pinyinList.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);

            // One word can be collected several times when several matching readings lead to it.
            // The HashSet removes such duplicates using BaseWordInfo's equals and hashCode.
            HashSet<BaseWordInfo> hashSet = new HashSet<BaseWordInfo>(
                    wordResults);
            wordResults.clear();
            wordResults.addAll(hashSet);
            // Sorting uses BaseWordInfo's natural ordering and restores a stable order after the
            // unordered HashSet.
            Collections.sort(wordResults);
            WordInfoListAdapter adapter = new WordInfoListAdapter(
                    getActivity(), wordResults, R.layout.list_item);

            resultList.setAdapter(adapter);

            hasResults = true;
        }
    }

    /**
     * Returns false when it consumed the back press by going from results back to suggestions.
     * Returns true when there were no results to dismiss.
     */
    public boolean handleBackPress() {

        if (hasResults) {
            // This runs only when hasResults is true, so the flip always sets it to false.
            hasResults = !hasResults;
            pinyinList.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);

        } else {

            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a failed open. Nulling the field makes any later searchPinyin call
        // return at once.
        if (database != null) {
            database.close();
            database = null;
        }
    }


}
