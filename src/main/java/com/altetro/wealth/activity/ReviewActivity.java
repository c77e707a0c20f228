/*
 * Shows a paged list of review items for the id passed in the launching intent, with
 * pull-to-refresh and load-more. onCreate binds the views, initViews reads the intent extras and
 * the saved login state, and loadData then fetches the first page. handleResponse parses each
 * reply with Gson, stores the next-page address, and then builds the adapter, replaces its list,
 * or appends a page. Scrolling to the last item or tapping the footer posts message 14, which
 * MessageHandler turns into a load-more request while a next-page address exists. Tapping an item
 * while logged in opens the detail screen and records the item id as read.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvReviewAdapter;
import com.altetro.wealth.bean.ReviewInfo;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReviewActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;

    /**
     * 0 selects the first list variant and title; any other value selects the second. Read from
     * the "index" extra.
     */
    private int index;
    private String commId;
    /**
     * Replaced by the parsed page on the first load and on refresh; item clicks look items up here
     * by position.
     */
    private List<ReviewInfo.Data> reviews = new ArrayList<>();
    /**
     * True when the last response carried no next-page address; the scroll listener then stops
     * asking for more.
     */
    private boolean allDataOver;
    /**
     * Prevents overlapping page loads: it is set when a page request starts and cleared in both
     * the success and the error listener.
     */
    private boolean loadingMore;
    private boolean loggedIn;
    /**
     * Address of the next page from the last response; null or empty means there are no more
     * pages.
     */
    private String nextUrl;
    private RvReviewAdapter adapter;
    private String userName;
    private MessageHandler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        initViews();
        loadData(false, false);
    }

    /**
     * Makes the same choice as the title set in initViews; the result is passed to the detail
     * screen.
     */
    private String getTopTitle() {
        return index == 0 ? "投资策略" : "投教战法";
    }

    /**
     * Always asks for page 1, and only MID differs (1 for index 0, 2 otherwise); later pages use
     * nextUrl instead.
     */
    private String buildListUrl() {
        String url = "https://app.service.example/cctv/CommDotCircle/GetCommRep?MID=1&CommID=" + commId + "&pageNumber=1";
        if (index != 0) {
            url = "https://app.service.example/cctv/CommDotCircle/GetCommRep?MID=2&CommID=" + commId + "&pageNumber=1";
        }
        Log.d("url","ReviewActivity------->"+url);
        return url;
    }

    private void initViews() {
        // index and commId must be set before buildListUrl reads them, which is why onCreate calls
        // loadData after initViews.
        index = getIntent().getIntExtra("index", 0);
        commId = getIntent().getStringExtra("commid");
        userName = SPUtil.getString(this, "user_name");
        tvTitle.setText(index == 0 ? "投资策略" : "投教战法");
        // Read once at creation, so a login made elsewhere is not seen by item clicks until the
        // activity is created again.
        loggedIn = SPUtil.getBoolean(this, "user_logined", false);
        messageHandler = new MessageHandler(this);
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new ReviewActivity.RefreshListener());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(manager);
        rvView.setFocusable(false);
        ivdLeft.setOnClickListener(this);
    }

    /**
     * loadMore chooses the address and the guard; refresh is only passed on to handleResponse. A
     * page load needs the adapter, and this holds because message 14 comes only from listeners
     * that are attached when the adapter is built.
     */
    private void loadData(boolean refresh, boolean loadMore) {
        String requestUrl;
        if (loadMore) {
            // A second page request while one is still in flight is dropped.
            if (loadingMore)
                return;
            loadingMore = true;
            adapter.startFooterAnim();
            requestUrl = nextUrl;
        } else {
            swLayout.setRefreshing(true);
            requestUrl = buildListUrl();
        }
        // The error listener stops the spinner and, for page loads, the footer animation.
        Request<JSONObject> request = new JsonObjectRequest(requestUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadMore)
                    loadingMore = false;
                handleResponse(response.toString(), refresh, loadMore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swLayout.setRefreshing(false);
                if (loadMore) {
                    loadingMore = false;
                    adapter.stopFooterAnim();
                }
            }
        });
        // The tag lets RequestQueue.cancelAll remove this screen's requests from the shared queue.
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        request.setTag("ReviewActivity");
        queue.add(request);
    }


    /**
     * Takes one of three paths. A refresh with an existing adapter replaces its list in place. A
     * page load appends the rows and returns early, so message 2 is not sent. Anything else (the
     * first load, or a refresh before any adapter exists) builds the adapter and its listeners.
     * Example: a reply whose url is empty sets allDataOver to true, and the adapter is told no
     * data remains.
     */
    private void handleResponse(String response, boolean refresh, boolean loadMore) {
        Gson parser = new Gson();
        ReviewInfo info = parser.fromJson(response, ReviewInfo.class);
        nextUrl = info.url;
        allDataOver = TextUtils.isEmpty(nextUrl);
        List<ReviewInfo.Data> data = info.data;
        if (refresh && adapter != null) {
            reviews = data;
            // An empty page shows the empty-state text in place of the list.
            if (reviews.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter.isGetAllDataOver(allDataOver);
            adapter.updateList(reviews);
        } else if (loadMore) {
            adapter.isGetAllDataOver(allDataOver);
            adapter.addFooterList(data);
            adapter.stopFooterAnim();
            return;
        } else {
            reviews = data;
            if (reviews.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            // The adapter is created only on this path, so the scroll listener below is attached
            // together with it.
            adapter = new RvReviewAdapter(this, reviews);
            adapter.setOnFooterClick(new FooterClickListener());
            adapter.setOnRvItemClickListener(new ItemClickListener());
            adapter.isGetAllDataOver(allDataOver);
            rvView.setAdapter(adapter);
            rvView.addOnScrollListener(new ReviewActivity.ScrollLoadListener());
        }
        // Message 2 clears the refresh spinner after a first load or a refresh.
        messageHandler.sendEmptyMessage(2);
    }

    /**
     * Sends a request that carries the stored user name and the item id rid; both the response and
     * any error are ignored.
     */
    private void addReply(int rid) {
        String url = "https://app.service.example/cctv/CommDotCircle/AddCommRep?UserID=" + userName + "&RID=" + rid;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivd_left) {
            finish();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes adapter != null as refresh. If the first load failed and no adapter exists, a pull
     * builds the list as a first load would.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            swLayout.setRefreshing(true);
            loadData(adapter != null, false);
        }
    }

    /**
     * Once scrolling stops, it posts message 14 if more pages remain and the last adapter position
     * is fully visible. Example: with getItemCount() at 10, a fully visible position 9 triggers
     * the load.
     */
    private class ScrollLoadListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView view, int state) {
            super.onScrollStateChanged(view, state);
            if (state == RecyclerView.SCROLL_STATE_IDLE)
                if (!allDataOver && ((LinearLayoutManager) rvView.getLayoutManager()).
                        findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1)
                    messageHandler.sendEmptyMessage(14);
        }
    }

    private class FooterClickListener implements RvReviewAdapter.OnFooterClick {
        @Override
        public void onFooter() {
            messageHandler.sendEmptyMessage(14);
        }
    }

    /**
     * Guests get only the login prompt; logged-in users open the detail screen, and the read list
     * is updated.
     */
    private class ItemClickListener implements RvReviewAdapter.OnRvItemClickListener {
        @Override
        public void OnItemClick(View v, int pos) {
            if (loggedIn) {
                ReviewInfo.Data item = reviews.get(pos);
                Intent intent = new Intent(ReviewActivity.this, DetailActivity.class);
                String topTitle = getTopTitle();
                intent.putExtra("id", String.valueOf(item.RID));
                intent.putExtra("detailUrl", item.FilePath);
                intent.putExtra("date", item.RegTime);
                intent.putExtra("title", item.MTitle);
                intent.putExtra("content", item.Abstract);
                intent.putExtra("imageUrl", item.URL);
                intent.putExtra("topTitle", topTitle);
                intent.putExtra("seecount", item.SeeCount);
                intent.putExtra("fromWhere", "stock" + index);
                startActivity(intent);
                addReply(item.RID);
                // Remember read items as a '#'-separated list of ids
                String key = "key_read_zhanfa";
                String value = SPUtil.getString(ReviewActivity.this, key, "");
                String id = String.valueOf(item.RID);
                if (!value.contains(id)) {
                    value += ("#" + id);
                    SPUtil.put(ReviewActivity.this, key, value);
                }
                // Redraws the tapped row after the read list has changed.
                adapter.refreshSingleItem(pos);
            } else
                Utils.showLoginSnackBar(ReviewActivity.this);
        }
    }

    /**
     * Created in initViews on the main thread, so messages are handled on the UI thread, where the
     * view updates below must run.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<ReviewActivity> activityRef;
        private ReviewActivity activity;

        public MessageHandler(ReviewActivity activity) {
            activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null)
                return;
            // 2: loading finished, 14: load the next page
            switch (msg.what) {
                case 2:
                    activity.swLayout.setRefreshing(false);
                    break;
                case 14:
                    // The footer click posts 14 without checking allDataOver, so the address is
                    // checked again here; an empty address shows a no-more-data toast instead.
                    if (!TextUtils.isEmpty(activity.nextUrl))
                        activity.loadData(false, true);
                    else
                        Utils.showToast(activity, "没有更多数据了");
                    break;
            }
        }
    }
}
