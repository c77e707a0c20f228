/*
 * Shows a paged list of circles with pull-to-refresh and load-more, and opens a detail screen when
 * a logged-in user taps an item. loadList asks for page 1, or for the nextUrl from the last
 * response. Each response body is cached under its URL, and on a network error the cached body is
 * used instead. handleResponse parses the body and creates the adapter, replaces its list on
 * refresh, or appends a page. RefreshHandler message 2 stops the refresh spinner and message 14
 * loads the next page; both the scroll-to-end listener and the footer tap send 14.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvVipNearAdapter;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.VipPersonInfo;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VipNearActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.relat_entity)
    RelativeLayout relatEntity;
    @BindView(R.id.relat_vip)
    RelativeLayout relatVip;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.sr_layout)
    SwipeRefreshLayout srLayout;

    /**
     * Replaced by the parsed list on the first load and on refresh; onItemClick reads items from
     * it by adapter position.
     */
    private List<VipPersonInfo.Data> dataList = new ArrayList<>();
    private RvVipNearAdapter adapter;
    private RefreshHandler handler;
    private String userName;
    /**
     * Taken from the url field of each response; an empty or null value means there are no further
     * pages.
     */
    private String nextUrl;
    private boolean allDataOver;
    /**
     * Prevents a second load-more request while one is in flight. It is reset on response, on
     * error, and in onStop.
     */
    private boolean loadingMore;
    /**
     * Read once in initViews, so logging in or out elsewhere is not seen until the activity is
     * created again.
     */
    private boolean logined;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_near);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        initViews();
        // A first load with both flags false takes the branch of handleResponse that creates the
        // adapter.
        loadList(false, false);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        handler = new RefreshHandler(this);
        userName = SPUtil.getString(this, "user_name");
        logined = SPUtil.getBoolean(this, "user_logined", false);
        srLayout.setColorSchemeResources(R.color.blue, R.color.green);
        srLayout.setOnRefreshListener(new RefreshListener());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(manager);
        ivdLeft.setOnClickListener(this);
        relatVip.setVisibility(View.VISIBLE);
    }

    private void loadList(final boolean refresh, final boolean loadMore) {
        String url;
        // The load-more path calls adapter.startFooterAnim, so it needs an adapter. It is only
        // reached through message 14, and only the scroll and footer listeners send that, after
        // the adapter has been created.
        if (loadMore) {
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            srLayout.setRefreshing(true);
            url = buildListUrl();
        }
        //使用本地缓存数据
        final String cacheKey = url;
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadMore) {
                    loadingMore = false;
                }
                handleResponse(response.toString(), refresh, loadMore);
                //缓存本地
                CacheUtil.saveCacheInfo(VipNearActivity.this, cacheKey, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is stopped on every error, even when there is no cached body to
                // show.
                handler.sendEmptyMessage(2);
                if (loadMore) {
                    loadingMore = false;
                }
                Toast.makeText(VipNearActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
                // Cached data goes through the same handleResponse branch as live data. If a first
                // load fails and the cache is empty, the adapter stays null until a later
                // successful load creates it.
                String cacheDate = CacheUtil.readCacheInfo(VipNearActivity.this, cacheKey);
                if (!TextUtils.isEmpty(cacheDate)) {
                    handleResponse(cacheDate, refresh, loadMore);
                }
            }
        });
        // The tag lets onStop cancel every request this screen still has pending.
        objectRequest.setTag("VipNearActivity");
        VolleyQueueHolder.getRequestQueue(this).add(objectRequest);
    }

    /**
     * Prefers the stored t_user_name when it is non-empty and otherwise uses userName. It always
     * asks for pagenum=1; later pages use the URL the server returns.
     */
    private String buildListUrl() {
        String t_user_name = SPUtil.getString(this, "t_user_name", "");
        String url;

        if (!TextUtils.isEmpty(t_user_name)) {
            url = "https://api.app.example/cctv/CommDotCircle/GetCommList?" + "UserID=" + t_user_name + "&pagenum=1";
        } else {
            url = "https://api.app.example/cctv/CommDotCircle/GetCommList?"+"UserID=" + userName + "&pagenum=1";
        }
        return url;
    }

    private void handleResponse(String response, boolean refresh, boolean loadMore) {
        Gson parser = new Gson();
        VipPersonInfo vipPersonInfo = parser.fromJson(response, VipPersonInfo.class);
        nextUrl = vipPersonInfo.url;
        // For example, a response whose url is "" or missing sets allDataOver to true, which stops
        // the scroll listener from asking for more.
        allDataOver = TextUtils.isEmpty(nextUrl);
        List<VipPersonInfo.Data> list = vipPersonInfo.data;
        // A refresh while the adapter is still null, such as after a failed first load with no
        // cache, falls through to the last branch and creates the adapter.
        if (refresh && adapter != null) {
            dataList = list;
            // An empty page shows the relatEntity placeholder in place of the list.
            if (dataList.size() <= 0) {
                relatEntity.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                relatEntity.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            //判断UI中的最后一条tip是不是“没有更多”
            adapter.isGetAllDataOver(allDataOver);
            adapter.updateList(dataList);
        } else if (loadMore) {
            adapter.isGetAllDataOver(allDataOver);
            adapter.addFooterList(list);
            adapter.stopFooterAnim();
            return;
        } else {
            dataList = list;
            if (dataList.size() <= 0) {
                relatEntity.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                relatEntity.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            // The adapter and scroll listener are attached only while no adapter exists yet.
            // Refresh reuses them, so listeners are not stacked.
            adapter = new RvVipNearAdapter(this, dataList);
            adapter.setOnRvItemFiveListener(new ItemClickListener());
            //判断UI中的最后一条tip是不是“没有更多”
            adapter.isGetAllDataOver(allDataOver);
            rvView.setAdapter(adapter);
            rvView.addOnScrollListener(new ScrollListener());
        }
        //关闭刷新进度圈
        handler.sendEmptyMessage(2);
    }


    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadList(true, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivd_left:
                this.finish();
                break;
        }
    }

    /**
     * When scrolling stops and more pages exist, it asks for the next page once the last item is
     * fully visible. For example, with an item count of 21, a last completely visible position of
     * 20 sends message 14.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !allDataOver) {
                LinearLayoutManager manager = (LinearLayoutManager) rvView.getLayoutManager();
                int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
                int itemCount = adapter.getItemCount();
                if (lastItemPosition == itemCount - 1) {
                    handler.sendEmptyMessage(14);
                }
            }
        }
    }

    private class ItemClickListener implements FooterItemEventListener {

        @Override
        public void onPositionSelected(int position) {

        }

        @Override
        public void onItemLongPress(View view, int position, boolean isSelected) {

        }

        @Override
        public void onPositionChanged(int position) {

        }

        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(14);
        }

        /**
         * When logged in, IsMain 1 opens the circle screen. Otherwise, if PurID and WingPurID are
         * both 0, IsSale 0 shows a dialog-style toast and any other IsSale opens the intro screen
         * with the item in a Bundle. Any other case opens the circle screen. When not logged in, a
         * login snackbar is shown.
         */
        @Override
        public void onItemClick(View view, int position) {
                if (logined) {
                    Intent intent;
                    VipPersonInfo.Data data = dataList.get(position);
                    if (data.IsMain==1) {
                        intent = new Intent(VipNearActivity.this, VipNearCircleActivity.class);
                        intent.putExtra("info", data);
                    } else {
                        if (data.PurID == 0 && data.WingPurID == 0) {
                            if (data.IsSale == 0) {
                                Utils.showSimpleToast(VipNearActivity.this, R.layout.dialog_common);
                                return;
                            }
                            intent = new Intent(VipNearActivity.this, VipNearIntroActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("info", data);
                            intent.putExtras(bundle);
                        } else {
                            intent = new Intent(VipNearActivity.this, VipNearCircleActivity.class);
                            intent.putExtra("info", data);
                        }
                    }
                    startActivity(intent);

                } else {
                Utils.showLoginSnackBar(VipNearActivity.this);
            }


        }
    }

    /**
     * handleMessage works through the activity field set at construction. Message 2 stops the
     * refresh spinner; message 14 loads the next page, or shows a "no more data" toast when
     * nextUrl is empty.
     */
    private static  class RefreshHandler extends Handler {
        private WeakReference<VipNearActivity> activityRef;
        private VipNearActivity activity;

        public RefreshHandler(VipNearActivity activity) {
            activityRef = new WeakReference<VipNearActivity>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) return;
            switch (msg.what) {
                case 2:
                    activity.srLayout.setRefreshing(false);
                    break;
                case 14:
                    // nextUrl is checked here as well, so a footer tap on the last page shows a
                    // toast instead of sending a request.
                    if (!TextUtils.isEmpty(activity.nextUrl)) {
                        activity.loadList(false, true);
                    } else {
                        Utils.showToast(activity, "没有更多数据了");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending messages so none of them runs against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelled Volley requests deliver no callback, so loadingMore is reset here; otherwise a
        // cancelled load-more would block every later one.
        VolleyQueueHolder.cancelAll("VipNearActivity");
        loadingMore = false;
    }

}
