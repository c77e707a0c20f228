/*
 * Shows a list of posts fetched by audit state, one JSON page at a time, and lets the user send an
 * audit value for a post. loadData queues a Volley request for either the first page or the
 * server-supplied next page. handleResponse parses the reply with Gson, records the next-page URL
 * and the end-of-data flag, and then replaces the list, appends a page, or on the first load
 * builds the adapter and attaches the click and scroll listeners. Paging, reloads after an audit
 * and stopping the spinner all go through a Handler by message code. initViews must run before any
 * load, because loads use the handler, userName and the bound views.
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
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvPostAuditAdapter;
import com.altetro.wealth.bean.ZhuPostInfo;
import com.altetro.wealth.dialog.ImageDialogFragment;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PostAuditItemFragment extends Fragment {
    /**
     * Tab index from the arguments. In buildUrl, 1 selects the Audit=-1 query and any other value
     * selects Audit=0.
     */
    private int pageIndex;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    private RvPostAuditAdapter adapter;
    /**
     * The item listeners look posts up by position here. It is reassigned to the parsed page on
     * the first load and on each refresh.
     */
    private List<ZhuPostInfo.Data> dataList = new ArrayList<>();
    /**
     * Next-page URL taken from the last response. An empty or null value means there is no further
     * page, and it also sets allDataOver.
     */
    private String nextUrl;
    private boolean allDataOver;
    /**
     * Blocks a second next-page request while one is in flight. It is cleared in both request
     * callbacks and in onDestroyView.
     */
    private boolean loadingMore;
    Unbinder binding;
    private String userName;

    /**
     * The no-argument Handler constructor binds to the creating thread's looper, and initViews
     * runs on the main thread, so the view work in handleMessage runs there.
     */
    private static class PostAuditHandler extends Handler {
        public PostAuditHandler(PostAuditItemFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        private WeakReference<PostAuditItemFragment> fragmentRef;
        private PostAuditItemFragment fragment;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                // load the next page
                case 14:
                    // Paging is allowed only while the last response supplied a next URL.
                    // loadData(false, true) then fetches that URL and appends the results.
                    if (!TextUtils.isEmpty(fragment.nextUrl)) {
                        fragment.loadData(false, true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
                // reload after a successful audit
                case 3:
                    fragment.loadData(true, false);
                    break;
                // stop the refresh indicator
                case 2:
                    fragment.swLayout.setRefreshing(false);
                    break;
            }
        }
    }

    private PostAuditHandler handler;

    /**
     * Always builds page 1; later pages use the URL the server returns in each response. userName
     * is read in initViews, so this must not run before it.
     */
    private String buildUrl() {
        String url = "https://portal.example/cctv/AppInterface/GetPostByAudit?UserID=" + userName + "&Audit=0&pagenum=1";
        if (pageIndex == 1) {
            url = "https://portal.example/cctv/AppInterface/GetPostByAudit?UserID=" + userName + "&Audit=-1&pagenum=1";
        }
        return url;
    }

    private void initViews() {
        handler = new PostAuditHandler(this);
        userName = SPUtil.getString(getActivity(), "user_name", "");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new PostAuditRefreshListener());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(manager);
        rvView.setFocusable(false);
    }

    /**
     * isRefresh marks a pull-to-refresh or a post-audit reload, and getMore marks a next-page
     * fetch. With getMore the footer animation shows progress instead of the swipe spinner, and
     * the URL is nextUrl rather than the first page.
     */
    private void loadData(boolean isRefresh, boolean getMore) {
        String requestUrl;

        if (getMore) {
            // A next-page request is already pending, so this call is dropped.
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            requestUrl = nextUrl;
        } else {
            swLayout.setRefreshing(true);
            requestUrl = buildUrl();
        }
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        Request<JSONObject> postRequestJson = new JsonObjectRequest(requestUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (getMore) loadingMore = false;
                // isRefresh is passed only when an adapter exists. A refresh that arrives before
                // the first load finished therefore takes the first-load branch, which builds the
                // adapter, instead of calling updateList on it.
                handleResponse(response.toString(), isRefresh && adapter != null, getMore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoes whichever progress indicator this call started: the footer animation for
                // a next page, the swipe spinner otherwise.
                if (getMore) {
                    loadingMore = false;
                    adapter.stopFooterAnim();
                } else {
                    swLayout.setRefreshing(false);
                }
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试。");
            }
        });
        // The tag lets onDestroyView cancel these list requests; the audit requests in auditPost
        // carry no tag.
        postRequestJson.setTag("PostAuditItemFragment");
        queue.add(postRequestJson);
    }

    public static PostAuditItemFragment newInstance(int fmIndex) {

        Bundle args = new Bundle();
        args.putInt("fmindex", fmIndex);
        PostAuditItemFragment fragment = new PostAuditItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Has three paths: a refresh replaces the adapter's list, a next page is appended through
     * addFooterList, and the first load creates the adapter. Example: the first load returns 10
     * posts and a url, so allDataOver is false and the list is shown. A later page with an empty
     * url sets allDataOver to true, and the scroll listener stops asking for more.
     */
    private void handleResponse(String response, boolean isRefresh, boolean getMore) {
        com.google.gson.Gson parser = new com.google.gson.Gson();
        ZhuPostInfo info = parser.fromJson(response, ZhuPostInfo.class);
        nextUrl = info.url;
        allDataOver = TextUtils.isEmpty(nextUrl);
        List<ZhuPostInfo.Data> tempList = info.data;
        if (isRefresh) {
            dataList = tempList;
            adapter.isGetAllDataOver(allDataOver);
            // An empty page hides the list and shows the empty-state text instead.
            if (dataList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter.isGetAllDataOver(allDataOver);
            adapter.updateList(dataList);
        } else {
            if (getMore) {
                adapter.isGetAllDataOver(allDataOver);
                adapter.addFooterList(tempList);
                adapter.stopFooterAnim();
                // Next-page loads never started the swipe spinner, so message 2 is skipped.
                return;
            } else {
                dataList = tempList;
                if (dataList.size() <= 0) {
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                adapter = new RvPostAuditAdapter(getActivity(), dataList, pageIndex);
                adapter.isGetAllDataOver(allDataOver);
                PostAuditItemListener listener = new PostAuditItemListener();
                adapter.setOnRvItemAllListener(listener);
                adapter.setOnRvImgClicLisener(new PostAuditImageClickListener() );
                rvView.setAdapter(adapter);
                // This branch runs on the first load, or on a refresh that arrives while no
                // adapter exists yet.
                rvView.addOnScrollListener(new PostAuditScrollListener());
            }

        }
        handler.sendEmptyMessage(2);
    }

    /**
     * Sends the given audit value for the post at position, using its PostID from dataList. A
     * response body of exactly 1 triggers a full reload through message 3; any other body is
     * ignored.
     */
    private void auditPost(int audit, int position) {
        String url = "https://portal.example/cctv/AppInterface/AuditPost?PostID="
                + dataList.get(position).PostID + "&Audit=" + audit + "&UserID=" + userName;
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        Request stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // unbind nulls swLayout in onDestroyView, so null here means the view is gone and
                // nothing on screen may be touched.
                if (swLayout == null) return;
                if (response.equals("1")) {
                    handler.sendEmptyMessage(3);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (swLayout == null) return;
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试。");
            }
        });
        queue.add(stringRequest);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // The first load runs with isRefresh false, so handleResponse creates the adapter.
        loadData(false, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getArguments();
        // The arguments must come from newInstance; otherwise getArguments returns null and this
        // line throws.
        pageIndex = extra.getInt("fmindex");
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, null);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled Volley requests deliver no callbacks, so loadingMore is reset here. Otherwise
        // a recreated view would find it still set and never page again.
        VolleyQueueHolder.cancelAll("PostAuditItemFragment");
        loadingMore = false;
        binding.unbind();
    }

    private class PostAuditScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checks only when scrolling stops. Example: with 20 items, when index 19 is fully
            // visible it equals getItemCount() - 1, and message 14 requests the next page.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!allDataOver) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rvView.getLayoutManager();
                    int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastPosition == adapter.getItemCount() - 1) {
                        handler.sendEmptyMessage(14);
                    }
                }
            }
        }
    }

    private class PostAuditImageClickListener implements RvPostAuditAdapter.OnRvImgClickListener {

        @Override
        public void onItemClick(String urlImg) {
            ImageDialogFragment instance = ImageDialogFragment.newInstance(urlImg);
            instance.show(getActivity().getSupportFragmentManager(), "dialog_vs_iv");
        }
    }

    /**
     * Maps each adapter event to one action. onItemClick sends audit value 0, onItemLongPress
     * sends 1 and onPositionChanged sends 2. onPositionSelected passes the poster's UserType and
     * UserID to Utils.startTaActivity.
     */
    private class PostAuditItemListener implements FooterItemListener {

        @Override
        public void onPositionSelected(int position) {
            ZhuPostInfo.Data data = dataList.get(position);
            Utils.startTaActivity(getActivity(), data.UserType, data.UserID);
        }

        @Override
        public void onItemLongPress(View view, int position, boolean isLong) {
            auditPost(1, position);
        }

        @Override
        public void onPositionChanged(int position) {
            auditPost(2, position);
        }

        @Override
        public void onFooterClick() {
            // Reuses message 14, so a footer tap gets the same empty-nextUrl check as scrolling to
            // the end.
            handler.sendEmptyMessage(14);
        }

        @Override
        public void onItemClick(View view, int position) {
            auditPost(0, position);
        }
    }

    private class PostAuditRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            swLayout.setRefreshing(true);
            loadData(true, false);
        }
    }
}
