/*
 * Lists the user's collected research tips. Every load, whether first or pull-to-refresh, first
 * asks the service whether the user holds the subscription and stores the answer in haveAuth, then
 * requests page one of the collection. Load-more follows the url given by the previous reply. All
 * requests pass through request, which clears the in-flight flag and the spinner and drops replies
 * that arrive after the view is gone. haveAuth is handed to the adapter and, in openDetail,
 * decides which page a tapped row opens.
 */
package com.altetro.wealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.activity.ZhResDetailWebActivity;
import com.altetro.wealth.adapter.RvResBuyAdapter;
import com.altetro.wealth.bean.IdeaBuyBeen;
import com.altetro.wealth.dialog.ShareDialogs;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的智汇研报。先查订阅状态，未订阅时付费研报只能打开锁定页
 */
public class CollectResFragment extends BaseFragment {

    private SwipeRefreshLayout swLayout;
    private TextView tvColEmpty;
    private RecyclerView rvView;
    private RvResBuyAdapter adapter;
    /**
     * Rows of the latest first page; taps and shares index into this list by position.
     */
    private List<IdeaBuyBeen.Data> items = new ArrayList<>();
    private String userName;
    private String nextUrl;
    private boolean loadingMore;
    /**
     * Value of IsHaveAuth from the last auth reply; anything above zero means every tip opens in
     * full.
     */
    private int haveAuth;

    public static CollectResFragment newInstance() {
        return new CollectResFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userName = SPUtil.getString(getActivity(), "user_name", "");
        View view = inflater.inflate(R.layout.fragment_common, null);
        swLayout = view.findViewById(R.id.swLayout);
        tvColEmpty = view.findViewById(R.id.tv_col_empty);
        rvView = view.findViewById(R.id.rvView);
        rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAuthState();
            }
        });
        loadAuthState();
        return view;
    }

    private void loadAuthState() {
        // The spinner is turned on here and turned off by request when the auth reply arrives,
        // before the list request goes out.
        swLayout.setRefreshing(true);
        String url = "https://service.example/app/AppService/GetAuthCount?uid=" + userName + "&pid=-9";
        request(url, false, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing field counts as 0. A non-numeric value is logged and leaves
                    // haveAuth at its previous value, and the list still loads.
                    haveAuth = Integer.parseInt(response.optString("IsHaveAuth", "0"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                loadData(false);
            }
        });
    }

    private void loadData(final boolean isLoadMore) {
        String url = isLoadMore ? nextUrl
                : "https://portal.example/cctv/CommDotCircle/GetCollectionTips?userid=" + userName + "&pagenum=1";
        if (isLoadMore) {
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
        }
        request(url, isLoadMore, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                IdeaBuyBeen info = new Gson().fromJson(response.toString(), IdeaBuyBeen.class);
                nextUrl = info.url;
                if (isLoadMore) {
                    adapter.addFooterList(info.data);
                    adapter.stopFooterAnim();
                } else {
                    // Only a refresh assigns items; load-more replies go to the adapter through
                    // addFooterList.
                    items = info.data;
                    if (adapter == null) {
                        adapter = new RvResBuyAdapter(getActivity(), items, haveAuth);
                        adapter.setOnRvItemAllListener(new ResItemListener());
                        rvView.setAdapter(adapter);
                    } else {
                        // Also passes the freshly read haveAuth, so a change in subscription shows
                        // on refresh. The adapter is reattached if the recycler lost it.
                        adapter.updateList(items, haveAuth);
                        if (rvView.getAdapter() != adapter) rvView.setAdapter(adapter);
                    }
                    tvColEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                }
                // An empty or missing url in the reply marks the list as complete.
                adapter.isGetAllDataOver(TextUtils.isEmpty(nextUrl));
            }
        });
    }

    /**
     * Shared Volley wrapper that clears loadingMore for load-more calls and ignores replies once
     * onDestroyView has nulled swLayout. It stops the spinner and only then hands the JSON to
     * listener. Errors stop the footer animation for load-more and show a network toast.
     */
    private void request(String url, final boolean isLoadMore, final Response.Listener<JSONObject> listener) {
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (isLoadMore) loadingMore = false;
                if (swLayout == null) return;
                swLayout.setRefreshing(false);
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isLoadMore) loadingMore = false;
                if (swLayout == null) return;
                swLayout.setRefreshing(false);
                if (isLoadMore) adapter.stopFooterAnim();
                Utils.showToast(getActivity(), "网络连接异常");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    private void openDetail(int position) {
        IdeaBuyBeen.Data item = items.get(position);
        Intent intent;
        // Full detail needs a subscription (haveAuth above 0) or Tags equal to 2. For example,
        // haveAuth 0 with Tags 2 opens the detail page, while haveAuth 0 with Tags 1 opens the
        // locked web page.
        if (haveAuth > 0 || item.Tags == 2) {
            intent = new Intent(getActivity(), ZhResDetailWebActivity.class);
            intent.putExtra("tipId", String.valueOf(item.HotTipID));
            intent.putExtra("title", item.TipTitle);
            intent.putExtra("content", item.Abstract);
            intent.putExtra("tag", String.valueOf(item.Tags));
        } else {
            intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("title", "智汇研报");
            intent.putExtra("path", "https://portal.example/cctv/CommDotCircle/WisdomDetailForAPP_Lock?userid=" + userName + "&htid=" + item.HotTipID);
        }
        startActivity(intent);
    }

    /**
     * Maps adapter callbacks: a tap and onPositionChanged both open the detail, a long press
     * toggles the like state through refreshZan, and onPositionSelected opens the share dialog.
     */
    private class ResItemListener implements FooterItemListener {
        @Override
        public void onItemClick(View v, int position) {
            openDetail(position);
        }

        @Override
        public void onFooterClick() {
            // When the last reply had no next url, the footer shows a toast instead of loading.
            if (TextUtils.isEmpty(nextUrl)) Utils.showToast(getActivity(), "没有更多数据了");
            else loadData(true);
        }

        @Override
        public void onItemLongPress(View v, int position, boolean isSelected) {
            adapter.refreshZan(position, isSelected);
        }

        @Override
        public void onPositionChanged(int position) {
            openDetail(position);
        }

        @Override
        public void onPositionSelected(int position) {
            IdeaBuyBeen.Data item = items.get(position);
            // The share link carries the tip's Tags, the user and the tip id, and the dialog uses
            // the title and abstract as share text.
            String url = "https://portal.example/cctv/CommDotCircle/WisdomDetailForAPPShare?Tags=" + item.Tags + "&userid=" + userName + "&htid=" + item.HotTipID;
            ShareDialogs.createShareDialog(getActivity(), url, item.TipTitle, item.Abstract).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing swLayout is the signal that every pending reply checks before touching views.
        swLayout = null;
    }
}
