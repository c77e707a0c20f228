/*
 * Shows one of five ranked market lists in a RecyclerView with pull-to-refresh, chosen by the
 * integer extra "index" (0 to 4). initView maps the index to a title and a request URL, and
 * requestData fetches JSON through the shared Volley queue. showData parses the JSON with Gson
 * into sector rows (types 0 and 1) or stock rows (types 2 to 4); it creates the adapter on the
 * first load and updates it on a refresh. The handler's message 2 stops the refresh spinner. Item
 * clicks use the same type split to open either a sector list or a single stock quote.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.altetro.wealth.adapter.MyRvStUpAdapter;
import com.altetro.wealth.adapter.RvStockAreaListAdapter;
import com.altetro.wealth.bean.StockConceptInfo;
import com.altetro.wealth.bean.StockItemBean;
import com.altetro.wealth.bean.StockListUp;
import com.altetro.wealth.listener.IndexItemClickListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DividerSimple;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class StockAreaListActivity extends AppCompatActivity {

    @BindView(R.id.iv_su_left)
    ImageView ivLeft;
    @BindView(R.id.tv_su_title)
    TextView tvTitle;
    @BindView(R.id.tv_su_top1)
    TextView tvTop1;
    @BindView(R.id.tv_su_top2)
    TextView tvTop2;
    @BindView(R.id.tv_su_top3)
    TextView tvTop3;
    @BindView(R.id.rv_su)
    RecyclerView rvView;
    @BindView(R.id.swl_su)
    SwipeRefreshLayout swLayout;

    /**
     * Only one of the two adapters is used per screen: areaAdapter for types 0 and 1, upAdapter
     * for types 2 to 4.
     */
    private RvStockAreaListAdapter areaAdapter;
    private MyRvStUpAdapter upAdapter;
    private AreaHandler handler;
    private String url;
    private int listType;
    /**
     * concepts and stockItems hold the list last shown, so a click position can be mapped back to
     * its row.
     */
    private List<StockConceptInfo.Data> concepts;
    private List<StockItemBean> stockItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockup_list);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);
        initView();
        requestData(false);
    }

    private void initView() {
        Intent intent = getIntent();
        // Defaults to 0, the first sector list, when the extra is absent.
        listType = intent.getIntExtra("index", 0);

        switch (listType){
            case 0:
                tvTitle.setText("热门概念");
                url = "https://quotes.example/StockApi/AppService/GetBanKuanOrder?type=2&order=desc&top=100";
                break;
            case 1:
                tvTitle.setText("热门行业");
                url = "https://quotes.example/StockApi/AppService/GetBanKuanOrder?type=1&order=desc&top=100";
                break;
            case 2:
                tvTitle.setText("涨幅榜");
                url = "https://quotes.example/StockApi/AppService/GetCodeOrder?order=zfb&top=100";
                break;
            case 3:
                tvTitle.setText("跌幅榜");
                url = "https://quotes.example/StockApi/AppService/GetCodeOrder?order=dfb&top=100";
                break;
            case 4:
                tvTitle.setText("振幅榜");
                url = "https://quotes.example/StockApi/AppService/GetCodeOrder?order=zhenfb&top=100";
                break;
        }
        // Types 2 to 4 list individual stocks, so all three column headers are replaced; types 0
        // and 1 keep the layout's own headers.
        if(listType > 1){
            tvTop1.setText("股票代码");
            tvTop2.setText("最新价");
            tvTop3.setText("涨跌幅");
        }
        handler = new AreaHandler(this);
        SPUtil.getString(this, "user_name", "");
        //刷新控件初始化
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new AreaRefreshListener());
        // The spinner is shown at once because onCreate sends the first request right after
        // initView.
        swLayout.setRefreshing(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        DividerSimple dividerSimple = new DividerSimple(this);
        rvView.addItemDecoration(dividerSimple);
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(manager);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void requestData(boolean isRefresh) {
        // Copied to a final local so the anonymous listener can read it.
        final boolean refresh = isRefresh;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                    showData(response.toString(), refresh);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the spinner is stopped; whatever list is already shown stays.
                handler.sendEmptyMessage(2);
            }
        });
        //为volley请求设置标签，以便在请求创建的activity被销毁时，从请求队列中取消请求
        RequestQueue mQueue = VolleyQueueHolder.getRequestQueue(this);
        // Tagging with the class name lets onDestroy cancel every request this screen has queued.
        jsonRequest.setTag(getLocalClassName());
        mQueue.add(jsonRequest);
    }

    private void showData(String response, boolean isRefresh){
        if(listType < 2){
            // Table holds the parsed list; for example, with listType 1 and a refresh after a
            // first load, the existing areaAdapter receives the new list instead of being
            // replaced.
            concepts = new com.google.gson.Gson().fromJson(response, StockConceptInfo.class).Table;
            // A refresh reuses the adapter only if one exists; a refresh before any successful
            // load builds the adapter as a first load does.
            if(isRefresh && areaAdapter != null){
                areaAdapter.updateList(concepts);
            } else {
                areaAdapter = new RvStockAreaListAdapter(this, concepts);
                areaAdapter.setOnRvItemClickListener(new AreaItemClickListener());
                rvView.setAdapter(areaAdapter);
            }

        } else {
            StockListUp.Data data = new com.google.gson.Gson().fromJson(response, StockListUp.class).Table;
            // The stock response carries several lists and only the one matching the type is kept:
            // 2 picks zhangfubang, 3 picks diefubang, and any other value, here 4, picks
            // zhenfubang.
            if(listType == 2) {
                stockItems = data.zhangfubang;
            } else if(listType == 3) {
                stockItems = data.diefubang;
            } else {
                stockItems = data.zhenfubang;
            }
            if(isRefresh && upAdapter != null){
                upAdapter.updateList(stockItems);
            } else {
                upAdapter = new MyRvStUpAdapter(this, stockItems);
                // Stock rows use the adapter's inner-click hook, but both branches share
                // AreaItemClickListener, which checks listType again.
                upAdapter.setOnRvItemInnerClickListener(new AreaItemClickListener());
                rvView.setAdapter(upAdapter);
            }
        }
        // Sent after every parse, on both the first load and a refresh, to hide the spinner.
        handler.sendEmptyMessage(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the tag set in requestData, so pending responses stop reaching showData once
        // the screen closes.
        VolleyQueueHolder.cancelAll(getLocalClassName());
    }

    //刷新控件的下拉监听事件
    private class AreaRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
        @Override
        public void onRefresh() {
            requestData(true);
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, which is the
     * main thread here, so handleMessage may touch views.
     */
    private static class AreaHandler extends Handler {
        private WeakReference<StockAreaListActivity> activityRef;
        private StockAreaListActivity activity;
        public AreaHandler(StockAreaListActivity activity){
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
            // Message 2 is the only one handled, and it hides the pull-to-refresh spinner.
            if (msg.what == 2) {
                activity.swLayout.setRefreshing(false);
            }
        }
    }

    private class AreaItemClickListener implements IndexItemClickListener {
        @Override
        public void onItemClick(int position) {
            Intent goStock;
            // position indexes the list last given to the adapter. A sector row passes its code
            // and name to StockBankuaiListActivity, and a stock row passes its name and code to
            // QuoteStockActivity.
            if(listType < 2){
                StockConceptInfo.Data dataBean = concepts.get(position);
                goStock = new Intent(StockAreaListActivity.this, StockBankuaiListActivity.class);
                goStock.putExtra("banCode", dataBean.seccode);
                goStock.putExtra("banName", dataBean.secname);
            } else {
                StockItemBean bean = stockItems.get(position);
                goStock = new Intent(StockAreaListActivity.this, QuoteStockActivity.class);
                goStock.putExtra("name", bean.secname);
                goStock.putExtra("code", bean.seccode);
            }
            startActivity(goStock);
        }
    }
}
