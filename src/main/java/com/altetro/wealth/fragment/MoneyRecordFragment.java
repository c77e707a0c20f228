/*
 * Shows the MyRecordInfo entries for the user name saved in preferences in a pull-to-refresh
 * RecyclerView that pages as it scrolls. loadData requests page one or the next-page URL from the
 * previous response, and handleResponse parses it with Gson to replace, append to or create the
 * RvMoneyRecordAdapter. Each successful body is cached under its URL and replayed when a later
 * request for that URL fails. A Handler carries message 14 to load the next page and message 2 to
 * stop the spinner, and the scroll listener posts 14 once the last item is fully visible.
 * initViews must run before loadData because it creates the handler and reads the user name.
 */
package com.altetro.wealth.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvMoneyRecordAdapter;
import com.altetro.wealth.bean.MyRecordInfo;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 资产明细
 */
public class MoneyRecordFragment extends Fragment {
    Unbinder binder;
    @BindView(R.id.tv_fsr_empty)
    TextView tvFsrEmpty;
    @BindView(R.id.rv_fsr)
    RecyclerView rvFsr;
    @BindView(R.id.srl_fsr)
    SwipeRefreshLayout srlFsr;

    private MoneyRecordHandler handler;

    private List<MyRecordInfo.Data> records = new ArrayList<>();
    private RvMoneyRecordAdapter adapter;
    private String userName;
    /**
     * The url field of the last parsed response; a null or empty value marks the last page.
     */
    private String nextPageUrl;
    private boolean noMoreData;// 是否没有了更多数据
    /**
     * True while a next-page request is pending; both callbacks clear it first, even when the
     * fragment has already detached.
     */
    private boolean loadingMore;

    /**
     * 初始化view
     */
    private void initViews() {
        handler = new MoneyRecordHandler(this);
        // This value is put into the page-one URL in loadData.
        userName = SPUtil.getString(getActivity(), "user_name");
        srlFsr.setColorSchemeResources(R.color.blue, R.color.green);
        srlFsr.setOnRefreshListener(new MoneyRecordRefreshListener());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvFsr.setHasFixedSize(true);
        rvFsr.setLayoutManager(manager);
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean isRefresh, final boolean isLoad) {
        String url = "";
        if (isLoad) {
            // A second load-more while one is still pending returns here without sending a
            // request.
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextPageUrl;
        } else {
            srlFsr.setRefreshing(true);
            // Page one carries no page parameter; each later page uses whatever URL the server
            // returned in the url field.
            url = "https://api.service.example/cctv/CommDotCircle/GetUIDPTRecords?UserID=" + userName;
        }
        // The URL is also the cache key, so a failed page can replay only the body saved for that
        // same URL.
        final String cacheKey = url;
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (isLoad) loadingMore = false;
                        // A response that arrives after detaching is dropped before it touches the
                        // views or the cache, and loadingMore has already been reset so paging is
                        // not left blocked.
                        if (getActivity() == null) return;
                        handleResponse(response.toString(), isRefresh, isLoad);
                        // 缓存数据
                        CacheUtil.saveCacheInfo(getActivity(), cacheKey, response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isLoad) loadingMore = false;
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                // 获取缓存数据
                String responseBody = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                // A cached body is handled as if it had just arrived, and without one a load-more
                // only stops the footer animation. Message 2 is then sent on every error path.
                if (!TextUtils.isEmpty(responseBody)) {
                    handleResponse(responseBody, isRefresh, isLoad);
                } else if (isLoad) {
                    adapter.stopFooterAnim();
                }
                // 停止刷新动画
                handler.sendEmptyMessage(2);
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    /**
     * No arguments are set, and this fragment reads none.
     */
    public static MoneyRecordFragment newInstance() {
        MoneyRecordFragment fragment = new MoneyRecordFragment();
        return fragment;
    }

    /**
     * 处理响应结果
     *
     * @param details   String
     * @param isRefresh boolean
     */
    private void handleResponse(String details, boolean isRefresh, boolean isLoad) {
        com.google.gson.Gson parser = new com.google.gson.Gson();
        MyRecordInfo info = parser.fromJson(details, MyRecordInfo.class);
        nextPageUrl = info.url;
        // For example, a response with an empty url sets noMoreData; both the adapter footer and
        // the scroll listener read that flag.
        noMoreData = TextUtils.isEmpty(nextPageUrl) ? true : false;
        List<MyRecordInfo.Data> data = info.data;
        if (isRefresh && adapter != null) {
            // On refresh an empty result shows the empty text and hides the list; without an
            // adapter from a first load the refresh takes the first-load branch.
            records = data;
            if (records.size() > 0) {
                tvFsrEmpty.setVisibility(View.GONE);
                rvFsr.setVisibility(View.VISIBLE);
            } else {
                tvFsrEmpty.setVisibility(View.VISIBLE);
                rvFsr.setVisibility(View.GONE);
            }
            adapter.isGetAllDataOver(noMoreData);
            adapter.updateList(records);
        } else if (isLoad) {
            adapter.isGetAllDataOver(noMoreData);
            adapter.addFooterList(data);
            adapter.stopFooterAnim();
            return;
        } else {
            records = data;
            if (records.size() > 0) {
                tvFsrEmpty.setVisibility(View.GONE);
                rvFsr.setVisibility(View.VISIBLE);
            } else {
                tvFsrEmpty.setVisibility(View.VISIBLE);
                rvFsr.setVisibility(View.GONE);
            }
            adapter = new RvMoneyRecordAdapter(getActivity(), records);
            adapter.isGetAllDataOver(noMoreData);
            rvFsr.setAdapter(adapter);
            rvFsr.addOnScrollListener(new MoneyRecordScrollListener());
        }
        // 停止刷新动画
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Views are set up first, then page one is loaded with both flags false, so handleResponse
        // creates the adapter and its scroll listener.
        loadData(false, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_srl_rv, null);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * As in the constructor below, the weak reference is read once and the fragment is kept in a
     * plain field that handleMessage checks.
     */
    private static class MoneyRecordHandler extends Handler {
        private WeakReference<MoneyRecordFragment> fragmentRef;
        private MoneyRecordFragment fragment;
        public MoneyRecordHandler(MoneyRecordFragment fragment) {
            fragmentRef = new WeakReference<MoneyRecordFragment>(fragment);
            this.fragment = fragmentRef.get();
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null)
                return;
            switch (msg.what) {
                case 14:// 加载更多
                    if (!TextUtils.isEmpty(fragment.nextPageUrl)) {
                        fragment.loadData(false, true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
                case 2:// 停止刷新动画
                    fragment.srlFsr.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 下拉刷新监听类
     */
    class MoneyRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // loadData switches the spinner on itself before it requests page one.
            loadData(true, false);
        }
    }

    /**
     * 上拉加载监听类
     */
    private class MoneyRecordScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // For example, with getItemCount 15, an idle list whose last fully visible position is
            // 14 posts message 14; loadingMore drops repeats until that request finishes.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData) {
                LinearLayoutManager manager = (LinearLayoutManager) rvFsr.getLayoutManager();
                int position = manager.findLastCompletelyVisibleItemPosition();
                if (position == adapter.getItemCount() - 1) {// 滑到最后一项时加载更多
                    handler.sendEmptyMessage(14);
                }
            }
        }
    }
}
