/*
 * Shows a swipe-refreshable, paged list of reply posts for the stored user and lets the user send
 * an audit action for each item through Volley requests. The lifecycle runs in a fixed order:
 * onCreate reads the tab index, onCreateView binds the views, and onActivityCreated runs
 * setupViews and then the first load. Every list response goes through handleResponse, which picks
 * the first-load, refresh or load-more path. It also sets nextUrl and allDataOver, which the
 * scroll listener and ReplyHandler read later. ReplyHandler messages steer control: 2 ends the
 * refresh spinner, 3 reloads page one, and 14 fetches the next page. Successful responses are
 * cached under their URL and replayed when a request fails.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvReplyAuditAdapter;
import com.altetro.wealth.listener.OnRvItemAllListener;
import com.altetro.wealth.bean.ReplyPostInfo;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReplyAuditItemFragment extends Fragment {

    @Bind(R.id.tv_col_empty)
    TextView tvColEmpty;
    @Bind(R.id.rvView)
    RecyclerView rvView;
    @Bind(R.id.swLayout)
    SwipeRefreshLayout swLayout;

    /**
     * Created in setupViews, so it is null until onActivityCreated has run. Every listener and
     * callback that posts messages relies on it.
     */
    private ReplyHandler handler;
    //是否获取到所有数据
    private boolean allDataOver;
    //分页调用的url
    private String nextUrl;

    /**
     * Read from the "fmindex" argument. A value of 1 selects the Audit=-1 listing and any other
     * value selects Audit=0; the value is also passed to the adapter.
     */
    private int tabIndex;
    /**
     * Read from shared preferences under "user_name" with an empty default, and sent as UserID in
     * every request URL.
     */
    private String userName;
    /**
     * Replaced as a whole on first load and refresh, not appended to. The item listeners index
     * into it by position.
     */
    private List<ReplyPostInfo.Data> dataList = new ArrayList<>();
    private RvReplyAuditAdapter adapter;

    /**
     * Fragments must be created here, because onCreate calls getArguments() without a null check.
     */
    public static ReplyAuditItemFragment newInstance(int index) {
        Bundle work = new Bundle();
        work.putInt("fmindex", index);
        ReplyAuditItemFragment fragment = new ReplyAuditItemFragment();
        fragment.setArguments(work);
        return fragment;
    }

    /**
     * Needs views that are already bound, which is why it runs from onActivityCreated, after
     * onCreateView.
     */
    private void setupViews() {
        handler = new ReplyHandler(this);
        userName = SPUtil.getString(getActivity(), "user_name", "");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(layoutManager);
        rvView.setFocusable(false);
    }

    private static class ReplyHandler extends Handler {
        private WeakReference<ReplyAuditItemFragment> fragmentRef;
        private ReplyAuditItemFragment fragment;

        public ReplyHandler(ReplyAuditItemFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment is looked up again on each delivery, and the message is dropped if it
            // is gone or its views were unbound.
            ReplyAuditItemFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.swLayout == null)
                return;
            switch (msg.what) {
                case 2:
                    fragment.swLayout.setRefreshing(false);
                    break;
                case 14:
                    // If nextUrl holds a server-provided page URL, the next page is loaded. If it
                    // is empty, the user only gets a toast and no request is sent.
                    if (!TextUtils.isEmpty(fragment.nextUrl)) {
                        fragment.loadData(false, true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
                case 3:
                    fragment.loadData(true, false);
                    break;
            }
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Paging triggers only at idle, while more data remains, and when the last fully
            // visible position equals the adapter's last index. For example, with 20 items,
            // resting on position 19 posts message 14.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!allDataOver) {
                    LinearLayoutManager manager = (LinearLayoutManager) rvView.getLayoutManager();
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    if (tabIndex == 0) {
                        if (lastVisibleItem == adapter.getItemCount() - 1) {
                            handler.sendEmptyMessage(14);
                        }
                    } else {
                        if (lastVisibleItem == adapter.getItemCount() - 1) {
                            handler.sendEmptyMessage(14);
                        }
                    }
                }
            }
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // The spinner turned on here is turned off by message 2 once a response, or its
            // fallback, is handled.
            swLayout.setRefreshing(true);
            loadData(true, false);
        }
    }

    /**
     * Maps clicks to audit flags: a plain item click sends 0, the like control sends 1 and the
     * inner message control sends 2. The inner view opens a profile page instead.
     */
    private class ReplyItemListener implements OnRvItemAllListener {
        @Override
        public void onItemClick(View view, int position) {
            auditReply(0, position);
        }

        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(14);
        }

        @Override
        public void onInnerMsgClick(int position) {
            auditReply(2, position);
        }

        @Override
        public void onInnerViewClick(int position) {
            ReplyPostInfo.Data data = dataList.get(position);
            // A UserType of 2 or more opens TeachPageActivity with "teachid"; lower values open
            // TaPageActivity with "userid". A non-numeric UserType throws NumberFormatException.
            if (Integer.parseInt(data.UserType) >= 2) {
                Intent intent = new Intent(getActivity(), TeachPageActivity.class);
                intent.putExtra("teachid", data.UserID);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), TaPageActivity.class);
                intent.putExtra("userid", data.UserID);
                startActivity(intent);
            }
        }

        @Override
        public void onInnerZanClick(View view, int position, boolean isLiked) {
            auditReply(1, position);
        }
    }

    /**
     * Sends a GET carrying the item's ReplyPostID, the flag as Audit, and userName. Only a body of
     * exactly "1" triggers a reload of page one through message 3; any other body is ignored.
     */
    private void auditReply(final int flag, int position) {
        String repId = dataList.get(position).ReplyPostID;
        String url = "http://app.quotes.example/service/AppInterface/AuditReplyPost?ReplyPostID=" + repId + "&Audit=" + flag + "&UserID=" + userName;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("1")) {
                    handler.sendEmptyMessage(3);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A null swLayout means the views were unbound, so no toast is shown for a screen
                // that is gone.
                if (swLayout == null) return;
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试。");
            }
        });
        VolleyUtil.getQueue(getActivity()).add(request);
    }

    private void handleResponse(String response, boolean isRefresh, boolean isLoadMore) {
        // A response that arrives after onDestroyView is discarded, since every path below touches
        // views.
        if (swLayout == null)
            return;
        ReplyPostInfo replyPostInfo = new com.a.a.e().a(response, ReplyPostInfo.class);
        // An empty url marks the list complete. That stops scroll-triggered paging and tells the
        // adapter to show its end state.
        nextUrl = replyPostInfo.url;
        allDataOver = TextUtils.isEmpty(nextUrl);
        //刷新
        if (isRefresh && adapter != null) {
            dataList = replyPostInfo.data;
            if (dataList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter.isGetAllDataOver(allDataOver);
            adapter.updateList(dataList);
            handler.sendEmptyMessage(2);
            //加载更多
        } else if (isLoadMore) {
            List<ReplyPostInfo.Data> loadList = replyPostInfo.data;
            adapter.isGetAllDataOver(allDataOver);
            // The new page goes to the adapter only. No message 2 is sent, because load-more never
            // starts the spinner.
            adapter.addFooterList(loadList);
            adapter.stopFooterAnim();
            //第一次加载
        } else {
            dataList = replyPostInfo.data;
            if (dataList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            // Each pass through this branch creates a new adapter and adds another ScrollListener
            // to the RecyclerView.
            adapter = new RvReplyAuditAdapter(getActivity(), dataList, tabIndex);
            adapter.isGetAllDataOver(allDataOver);
            adapter.setOnRvItemAllListener(new ReplyItemListener());
            rvView.setAdapter(adapter);
            rvView.addOnScrollListener(new ScrollListener());
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Load-more requires an existing adapter and a non-empty nextUrl. Other loads show the spinner
     * and request page one from buildUrl.
     */
    private void loadData(final boolean isRefresh, final boolean isLoadMore) {
        String url;
        if (isLoadMore) {
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            swLayout.setRefreshing(true);
            url = buildUrl();
        }
        // The URL itself serves as the cache key, so a failed request falls back to the last good
        // response for that same page.
        final String cacheKey = url;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response.toString(), isRefresh, isLoadMore);
                        // The cache is written only after handleResponse has processed the
                        // response without throwing.
                        CacheUtil.saveCacheInfo(getActivity(), cacheKey, response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (swLayout == null) return;
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                // With a cached body, the failure is handled like a fresh response on the same
                // path. Without one, only the footer animation or the spinner is stopped.
                String value = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                if (!TextUtils.isEmpty(value)) {
                    handleResponse(value, isRefresh, isLoadMore);
                } else if (isLoadMore) {
                    adapter.stopFooterAnim();
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });
        VolleyUtil.getQueue(getActivity()).add(jsonObjReq);
    }

    private String buildUrl() {
        // Always requests page 1; later pages come from the url field of each response.
        String url = "http://app.quotes.example/service/AppInterface/GetReplyPostByAudit?UserID=" + userName + "&Audit=0&pagenum=1";
        if (tabIndex == 1) {
            url = "http://app.quotes.example/service/AppInterface/GetReplyPostByAudit?UserID=" + userName + "&Audit=-1&pagenum=1";
        }
        return url;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews must come first, because loadData uses handler, userName and swLayout.
        setupViews();
        loadData(false, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabIndex = getArguments().getInt("fmindex");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is what the swLayout null checks in callbacks
        // and ReplyHandler detect.
        ButterKnife.unbind(this);
    }
}
