/*
 * Shows one paged list of articles for the channel chosen by the fmIndex intent extra. The list
 * supports pull-to-refresh, load-more from a footer tap or from scrolling to the end, and a
 * push-notification toggle. onCreate binds the views and initViews wires the listeners; loadData
 * then fetches page one with Volley. Each successful response goes through handleResponse, which
 * parses the JSON with Gson, stores the next-page URL, and builds the adapter, replaces its list
 * or appends to it. Responses are cached per URL, and only the first failure that finds a cached
 * copy replays it. WayItemHandler turns message 12 into stopping the refresh spinner and message
 * 14 into a next-page request.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyRecyclerWayAdapter;
import com.altetro.wealth.bean.WayInfo;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WayItemActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * ButterKnife fills these five views during bind; they are package-private because
     * WayItemActivity_ViewBinding assigns them directly, and they stay null until bind has run.
     */
    @BindView(R.id.iv_rd_left)
    ImageView ivLeft;
    @BindView(R.id.tv_rd_title)
    TextView tvTitle;
    @BindView(R.id.iv_rd_push)
    ImageView ivPush;
    @BindView(R.id.rv_rd)
    RecyclerView rv;
    @BindView(R.id.srl_rd)
    SwipeRefreshLayout srl;
    /**
     * One-shot switch for the cache fallback: it drops to false the first time a failed request
     * finds cached data, so later failures in this activity only show the toast.
     */
    private boolean cacheAvailable = true;

    /**
     * Items that openDetail indexes by adapter position; reassigned on the first load and on
     * refresh, while load-more hands its new page only to the adapter.
     */
    private List<WayInfo.WayDetail> wayDetails = new ArrayList<>();
    /**
     * Channel number from the fmIndex extra; it selects the title, the first-page URL and the
     * fromWhere tag, and is passed to the adapter.
     */
    private int channelIndex;
    /**
     * Next-page URL taken from the response's url field; empty or null means the last page has
     * been reached.
     */
    private String nextUrl;
    private MyRecyclerWayAdapter adapter;
    /**
     * True when nextUrl is empty; it keeps the scroll listener from asking for more and is passed
     * to the adapter through isGetAllDataOver.
     */
    private boolean noMoreData;
    /**
     * Set while a load-more request is in flight and cleared in both callbacks, so reaching the
     * end again does not queue a second request for the same page.
     */
    private boolean loadingMore;
    /**
     * Read once in initViews; while it is false the push button only shows the login prompt.
     */
    private boolean userLogined = false;
    private String userName;
    /**
     * Must exist before the first request, because the error callback and handleResponse both post
     * to it.
     */
    private WayItemHandler handler;

    // 根据栏目序号返回页面标题
    private String getChannelTitle() {
        // Example: channelIndex 3 gives 三星情报股; any value outside 1 to 7, including the default 0,
        // falls through to 机构调研.
        return channelIndex == 1 ? "游资动态" :
                channelIndex == 2 ? "VIP晚报" :
                        channelIndex == 3 ? "三星情报股" :
                                channelIndex == 4 ? "特供情报股" :
                                        channelIndex == 5 ? "VIP调研" :
                                                channelIndex == 6 ? "智多赢" :
                                                        channelIndex == 7 ? "A股头条" : "机构调研";
    }

    // 根据栏目序号返回第一页的请求地址
    private String getListUrl() {
        // Each branch lines up with the title at the same index, e.g. 3 gives MID=2. Every URL
        // asks for pageNumber=1, so later pages come only from the nextUrl that handleResponse
        // stores.
        return channelIndex == 1 ? "https://api.news.example/cctv/AppInterface/GetOtherArt?MID=5&pageNumber=1" :
                channelIndex == 2 ? "https://api.news.example/cctv/AppInterface/GetOtherArt?MID=6&pageNumber=1" :
                        channelIndex == 3 ? "https://api.news.example/cctv/AppInterface/GetOtherArt?MID=2&pageNumber=1" :
                                channelIndex == 4 ? "https://api.news.example/cctv/AppInterface/GetOtherArt?MID=19&pageNumber=1" :
                                        channelIndex == 5 ? "https://api.news.example/cctv/AppInterface/GetOtherArt?MID=20&pageNumber=1" :
                                                channelIndex == 6 ? "https://api.news.example/cctv/AppInterface/GetOtherArt?MID=25&pageNumber=1" :
                                                        channelIndex == 7 ? "https://api.news.example/cctv/AppInterface/GetOtherArt?MID=1&pageNumber=1" : "https://api.news.example/cctv/AppInterface/GetOtherArt?MID=4&pageNumber=1";
    }

    private void initViews() {
        // Created first, on the main thread, so the handler's messages run on the UI thread.
        handler = new WayItemHandler(this);

        // Falls back to 0 when the extra is missing, which selects the last title and URL.
        channelIndex = getIntent().getIntExtra("fmIndex", 0);
        tvTitle.setText(getChannelTitle());
        userName = SPUtil.getString(this, "user_name");
        userLogined = SPUtil.getBoolean(this, "user_logined", false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(linearLayoutManager);
        srl.setColorSchemeResources(R.color.blue, R.color.green);
        srl.setOnRefreshListener(new WayItemRefreshListener());
        ivLeft.setOnClickListener(this);
        ivPush.setOnClickListener(this);
    }

    /**
     * The flags select the mode: (false,false) is the first load, (true,false) is pull-to-refresh
     * and (false,true) is the next page. Both non-footer modes show the spinner and request page
     * one. Footer mode requests nextUrl and animates the adapter footer, so the adapter must
     * already exist.
     */
    private void loadData(final boolean refresh, final boolean footer) {
        String url;
        if (footer) {  // 上拉加载：显示footer动画，请求下一页
            adapter.startFooterAnim();
            url = nextUrl;
            loadingMore = true;
        } else {
            srl.setRefreshing(true);
            url = getListUrl();
        }
        // Effectively final so the anonymous callbacks can use it; the exact requested URL is the
        // cache key, so page one and each later page are cached separately.
        final String urlLast = url;
        VolleyQueueHolder.getRequestQueue(this).add(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (footer) {
                    // Cleared before the page is handled, so the scroll listener may ask for the
                    // following page once this one is shown.
                    loadingMore = false;
                }
                handleResponse(response.toString(), refresh, footer);
                // The raw JSON is cached only after handleResponse has processed it.
                CacheUtil.saveCacheInfo(WayItemActivity.this,urlLast,response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stops the spinner even when the cache fallback below runs; for non-footer modes,
                // handleResponse posts message 12 again.
                handler.sendEmptyMessage(12);
                if (footer) {
                    loadingMore = false;
                }
                Utils.showToast(WayItemActivity.this, "访问服务异常");

                // 请求失败时只回退一次到缓存数据
                String jsonStr = CacheUtil.readCacheInfo(WayItemActivity.this,urlLast);
                // Example: page one fails, the cache holds its JSON and cacheAvailable is still
                // true, so the list is built from the cache and the flag drops to false; a later
                // failure only shows the toast.
                if (!TextUtils.isEmpty(jsonStr) && cacheAvailable) {
                    cacheAvailable = false;
                    // Replayed with the original mode, so a failed page request appends the
                    // cached page.
                    handleResponse(jsonStr, refresh, footer);
                }
            }
        }));
    }

    /**
     * Parses the body into WayInfo and updates nextUrl and noMoreData before touching the adapter,
     * so the footer state matches the page just received.
     */
    private void handleResponse(String response, boolean refresh, boolean footer) {
        List<WayInfo.WayDetail> wayList;
        Gson jp = new Gson();
        WayInfo info = jp.fromJson(response, WayInfo.class);

        nextUrl = info.url;
        noMoreData = TextUtils.isEmpty(nextUrl);
        wayList = info.data;

        // A refresh replaces the list only once an adapter exists; if the first load never built
        // one, a refresh falls through to the first-load branch and builds it there.
        if (refresh && adapter != null) {  // 下拉刷新
            wayDetails = wayList;
            adapter.updateList(wayList);
        } else if (footer) {  // 上拉加载
            // Tells the adapter whether this was the last page, appends the items and stops the
            // footer animation. It returns before message 12 because footer mode never started the
            // swipe spinner.
            adapter.isGetAllDataOver(noMoreData);
            adapter.addFooterList(wayList);
            adapter.stopFooterAnim();
            return;
        } else {  // 第一次加载
            // The first load builds the adapter, its item and footer listeners, and the scroll
            // listener once; later refreshes reuse them through updateList.
            wayDetails = wayList;
            MyRecyclerWayAdapter.OnRvItemClickListener listener = new WayItemClickListener();
            MyRecyclerWayAdapter.OnRvFooterClickListener footerListener = new WayItemFooterClickListener();
            adapter = new MyRecyclerWayAdapter(this, wayList, channelIndex);
            adapter.isGetAllDataOver(noMoreData);
            adapter.setOnRvItemClickListener(listener);
            adapter.setOnRvFooterClickListener(footerListener);
            rv.setAdapter(adapter);
            rv.addOnScrollListener(new WayItemScrollListener());
        }
        handler.sendEmptyMessage(12);
    }

    /**
     * Opens DetailActivity with the tapped item's fields as extras, then marks the item read. Read
     * ids are kept in one preference string joined by '#'. For example, with "#101#205" stored,
     * opening id 300 saves "#101#205#300" and redraws only that row, while opening 101 again
     * changes nothing.
     */
    private void openDetail(int position) {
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
        // The channel number is appended to "way", e.g. "way3" for channel 3.
        intent.putExtra("fromWhere","way"+channelIndex);

        startActivity(intent);

        String digrist = SPUtil.getString(this, "key_read_way", "");
        if (!digrist.contains(wayDetail.RID)) {
            SPUtil.put(this, "key_read_way", digrist + "#" + wayDetail.RID);
            adapter.refreshSingleItem(position);
        }
    }

    /**
     * Flag 0 asks the server to turn pushes on and flag 1 asks it to turn them off, for the stored
     * user name. A response body of exactly "1" counts as success; any other body shows the
     * failure toast.
     */
    private void uploadPushState(final int flag) {
        String url = "https://api.news.example/cctv/AppInterface/SetInfoMsgNotice?uid=" + userName + "&flag=" + flag + "&type=1";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("wzlog", "rd uploadPushSate response : " + response);
                if (response.equals("1")) {
                    if (flag == 0) {
                        Utils.showToast(WayItemActivity.this, "开启推送成功");
                    } else {
                        Utils.showToast(WayItemActivity.this, "取消推送成功");
                    }
                } else {
                    Utils.showTopToast(WayItemActivity.this, "修改设置失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("wzlog", "rd uploadPushSate error : " + error.getMessage());
                Utils.showToast(WayItemActivity.this, "设置失败");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rd_left:
                finish();
                break;
            case R.id.iv_rd_push:
                // Logged-out users only get the login prompt, and the toggle keeps its state.
                if (!userLogined) {
                    Utils.showLoginSnackBar(this);
                    return;
                }

                // The selected state is the switch. It is flipped first and then the matching flag
                // is sent, so a selected icon sends 1 (off) and an unselected one sends 0 (on).
                if (ivPush.isSelected()) {   // 已经是开启状态，点击之后设为关闭状态
                    ivPush.setSelected(false);
                    uploadPushState(1);
                } else {   // 已经是关闭状态，点击之后设为开启状态
                    ivPush.setSelected(true);
                    uploadPushState(0);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife.bind finds the views, and
        // initViews must run before loadData, which uses srl and the handler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redianyanbao);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);
        initViews();
        loadData(false, false);
    }

    private class WayItemRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            srl.setRefreshing(true);
            // Reloads page one in refresh mode, so the current list is replaced rather than
            // extended.
            loadData(true, false);
        }
    }

    private class WayItemClickListener implements MyRecyclerWayAdapter.OnRvItemClickListener {
        @Override
        public void onItemClick(View v, int position) {
            // 打开详情页面并且刷新当前item的阅读状态
            openDetail(position);
        }
    }

    private class WayItemFooterClickListener implements MyRecyclerWayAdapter.OnRvFooterClickListener {
        @Override
        public void onFooterClick() {
            // A footer tap asks for the next page only when a next URL exists; otherwise it only
            // tells the user there is no more data.
            if (!TextUtils.isEmpty(nextUrl)) {
                loadData(false, true);
            } else {
                Utils.showToast(WayItemActivity.this, "没有更多数据了");
            }
        }
    }

    private class WayItemScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 停止滑动 && 是不是最后一条
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData && !loadingMore) {
                LinearLayoutManager l = (LinearLayoutManager) rv.getLayoutManager();
                int lastPosition = l.findLastCompletelyVisibleItemPosition();
                if (lastPosition == adapter.getItemCount() - 1) {
                    // 加载数据
                    handler.sendEmptyMessage(14);
                }
            }
        }
    }

    /**
     * Main-thread dispatcher for the two message codes used above: 12 stops the swipe spinner, and
     * 14 requests the next page or shows a toast when none is left.
     */
    private static class WayItemHandler extends Handler {
        private WeakReference<WayItemActivity> activityRef;
        private WayItemActivity activity;

        public WayItemHandler(WayItemActivity activity) {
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
                    activity.srl.setRefreshing(false);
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
