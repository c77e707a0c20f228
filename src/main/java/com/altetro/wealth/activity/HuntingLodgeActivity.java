/*
 * Shows a paged list of hunting records for a single date, loaded as JSON through Volley, with
 * pull-to-refresh, paging by scrolling to the end or tapping the footer, and a date picker.
 * loadData sends the request. On success the JSON goes through handleResponse and is then cached
 * under its URL; on failure, the cached copy for that URL is used if there is one. handleResponse
 * builds the adapter on the first load, replaces the list on a refresh, or appends a page, and it
 * records nextPageUrl, which is empty once everything has loaded. LodgeHandler message 11 stops
 * the refresh spinner and message 12 asks for the next page.
 */
package com.altetro.wealth.activity;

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
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvHunAdapter;
import com.altetro.wealth.bean.HunTimes;
import com.altetro.wealth.bean.HuningInfo;
import com.altetro.wealth.dialog.TimePickerDialog;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class HuntingLodgeActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.sr_follow)
    SwipeRefreshLayout srFollow;


    /**
     * Null until the first response or cached copy arrives. The refresh path checks for this
     * before using it.
     */
    private RvHunAdapter adapter;
    private List<HuningInfo.Data> items = new ArrayList<>();
    /**
     * The date picker only opens when this list has entries.
     */
    private List<HunTimes.Data> dates = new ArrayList<>();

    /**
     * The next page's URL, taken from the last response. Empty or null means there are no more
     * pages.
     */
    private String nextPageUrl;
    /**
     * A date in yyyy-MM-dd form, which becomes part of the first-page URL.
     */
    private String selectedDate;
    private boolean allDataLoaded;
    /**
     * Guards against sending a second page request while one is still pending.
     */
    private boolean loadingMore;
    /**
     * Set in onStop, recording whether a refresh or a page load was in progress, so that onStart
     * can restart it.
     */
    private boolean reloadPending;
    private boolean pagePending;

    private LodgeHandler handler;


    private void initViews() {
        ivdLeft.setOnClickListener(this);
        tvDate.setOnClickListener(this);

        // Must be created before any request, because both the response and error paths post to
        // it.
        handler = new LodgeHandler(this);

        /*
         * 通过setColorSchemeResources()方法设置SwipeRefreshLayout的滑动刷新的进度动画中的颜色
         */
        srFollow.setColorSchemeResources(R.color.green, R.color.blue);
        srFollow.setOnRefreshListener(new RefreshListener());

        /*
         * RecyclerView初始化
         */
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(layoutManager);

        /*
         * 设置日期 -- 默认是今天。
         */
        String date;

        // This format gives a four-digit year, then a two-digit month and day, joined by hyphens,
        // which matches the query parameter the endpoint receives.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        date = format.format(new Date());

        tvDate.setText(date);
        selectedDate = date;
    }

    /**
     * 加载狩猎的数据。
     *
     * @param isRefresh 数据获取后更新操作是更新还是刷新，是true则是刷新。
     * @param isAdd     获取到数据后相关操作是否是添加调用。
     */
    private void loadData(final boolean isRefresh, final boolean isAdd) {
        // isAdd picks the URL and the loading indicator. isRefresh is only passed on to
        // handleResponse.
        final String url;
        if (isAdd) {
            // A page request made while another is still pending is dropped.
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            //显示底部加载view
            adapter.startFooterAnim();
            url = nextPageUrl;
        } else {
            //显示顶部加载view
            srFollow.setRefreshing(true);
            // A refresh or first load always fetches the first page for the selected date.
            url = "https://app-server.example/cctv/AppInterface/GetHandicapHuntings?date=" + selectedDate;
        }
        // The full URL is the cache key, so each date and each page has its own cache entry.
        final String cacheKey = url;

        RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);

        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Clearing the flag before handling lets the next page be requested straight after
                // this one.
                if (isAdd) {
                    loadingMore = false;
                }
                //刷新listView的数据
                handleResponse(response.toString(), isRefresh, isAdd);
                CacheUtil.saveCacheInfo(HuntingLodgeActivity.this, cacheKey, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(HuntingLodgeActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
                if (isAdd) {
                    loadingMore = false;
                }

                // On failure, the last saved response for the same URL is shown, using the same
                // refresh and append flags.
                String cacheInfo = CacheUtil.readCacheInfo(HuntingLodgeActivity.this,
                        cacheKey);
                if (!TextUtils.isEmpty(cacheInfo)) {
                    // 刷新listView的数据
                    handleResponse(cacheInfo, isRefresh, isAdd);
                } else if (isAdd) {
                    // With no cached copy for a page request, the footer animation is just
                    // stopped.
                    adapter.stopFooterAnim();
                }
                // The spinner is told to stop whether or not a cached copy was found.
                handler.sendEmptyMessage(11);
            }
        });
        // The tag lets onStop cancel every request from this screen at once.
        request.setTag("HuntingLodge");
        queue.add(request);
    }

    /**
     * Parses the response into a HuningInfo and takes one of three branches: replace the list,
     * append a page, or build the adapter for the first time.
     */
    private void handleResponse(String response, boolean isRefresh, boolean isAdd) {
        Gson gson = new Gson();
        HuningInfo info = gson.fromJson(response, HuningInfo.class);
        List<HuningInfo.Data> data;
        nextPageUrl = info.url;
        // True when the response's next-page URL is null or empty. The adapter uses this to show
        // its end-of-data state.
        allDataLoaded = TextUtils.isEmpty(nextPageUrl);
        data = info.data;
        // 如果请求到的页面的URL为空，则说明全部数据已经加载完毕了。
        if (isRefresh && adapter != null) {
            items = data;
            tvCount.setText(items.size() + "");
            adapter.isGetAllDataOver(allDataLoaded);
            adapter.updateList(items);
        } else if (isAdd) {
            adapter.isGetAllDataOver(allDataLoaded);
            adapter.addFooterList(data);
            adapter.stopFooterAnim();
            return;
        } else {
            items = data;
            tvCount.setText(items.size() + "");

            adapter = new RvHunAdapter(this, items);
            adapter.setOnRvItemAllListener(new ItemEventListener());
            adapter.isGetAllDataOver(allDataLoaded);
            rvView.setAdapter(adapter);
            rvView.addOnScrollListener(new ScrollPagingListener());
        }
        handler.sendEmptyMessage(11);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivd_left:
                finish();
                break;
            case R.id.tv_date:
                // The picker lists the Date value of each entry. Picking a date updates the label
                // and reloads the first page as a refresh.
                if (dates.size() > 0) {
                    ArrayList<String> dateList = new ArrayList<>();
                    for (HunTimes.Data date : dates) {
                        dateList.add(date.Date);
                    }
                    TimePickerDialog dialog = new TimePickerDialog(this, dateList);
                    dialog.setupWindow2();
                    dialog.show();
                    dialog.setListener(new TimePickerDialog.OnPickListener() {
                        @Override
                        public void onPicked(String date) {
                            tvDate.setText(date);
                            selectedDate = date;
                            loadData(true, false);
                        }
                    });
                } else {
                    Toast.makeText(this, "暂无日期可供选择。", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunting_lodge);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);

        // The views and the handler must be set up before the first load, because loadData uses
        // srFollow and the callbacks use the handler.
        initViews();

        // 获取数据
        loadData(false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued messages, so that 11 and 12 do not act after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A pending refresh wins over a pending page load. It runs as a refresh only if an adapter
        // already exists; otherwise it builds one.
        if (reloadPending) {
            reloadPending = false;
            pagePending = false;
            loadData(adapter != null, false);
        } else if (pagePending) {
            pagePending = false;
            loadData(false, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Volley does not deliver responses for cancelled requests, so whatever was in flight is
        // recorded here to be resent in onStart.
        VolleyQueueHolder.cancelAll("HuntingLodge");
        reloadPending = srFollow.isRefreshing();
        pagePending = loadingMore;
        // Cleared so that the guard in loadData does not block the page request that onStart
        // resends.
        loadingMore = false;
    }


    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadData(true, false);
        }
    }

    private class ScrollPagingListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Only asks for more data once scrolling stops and the last response said more pages
            // exist.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !allDataLoaded) {
                //当前显示的item是最后一个item
                LinearLayoutManager lm = (LinearLayoutManager) rvView.getLayoutManager();
                int position = lm.findLastCompletelyVisibleItemPosition();
                // For example, with getItemCount 21, a next-page request is made only when item 20
                // is fully visible.
                if (position == adapter.getItemCount() - 1) {
                    //当前是停止滑动状态、表明该界面还有数据、当前已经向下滑倒最后一个Item的位置
                    handler.sendEmptyMessage(12);
                }
            }
        }
    }

    private static class LodgeHandler extends Handler {
        private HuntingLodgeActivity activity;
        private WeakReference<HuntingLodgeActivity> activityRef;

        public LodgeHandler(HuntingLodgeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.activity = this.activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }

            // Message 11 stops the refresh spinner. Message 12 loads the next page if a URL is
            // known, or shows a no-more-data toast otherwise.
            switch (msg.what) {
                case 11:
                    activity.srFollow.setRefreshing(false);
                    break;
                case 12:
                    // nextPageUrl is checked again when the message is handled, because a response
                    // may have changed it after the message was sent.
                    if (!TextUtils.isEmpty(activity.nextPageUrl)) {
                        activity.loadData(false, true);
                    } else {
                        Utils.showToast(activity, "没有更多数据了");
                    }
                    break;
            }
        }
    }

    private class ItemEventListener implements FooterItemListener {

        @Override
        public void onFooterClick() {
            // Tapping the footer goes through message 12, the same way as reaching the end by
            // scrolling. The other callbacks do nothing.
            handler.sendEmptyMessage(12);
        }

        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public void onItemLongPress(View v, int position, boolean isLongClick) {

        }

        @Override
        public void onPositionChanged(int position) {

        }

        @Override
        public void onPositionSelected(int position) {

        }
    }

}
