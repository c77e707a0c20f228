/*
 * Lists replies waiting for audit by the current user and lets them approve or reject one reply,
 * or all replies with one request. onActivityCreated runs initView, which picks the user name and
 * shows the refresh spinner, then loadData fetches page one with Volley. handleResponse parses the
 * reply with Gson and does one of three things: builds the list on the first load, replaces it on
 * refresh, or appends the next page. Paging follows the next-page url the server returns, and an
 * empty url ends it. MessageHandler stops the spinner after every load and starts the load-more
 * requests that come from footer clicks.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.PostDetailWebActivity;
import com.altetro.wealth.adapter.RvMinePostAuditAdapter;
import com.altetro.wealth.bean.PostAuditBeen;
import com.altetro.wealth.listener.ViewChildClickListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DividerCustom;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONObject;

public class NoteAuditFragmentOne extends BaseFragment {

    Unbinder binder;
    @BindView(R.id.tv_ad_miss)
    TextView tvAdMiss;
    @BindView(R.id.tv_ad_pass)
    TextView tvAdPass;
    @BindView(R.id.tv_note_empty)
    TextView tvNoteEmpty;
    @BindView(R.id.rv_note_ad)
    RecyclerView rvNoteAd;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout swLayout;

    /**
     * Row data. It is replaced on the first load and on each refresh, and auditPost and the
     * open-post click read it by adapter position.
     */
    private List<PostAuditBeen.Data> items = new ArrayList<>();
    private RvMinePostAuditAdapter adapter;
    /**
     * Sent as UserID in every request. initView takes it from the "t_user_name" preference when
     * that is set, else from "user_name".
     */
    public String userName;
    /**
     * Set in onCreateView; handleResponse ignores any response that arrives before then.
     */
    private boolean viewCreated = false;
    private MessageHandler handler;
    /**
     * Next-page address from the last response; load-more requests it as given.
     */
    private String url;
    /**
     * Lets only one load-more request run at a time; it is cleared on both success and error.
     */
    private boolean loadingMore;

    /**
     * Must run after onCreateView has bound swLayout. The handler must exist before loadData,
     * because both callbacks send messages to it.
     */
    private void initView() {
        handler = new MessageHandler(this);

        String t_user_name = SPUtil.getString(getActivity(), "t_user_name", "");
        if (TextUtils.isEmpty(t_user_name)) {
            userName = SPUtil.getString(getActivity(), "user_name", "");
        } else {
            userName = t_user_name;
        }
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        // Shows the spinner for the first load; MESSAGE_LOAD_DATA_END turns it off.
        swLayout.setRefreshing(true);
    }

    /**
     * The flags choose the branch in handleResponse: refresh replaces the rows, loadMore appends
     * them, and neither builds the list.
     */
    private void loadData(final boolean refresh, final boolean loadMore) {
        String httpUrl;
        if (loadMore) {
            // Drops a second load-more request, for example when a scroll stop and a footer click
            // come close together.
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            httpUrl = url;
        } else {
            // Refresh and first load always ask for page one; the server's url then carries the
            // paging.
            httpUrl = "https://service.example/cctv/AppPost/GetReplyPostAuditList?IsAnswer=-1&IsAudit=0&UserID="
                    + userName + "&pagenum=1";
        }
        JsonObjectRequest request = new JsonObjectRequest(httpUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (loadMore) loadingMore = false;
                        handleResponse(response.toString(), refresh, loadMore);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Resets the load-more state and stops the footer animation, so paging can be
                // tried again; the spinner is stopped in every case.
                if (loadMore) {
                    loadingMore = false;
                    adapter.stopFooterAnim();
                }
                handler.sendEmptyMessage(MessageHandler.MESSAGE_LOAD_DATA_END);
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    public static NoteAuditFragmentOne newInstance() {
        return new NoteAuditFragmentOne();
    }

    /**
     * True when the last response had no next-page url; it blocks scroll paging and makes
     * MESSAGE_LOAD_MORE show a toast instead.
     */
    private boolean dataOver;

    private void handleResponse(final String response, boolean refresh, boolean loadMore) {
        // Drops a response that comes before the views are bound.
        if (!viewCreated) return;
        Gson parser = new Gson();
        PostAuditBeen postAuditBeen = parser.fromJson(response, PostAuditBeen.class);
        url = postAuditBeen.url;
        dataOver = TextUtils.isEmpty(url);
        List<PostAuditBeen.Data> newList = postAuditBeen.data;
        // A refresh that finishes before the first load has built the adapter falls through to the
        // build branch below.
        if (refresh && adapter != null) {
            items = newList;
            // An empty page hides the list and shows the empty-state text instead.
            if (items.size() < 1) {
                rvNoteAd.setVisibility(View.GONE);
                tvNoteEmpty.setVisibility(View.VISIBLE);
            } else {
                rvNoteAd.setVisibility(View.VISIBLE);
                tvNoteEmpty.setVisibility(View.GONE);
            }
            adapter.updateList(items);
        } else if (loadMore) {
            // The adapter learns whether this is the last page before the new rows are added to
            // it.
            adapter.isGetAllDataOver(dataOver);
            adapter.addFooterList(newList);
            adapter.stopFooterAnim();
        } else {
            items = newList;
            if (items.size() < 1) {
                rvNoteAd.setVisibility(View.GONE);
                tvNoteEmpty.setVisibility(View.VISIBLE);
            } else {
                rvNoteAd.setVisibility(View.VISIBLE);
                tvNoteEmpty.setVisibility(View.GONE);
            }
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            // Stops when the fragment has no activity, before any list setup.
            if (getActivity() == null)
                return;
            DividerCustom divider = new DividerCustom(getActivity(), LinearLayoutManager.VERTICAL, 20, R.color.white_dim);
            ScrollListener listener = new ScrollListener();
            rvNoteAd.setLayoutManager(manager);
            rvNoteAd.addItemDecoration(divider);
            rvNoteAd.setHasFixedSize(true);
            rvNoteAd.setFocusable(false);
            rvNoteAd.addOnScrollListener(listener);

            adapter = new RvMinePostAuditAdapter(getActivity(), items);
            adapter.isGetAllDataOver(dataOver);
            adapter.setOnRvItemClickListener(new ItemClickHandler());
            rvNoteAd.setAdapter(adapter);
        }
        // Sent after every handled response, so the spinner clears for all three branches.
        handler.sendEmptyMessage(MessageHandler.MESSAGE_LOAD_DATA_END);
    }

    /**
     * Scope 0 audits the reply at position by its ReplyPostID; any other scope audits all replies
     * in one request. Even then items.get(position) runs, so the list must not be empty. On a "1"
     * reply, page one is reloaded as a refresh and the spinner is shown; anything else shows a
     * failure toast.
     */
    public void auditPost(int scope, int position, int audit) {
        PostAuditBeen.Data post = items.get(position);
        String idUrl;
        if (scope == 0) {
            idUrl = "https://service.example/cctv/AppInterface/PosReplytAudit?ReplyPostID="
                    + post.ReplyPostID
                    + "&Audit=";
        } else {
            idUrl = "https://service.example/cctv/AppInterface/PosReplytAuditALL?Audit=";
        }
        String httpUrl = idUrl + audit + "&UserID=" + userName;
        StringRequest request = new StringRequest(httpUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("1")) {
                    loadData(true, false);
                    swLayout.setRefreshing(true);
                } else {
                    Utils.showTopToast(getActivity(), "请求失败！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(getActivity(), "网络连接异常，请稍后再试试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Both flags false, so the response builds the RecyclerView and the adapter.
        loadData(false, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // viewCreated is set only after the binding succeeds, so handleResponse never touches
        // views that are not bound.
        View view = inflater.inflate(R.layout.fragment_note_audit_one, null);
        binder = ButterKnife.bind(this, view);
        viewCreated = true;
        return view;
    }

    private class ItemClickHandler implements ViewChildClickListener {
        @Override
        public void onChildClick(View v, int position, int code) {

            // click codes from the adapter: 0 load more, 1 reject, 2 approve, 5 open the post
            switch (code) {
                case 2:
                    // Approve sends audit value 1 and reject sends 2; the bulk buttons below use
                    // the same values.
                    auditPost(0, position, 1);
                    break;
                case 1:
                    auditPost(0, position, 2);
                    break;
                case 0:
                    // Goes through the handler so dataOver is checked first.
                    handler.sendEmptyMessage(MessageHandler.MESSAGE_LOAD_MORE);
                    break;
                case 5:
                    PostAuditBeen.Data post = items.get(position);
                    Intent intent = new Intent(getActivity(), PostDetailWebActivity.class);
                    intent.putExtra("postid", post.PostID);
                    startActivity(intent);
                    break;
            }

        }
    }

    /**
     * Created in initView, so it handles messages on the main thread, where the view updates in
     * handleMessage are allowed.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<NoteAuditFragmentOne> fragmentRef;
        private NoteAuditFragmentOne fragment;
        public static final int MESSAGE_LOAD_MORE = 12;
        public static final int MESSAGE_LOAD_DATA_END = 11;

        public MessageHandler(NoteAuditFragmentOne fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) return;
            switch (msg.what) {
                case MESSAGE_LOAD_MORE:
                    // With no next page, a toast is shown instead of a request.
                    if (fragment.dataOver) {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    } else {
                        fragment.loadData(false, true);
                    }
                    break;
                case MESSAGE_LOAD_DATA_END:
                    fragment.swLayout.setRefreshing(false);
                    break;
            }

        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadData(true, false);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Asks for the next page when scrolling stops with the last adapter item fully visible
            // and more pages exist. For example, with 11 items this happens when index 10 is fully
            // visible. The loadingMore guard drops repeats.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !dataOver && adapter != null) {
                int lastItemPosition = ((LinearLayoutManager) rvNoteAd.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                if (lastItemPosition == adapter.getItemCount() - 1) {
                    loadData(false, true);
                }
            }
        }
    }

    @OnClick({R.id.tv_ad_miss,R.id.tv_ad_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ad_miss:
                // Returns on an empty list because auditPost reads items.get(0) even in the bulk
                // scope.
                if (items.size() <= 0) {
                    return;
                }
                // tv_ad_miss rejects all replies with audit 2, and tv_ad_pass approves all of them
                // with audit 1.
                auditPost(1, 0, 2);
                break;
            case R.id.tv_ad_pass:
                if (items.size() <= 0) {
                    return;
                }
                auditPost(1, 0, 1);
                break;
        }
    }
}
