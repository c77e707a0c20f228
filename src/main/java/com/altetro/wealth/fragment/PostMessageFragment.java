/*
 * Shows a list of post messages fetched as paged JSON, with a per-URL response cache that is used
 * when a request fails. loadData picks the first-page or next-page URL and queues a Volley
 * request. handleResponse parses the reply with Gson and either replaces the list, appends a page,
 * or on the first load creates the adapter and attaches listeners. A Handler carries paging and
 * spinner stops by message code. Item taps open detail or reply screens, and their results can
 * trigger a refresh. pageIndex and sendExt come from the arguments and together choose the query.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.PostDetailWebActivity;
import com.altetro.wealth.activity.PostReplyActivity;
import com.altetro.wealth.adapter.RvPostMessageAdapter;
import com.altetro.wealth.bean.PostMessageInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PostMessageFragment extends Fragment {
    /**
     * Tab index. buildUrl uses it to pick the query, and loadData uses it to make the request tag
     * unique per tab.
     */
    private int pageIndex;
    private RvPostMessageAdapter adapter;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;

    /**
     * Request code for the detail screen; onActivityResult refreshes when that screen returns
     * result 58.
     */
    private static final int REQ_POST_DETAIL = 1;
    private List<PostMessageInfo.Data> dataList = new ArrayList<>();
    private String nextUrl;
    private boolean allDataOver;
    private boolean loadingMore;
    private String userName;
    Unbinder binding;
    private PostMessageHandler handler;
    /**
     * Selects the query family in buildUrl. 16 lets pageIndex pick IsAnswer, 17 ignores pageIndex,
     * and any other value yields no URL.
     */
    private int sendExt;

    private static class PostMessageHandler extends Handler {
        public PostMessageHandler(PostMessageFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        private WeakReference<PostMessageFragment> fragmentRef;
        private PostMessageFragment fragment;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                // load the next page
                case 12:
                    // allDataOver is set from an empty nextUrl, so this matches the condition the
                    // scroll listener checks.
                    if (fragment.allDataOver) {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    } else {
                        fragment.loadData(false, true);
                    }
                    break;
                // stop the refresh indicator
                case 11:
                    fragment.swLayout.setRefreshing(false);
                    break;
            }
        }
    }

    /**
     * Example: with sendExt 16, pageIndex 0 gives IsAnswer=0, pageIndex 1 gives 1 and pageIndex 2
     * gives -1. With sendExt 17 the result is always IsAnswer=1. Only page 1 is built here.
     */
    private String buildUrl() {
        String url;
        if (sendExt == 16) {
            url = "https://portal.example/cctv/AppPost/GetRPostAnsRemind?IsAnswer=0&UserID=" + userName + "&SendExt=16&pagenum=1";
            if (pageIndex == 1) {
                url = "https://portal.example/cctv/AppPost/GetRPostAnsRemind?IsAnswer=1&UserID=" + userName + "&SendExt=16&pagenum=1";
            } else if (pageIndex == 2) {
                url = "https://portal.example/cctv/AppPost/GetRPostAnsRemind?IsAnswer=-1&UserID=" + userName + "&SendExt=16&pagenum=1";
            }
        } else if (sendExt == 17) {
            url = "https://portal.example/cctv/AppPost/GetRPostAnsRemind?IsAnswer=1&UserID=" + userName + "&SendExt=17&pagenum=1";
        } else {
            return null;
        }
        return url;
    }

    private void initViews() {
        handler = new PostMessageHandler(this);
        userName = SPUtil.getString(getActivity(), "user_name", "");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new PostMessageRefreshListener());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvView.setLayoutManager(manager);
        rvView.setHasFixedSize(true);
        rvView.setFocusable(false);
    }

    private void loadData(boolean isRefresh, boolean getMore) {
        String requestUrl;
        if (getMore) {
            // Drops the call while a next-page request is still pending.
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            requestUrl = nextUrl;
        } else {
            swLayout.setRefreshing(true);
            requestUrl = buildUrl();
        }
        // The request URL doubles as the cache key, so each page URL keeps its own last successful
        // body.
        final String cacheKey = requestUrl;
        Request postRequestJson = new JsonObjectRequest(requestUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (getMore) loadingMore = false;
                handleResponse(response.toString(), isRefresh, getMore);
                // The body is saved after handleResponse, so a reply that throws while it is
                // handled never reaches the cache.
                CacheUtil.saveCacheInfo(getActivity(), cacheKey, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error: stop the spinner, tell the user, then replay the cached body for this
                // URL if one exists. With no cache, a next-page call only stops the footer
                // animation.
                handler.sendEmptyMessage(11);
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                if (getMore) loadingMore = false;
                String cache = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                if (!TextUtils.isEmpty(cache)) {
                    handleResponse(cache, isRefresh,getMore);
                } else if (getMore) {
                    adapter.stopFooterAnim();
                }
            }
        });
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        // Putting pageIndex in the tag lets onDestroy cancel only this tab's requests.
        postRequestJson.setTag("PostMessageFragment" + pageIndex);
        queue.add(postRequestJson);
    }

    public static PostMessageFragment newInstance(int fmIndex, int sendExt) {

        Bundle args = new Bundle();
        args.putInt("fmIndex", fmIndex);
        args.putInt("sendExt", sendExt);
        PostMessageFragment fragment = new PostMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter null check sits here, so a refresh or cached replay before the adapter exists
     * falls through to the first-load branch and builds it. Example: a reply with 8 items and a
     * url shows the list and leaves paging enabled; an empty url marks all data loaded.
     */
    private void handleResponse(String response, boolean isRefresh, boolean getMore) {
        com.google.gson.Gson parser = new com.google.gson.Gson();
        PostMessageInfo info = parser.fromJson(response, PostMessageInfo.class);
        nextUrl = info.url;
        allDataOver = TextUtils.isEmpty(nextUrl);
        List<PostMessageInfo.Data> tempList = info.data;
        if (isRefresh && adapter != null) {
            dataList = tempList;
            adapter.isGetAllDataOver(allDataOver);
            if (dataList.size() > 0) {
                rvView.setVisibility(View.VISIBLE);
                tvColEmpty.setVisibility(View.GONE);
            } else {
                rvView.setVisibility(View.GONE);
                tvColEmpty.setVisibility(View.VISIBLE);
            }
            adapter.updateList(dataList);
        } else {
            if (getMore) {
                adapter.isGetAllDataOver(allDataOver);
                adapter.addFooterList(tempList);
                adapter.stopFooterAnim();
                // Next pages never started the swipe spinner, so message 11 is not sent.
                return;
            } else {
                dataList = tempList;
                if (dataList.size() > 0) {
                    rvView.setVisibility(View.VISIBLE);
                    tvColEmpty.setVisibility(View.GONE);
                } else {
                    rvView.setVisibility(View.GONE);
                    tvColEmpty.setVisibility(View.VISIBLE);
                }
                FooterItemEventListener listener = new PostMessageItemListener();
                PostMessageScrollListener scrollListener = new PostMessageScrollListener();
                adapter = new RvPostMessageAdapter(getActivity(), dataList);
                adapter.isGetAllDataOver(allDataOver);
                adapter.setOnItemClickListener(listener);
                // Reached on the first load, or on a refresh or cached replay while no adapter
                // exists yet.
                rvView.addOnScrollListener(scrollListener);
                rvView.setAdapter(adapter);
            }

        }
        handler.sendEmptyMessage(11);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadData(false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 6 is the reply screen started by onPositionSelected; result 33 from it reloads the
        // first page.
        if (requestCode == 6 && resultCode == 33) {
            loadData(true, false);
        }
        if (resultCode == 58 && requestCode == REQ_POST_DETAIL) {
            if (adapter != null) {
                loadData(true, false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getArguments();
        pageIndex = extra.getInt("fmIndex");
        // Both values must be supplied through newInstance; otherwise getArguments returns null.
        sendExt = extra.getInt("sendExt");
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, null);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled requests deliver no callbacks, and removing queued messages keeps pending
        // handler work from running after the fragment is destroyed.
        VolleyQueueHolder.cancelAll("PostMessageFragment" + pageIndex);
        handler.removeCallbacksAndMessages(null);
    }

    private class PostMessageScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!allDataOver) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rvView.getLayoutManager();
                    int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (adapter == null) return;
                    // Example: with 15 rows, when the fully visible last index is 14 it equals
                    // getItemCount() - 1, and message 12 is sent.
                    if (lastPosition == adapter.getItemCount() - 1) {
                        handler.sendEmptyMessage(12);
                    }
                }
            }
        }
    }

    /**
     * Maps adapter events to screens by position in dataList. onItemClick opens the post detail
     * and onPositionSelected opens the reply screen for ReplyPostID. The two remaining events pass
     * TeaUserType/TeaUserID or UserType/UserID to Utils.startTaActivity.
     */
    private class PostMessageItemListener implements FooterItemEventListener {

        @Override
        public void onPositionSelected(int position) {
            PostMessageInfo.Data dataInfo = dataList.get(position);
            Intent intent = new Intent(getActivity(), PostReplyActivity.class);
            intent.putExtra("replypostid", dataInfo.ReplyPostID);
            startActivityForResult(intent, 6);

        }

        @Override
        public void onItemLongPress(View view, int position, boolean isLong) {
            PostMessageInfo.Data dataInfo = dataList.get(position);
            Utils.startTaActivity(getActivity(), dataInfo.TeaUserType, dataInfo.TeaUserID);
        }

        @Override
        public void onPositionChanged(int position) {
            PostMessageInfo.Data dataInfo = dataList.get(position);
            Utils.startTaActivity(getActivity(), dataInfo.UserType, dataInfo.UserID);
        }

        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(12);
        }

        @Override
        public void onItemClick(View view, int position) {
            PostMessageInfo.Data dataInfo = dataList.get(position);
            Intent intent = new Intent(getActivity(), PostDetailWebActivity.class);
            // Integer.parseInt throws NumberFormatException if PostID is not a decimal integer.
            intent.putExtra("postid", Integer.parseInt(dataInfo.PostID));
            startActivityForResult(intent, REQ_POST_DETAIL);
        }
    }

    private class PostMessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // loadData turns the spinner on itself; handleResponse or the error callback turns it
            // off through message 11.
            loadData(true, false);
        }
    }
}
