/*
 * Lists the user's payment orders in a RecyclerView inside a SwipeRefreshLayout, loading them with
 * Volley, parsing them with Gson and replaying a cached body for the same URL on failure.
 * onActivityCreated sets up the views and loads the first page; swipe-to-refresh, onResume and a
 * successful cancel reload it in place. Scrolling to the end or tapping the footer posts message
 * 12 to the handler, which loads nextUrl, and message 11 stops the spinner. Item callbacks either
 * cancel an order with a request or build a payment page address and open it in a web view. List
 * requests are tagged with the fragment and cancelled in onDestroyView.
 */
package com.altetro.wealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.AccessShopActivity;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.adapter.RvMyOrderAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.MyOderInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户订单 fragment
 */
public class OrderFragment extends Fragment implements View.OnClickListener {

    /**
     * Replaced on a first load or a refresh, while later pages go only to the adapter; the item
     * callbacks index this list by position.
     */
    private List<MyOderInfo.Data> orders = new ArrayList<>();
    private String userName;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.tv_near_recommend)
    TextView tvNearRecommend;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    private RvMyOrderAdapter adapter;
    /**
     * Set when a response has no next-page URL; the scroll listener and message 12 both check it.
     */
    private boolean noMoreData;
    private boolean loadingMore;
    private OrderHandler handler;
    Unbinder unbinder;
    private String nextUrl;

    public static OrderFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("fmIndex", type);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getInt("fmIndex");
    }

    private String buildOrderUrl() {
        return "https://app.service.example/cctv/CommDotCircle/GetMyPayOrderNew?UserID="
                + userName;
    }

    private void initView() {

        SPUtil.getInt(getActivity(), "user_role");

        // Falls back to an empty string when nothing is stored, and that value then goes into the
        // UserID query and the payment uid.
        userName = SPUtil.getString(getActivity(), "user_name", "");
        handler = new OrderHandler(this);
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new OrderRefreshListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvView.setLayoutManager(layoutManager);
        rvView.setHasFixedSize(true);
        rvView.setFocusable(false);
    }

    private void updateEmptyState(List<MyOderInfo.Data> data) {
        if (data.size() > 0) {
            llEmpty.setVisibility(View.GONE);
            rvView.setVisibility(View.VISIBLE);
        } else {
            rvView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    // 加载数据
    private void loadOrders(final boolean refresh, final boolean loadMore) {
        // A load-more call uses nextUrl and is skipped while one is pending; any other call shows
        // the spinner and requests the first page.
        String url;
        if (loadMore) {
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            swLayout.setRefreshing(true);
            url = buildOrderUrl();
        }

        final String cacheKey = url;

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (loadMore) loadingMore = false;
                        handleResponse(response.toString(), refresh, loadMore);
                        CacheUtil.saveCacheInfo(getActivity(), cacheKey, response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is stopped and a toast shown before the cache fallback, so a cached
                // replay sends message 11 a second time from handleResponse.
                handler.sendEmptyMessage(11);
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                if (loadMore) loadingMore = false;

                String cachedJsonStr = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                if (!TextUtils.isEmpty(cachedJsonStr)) {
                    handleResponse(cachedJsonStr, refresh, loadMore);
                } else if (loadMore) {
                    // With no cache entry, a failed load-more only stops the footer animation;
                    // loadingMore is already cleared, so the next attempt can run.
                    adapter.stopFooterAnim();
                }
            }
        });
        // The tag lets onDestroyView cancel this request through cancelAll(this); the cancel and
        // payment requests below carry no tag.
        request.setTag(this);
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
        requestQueue.add(request);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The first load runs here, after initView has created the handler; onResume skips its
        // reload until an adapter exists.
        loadOrders(false, false);
        setupListeners();
    }

    private void setupListeners() {
        tvNearRecommend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_near_recommend) {
            Intent intent = new Intent(getActivity(), AccessShopActivity.class);
            intent.putExtra("where", 1);
            startActivity(intent);
        }
    }

    private void handleResponse(String response, boolean refresh, boolean loadMore) {

        Gson jp = new Gson();
        MyOderInfo oderInfo = jp.fromJson(response, MyOderInfo.class);
        // nextUrl and noMoreData are set from every response, cached replays included.
        nextUrl = oderInfo.url;
        noMoreData = TextUtils.isEmpty(nextUrl);
        List<MyOderInfo.Data> data = oderInfo.data;
        // A refresh keeps the adapter and swaps its list; a refresh that arrives before any
        // adapter exists takes the new-adapter path.
        if (refresh && adapter != null) {
            orders = data;
            adapter.isGetAllDataOver(noMoreData);
            //判断是否显示空视图
            updateEmptyState(orders);
            adapter.updateList(orders);
        } else {
            if (loadMore) {
                adapter.isGetAllDataOver(noMoreData);
                adapter.addFooterList(data);
                adapter.stopFooterAnim();
                return;
            } else {
                orders = data;
                //判断是否显示空视图
                updateEmptyState(orders);

                // The first plain load builds the adapter and attaches the item listener and a
                // scroll listener.
                OrderScrollListener listener = new OrderScrollListener();
                adapter = new RvMyOrderAdapter(getActivity(), orders);
                adapter.isGetAllDataOver(noMoreData);
                adapter.setOnItemClickListener(new OrderActionListener());
                rvView.addOnScrollListener(listener);
                rvView.setAdapter(adapter);
            }
        }
        handler.sendEmptyMessage(11);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels only requests tagged with this fragment, before the views are unbound.
        VolleyQueueHolder.getRequestQueue(getActivity()).cancelAll(this);
        unbinder.unbind();
    }


    private class OrderActionListener implements FooterItemEventListener {

        @Override
        public void onItemLongPress(View v, int position, boolean b) {

        }

        @Override
        public void onPositionChanged(int position) {
            // Cancels the order at this position; only a body equal to "1" counts as success and
            // reloads the first page, and any other body is ignored.
            String url = "https://app.service.example/cctv/CommDotCircle/DelOrder?OrderID="
                    + orders.get(position).OrderID;

            StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response.equals("1")) {
                        Utils.showToast(getActivity(), "订单取消成功");
                        loadOrders(true, false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.showToast(getActivity(), "网络繁忙，请稍后再试");
                }
            });
            RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
            requestQueue.add(request);
        }

        @Override
        public void onFooterClick() {
            // Footer taps use the same message 12 as scroll-triggered loads.
            handler.sendEmptyMessage(12);
        }

        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public void onPositionSelected(int position) {
            // 跳转到支付页面

            MyOderInfo.Data oder = orders.get(position);
            // proid comes from TID and PurID: TID "0" gives "1" when PurID is "1" and "2"
            // otherwise; TID "300" or "500" keeps that value; any other TID gives "100". For
            // example, TID "0" with PurID "5" gives "2".
            boolean tIdZero = oder.TID.equals("0");
            String proid;

            if (tIdZero) {
                proid = oder.PurID.equals("1") ? "1" : "2";
            } else {
                proid = "100";

                if (oder.TID.equals("300")) {
                    proid = "300";
                }

                if (oder.TID.equals("500")) {
                    proid = "500";
                }

            }

            // A non-empty PayType on the order replaces the default.
            String paytype = "ALIPAY";
            if(!TextUtils.isEmpty(oder.PayType)) {
                paytype = oder.PayType;
            }

            String handleFingerPrint_url = "https://app.service.example/cctv/PurViewOrder/GetstrFingerPrint?fingerprint=";

            StringRequest request = new StringRequest(handleFingerPrint_url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.toString();
                }
            });
            RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
            requestQueue.add(request);

            // Builds the payment page address from the user name, the order's price, month count,
            // order code and fingerprint, plus the chosen paytype and proid.
            String url = "https://pay.service.example/cctv/apppay/IndexWap?uid=" + userName +
                    "&price=" + oder.Price + "&paytype=" + paytype + "&num=" + oder.Monthly +
                    "&proid=" + proid + "&is_web_access=N&attach=&orderid=" + oder.OrderCode+
                    "&fingerprint=" + oder.fingerprint;

            Log.d("url", "order : " + url);

            // The web page receives its title under "target" and the address under "path".
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("target", "订单支付");
            intent.putExtra("path", url);
            startActivity(intent);

        }
    }

    private class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // A swipe reloads the first page into the existing adapter.
            loadOrders(true, false);
        }
    }

    // 上拉加载更多
    private class OrderScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvView.getLayoutManager();
                int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // The null check covers a scroll that settles before the first page has arrived.
                if (adapter != null && lastPosition == adapter.getItemCount() - 1) {
                    handler.sendEmptyMessage(12);
                }
            }
        }
    }

    private static class OrderHandler extends Handler {
        private WeakReference<OrderFragment> fragmentRef;

        public OrderHandler(OrderFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderFragment fragment = fragmentRef.get();
            // Also returns once unbind has cleared swLayout, so messages that arrive late touch no
            // views.
            if (fragment == null || fragment.swLayout == null) {
                return;
            }
            switch (msg.what) {
                case 11:
                    //加载完毕
                    fragment.swLayout.setRefreshing(false);
                    break;
                case 12:
                    //上拉加载更多
                    if (fragment.noMoreData) {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    } else {
                        fragment.loadOrders(false, true);
                    }

                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the first resume, because onActivityCreated already loads then; every later resume
        // refreshes in place.
        if (adapter != null) {
            loadOrders(true, false);
        }
    }

}
