/*
 * Shows one paged article list for the channel chosen by the fmIndex extra, with pull-to-refresh,
 * load-more and an empty-state text. onCreate binds the views and runs initViews. loadData then
 * fetches page one or nextUrl with Volley, and handleResponse parses the result with Gson and
 * builds, replaces or appends to the adapter. On the first load and on refresh, an empty page
 * hides the list and shows tvColEmpty. Responses are cached per URL, and a failed request can fall
 * back to the cache once; opening an article requires a login and marks it read.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyWayZhuangAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.WayInfo;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WayZhuangItemActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rView)
    RecyclerView rView;
    @BindView(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;

    /**
     * One-shot switch for the cache fallback: only the first failure that finds cached data
     * replays it, and every later failure only shows the toast.
     */
    private boolean cacheAvailable = true;

    /**
     * Items that openDetail indexes by adapter position; reassigned on the first load and on
     * refresh, while load-more passes its page only to the adapter.
     */
    private List<WayInfo.WayDetail> wayDetails = new ArrayList<>();
    private MyWayZhuangAdapter adapter;
    /**
     * Next-page URL from the response's url field; empty or null means there are no more pages.
     */
    private String nextUrl;
    /**
     * Read from the fmIndex extra, defaulting to 0; it picks the title, the first-page URL and the
     * fromWhere tag.
     */
    private int channelIndex;
    private boolean noMoreData;
    /**
     * Guards load-more: loadData returns at once while it is set, so scrolling and footer taps
     * cannot start a second next-page request. Both callbacks clear it.
     */
    private boolean footerLoading;
    private WayZhuangHandler handler;

    // 根据栏目序号返回页面标题
    private String getChannelTitle() {
        // Example: channelIndex 2 gives 强庄解析; 0 or any value outside 1 to 3 falls through to 一字跟庄.
        return channelIndex == 1 ? "席位动态" :
                channelIndex == 2 ? "强庄解析" :
                        channelIndex == 3 ? "私募兵法" : "一字跟庄";
    }

    // 根据栏目序号返回第一页的请求地址
    private String getListUrl() {
        // Matches the title at the same index, e.g. 3 gives MID=24. Each URL asks for page one;
        // later pages come only from nextUrl.
        return channelIndex == 1 ? "https://api.news.example/cctv/AppInterface/GetOtherArt?MID=22&pageNumber=1" :
                channelIndex == 2 ? "https://api.news.example/cctv/AppInterface/GetOtherArt?MID=23&pageNumber=1" :
                        channelIndex == 3 ? "https://api.news.example/cctv/AppInterface/GetOtherArt?MID=24&pageNumber=1" : "https://api.news.example/cctv/AppInterface/GetOtherArt?MID=21&pageNumber=1";
    }

    private void initViews() {
        // Created before any request, because both callbacks post message 12 to it.
        handler = new WayZhuangHandler(this);

        channelIndex = getIntent().getIntExtra("fmIndex", 0);
        tvTitle.setText(getChannelTitle());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rView.setHasFixedSize(true);
        rView.setLayoutManager(linearLayoutManager);
        srLayout.setColorSchemeResources(R.color.blue, R.color.green);
        srLayout.setOnRefreshListener(new WayZhuangRefreshListener());
        ivdLeft.setOnClickListener(this);
    }

    /**
     * (false,false) is the first load, (true,false) is a refresh and (false,true) is the next
     * page. Non-footer modes turn the spinner on themselves and request page one, while footer
     * mode needs an adapter that already exists for its footer animation.
     */
    private void loadData(final boolean refresh, final boolean footer) {
        String url;
        if (footer) {  // 上拉加载：显示footer动画，请求下一页
            // A second load-more while one is running is dropped here, before any state changes.
            if (footerLoading) {
                return;
            }
            footerLoading = true;
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            srLayout.setRefreshing(true);
            url = getListUrl();
        }
        // Effectively final for the callbacks and used as the cache key, so each page URL has its
        // own cache entry.
        final String urlLast = url;
        VolleyQueueHolder.getRequestQueue(this).add(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (footer) {
                    // Cleared before handling, so the next page can be requested as soon as this
                    // one is shown.
                    footerLoading = false;
                }
                handleResponse(response.toString(), refresh, footer);
                CacheUtil.saveCacheInfo(WayZhuangItemActivity.this, urlLast, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (footer) {
                    footerLoading = false;
                }
                // Stops the spinner before the possible cache replay; non-footer replays post
                // message 12 again from handleResponse.
                handler.sendEmptyMessage(12);
                Utils.showToast(WayZhuangItemActivity.this, "访问服务异常");

                // 请求失败时只回退一次到缓存数据
                String jsonStr = CacheUtil.readCacheInfo(WayZhuangItemActivity.this, urlLast);
                // Example: a refresh fails while cached JSON for page one exists and
                // cacheAvailable is true, so the cached list is shown and the flag drops to false;
                // a later failure only shows the toast.
                if (!TextUtils.isEmpty(jsonStr) && cacheAvailable) {
                    cacheAvailable = false;
                    // The original footer flag is kept, so a cached next page is appended rather
                    // than rebuilding the list.
                    handleResponse(jsonStr, refresh, footer);
                }
            }
        }));
    }


    /**
     * Parses the body into WayInfo, then updates nextUrl and noMoreData before the adapter is
     * touched. A refresh that finds no adapter, because the first load failed, falls through to
     * the first-load branch.
     */
    private void handleResponse(String response, boolean refresh, boolean footer) {
        List<WayInfo.WayDetail> wayList;
        Gson jp = new Gson();
        WayInfo info = jp.fromJson(response, WayInfo.class);

        nextUrl = info.url;
        noMoreData = TextUtils.isEmpty(nextUrl);
        wayList = info.data;

        if (refresh && adapter != null) {  // 下拉刷新
            wayDetails = wayList;
            // An empty page hides the list and shows tvColEmpty, and a non-empty page restores the
            // list, so a refresh can switch the screen either way.
            if (wayDetails.size() <= 0) {
                rView.setVisibility(View.GONE);
                tvColEmpty.setVisibility(View.VISIBLE);
            } else {
                rView.setVisibility(View.VISIBLE);
                tvColEmpty.setVisibility(View.GONE);
            }
            adapter.updateList(wayDetails);
        } else if (footer) {  // 上拉加载
            // Footer mode returns before message 12 because it never turned the swipe spinner on;
            // the empty-state view is left as it is.
            adapter.isGetAllDataOver(noMoreData);
            adapter.addFooterList(wayList);  // 把获取到的数据添加进adapter
            adapter.stopFooterAnim();
            return;
        } else {  // 第一次加载
            wayDetails = wayList;
            // The same empty check runs on the first load, before the adapter and scroll listener
            // are attached once for the life of the activity.
            if (wayDetails.size() <= 0) {
                rView.setVisibility(View.GONE);
                tvColEmpty.setVisibility(View.VISIBLE);
            } else {
                rView.setVisibility(View.VISIBLE);
                tvColEmpty.setVisibility(View.GONE);
            }
            MyWayZhuangAdapter.OnRvItemClickListener listener = new WayZhuangItemClickListener();
            MyWayZhuangAdapter.OnRvFooterClickListener footerListener = new WayZhuangFooterClickListener();
            adapter = new MyWayZhuangAdapter(this, wayDetails, channelIndex);
            adapter.isGetAllDataOver(noMoreData);
            adapter.setOnRvItemClickListener(listener);
            adapter.setOnRvFooterClickListener(footerListener);
            rView.setAdapter(adapter);
            rView.addOnScrollListener(new WayZhuangScrollListener());
        }
        handler.sendEmptyMessage(12);
    }

    private void openDetail(int position) {
        // The login state is read fresh from preferences on every tap; logged-out users get the
        // login prompt, and the item is neither opened nor marked read.
        boolean hasLogined = SPUtil.getBoolean(this, "user_logined", false);
        if (!hasLogined) {
            Utils.showLoginSnackBar(this);
            return;
        }

        WayInfo.WayDetail wayDetail = wayDetails.get(position);

        String topTitle = getChannelTitle();
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("id", wayDetail.RID);
        intent.putExtra("detailUrl", wayDetail.FilePath);
        intent.putExtra("date", wayDetail.RegTime);
        intent.putExtra("title", wayDetail.MTitle);
        intent.putExtra("imageUrl", wayDetail.URL);
        intent.putExtra("topTitle", topTitle);
        intent.putExtra("seecount", wayDetail.SeeCount);
        intent.putExtra("fromWhere", "way" + channelIndex);

        startActivity(intent);

        // Read ids are one '#'-joined preference string: with "#7" stored, opening id 9 saves
        // "#7#9" and redraws only that row, while reopening 7 changes nothing.
        String digrist = SPUtil.getString(this, "key_read_way", "");
        if (!digrist.contains(wayDetail.RID)) {
            SPUtil.put(this, "key_read_way", digrist + "#" + wayDetail.RID);
            adapter.refreshSingleItem(position);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivd_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and initViews must run before loadData,
        // which uses srLayout and the handler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_content);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);
        initViews();
        loadData(false, false);
    }


    private class WayZhuangRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Non-footer loadData turns the spinner on itself, so the refresh only reloads page
            // one in refresh mode.
            loadData(true, false);
        }
    }

    private class WayZhuangItemClickListener implements MyWayZhuangAdapter.OnRvItemClickListener {
        @Override
        public void onItemClick(View v, int position) {
            // 打开详情页面并且刷新当前item的阅读状态
            openDetail(position);
        }
    }

    private class WayZhuangFooterClickListener implements MyWayZhuangAdapter.OnRvFooterClickListener {
        @Override
        public void onFooterClick() {
            // Requests the next page only when a next URL exists; otherwise it shows a toast that
            // no more data is left.
            if (!TextUtils.isEmpty(nextUrl)) {
                loadData(false, true);
            } else {
                Utils.showToast(WayZhuangItemActivity.this, "没有更多数据了");
            }
        }
    }

    private class WayZhuangScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 停止滚动 && 还有更多数据 && 已到最后一条
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData) {
                LinearLayoutManager l = (LinearLayoutManager) rView.getLayoutManager();
                int lastPosition = l.findLastCompletelyVisibleItemPosition();
                if (lastPosition == adapter.getItemCount() - 1) {
                    // 加载数据
                    handler.sendEmptyMessage(14);
                }
            }
        }
    }

    /**
     * Main-thread dispatcher: message 12 stops the swipe spinner, and message 14 loads the next
     * page or shows a toast when nextUrl is empty.
     */
    private static class WayZhuangHandler extends Handler {
        private WeakReference<WayZhuangItemActivity> activityRef;
        private WayZhuangItemActivity activity;

        public WayZhuangHandler(WayZhuangItemActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                case 12:  // 停止下拉刷新动画
                    activity.srLayout.setRefreshing(false);
                    break;
                case 14:  // 加载下一页
                    if (!TextUtils.isEmpty(activity.nextUrl)) {
                        activity.loadData(false, true);
                    } else {
                        Utils.showToast(activity, "没有更多数据了");
                    }
                    break;
            }
        }
    }
}
