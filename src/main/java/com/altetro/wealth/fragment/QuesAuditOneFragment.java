/*
 * Shows a pull-to-refresh, paged list of questions awaiting audit and lets the user pass or fail
 * one question or all of them at once. onActivityCreated runs initView and then loadData for page
 * one. Each Volley response goes to handleResponse, which parses it with Gson, keeps the next-page
 * url and then builds the list, replaces it or appends to it. More pages are requested when
 * scrolling stops on the last item or when the adapter reports a load-more click through
 * MessageHandler. A submission that the server accepts reloads page one; the fields lastPage,
 * loadingMore, url and dataList link these paths.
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
import com.altetro.wealth.adapter.RvQuesAuditAdapter;
import com.altetro.wealth.bean.QuesAuditBeen;
import com.altetro.wealth.listener.ViewChildClickListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DividerCustom;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link QuesAuditOneFragment#newInstance()} factory method to
 * create an instance of this fragment.
 */
public class QuesAuditOneFragment extends BaseFragment {

    /**
     * Message 11 stops the refresh spinner and 12 asks for the next page; it is created in
     * initView, so the request callbacks need initView to have run first.
     */
    private MessageHandler handler;

    public QuesAuditOneFragment() {
        // Required empty public constructor
    }

    /**
     * These fields are filled by QuesAuditOneFragment_ViewBinding when onCreateView binds the
     * layout, and that binding's unbind sets them back to null.
     */
    @BindView(R.id.tv_qe_miss)
    TextView tvQeMiss;
    @BindView(R.id.tv_qe_pass)
    TextView tvQePass;
    @BindView(R.id.tv_qe_empty)
    TextView tvQeEmpty;


    @BindView(R.id.rv_qe)
    RecyclerView rvQe;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout swLayout;


    /**
     * Reassigned from each first-load or refresh response; the load-more branch hands its items
     * only to the adapter and leaves this field as it is.
     */
    private List<QuesAuditBeen.Data> dataList = new ArrayList<>();
    /**
     * True when the last response's url is null or empty; it stops scroll paging and makes message
     * 12 show the no-more-data toast instead of loading.
     */
    private boolean lastPage;
    /**
     * Lets only one load-more request run at a time; loadData sets it, and both the response and
     * the error callbacks clear it.
     */
    private boolean loadingMore;
    /**
     * Sent as UserID on every list and audit request.
     */
    public String userName;
    /**
     * Next-page address taken from the latest response; a load-more request goes here rather than
     * to the page-one address.
     */
    private String url; //下一页url

    /**
     * Reads the user from preferences, trying "t_user_name" first and falling back to "user_name"
     * when that is empty, then shows the spinner because the first load follows at once.
     */
    private void initView() {
        handler = new MessageHandler(this);
        userName = SPUtil.getString(getActivity(), "t_user_name", "");
        if (TextUtils.isEmpty(userName)) {
            userName = SPUtil.getString(getActivity(), "user_name", "");
        }
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        swLayout.setRefreshing(true);
    }

    /**
     * Both flags false means the first load, refresh requests page one again to replace the list,
     * and loadMore requests the stored url to append. The listeners capture the flags, so the
     * response is handled the way it was asked for.
     */
    private void loadData(boolean refresh, boolean loadMore) {
        String quesAudit;
        if (loadMore) {
            // A second trigger from scrolling or a footer click is dropped while a page is still
            // loading.
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            quesAudit = url;
        } else {   //首次加载第一页，之后使用返回 json 中的下一页 url
            quesAudit = "https://app.example/cctv/AppInterface/GetQuestionAudit?IsAnswer=-1&IsAudit=0&UserID=" + userName +"&pagenum=1";
        }

        JsonObjectRequest request = new JsonObjectRequest(quesAudit, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Clearing the flag first lets the next page be requested as soon as this one is
                // applied.
                if (loadMore) loadingMore = false;
                handleResponse(response.toString(), refresh, loadMore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only load-more state is reset, but message 11 stops the spinner for
                // every kind of request.
                if (loadMore) {
                    loadingMore = false;
                    adapter.stopFooterAnim();
                }
                handler.sendEmptyMessage(11);
            }
        });
        // The request runs asynchronously, so the callbacks above run later, once a response or an
        // error arrives.
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    public static QuesAuditOneFragment newInstance() {
        return new QuesAuditOneFragment();
    }

    /**
     * Set true in onCreateView; responses that arrive before the view exists are ignored.
     */
    private boolean viewCreated = false;

