/*
 * Shows the stocks of one sector, whose code and name arrive as the extras banCode and banName,
 * under a header with the sector's change and its up, down and flat counts. requestInfo fetches
 * the sector info and stock list as JSON. A response that has a stock list is shown and saved
 * through CacheUtil under the request URL. A response without a list, or a network error, falls
 * back to that cached copy. showInfo parses with Gson, fills the header, and creates or updates
 * the adapter; handler message 2 stops the spinner, and tapping a row opens QuoteStockActivity.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvStockBanItemAdapter;
import com.altetro.wealth.bean.BanKuanInfo;
import com.altetro.wealth.bean.Data;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DividerSimple;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StockBankuaiListActivity extends AppCompatActivity {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_stock_name)
    TextView tvStockName;
    @BindView(R.id.tv_top_zdf)
    TextView tvTopZdf;
    @BindView(R.id.tv_top_sz)
    TextView tvTopSz;
    @BindView(R.id.tv_top_xd)
    TextView tvTopXd;
    @BindView(R.id.tv_top_pp)
    TextView tvTopPp;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.rvView)
    RecyclerView rvView;

    private RvStockBanItemAdapter itemAdapter;
    private BankuaiHandler handler;
    private String bankuaiCode;
    /**
     * Kept so onDestroy can cancel the latest request; each refresh replaces it.
     */
    private JsonObjectRequest infoRequest;
    /**
     * Replaced by each parsed list, so row clicks index the same rows the adapter was last given.
     */
    private List<Data> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_concept_item);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);
        initView();
        requestInfo(false);
    }

    private void initView() {
        Intent intent = getIntent();
        // The code becomes the Symbol query parameter; the name is only shown as the title.
        bankuaiCode = intent.getStringExtra("banCode");
        String banName = intent.getStringExtra("banName");
        tvTitle.setText(banName);
        handler = new BankuaiHandler(this);
        //刷新控件初始化
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new BankuaiRefreshListener());
        swLayout.setRefreshing(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        DividerSimple dividerSimple = new DividerSimple(this);
        rvView.addItemDecoration(dividerSimple);
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(manager);

        ivdLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void requestInfo(boolean isRefresh) {
        final boolean refresh = isRefresh;
        // The full URL also serves as the cache key, so each sector code has its own cached
        // response.
        final String url = "https://quotes.example/StockApi/AppService/GetBanKuanInfoAndCodeList?Symbol=" + bankuaiCode
            + "&Order=desc";
        infoRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Parsed here only to check gegulist; showInfo parses the same text again.
                BanKuanInfo.Table table = new com.google.gson.Gson().fromJson(response.toString(), BanKuanInfo.class).Table;
                // A response without a stock list is not cached, so an earlier good copy stays
                // stored and is shown instead.
                if(table.gegulist != null){
                    showInfo(response.toString(), refresh);
                    CacheUtil.saveCacheInfo(StockBankuaiListActivity.this, url, response.toString());
                } else {
                    String cache = CacheUtil.readCacheInfo(StockBankuaiListActivity.this, url);
                    // With no cached copy, the screen keeps what it already shows.
                    if (!TextUtils.isEmpty(cache)) {
                        showInfo(cache, refresh);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(StockBankuaiListActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
                // After the error toast the cached copy is shown if there is one, and the spinner
                // is stopped in either case.
                String cache = CacheUtil.readCacheInfo(StockBankuaiListActivity.this, url);
                if (!TextUtils.isEmpty(cache)) {
                    showInfo(cache, refresh);
                }
                handler.sendEmptyMessage(2);
            }
        });
        RequestQueue mQueue = VolleyQueueHolder.getRequestQueue(this);
        mQueue.add(infoRequest);
    }

    private void showInfo(String response, boolean isRefresh){
        BanKuanInfo.Table table = new com.google.gson.Gson().fromJson(response, BanKuanInfo.class).Table;
        items = table.gegulist;
        // A null list leaves the header and rows unchanged, but message 2 is still sent below.
        if(items != null){
            bindHeader(table);
            // As on the other list screens, a refresh updates the existing adapter, while a first
            // load or a refresh with no adapter yet builds one.
            if(isRefresh && itemAdapter != null){
                itemAdapter.updateList(items);
            } else {
                itemAdapter = new RvStockBanItemAdapter(this, items);
                itemAdapter.setOnRvItemClickListener(new BankuaiItemClickListener());
                rvView.setAdapter(itemAdapter);
            }
        }
        handler.sendEmptyMessage(2);
    }

    private void bindHeader(BanKuanInfo.Table table) {
        //涨跌幅
        String zdf = table.zhangdiefu;
        // The sign picks format and colour: for example, "-1.25" shows as -1.25% in green, and
        // "0.80" shows as +0.80% in red; any value without a minus, including "0", gets a plus.
        if(zdf.contains("-")){
            tvTopZdf.setText(table.zhangdiefu + "%");
            tvTopZdf.setTextColor(Color.parseColor("#2eba80"));
        } else {
            tvTopZdf.setText("+" + table.zhangdiefu + "%");
            tvTopZdf.setTextColor(Color.parseColor("#ff2233"));
        }
        tvTopSz.setText(table.shangzhang);
        tvTopXd.setText(table.xiadie);
        tvTopPp.setText(table.pingpan);
        tvStockName.setText(table.secname);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the latest request is cancelled, since requests on this screen carry no tag.
        if(infoRequest != null) infoRequest.cancel();
    }

    //刷新控件的下拉监听事件
    private class BankuaiRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
        @Override
        public void onRefresh() {
            requestInfo(true);
        }
    }

    private static class BankuaiHandler extends Handler {
        private WeakReference<StockBankuaiListActivity> activityRef;
        private StockBankuaiListActivity activity;
        public BankuaiHandler(StockBankuaiListActivity activity){
            super();
            this.activityRef = new WeakReference<>(activity);
            this.activity = this.activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            // Message 2, sent after each load attempt, hides the pull-to-refresh spinner.
            if (msg.what == 2) {
                activity.swLayout.setRefreshing(false);
            }
        }
    }

    private class BankuaiItemClickListener implements RvStockBanItemAdapter.OnRvItemClickListener {
        @Override
        public void onItemClick(int position) {
            // Read at click time and passed as userId; the default is an empty string.
            String userName = SPUtil.getString(StockBankuaiListActivity.this, "user_name", "");
            // position refers to the list last given to the adapter, which is also the current
            // items.
            Data dataBean = items.get(position);
            Intent stockInfo = new Intent(StockBankuaiListActivity.this, QuoteStockActivity.class);
            stockInfo.putExtra("code", dataBean.seccode);
            stockInfo.putExtra("name", dataBean.secname);
            stockInfo.putExtra("userId", userName);
            startActivity(stockInfo);
        }
    }
}
