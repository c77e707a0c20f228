/*
 * Shows a header picture and a list of scheduled live lessons for the liveid extra. loadData
 * fetches the plan, parses it with Gson into TrailerInfo and replaces the adapter's list. It runs
 * once from onCreate and again on each pull to refresh, and swLayout's spinner is shown for the
 * whole request.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvPlayTrailerAdapter;
import com.altetro.wealth.bean.TrailerInfo;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 直播预告：预告图（extra "img"）和当天的直播安排（extra "liveid"）
 */
public class PlayTrailerActivity extends AppCompatActivity {

    private SwipeRefreshLayout swLayout;
    private TextView tvColEmpty;
    private RvPlayTrailerAdapter adapter;
    /**
     * 0 when the extra is missing, and 0 is then what is sent.
     */
    private int liveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        Utils.setStatusBar(this);
        liveId = getIntent().getIntExtra("liveid", 0);
        ((TextView) findViewById(R.id.tv_title)).setText("直播预告");
        findViewById(R.id.ivd_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView ivTop = findViewById(R.id.iv_list_top);
        ivTop.setVisibility(View.VISIBLE);
        // The header image URL comes from the img extra and uses the default picture options.
        ImageLoadCacheUtil.displayPicture(getIntent().getStringExtra("img"), ivTop, ImageLoadCacheUtil.getdefulPictureOptions());
        tvColEmpty = findViewById(R.id.tv_col_empty);
        RecyclerView rvView = findViewById(R.id.rvView);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so the list can be attached before the first response arrives.
        adapter = new RvPlayTrailerAdapter(this, new ArrayList<TrailerInfo.Data>());
        rvView.setAdapter(adapter);
        swLayout = findViewById(R.id.swLayout);
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        // Turned on here so the spinner also shows on the first load, not only after a pull.
        swLayout.setRefreshing(true);
        String url = "http://app.service.example/app/AppInterface/GetLiveCoursePlan?LiveID=" + liveId;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both listeners stop the spinner once the request ends.
                swLayout.setRefreshing(false);
                TrailerInfo info = new Gson().fromJson(response, TrailerInfo.class);
                // The parsed list replaces whatever was shown before.
                adapter.updateList(info.data);
                // The empty label appears only when the parsed list has no entries.
                tvColEmpty.setVisibility(info.data.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swLayout.setRefreshing(false);
                // On error the previous list stays as it was.
                Utils.showToast(PlayTrailerActivity.this, "网络连接异常");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }
}
