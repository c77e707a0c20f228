/*
 * Shows a paged ranking list for the teacher id passed in the "teachid" extra, fetched as JSON
 * with Volley and parsed with Gson. onCreate binds the views and sends the first request.
 * parseResponse builds the adapter on the first reply, replaces its list on a pull-to-refresh and
 * appends to it on a load-more. Each reply's url field is kept in nextUrl as the next page, and an
 * empty one sets noMoreData. Reaching the bottom of the list and tapping the footer both post
 * message 12 to the handler, which requests nextUrl, while message 11 stops the refresh spinner;
 * isLoadingMore allows only one load-more request at a time.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvRankingRecordAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.RanKingRecord;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 排行榜记录界面
 */
public class RanKingRecordActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.iv_money)
    ImageView ivMoney;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    /**
     * Null until the first reply is parsed; the load-more path and the scroll listener use it, and
     * both are only wired up after parseResponse has built it.
     */
    private RvRankingRecordAdapter adapter;
    private RankingMessageHandler handler;
    private String teachId;
    private List<RanKingRecord.Data> records = new ArrayList<>();
    private boolean isLoggedIn;
    /**
     * True when the last reply had no next-page url; the scroll listener checks it before asking
     * for more.
     */
    private boolean noMoreData;
    /**
     * Next-page address taken from the last reply and requested as is by load-more.
     */
    private String nextUrl;
    /**
     * Keeps repeated idle-scroll events or footer taps from queuing duplicate page requests; it is
     * cleared on reply, on error and in onStop.
     */
    private boolean isLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_record);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        initViews();
        requestData(false, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //取消本Activity所有请求
        VolleyQueueHolder.cancelAll("RanKingRecordActivity");
        // Volley delivers neither a response nor an error for a cancelled request, so without this
        // reset load-more would stay blocked after the user comes back.
        isLoadingMore = false;
    }

    private void initViews() {
        handler = new RankingMessageHandler(RanKingRecordActivity.this);
        Intent intent = getIntent();
        teachId = intent.getStringExtra("teachid");
        // Login state is read once here, so onClick's wallet check does not see a login made while
        // this screen stays open.
        isLoggedIn = SPUtil.getBoolean(this, "user_logined", false);
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RankingRefreshListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(layoutManager);
        rvView.setFocusable(false);
        ivdLeft.setOnClickListener(this);
        ivMoney.setOnClickListener(this);
    }

    //刷新监听类
    private class RankingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            swLayout.setRefreshing(true);
            // With no adapter yet (the first load failed), this runs as a first load, so
            // parseResponse builds the adapter instead of updating a missing one.
            requestData(adapter != null, false);
        }
    }

    /**
     * isRefresh chooses between updating the existing adapter and building a new one; isLoadMore
     * requests nextUrl and appends the result; both false is the first load.
     */
    private void requestData(final boolean isRefresh, final boolean isLoadMore) {
        String url;
        if (isLoadMore) {
            if (isLoadingMore) return;
            isLoadingMore = true;
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            swLayout.setRefreshing(true);
            // The first page always comes from the fixed ranking address plus the teacher id;
            // later pages use the url the server supplies.
            url = "https://api-one.example/cctv/CommDotCircle/GetTeaPTByUIDRank?TeaID=" + teachId;
        }
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseResponse(response.toString(), isRefresh, isLoadMore);
            }
        }, new Response.ErrorListener() {
            // On error the refresh spinner and the footer animation are stopped so the user can
            // pull again or tap the footer.
            @Override
            public void onErrorResponse(VolleyError error) {
                swLayout.setRefreshing(false);
                if (isLoadMore) {
                    isLoadingMore = false;
                    adapter.stopFooterAnim();
                }
            }
        });
        // The tag lets onStop cancel every request this screen has started.
        request.setTag("RanKingRecordActivity");
        queue.add(request);
    }

    private void parseResponse(String jsonStr, boolean isRefresh, boolean isLoadMore) {
        //解析服务器返回的json数据
        RanKingRecord rankingRecord = new Gson().fromJson(jsonStr, RanKingRecord.class);
        nextUrl = rankingRecord.url;
        // For example, a reply whose url is missing or "" sets noMoreData, tells the footer that
        // all data is loaded, and stops the scroll listener from asking for more.
        noMoreData = TextUtils.isEmpty(nextUrl);
        List<RanKingRecord.Data> dataList = rankingRecord.data;
        if (isRefresh && adapter != null) {
            records = dataList;
            if (dataList.size() > 0) {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            } else {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }
            adapter.updateList(records);
            adapter.isGetAllDataOver(noMoreData);
        } else {
            // Load-more appends the page and returns before message 11 is sent, because that path
            // never started the refresh spinner.
            if (isLoadMore) {
                adapter.isGetAllDataOver(noMoreData);
                adapter.addFooterList(dataList);
                adapter.stopFooterAnim();
                isLoadingMore = false;
                return;
            }
            records = dataList;
            adapter = new RvRankingRecordAdapter(this, dataList);
            if (records.size() > 0) {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            } else {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }
            // The scroll and footer listeners are attached only here, once the adapter exists,
            // because both lead to the load-more path, which calls into the adapter.
            RecyclerView.OnScrollListener loadMoreListener = new RankingLoadMoreListener();
            FooterItemEventListener itemListener = new RankingItemListener();
            adapter.isGetAllDataOver(noMoreData);
            rvView.addOnScrollListener(loadMoreListener);
            adapter.setOnItemClickListener(itemListener);
            rvView.setAdapter(adapter);
        }
        // Message 11 stops the spinner for the first load and for refreshes.
        handler.sendEmptyMessage(11);
    }

    private class RankingItemListener implements FooterItemEventListener {

        @Override
        public void onPositionChanged(int position) {

        }

        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public void onPositionSelected(int position) {

        }

        @Override
        public void onItemLongPress(View v, int position, boolean isDownOrMove) {

        }

        @Override
        public void onFooterClick() {
            //点击底部FooterView,再次去下载数据
            handler.sendEmptyMessage(12);
        }
    }

    /**
     * Message 11 stops the refresh spinner; message 12 fetches the next page when nextUrl is set
     * and otherwise shows a no-more-data toast.
     */
    private static class RankingMessageHandler extends Handler {
        private WeakReference<RanKingRecordActivity> activityRef;
        private RanKingRecordActivity activity;

        public RankingMessageHandler(RanKingRecordActivity activity) {
            activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) return;
            switch (msg.what) {
                case 11:
                    //停止下拉刷新动画
                    activity.swLayout.setRefreshing(false);
                    break;
                case 12:
                    //上拉加载更多
                    if (!TextUtils.isEmpty(activity.nextUrl)) {
                        activity.requestData(false, true);
                    } else {
                        Utils.showToast(activity, "没有更多数据了");
                    }
                    break;
            }
        }
    }

    //如果滑动到了RecyclerView底部，再次下载数据
    private class RankingLoadMoreListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvView.getLayoutManager();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // The last adapter position is the footer, as the note below says; for example,
                // with itemCount 21 the request fires only once position 20 is fully on screen.
                if (lastCompletelyVisibleItemPosition == adapter.getItemCount() - 1) {
                    //底部FooterView正好可见,去下载数据
                    handler.sendEmptyMessage(12);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivd_left:
                finish();
                break;

            case R.id.iv_money://查看钱包
                // Logged-in users open the wallet record screen; anyone else gets the login
                // snackbar.
                if (isLoggedIn) {
                    startActivity(new Intent(this, MoneyRecordActivity.class));
                } else {
                    Utils.showLoginSnackBar(this);
                }
                break;
        }
    }

}
