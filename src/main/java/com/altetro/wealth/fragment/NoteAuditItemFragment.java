/*
 * Shows a paged list of replies awaiting audit for the stored user, filtered by the tab index
 * given to newInstance. onCreate reads that index and onCreateView binds the views.
 * onActivityCreated reads the user id, starts the swipe spinner and requests page one.
 * handleResponse builds the RecyclerView and adapter on the first response, then replaces the list
 * on a refresh or appends on a load-more. Reaching the last item, or the adapter's child action 0,
 * follows nextUrl until a response carries no url. An item's audit action opens a dialog whose
 * choice goes to auditPost, and a result code 20 from the reply screen reloads page one.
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
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.PostAuditReplyActivity;
import com.altetro.wealth.activity.PostDetailWebActivity;
import com.altetro.wealth.adapter.RvMinePostAuditAdapter;
import com.altetro.wealth.bean.PostAuditBeen;
import com.altetro.wealth.dialog.AuditDialog;
import com.altetro.wealth.listener.ViewChildClickListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.StatusBarUtils;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DividerCustom;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NoteAuditItemFragment extends SavedHiddenFragment {
    /**
     * Filled in initView from the "t_user_name" preference, falling back to "user_name", and sent
     * as UserID in both request urls.
     */
    public String userId;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    Unbinder binder;
    /**
     * Tab index from the arguments; getListUrl maps 0 and 1 to the same IsAnswer value and every
     * other value to -1.
     */
    private int index;
    private RvMinePostAuditAdapter adapter;
    private List<PostAuditBeen.Data> dataList = new ArrayList<>();
    /**
     * Url of the next page as sent by the server in the last response; null or empty means there
     * are no more pages.
     */
    public String nextUrl;
    private MessageHandler handler;
    private boolean allDataOver;
    /**
     * True while a load-more request is in flight, so repeated scroll or click triggers send only
     * one; both Volley listeners clear it.
     */
    private boolean loadingMore;
    /**
     * Set once the view is inflated; handleResponse drops any response that arrives before that.
     */
    private boolean viewCreated;
    /**
     * Adapter position of the item whose audit dialog is open; PostActionListener reads it when
     * the user picks an option.
     */
    private int clickedPosition;

    /**
     * Builds the page-one url; later pages are never built here but taken from nextUrl. For
     * example, index 1 and userId "abc" give the query IsAnswer=1&IsAudit=1&UserID=abc&pagenum=1.
     */
    private String getListUrl() {
        int isAnswer = -1;
        if (index == 0) {
            isAnswer = 0;
        } else if (index == 1) {
            isAnswer = 1;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("https://app-api.example/cctv/AppPost/GetReplyPostAuditList?");
        sb.append("IsAnswer=");
        sb.append(isAnswer);
        sb.append("&");
        sb.append("IsAudit=1");
        sb.append("&");
        sb.append("UserID=");
        sb.append(userId);
        sb.append("&");
        sb.append("pagenum=");
        sb.append(1);
        return sb.toString();
    }

    /**
     * The index travels in the arguments Bundle so it survives recreation; onCreate reads it back,
     * and an instance made with the bare constructor has no arguments.
     */
    public static NoteAuditItemFragment newInstance(int index) {
        NoteAuditItemFragment fragment = new NoteAuditItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A refresh needs an existing adapter; a refresh that arrives before the first load has built
     * one falls through to the setup branch, like the first load. Paths that finish send
     * FINISH_LOAD_DATA, while the two early returns skip it and leave the spinner running.
     */
    private void handleResponse(String response, boolean refresh, boolean loadMore) {
        if (!viewCreated) {
            return;
        }
        Gson gson = new Gson();
        PostAuditBeen auditBeen = gson.fromJson(response, PostAuditBeen.class);
        nextUrl = auditBeen.url;
        // Both a missing and an empty url count as the end of the data.
        allDataOver = TextUtils.isEmpty(nextUrl);
        List<PostAuditBeen.Data> list = auditBeen.data;
        if (refresh && adapter != null) {
            dataList = list;
            if (dataList.size() < 1) {
                rvView.setVisibility(View.GONE);
                tvColEmpty.setVisibility(View.VISIBLE);
            } else {
                rvView.setVisibility(View.VISIBLE);
                tvColEmpty.setVisibility(View.GONE);
            }
            adapter.updateList(dataList);
        } else if (loadMore) {
            adapter.isGetAllDataOver(allDataOver);
            // The adapter appends to the list it holds, which is dataList itself, so dataList
            // covers every page shown.
            adapter.addFooterList(list);
            adapter.stopFooterAnim();
        } else {
            dataList = list;
            if (dataList.size() < 1) {
                rvView.setVisibility(View.GONE);
                tvColEmpty.setVisibility(View.VISIBLE);
            } else {
                rvView.setVisibility(View.VISIBLE);
                tvColEmpty.setVisibility(View.GONE);
            }

            // A detached fragment has no activity, so the branch stops here, before the
            // RecyclerView is set up and before the spinner message is sent.
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            if ( getActivity()==null){
                return ;
            }
            DividerCustom divider = new DividerCustom(getActivity(), LinearLayoutManager.VERTICAL, 20, R.color.white_dim);
            ScrollListener scrollListener = new ScrollListener();
            rvView.setLayoutManager(manager);
            rvView.addItemDecoration(divider);
            rvView.setHasFixedSize(true);
            rvView.setFocusable(false);
            rvView.addOnScrollListener(scrollListener);
            // From here on adapter is non-null, which loadData's load-more path and ScrollListener
            // depend on.
            adapter = new RvMinePostAuditAdapter(getActivity(), dataList);
            adapter.isGetAllDataOver(allDataOver);
            adapter.setOnRvItemClickListener(new ItemClickListener());
            rvView.setAdapter(adapter);
        }

        // The spinner is stopped through the handler instead of directly.
        handler.sendEmptyMessage(MessageHandler.FINISH_LOAD_DATA);
    }

    /**
     * 审核帖子
     *
     * @param position
     * @param audit    1,2
     */
    public void auditPost(final int position, final int audit) {
        // Sends ReplyPostID of the item at position, the Audit value and UserID. A body of exactly
        // "1" counts as success: audit 1 marks the row passed, any other audit value marks it not
        // passed. Any other body shows a failure toast, and a network error shows a connection
        // toast. The list is not reloaded afterwards.
        StringBuilder sb = new StringBuilder();
        sb.append("https://app-api.example/cctv/AppInterface/PosReplytAudit?");
        sb.append("ReplyPostID=").append(dataList.get(position).ReplyPostID);
        sb.append("&");
        sb.append("Audit=").append(audit);
        sb.append("&");
        sb.append("UserID=").append(userId);
        StringRequest request = new StringRequest(sb.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.equals("1")) {
                            if (audit == 1) {
                                adapter.refreshPass(position, true);
                            } else {
                                adapter.refreshPass(position, false);
                            }
                        } else {
                            Utils.showTopToast(getActivity(), "请求失败！");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Utils.showTopToast(getActivity(), "网络连接异常，请稍后再试试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    /**
     * The views are bound by now; initView must run before loadData because the request uses
     * userId and the listeners use handler.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData(false, false);
    }

    private void initView() {
        userId = SPUtil.getString(getActivity(), "t_user_name", "");
        // An empty first preference, e.g. "", falls back to "user_name"; if both are empty, UserID
        // is sent empty.
        if (TextUtils.isEmpty(userId)) {
            userId = SPUtil.getString(getActivity(), "user_name", "");
        }
        handler = new MessageHandler(this);
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        // The spinner stays on until a FINISH_LOAD_DATA message arrives, from either a response or
        // an error.
        swLayout.setRefreshing(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 matches the reply screen started in ItemClickListener; only its result
        // code 20 reloads page one, and other codes are ignored.
        switch (requestCode) {
            case 20:
                switch (resultCode) {
                    case 20:
                        loadData(true, false);
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only for instances made by newInstance.
        index = getArguments().getInt("index");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout params are not applied against
        // a container.
        View view = inflater.inflate(R.layout.fragment_common, null);
        binder = ButterKnife.bind(this, view);
        viewCreated = true;
        return view;
    }

    /**
     * Loads one page. loadMore follows nextUrl and needs the adapter from the first load to start
     * its footer animation. Otherwise it fetches page one again. A failed request only stops the
     * spinner or the footer.
     */
    private void loadData(final boolean refresh, final boolean loadMore) {
        String url = "";
        if (loadMore) {
            // A second load-more call while one is pending returns without sending a request or
            // touching the footer.
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            url = getListUrl();
        }
        JsonObjectRequest request = new JsonObjectRequest(url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The flag is cleared before handling, so a scroll during handleResponse can
                // already ask for the next page.
                if (loadMore) loadingMore = false;
                handleResponse(jsonObject.toString(), refresh, loadMore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (loadMore) {
                    loadingMore = false;
                    adapter.stopFooterAnim();
                }
                // Errors in every mode stop the swipe spinner; load-more errors also stop the
                // footer animation, so the user can try again by scrolling.
                handler.sendEmptyMessage(MessageHandler.FINISH_LOAD_DATA);
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    /**
     * Handles two message codes on the thread that created it, which is the thread running
     * onActivityCreated. FINISH_LOAD_DATA stops the swipe spinner; REFRESH_LIST shows a toast when
     * every page is loaded, otherwise it starts a load-more.
     */
    private static class MessageHandler extends Handler {
        static final int FINISH_LOAD_DATA = 11;
        static final int REFRESH_LIST = 12;
        private WeakReference<NoteAuditItemFragment> fragmentRef;
        private NoteAuditItemFragment fragment;

        public MessageHandler(NoteAuditItemFragment fragment) {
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
                case FINISH_LOAD_DATA:
                    fragment.swLayout.setRefreshing(false);
                    break;
                case REFRESH_LIST:
                    if (fragment.allDataOver) {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    } else {
                        fragment.loadData(false, true);
                    }
                    break;
            }
        }
    }

    /**
     * A pull-to-refresh reloads page one in refresh mode, which replaces the adapter's list.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadData(true, false);
        }
    }

    /**
     * Starts a load-more when scrolling stops with the last adapter position fully visible. For
     * example, with 21 items and position 20 fully visible it loads; with 19 it does not. It does
     * nothing once every page is loaded or before the adapter exists. The cast relies on the
     * LinearLayoutManager set in handleResponse.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (allDataOver) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                int visibleItemPosition = ((LinearLayoutManager) rvView.getLayoutManager())
                        .findLastCompletelyVisibleItemPosition();
                int itemCount = adapter.getItemCount();
                if (visibleItemPosition == itemCount - 1) {
                    loadData(false, true);
                }
            }
        }
    }

    /**
     * Routes adapter child actions: 3 opens the audit dialog, 5 opens the post detail by PostID, 4
     * opens the reply screen for a result, and 0 asks the handler for the next page. Other codes
     * are ignored.
     */
    private class ItemClickListener implements ViewChildClickListener {

        @Override
        public void onChildClick(View childView, int position, int childAction) {
            switch (childAction) {
                case 3:
                    clickedPosition = position;
                    // The dialog's y position is the bottom edge of the tapped view measured below
                    // the status bar. For example, a screen top of 500, a status bar of 60 and a
                    // height of 80 give 520.
                    int[] location = new int[2];
                    if (childView != null) {
                        childView.getLocationOnScreen(location);
                    }
                    //获取状态栏高度
                    int statusBarHeight = StatusBarUtils.HEIGHT_STATUSBAR;
                    //对话框显示的位置
                    location[1] = location[1] - statusBarHeight + childView.getHeight();
                    final AuditDialog dialog = new AuditDialog(getActivity());
                    dialog.setPosition(location);
                    dialog.setListener(new PostActionListener());
                    dialog.show();
                    break;
                case 5:
                    PostAuditBeen.Data data = dataList.get(position);
                    Intent detailIntent = new Intent(getActivity(), PostDetailWebActivity.class);
                    detailIntent.putExtra("postid", data.PostID);
                    startActivity(detailIntent);
                    break;
                case 4:
                    PostAuditBeen.Data d = dataList.get(position);
                    Intent commentIntent = new Intent(getActivity(), PostAuditReplyActivity.class);
                    // ReplyPostID goes as a String; the other fields are put as the data holds
                    // them.
                    commentIntent.putExtra("ReplyPostID", String.valueOf(d.ReplyPostID));
                    commentIntent.putExtra("head", d.UserImage);
                    commentIntent.putExtra("userid", d.UserID);
                    commentIntent.putExtra("date", d.RegTime);
                    commentIntent.putExtra("truename", d.TrueName);
                    commentIntent.putExtra("content", d.ReplyPostContent);
                    // Request code 20 is matched in onActivityResult.
                    startActivityForResult(commentIntent, 20);
                    break;
                case 0:
                    handler.sendEmptyMessage(MessageHandler.REFRESH_LIST);
                    break;
            }
        }
    }

    /**
     * Turns the dialog choice into an audit value for the remembered position: type 0 sends 1, and
     * any other type sends 2.
     */
    private class PostActionListener implements AuditDialog.OnAuditListener {

        @Override
        public void OnClick(int type) {
            switch (type) {
                case 0:
                    auditPost(clickedPosition, 1);
                    break;
                default:
                    auditPost(clickedPosition, 2);
                    break;
            }
        }
    }
}
