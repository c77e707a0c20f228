/*
 * Shows one of two channels of items in a pull-to-refresh list, with paged loading and a cached
 * fallback. The "index" intent extra picks the channel, which fixes the title and the first-page
 * URL. loadData fetches JSON through a Volley queue from VolleyQueueHolder, and handleResponse
 * parses it, builds the adapter on the first success, and afterwards replaces or appends items.
 * Each response carries the next page's URL in moreUrl, which scrolling to the end or tapping the
 * footer uses to request more. Handler messages stop the refresh spinner (12) and ask for the next
 * page (14).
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
import com.jaeger.library.StatusBarUtil;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyRecyclerAdapter;
import com.altetro.wealth.bean.StockInfo;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class GupiaoInfoItemActivity extends AppCompatActivity {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rView)
    RecyclerView rView;
    @BindView(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    /**
     * Any value other than 1 gets the same title and URL as 0.
     */
    private int channelType;// 当前页面类型 0-精选智多赢 1-金牌智多赢
    /**
     * Stays true until a response is parsed, so after a failed first request with no cache, the
     * next refresh is also treated as the first load.
     */
    private boolean firstLoad = true;// 是否是第一次加载
    private MessageHandler handler;
    /**
     * Maps a tapped position to its item in openDetail. It is replaced on the first load and on
     * refresh, but not when a page is appended.
     */
    private List<StockInfo.StockDetail> StockInfo_Details = new ArrayList<>();
    private MyRecyclerAdapter adapter;
    private String channelTitle() {
        return channelType == 1 ? "金牌智多赢" : "精选智多赢";
    }
    /**
     * Always points at page one of the channel; later pages come only from moreUrl.
     */
    private String listUrl() {
        return channelType == 1 ? "https://app.example/cctv/AppInterface/GetOtherArt?MID=8&pageNumber=1"
                : "https://app.example/cctv/AppInterface/GetOtherArt?MID=7&pageNumber=1";
    }
    private void initViews() {
        // Created here on the main thread, so messages 12 and 14 are handled on the thread that
        // may touch the views.
        handler = new MessageHandler(this);
        // Must be read before the title is set, because channelTitle depends on it.
        channelType = getIntent().getIntExtra("index", 0);
        tvTitle.setText(channelTitle());
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rView.setHasFixedSize(true);
        rView.setLayoutManager(llm);
        srLayout.setColorSchemeResources(R.color.blue, R.color.green);
        srLayout.setOnRefreshListener(new RefreshListener());
        ivdLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * A second call with getNextPage true returns early while one next-page request is in flight;
     * both callbacks clear the flag. Refresh calls are not guarded this way.
     */
    private void loadData(boolean getNextPage) {
        if (getNextPage) {
            if (loadingNextPage) {
                return;
            }
            loadingNextPage = true;
        }
        // The spinner covers the first load only. Later next-page loads animate the adapter
        // footer, which exists only after a first load created the adapter.
        if (firstLoad) {
            srLayout.setRefreshing(true);
        } else if (getNextPage) {
            adapter.startFooterAnim();
        }
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(this);
        // A next-page request uses moreUrl from the last parsed response; a refresh goes back to
        // the first page.
        String url = getNextPage ? moreUrl : listUrl();
        // The URL doubles as the cache key, so a cached response is replayed only for the same URL
        // it came from.
        final String requestUrl = url;
        JsonObjectRequest request = new JsonObjectRequest(
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (getNextPage) {
                    loadingNextPage = false;
                }
                handleResponse(response.toString(), getNextPage);
                // 缓存接口信息
                CacheUtil.saveCacheInfo(GupiaoInfoItemActivity.this, requestUrl, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getNextPage) {
                    loadingNextPage = false;
                }
                // Stops the spinner whether or not a cached copy is replayed afterwards.
                handler.sendEmptyMessage(12);
                Utils.showToast(GupiaoInfoItemActivity.this, "访问服务异常");

                String savedInfo = CacheUtil.readCacheInfo(GupiaoInfoItemActivity.this, requestUrl);
                // The cache fallback runs at most once for the whole activity, because
                // cacheAvailable is never set back to true. A failed next page takes the next-page
                // path, and without the fallback its footer is stopped.
                if (!TextUtils.isEmpty(savedInfo) && cacheAvailable) {
                    cacheAvailable = false;
                    handleResponse(savedInfo, getNextPage);
                } else if (getNextPage) {
                    adapter.stopFooterAnim();
                }
            }
        });
        requestQueue.add(request);
    }
    /**
     * Set to false by the first cache replay on the error path.
     */
    private boolean cacheAvailable = true;
    /**
     * True only from the start of a next-page request until either of its callbacks runs.
     */
    private boolean loadingNextPage = false;

    /**
     * An empty or absent url in the parsed result tells the adapter that all data is loaded.
     * moreUrl takes the same value, so both paging paths stop requesting: a response with url ""
     * makes the next scroll to the end show a toast instead of loading.
     */
    private void handleResponse(String infoString, boolean getNextPage) {
        StockInfo StockInfo = new Gson().fromJson(infoString, StockInfo.class);
        boolean allDateGeted = TextUtils.isEmpty(StockInfo.url);
        moreUrl = StockInfo.url;
        final List<StockInfo.StockDetail> list = StockInfo.data;
        // The first successful parse builds the adapter and wires the item, footer and scroll
        // listeners. Paging from the scroll listener therefore cannot start before an adapter
        // exists.
        if (firstLoad) {
            StockInfo_Details = list;
            adapter = new MyRecyclerAdapter(this, list,channelType);
            ItemClickListener clickListener = new ItemClickListener();
            FooterClickListener footerListener = new FooterClickListener();
            adapter.isGetAllDataOver(allDateGeted);
            adapter.setOnRvItemClickListener(clickListener);
            adapter.setOnRvFooterClickListener(footerListener);
            rView.setAdapter(adapter);
            rView.addOnScrollListener(new ScrollListener());
            handler.sendEmptyMessage(12);
            firstLoad = false;
        } else {
            // A next page is appended and its footer animation stopped; a refresh replaces the
            // whole list and stops the spinner.
            if (getNextPage) {

                adapter.isGetAllDataOver(allDateGeted);
                adapter.addFooterList(list);
                adapter.stopFooterAnim();
            } else {
                StockInfo_Details = list;
                adapter.updateList(list);
                handler.sendEmptyMessage(12);
            }
        }
    }


    /**
     * The layout must be set before ButterKnife binds the fields, and initViews must create the
     * handler and adapter hooks before loadData's callbacks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_content);
        // Sets the status bar to a fixed colour with alpha 0.
        StatusBarUtil.setColor(this, Color.parseColor("#393939"), 0);
        ButterKnife.bind(this);
        initViews();
        loadData(false);
    }


    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checks only once scrolling has settled. If the last fully visible position equals
            // getItemCount() - 1, for example position 19 with 20 items, message 14 asks for the
            // next page.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rView.getLayoutManager();
                int manLastCompVisItem = layoutManager.findLastCompletelyVisibleItemPosition();

                if (manLastCompVisItem == adapter.getItemCount() - 1) {
                    handler.sendEmptyMessage(14);
                }
            }
        }

    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {

            // Reloads the first page; handleResponse then replaces the current list rather than
            // appending.
            srLayout.setRefreshing(true);
            loadData(false);
        }
    }

    private class FooterClickListener implements MyRecyclerAdapter.OnRvFooterClickListener {

        @Override
        public void onFooterClick() {

            // Same test as message 14: it loads more while moreUrl is non-empty and otherwise only
            // shows a toast.
            if (!TextUtils.isEmpty(moreUrl)) {
                loadData(true);
            } else {
                Utils.showToast(GupiaoInfoItemActivity.this, "没有更多数据了");
            }
        }
    }

    private class ItemClickListener implements MyRecyclerAdapter.OnRvItemClickListener {
        @Override
        public void onItemClick(View v, int position) {

            openDetail(position);
        }
    }

    private void openDetail(int position) {

        // Login is read from the saved "user_logined" flag. Without it a snackbar is shown and
        // nothing opens.
        boolean hasLogin = SPUtil.getBoolean(this, "user_logined", false);
        if (!hasLogin) {

            Utils.showLoginSnackBar(this);
            return;
        }

        StockInfo.StockDetail StockInfoDetail = StockInfo_Details.get(position);
        String topTitle = channelTitle();

        Intent intent = new Intent(GupiaoInfoItemActivity.this, DetailActivity.class);
        intent.putExtra("id", StockInfoDetail.RID);
        intent.putExtra("detailUrl", StockInfoDetail.FilePath);
        intent.putExtra("date", StockInfoDetail.RegTime);
        intent.putExtra("title", StockInfoDetail.MTitle);
        intent.putExtra("content", StockInfoDetail.Abstract);
        intent.putExtra("imageUrl", StockInfoDetail.URL);
        intent.putExtra("topTitle", topTitle);
        intent.putExtra("seecount", StockInfoDetail.SeeCount);
        // Joins "stock" with the channel type, giving "stock1" for type 1.
        intent.putExtra("fromWhere", "stock" + channelType);
        startActivity(intent);

        // The read history is one string of ids, each prefixed with "#". Reading RID "42" turns ""
        // into "#42", and reading "7" next gives "#42#7". The row is redrawn only when a new id is
        // appended.
        String history = SPUtil.getString(this, "key_read_stock", "");
        if (!history.contains(StockInfoDetail.RID)) {
            SPUtil.put(this, "key_read_stock", history + "#" + StockInfoDetail.RID);
            adapter.refreshSingleItem(position);
        }
    }

    /**
     * Static so it holds no implicit reference to the outer activity.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<GupiaoInfoItemActivity> activityRef;
        /**
         * Captured from the weak reference once at construction; handleMessage reads this field,
         * not the weak reference.
         */
        private GupiaoInfoItemActivity activity;

        public MessageHandler(GupiaoInfoItemActivity activity) {
            activityRef = new WeakReference<GupiaoInfoItemActivity>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Returns when no activity was captured at construction.
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 12:
                    activity.srLayout.setRefreshing(false);
                    break;

                case 14:
                    // Message 14 loads the next page only while moreUrl is non-empty.
                    if (!TextUtils.isEmpty(activity.moreUrl)) {
                        activity.loadData(true);
                    } else {
                        Utils.showToast(activity, "没有更多数据了");
                    }
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * Null until the first response is parsed; after that it holds the next-page URL from the
     * latest parsed response, or an empty value when no page follows.
     */
    private String moreUrl;

}
