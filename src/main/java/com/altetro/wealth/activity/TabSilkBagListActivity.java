/*
 * Lists the tips of one guide page by page from GetGuideTipList and opens a tapped tip in
 * WebViewActivity. The first page comes from a fixed URL. Each response gives the next page URL,
 * where empty means the end, and footer taps load it. locked is fixed at creation and blocks
 * opening tips for non-subscribers, except the guide's own teacher. Both the success and error
 * paths clear the spinner and the load-more flag.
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
import com.altetro.wealth.adapter.RvTabSilkListAdapter;
import com.altetro.wealth.bean.SilkBagListInfo;
import com.altetro.wealth.listener.ViewChildClickListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

/**
 * 一个锦囊（extra "id" 为 GuideID，"teaid" 为老师）的内容列表。
 * 带 "purid" 进入时，未订阅者（purid 为 "0"）只能看列表，不能打开内容
 */
public class TabSilkBagListActivity extends AppCompatActivity {

    private SwipeRefreshLayout swLayout;
    private TextView tvColEmpty;
    private RecyclerView rvView;
    private RvTabSilkListAdapter adapter;
    /**
     * List from the last page-1 load. Item taps read GuideUID from it by position.
     */
    private List<SilkBagListInfo.Data> items;
    /**
     * Next page URL from the server; empty or null stops paging.
     */
    private String nextUrl;
    private boolean loadingMore;
    private String userName;
    /**
     * 0 when the "id" extra is missing.
     */
    private int guideId;
    private boolean locked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        Utils.setStatusBar(this);
        userName = SPUtil.getString(this, "user_name", "");
        guideId = getIntent().getIntExtra("id", 0);
        String teacherId = getIntent().getStringExtra("teaid");
        // Locked only when "purid" is exactly "0" and the user is not the teacher. For example,
        // purid "0" with teaid "t1" and user "u2" locks, but the same with user "t1" does not; a
        // missing or other purid never locks.
        locked = "0".equals(getIntent().getStringExtra("purid")) && !userName.equals(teacherId);
        ((TextView) findViewById(R.id.tv_title)).setText("锦囊");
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
        if (isLoadMore) {
            if (loadingMore) return;
            loadingMore = true;
            // Load-more uses the adapter, which exists by then because footer taps come from it.
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            swLayout.setRefreshing(true);
            url = "https://api.example/cctv/CommDotCircle/GetGuideTipList?GuideID=" + guideId + "&UserID=" + userName + "&pagenum=1";
        }
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                swLayout.setRefreshing(false);
                SilkBagListInfo info = new Gson().fromJson(response.toString(), SilkBagListInfo.class);
                // Saved before the branch so the end-of-data check and the next footer tap use the
                // newest URL.
                nextUrl = info.url;
                if (isLoadMore) {
                    loadingMore = false;
                    adapter.addFooterList(info.data);
                    adapter.stopFooterAnim();
                } else {
                    items = info.data;
                    // The adapter and its click listener are created on the first successful
                    // page-1 load; later refreshes only swap its list.
                    if (adapter == null) {
                        adapter = new RvTabSilkListAdapter(TabSilkBagListActivity.this, items);
                        adapter.setOnRvItemWhichClickListener(new SilkItemListener());
                        rvView.setAdapter(adapter);
                    } else {
                        adapter.updateList(items);
                    }
                    // The empty notice is updated only by page-1 loads; appended pages never
                    // change it.
                    tvColEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                }
                // An empty nextUrl tells the adapter the last page is reached.
                adapter.isGetAllDataOver(TextUtils.isEmpty(nextUrl));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swLayout.setRefreshing(false);
                // A failed load-more clears the flag and stops the footer animation so another tap
                // can retry. A failed page-1 load keeps the previous list.
                if (isLoadMore) {
                    loadingMore = false;
                    adapter.stopFooterAnim();
                }
                Utils.showToast(TabSilkBagListActivity.this, "网络连接异常");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    // index 0 为底部加载更多，1 为点击条目
    private class SilkItemListener implements ViewChildClickListener {
        @Override
        public void onChildClick(View v, int position, int index) {
            // Footer taps load the next page only while nextUrl is non-empty.
            if (index == 0) {
                if (TextUtils.isEmpty(nextUrl)) Utils.showToast(TabSilkBagListActivity.this, "没有更多数据了");
                else loadData(true);
            } else if (locked) {
                Utils.showTopToast(TabSilkBagListActivity.this, "订阅该锦囊后才能查看");
            } else {
                Intent intent = new Intent(TabSilkBagListActivity.this, WebViewActivity.class);
                // The detail URL combines the user, the guide ID and the tapped item's GuideUID.
                intent.putExtra("path", "https://api.example/cctv/CommDotCircle/SKilBagApp_info?UserID=" + userName
                        + "&GuideID=" + guideId + "&GuideUID=" + items.get(position).GuideUID);
                intent.putExtra("title", "锦囊");
                startActivity(intent);
            }
        }
    }
}
