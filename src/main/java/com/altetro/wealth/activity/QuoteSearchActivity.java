/*
 * Lets the user search a list of stock codes and open a chosen entry in QuoteStockActivity. The
 * list is fetched once in the background, or read from the cache when the request fails, and until
 * it arrives typing only shows the empty view. Each keystroke filters the search adapter. Clicking
 * a result or a history entry starts the stock screen for a result, clears the input, and appends
 * the entry to a per-user JSON history in shared preferences that keeps at most five entries. When
 * the stock screen returns, the history list is rebuilt from historyJson, the in-memory copy that
 * saving and showing share, and is shown newest first.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.GpListAdapter;
import com.altetro.wealth.bean.CodeBean;
import com.altetro.wealth.net.HttpGetUtil;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoteSearchActivity extends AppCompatActivity {
    @BindView(R.id.iv_hqs_left)
    ImageView ivHqsLeft;
    @BindView(R.id.ed_gpmc)
    EditText edGpmc;
    @BindView(R.id.lv_hqs)
    ListView lvSearch;
    @BindView(R.id.tv_hqs_empty)
    TextView tvHqsEmpty;
    @BindView(R.id.lv_hqs_his)
    ListView lvSearchHis;
    /**
     * Replaced as a whole by loadCodeList; afterTextChanged passes it to the filter as the source
     * on every keystroke.
     */
    public ArrayList<CodeBean> searchResults = new ArrayList<>();
    /**
     * Cleared and refilled in place rather than reassigned, so notifyDataSetChanged on an existing
     * history adapter works only while that adapter holds this same list.
     */
    public ArrayList<CodeBean> historyList = new ArrayList<>();
    private GpListAdapter searchAdapter;
    private GpListAdapter historyAdapter;
    private String inputText;
    private String userName;
    /**
     * Also used as the cache key in loadCodeList, so the cached response is tied to this exact
     * string.
     */
    private String codeInfoUrl = "https://f10.stockinfo.example/StockApi/AppService/GetCodeInfo?code=&uid=";
    /**
     * Shape is {"Table":[{"SECCODE","SECNAME","F005V"},...]}, ordered oldest to newest; it stays
     * empty until the first save for this user.
     */
    private String historyJson;

    @OnClick(R.id.iv_hqs_left)
    public void onClick() {
        // Closes the keyboard before leaving so it does not stay open over the previous screen.
        Utils.hideSoftInputView(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_hq);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        edGpmc.addTextChangedListener(new SearchTextWatcher());
        userName = SPUtil.getString(this, "user_name");
        // The key is suffixed with the user name, so each user keeps a separate history.
        historyJson = SPUtil.getString(this, "stock_search_history" + userName);
        // History stays hidden until the stock screen returns through onActivityResult.
        lvSearchHis.setVisibility(View.GONE);
        loadCodeList();
        // true makes clicks index into searchAdapter's list rather than historyAdapter's.
        lvSearch.setOnItemClickListener(new HistoryItemClickListener(true));
    }

    /**
     * Skips any code whose SECCODE is already stored, and keeps the existing order. With five or
     * more entries it keeps indexes 1 to 4 and then appends, so [A,B,C,D,E] plus F gives
     * [B,C,D,E,F]. Any JSON or null error is logged and leaves the stored history unchanged.
     */
    private void saveSearchHistory(CodeBean codeBean) {
        JSONObject jSONObject;
        JSONArray jSONArray;
        try {
            if (TextUtils.isEmpty(historyJson)) {
                jSONObject = new JSONObject();
                jSONArray = new JSONArray();
            } else {
                jSONObject = new JSONObject(historyJson);
                jSONArray = jSONObject.getJSONArray("Table");
                int length = jSONArray.length();
                String seccode = codeBean.getSECCODE();
                for (int i = 0; i < length; i++) {
                    // A match by SECCODE alone is enough; the existing entry is not moved to the
                    // newest position.
                    if (seccode.equals(jSONArray.getJSONObject(i).getString("SECCODE"))) {
                        return;
                    }
                }
                // Drop the oldest entry so that at most five are kept
                if (length >= 5) {
                    JSONArray trimmedArray = new JSONArray();
                    // Only indexes 1 to 4 are copied, so any entries beyond the fifth are dropped
                    // too.
                    for (int i = 1; i < 5; i++) {
                        JSONObject entry = jSONArray.getJSONObject(i);
                        JSONObject entryCopy = new JSONObject();
                        entryCopy.put("SECCODE", entry.getString("SECCODE"));
                        entryCopy.put("SECNAME", entry.getString("SECNAME"));
                        entryCopy.put("F005V", entry.getString("F005V"));
                        trimmedArray.put(entryCopy);
                    }
                    jSONArray = trimmedArray;
                }
            }
            JSONObject newEntry = new JSONObject();
            newEntry.put("SECCODE", codeBean.getSECCODE());
            newEntry.put("SECNAME", codeBean.getSECNAME());
            newEntry.put("F005V", codeBean.getF005V());
            // Appending at the end keeps the array oldest-first, which showSearchHistory reverses
            // for display.
            jSONArray.put(newEntry);
            jSONObject.put("Table", jSONArray);
            // The in-memory copy is updated before it is saved, so a later showSearchHistory in
            // this session sees the new entry.
            historyJson = jSONObject.toString();
            SPUtil.put(this, "stock_search_history" + this.userName, historyJson);
            Log.i("wzlog", "add stock : " + jSONArray.length() + ", " + this.historyJson);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("wzlog", "add st : " + e.toString());
        }
    }

    private class SearchTextWatcher implements TextWatcher {
        private SearchTextWatcher() {
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void afterTextChanged(Editable editable) {
            Log.i("wzlog", "afterTextChanged : " + editable.toString());
            QuoteSearchActivity.this.inputText = editable.toString();
            // searchAdapter is still null until the code list has loaded, so until then any input
            // shows the empty view.
            if (QuoteSearchActivity.this.searchAdapter != null) {
                // The query is upper-cased before filtering.
                String query = QuoteSearchActivity.this.inputText.toUpperCase();
                try {
                    // Results are shown before filtering; SearchStateListener switches back to the
                    // empty view if nothing matches.
                    QuoteSearchActivity.this.lvSearch.setVisibility(View.VISIBLE);
                    QuoteSearchActivity.this.tvHqsEmpty.setVisibility(View.GONE);
                    QuoteSearchActivity.this.lvSearchHis.setVisibility(View.GONE);
                    QuoteSearchActivity.this.searchAdapter.getFilter(QuoteSearchActivity.this.searchResults).filter(query);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                QuoteSearchActivity.this.lvSearch.setVisibility(View.GONE);
                QuoteSearchActivity.this.tvHqsEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadCodeList() {
        // The network call runs off the main thread; parsing and adapter setup run in
        // onPostExecute on the main thread.
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... voidArr) {
                return HttpGetUtil.get(QuoteSearchActivity.this.codeInfoUrl);
            }

            @Override
            protected void onPostExecute(String str) {
                String json;
                String cacheInfo = QuoteSearchActivity.this.codeInfoUrl;
                // Fall back to the cached response when the request failed
                if (str != null) {
                    // A fresh response overwrites the cached copy under the same URL key.
                    CacheUtil.saveCacheInfo(QuoteSearchActivity.this, cacheInfo, str);
                    json = str;
                } else {
                    json = CacheUtil.readCacheInfo(QuoteSearchActivity.this, cacheInfo);
                }
                // If both the network and the cache give nothing, the adapter stays unset and
                // searching keeps showing the empty view.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        // Only the response's "Table" field is parsed, into CodeBean objects; a
                        // parse failure is caught and leaves the earlier state as it was.
                        QuoteSearchActivity.this.searchResults = new Gson().fromJson(new JSONObject(json).optString("Table"), new TypeToken<ArrayList<CodeBean>>() {
                        }.getType());
                        QuoteSearchActivity.this.searchAdapter = new GpListAdapter(QuoteSearchActivity.this, QuoteSearchActivity.this.searchResults);
                        // The adapter reports through this listener whether the filter found
                        // anything.
                        QuoteSearchActivity.this.searchAdapter.setOnRvOnSearChListener(new SearchStateListener());
                        QuoteSearchActivity.this.lvSearch.setAdapter(QuoteSearchActivity.this.searchAdapter);
                        Log.i("wzlog", "get data : " + QuoteSearchActivity.this.searchResults.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    private class SearchStateListener implements GpListAdapter.RvOnSearchListener {
        private SearchStateListener() {
        }

        /**
         * Acts only on no match; afterTextChanged already made the result list visible before
         * filtering.
         */
        public void onSearch(boolean found) {
            Log.i("wzlog", "onSearch : " + found);
            if (!found) {
                QuoteSearchActivity.this.lvSearch.setVisibility(View.GONE);
                QuoteSearchActivity.this.tvHqsEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds historyList from historyJson, newest first. With reuseAdapter true an existing adapter is only
     * notified; otherwise a new adapter and click listener are set. Unparseable or empty JSON is
     * logged and the list left as is.
     */
    private void showSearchHistory(boolean reuseAdapter) {
        try {
            JSONArray jSONArray = new JSONObject(historyJson).getJSONArray("Table");
            // The list is cleared only after "Table" is read, so a document without it leaves the
            // old list. A missing field in one entry throws part way through, which leaves a
            // partly rebuilt, unreversed list and an adapter that is not notified.
            historyList.clear();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                CodeBean codeBean = new CodeBean();
                codeBean.setSECCODE(jSONObject.getString("SECCODE"));
                codeBean.setSECNAME(jSONObject.getString("SECNAME"));
                codeBean.setF005V(jSONObject.getString("F005V"));
                historyList.add(codeBean);
            }
            // Newest entries first
            if (historyList.size() > 0) {
                Collections.reverse(historyList);
            }
            if (reuseAdapter) {
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                    return;
                }
                historyAdapter = new GpListAdapter(this, historyList);
                lvSearchHis.setAdapter(historyAdapter);
                // false makes clicks index into historyAdapter's list.
                lvSearchHis.setOnItemClickListener(new HistoryItemClickListener(false));
                return;
            }
            historyAdapter = new GpListAdapter(this, historyList);
            lvSearchHis.setAdapter(historyAdapter);
            lvSearchHis.setOnItemClickListener(new HistoryItemClickListener(false));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("wzlog", "init st : " + e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        lvSearchHis.setVisibility(View.VISIBLE);
        lvSearch.setVisibility(View.GONE);
        showSearchHistory(true);
    }

    /**
     * One listener type serves both lists; the flag chooses which adapter's list the clicked
     * position is read from.
     */
    private class HistoryItemClickListener implements AdapterView.OnItemClickListener {
        private boolean isSearchResult;

        public HistoryItemClickListener(boolean isSearchResult) {
            this.isSearchResult = true;
            this.isSearchResult = isSearchResult;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            try {
                // The position indexes the adapter's own list, so that list must match the rows
                // currently shown, including after filtering.
                CodeBean codeBean = isSearchResult ? QuoteSearchActivity.this.searchAdapter.getList().get(i) : QuoteSearchActivity.this.historyAdapter.getList().get(i);
                Intent intent = new Intent(QuoteSearchActivity.this, QuoteStockActivity.class);
                intent.putExtra("code", codeBean.getSECCODE());
                intent.putExtra("name", codeBean.getSECNAME());
                intent.putExtra("userId", QuoteSearchActivity.this.userName);
                // Request code 12; onActivityResult does not check it.
                QuoteSearchActivity.this.startActivityForResult(intent, 12);
                // Clearing the text runs afterTextChanged again with an empty query.
                QuoteSearchActivity.this.edGpmc.setText("");
                // History is saved after the launch. An exception thrown before the launch opens
                // nothing and saves nothing.
                QuoteSearchActivity.this.saveSearchHistory(codeBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
