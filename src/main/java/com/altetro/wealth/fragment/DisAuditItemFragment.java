/*
 * Lists discussion topics that are waiting for audit and lets a reviewer submit an audit value for
 * each one. The first-page request depends on fragmentIndex. Gson parses each response, and its
 * url field becomes pageUrl, the next page, where empty means no more data. handleResponse takes
 * one of three paths: refresh updates the existing adapter, load-more appends through the footer,
 * and the first load builds the adapter. AuditHandler carries the follow-ups: 3 reloads after an
 * audit, 11 stops the spinner, and 12 fetches the next page.
 */
package com.altetro.wealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.TaPageActivity;
import com.altetro.wealth.activity.TeachPageActivity;
import com.altetro.wealth.adapter.RvDisAuditAdapter;
import com.altetro.wealth.listener.OnRvItemAllListener;
import com.altetro.wealth.bean.QuesDiscInfo;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DisAuditItemFragment extends Fragment {
    /**
     * Replaced by each first-load or refresh response and indexed by position in the click
     * handlers. Load-more pages go to the adapter's addFooterList rather than being appended here.
     */
    private List<QuesDiscInfo.Data> dataList = new ArrayList<>();

    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    /**
     * Next-page URL from the last response, which loadData requests directly for load-more.
     */
    private String pageUrl;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    /**
     * True when the last response had no page URL. The scroll listener then stops asking for more.
     */
    private boolean noMoreData;
    /**
     * Blocks a second load-more while one is in flight. Both Volley callbacks clear it.
     */
    private boolean loadingMore;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    Unbinder unbinder;

    /**
     * Read from the fmindex argument in onCreate. It chooses the audit filter in buildListUrl and
     * is passed to the adapter.
     */
    private int fragmentIndex;
    private AuditHandler handler;
    private String userName;
    private RvDisAuditAdapter adapter;

    /**
     * onCreate reads fmindex from the arguments, so a fragment built without this method has no
     * arguments and onCreate fails.
     */
    public static DisAuditItemFragment newInstance(int groupPos) {
        Bundle args = new Bundle();
        args.putInt("fmindex", groupPos);
        DisAuditItemFragment fragment = new DisAuditItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData(false, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentIndex = getArguments().getInt("fmindex");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        handler = new AuditHandler(this);
        // Falls back to an empty string when no name is stored. submitAudit sends it as UserID.
        userName = SPUtil.getString(getActivity(), "user_name", "");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new AuditRefreshListener());
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(lm);
        rvView.setFocusable(false);
    }

    // Sends the given audit value for the topic at the given position, then reloads on success
    private void submitAudit(int type, final int position) {
        // position indexes dataList, so it has to match the adapter row of the same item.
        String url = "http://app.service.example/api/AppInterface/AuditTopic?TopicID=" + dataList.get(position).TopicID +
                "&Audit=" + type + "&UserID=" + userName;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only the exact body 1 counts as success and posts message 3, which reloads the
                // list as a refresh. Any other body shows the busy toast.
                if (response.equals("1")) {
                    handler.sendEmptyMessage(3);
                    return;
                }
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试。");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试。");
            }
        });

        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    private void handleResponse(String json, boolean isRefresh, boolean isLoadMore) {
        QuesDiscInfo discInfo = new Gson().fromJson(json, QuesDiscInfo.class);
        pageUrl = discInfo.url;
        noMoreData = TextUtils.isEmpty(pageUrl);
        // Refresh only updates an adapter that already exists. If the first load failed and the
        // user then pulls down, adapter is null, so control falls through to the first-load path
        // below.
        if (isRefresh && adapter != null) {
            dataList = discInfo.data;
            adapter.isGetAllDataOver(noMoreData);
            // An empty result hides the list and shows the empty-state text instead.
            if (dataList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }

            adapter.isGetAllDataOver(noMoreData);
            adapter.updateList(dataList);
            handler.sendEmptyMessage(11);
            return;
        }

        // Load-more never turns on the refresh spinner, so only the footer animation started in
        // loadData is stopped.
        if (isLoadMore) {
            List<QuesDiscInfo.Data> moreData = discInfo.data;
            adapter.isGetAllDataOver(noMoreData);
            adapter.addFooterList(moreData);
            adapter.stopFooterAnim();
            return;
        }

        dataList = discInfo.data;
        if (dataList.size() <= 0) {
            tvColEmpty.setVisibility(View.VISIBLE);
            rvView.setVisibility(View.GONE);
        } else {
            tvColEmpty.setVisibility(View.GONE);
            rvView.setVisibility(View.VISIBLE);
        }
        AuditItemListener listener = new AuditItemListener();
        adapter = new RvDisAuditAdapter(getActivity(), dataList, fragmentIndex);
        adapter.isGetAllDataOver(noMoreData);
        adapter.setOnRvItemAllListener(listener);
        rvView.addOnScrollListener(new AuditScrollListener());
        rvView.setAdapter(adapter);

        handler.sendEmptyMessage(11);

    }

    /**
     * Load-more requests pageUrl and animates the footer. Otherwise page one from buildListUrl is
     * requested with the spinner on, and isRefresh only picks the branch taken in handleResponse.
     */
    private void loadData(final boolean isRefresh, final boolean isLoadMore) {
        String url = "";
        if (isLoadMore) {
            // Ignores repeated scroll or footer triggers until the current page returns.
            if (loadingMore) return;
            loadingMore = true;
            url = pageUrl;
            // The footer exists only once an adapter does, and load-more is only triggered from
            // that adapter's footer or the scroll listener added with it.
            adapter.startFooterAnim();
        } else {
            swLayout.setRefreshing(true);
            url = buildListUrl();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before the view check, so a response that arrives after onDestroyView
                // still releases the guard.
                if (isLoadMore) loadingMore = false;
                // swLayout is null once the view is unbound, and the response is then dropped.
                if (swLayout == null) return;
                String result = response.toString();
                handleResponse(result, isRefresh, isLoadMore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isLoadMore) loadingMore = false;
                if (swLayout == null) return;
                if (isLoadMore) {
                    // Stops whichever indicator this request started.
                    adapter.stopFooterAnim();
                } else {
                    swLayout.setRefreshing(false);
                }
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(jsonObjectRequest);
    }

    /**
     * fragmentIndex 1 asks for Audit=-1, and any other index, for example 0, asks for Audit=0.
     * Both always request page 1, and later pages come from pageUrl.
     */
    private String buildListUrl() {
        StringBuffer sb = new StringBuffer();
        if (fragmentIndex == 1) sb.append("http://app.service.example/api/AppInterface/GetTopicByAudit?")
                .append("Audit=-1").append("&pagenum=1");
        else
            sb.append("http://app.service.example/api/AppInterface/GetTopicByAudit?")
                    .append("Audit=0").append("&pagenum=1");
        return sb.toString();
    }

    /**
     * Maps adapter callbacks to audit values: a row click sends 0, the zan button sends 2 and the
     * message button sends 1. The inner view opens a profile, and the footer asks for the next
     * page.
     */
    private class AuditItemListener implements OnRvItemAllListener {

        @Override
        public void onItemClick(View v, int position) {
            submitAudit(0, position);
        }

        @Override
        public void onInnerViewClick(int position) {
            QuesDiscInfo.Data item = dataList.get(position);
            // UserType arrives as a string. A value of 2 or more opens the teacher page with
            // teachid, and a lower value opens the user page with userid. parseInt throws if the
            // string is not numeric.
            int uType = Integer.parseInt(item.UserType);
            if (uType >= 2) {
                Intent intent = new Intent(getActivity(), TeachPageActivity.class);
                intent.putExtra("teachid", item.UserID);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), TaPageActivity.class);
                intent.putExtra("userid", item.UserID);
                startActivity(intent);
            }
        }

        @Override
        public void onInnerZanClick(View v, int position, boolean isAddZan) {
            submitAudit(2, position);
        }

        @Override
        public void onInnerMsgClick(int position) {
            submitAudit(1, position);
        }

        @Override
        public void onFooterClick() {
            // Goes through message 12, so the same empty-pageUrl check and toast apply as for
            // scrolling.
            handler.sendEmptyMessage(12);
        }
    }

    private class AuditRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            swLayout.setRefreshing(true);
            loadData(true, false);
        }
    }

    private class AuditScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Requests the next page only when scrolling has stopped, more data exists and the
            // last row is fully visible, for example position 9 when getItemCount is 10.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData && ((LinearLayoutManager) rvView.getLayoutManager())
                    .findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                handler.sendEmptyMessage(12);
            }
        }
    }

    // 3: reload list, 11: stop refreshing, 12: load next page
    private static class AuditHandler extends Handler {

        private WeakReference<DisAuditItemFragment> fragmentRef;
        private DisAuditItemFragment fragment;

        public AuditHandler(DisAuditItemFragment fm) {
            fragmentRef = new WeakReference<DisAuditItemFragment>(fm);
            // The fragment is read from the weak reference once, here, and used for every later
            // message.
            fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) return;
            switch (msg.what) {
                case 3:
                    fragment.loadData(true, false);
                    break;
                case 11:
                    // swLayout is only read here, with no null check.
                    fragment.swLayout.setRefreshing(false);
                    break;
                case 12:
                    // An empty pageUrl means the last response had no next page, so the user is
                    // told there is no more data and nothing is requested.
                    if (TextUtils.isEmpty(fragment.pageUrl)) {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                        return;
                    }
                    fragment.loadData(false, true);
                    break;
            }
        }
    }
}
