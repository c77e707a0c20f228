/*
 * Shows a paged list of either the users the given user follows or that user's fans, chosen by the
 * "index" extra and fetched with Volley. onCreate binds the views, initViews reads the extras and
 * wires the list, and loadData(false, false) fetches page 1, whose response handleResponse turns
 * into the adapter. After that, pull-to-refresh reloads page 1. Scrolling to the end of the list
 * posts message 12 to ActivityHandler, which fetches the page at nextUrl. Each successful response
 * is cached under its URL, and a failed request falls back to that cached copy.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFollowAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.Attention;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @description 关注与粉丝
 */

public class FansActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.tvd_top_title)
    TextView tvdTopTitle;
    @BindView(R.id.tv_fol_empty)
    TextView tvFolEmpty;
    @BindView(R.id.rv_follow)
    RecyclerView rvFollow;
    @BindView(R.id.sr_follow)
    SwipeRefreshLayout srFollow;

    /**
     * Receives message 11, which stops the refresh spinner, and message 12, which starts a
     * load-more.
     */
    private ActivityHandler handler;
    /**
     * 0 lists followed users and 1 lists fans. Any other value loads the followed list but sets no
     * title.
     */
    private int tabIndex;
    private String userId;
    private List<Attention.Data> dataList = new ArrayList<>();
    private MyFollowAdapter adapter;
    /**
     * Next-page URL taken from the latest response; it is empty or null when the server has no
     * further page.
     */
    private String nextUrl;
    private boolean allDataLoaded;
    /**
     * Set while a load-more request is in flight, so repeated scroll events start only one
     * request.
     */
    private boolean loadingMore;

    /**
     * Always builds page 1; later pages come from the URL the server returns in each response.
     * Example: tabIndex 1 with userId "42" gives GetFans?UserID=42&pagenum=1.
     */
    private String buildRequestUrl() {
        String request;
        String attion = "https://app-server.example/cctv/AppInterface/GetAttention?UserID=" + userId + "&pagenum=1";
        String fans = "https://app-server.example/cctv/AppInterface/GetFans?UserID=" + userId + "&pagenum=1";
        if (tabIndex == 1) {
            request = fans;
        } else {
            request = attion;
        }
        return request;
    }

    private void initViews() {
        handler = new ActivityHandler(this);

        // A missing "index" becomes 0, the followed list. A missing "userid" stays null, and
        // string concatenation puts the text "null" into the URL.
        tabIndex = getIntent().getIntExtra("index", 0);
        userId = getIntent().getStringExtra("userid");

        switch (tabIndex) {
            case 0:
                tvdTopTitle.setText("我的关注");
                break;

            case 1:
                tvdTopTitle.setText("我的粉丝");
                break;
        }

        // The anonymous listener set further down replaces this one, so tapping the back icon
        // finishes the activity.
        ivdLeft.setOnClickListener(this);

        srFollow.setColorSchemeResources(R.color.green, R.color.blue);
        srFollow.setOnRefreshListener(new RefreshListener());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvFollow.setHasFixedSize(true);
        rvFollow.setLayoutManager(manager);

        ivdLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * refresh reloads page 1 into the existing adapter, or builds it when none exists yet. loadMore
     * appends the page at nextUrl. With both false, the first load builds the adapter, so it must
     * run before any load-more.
     */
    private void loadData(final boolean refresh, final boolean loadMore) {
        String url;
        if (loadMore) {
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            // Needs the adapter built by the first load. Load-more is only triggered through the
            // scroll listener, which that same branch attaches.
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            srFollow.setRefreshing(true);
            url = buildRequestUrl();
        }
        // Final copy so the callbacks can use this exact URL as the cache key.
        final String requestUrl = url;

        RequestQueue rq = VolleyQueueHolder.getRequestQueue(FansActivity.this);

        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before parsing, so a later scroll can request the next page.
                if (loadMore) {
                    loadingMore = false;
                }
                // The raw JSON is parsed and also stored under the request URL, so a later failed
                // request for the same page can be served from the cache.
                String result = response.toString();
                handleResponse(result, refresh, loadMore);
                //缓存获取到的数据
                CacheUtil.saveCacheInfo(FansActivity.this, requestUrl, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadMore) {
                    loadingMore = false;
                }
                Toast.makeText(FansActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
                // Offline fallback: a cached copy for this exact URL is handled as if it had just
                // arrived, so the last good data for that page is still shown.
                String result = CacheUtil.readCacheInfo(FansActivity.this, requestUrl);
                if (!TextUtils.isEmpty(result)) {
                    handleResponse(result, refresh, loadMore);
                } else if (loadMore) {
                    adapter.stopFooterAnim();
                }
                // Stops the refresh spinner after every failure, whether or not a cached copy was
                // found.
                handler.sendEmptyMessage(11);
            }
        });
        request.setTag("FansActivity");
        rq.add(request);
    }

    private void handleResponse(String result, boolean refresh, boolean loadMore) {
        Attention attention = new Gson().fromJson(result, Attention.class);
        // An empty url marks the last page. The flag stops the scroll listener from asking for
        // more and tells the adapter that all data is loaded.
        nextUrl = attention.url;
        allDataLoaded = TextUtils.isEmpty(attention.url);
        List<Attention.Data> attentionDatas = attention.data;
        // A refresh with an existing adapter swaps the list in place. A refresh before any adapter
        // exists falls through to the creation branch below.
        if (refresh && adapter != null) {
            dataList = attentionDatas;

            adapter.isGetAllDataOver(allDataLoaded);
            if (dataList.size() <= 0) {
                tvFolEmpty.setVisibility(View.VISIBLE);
                rvFollow.setVisibility(View.GONE);
            } else {
                tvFolEmpty.setVisibility(View.GONE);
                rvFollow.setVisibility(View.VISIBLE);
            }
            adapter.updateList(dataList);
        } else {
            // Appends the page to the adapter without touching dataList. It returns before message
            // 11 because a load-more never shows the refresh spinner.
            if (loadMore) {
                adapter.isGetAllDataOver(allDataLoaded);
                adapter.addFooterList(attentionDatas);
                adapter.stopFooterAnim();
                return;
            } else {
                dataList = attentionDatas;
                if (dataList.size() <= 0) {
                    tvFolEmpty.setVisibility(View.VISIBLE);
                    rvFollow.setVisibility(View.GONE);
                } else {
                    tvFolEmpty.setVisibility(View.GONE);
                    rvFollow.setVisibility(View.VISIBLE);
                }
                // First load, or a refresh before any adapter exists: creates the adapter and
                // attaches the scroll listener, so the load-more path depends on this branch.
                adapter = new MyFollowAdapter(FansActivity.this, dataList, tabIndex);
                adapter.setOnRvItemClickListener(new ItemClickListener());
                adapter.isGetAllDataOver(allDataLoaded);
                rvFollow.setAdapter(adapter);
                rvFollow.addOnScrollListener(new ScrollListener());
            }
        }
        handler.sendEmptyMessage(11);
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadData(true, false);
        }
    }

    private class ItemClickListener implements MyFollowAdapter.OnRvItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            Attention.Data data = dataList.get(position);
            int type = SPUtil.getInt(FansActivity.this, "UserType");
            // An entry whose own UserType parses to 2 or more opens TeachPageActivity. A
            // non-numeric UserType throws NumberFormatException here.
            if (Integer.parseInt(data.UserType) >=2) {
                Intent intent = new Intent(FansActivity.this, TeachPageActivity.class);

                // On the followed tab the other person is AttentionUserID; on the fans tab it is
                // UserID.
                if (tabIndex == 0) {
                    intent.putExtra("teachid", data.AttentionUserID);
                } else if (tabIndex == 1) {
                    intent.putExtra("teachid", data.UserID);
                }
                startActivityForResult(intent,7);
            }else
            if (type < 2) {
                return;
            } else {
                Intent intent = new Intent(FansActivity.this, TaPageActivity.class);
                if (tabIndex == 0) {
                    intent.putExtra("userid", data.AttentionUserID);
                    intent.putExtra("roleid", data.RoleID);
                } else if (tabIndex == 1) {
                    intent.putExtra("userid", data.UserID);
                    intent.putExtra("roleid", data.RoleID);
                }
                startActivityForResult(intent,7);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 covers both profile screens. The "is_page" flag is cleared before
        // reloading, so each time it is set it triggers one refresh.
        if (requestCode == 7) {
            boolean isPage = SPUtil.getBoolean(this, "is_page", false);
            if (isPage) {
                SPUtil.put(this, "is_page", false);
                loadData(true, false);
            }
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Example: with 20 items in the adapter, message 12 is sent only when item 19 is fully
            // visible after scrolling stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !allDataLoaded) {
                LinearLayoutManager manager = (LinearLayoutManager) rvFollow.getLayoutManager();
                int lastPosition = manager.findLastCompletelyVisibleItemPosition();
                if (lastPosition == adapter.getItemCount() - 1) {
                    handler.sendEmptyMessage(12);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        ButterKnife.bind(this);

        Utils.setStatusBar(this);
        initViews();
        // The first load passes both flags as false, which creates the adapter and attaches the
        // scroll listener.
        loadData(false, false);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Volley delivers no callback for cancelled requests. Resetting loadingMore here keeps
        // load-more from staying blocked when the activity is shown again.
        VolleyQueueHolder.cancelAll("FansActivity");
        loadingMore = false;
    }

    /**
     * Created in initViews on the thread running onCreate, so its messages are handled there and
     * may update views.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<FansActivity> activityRef;
        private FansActivity activity;

        public ActivityHandler(FansActivity activity) {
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
                case 11:
                    activity.srFollow.setRefreshing(false);
                    break;

                case 12:
                    // nextUrl is checked again when the message is handled. If it is empty, the
                    // user gets a toast instead of a request.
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
