/*
 * Shows another user's orders as one unpaged list with pull-to-refresh. onActivityCreated sets up
 * the views and requests the orders for the userId of the host TaPageActivity. handleResponse
 * parses the reply with Gson, toggles the empty view, and either builds the adapter or hands it
 * the new list. Success and error both post message 2 to OrderHandler, which stops the refresh
 * spinner.
 */
package com.altetro.wealth.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.TaPageActivity;
import com.altetro.wealth.adapter.RvTaOderAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.TaOrderInfo;
import com.altetro.wealth.utils.SPUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * 他的订单
 */
public class TaOrderFragment extends SavedHiddenFragment {

    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;

    Unbinder binder;

    /**
     * Built by the first reply that is handled; later refreshes reuse it.
     */
    private RvTaOderAdapter adapter;
    private OrderHandler handler;
    private List<TaOrderInfo.Data> records = new ArrayList<>();
    private String userId;

    /**
     * Needs the views bound in onCreateView and a TaPageActivity host, since it casts
     * getActivity(). The spinner is not switched on here, so the first load shows none.
     */
    private void initViews() {
        SPUtil.getString(getActivity(),"user_name");
        SPUtil.getInt(getActivity(),"UserType");
        SPUtil.getBoolean(getActivity(),"user_logined",false);
        handler = new OrderHandler(this);
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(llm);
        rvView.setFocusable(false);
        userId = ((TaPageActivity) getActivity()).userId;
    }

    /**
     * 获取用户订单
     */
    private void requestOrders(boolean isRefresh) {
        // Fetches the full order list for userId; there is no paging, so a refresh replaces
        // everything.
        String url = "https://app.example/cctv/AppUserCenter/GetUserPLOrderPrivLesson?UserID=" + userId;
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response.toString() ,isRefresh);
                    }
                }, new Response.ErrorListener() {
            // On error, nothing is shown and the refresh spinner is stopped.
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.sendEmptyMessage(2);
            }
        });
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        queue.add(jsonArrayRequest);
    }

    private void handleResponse(String response, boolean isRefresh) {
        Gson parser = new Gson();
        TaOrderInfo info = parser.fromJson(response, TaOrderInfo.class);
        // Replaced by the parsed list on every reply, so the field holds the latest response.
        records= info.data;
        // size decides the empty state: for example, 0 orders shows tvColEmpty and hides the list,
        // while 3 orders does the reverse.
        int size = records.size();
        // Refresh needs the adapter built by the first load; a refresh before that builds it below.
        if (isRefresh && adapter != null) {
            if (size <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter.updateList(records);
        } else {
            if (size <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter = new RvTaOderAdapter(getActivity(),records);
            // A new adapter replaces any earlier one set on the list.
            rvView.setAdapter(adapter);
        }

        // Sent on both paths, so a pull-to-refresh spinner stops once a reply is handled.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        requestOrders(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; fragment_common must contain the three ids bound below.
        View view = inflater.inflate(R.layout.fragment_common, null);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Handles only message 2, which stops the swipe spinner; other codes are ignored.
     */
    private static class OrderHandler extends Handler {

        private WeakReference<TaOrderFragment> fragmentRef;

        private TaOrderFragment fragment;

        public OrderHandler(TaOrderFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == fragment) {
                return;
            }
            switch (msg.what) {
                case 2:
                    fragment.swLayout.setRefreshing(false);
                    break;
            }
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Reloads the full list; handleResponse takes the refresh path once the adapter
            // exists.
            requestOrders(true);
        }
    }
}
