/*
 * Shows a profile picture and introduction above a pull-to-refresh list of opinion entries fetched
 * over HTTP with Volley. onActivityCreated sets up the views and handler, then starts the profile
 * request and the first page request. Each page response goes through handleOpinionData, which
 * builds the adapter on the first pass and later replaces or appends items. Each response also
 * gives the next page's URL, kept in nextUrl, and noMoreData is derived from it. A failed request
 * falls back to the response last cached under the same URL, and footer clicks or scrolling to the
 * bottom post message 14 to fetch the next page.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvOpinionAdapter;
import com.altetro.wealth.bean.OpinionInfo;
import com.altetro.wealth.bean.User;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 新闻观点
 */
public class NewsOpinionFragment extends BaseFragment implements View.OnClickListener{
    /**
     * ButterKnife.bind fills these in onCreateView, and unbind nulls them in onDestroyView.
     */
    @Bind(R.id.iv_head_page)
    ImageView ivHeadPage;
    @Bind(R.id.tv_name_page)
    TextView tvNamePage;

    @Bind(R.id.tv_introduce)
    TextView tvIntroduce;

    @Bind(R.id.rvView)
    RecyclerView rvView;
    @Bind(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @Bind(R.id.tv_col_empty)
    TextView tvColEmpty;

    /**
     * Created in initViews, which must run before any page response arrives because
     * handleOpinionData posts to it.
     */
    private FragmentHandler handler;

    private String userName;

    /**
     * Holds the list last handed to the adapter on first load or refresh, and item clicks index
     * into it.
     */
    private List<OpinionInfo.Data> opinionList = new ArrayList<>();
    private RvOpinionAdapter adapter;

    /**
     * The next page's URL from the last handled response. Empty or null means there is no further
     * page.
     */
    private String nextUrl;
    private boolean noMoreData;

    public static NewsOpinionFragment newInstance() {
        NewsOpinionFragment fragment = new NewsOpinionFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news_opinion,null);
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first: it creates the handler and sets the LinearLayoutManager that
        // response handling and the scroll listener depend on.
        initViews();

        requestUserInfo();
        // Passing false, false selects the first-load branch, which creates the adapter.
        requestOpinions(false,false);
    }

    private void updateUserInfo(String result){
        com.a.a.e parser = new com.a.a.e();
        User user = parser.a(result, User.class);

        DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
        ImageLoadCacheUtil.displayPicture(user.UserImage, ivHeadPage,options);
        tvIntroduce.setText(user.UserIntro);

    }

    private void openOpinionDetail(int noteId){
        // For noteId 42 the URL ends in NoteID=42, and HomeVpWebActivity receives it as the "path"
        // extra.
        String url = "http://app.wealth-news.example/wealth/LatestIntelligence/SJViewDetail?NoteID="+noteId;
        Intent intent = new Intent(getActivity(),HomeVpWebActivity.class);
        intent.putExtra("path", url);
        intent.putExtra("title", "最新观点");
        startActivity(intent);
    }

