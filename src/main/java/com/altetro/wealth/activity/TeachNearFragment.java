/*
 * Shows a paged list of posts for the host user taken from TeachPageActivity, fetched with Volley
 * and parsed with Gson into ZhuPostInfo. onActivityCreated sets up the views and then makes the
 * first request. The first response builds the adapter and attaches the scroll listener; later
 * refreshes replace the list, and load-more calls append to it. The next page is reached only
 * through nextPageUrl, which each response supplies; an empty value sets noMoreData. A weakly held
 * Handler carries two internal signals: message 2 stops the refresh spinner and message 14 asks
 * for the next page.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvZtPostAdapter;
import com.altetro.wealth.listener.OnRvItemAllListener;
import com.altetro.wealth.bean.ZhuPostInfo;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.altetro.wealth.view.ImageDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Function 名师近期帖子
 */

public class TeachNearFragment extends BaseFragment {

    @Bind(R.id.tv_col_empty)
    TextView tvColEmpty;
    @Bind(R.id.rvView)
    RecyclerView rvView;
    @Bind(R.id.swLayout)
    SwipeRefreshLayout swLayout;

    private RvZtPostAdapter adapter;
    private String userName, hostUserId;
    /**
     * Holds the list from the last first load or refresh, and item clicks index into it by adapter
     * position; load-more pages are passed straight to the adapter and are not added here.
     */
    private List<ZhuPostInfo.Data> postList = new ArrayList<>();
    /**
     * URL of the next page as given by the last parsed response; empty or null means there is no
     * further page.
     */
    private String nextPageUrl;
    /**
     * Recomputed from nextPageUrl after every parsed response; the scroll listener checks it
     * before asking for another page.
     */
    private boolean noMoreData;
    private MessageHandler handler;

    private boolean loggedIn;
    /**
     * Adapter position of the post opened for detail, kept so onActivityResult can redraw that
     * row.
     */
    private int clickedPosition;

