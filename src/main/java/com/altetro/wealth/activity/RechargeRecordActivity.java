/*
 * Lists a user's recharge records, loaded as JSON for the user name saved in preferences and
 * parsed with Gson into MoneyHistoryBean. The first reply builds the adapter, and later replies,
 * from a pull or from the returning lottery page, replace its list; each one switches between
 * showing the list and showing the empty text. Tapping a record opens a web page for its TopUpID
 * with request code 14; when that page returns result 14, the list reloads and result 12 is passed
 * back to this screen's caller. The handler's message 11 stops the refresh spinner after both
 * replies and errors.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvMoneyHistoryAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.MoneyHistoryBean;
import com.altetro.wealth.listener.FooterIndexListener;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DividerCustom;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 充值记录界面
 */
public class RechargeRecordActivity extends AppCompatActivity {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout swLayout;
    private RvMoneyHistoryAdapter adapter;
    private RechargeMessageHandler handler;
    /**
     * Set in onCreate before the first request; parseResponse ignores replies while it is false.
     */
    private boolean ready = false;
    /**
     * Replaced by every reply, so click positions index the same list the adapter was last given.
     */
    private List<MoneyHistoryBean.Data> items = new ArrayList<>();
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        ready = true;
        initViews();
        loadData(false);
    }

    private void initViews() {
        userName = SPUtil.getString(this, "user_name");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RechargeRefreshListener());
        // Started by hand because loadData never starts the spinner itself; on a pull the layout
        // shows it on its own.
        swLayout.setRefreshing(true);
        DividerCustom divider = new DividerCustom(this, 1, 20, R.color.white_dim);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvView.addItemDecoration(divider);
        rvView.setLayoutManager(layoutManager);
        rvView.setHasFixedSize(true);
        handler = new RechargeMessageHandler(RechargeRecordActivity.this);
    }

    private void loadData(final boolean refresh) {
        // The uid is the saved user name and type=1 is added to every request; there is no paging,
        // so one reply holds the whole list.
        String url = "https://api-two.example/app/appservice/Gettopups?uid=" + userName;
        url = url + "&type=1";
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseResponse(response.toString(), refresh);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the spinner is stopped; the list and the empty text keep their
                // previous state.
                handler.sendEmptyMessage(11);
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    private void parseResponse(String json, boolean refresh) {
        if (!ready) return;
        MoneyHistoryBean resultData = new Gson().fromJson(json, MoneyHistoryBean.class);
        items = resultData.items;
        int itemCount = items.size();
        if (refresh && adapter != null) {
            if (itemCount < 1) {
                tvEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            // A refresh runs after onActivityResult or a pull; one that finds no adapter yet (the
            // first load failed or is still pending) builds it in the branch below.
            adapter.updateList(items);
        } else {
            if (itemCount < 1) {
                tvEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter = new RvMoneyHistoryAdapter(this, items);
            adapter.setOnRvItemClickListener(new RechargeItemListener());
            rvView.setAdapter(adapter);
        }
        handler.sendEmptyMessage(11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 14 is the lottery page opened from an item, and result 14 from it triggers a
        // reload.
        if (requestCode == 14 && resultCode == 14) {
            if (adapter != null) {
                // The reload happens only once the list exists; result code 12 is then passed back
                // to whichever activity started this one.
                loadData(true);
                setResult(12);
            }
        }
    }

    @OnClick(R.id.ivd_left)
    public void onViewClicked() {
        finish();
    }

    private class RechargeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadData(true);
        }
    }

    private static class RechargeMessageHandler extends Handler {
        private WeakReference<RechargeRecordActivity> activityRef;
        private RechargeRecordActivity activity;

        public RechargeMessageHandler(RechargeRecordActivity activity) {
            activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) return;
            switch (msg.what) {
                case 11:
                    activity.swLayout.setRefreshing(false);
                    break;
            }
        }
    }

    private class RechargeItemListener implements FooterIndexListener {

        @Override
        public void onPositionSelected(int position) {

        }

        @Override
        public void onFooterClick() {

        }

        @Override
        public void onItemClick(View view, int position) {
            // position is the adapter position, read from items; for example, tapping the third
            // row opens the page for items.get(2).TopUpID.
            MoneyHistoryBean.Data histroyData = items.get(position);
            int topupId = histroyData.TopUpID;
            String url = "https://api-two.example/app/AppPage/luckDraw?uid=" + userName + "&TopUpID=" + topupId;
            Intent intent = new Intent(RechargeRecordActivity.this, WebViewActivity.class);
            intent.putExtra("title", "抽奖");
            intent.putExtra("path", url);
            startActivityForResult(intent, 14);
        }
    }
}
