/*
 * Shows discussion items in a vertical list that can be refreshed by swiping down. Once the host
 * activity exists, it sets up the refresh layout and sends one fixed-page request through Volley.
 * On success it stops the spinner and refills dataList, which is the list handed to the adapter.
 * The first response attaches the layout manager, the adapter and the scroll listener, and later
 * responses only notify the existing adapter. Pulling down sends the same request again.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvQsDiscAdapter;
import com.altetro.wealth.bean.QuesDiscInfo;
import com.altetro.wealth.utils.VolleyUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DisItemFragment extends Fragment {

    /**
     * Given to the adapter when it is created, then cleared and refilled in place on every
     * response rather than reassigned.
     */
    private List<QuesDiscInfo.QuesDiscItem> dataList = new ArrayList<>();

    @Bind(R.id.rvView)
    RecyclerView rvView;
    @Bind(R.id.swLayout)
    SwipeRefreshLayout swLayout;

    /**
     * Nothing in this class reassigns it, so the spinner always shows on load and the first
     * response always sets the adapter.
     */
    private boolean isRefreshable = true;
    private RvQsDiscAdapter adapter;
    private ItemHandler handler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Runs after initView because loading uses the bound swLayout to show the spinner.
        loadData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initView() {
        handler = new ItemHandler(this);
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new ItemRefreshListener());
    }

    private void handleResponse(String json, boolean isRefresh) {
        dataList.clear();
        // Fills the list with empty placeholder items
        for (int i = 0; i < 20; i++) {
            QuesDiscInfo.QuesDiscItem item = new QuesDiscInfo.QuesDiscItem();
            dataList.add(item);
        }

        // Only the first response finds rvView without an adapter and wires everything up. Later
        // responses, such as one after a pull-to-refresh, take the else branch, so the scroll
        // listener is added only once.
        if (isRefreshable && rvView.getAdapter() == null) {
            LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvView.setLayoutManager(lm);
            rvView.setHasFixedSize(true);
            adapter = new RvQsDiscAdapter(getActivity(), dataList, 1);
            rvView.setAdapter(adapter);
            rvView.addOnScrollListener(new ItemScrollListener());
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadData(final boolean isRefresh) {
        if (isRefreshable) swLayout.setRefreshing(true);
        String url = "http://app.service.example/api/AppInterface/GetOtherArt?MID=10&pageNumber=1";
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response can arrive after onDestroyView has nulled the bound views, so it
                // returns without touching them.
                if (swLayout == null || rvView == null) return;
                swLayout.setRefreshing(false);
                handleResponse(response.toString(), isRefresh);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure only stops the spinner, and the list keeps what it showed before.
                if (swLayout != null) swLayout.setRefreshing(false);
            }
        });
        VolleyUtil.getQueue(getActivity()).add(objectRequest);
    }

    private class ItemScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // True when scrolling has stopped and the last position is fully visible, for example
            // position 19 of 20 items.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && ((LinearLayoutManager) rvView.getLayoutManager())
                    .findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {

            }
        }
    }

    private class ItemRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // loadData(false) sends the same fixed-page request as the first load.
            swLayout.setRefreshing(true);
            loadData(false);
        }
    }

    /**
     * Created in initView for this fragment, which it looks up once in the constructor.
     */
    private static class ItemHandler extends Handler {

        private WeakReference<DisItemFragment> fragmentRef;
        private DisItemFragment fragment;

        public ItemHandler(DisItemFragment fm) {
            fragmentRef = new WeakReference<DisItemFragment>(fm);
            fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) return;
            switch (msg.what) {
            }
        }
    }
}
