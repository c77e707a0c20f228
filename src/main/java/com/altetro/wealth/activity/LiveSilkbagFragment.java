/*
 * Shows a paged, pull-to-refresh list of tips in a RecyclerView and lets the user redeem a tip by
 * tapping it. loadData fetches a page with Volley and passes the body to handleTipResponse, which
 * builds the adapter on first load, replaces its list on refresh, or appends a page on load-more.
 * nextUrl and lastPage carry the paging state between these calls. Reaching the list end or
 * clicking the footer posts message 14 to MessageHandler, which calls loadData again, and message
 * 2 stops the refresh spinner. Tapping an item calls redeemTip, which opens a web dialog when the
 * server answers "1".
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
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
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvLiveSlikAdapter;
import com.altetro.wealth.listener.OnRvItemAllListener;
import com.altetro.wealth.bean.LiveTipInfo;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.altetro.wealth.view.WebDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveSilkbagFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.tv_col_empty)
    TextView tvColEmpty;
    @Bind(R.id.rvView)
    RecyclerView rvView;
    @Bind(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    private MessageHandler handler;
    private RvLiveSlikAdapter adapter;
    /**
     * Holds the page last set by first load or refresh; redeemTip indexes it with the clicked
     * adapter position.
     */
    private List<LiveTipInfo.Data> tipList = new ArrayList<>();
    /**
     * Url of the following page, taken from each response; an empty value marks the end and sets
     * lastPage.
     */
    private String nextUrl;
    private boolean lastPage;
    /**
     * Both are read once in initViews: userRole picks the Typeid of the first-page url and
     * userName is the uid sent on redemption.
     */
    private String userName;
    private int  userRole;

    public static LiveSilkbagFragment newInstance() {
        return new LiveSilkbagFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_silkbag, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first, because it creates the handler that handleTipResponse posts to
        // and configures swLayout and the layout manager the scroll listener casts.
        initViews();
        loadData(false, false);
    }

    @Override
    public void onClick(View v) {

    }

    private void initViews() {
        handler = new MessageHandler(this);
        userName = SPUtil.getString(getActivity(), "user_name", "");
        userRole = SPUtil.getInt(getActivity(), "user_role");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(manager);
        rvView.setFocusable(false);
    }

    /**
     * isRefresh replaces the shown list and isLoadMore fetches nextUrl and appends; with both
     * false the first page is fetched and the adapter is created.
     */
    private void loadData(final boolean isRefresh,final boolean isLoadMore) {
        String url;
        if(isLoadMore) {
            // Only reached through message 14, which the scroll and footer listeners send; those
            // listeners are attached after the adapter is built, so the adapter exists here.
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            // The role is shifted by one, so a stored role of 0 requests Typeid=1, always page 1.
            url = "http://app.live-service.example/portal/AppInterface/GetHotTip" +
                    "?Typeid=" + (userRole + 1) +
                    "&pagenum=1";
            swLayout.setRefreshing(true);
        }
        // The request url doubles as the cache key, so a network failure can fall back to the last
        // body saved for that exact page.
        final String cacheKey = url;
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleTipResponse(response.toString(), isRefresh, isLoadMore);
                        // The body is cached only after it has been handled, and on every success,
                        // so each page's cache entry always holds the latest response.
                        CacheUtil.saveCacheInfo(getActivity(), cacheKey, response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                        String cacheInfo = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                        // Without a cached copy the request just ends its loading indicator,
                        // footer animation or spinner, depending on the mode.
                        if(!TextUtils.isEmpty(cacheInfo))
                            handleTipResponse(cacheInfo, isRefresh, isLoadMore);
                        else if(isLoadMore)
                            adapter.stopFooterAnim();
                        else
                            swLayout.setRefreshing(false);
                    }
                });
        // Tagging with the fragment lets onDestroyView cancel every pending page request in one
        // call.
        request.setTag(this);
        VolleyUtil.getQueue(getActivity()).add(request);
    }

    private void handleTipResponse(String response, boolean isRefresh, boolean isLoadMore) {
        com.a.a.e jp = new com.a.a.e();
        LiveTipInfo tipInfo = jp.a(response, LiveTipInfo.class);
        nextUrl = tipInfo.url;
        // lastPage stops the scroll listener from asking for more pages and tells the adapter all
        // data is loaded.
        lastPage = TextUtils.isEmpty(nextUrl);
        // A refresh before the adapter exists falls through to the first-load branch below, which
        // creates it.
        if(isRefresh && adapter != null) {
            tipList = tipInfo.data;
            if(tipList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter.updateList(tipList);
            adapter.isGetAllDataOver(lastPage);
            handler.sendEmptyMessage(2);
        } else if(isLoadMore) {
            List<LiveTipInfo.Data> tempList = tipInfo.data;
            adapter.isGetAllDataOver(lastPage);
            adapter.addFooterList(tempList);
            adapter.stopFooterAnim();
        } else {
            // First load: builds the adapter and attaches the scroll and item listeners once, so
            // later pages reuse them.
            tipList = tipInfo.data;
            adapter = new RvLiveSlikAdapter(getActivity(), tipList);
            if(tipList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            ScrollListener scrollListener = new ScrollListener();
            ItemListener itemListener = new ItemListener();
            adapter.isGetAllDataOver(lastPage);
            rvView.addOnScrollListener(scrollListener);
            adapter.setOnRvItemAllListener(itemListener);
            rvView.setAdapter(adapter);
            handler.sendEmptyMessage(2);
        }
    }

    private void redeemTip(int position) {
        final LiveTipInfo.Data data = tipList.get(position);
        String url = "http://os.live-service.example/app/AppService/UseTip" +
                "?uid=" + userName +
                "&tid=" + data.TipID +
                "&num=-" + data.IntegNum;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // This request has no tag and survives onDestroyView, so the callback checks the
                // unbound view before touching the UI.
                if(rvView == null) return;
                // "1" opens the tip url in a web dialog, "2" and any other answer show different
                // toasts.
                if(response.equals("1")) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(WebDialogFragment.newInstance(data.TipUrl), "web_dialog");
                    transaction.commit();
                } else if(response.equals("2")) {
                    Toast.makeText(getActivity(), "积分不足", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(rvView == null) return;
                Toast.makeText(getActivity(), "网络加载失败！请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        });
        VolleyUtil.getQueue(getActivity()).add(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the tagged page requests, drops queued handler messages, then unbinds the views,
        // so late callbacks cannot touch released views.
        VolleyUtil.getQueue(getActivity()).cancelAll(this);
        if(handler != null)
            handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    private static class MessageHandler extends Handler {
        private WeakReference<LiveSilkbagFragment> fragmentRef;
        private LiveSilkbagFragment fragment;
        public MessageHandler(LiveSilkbagFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(fragment != null)
                // 14: load the next page, 2: stop refreshing
                switch (msg.what) {
                    case 14:
                        // An empty nextUrl means the last page was already loaded, so a toast is
                        // shown instead of a request.
                        if(!TextUtils.isEmpty(fragment.nextUrl)) {
                            fragment.loadData(false, true);
                        } else {
                            Utils.showToast(fragment.getActivity(), "没有更多数据了");
                        }
                        break;
                    case 2:
                        fragment.swLayout.setRefreshing(false);
                        break;
                }
        }
    }

    private class ItemListener implements OnRvItemAllListener {

        @Override
        public void onInnerViewClick(int position) {

        }

        @Override
        public void onInnerZanClick(View view, int position, boolean isAdd) {

        }

        @Override
        public void onInnerMsgClick(int position) {

        }

        @Override
        public void onItemClick(View view, int position) {
            redeemTip(position);
        }

        @Override
        public void onFooterClick() {
            // The footer click follows the same load-more path as scrolling to the end.
            handler.sendEmptyMessage(14);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only acts when scrolling stops and more pages remain, so one fling sends at most one
            // request.
            if(newState == RecyclerView.SCROLL_STATE_IDLE && !lastPage) {
                LinearLayoutManager manager = (LinearLayoutManager) rvView.getLayoutManager();
                // The last item must be fully visible; with getItemCount() of 11, position 10 has
                // to be completely shown.
                if(manager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1)
                    handler.sendEmptyMessage(14);
            }
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // The spinner is shown here and again in loadData; it is turned off by message 2 or by
            // the error listener.
            swLayout.setRefreshing(true);
            loadData(true, false);
        }
    }
}
