/*
 * Lists reply posts fetched with Volley and parsed by Gson, and lets the user audit each post; the
 * tab index chooses which audit state is requested. Setup has an order: onCreate reads the tab
 * index, onCreateView binds the views, then onActivityCreated creates the handler before the first
 * load. Responses flow through showReplies, which either builds the adapter, replaces its list on
 * refresh, or appends a page. Each response is cached by its URL and replayed when a later request
 * fails. UI follow-ups go through ReplyHandler messages: 2 ends the refresh spinner, 3 reloads
 * after a successful audit, and 14 requests the next page.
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
import com.altetro.wealth.adapter.RvReplyAuditAdapter;
import com.altetro.wealth.bean.ReplyPostInfo;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReplyAuditItemFragment extends Fragment {

    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.rvView)
    RecyclerView rvView;

    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    /**
     * Created in initView. It must exist before any response arrives, because showReplies and the
     * error path both send message 2 through it.
     */
    private ReplyHandler handler;
    /**
     * Read from the "fmindex" argument set by newInstance. Tab 1 requests Audit=-1 and any other
     * value requests Audit=0.
     */
    private int tabIndex; // 选项卡索引
    private RvReplyAuditAdapter adapter;
    // 回复帖集合
    private List<ReplyPostInfo.Data> replyPosts = new ArrayList<>();
    /**
     * True when the last parsed response had an empty next-page url. The scroll listener then
     * stops asking for more.
     */
    private boolean allDataOver;
    /**
     * Guards against overlapping load-more requests. Both the success and error callbacks clear
     * it, so a failed page does not block later ones.
     */
    private boolean loadingMore;
    /**
     * The next page's address as returned by the server. It is empty once the last page has been
     * received.
     */
    private String nextUrl;
    /**
     * Read from the "user_name" preference, defaulting to an empty string, and sent as UserID on
     * every request.
     */
    private String userName;
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having set arguments. A fragment created any other way has none,
        // and getArguments returns null here.
        tabIndex = getArguments().getInt("fmindex");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_common, null);
        // Kept so onDestroyView can release the views. After that, swLayout is null, and the async
        // callbacks use that null as their "view is gone" check.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView must come first, because loadReplies touches swLayout and later sends messages
        // through handler.
        initView();
        // Both flags false means the first load, so showReplies builds the adapter and attaches
        // the scroll listener.
        loadReplies(false, false);
    }

    /**
     * 返回某一个Fragment
     */
    public static ReplyAuditItemFragment newInstance(int tabIndex) {
        // The tab index travels in the arguments bundle, so it is restored with the fragment
        // instead of being passed to a constructor.
        Bundle args = new Bundle();
        args.putInt("fmindex", tabIndex);
        ReplyAuditItemFragment fragment = new ReplyAuditItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        handler = new ReplyHandler(this);
        userName = SPUtil.getString(getActivity(), "user_name", "");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(manager);
        rvView.setFocusable(false);
    }

    /**
     * Runs in one of three modes. (false,false) is the initial load, (true,false) is a
     * pull-to-refresh, and (false,true) fetches nextUrl. Load-more mode requires an adapter,
     * because it starts the footer animation before requesting.
     */
    private void loadReplies(final boolean isRefresh, final boolean isLoadMore) {
        String requestUrl;
        if (isLoadMore) {
            // A second load-more while one is running is dropped, so the same page is not appended
            // twice.
            if (loadingMore)
                return;
            loadingMore = true;
            adapter.startFooterAnim();
            requestUrl = nextUrl;
        } else {
            swLayout.setRefreshing(true);
            requestUrl = getAuditUrl();
        }

        // The final copy lets both callbacks use the request URL as the cache key.
        final String url = requestUrl;
        JsonObjectRequest awpRequest = new JsonObjectRequest(requestUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (isLoadMore)
                    loadingMore = false;
                showReplies(response.toString(), isRefresh, isLoadMore);
                // The cache is written after display, keyed by URL, so the error path can replay
                // the last good response for the same page.
                CacheUtil.saveCacheInfo(getActivity(), url, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isLoadMore)
                    loadingMore = false;
                // The view was destroyed while the request was pending, so there is nothing to
                // update.
                if (swLayout == null)
                    return;
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                // Falls back to the cached response for this URL. With no cache, a load-more only
                // stops the footer animation, and other modes stop the spinner through message 2.
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), url);
                if (!TextUtils.isEmpty(cacheInfo))
                    showReplies(cacheInfo, isRefresh, isLoadMore);
                else if (isLoadMore)
                    adapter.stopFooterAnim();
                else
                    handler.sendEmptyMessage(2);
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(awpRequest);
    }

    /**
     * Parses the response, updates the next-page url, then chooses a branch. A refresh with an
     * adapter replaces the list, a load-more appends, and anything else builds a new adapter. For
     * example, if the first load failed with no cache and the user then pulls to refresh, adapter
     * is still null, so the final branch builds it.
     */
    private void showReplies(String jsonStr, boolean isRefresh, boolean isLoadMore) {
        if (swLayout == null)
            return;
        com.google.gson.Gson parser = new com.google.gson.Gson();
        ReplyPostInfo replyPostInfo = parser.fromJson(jsonStr, ReplyPostInfo.class);

        nextUrl = replyPostInfo.url;
        // A null or empty url marks the end of the data, and the adapter is told this as well.
        allDataOver = TextUtils.isEmpty(nextUrl);

        List<ReplyPostInfo.Data> datas = replyPostInfo.data;
        if (isRefresh && adapter != null) {
            // replyPosts is reassigned so auditReply and onPositionSelected index into the list
            // now shown.
            replyPosts = datas;
            // An empty result hides the list and shows the empty-state text instead.
            if (replyPosts.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }

            adapter.isGetAllDataOver(allDataOver);
            adapter.updateList(replyPosts);
        } else {
            if (isLoadMore) {
                adapter.isGetAllDataOver(allDataOver);
                adapter.addFooterList(datas);
                adapter.stopFooterAnim();
                // Returns early without message 2, because load-more never started the refresh
                // spinner.
                return;
            } else {
                replyPosts = datas;
                if (replyPosts.size() <= 0) {
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }

                adapter = new RvReplyAuditAdapter(getActivity(), replyPosts, tabIndex);
                adapter.isGetAllDataOver(allDataOver);
                adapter.setOnRvItemAllListener(new ReplyItemListener());
                rvView.setAdapter(adapter);
                rvView.addOnScrollListener(new LoadMoreScrollListener());
            }
        }

        // Stops the spinner that loadReplies or the refresh listener started.
        handler.sendEmptyMessage(2);
    }

    /**
     * 审核回复帖
     *
     * @param audit    审核状态
     * @param position 回复帖位置
     */
    private void auditReply(final int audit, int position) {
        // Identifies the reply by its ReplyPostID at the given position in replyPosts, together
        // with the audit code and the current user.
        String requestUrl = "https://app.example/cctv/AppInterface/AuditReplyPost?ReplyPostID=" + replyPosts.get(position).ReplyPostID + "&Audit=" + audit + "&UserID=" + userName;

        StringRequest awpRequest = new StringRequest(requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only the exact body "1" counts as success and triggers a refresh through message
                // 3. Any other body is ignored without feedback.
                if (response.equals("1")) {
                    handler.sendEmptyMessage(3);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed audit request only shows a toast. The list is left as it was.
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试。");
            }
        });

        VolleyQueueHolder.getRequestQueue(getActivity()).add(awpRequest);
    }

    private String getAuditUrl() {
        // Always asks for page 1; later pages come only from the server-supplied nextUrl.
        String foot = "&pagenum=1";
        String requestUrl = "https://app.example/cctv/AppInterface/GetReplyPostByAudit?UserID=" + userName + "&Audit=0" + foot;
        if (tabIndex == 1)
            requestUrl = "https://app.example/cctv/AppInterface/GetReplyPostByAudit?UserID=" + userName + "&Audit=-1" + foot;

        return requestUrl;
    }


    /**
     * Maps adapter callbacks to actions. Selecting a position opens that replier's page using
     * UserType and UserID. Click, long press and position change send audit codes 0, 1 and 2. A
     * footer click requests the next page through message 14.
     */
    private class ReplyItemListener implements FooterItemListener {

        // 查看回复人信息
        @Override
        public void onPositionSelected(int position) {
            ReplyPostInfo.Data data = replyPosts.get(position);
            Utils.startTaActivity(getActivity(), data.UserType, data.UserID);
        }

        @Override
        public void onItemClick(View v, int position) {
            auditReply(0, position);
        }

        @Override
        public void onItemLongPress(View v, int position, boolean back) {
            auditReply(1, position);
        }

        @Override
        public void onPositionChanged(int position) {
            auditReply(2, position);
        }

        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(14);
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Re-asserts the spinner state, then reloads in refresh mode so the existing adapter's
            // list is replaced.
            swLayout.setRefreshing(true);
            loadReplies(true, false);
        }
    }

    /**
     * When scrolling settles and data remains, a load-more is requested if the last fully visible
     * position is the adapter's last item. For example, with a getItemCount of 21, message 14 is
     * sent only when position 20 is fully visible.
     */
    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (allDataOver)
                    return;

                LinearLayoutManager manager = (LinearLayoutManager) rvView.getLayoutManager();
                int position = manager.findLastCompletelyVisibleItemPosition();

                if (tabIndex == 0) {
                    if (position == adapter.getItemCount() - 1) {
                        handler.sendEmptyMessage(14);
                    }
                } else {
                    if (position == adapter.getItemCount() - 1) {
                        handler.sendEmptyMessage(14);
                    }
                }

            }
        }
    }

    /**
     * Created on the main thread in initView, so messages run there. handleMessage reaches the
     * fragment through the weak reference and ignores messages once it is gone.
     */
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

            ReplyAuditItemFragment fragment = fragmentRef.get();
            // Also ignores messages arriving after onDestroyView, when the bound views are null.
            if (fragment == null || fragment.swLayout == null)
                return;

            switch (msg.what) {
                case 3: // 审核成功后重新加载
                    fragment.loadReplies(true, false);
                    break;
                case 2: // 加载完成
                    fragment.swLayout.setRefreshing(false);
                    break;
                case 14: // 加载更多
                    // An empty nextUrl means the last page is already shown, so a toast is shown
                    // instead of a request.
                    if (!TextUtils.isEmpty(fragment.nextUrl)) {
                        fragment.loadReplies(false, true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
            }
        }
    }
}
