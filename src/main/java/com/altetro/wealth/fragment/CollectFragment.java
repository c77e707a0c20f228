/*
 * Shows one of two collection lists, chosen by the fragmentIndex argument, in a pull-to-refresh
 * list that loads further pages on scroll. onCreate reads the index, onCreateView binds the views,
 * and onActivityCreated sets up the list and handler, then fetches the first page from buildUrl.
 * handleResponse builds the adapter on the first reply, replaces its items on refresh and appends
 * them on load more, and stores the next-page address. Reaching the end and tapping the footer
 * both send handler message 13. loadingMore keeps at most one load-more request in flight, and
 * callbacks drop replies once the views are unbound.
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
import com.altetro.wealth.R;
import com.altetro.wealth.activity.DetailActivity;
import com.altetro.wealth.adapter.RvCollectAdapter;
import com.altetro.wealth.listener.OnRvItemAllListener;
import com.altetro.wealth.bean.CollectInfo;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.OnRecyclerItemClickListener;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 收藏页面中按 fragmentIndex 区分的两类收藏列表
 */
public class CollectFragment extends BaseFragment {

    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.sr_layout)
    SwipeRefreshLayout srLayout;
    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding it in onDestroyView sets the bound
     * views to null.
     */
    Unbinder unbinder;

    /**
     * Next-page address from the last reply; null or empty means no further pages, which also sets
     * noMoreData.
     */
    private String nextUrl;
    private boolean noMoreData;
    /**
     * True from the moment a load-more request is sent until its success or error callback runs.
     */
    private boolean loadingMore;

    private String userName;
    private RvCollectAdapter adapter;
    private List<CollectInfo.Data> dataList = new ArrayList<>();
    private FragmentHandler handler;

    /**
     * Read from the arguments in onCreate. Values 0 and 1 choose the request in buildUrl and the
     * fromWhere extra in openDetail, and the value is also handed to the adapter.
     */
    private int fragmentIndex;

    /**
     * Creating the fragment through this method is required, because onCreate reads the index from
     * the arguments.
     */
    public static CollectFragment newInstance(int arg){
        Bundle bundle = new Bundle();
        bundle.putInt("fragmentIndex",arg);
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews() {
        handler = new FragmentHandler(this);
        userName = SPUtil.getString(getActivity(),"user_name","");

        srLayout.setColorSchemeResources(R.color.blue,R.color.green);
        srLayout.setOnRefreshListener(new FeedRefreshListener());
        srLayout.setRefreshing(true);

        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(lm);
        rvView.setFocusable(false);

        // Item taps arrive through this touch listener rather than the adapter listener; the
        // layout position indexes into dataList.
        rvView.addOnItemTouchListener(new OnRecyclerItemClickListener(rvView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                openDetail(position);
            }
            @Override
            public void onItemLOngClick(RecyclerView.ViewHolder vh) {
                int p = vh.getLayoutPosition();
                View itemView = vh.itemView;
                // A long press only logs the position.
                Log.i("TAG","------------->"+p);
            }
        });
    }

    private void handleResponse(String response,boolean isRefresh,boolean isLoadMore){
        CollectInfo info = new Gson().fromJson(response,CollectInfo.class);
        nextUrl = info.url;
        noMoreData = TextUtils.isEmpty(nextUrl);

        // A refresh replaces the items only when an adapter already exists. If a refresh is
        // answered before the first load, this falls to the last branch, because isLoadMore is
        // false, and builds the adapter there.
        if(isRefresh && adapter != null){
            dataList = info.data;
            adapter.isGetAllDataOver(noMoreData);
            adapter.updateList(dataList);
            if(dataList.size()<=0){
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }else{
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            handler.sendEmptyMessage(2);
        }else if(isLoadMore){
            List<CollectInfo.Data> dataList = info.data;
            // Appended rows go to the adapter, and the footer animation started in requestData is
            // stopped.
            adapter.isGetAllDataOver(noMoreData);
            adapter.addFooterList(dataList);
            adapter.stopFooterAnim();
        }else{
            dataList = info.data;
            if(dataList.size()<=0){
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }else{
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            // The adapter, its click listener and the scroll listener are attached only on this
            // path.
            adapter = new RvCollectAdapter(getActivity(),dataList,fragmentIndex);
            adapter.isGetAllDataOver(noMoreData);
            adapter.setOnItemClickListener(new ItemClickListener());
            rvView.setAdapter(adapter);
            rvView.addOnScrollListener(new FeedScrollListener());
            handler.sendEmptyMessage(2);
        }
    }

    private void requestData(final boolean isRefresh, final boolean isLoadMore) {
        String url;
        if(isLoadMore){
            // A second load more while one is pending returns at once; for example, a scroll stop
            // followed quickly by a footer tap sends only one request.
            if(loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextUrl;
        }else{
            url = buildUrl();
        }
        JsonObjectRequest request = new JsonObjectRequest(url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The flag is cleared before the view check, so a reply that arrives after
                        // onDestroyView still releases it.
                        if(isLoadMore) loadingMore = false;
                        if(srLayout == null) return;
                        handleResponse(response.toString(),isRefresh,isLoadMore);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(isLoadMore) loadingMore = false;
                        if(srLayout == null) return;
                        // On failure a toast is shown and the spinner stops. The footer animation
                        // is stopped only for a load more, and only if an adapter exists.
                        Utils.showTopToast(getActivity(),"网络请求错误！");
                        srLayout.setRefreshing(false);
                        if(isLoadMore && adapter != null){
                            adapter.stopFooterAnim();
                        }
                    }
                });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    /**
     * Index 0 builds the Type=2 request and index 1 the Type=1 request, both for page 1 of the
     * stored user name. Any other index gives a null URL.
     */
    private String buildUrl() {
        String url = null;
        if(fragmentIndex==0){
            url = "http://app.collections.example/api/AppInterface/GetCollections?UserID="
                    +userName+"&Type=2"+"&pagenum="+1;
        }else if(fragmentIndex==1){
            url = "http://app.collections.example/api/AppInterface/GetCollections?UserID="
                    +userName+"&Type=1"+"&pagenum="+1;
        }
        return url;
    }

    private void openDetail(int position) {
        Intent i = new Intent(getActivity(),DetailActivity.class);
        CollectInfo.Data data = dataList.get(position);
        // Both branches put the same extras; only fromWhere differs, "stock" for index 0 and "way"
        // for any other index.
        if(fragmentIndex==0){
            i.putExtra("id",data.ID);
            i.putExtra("date",data.RegTime);
            i.putExtra("title",data.Title);
            i.putExtra("detailUrl",data.FilePath);
            i.putExtra("fromWhere","stock");
            i.putExtra("topTitle",data.MTitle);
        }else{
            i.putExtra("id",data.ID);
            i.putExtra("date",data.RegTime);
            i.putExtra("title",data.Title);
            i.putExtra("detailUrl",data.FilePath);
            i.putExtra("fromWhere","way");
            i.putExtra("topTitle",data.MTitle);
        }
        // Request code 20 is matched in onActivityResult.
        startActivityForResult(i,20);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        requestData(false,false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页返回 20 时需要刷新收藏列表
        if(requestCode==20 && resultCode==20){
            requestData(true,false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless newInstance built this fragment, so this line needs that
        // precondition.
        fragmentIndex = getArguments().getInt("fragmentIndex");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collec,null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            srLayout.setRefreshing(true);
            // Reloads page 1 from buildUrl with isRefresh set, so an existing adapter's items are
            // replaced.
            requestData(true,false);
        }
    }

    private class FeedScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only when scrolling stops. For example, with getItemCount 8 and the row at
            // index 7 fully visible, message 13 is sent.
            if(newState==RecyclerView.SCROLL_STATE_IDLE && !noMoreData){
                LinearLayoutManager lm = (LinearLayoutManager) rvView.getLayoutManager();
                int lastItemPosition = lm.findLastCompletelyVisibleItemPosition();
                if(lastItemPosition==adapter.getItemCount()-1){
                    handler.sendEmptyMessage(13);
                }
            }
        }
    }

    /**
     * Only the footer tap does anything here; row taps come through the touch listener added in
     * initViews.
     */
    private class ItemClickListener implements OnRvItemAllListener {
        @Override
        public void onInnerZanClick(View v, int position, boolean isZan) {

        }
        @Override
        public void onInnerMsgClick(int position) {

        }
        @Override
        public void onInnerViewClick(int position) {

        }
        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(13);
        }
        @Override
        public void onItemClick(View view, int position) {

        }
    }

    /**
     * Handles message 2 by stopping the refresh spinner. Handles message 13 by showing a toast
     * when noMoreData is set, and otherwise requesting the next page.
     */
    private static class FragmentHandler extends Handler{
        private WeakReference<CollectFragment> fragmentRef;
        private CollectFragment fragment;

        public FragmentHandler(CollectFragment fragment) {
            this.fragmentRef = new WeakReference<CollectFragment>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(fragment!=null){
                switch (msg.what){
                    case 2: // 停止刷新动画
                        fragment.srLayout.setRefreshing(false);
                        break;
                    case 13: // 加载更多
                        // Relies on noMoreData, which was derived from nextUrl when the last reply
                        // arrived.
                        if(fragment.noMoreData){
                            Utils.showToast(fragment.getActivity(),"没有更多数据了");
                        }else{
                            fragment.requestData(false,true);
                        }
                        break;
                }
            }
        }
    }

}
