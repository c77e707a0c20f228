/*
 * Lists the user's contracts in numbered pages. loadData(1) is a refresh that replaces the list,
 * and any higher page number is a load-more that appends through the adapter. Each reply records
 * the page it answered and the total count from results. The footer uses these to decide whether
 * to ask for page + 1. Tapping a row opens the contract's PDF by its Number.
 */
package com.altetro.wealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.ContractDetailActivity;
import com.altetro.wealth.adapter.RvContractAdapter;
import com.altetro.wealth.bean.ContractInfo;
import com.altetro.wealth.listener.FooterItemClickListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的合同：按页加载（results 为合同总数），点击查看合同 PDF
 */
public class ContractFragment extends BaseFragment {

    private SwipeRefreshLayout swLayout;
    private TextView tvColEmpty;
    private RecyclerView rvView;
    private RvContractAdapter adapter;
    private List<ContractInfo.Data> contracts = new ArrayList<>();
    /**
     * Last page that loaded successfully. A failed request leaves it unchanged, so the next footer
     * tap retries the same page.
     */
    private int page = 1;
    /**
     * Total contract count parsed from results in the latest reply.
     */
    private int total;
    private boolean loadingMore;

    public static ContractFragment newInstance() {
        return new ContractFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, null);
        swLayout = view.findViewById(R.id.swLayout);
        tvColEmpty = view.findViewById(R.id.tv_col_empty);
        rvView = view.findViewById(R.id.rvView);
        rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
        loadData(1);
        return view;
    }

    private void loadData(final int pageNum) {
        // Page numbers above 1 mean load-more. The adapter already exists here because that path
        // starts from its footer.
        if (pageNum > 1) {
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
        } else swLayout.setRefreshing(true);
        String userName = SPUtil.getString(getActivity(), "user_name", "");
        String url = "https://app.service.example/cctv/CommDotCircle/GetMyContract?UserID=" + userName + "&pagenum=" + pageNum;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // loadingMore is cleared before the view check, so a late reply cannot lock
                // load-more for a recreated view.
                if (pageNum > 1) loadingMore = false;
                if (swLayout == null) return;
                swLayout.setRefreshing(false);
                ContractInfo info = new Gson().fromJson(response, ContractInfo.class);
                page = pageNum;
                // results arrives as a string and is parsed here; the count is later compared with
                // the size of contracts to detect the last page.
                total = Integer.parseInt(info.results);
                if (pageNum > 1) {
                    adapter.addFooterList(info.items);
                    adapter.stopFooterAnim();
                } else {
                    contracts = info.items;
                    if (adapter == null) {
                        adapter = new RvContractAdapter(getActivity(), contracts);
                        adapter.setOnItemClickListener(new ContractClickListener());
                        rvView.setAdapter(adapter);
                    } else {
                        adapter.updateList(contracts);
                        if (rvView.getAdapter() != adapter) rvView.setAdapter(adapter);
                    }
                    tvColEmpty.setVisibility(contracts.isEmpty() ? View.VISIBLE : View.GONE);
                }
                // With results "8" and a first page of 8 rows, the list is complete at once; with
                // 8 rows against 25, the footer stays active.
                adapter.isGetAllDataOver(contracts.size() >= total);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pageNum > 1) loadingMore = false;
                if (swLayout == null) return;
                swLayout.setRefreshing(false);
                if (pageNum > 1) adapter.stopFooterAnim();
                Utils.showToast(getActivity(), "网络连接异常");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    private class ContractClickListener implements FooterItemClickListener {
        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(getActivity(), ContractDetailActivity.class);
            // The PDF address is built from the row's Number alone and passed to
            // ContractDetailActivity as source.
            intent.putExtra("source", "https://app.service.example/upload/contract/" + contracts.get(position).Number + ".pdf");
            startActivity(intent);
        }

        @Override
        public void onFooterClick() {
            // Asks for page + 1; for example, after page 2 has loaded, the next tap requests page
            // 3.
            if (contracts.size() >= total) Utils.showToast(getActivity(), "没有更多数据了");
            else loadData(page + 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending replies check swLayout and stop once it is null.
        swLayout = null;
    }
}
