/*
 * Lists the stocks from GetCjddList for the current user as a single page, refreshed by pulling
 * down, and opens the quote screen when one is tapped. items starts empty and each success
 * replaces it whole. The click listener reads from items by position, so it must match what the
 * adapter shows. There is no paging: after every response the adapter is told all data has loaded.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvSuperShortAdapter;
import com.altetro.wealth.bean.CjddBean;
import com.altetro.wealth.listener.FooterIndexListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 超级短打（已开通用户）：操作股票列表，点击查看个股行情
 */
public class SuperShortActivity extends AppCompatActivity {

    private SwipeRefreshLayout swLayout;
    private TextView tvColEmpty;
    private RvSuperShortAdapter adapter;
    /**
     * Starts empty so the adapter can be built before the first response; each load replaces the
     * list instead of appending.
     */
    private List<CjddBean.Data> items = new ArrayList<>();
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        Utils.setStatusBar(this);
        userName = SPUtil.getString(this, "user_name", "");
        ((TextView) findViewById(R.id.tv_title)).setText("超级短打");
        findViewById(R.id.ivd_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvColEmpty = findViewById(R.id.tv_col_empty);
        swLayout = findViewById(R.id.swLayout);
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        RecyclerView rvView = findViewById(R.id.rvView);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RvSuperShortAdapter(this, items);
        adapter.setOnRvItemClickListener(new StockClickListener());
        rvView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // The spinner shows for both the initial load and pull-to-refresh, and both listeners
        // clear it.
        swLayout.setRefreshing(true);
        String url = "https://portal.example/cctv/AppMouldsInfo/GetCjddList?UserID=" + userName;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                swLayout.setRefreshing(false);
                // The field is replaced before the adapter gets the new list, so click positions
                // stay aligned with the rows shown.
                items = new Gson().fromJson(response, CjddBean.class).items;
                adapter.updataList(items);
                // The whole list comes in one response, so the footer always shows the end state.
                adapter.isGetAllDataOver(true);
                // The empty notice appears only when a successful response has no items. An error
                // leaves the previous list and notice as they were.
                tvColEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swLayout.setRefreshing(false);
                Utils.showToast(SuperShortActivity.this, "网络连接异常");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    private class StockClickListener implements FooterIndexListener {
        @Override
        public void onItemClick(View v, int position) {
            // Passes the stock code, the name and the current user ID to QuoteStockActivity.
            CjddBean.Data data = items.get(position);
            Intent intent = new Intent(SuperShortActivity.this, QuoteStockActivity.class);
            intent.putExtra("code", data.StockCode);
            intent.putExtra("name", data.StockName);
            intent.putExtra("userId", userName);
            startActivity(intent);
        }

        /**
         * A single-page list needs no action for footer or selection events.
         */
        @Override
        public void onFooterClick() {
        }

        @Override
        public void onPositionSelected(int position) {
        }
    }
}
