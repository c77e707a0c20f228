/*
 * Shows one tab of interaction audit records as a paged list with pull-to-refresh and load-more,
 * and sends audit decisions back to the server. onCreate reads the tab index, onCreateView binds
 * the views, and onActivityCreated runs initView before the first loadData, because requests need
 * the handler and userName set up there. Every response goes through handleResponse, which
 * replaces the list, appends a page, or on the first load builds the RecyclerView and adapter. The
 * server's url field becomes nextUrl for the following page, and an empty url marks that no more
 * pages exist. Spinner stops and footer load requests are posted through RefreshHandler messages.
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
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.LiveRoomActivity;
import com.altetro.wealth.activity.PostAuditReplyActivity;
import com.altetro.wealth.adapter.RvLiveRoomAuditAdapter;
import com.altetro.wealth.bean.RoomAuditBeen;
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

public class LiveRoomAuditItemFragment extends BaseFragment {
    /**
     * List endpoint; buildUrl appends the filter and page-1 query, and later pages come from the
     * server-supplied nextUrl instead.
     */
    private static final String GET_LIVE_INTERACT_AUDIT = "https://app.example/cctv/LiterLive/GetLiveInteractAudit";
    /**
     * Endpoint that records one audit decision; sendAudit treats a plain "1" body as success.
     */
    private static final String GET_LIVE_INTERACT_AUDIT_URL = "https://app.example/cctv/AppInterface/LiveInteractAudit";
    /**
     * Message codes for RefreshHandler: REFRESH_COMPLETE stops the refresh spinner, and
     * REFRESH_LOAD requests the next page or reports that none is left.
     */
    private static final int REFRESH_COMPLETE = 11;
    private static final int REFRESH_LOAD = 12;

    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    Unbinder unbinder;

    /**
     * Set in onCreateView; handleResponse ignores any response that arrives while this is false.
     */
    private boolean viewCreated;
    /**
     * Row whose menu opened the AuditDialog; PopupClickListener reads it when a choice is made.
     */
    private int clickedPosition;

    /**
     * Sent as UserID in every list and audit request; filled in initView.
     */
    public String userName;
    private RvLiveRoomAuditAdapter adapter;

    /**
     * True when the last response carried an empty url; it blocks load-more in both the scroll
     * listener and RefreshHandler.
     */
    private boolean noMoreData;
    /**
     * Keeps at most one load-more request in flight; it is cleared on both success and error.
     */
    private boolean loadingMore;

    private RefreshHandler handler;
    /**
     * Tab index from the "index" argument; buildUrl maps 0, 1, 2 and 3 to different query filters.
     */
    private int tabType;
    /**
     * Rows currently shown, indexed by click position; refresh and first load replace it with the
     * response's data list.
     */
    private List<RoomAuditBeen.Data> dataList = new ArrayList<>();

    /**
     * Tab 3 asks for IsAudit=0 with IsAnswer=-1; every other tab asks for IsAudit=1, with IsAnswer
     * 0 for tab 0, 1 for tab 1 and -1 otherwise. For example, tab 1 yields
     * "?IsAnswer=1&IsAudit=1&UserID=<userName>&pagenum=1". It always requests page 1.
     */
    private String buildUrl() {
        String url = "";
        if (tabType == 3) {
            url = GET_LIVE_INTERACT_AUDIT +
                    "?IsAnswer=-1" +
                    "&IsAudit=0" +
                    "&UserID=" + userName +
                    "&pagenum=1";

        } else {
            int isAnswer = -1;
            if (tabType == 0) {
                isAnswer = 0;
            } else if (tabType == 1) {
                isAnswer = 1;
            }
            url = GET_LIVE_INTERACT_AUDIT +
                    "?IsAnswer=" + isAnswer +
                    "&IsAudit=" + 1 +
                    "&UserID=" + userName +
                    "&pagenum=1";
        }

        return url;
    }

    /**
     * Stores the tab index in the arguments, which Android keeps across fragment recreation;
     * onCreate reads it back as tabType.
     */
    public static LiveRoomAuditItemFragment newInstance(int index) {
        LiveRoomAuditItemFragment fragment = new LiveRoomAuditItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads getArguments() without a null check, so the fragment must be created through
        // newInstance.
        tabType = getArguments().getInt("index", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, null);
        unbinder = ButterKnife.bind(this, view);
        // Set only after binding, so handleResponse touches the views only once they exist.
        viewCreated = true;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first because loadData's callbacks use handler and the request URL
        // uses userName.
        initView();
        loadData(false, false);
    }

    private void initView() {
        handler = new RefreshHandler(this);

        String tUserName = SPUtil.getString(getActivity(), "t_user_name", "");
        // Prefers t_user_name and falls back to user_name; if both are empty, requests carry an
        // empty UserID.
        userName = TextUtils.isEmpty(tUserName) ? SPUtil.getString(getActivity(), "user_name", "") : tUserName;

        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new PullRefreshListener());
        // Shows the spinner for the first load; a later REFRESH_COMPLETE message turns it off.
        swLayout.setRefreshing(true);
    }

    /**
     * Exactly one of three modes: refresh replaces the list, load-more appends from nextUrl, and
     * neither is the first load that builds the adapter. Load-more needs adapter to be non-null
     * already; a refresh without one builds it.
     */
    private void loadData(final boolean isRefresh, final boolean isLoadMore) {
        String url = "";
        if (isLoadMore) {
            // A second trigger while a page is still loading is dropped.
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            // Load-more follows the url returned by the previous response instead of building one.
            url = nextUrl;
        } else {
            // Refresh and the first load both restart from page 1.
            url = buildUrl();
        }
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before handling, so the next scroll to the bottom can request another
                // page.
                if (isLoadMore) loadingMore = false;
                handleResponse(response.toString(), isRefresh, isLoadMore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the spinner and the footer stop; the list, nextUrl and
                // noMoreData stay as they were.
                if (isLoadMore) {
                    loadingMore = false;
                    adapter.stopFooterAnim();
                }
                handler.sendEmptyMessage(REFRESH_COMPLETE);
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    public String nextUrl;

    private void handleResponse(String jsonString, boolean isRefresh, boolean isLoadMore) {
        // Drops responses that arrive before the view has been created.
        if (!viewCreated) return;
        RoomAuditBeen roomAuditBeen = new com.google.gson.Gson().fromJson(jsonString, RoomAuditBeen.class);
        nextUrl = roomAuditBeen.url;
        // TextUtils.isEmpty treats both null and "" as empty, so a missing url also ends paging.
        noMoreData = TextUtils.isEmpty(nextUrl);
        List<RoomAuditBeen.Data> dataArray = roomAuditBeen.data;


        // A refresh that arrives before any adapter exists falls through to the last branch,
        // because isLoadMore is false.
        if (isRefresh && adapter != null) {
            dataList = dataArray;
            // An empty page hides the list and shows the empty-state text; any rows bring the list
            // back.
            if(dataList.size()<1){
                rvView.setVisibility(View.GONE);
                tvColEmpty.setVisibility(View.VISIBLE);
            }else{
                rvView.setVisibility(View.VISIBLE);
                tvColEmpty.setVisibility(View.GONE);
            }
            adapter.updateList(dataList);
        } else if (isLoadMore) {
            // The adapter appends the new page to the list it holds, which is dataList itself, so
            // dataList.get(position) covers every page shown.
            adapter.isGetAllDataOver(noMoreData);
            // isGetAllDataOver is set before the rows are added, so the footer reflects whether
            // yet another page exists.
            adapter.addFooterList(dataArray);
            adapter.stopFooterAnim();
        } else {

            dataList = dataArray;
            if(dataList.size()<1){
                rvView.setVisibility(View.GONE);
                tvColEmpty.setVisibility(View.VISIBLE);
            }else{
                rvView.setVisibility(View.VISIBLE);
                tvColEmpty.setVisibility(View.GONE);
            }
            // The first load configures the RecyclerView and creates the adapter; later loads
            // reuse it, so this branch must run once before load-more touches adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            // If the fragment is no longer attached, this branch stops before the adapter is built
            // and before the final REFRESH_COMPLETE is sent.
            if (getActivity() == null) return;
            DividerCustom itemDecoration = new DividerCustom(getActivity(), LinearLayoutManager.VERTICAL, 20, R.color.white_dim);
            LoadMoreScrollListener loadMoreScrollListener = new LoadMoreScrollListener();
            rvView.setLayoutManager(layoutManager);
            rvView.addItemDecoration(itemDecoration);
            rvView.setHasFixedSize(true);
            rvView.setFocusable(false);
            // Added only in this first-load branch, so the list gets a single scroll listener and
            // a single divider.
            rvView.addOnScrollListener(loadMoreScrollListener);
            adapter = new RvLiveRoomAuditAdapter(getActivity(), dataList);
            // Lets the adapter know from the start whether a footer for further pages applies.
            adapter.isGetAllDataOver(noMoreData);
            adapter.setOnRvItemClickListener(new RvItemClickListener());
            rvView.setAdapter(adapter);
        }

        // Each branch that reaches here stops the pull-to-refresh spinner through the handler.
        handler.sendEmptyMessage(REFRESH_COMPLETE);

    }

    /**
     * ·发送审核状态
     * type==0：成功后刷新列表	其他：只刷新该条目的状态
     */
    public void sendAudit(final int type, final int position, final int audit) {
        // position indexes dataList, which holds every page shown. type
        // 0 reloads the whole list on success; any other type updates only that row. audit 1
        // passes and any other value fails.
        String url = GET_LIVE_INTERACT_AUDIT_URL +
                "?InteractID=" + dataList.get(position).InteractID +
                "&Audit=" + audit +
                "&UserID=" + userName;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Any body other than "1" counts as a failure, even if the request itself
                // succeeded.
                if (s.equals("1")) {
                    if (type == 0) {
                        loadData(true, false);
                        // Shows the spinner for the reload; handleResponse stops it when page 1
                        // returns.
                        swLayout.setRefreshing(true);
                    } else {
                        if (audit == 1) {
                            //通过
                            adapter.refreshPass(position, true);
                        } else {
                            //不通过
                            adapter.refreshPass(position, false);
                        }

                    }
                } else {
                    Utils.showTopToast(getActivity(), "请求失败！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error leaves both the list and the row unchanged.
                Utils.showTopToast(getActivity(), "网络连接异常，请稍后再试试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(stringRequest);
    }

    /**
     * Created in initView with the no-argument Handler constructor, so it runs messages on the
     * looper of the thread that built it.
     */
    private static class RefreshHandler extends Handler {

        private WeakReference<LiveRoomAuditItemFragment> fragmentRef;
        private LiveRoomAuditItemFragment fragment;

        public RefreshHandler(LiveRoomAuditItemFragment fragment) {
            fragmentRef = new WeakReference<LiveRoomAuditItemFragment>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are ignored when no fragment reference was captured.
            if (fragment == null) return;
            switch (msg.what) {
                case REFRESH_LOAD:
                    // Reached from the footer click; a toast replaces the request when the server
                    // sent no next url.
                    if (fragment.noMoreData) {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    } else {
                        fragment.loadData(false, true);
                    }
                    break;
                case REFRESH_COMPLETE:
                    fragment.swLayout.setRefreshing(false);
                    break;
            }
        }
    }

    /**
     * When scrolling stops and the last fully visible position is the adapter's last item, it asks
     * for the next page. For example, with getItemCount() 11, position 10 being fully visible
     * triggers loadData(false, true). The loadingMore flag in loadData drops repeated triggers.
     */
    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData) {
                if (adapter != null) {
                    // Assumes the LinearLayoutManager installed by the first-load branch of
                    // handleResponse.
                    int lastVisibleItemPosition = ((LinearLayoutManager) rvView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    if (lastVisibleItemPosition == adapter.getItemCount() - 1) {
                        loadData(false, true);
                    }
                }
            }
        }
    }

    /**
     * Maps adapter click types to actions: 0 loads more, 1 and 2 send an audit and reload, 3 opens
     * the audit menu, 4 opens the reply screen and 5 opens the live room.
     */
    private class RvItemClickListener implements ViewChildClickListener {
        @Override
        public void onChildClick(View view, final int position, int type) {
            switch (type) {
                case 0:
                    //加载更多
                    handler.sendEmptyMessage(REFRESH_LOAD);
                    break;
                case 1:
                    // Type 1 sends audit value 2 and type 2 sends 1; both pass type 0, so the
                    // whole list reloads on success.
                    sendAudit(0, position, 2);
                    break;
                case 2:
                    sendAudit(0, position, 1);
                    break;
                case 3:
                    // Remembered because the dialog's callback receives only the chosen index, not
                    // the row.
                    clickedPosition = position;
                    int[] location = new int[2];
                    //view 为被点击的控件
                    if (view != null) {
                        view.getLocationOnScreen(location);
                    }
                    int statusBarHeight = StatusBarUtils.HEIGHT_STATUSBAR;
                    // Moves the dialog anchor from screen coordinates to just below the clicked
                    // view, less the status bar. For example, a view at screen y 300 with a 60 px
                    // status bar and 40 px height gives 280.
                    location[1] = location[1] - statusBarHeight + view.getHeight();
                    AuditDialog auditDialog = new AuditDialog(getActivity());
                    auditDialog.setPosition(location);
                    auditDialog.setListener(new PopupClickListener());
                    auditDialog.show();
                    break;
                case 4:
                    RoomAuditBeen.Data data = dataList.get(position);
                    // Only rows with IsLive equal to 0 open the reply screen; other rows show a
                    // toast instead.
                    if(data.IsLive==0){
                        Intent intent = new Intent(getActivity(), PostAuditReplyActivity.class);
                        intent.putExtra("InteractID",String.valueOf(data.InteractID));
                        intent.putExtra("head", data.UserImage);
                        intent.putExtra("userid", data.UserID);
                        intent.putExtra("date", data.RegTime);
                        intent.putExtra("truename", data.TrueName);
                        intent.putExtra("content",data.InterContent);
                        // Starts the reply screen with request code 20 and passes the
                        // interaction's fields as extras.
                        startActivityForResult(intent,20);
                    }else{
                        Utils.showTopToast(getActivity(), "不能回复往期直播");
                    }

                    break;
                case 5:
                    RoomAuditBeen.Data datas = dataList.get(position);
                    Intent intent = new Intent(getActivity(),LiveRoomActivity.class);
                    // ThemeID is sent as a string under "liveid", while IsLive is passed as its
                    // raw value.
                    intent.putExtra("liveid",String.valueOf(datas.ThemeID));
                    intent.putExtra("islive",datas.IsLive);
                    intent.putExtra("theme",datas.Title);
                    intent.putExtra("teachname",datas.TrueName);
                    intent.putExtra("teachid",datas.UserID);
                    startActivity(intent);
                    break;
            }
        }
    }

    private class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // A pull gesture reloads page 1 and replaces the current list.
            loadData(true, false);
        }
    }

    /**
     * Dialog index 0 sends audit 1 and any other index sends 2, using type 1, so on success only
     * the clicked row is updated through refreshPass.
     */
    private class PopupClickListener implements AuditDialog.OnAuditListener {
        @Override
        public void OnClick(int index) {
            if (index == 0) {
                sendAudit(1, clickedPosition, 1);
            } else {
                sendAudit(1, clickedPosition, 2);
            }
        }
    }

}
