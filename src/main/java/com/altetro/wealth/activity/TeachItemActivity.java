/*
 * Lists lecture videos for one product, chosen by the "index" extra, in a swipe-to-refresh
 * RecyclerView with a footer that loads further pages. loadData(false) fetches page 1, both on
 * create and on pull. The first time it builds the adapter; after that it replaces the adapter's
 * list. loadData(true) follows nextUrl, the next-page link the server supplies, and appends the
 * results. Every response overwrites nextUrl, and an empty value marks the end of the data.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvTacticsAdapter;
import com.altetro.wealth.bean.TeachInfo;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

/**
 * 已开通产品的讲解视频列表，extra "index"：2 放心实战，3 三关，4 司马擒龙，5 盘口猎庄
 */
public class TeachItemActivity extends AppCompatActivity {

    /**
     * Indexed by the "index" extra, so the extra must be 0 to 5. Slots 0 and 1 are empty, so
     * indexes 2 to 5 line up with the class comment.
     */
    private static final String[] TITLES = {"", "", "放心实战", "三关", "司马擒龙", "盘口猎庄"};
    /**
     * Runs parallel to TITLES and gives the MID query value for the same index. For example, index
     * 3 gives the title "三关" and MID 14.
     */
    private static final int[] MIDS = {0, 0, 13, 14, 15, 16};

    private SwipeRefreshLayout swLayout;
    private TextView tvColEmpty;
    private RecyclerView rvView;
    private RvTacticsAdapter adapter;
    private List<TeachInfo.Data> items;
    /**
     * The next-page URL from the newest response. Null or empty means there are no more pages,
     * which the footer click checks before it loads.
     */
    private String nextUrl;
    /**
     * Prevents stacking load-more requests while one is in flight. Both the success path and the
     * error path clear it.
     */
    private boolean loadingMore;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        Utils.setStatusBar(this);
        index = getIntent().getIntExtra("index", 2);
        ((TextView) findViewById(R.id.tv_title)).setText(TITLES[index]);
        findViewById(R.id.ivd_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvColEmpty = findViewById(R.id.tv_col_empty);
        rvView = findViewById(R.id.rvView);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        swLayout = findViewById(R.id.swLayout);
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        loadData(false);
    }

    private void loadData(final boolean isLoadMore) {
        String url;
        // Load-more is reached only from the footer listener, which exists only after the adapter
        // is created, so adapter is non-null in this branch.
        if (isLoadMore) {
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            swLayout.setRefreshing(true);
            // A refresh always restarts at page 1. Later pages come only from nextUrl.
            url = "https://mobile.example/cctv/AppInterface/GetOtherArt?MID=" + MIDS[index] + "&pageNumber=1";
        }
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                swLayout.setRefreshing(false);
                TeachInfo info = new Gson().fromJson(response.toString(), TeachInfo.class);
                // Assigned before the branches, so both refresh and load-more keep the newest
                // link. A refresh therefore resets paging to whatever page 1 points to.
                nextUrl = info.url;
                if (isLoadMore) {
                    loadingMore = false;
                    adapter.addFooterList(info.data);
                    adapter.stopFooterAnim();
                } else if (adapter == null) {
                    items = info.data;
                    adapter = new RvTacticsAdapter(TeachItemActivity.this, items);
                    adapter.setOnRvItemClickListener(new RvTacticsAdapter.OnRvItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Looks the row up in items, which each refresh branch replaces
                            // together with the adapter's list.
                            openVideo(items.get(position));
                        }
                    });
                    adapter.setOnRvFooterClickListener(new RvTacticsAdapter.OnRvFooterClickListener() {
                        @Override
                        public void onFooterClick() {
                            if (TextUtils.isEmpty(nextUrl)) Utils.showToast(TeachItemActivity.this, "没有更多数据了");
                            else loadData(true);
                        }
                    });
                    rvView.setAdapter(adapter);
                } else {
                    items = info.data;
                    adapter.updateList(items);
                }
                // Tells the footer, from the newest nextUrl, whether to show its end-of-data
                // state.
                adapter.isGetAllDataOver(TextUtils.isEmpty(nextUrl));
                // The empty hint reflects page 1 only. Any load-more response hides it, even an
                // empty one.
                tvColEmpty.setVisibility(!isLoadMore && info.data.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error stops the spinner and releases the load-more guard, so the footer can
                // be tapped again.
                swLayout.setRefreshing(false);
                if (isLoadMore) {
                    loadingMore = false;
                    adapter.stopFooterAnim();
                }
                Utils.showToast(TeachItemActivity.this, "网络连接异常");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    /**
     * Maps the item's fields to VideoActivity extras: RID as "id", RegTime as "date", MTitle as
     * "title" and FilePath as "detailUrl".
     */
    private void openVideo(TeachInfo.Data model) {
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("id", model.RID);
        intent.putExtra("date", model.RegTime);
        intent.putExtra("title", model.MTitle);
        intent.putExtra("detailUrl", model.FilePath);
        startActivity(intent);
    }
}
