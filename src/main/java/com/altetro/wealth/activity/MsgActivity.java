/*
 * Lists messages for the signed-in user in a pull-to-refresh RecyclerView, loading page 1 from a
 * URL built from the stored user name and role and later pages from the URL each response returns.
 * requestMessages sends a Volley request cached under its own URL; success parses and caches the
 * JSON, and failure replays the cached body through the same handleResponse. handleResponse
 * creates the adapter on the first load and wires its item, footer and scroll listeners, which
 * send message 14 to MsgHandler to fetch the next page, while message 2 stops the spinner. Item
 * taps open a web page, do nothing or go through ToJumpUtil, depending on the item's IsVideo
 * value.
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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyRecyclerMsgAdapter;
import com.altetro.wealth.bean.LetterInfo;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.CleanNewsUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.ToJumpUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONObject;

public class MsgActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.iv_msg_left)
    ImageView ivMsgLeft;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.srl_msg)
    SwipeRefreshLayout srlMsg;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;

    private MsgHandler handler;
    private MyRecyclerMsgAdapter adapter;
    /**
     * Read from preferences under "user_role" and sent as the RID parameter of the first-page URL.
     */
    private int userRole;
    private String userName;
    private List<LetterInfo.Data> messages = new ArrayList<>();
    /**
     * Next-page URL from the latest response; a missing or empty value marks the last page.
     */
    private String nextUrl;
    private boolean noMoreData;
    /**
     * Created on the first tap of a default-type item and reused for later taps.
     */
    private ToJumpUtil jumpUtil;
    private RequestQueue requestQueue;
    /**
     * Set when a page load starts and cleared when its response or error arrives, so
     * requestMessages can drop overlapping load-more calls.
     */
    private boolean loadingMore;


    /**
     * Reads bound views and creates the handler the request callbacks use, so it must run after
     * ButterKnife.bind and before the first request.
     */
    private void initView() {
        userRole = SPUtil.getInt(MsgActivity.this, "user_role");
        userName = SPUtil.getString(MsgActivity.this, "user_name");
        handler = new MsgHandler(this);
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        rvMsg.setHasFixedSize(true);
        rvMsg.setLayoutManager(mgr);
        srlMsg.setColorSchemeResources(R.color.blue, R.color.green);
        srlMsg.setOnRefreshListener(new MsgRefreshListener());
        ivMsgLeft.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
    }

    private void requestMessages(final boolean isRefresh, final boolean isLoadMore) {
        String url = null;
        if (isLoadMore) {
            // Unlike the first load, load-more returns at once while a page is pending, so scroll,
            // footer and handler triggers cannot start a second page.
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            srlMsg.setRefreshing(true);
            // First load and refresh always ask for page 1; later pages come only from nextUrl.
            url = "https://app-server.example/cctv/AppInterface/GetServiceDynaByAttOrRID?" +
                    "UserID=" + userName +
                    "&RID=" + userRole +
                    "&pagenum="+1;
        }
        requestQueue = VolleyQueueHolder.getRequestQueue(MsgActivity.this);
        // Each URL is its own cache key, so page 1 and every later page are cached and replayed
        // separately.
        final String cacheKey = url;
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String cacheData = response.toString();
                        // Handled before caching, so a body that fails to parse is never stored.
                        handleResponse(cacheData, isRefresh, isLoadMore);
                        CacheUtil.saveCacheInfo(MsgActivity.this,cacheKey,cacheData);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Stops the spinner one second after the failure; a cached replay below
                        // also sends its own immediate message 2.
                        handler.sendEmptyMessageDelayed(2, 1000);
                        if (isLoadMore) {
                            loadingMore = false;
                        }
                        Utils.showToast(MsgActivity.this, "访问服务异常");
                        // Falls back to the last stored body for the same URL, so the list can
                        // still show data offline.
                        String cache = CacheUtil.readCacheInfo(MsgActivity.this, cacheKey);
                        if(!TextUtils.isEmpty(cache)){
                            handleResponse(cache, isRefresh, isLoadMore);
                        }
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Parses the JSON into LetterInfo and picks a branch: refresh with an adapter replaces the
     * list, load-more appends and returns, and any other call builds the adapter.
     */
    private void handleResponse(String cacheData, boolean isRefresh, boolean isLoadMore) {
        LetterInfo letterInfo = new Gson().fromJson(cacheData, LetterInfo.class);
        nextUrl = letterInfo.url;
        noMoreData = TextUtils.isEmpty(nextUrl);
        List<LetterInfo.Data> sevList = letterInfo.data;
        if (isRefresh && adapter != null) {
            messages = sevList;
            // Zero rows show the empty-state text and hide the list; otherwise the list is shown.
            if (messages.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvMsg.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvMsg.setVisibility(View.VISIBLE);
            }
            adapter.updateList(messages);
            adapter.isGetAllDataOver(noMoreData);
        } else if (isLoadMore) {
            // The success listener does not clear the pending flag, so it is cleared here for both
            // network and cached pages.
            loadingMore = false;
            adapter.isGetAllDataOver(noMoreData);
            adapter.addFooterList(sevList);
            adapter.stopFooterAnim();
            // Returns before message 2 because load-more never turns the spinner on.
            return;
        } else {
            messages = sevList;
            if (messages.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvMsg.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvMsg.setVisibility(View.VISIBLE);
            }
            MsgInnerClickListener innerClickListener = new MsgInnerClickListener();
            MsgScrollListener msgScrollListener = new MsgScrollListener();
            // Only this branch creates the adapter and registers the inner-click, footer and
            // scroll listeners, so later refresh and load-more calls need it to have run once.
            adapter = new MyRecyclerMsgAdapter(this, messages);
            adapter.isGetAllDataOver(noMoreData);
            adapter.setOnRvItemInnerClickListener(innerClickListener);
            adapter.setOnRvonFooterClick(new MsgFooterListener());
            rvMsg.addOnScrollListener(msgScrollListener);
            rvMsg.setAdapter(adapter);
        }
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_msg_left: {
                // Result code 1 is set before finishing so the calling screen receives it.
                setResult(1);
                finish();
            }
            break;
            case R.id.iv_refresh:
                // The refresh button is ignored until the first load has created the adapter.
                if (adapter != null) {
                    requestMessages(true, false);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        Utils.setStatusBar(MsgActivity.this);
        ButterKnife.bind(this);
        initView();
        // Volley queues the request asynchronously, so the clean-up call below runs without
        // waiting for the first page.
        requestMessages(false, false);
        //点击清除
        CleanNewsUtil.toClickClean(this,"1",null);
    }

    private class MsgScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only when scrolling stops, pages remain and the last adapter item is fully
            // visible; with 21 items, position 20 must be completely on screen.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !noMoreData
                    && ((LinearLayoutManager) rvMsg.getLayoutManager()).findLastCompletelyVisibleItemPosition()
                    == (adapter.getItemCount() - 1)) {
                handler.sendEmptyMessage(14);
            }
        }
    }

    private class MsgRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // A pull gesture before the adapter exists starts no request.
            if (adapter != null) {
                requestMessages(true, false);
            }
        }
    }


    private class MsgFooterListener implements MyRecyclerMsgAdapter.onRvonFooterClick {
        @Override
        public void onFooterClick() {
            // Footer taps follow the same path as reaching the bottom by scrolling.
            handler.sendEmptyMessage(14);
        }
    }

    private class MsgInnerClickListener implements MyRecyclerMsgAdapter.OnRvItemInnerClickListener {
        @Override
        public void onInnerClick(int position) {
            // position indexes the messages field, which first load and refresh replace.
            LetterInfo.Data data = messages.get(position);
            // IsVideo picks the action: 4 opens WebViewActivity with ImageUrl as the path, 5 does
            // nothing, and any other value hands the item to ToJumpUtil.
            switch (data.IsVideo) {
                case 4: {
                    Intent intent = new Intent(MsgActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "热点活动");
                    intent.putExtra("path", data.ImageUrl);
                    startActivity(intent);
                }
                break;
                case 5:
                    break;
                default: {
                    // The first tap only creates jumpUtil and jumps; on later taps a non-null
                    // getGoState result is shown as a top toast and the jump is skipped.
                    if (jumpUtil == null) {
                        jumpUtil = new ToJumpUtil();
                    } else {
                        String goState = jumpUtil.getGoState();
                        if (goState != null) {
                            Utils.showTopToast(MsgActivity.this, goState);
                            return;
                        }
                    }
                    jumpUtil.toActivityJump(MsgActivity.this, data);
                }
            }
        }
    }

    /**
     * Handles message 2, which stops the spinner, and message 14, which asks for the next page.
     */
    private static class MsgHandler extends Handler {

        private WeakReference<MsgActivity> activityRef;
        private MsgActivity activity;

        public MsgHandler(MsgActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 2:
                    activity.srlMsg.setRefreshing(false);
                    break;
                case 14:
                    // With no next URL the user is told there is no more data; otherwise
                    // requestMessages itself skips the call if a page is already loading.
                    if (TextUtils.isEmpty(activity.nextUrl)) {
                        Utils.showToast(activity, "没有更多数据了");
                    } else {
                        activity.requestMessages(false, true);
                    }
                    break;
            }
        }
    }
}