    /**
     * Holds the fragment through a WeakReference so a pending delayed message does not keep it
     * alive; a message is ignored once the fragment is collected or its views are unbound, which
     * leaves swLayout null.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<TeachNearFragment> fragmentRef;

        public MessageHandler(TeachNearFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TeachNearFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.swLayout != null) {
                switch (msg.what) {
                    case 2:
                        fragment.swLayout.setRefreshing(false);
                        break;
                    case 14:
                        // Same check as onFooterClick: it requests a page only when a next-page
                        // URL exists and otherwise tells the user there is nothing more.
                        String nextUrl = fragment.nextPageUrl;
                        if (!TextUtils.isEmpty(nextUrl)) {
                            fragment.requestPosts(false, true);
                        } else {
                            Utils.showToast(fragment.getActivity(), "没有更多数据了");
                        }
                        break;
                }
            }
        }
    }

    public static TeachNearFragment newInstance() {
        TeachNearFragment teachNewsFragment = new TeachNearFragment();
        return teachNewsFragment;
    }

    public TeachNearFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills the bound view fields, and
        // onDestroyView clears them again.
        View view = inflater.inflate(R.layout.fragment_common, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // First load: neither refresh nor loadMore is set, so handleResponse takes the branch that
        // creates the adapter.
        requestPosts(false, false);
    }


    private void initViews() {
        handler = new MessageHandler(this);
        // Assumes the host activity is a TeachPageActivity; the cast throws ClassCastException for
        // any other activity.
        hostUserId = ((TeachPageActivity) getActivity()).hostUserId;
        userName = SPUtil.getString(getActivity(), "user_name", "");
        // Read once when the views are set up; every item listener below uses this cached value.
        loggedIn = SPUtil.getBoolean(getActivity(), "user_logined", false);
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(manager);
        rvView.setFocusable(false);
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            requestPosts(true, false);
        }
    }

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A page is requested only when scrolling stops and the last adapter item is fully
            // visible. For example, with 11 items, message 14 is posted when position 10 is the
            // last fully visible one.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!noMoreData) {
                    LinearLayoutManager manager = (LinearLayoutManager) rvView.getLayoutManager();
                    if (manager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                        handler.sendEmptyMessage(14);
                    }
                }
            }
        }
    }


    private void requestPosts(final boolean refresh, final boolean loadMore) {
        String url;
        // Load more reuses the URL the server gave for the next page. A first load or refresh
        // always asks for page 1, built from the stored user name and the host user ID.
        if (loadMore) {
            adapter.startFooterAnim();
            url = nextPageUrl;
        } else {
            swLayout.setRefreshing(true);
            url = "http://app.wealth.example/api/AppInterface/GetMyPost?UserID="
                    + userName + "&HUserID=" + hostUserId + "&AuditResult=1&pagenum=1";
        }

        // The request URL doubles as the cache key, so each page is cached separately.
        final String cachekey = url;

        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Drops responses that arrive after the fragment is detached or its views are
                // unbound.
                if (getActivity() == null || swLayout == null) {
                    return;
                }
                handleResponse(response.toString(), refresh, loadMore);
                // The raw JSON is cached only after handleResponse has processed it.
                CacheUtil.saveCacheInfo(getActivity(),cachekey,response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (swLayout == null) return;
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                // On failure, it falls back to the cached JSON for the same URL if there is any,
                // then stops the spinner one second later through message 2.
                String strLocal = CacheUtil.readCacheInfo(getActivity(), cachekey);
                if (!TextUtils.isEmpty(strLocal)) {
                    handleResponse(strLocal, refresh, loadMore);
                }
                handler.sendEmptyMessageDelayed(2, 1000);
            }
        });
        VolleyUtil.getQueue(getActivity()).add(request);
    }

    private void handleResponse(String responseStr, boolean refresh, boolean loadMore) {
        Gson gson = new Gson();
        ZhuPostInfo info = gson.fromJson(responseStr, ZhuPostInfo.class);
        nextPageUrl = info.url;
        // For example, a response whose url field is empty marks the end: noMoreData becomes true
        // and the scroll listener stops sending message 14.
        noMoreData = TextUtils.isEmpty(nextPageUrl);
        // A refresh replaces the list only when an adapter already exists; a refresh that
        // completes before the first response falls through to the last branch and builds the
        // adapter.
        if (refresh && adapter != null) {
            postList = info.data;
            if (postList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter.isGetAllDataOver(noMoreData);
            adapter.updateList(postList);
            handler.sendEmptyMessage(2);
        } else if (loadMore) {
            List<ZhuPostInfo.Data> list = info.data;
            adapter.isGetAllDataOver(noMoreData);
            adapter.addFooterList(list);
            adapter.stopFooterAnim();
        } else {
            postList = info.data;
            if (postList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            // First-load branch: it creates the adapter over postList and wires the item listener,
            // the image listener and the scroll listener.
            adapter = new RvZtPostAdapter(getActivity(), postList, 0);
            adapter.isGetAllDataOver(noMoreData);
            PostItemListener listener = new PostItemListener();
            adapter.setOnRvItemAllListener(listener);
            adapter.setOnRvImgClicLisener(new ImageClickListener());
            rvView.setAdapter(adapter);
            rvView.addOnScrollListener(new LoadMoreScrollListener());
            handler.sendEmptyMessage(2);
        }
    }

    private class PostItemListener implements OnRvItemAllListener {

        @Override
        public void onItemClick(View view, int position) {
            // When not logged in, it shows the login prompt. Otherwise only posts with AuditState
            // 1 open the detail screen, using request code 14 so onActivityResult can refresh the
            // row.
            if (!loggedIn) {
                Utils.showLoginSnackBar(getActivity());
            } else {
                clickedPosition = position;
                ZhuPostInfo.Data post = postList.get(position);
                if (post.AuditState == 1) {
                    Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                    intent.putExtra("postid", post.PostID);
                    startActivityForResult(intent, 14);
                }
            }
        }

        @Override
        public void onFooterClick() {
            // A footer tap makes the same next-page request as scrolling to the end.
            String nextUrl = nextPageUrl;
            if (!TextUtils.isEmpty(nextUrl)) {
                requestPosts(false, true);
            } else {
                Utils.showToast(getActivity(), "没有更多数据了");
            }
        }

        @Override
        public void onInnerViewClick(int position) {

        }

        @Override
        public void onInnerZanClick(View view, int position, boolean isZan) {
            if (!loggedIn) {
                Utils.showLoginSnackBar(getActivity());
            } else {
                ZhuPostInfo.Data post = postList.get(position);
                if (post.AuditState == 1) {
                    // The like state changes in the adapter only; no request is sent from here.
                    adapter.refreshZan(position, isZan);
                }
            }
        }

        @Override
        public void onInnerMsgClick(int position) {
            if (!loggedIn) {
                Utils.showLoginSnackBar(getActivity());
            } else {
                clickedPosition = position;
                ZhuPostInfo.Data post = postList.get(position);
                if (post.AuditState == 1) {
                    Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                    intent.putExtra("postid", post.PostID);
                    startActivityForResult(intent, 14);
                }
            }
        }
    }

    private class ImageClickListener implements RvZtPostAdapter.OnRvImgClickListener {

        @Override
        public void onItemClick(String imageUrl) {
            ImageDialogFragment fragment = ImageDialogFragment.newInstance(imageUrl);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fragment.show(fm, "dialog_vs_iv");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a return from the detail screen, a true is_change_zan preference marks a like
        // change. The flag is reset before the row at clickedPosition is redrawn, so a later
        // return does not apply it again.
        if (requestCode == 14) {
            boolean isChange = SPUtil.getBoolean(getActivity(), "is_change_zan", false);
            if (isChange) {
                SPUtil.put(getActivity(), "is_change_zan", false);
                adapter.refreshSingle(clickedPosition);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding leaves the bound view fields null, which is why the response listeners and the
        // handler check swLayout before touching the views.
        ButterKnife.unbind(this);
    }
}
