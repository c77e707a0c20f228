/*
 * Loads a paged list of TeaMoneyListInfo records for the TeaID stored under "user_name" and shows
 * it in a RecyclerView with pull-to-refresh and load-more. onActivityCreated runs initViews and
 * then loadData, which sends the request through the shared Volley queue. handleResponse parses
 * the reply with Gson, keeps the next-page URL and builds, replaces or extends the adapter. The
 * swipe listener reloads page one. The scroll listener posts message 12 to MoneyHandler, which
 * loads nextUrl, and message 11 stops the refresh spinner.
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
import com.altetro.wealth.adapter.MyTeachMoneyAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.TeaMoneyListInfo;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查看 老师的返佣佣金
 */
public class TeachMoneyFragment extends BaseFragment {
    /**
     * Set in onCreateView and released in onDestroyView; the three bound views below are null from
     * onDestroyView until the next bind.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    /**
     * Created in initViews, which must run before any request completes, because both response
     * callbacks post to it.
     */
    private MoneyHandler handler;

    private String userName;
    private MyTeachMoneyAdapter adapter;
    private List<TeaMoneyListInfo.Data> dataList = new ArrayList<>();
    /**
     * Next-page URL from the last parsed response; empty or null means there are no further pages,
     * and handleResponse sets noMoreData from it.
     */
    private String nextUrl;
    private boolean noMoreData;//标记是否获取所有数据
    /**
     * Blocks a second load-more while one is in flight; set in loadData and cleared by either
     * response callback.
     */
    private boolean loadingMore;

    /**
     * First-page query built from userName, so initViews must have read userName before this is
     * called.
     */
    private String getTeaUrl() {
        return "https://service.example/cctv/CommDotCircle/GetTeaPTByUIDRank?TeaID=" + userName;
    }

    private void initViews() {
        handler = new MoneyHandler(this);

        userName = SPUtil.getString(getActivity(), "user_name");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new MoneyRefreshListener());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(manager);
        rvView.setFocusable(false);
    }

    /**
     * loadMore picks nextUrl instead of the first page and needs an existing adapter for the
     * footer animation; refresh only changes how handleResponse applies the result. For example,
     * loadData(false, true) while loadingMore is true returns at once and sends no request.
     */
    private void loadData(final boolean refresh, final boolean loadMore) {
        String url;
        if (loadMore) {
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            // First loads and refreshes show the swipe spinner; a load-more shows only the adapter
            // footer.
            swLayout.setRefreshing(true);

            //获取返佣佣金
            url = getTeaUrl();
        }
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadMore) loadingMore = false;
                // swLayout is null once onDestroyView has unbound the views, so a reply that
                // arrives after that is dropped here; loadingMore was already cleared above.
                if (swLayout == null) return;
                handleResponse(response.toString(), refresh, loadMore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the spinner and the footer stop. The list, nextUrl and
                // noMoreData keep their previous values.
                if (loadMore) {
                    loadingMore = false;
                    adapter.stopFooterAnim();
                }
                // Message 11 stops the spinner on every failure, including a failed load-more.
                handler.sendEmptyMessage(11);
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    /**
     * Stores type under "fmindex" in the arguments that onCreate reads back.
     */
    public static TeachMoneyFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("fmindex", type);
        TeachMoneyFragment fragment = new TeachMoneyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Three paths. A refresh replaces the list in the existing adapter. A load-more appends to it.
     * A first load (both flags false), or a refresh before one, creates the adapter.
     */
    private void handleResponse(String response, boolean refresh, boolean loadMore) {
        TeaMoneyListInfo info = new Gson().fromJson(response, TeaMoneyListInfo.class);
        nextUrl = info.url;
        // An empty or missing url marks the last page; e.g. a reply with url "" sets noMoreData,
        // so the scroll listener stops posting message 12.
        noMoreData = TextUtils.isEmpty(nextUrl);

        List<TeaMoneyListInfo.Data> data = info.data;
        // The replace path needs an adapter; a refresh that arrives before any adapter exists
        // falls through to the build branch.
        if (refresh && adapter != null) {
            this.dataList = data;
            if (dataList.size() > 0) {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            } else {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }
            adapter.isGetAllDataOver(noMoreData);
            adapter.updateList(dataList);
        } else {
            // Load-more returns early and does not post message 11, because its progress shows
            // only in the footer.
            if (loadMore) {
                adapter.isGetAllDataOver(noMoreData);
                adapter.addFooterList(data);
                adapter.stopFooterAnim();
                return;
            } else {
                this.dataList = data;
                if (dataList.size() > 0) {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                } else {
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                }

                // Only a first load (or a refresh before one) builds the adapter and adds the
                // scroll listener. Later refreshes reuse both.
                adapter = new MyTeachMoneyAdapter(getActivity(), dataList);
                adapter.isGetAllDataOver(noMoreData);
                rvView.setAdapter(adapter);
                rvView.addOnScrollListener(new MoneyScrollListener());
            }
        }

        handler.sendEmptyMessage(11);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // First load, with both flags false, so handleResponse takes the branch that creates the
        // adapter.
        loadData(false, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments is null unless the fragment was created through newInstance, so getInt
        // would fail here for a directly constructed instance.
        int type = arguments.getInt("fmindex");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls swLayout, which the success callback in loadData checks before touching
        // the views.
        unbinder.unbind();
    }

    /**
     * Created without a Looper, so it runs on the thread that calls initViews, which is the main
     * thread. Message 11 stops the spinner. Message 12 loads the next page when nextUrl is set and
     * otherwise shows a toast.
     */
    private static class MoneyHandler extends Handler {
        private WeakReference<TeachMoneyFragment> fragmentRef;
        private TeachMoneyFragment fragment;

        public MoneyHandler(TeachMoneyFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 11://停止刷新动画
                    if (fragment.swLayout != null) fragment.swLayout.setRefreshing(false);
                    break;
                case 12:
                    // nextUrl is checked again here because the scroll listener only looks at
                    // noMoreData.
                    if (!TextUtils.isEmpty(fragment.nextUrl)) {
                        fragment.loadData(false, true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
            }
        }
    }

    class MoneyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // A refresh keeps the current adapter when one exists and swaps in the new first page.
            loadData(true, false);
        }
    }

    private class MoneyScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only when scrolling stops and more pages remain. For example, with
            // getItemCount() at 21, message 12 is posted only when position 20 is completely
            // visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData) {
                LinearLayoutManager manager = (LinearLayoutManager) rvView.getLayoutManager();
                int lastPosition = manager.findLastCompletelyVisibleItemPosition();
                if (lastPosition == adapter.getItemCount() - 1) {//找到底部刷新数据
                    handler.sendEmptyMessage(12);
                }
            }
        }
    }
}