    /**
     * Picks the branch from the flags. A refresh with an existing adapter replaces the list,
     * loadMore appends, and anything else (the first load, or a refresh before any adapter) sets
     * up the RecyclerView. Example: a first response with a non-empty url and ten items gives
     * lastPage false, a visible list and a new adapter; a later load-more response with an empty
     * url sets lastPage true and the footer is told that all data is loaded.
     */
    private void handleResponse(String json, boolean refresh, boolean loadMore) {
        /*
         * 视图尚未创建时不处理返回数据
         * */
        if (!viewCreated)
            return;
        QuesAuditBeen quesAuditBeen = new com.google.gson.Gson().fromJson(json, QuesAuditBeen.class);
        url = quesAuditBeen.url;
        lastPage = TextUtils.isEmpty(url);
        List<QuesAuditBeen.Data> datas = quesAuditBeen.data;
        // Without an adapter from the first load a refresh builds it below.
        if (refresh && adapter != null) {
            // Hides the list and shows the empty text when the refreshed page has no items.
            dataList = datas;
            if (dataList.size() < 1) {
                rvQe.setVisibility(View.GONE);
                tvQeEmpty.setVisibility(View.VISIBLE);
            } else {
                rvQe.setVisibility(View.VISIBLE);
                tvQeEmpty.setVisibility(View.GONE);
            }
            adapter.updateList(dataList);
        } else if (loadMore) {
            // The footer state is set before the new page's items are added.
            adapter.isGetAllDataOver(lastPage);
            adapter.addFooterList(datas);
            adapter.stopFooterAnim();
        } else {  //刚加载进来
            dataList = datas;
            if (dataList.size() < 1) {
                rvQe.setVisibility(View.GONE);
                tvQeEmpty.setVisibility(View.VISIBLE);
            } else {
                rvQe.setVisibility(View.VISIBLE);
                tvQeEmpty.setVisibility(View.GONE);
            }
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            // Returns if the fragment is detached; this skips message 11 at the end, so the
            // spinner is not stopped on this path.
            if (getActivity() == null)
                return;
            DividerCustom divider = new DividerCustom(getActivity(), LinearLayoutManager.VERTICAL, 20, R.color.white_dim);
            ScrollListener listener = new ScrollListener();
            rvQe.setLayoutManager(manager);
            rvQe.addItemDecoration(divider);
            rvQe.setHasFixedSize(true);
            rvQe.setFocusable(false);
            rvQe.addOnScrollListener(listener);
            // Built from the first page and given the lastPage state and the click routing before
            // it is attached.
            adapter = new RvQuesAuditAdapter(getActivity(), dataList);
            adapter.isGetAllDataOver(lastPage);
            ViewChildClickListener listeners;
            listeners = new ItemClickListener();
            adapter.setOnRvItemClickListener(listeners);
            rvQe.setAdapter(adapter);
        }
        // Stops the spinner after whichever branch ran.
        handler.sendEmptyMessage(11);
    }

    /**
     * 提交 通过/未通过 结果
     *
     * @param flag     0单个请求 1整体请求
     * @param position 列表中的位置
     * @param answer   1通过 2不通过
     */
    public void submitAudit(int flag, int position, int answer) {
        // dataList.get runs for both flags, so position must exist in the list; the bulk buttons
        // pass 0 and check first that the list is not empty.
        QuesAuditBeen.Data data = dataList.get(position);
        // Flag 0 audits the single question by its QuestionID, and any other flag audits all of
        // them.
        String url = flag == 0 ?
                "https://app.example/cctv/AppInterface/QuestionAudit?QuestionID=" + data.QuestionID + "&Audit="
                : "https://app.example/cctv/AppInterface/QuestionAuditAll?Audit=";
        // Example: flag 0, QuestionID 5, answer 1 and user "u" give
        // ...QuestionID=5&Audit=1&UserID=u.
        url = url + answer + "&UserID=" + userName;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Success is only a body that is exactly "1"; it reloads page one as a refresh and
                // shows the spinner, and any other body shows a failure toast.
                if (response.equals("1")) {
                    loadData(true, false);
                    swLayout.setRefreshing(true);
                } else Utils.showTopToast(getActivity(), "请求失败！");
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
        // initView must come first, because loadData uses userName to build the address and
        // handler in its callbacks.
        initView();
        loadData(false, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; binding here fills the view fields before onActivityCreated
        // uses them.
        View view = inflater.inflate(R.layout.fragment_ques_audit_one, null);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        return view;
    }

    /**
     * Both buttons submit a bulk audit: miss sends answer 2 (fail) and pass sends answer 1. They
     * do nothing while the list is empty.
     */
    @OnClick({R.id.tv_qe_miss, R.id.tv_qe_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qe_miss:
                if (dataList.size() <= 0)
                    return;
                submitAudit(1, 0, 2);
                break;
            case R.id.tv_qe_pass:
                if (dataList.size() <= 0)
                    return;
                submitAudit(1, 0, 1);
                break;
        }
    }

    Unbinder unbinder;
    private RvQuesAuditAdapter adapter;

    /**
     * Handles message 11 by stopping the spinner and message 12 by loading the next page, or by
     * showing a toast once lastPage is set; it is created in initView.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<QuesAuditOneFragment> fragmentRef;
        private QuesAuditOneFragment fragment;

        public MessageHandler(QuesAuditOneFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            // handleMessage works with this field, which is taken from the weak reference when the
            // handler is built.
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null)
                return;
            switch (msg.what) {
                case 11: // 停止刷新
                    fragment.swLayout.setRefreshing(false);
                    break;
                case 12: // 加载更多
                    if (fragment.lastPage) {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    } else {
                        fragment.loadData(false, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The pull gesture reloads page one in refresh mode.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadData(true, false);
        }
    }

    /*
     * 处理Adapter传过来的点击事件
     * */
    private class ItemClickListener implements ViewChildClickListener {

        @Override
        public void onChildClick(View view, int position, int type) {
            switch (type) {
                case 0: // 加载更多
                    handler.sendEmptyMessage(12);
                    break;
                case 1: // 不通过
                    submitAudit(0, position, 2);
                    break;
                case 2: // 通过
                    submitAudit(0, position, 1);
                    break;
                default:
                    break;
            }
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Pages are checked only after scrolling stops. Example: with 11 items, a last fully
            // visible position of 10 equals 11 - 1, so the next page is loaded; the loadingMore
            // guard drops any repeats.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!lastPage && adapter != null) {
                    LinearLayoutManager manager = (LinearLayoutManager) rvQe.getLayoutManager();
                    int visibleItemPos = manager.findLastCompletelyVisibleItemPosition();
                    int size = adapter.getItemCount();
                    if (visibleItemPos == (size - 1)) {
                        loadData(false, true);
                    }
                }
            }
        }
    }
}
