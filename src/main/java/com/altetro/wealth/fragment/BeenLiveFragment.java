/*
 * Shows a pull-to-refresh list of past live sessions that grows page by page. A refresh always
 * asks for page one and replaces the list. Tapping the footer requests the address the previous
 * reply gave in url and appends its data. The adapter is created on the first successful reply and
 * kept when the view is recreated, while swLayout also serves as the flag that the view still
 * exists.
 */
package com.altetro.wealth.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvBeenLiveAdapter;
import com.altetro.wealth.bean.BeenLiveInfo;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 猎庄笔记-往期直播：分页列表，下拉刷新，点击底部加载更多
 */
public class BeenLiveFragment extends BaseFragment {

    private SwipeRefreshLayout swLayout;
    private TextView tvColEmpty;
    private RecyclerView rvView;
    private RvBeenLiveAdapter adapter;
    /**
     * Holds the next page address from the last reply; empty or null means there are no more
     * pages.
     */
    private String nextUrl;
    /**
     * Set while a load-more request is in flight, so repeated footer taps send only one request.
     */
    private boolean loadingMore;

    public static BeenLiveFragment newInstance() {
        return new BeenLiveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, null);
        swLayout = view.findViewById(R.id.swLayout);
        tvColEmpty = view.findViewById(R.id.tv_col_empty);
        rvView = view.findViewById(R.id.rvView);
        rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // After the view is recreated, the kept adapter is reattached at once, before the refresh
        // reply comes back.
        if (adapter != null) rvView.setAdapter(adapter);
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        loadData(false);
        return view;
    }

    private void loadData(final boolean isLoadMore) {
        String url;
        if (isLoadMore) {
            // This branch is only reached from the footer, and the footer exists only once the
            // adapter has been built.
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            swLayout.setRefreshing(true);
            url = "http://app.example/api/AppSJOperateNotes/GetBeenLive?pagenum=1";
        }
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // loadingMore is cleared before the view check, so a reply that lands after
                // onDestroyView does not block later load-more requests.
                if (isLoadMore) loadingMore = false;
                // swLayout is null after onDestroyView, so the method stops here and touches none
                // of the destroyed views.
                if (swLayout == null) return;
                swLayout.setRefreshing(false);
                BeenLiveInfo info = new Gson().fromJson(response.toString(), BeenLiveInfo.class);
                nextUrl = info.url;
                if (isLoadMore) {
                    adapter.addFooterList(info.data);
                    adapter.stopFooterAnim();
                } else if (adapter == null) {
                    adapter = new RvBeenLiveAdapter(getActivity(), info.data);
                    adapter.setOnRvonFooterClick(new RvBeenLiveAdapter.onRvonFooterClick() {
                        @Override
                        public void onFooterClick() {
                            if (TextUtils.isEmpty(nextUrl)) Utils.showToast(getActivity(), "没有更多数据了");
                            else loadData(true);
                        }
                    });
                    rvView.setAdapter(adapter);
                } else {
                    adapter.updateList(info.data);
                }
                // Tells the adapter whether the footer should show its end state, based on whether
                // the reply carried a next url.
                adapter.isGetAllDataOver(TextUtils.isEmpty(nextUrl));
                // The empty hint appears only for an empty first page; an empty appended page
                // leaves it hidden.
                tvColEmpty.setVisibility(info.data.isEmpty() && !isLoadMore ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isLoadMore) loadingMore = false;
                if (swLayout == null) return;
                swLayout.setRefreshing(false);
                if (isLoadMore) adapter.stopFooterAnim();
                Utils.showToast(getActivity(), "网络连接异常");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        swLayout = null;
    }
}
