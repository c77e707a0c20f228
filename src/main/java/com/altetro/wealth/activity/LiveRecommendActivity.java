/*
 * Shows a paged list of live-stream recommendations with pull-to-refresh and load-more. loadData
 * sends a Volley JSON request for page 1 or for nextUrl, saves each successful body in CacheUtil
 * under its URL, and parses that cached copy when the request fails. parseData then builds the
 * adapter, replaces its list or appends a page. The scroll listener and the adapter footer both
 * post message 14 to MainHandler, which requests the next page, and message 2 stops the refresh
 * spinner. Row clicks open either the teacher page or the live room.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvLiveRecommendAdapter;
import com.altetro.wealth.bean.MeLiveInfo;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveRecommendActivity extends AppCompatActivity {

    @BindView(R.id.iv_lr_left)
    ImageView ivLeft;

    @BindView(R.id.tv_lr_empty)
    TextView tvEmpty;

    @BindView(R.id.rv_lr)
    RecyclerView rvView;

    @BindView(R.id.srl_lr)
    SwipeRefreshLayout srl;

    @BindView(R.id.appbarly_lr)
    AppBarLayout appbar;

    /**
     * Created by the first parse that is not a load-more, so it stays null until the first page
     * arrives, from the network or from the cache.
     */
    private RvLiveRecommendAdapter adapter;

    /**
     * Replaced by each first-page or refresh parse; the click listeners read rows from it by
     * adapter position.
     */
    private List<MeLiveInfo.Data> dataList = new ArrayList<>();

    /**
     * True when the last parsed response carried an empty next-page URL; the scroll listener stops
     * requesting pages while it is set.
     */
    private boolean isLastPage;

    /**
     * Next-page URL from the last parsed response; empty or null means there are no more pages.
     */
    private String nextUrl;

    private MainHandler handler;

    /**
     * Only the most recent request is kept here, so onDestroy can cancel just that one.
     */
    private JsonObjectRequest request;

    /**
     * Guards load-more, so a second scroll or footer tap while a page is in flight returns early
     * instead of sending a duplicate request.
     */
    private boolean isLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_recommend);
        // Must run before initViews, which uses the bound views.
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        // initViews creates handler before loadData runs, because the network callbacks post
        // messages to it.
        initViews();
        loadData(false, false);
    }

    private void initViews() {
        appbar.setVisibility(View.GONE);
        handler = new MainHandler(LiveRecommendActivity.this);
        //设置刷新颜色
        srl.setColorSchemeResources(R.color.blue, R.color.green);
        srl.setOnRefreshListener(new RefreshListener());

        LinearLayoutManager manager = new LinearLayoutManager(LiveRecommendActivity.this);
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(manager);
        rvView.setFocusable(false);

        ivLeft.setOnClickListener(this::onBackClick);
    }

    /**
     * Both flags false means the first load. Load-more reads nextUrl and animates the footer,
     * while any other load shows the spinner and requests page 1; the flags are passed on to
     * parseData to pick its branch.
     */
    private void loadData(boolean isRefresh, boolean isLoadMore) {
        String url;
        if (isLoadMore) {
            if (isLoadingMore) {
                return;
            }
            isLoadingMore = true;
            // Load-more is only reached through message 14, which the scroll listener and footer
            // post, and both are attached together with the adapter.
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            srl.setRefreshing(true);
            url = "https://app.example/cctv/LiterLive/GetLiterLive?UserID=-1&pagenum=1";
        }
        // The callbacks capture url, so the cache is written and read under the same key for the
        // same page.
        request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (isLoadMore) {
                    // Cleared before parsing so the next page can be requested.
                    isLoadingMore = false;
                }
                parseData(response.toString(), isRefresh, isLoadMore);
                // Overwrites any earlier cached copy for this URL; the error path below reads it
                // back.
                CacheUtil.saveCacheInfo(LiveRecommendActivity.this, url, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LiveRecommendActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
                if (isLoadMore) {
                    isLoadingMore = false;
                }
                // On failure the cached copy of the same page is parsed as if it had come from the
                // network. With no cache, a load-more only stops the footer animation and a first
                // load leaves the screen as it was.
                String cache = CacheUtil.readCacheInfo(LiveRecommendActivity.this, url);
                if (!TextUtils.isEmpty(cache)) {
                    parseData(cache, isRefresh, isLoadMore);
                } else if (isLoadMore) {
                    adapter.stopFooterAnim();
                }
                // Sent on every failure so the spinner never stays on; a cache parse may already
                // have sent the same message.
                handler.sendEmptyMessage(2);
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void parseData(String dataJson, boolean isRefresh, boolean isLoadMore) {
        MeLiveInfo meinfo = new Gson().fromJson(dataJson, MeLiveInfo.class);
        // Example: a response whose url is empty makes isLastPage true, so the adapter is told all
        // data is loaded and the scroll listener stops posting 14.
        nextUrl = meinfo.url;
        isLastPage = TextUtils.isEmpty(nextUrl);
        List<MeLiveInfo.Data> temList = meinfo.data;
        RvLiveRecommendAdapter.onRvonFooterClick onClick;
        // A refresh that finishes before any adapter exists falls through to the last branch,
        // which builds one.
        if (isRefresh && adapter != null) {
            dataList = temList;
            // An empty page shows the empty text and hides the list.
            if (dataList.size() <= 0) {
                tvEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }

            adapter.updateList(dataList);
            adapter.isGetAllDataOver(isLastPage);
        } else if (isLoadMore) {
            adapter.isGetAllDataOver(isLastPage);
            adapter.addFooterList(temList);
            adapter.stopFooterAnim();
            return;
        } else {
            dataList = temList;
            if (dataList.size() <= 0) {
                tvEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }

            // Builds the adapter, wires its footer, row and head click listeners, and adds the
            // scroll listener together with it.
            adapter = new RvLiveRecommendAdapter(LiveRecommendActivity.this, dataList);
            ScrollListener scrollListener = new ScrollListener();
            onClick = new FooterClickListener();
            adapter.setOnRvonFooterClick(onClick);
            InnerClickListener clickListener = new InnerClickListener();
            adapter.setOnRvInnerClickListener(clickListener);
            HeadClickListener headClickListener = new HeadClickListener();
            adapter.setonRvHeadClickListener(headClickListener);
            adapter.isGetAllDataOver(isLastPage);

            rvView.addOnScrollListener(scrollListener);
            rvView.setAdapter(adapter);
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * Created in initViews on the main thread, so messages are handled there. Code 2 stops the
     * spinner; code 14 loads the next page, or shows a toast when there is none.
     */
    private static class MainHandler extends Handler {

        private WeakReference<LiveRecommendActivity> activityRef;

        private LiveRecommendActivity activity;

        public MainHandler(LiveRecommendActivity activity) {
            activityRef = new WeakReference<>(activity);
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
                    activity.srl.setRefreshing(false);
                    break;
                case 14:
                    // nextUrl is read when the message is handled, so a footer tap on the last
                    // page only shows the toast.
                    String nextUrl = activity.nextUrl;
                    if (!TextUtils.isEmpty(nextUrl)) {
                        activity.loadData(false, true);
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
     * RecyclerView的滑动监听器
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Example: if getItemCount returns 21, message 14 is posted only when scrolling
            // settles with position 20 fully visible and isLastPage is false.
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    !isLastPage &&
                    ((LinearLayoutManager) rvView.getLayoutManager())
                            .findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                handler.sendEmptyMessage(14);
            }
        }
    }

    /**
     * 下拉刷新
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Requests page 1 again; parseData replaces the whole list with it.
            loadData(true, false);
        }
    }

    private class HeadClickListener implements RvLiveRecommendAdapter.onRvHeadClickListener {
        @Override
        public void onItemClick(int position) {
            // Looks up the row by position in dataList and passes its UserID as teachid.
            MeLiveInfo.Data data = dataList.get(position);
            Intent intent = new Intent(LiveRecommendActivity.this, TeachPageActivity.class);
            intent.putExtra("teachid", data.UserID);
            startActivity(intent);
        }
    }

    /**
     * rv的内部点击事件
     */
    private class InnerClickListener implements RvLiveRecommendAdapter.OnRvInnerClickListener {
        @Override
        public void onItemClick(int position) {
            MeLiveInfo.Data data = dataList.get(position);
            // IsLive equal to 0 opens the live room with the row's stream details; any other value
            // opens the teacher page. The teacher name falls back to UserID when TrueName is
            // empty.
            int islive = data.IsLive;
            if (islive == 0) {
                String teachName = TextUtils.isEmpty(data.TrueName) ? data.UserID : data.TrueName;
                Intent intent = new Intent(LiveRecommendActivity.this, LiveRoomActivity.class);
                intent.putExtra("liveid", String.valueOf(data.ThemeID));
                intent.putExtra("islive", data.IsLive);
                intent.putExtra("theme", data.Title);
                intent.putExtra("teachname", teachName);
                intent.putExtra("teachid", data.UserID);
                intent.putExtra("sendurl", data.InteractUrl);
                intent.putExtra("chaturl", data.PrivateChatUrl);
                startActivity(intent);
            } else {
                Intent intent = new Intent(LiveRecommendActivity.this, TeachPageActivity.class);
                intent.putExtra("teachid", data.UserID);
                startActivity(intent);
            }
        }
    }

    /**
     * footer点击事件的回调
     */
    private class FooterClickListener implements RvLiveRecommendAdapter.onRvonFooterClick {

        @Override
        public void onFooterClick() {
            // Goes through the same handler path as the scroll trigger, so the nextUrl check and
            // the isLoadingMore guard apply to footer taps too.
            handler.sendEmptyMessage(14);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops Volley from delivering this request's callbacks to a finished activity.
        if (request != null) {
            request.cancel();
        }
    }
}
