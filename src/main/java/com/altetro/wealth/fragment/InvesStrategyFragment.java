/*
 * Shows a strategy text block above a paged list, fetching both as JSON with Volley and parsing
 * them with Gson. onActivityCreated sets up the views, then requests the text and the first page,
 * and pull-to-refresh repeats both requests. Each page body carries the url of the next page,
 * which is kept in the url field, and an empty url marks the end. loadData picks the url and the
 * loading state, and handleResponse either builds the adapter, replaces its list or appends to it.
 * Scroll and footer events reach loadData through FragmentHandler message 14, and message 2 stops
 * the refresh spinner.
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
import com.altetro.wealth.adapter.RvInvesStrateAdapter;
import com.altetro.wealth.bean.InvesStrategyInfo;
import com.altetro.wealth.bean.TodayCL;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InvesStrategyFragment extends BaseFragment {

    @BindView(R.id.tv_inves_content)
    TextView tvInvesContent;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound views.
     */
    Unbinder unbinder;

    /**
     * Created in initViews, so it must exist before any callback sends message 2 or 14.
     */
    private FragmentHandler handler;

    /**
     * Replaced as a whole on the first load or a refresh; handleResponse hands load-more pages to
     * the adapter instead of appending them here.
     */
    private List<InvesStrategyInfo.Data> dataList = new ArrayList<>();

    //下一页需要的url
    private String url;
    //用户名
    private String userName;
    /**
     * Set true once a response has an empty next-page url; while true, scrolling to the end
     * triggers no load.
     */
    private boolean allDataOver;
    /**
     * Keeps a second load-more from starting before the first one's response or error comes back.
     */
    private boolean loadingMore;
    //recycleView的adapter
    private RvInvesStrateAdapter adapter;

    public static InvesStrategyFragment newInstance() {
        return new InvesStrategyFragment();
    }
    /**
     * The views are bound by this point, so initViews can use swLayout and rvView; the call
     * loadData(false, false) is the first load, and it creates the adapter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadContent();
        loadData(false, false);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inves_strategy, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound fields are null, and the response callbacks below check them so
        // that late replies are dropped.
        unbinder.unbind();
    }

    private void initViews() {
        handler = new FragmentHandler(this);
        userName = SPUtil.getString(getActivity(), "user_name", "");

        //初始化下拉刷新控件，设置颜色和监听器。
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());

        //初始化recycleView，设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(manager);
        rvView.setFocusable(false);
    }

    private void loadContent() {
        JsonObjectRequest request = new JsonObjectRequest("http://app.example/api/AppSJOperateNotes/GetInvesStras", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Guards against a reply that arrives after the view has been destroyed.
                if (tvInvesContent == null) return;
                TodayCL todayCL = new Gson().fromJson(response.toString(), TodayCL.class);
                // The text is set only when the parsed ID is non-empty, so an empty reply leaves
                // the previous text in place.
                if (!TextUtils.isEmpty(todayCL.ID))
                    tvInvesContent.setText("　　" + todayCL.Content);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "网络加载失败，请稍后再试。", Toast.LENGTH_SHORT).show();
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    private void loadData(final boolean isRefresh, final boolean isLoadMore) {
        // This local url shadows the field: load-more uses the stored next-page url, and every
        // other call uses the fixed first-page url, so a refresh always restarts at page one.
        String url = null;
        if (isLoadMore) {
            if (loadingMore) return;
            loadingMore = true;
            // This is reached only from the scroll or footer listeners, which exist only after the
            // adapter has been built.
            adapter.startFooterAnim();
            url = this.url;
        } else {
            swLayout.setRefreshing(true);
            url = "http://app.example/api/AppSJOperateNotes/GetDecisions";
        }

        // Keying the cache by request url gives each page its own cached body.
        final String cacheKey = url;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // loadingMore is cleared before the view check, so a destroyed view cannot leave
                // it stuck at true.
                if (isLoadMore) loadingMore = false;
                if (swLayout == null) return;
                handleResponse(response.toString(), isRefresh, isLoadMore);
                // Saved only after a successful handle, and skipped when the view is gone.
                CacheUtil.saveCacheInfo(getActivity(), cacheKey, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isLoadMore) loadingMore = false;
                if (swLayout == null) return;
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                // If the network fails, the last cached body for this url is shown instead. When
                // nothing is cached, the list stays as it was and the footer is stopped.
                String ret = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                if (!TextUtils.isEmpty(ret)) {
                    // A cached body is replayed the way the failed request would have been.
                    handleResponse(ret, isRefresh, isLoadMore);
                } else if (isLoadMore) {
                    adapter.stopFooterAnim();
                }
                // 2：停止刷新
                handler.sendEmptyMessage(2);
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(jsonRequest);
    }

    private void handleResponse(final String response, boolean isRefresh, boolean isLoadMore) {
        InvesStrategyInfo investStragyInfo = new Gson().fromJson(response, InvesStrategyInfo.class);
        url = investStragyInfo.url;
        // For example, a page whose url is empty sets allDataOver to true, and the adapter is told
        // that the list is complete.
        allDataOver = TextUtils.isEmpty(url) ? true : false;

        // A refresh that arrives before any adapter exists falls through to the last branch, which
        // builds the adapter.
        if (isRefresh && adapter != null) {
            dataList = investStragyInfo.data;
            adapter.updateList(dataList);
            adapter.isGetAllDataOver(allDataOver);
            handler.sendEmptyMessage(2);
        } else if (isLoadMore) {
            List<InvesStrategyInfo.Data> moreList = investStragyInfo.data;
            // The end flag is passed before the new rows are appended, so the footer can reflect
            // the last page.
            adapter.isGetAllDataOver(allDataOver);
            adapter.addFooterList(moreList);
            adapter.stopFooterAnim();
        } else {
            dataList = investStragyInfo.data;
            // The adapter is built only here, and both the load-more branch and the scroll
            // listener rely on it afterwards.
            adapter = new RvInvesStrateAdapter(getActivity(), dataList);
            //创建滑动监听器，监听加载更多
            ScrollListener scrollListener = new ScrollListener();
            adapter.setOnRvonFooterClick(new FooterClickListener());
            adapter.isGetAllDataOver(allDataOver);
            rvView.addOnScrollListener(scrollListener);
            rvView.setAdapter(adapter);
            handler.sendEmptyMessage(2);
        }
    }

    private class FooterClickListener implements RvInvesStrateAdapter.onRvonFooterClick {
        @Override
        public void onFooterClick() {
            // 14：加载更多
            handler.sendEmptyMessage(14);
        }
    }

    /**
     * Runs the messages on the looper of the thread that created it in initViews: 2 stops the
     * spinner, and 14 loads the next page or shows a no-more-data toast.
     */
    private static class FragmentHandler extends Handler {

        private WeakReference<InvesStrategyFragment> fragmentRef;
        private InvesStrategyFragment fragment;

        public FragmentHandler(InvesStrategyFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment != null) {
                switch (msg.what) {
                    case 2:
                        fragment.swLayout.setRefreshing(false);
                        break;
                    case 14:
                        //判断是否还有更多数据
                        if (!TextUtils.isEmpty(fragment.url))
                            fragment.loadData(false, true);
                        else
                            Utils.showToast(fragment.getActivity(), "没有更多数据了");
                        break;
                }
            }
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only when scrolling stops and more pages remain: if the last fully visible position
            // is the adapter's last one, load more. With 10 items, that means position 10, the
            // footer row.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !InvesStrategyFragment.this.allDataOver) {
                // The cast holds because initViews installs a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) InvesStrategyFragment.this.rvView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItem == InvesStrategyFragment.this.adapter.getItemCount() - 1) {
                    // This goes through message 14, so a scroll gets the same url check as a
                    // footer click.
                    handler.sendEmptyMessage(14);
                }
            }
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // The spinner shows at once, and then both the text and page one are requested again.
            InvesStrategyFragment.this.swLayout.setRefreshing(true);
            loadContent();
            loadData(true, false);
        }
    }
}
