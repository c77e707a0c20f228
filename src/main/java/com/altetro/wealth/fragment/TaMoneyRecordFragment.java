/*
 * Shows another user's money records in a paged list with pull-to-refresh and loading on scroll;
 * the user comes from the userId of the host TaPageActivity. onActivityCreated sets up the views
 * and requests the first page. handleResponse handles every reply: it builds the adapter, replaces
 * the adapter's list on refresh, or appends a page. Each reply supplies the next page's URL, kept
 * in nextUrl, so paging follows the last reply. RecordHandler messages 11 and 12 stop the spinner
 * and trigger a page load, and onDestroyView cancels tagged requests still in flight.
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
import com.altetro.wealth.activity.TaPageActivity;
import com.altetro.wealth.adapter.RvMoneyRecordAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.MyRecordInfo;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * 他的金额记录
 */
public class TaMoneyRecordFragment extends SavedHiddenFragment {

    Unbinder binder;
    private String userId;
    private RecordHandler handler;
    private List<MyRecordInfo.Data> records = new ArrayList<>();
    private RvMoneyRecordAdapter adapter;
    /**
     * URL of the next page, taken from the last reply; null or empty means there are no more
     * pages, and isLastPage mirrors that.
     */
    private String nextUrl;
    private boolean isLastPage;
    /**
     * Stops a second load-more from starting while one is in flight; cleared on response, on error
     * and when the view is destroyed.
     */
    private boolean loadingMore;
    /**
     * True only between onCreateView and onDestroyView; handleResponse drops replies that arrive
     * outside that window.
     */
    private boolean isActive = false;

    @BindView(R.id.tv_tmr_total)
    TextView tvTmrTotal;
    @BindView(R.id.tv_tmr_empty)
    TextView tvEmpty;
    @BindView(R.id.rv_tmr)
    RecyclerView rvView;
    @BindView(R.id.srl_fsr)
    SwipeRefreshLayout srl;

    /**
     * Must run after the views are bound and the activity is attached, since it reads bound views
     * and casts the host to TaPageActivity. The spinner is switched on here for the first load and
     * switched off by message 11.
     */
    private void initViews() {
        userId = ((TaPageActivity) getActivity()).userId;
        handler = new RecordHandler(this);
        srl.setColorSchemeResources(R.color.blue, R.color.green);
        srl.setOnRefreshListener(new RefreshListener());
        srl.setRefreshing(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(llm);
    }

    /**
     * 请求记录
     */
    private void requestRecords(boolean isRefresh, boolean showFooter) {
        // isRefresh and showFooter choose the branch taken in handleResponse. With showFooter the
        // request goes to nextUrl and assumes the adapter exists; that holds because only message
        // 12 from the scroll listener asks for a further page, and that listener is added together
        // with the adapter. Otherwise the first page for userId is requested.
        final String url;
        if (showFooter) {
            //上拉加载更多
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            url = "https://app.example/cctv/CommDotCircle/GetUIDPTRecords?UserID=" + userId;
        }
        Request<JSONObject> request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared before handleResponse, so a later scroll can request again even
                        // when the reply is dropped because the view is gone.
                        if (showFooter) loadingMore = false;
                        handleResponse(response.toString(), isRefresh, showFooter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error, the spinner and the footer animation are stopped, and nextUrl stays
                // unchanged.
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                if (showFooter) {
                    loadingMore = false;
                    adapter.stopFooterAnim();
                }
                handler.sendEmptyMessage(11);
            }
        });
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        // The tag matches the string passed to cancelAll in onDestroyView, which is how that call
        // finds this request.
        request.setTag("TaMoneyRecordFragment");
        queue.add(request);
    }

    private void handleResponse(String response, boolean isRefresh, boolean showFooter) {
        //如果Fragment没有激活, 则return
        if (!isActive) {
            return;
        }
        Gson parser = new Gson();
        MyRecordInfo info = parser.fromJson(response, MyRecordInfo.class);
        // For example, a reply whose url is empty or missing sets isLastPage to true, so the
        // scroll listener stops sending message 12.
        nextUrl = info.url;
        isLastPage = TextUtils.isEmpty(nextUrl);

        List<MyRecordInfo.Data> list = info.data;
        // Refresh reuses the existing adapter; before the first load (the else branch) has built
        // one, a refresh takes that branch instead.
        if (isRefresh && adapter != null) {
            records = list;
            //设置空布局
            if (records.size() > 0 ) {
                tvEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }
            adapter.isGetAllDataOver(isLastPage);
            adapter.updateList(records);
        } else if(showFooter) {
            //加载更多
            adapter.isGetAllDataOver(isLastPage);
            adapter.addFooterList(list);
            adapter.stopFooterAnim();
            // Returns before message 11, because this path never started the pull-to-refresh
            // spinner.
            return;
        } else {
            records = list;

            if (records.size() > 0 ) {
                tvEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }

            adapter = new RvMoneyRecordAdapter(getActivity(), records);
            adapter.isGetAllDataOver(isLastPage);
            rvView.setAdapter(adapter);
            // The scroll listener is attached only here, once the adapter it reads exists.
            rvView.addOnScrollListener(new ScrollListener());
        }
        handler.sendEmptyMessage(11);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        requestRecords(false, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ta_money_record, null);
        binder = ButterKnife.bind(this, view);
        //记录当前的Fragment活性
        isActive = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isActive = false;
        // Cancels the requests tagged by requestRecords, then resets the load-more flag so a
        // recreated view can page again.
        VolleyQueueHolder.cancelAll("TaMoneyRecordFragment");
        loadingMore = false;
        binder.unbind();
    }

    /**
     * Message 11 stops the refresh spinner. Message 12 loads the next page, or shows a toast when
     * nextUrl is empty.
     */
    private static class RecordHandler extends Handler {

        private WeakReference<TaMoneyRecordFragment> fragmentRef;

        private TaMoneyRecordFragment fragment;

        public RecordHandler(TaMoneyRecordFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
            // The fragment is read from the weak reference once, here, and kept in the fragment
            // field that handleMessage uses.
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == fragment) {
                return;
            }
            switch (msg.what) {
                case 11:
                    fragment.srl.setRefreshing(false);
                    break;
                case 12:
                    if (!TextUtils.isEmpty(fragment.nextUrl)) {
                        fragment.requestRecords(false,true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
            }
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only when scrolling settles.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            if (isLastPage) {
                return;
            }
            LinearLayoutManager lm = (LinearLayoutManager) rvView.getLayoutManager();
            // For example, with 21 items in the adapter, a scroll that settles with position 20 as
            // the last fully visible item sends message 12; any earlier position sends nothing.
            if (lm.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() -1) {
                handler.sendEmptyMessage(12);
            }
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Reloads the first page; handleResponse then replaces the whole list and resets
            // nextUrl from the reply.
            requestRecords(true,false);
        }
    }
}
