/*
 * Shows a user's posts as a paged list inside a pull-to-refresh layout. onActivityCreated
 * configures the views, reads the user id from the hosting TaPageActivity and loads page one, and
 * a pull loads page one again. Stopping the scroll at the last item or tapping the footer posts
 * message 11, which loads the next page from the URL the previous reply supplied. handleResponse
 * parses each reply into TaInteractInfo, replaces or extends the list and records nextPageUrl and
 * noMoreData. Message 2 stops the spinner, and onDestroyView cancels tagged requests while
 * viewCreated drops late replies.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.altetro.wealth.adapter.RvTaInteractAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.TaInteractInfo;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TaInteractFragment extends SavedHiddenFragment {

    @BindView(R.id.tv_ti_empty)
    TextView tvTiEmpty;
    @BindView(R.id.rv_ti)
    RecyclerView rvTi;
    @BindView(R.id.srl_ti)
    SwipeRefreshLayout srlTi;
    Unbinder unbinder;

    /**
     * Receives message 2 to stop the refresh spinner and message 11 to request the next page.
     */
    private MessageHandler handler;

    /**
     * Replaced by every page-one reply; later pages go to the adapter through addFooterList and
     * are not added here.
     */
    private List<TaInteractInfo.Data> dataList = new ArrayList<>();
    private RvTaInteractAdapter adapter;

    private String userId;
    /**
     * URL of the next page as given by the latest reply; empty or null means the last page has
     * been reached.
     */
    private String nextPageUrl;
    private boolean noMoreData;
    /**
     * Set while a next-page request is pending so a second scroll or footer tap does not send
     * another; either listener clears it, and so does onDestroyView.
     */
    private boolean loadingMore;
    boolean viewCreated = false;
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadPosts(true,false);
        }
    }

    /**
     * Needs the bound views, so it runs from onActivityCreated, after onCreateView.
     */
    private void initViews(){
        handler = new MessageHandler(this);
        SPUtil.getString(getActivity(), "user_name");
        SPUtil.getInt(getActivity(), "UserType");
        SPUtil.getBoolean(getActivity(), "user_logined", false);
        srlTi.setColorSchemeResources(R.color.blue, R.color.green);
        srlTi.setOnRefreshListener(new RefreshListener());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvTi.setHasFixedSize(false);
        rvTi.setLayoutManager(manager);
        rvTi.setFocusable(false);

        TaPageActivity activity = (TaPageActivity) getActivity();
        userId = activity.userId;
    }

    /**
     * (false,false) is the first load that builds the adapter, (true,false) a pull refresh,
     * (false,true) the next page; load-more needs an adapter, and a refresh without one builds it.
     */
    private void loadPosts(final boolean refresh, final boolean loadMore){
        String url;
        if(loadMore){
            if(loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            // The footer animation runs until the reply or the error stops it; the URL is the one
            // the previous reply supplied.
            url = nextPageUrl;
        }else {
            srlTi.setRefreshing(true);
            // Refresh and first load both start over at page one and show the spinner.
            url = "https://user-center.example/cctv/AppUserCenter/GetUserPost?UserID="+userId+"&pagenum=1";
        }

        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before handleResponse so it resets even when the view is gone and the
                // reply is dropped.
                if(loadMore) loadingMore = false;
                String resp = response.toString();
                handleResponse(resp,refresh,loadMore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the footer animation or the refresh spinner is stopped.
                if(loadMore){
                    loadingMore = false;
                    adapter.stopFooterAnim();
                }else {
                    handler.sendEmptyMessage(2);
                }
                Toast.makeText(getActivity(),"网络繁忙，请稍后再试！",Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        request.setTag("TaInteractFragment");
        queue.add(request);
    }

    /**
     * Branches on the flags: a refresh with an adapter replaces the adapter's list, and a
     * load-more appends. Anything else, including a refresh before any adapter exists, builds a
     * new adapter on the reply's list. Example: a first-page reply with 10 posts and a non-empty
     * url builds an adapter over those 10, with noMoreData false, so scrolling to the end asks for
     * more.
     */
    private void handleResponse(String response, boolean refresh, boolean loadMore) {
        if(!viewCreated) return;
        Gson parser = new Gson();
        TaInteractInfo interactInfo = parser.fromJson(response, TaInteractInfo.class);
        nextPageUrl = interactInfo.url;
        // isEmpty treats null and an empty string alike, so either ends paging.
        noMoreData = TextUtils.isEmpty(nextPageUrl);
        List<TaInteractInfo.Data> data = interactInfo.data;
        if(refresh && adapter != null){
            dataList = data;
            if(dataList.size()<=0){
                tvTiEmpty.setVisibility(View.VISIBLE);
                rvTi.setVisibility(View.GONE);
            }else {
                tvTiEmpty.setVisibility(View.GONE);
                rvTi.setVisibility(View.VISIBLE);
            }
            adapter.updateList(dataList);
            adapter.isGetAllDataOver(noMoreData);
        }else {
            if (loadMore){
                adapter.isGetAllDataOver(noMoreData);
                adapter.addFooterList(data);
                adapter.stopFooterAnim();
                // Returning here skips message 2 because a load-more never started the spinner.
                return;
            }else {
                dataList = data;
                if(dataList.size()<=0){
                    tvTiEmpty.setVisibility(View.VISIBLE);
                    rvTi.setVisibility(View.GONE);
                }else {
                    tvTiEmpty.setVisibility(View.GONE);
                    rvTi.setVisibility(View.VISIBLE);
                }
                adapter = new RvTaInteractAdapter(getActivity(),dataList);
                adapter.setOnRvonFooterClick(new FooterClickListener());
                adapter.isGetAllDataOver(noMoreData);
                rvTi.addOnScrollListener(new ScrollListener());
                rvTi.setAdapter(adapter);
            }
        }
        // Stops the spinner started in loadPosts for a refresh or first load.
        handler.sendEmptyMessage(2);
    }

    private class FooterClickListener implements RvTaInteractAdapter.onRvonFooterClick{
        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(11);
        }
    }

    /**
     * Asks for the next page only when a scroll comes to rest, more data is expected and an
     * adapter exists. Example: with getItemCount 10, the request is sent only when position 9 is
     * fully visible.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData) {
                if(adapter != null){
                    //当前屏幕看到的子项中最后一个子项的position
                    int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) rvTi.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    //当前adapter所包含的所有子项的总数
                    int totalItemCount = adapter.getItemCount();
                    if(lastCompletelyVisibleItemPosition == totalItemCount - 1) {
                        handler.sendEmptyMessage(11);
                    }
                }
            }
        }
    }

    /**
     * Dispatches on msg.what: 2 stops the refresh spinner, and 11 loads the next page when
     * nextPageUrl is non-empty and otherwise shows a toast; other values are ignored.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<TaInteractFragment> fragmentRef;
        private TaInteractFragment fragment;

        public MessageHandler(TaInteractFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(fragment==null) return;
            switch (msg.what){
                case 2:
                    fragment.srlTi.setRefreshing(false);
                    break;
                case 11:
                    // Checked here because the footer-click path, unlike the scroll path, does not
                    // test noMoreData first.
                    if(!TextUtils.isEmpty(fragment.nextPageUrl)){
                        fragment.loadPosts(false,true);
                    }else {
                        Utils.showToast(fragment.getActivity(),"没有更多数据了");
                    }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // The first load builds the adapter, so no load-more can run until it answers.
        loadPosts(false,false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ta_interact,null);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled requests get no callbacks, so loadingMore is reset here to let a later
        // load-more proceed.
        VolleyQueueHolder.cancelAll("TaInteractFragment");
        loadingMore = false;
        viewCreated = false;
        unbinder.unbind();
    }
}
