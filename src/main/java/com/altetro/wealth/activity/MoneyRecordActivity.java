/*
 * Shows the signed-in user's records in a pull-to-refresh RecyclerView, loading the first page
 * from a fixed endpoint and later pages from the URL each response carries. requestRecords sends a
 * Volley request whose URL is also its cache key. On success the JSON is handled and then cached;
 * on failure the cached copy for that URL is replayed through the same handleResponse.
 * handleResponse builds the adapter on the first load, swaps data on refresh and appends on
 * load-more. MoneyRecordHandler stops the spinner (11) and starts the next page (12), and
 * onRestart reissues requests that onStop cancelled, based on the spinner and loadingMore state.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvMoneyRecordAdapter;
import com.altetro.wealth.bean.HunTimes;
import com.altetro.wealth.bean.MyRecordInfo;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Implements OnClickListener itself so the back arrow and the month row share one onClick switch.
 */
public class MoneyRecordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so they are null until then
     * and initView must run after binding.
     */
    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.relat_money)
    RelativeLayout relatMoney;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.title)
    TextView title;

    /**
     * Created in initView; posts UI work back to the main thread and has its pending messages
     * dropped in onDestroy.
     */
    private MoneyRecordHandler handler;
    /**
     * Only read by onClick, where an empty list makes the month row show a toast instead of doing
     * anything else.
     */
    private List<HunTimes.Data> timeList = new ArrayList<>();
    /**
     * Read from shared preferences under "user_name" and appended as-is to the first-page URL.
     */
    private String userName;
    private RvMoneyRecordAdapter adapter;
    /**
     * Next-page URL from the last handled response; a missing or empty value means no further
     * pages and also sets noMoreData.
     */
    private String nextUrl;
    private boolean noMoreData;
    /**
     * True from the start of a load-more until its response or error arrives; a request cancelled
     * in onStop gets no callback, so the flag stays true and onRestart uses it to reissue the
     * page.
     */
    private boolean loadingMore;
    /**
     * The list handed to the adapter; replaced wholesale on first load and refresh, not on
     * load-more.
     */
    private List<MyRecordInfo.Data> records = new ArrayList<>();
    /**
     * Intent extra that only picks the title: empty or absent selects the first title text, any
     * other value the second.
     */
    private String where;

    /**
     * Creates the handler that handleResponse and the error path send to, so it must run before
     * the first request.
     */
    private void initView() {
        handler = new MoneyRecordHandler(this);
        userName = SPUtil.getString(this, "user_name");
        where = this.getIntent().getStringExtra("where");
        if (TextUtils.isEmpty(where)) {
            title.setText("我的记录");
        } else {
            title.setText("我的打赏");
        }
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new MoneyRefreshListener());
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(mgr);
        //当前年月
        String tm = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        // Shows the current month as a four-digit year, a dash and a two-digit month.
        tvMonth.setText(tm);
        ivdLeft.setOnClickListener(this);
        relatMoney.setOnClickListener(this);
    }

    /**
     * Three modes: (false,false) is the first load and creates the adapter, (true,false) is a
     * refresh that swaps the data, and (false,true) appends a page. The load-more mode calls the
     * adapter, so it needs a prior successful first load; a refresh before that acts as a first load.
     */
    private void requestRecords(final boolean isRefresh, final boolean isLoadMore) {
        String url = null;
        // Load-more reuses nextUrl and starts the footer animation; this branch does not check
        // loadingMore, so handler case 12 is what prevents overlapping page requests.
        if (isLoadMore) {
            adapter.startFooterAnim();
            loadingMore = true;
            url = nextUrl;
        } else {
            // First load and refresh show the spinner; it is turned off by message 11 from
            // handleResponse or from the error path.
            swLayout.setRefreshing(true);
            url = "https://app-server.example/cctv/CommDotCircle/GetUIDPTRecords?UserID=" + userName ;
        }
        // The request URL doubles as the cache key, so the first page and each later page are
        // stored and replayed separately; the page fetched from nextUrl X is cached under X alone.
        final String cacheKey = url;
        Request<JSONObject> request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (isLoadMore) {
                            loadingMore = false;
                        }
                        // Handling runs before caching, so a body that Gson fails to parse throws
                        // before it is stored.
                        handleResponse(response.toString(), isRefresh, isLoadMore);
                        CacheUtil.saveCacheInfo(MoneyRecordActivity.this, cacheKey, response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MoneyRecordActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
                        if (isLoadMore) {
                            loadingMore = false;
                        }
                        //数据缓存
                        String cache = CacheUtil.readCacheInfo(MoneyRecordActivity.this, cacheKey);
                        // Replays the last good body for this same URL through handleResponse, so
                        // offline the list shows cached rows and nextUrl comes from that cached
                        // page.
                        if(!TextUtils.isEmpty(cache)){
                            handleResponse(cache, isRefresh, isLoadMore);
                        }
                        // Stops the spinner even when no cache exists; after a cached replay this
                        // is a second message 11, and setRefreshing(false) twice has the same
                        // effect as once.
                        handler.sendEmptyMessage(11);
                    }
                });
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(this);
        // The tag lets onStop cancel every request this screen queued.
        request.setTag("MoneyRecordActivity");
        requestQueue.add(request);
    }

    /**
     * Parses the JSON into MyRecordInfo and picks a branch from the flags; a refresh that arrives
     * before any adapter exists falls through to the last branch and acts as a first load.
     */
    private void handleResponse(String cacheData, final boolean isRefresh, final boolean isLoadMore) {
        MyRecordInfo recordInfo = new Gson().fromJson(cacheData, MyRecordInfo.class);
        nextUrl = recordInfo.url;
        noMoreData = TextUtils.isEmpty(nextUrl);
        List<MyRecordInfo.Data> sevList = recordInfo.data;
        if (isRefresh && adapter != null) {
            records = sevList;
            // Zero rows show the empty-state text and hide rvView; one or more rows do the
            // reverse.
            if (records.size() > 0) {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            } else {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }
            adapter.isGetAllDataOver(noMoreData);
            adapter.updateList(records);
        } else if (isLoadMore) {
            adapter.isGetAllDataOver(noMoreData);
            adapter.addFooterList(sevList);
            adapter.stopFooterAnim();
            return;
        } else {
            records = sevList;
            if (records.size() > 0) {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            } else {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }
            // Only this branch creates the adapter and attaches the scroll listener, so refresh
            // and load-more both depend on a first load having reached here.
            adapter = new RvMoneyRecordAdapter(this, records);
            adapter.setOnRvItemAllListener(new MoneyItemListener());
            adapter.isGetAllDataOver(noMoreData);
            rvView.setAdapter(adapter);
            rvView.addOnScrollListener(new MoneyScrollListener());
        }
        // Stops the spinner for first load and refresh.
        handler.sendEmptyMessage(11);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivd_left:
                finish();
                break;
            case R.id.relat_money:
                // With no dates available the user gets a toast; with entries this branch does
                // nothing further.
                if (timeList.size() <= 0) {
                    Toast.makeText(MoneyRecordActivity.this,"暂无日期可供选择。",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    class MoneyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Always asks for a refresh; with no adapter yet, handleResponse treats it as a first
            // load.
            requestRecords(true, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_record);
        ButterKnife.bind(this);
        Utils.setStatusBar(MoneyRecordActivity.this);
        initView();
        // Runs after initView so the handler and bound views exist when callbacks arrive.
        requestRecords(false, false);
    }

    /**
     * Registered on the adapter, but every callback is empty, so taps, long presses and footer
     * clicks on this list have no effect.
     */
    private class MoneyItemListener implements FooterItemListener {
        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public void onItemLongPress(View view, int position, boolean isFooter) {

        }

        @Override
        public void onFooterClick() {

        }

        @Override
        public void onPositionChanged(int position) {

        }

        @Override
        public void onPositionSelected(int position) {

        }
    }

    private class MoneyScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Asks for the next page only when scrolling has stopped, more pages exist and the
            // last adapter item is fully visible; with 11 items it fires once position 10 is
            // completely on screen.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !noMoreData
                    && ((LinearLayoutManager) rvView.getLayoutManager()).findLastCompletelyVisibleItemPosition()
                    == (adapter.getItemCount() - 1)) {
                // Routed through the handler so case 12 can skip the request while another page is
                // still loading.
                handler.sendEmptyMessage(12);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending 11 and 12 messages so none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels in-flight requests by this tag when the screen stops, so no callbacks touch the
        // UI afterwards. Requests that were dropped are issued again when the screen restarts.
        VolleyQueueHolder.cancelAll("MoneyRecordActivity");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A spinner still showing means a first-page or refresh request was cancelled in onStop
        // before it answered; it is sent again as a refresh if the adapter exists, otherwise as a
        // first load.
        if (swLayout.isRefreshing()) {
            requestRecords(adapter != null, false);
        }
        // The cancelled request was a page load, so the same nextUrl is requested again.
        if (loadingMore) {
            requestRecords(false, true);
        }
    }

    /**
     * Runs on the main thread: 11 stops the refresh spinner and 12 asks for the next page.
     */
    private static class MoneyRecordHandler extends Handler {

        private WeakReference<MoneyRecordActivity> activityRef;
        private MoneyRecordActivity activity;

        public MoneyRecordHandler(MoneyRecordActivity activity) {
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
                case 11:
                    activity.swLayout.setRefreshing(false);
                    break;
                case 12:
                    // An empty nextUrl means the last page was reached, so only a toast appears;
                    // otherwise a page is requested unless one is already loading.
                    if (TextUtils.isEmpty(activity.nextUrl)) {
                        Utils.showToast(activity, "没有更多数据了");
                    } else if (!activity.loadingMore) {
                        activity.requestRecords(false, true);
                    }
                    break;
            }
        }
    }
}
