/*
 * Searches stock names as the user types and lists the matches in pages. Each non-empty edit posts
 * message 12, and SearchHandler then runs searchThrottled, which calls requestSearch at most once
 * per second. requestSearch posts the query with an offset and a read count. handleSearchResult
 * takes the offset and end back from the reply's status, then either builds a new adapter for a
 * fresh search or appends a page. Scrolling to the end or tapping the footer posts message 11 for
 * the next page, and tapping a result opens the quote screen with its name and code.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvSearchStockAdapter;
import com.altetro.wealth.bean.SearchStockInfo;
import com.altetro.wealth.bean.Status;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DividerSimple;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class SearchStockActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.et_se)
    EditText etSe;
    @BindView(R.id.tv_se_jilu)
    TextView tvSeJilu;
    @BindView(R.id.rv_se_history)
    RecyclerView rvSeHistory;
    @BindView(R.id.tv_fol_empty)
    TextView tvFolEmpty;
    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(R.id.ll_his)
    LinearLayout llHis;

    private List<SearchStockInfo.Data> results = new ArrayList<>();
    private RvSearchStockAdapter adapter;
    /**
     * dataOffset and dataEnd form the paging window sent with each request. A load-more shifts it
     * by 10 (0–10 becomes 10–20) before sending, and each reply overwrites both values from its
     * Status.
     */
    private int dataOffset = 0;
    private int dataEnd = 10;
    private SearchHandler messageHandler;
    /**
     * Time of the last search actually sent; searchThrottled measures its one-second window from
     * here.
     */
    private long lastSearchTime;


    private void initListeners() {
        messageHandler = new SearchHandler(this);
        SPUtil.getString(this, "user_name", "");
        etSe.addTextChangedListener(new SearchTextWatcher());
        ivdLeft.setOnClickListener(this);
    }

    /**
     * The query text is read when this runs, so a deferred search uses the text as it stands then.
     */
    private void requestSearch(boolean loadMore) {
        String query = etSe.getText().toString().trim();
        if (loadMore) {
            adapter.startFooterAnim();
            dataOffset = dataEnd;
            dataEnd += 10;
        }
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes.service.example/StockApi/AppService/QueryStockName", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleSearchResult(response, loadMore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadMore)
                    adapter.stopFooterAnim();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Query", query);
                map.put("DataOffset", String.valueOf(dataOffset));
                // ReadCount carries the window end, for example 20 for the second page.
                map.put("ReadCount", String.valueOf(dataEnd));
                return map;
            }
        };
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }


    /**
     * A fresh search rebuilds the layout manager, divider, listeners and adapter each time; a page
     * load only appends to the existing adapter.
     */
    private void handleSearchResult(String response, boolean loadMore) {
        Gson parser = new Gson();
        SearchStockInfo info = parser.fromJson(response, SearchStockInfo.class);
        Status status = info.Status;
        dataOffset = status.Start;
        dataEnd = status.End;
        // Fewer than 10 rows marks the last page. A page of exactly 10 still allows one more
        // request.
        boolean allDataOver = status.Row < 10;
        List<SearchStockInfo.Data> data = info.Table;
        if (loadMore) {
            adapter.isGetAllDataOver(allDataOver);
            adapter.addFooterList(data);
            adapter.stopFooterAnim();
        } else {
            results = data;
            if (results.size() <= 0) {
                tvFolEmpty.setVisibility(View.VISIBLE);
                rvSearch.setVisibility(View.GONE);
            } else {
                tvFolEmpty.setVisibility(View.GONE);
                rvSearch.setVisibility(View.VISIBLE);
            }
            LinearLayoutManager manager = new LinearLayoutManager(this);
            DividerSimple simple = new DividerSimple(this);
            rvSearch.addItemDecoration(simple);
            rvSearch.setLayoutManager(manager);
            rvSearch.setHasFixedSize(true);
            adapter = new RvSearchStockAdapter(this, results);
            adapter.setOnRvonFooterClick(new SearchFooterClickListener());
            adapter.setonRvItenClickListener(new ResultItemClickListener());
            rvSearch.addOnScrollListener(new SearchScrollListener());
            adapter.isGetAllDataOver(allDataOver);
            rvSearch.setAdapter(adapter);
        }
    }

    // Runs a new search at most once per second
    private void searchThrottled() {
        // Text changes inside the 1000 ms window are deferred until the window ends, so the last
        // keystrokes still trigger a search.
        if ((System.currentTimeMillis() - lastSearchTime) > 1000) {
            lastSearchTime = System.currentTimeMillis();
            requestSearch(false);
        } else {
            messageHandler.removeMessages(12);
            // Example: a search sent at 0 ms and an edit at 400 ms give a delay of 1001 − 400 =
            // 601 ms. The message fires at 1001 ms, the elapsed time then exceeds 1000, and the
            // search runs. Removing 12 first keeps only one deferred search pending.
            messageHandler.sendEmptyMessageDelayed(12, 1001 - (System.currentTimeMillis() - lastSearchTime));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivd_left) {
            Utils.hideSoftInputView(this);
            finish();
            return;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_stock);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);
        initListeners();
    }

    private class SearchScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Sends message 11, which SearchHandler handles by loading the next page.
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
                if (((LinearLayoutManager) rvSearch.getLayoutManager()).
                        findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1)
                    messageHandler.sendEmptyMessage(11);
        }
    }

    private class ResultItemClickListener implements RvSearchStockAdapter.onRvItemClick {
        @Override
        public void onItemClick(int pos) {
            // Opens the quote screen for the tapped result, passing its name and symbol.
            SearchStockInfo.Data item = results.get(pos);

            Intent intent = new Intent(SearchStockActivity.this, QuoteStockActivity.class);
            intent.putExtra("name", item.SName);
            intent.putExtra("code", item.Symbol);

            startActivity(intent);
        }
    }

    private class SearchFooterClickListener implements RvSearchStockAdapter.onRvonFooterClick {
        @Override
        public void onFooterClick() {
            messageHandler.sendEmptyMessage(11);
        }
    }

    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the box switches back to the history panel without posting a search.
            if (etSe.length() > 0) {
                messageHandler.sendEmptyMessage(12);
                llHis.setVisibility(View.GONE);
                flSearch.setVisibility(View.VISIBLE);
            } else {
                llHis.setVisibility(View.VISIBLE);
                flSearch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Message 12 runs a throttled search; message 11, from the footer and scroll listeners, loads
     * the next page.
     */
    private static class SearchHandler extends Handler {
        private WeakReference<SearchStockActivity> activityRef;
        private SearchStockActivity activity;

        public SearchHandler(SearchStockActivity activity) {
            activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null)
                return;
            switch (msg.what) {
                case 12:
                    activity.searchThrottled();
                    break;
                case 11:
                    activity.requestSearch(true);
                    break;
            }
        }
    }

}