    /**
     *
     * 最新观点 - 回调数据处理
     */
    private void handleOpinionData(String result,boolean isRefresh,boolean isLoadMore){
        com.a.a.e parser = new com.a.a.e();
        OpinionInfo info = parser.a(result, OpinionInfo.class);

        // A response whose url field is empty or absent sets noMoreData to true, which stops
        // further load-more requests.
        nextUrl = info.url;
        //是否还有更多的数据
        noMoreData = TextUtils.isEmpty(nextUrl);

        // Replaces the whole list with page one and shows the empty-state text instead of the list
        // when page one has no items.
        if(isRefresh && adapter != null){
            opinionList = info.data;

            if(opinionList.size() <= 0){
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }else{
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }

            //刷新数据
            adapter.updateList(opinionList);
            adapter.isGetAllDataOver(noMoreData);

            // Message 2 turns the pull-to-refresh spinner off.
            handler.sendEmptyMessage(2);
        }else if(isLoadMore){
            // Load-more needs an existing adapter, and the footer and scroll triggers are attached
            // only when the adapter is built.
            List<OpinionInfo.Data> moreList = info.data;

            adapter.isGetAllDataOver(noMoreData);
            adapter.addFooterList(moreList);
            // Ends the footer animation started in requestOpinions.
            adapter.stopFooterAnim();
        }else{
            // First-load path, also taken when a failed first load falls back to cached data, and
            // by a refresh before any first load succeeded. It builds the adapter that the refresh
            // and load-more paths need.
            opinionList = info.data;

            adapter = new RvOpinionAdapter(getActivity(),opinionList);
            if(opinionList.size() <= 0){
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }else{
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            // The scroll and click listeners are attached only in this branch, so load-more can
            // start only after it has run once.
            LoadMoreScrollListener scrollListener = new LoadMoreScrollListener();

            adapter.setOnRvonFooterClick(new FooterClickListener());
            adapter.setonRvItemClickListener(new OpinionItemClickListener());
            adapter.isGetAllDataOver(noMoreData);

            rvView.addOnScrollListener(scrollListener);
            rvView.setAdapter(adapter);
            handler.sendEmptyMessage(2);
        }

    }


    /**
     * 加载 最新观点
     */
    private void requestOpinions(final boolean isRefresh,final boolean isLoadMore){
        // Load-more fetches nextUrl and animates the footer. First load and refresh always restart
        // from page 1 and show the spinner.
        String url = "";
        if(isLoadMore){
            adapter.startFooterAnim();
            url = nextUrl;
        }else{
            swLayout.setRefreshing(true);
            url = "http://app.wealth-news.example/wealth/AppSJOperateNotes/GetSJView?pagenum=1";
        }
        // A final copy lets the callbacks use the exact requested URL as the cache key.
        final String requestUrl = url;

        RequestQueue queue = VolleyUtil.getQueue(getActivity());
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The view was destroyed before the response arrived, since unbind has nulled
                // rvView.
                if(rvView == null) return;
                handleOpinionData(response.toString(),isRefresh,isLoadMore);

                // The response is cached after handling and keyed by URL, so page one and each
                // later page are stored separately for the error fallback.
                CacheUtil.saveCacheInfo(getActivity(),requestUrl,response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(rvView == null) return;
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();

                // Cached data is replayed through the same path as the failed request. If
                // nothing is cached, the screen is left unchanged.
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(),requestUrl);
                if(!TextUtils.isEmpty(cacheInfo)){
                    handleOpinionData(cacheInfo,isRefresh,isLoadMore);
                }

                // Sent even when no cache exists, so the spinner does not stay on after a failure.
                handler.sendEmptyMessage(2);
            }
        });
        queue.add(objectRequest);
    }


    private void initViews(){
        handler = new FragmentHandler(this);

        // Falls back to an empty string when no name is stored.
        userName = SPUtil.getString(getActivity(), "user_name","");

        swLayout.setColorSchemeResources(R.color.blue,R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        // LoadMoreScrollListener casts the layout manager to LinearLayoutManager, so the type set
        // here must not change.
        rvView.setLayoutManager(manager);
        rvView.setFocusable(false);
    }


    /**
     * 加载用户信息
     */
    private void requestUserInfo(){
        final String requestUrl = "http://app.wealth-news.example/wealth/AppInterface/GetUserInfo?UserID=demo_user";

        RequestQueue queue = VolleyUtil.getQueue(getActivity());
        JsonObjectRequest objectRequest = new JsonObjectRequest(requestUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null tvIntroduce means the view was already destroyed.
                if(tvIntroduce == null) return;
                updateUserInfo(response.toString());
                CacheUtil.saveCacheInfo(getActivity(),requestUrl,response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(tvIntroduce == null) return;
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();

                String cacheInfo = CacheUtil.readCacheInfo(getActivity(),requestUrl);
                // An empty cache leaves the header unchanged. No spinner message is sent because
                // this request never starts one.
                if(!TextUtils.isEmpty(cacheInfo)){
                    updateUserInfo(cacheInfo);
                }
            }
        });
        queue.add(objectRequest);
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the bound fields is what the request callbacks' null checks detect.
        ButterKnife.unbind(this);
    }




    /**
     * Created in initViews on the thread running the fragment callbacks, so its messages are
     * handled on that thread.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<NewsOpinionFragment> fragmentRef;
        private NewsOpinionFragment fragment;

        public FragmentHandler(NewsOpinionFragment fragment){
            fragmentRef = new WeakReference<NewsOpinionFragment>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            if(fragment != null){
                // Message 2 stops the spinner. Message 14 asks for the next page only while
                // nextUrl is non-empty, and otherwise shows a toast.
                switch(msg.what){
                    //===刷新完成===
                    case 2:
                        fragment.swLayout.setRefreshing(false);
                        break;
                    //===加载更多===
                    case 14:
                        if(!TextUtils.isEmpty(fragment.nextUrl)){
                            fragment.requestOpinions(false,true);
                        }else{
                            Utils.showToast(fragment.getActivity(), "没有更多数据了");
                        }
                        break;
                }
            }
        }
    }


    /**
     * 自定义swiperefresh 刷新数据
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{
        @Override
        public void onRefresh() {
            // isRefresh set to true makes the response replace the list when the adapter exists.
            swLayout.setRefreshing(true);
            requestOpinions(true,false);
        }
    }

    /**
     * 自定义recyclerview footer 点击事件
     */
    private class FooterClickListener implements RvOpinionAdapter.onRvonFooterClick{
        @Override
        public void onFooterClick() {
            // Footer clicks go through message 14, so the handler's nextUrl check applies to them
            // too.
            handler.sendEmptyMessage(14);
        }
    }

    /**
     * 自定义recyclerview item 点击事件
     */
    private class OpinionItemClickListener implements RvOpinionAdapter.onRvItemClickListener{
        @Override
        public void onclick(int position) {
            // The position indexes opinionList, so it must match the adapter's item order.
            OpinionInfo.Data data = opinionList.get(position);
            openOpinionDetail(data.NoteID);
        }
    }

    /**
     * 自定义RecyclerView上拉加载更多监听器
     */
    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //滚动到底部
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !noMoreData
                    && ((LinearLayoutManager) rvView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == (adapter.getItemCount() - 1)) {
                // Reached when scrolling settles, more data remains and the last adapter position
                // is fully visible. For example, with getItemCount 11, position 10 must be
                // completely on screen.
                handler.sendEmptyMessage(14);
            }
        }
    }

}
