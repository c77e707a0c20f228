/*
 * Shows the user's collected posts in a list with pull-to-refresh and page-by-page loading.
 * onActivityCreated sets up the views and then requests the first page, and each Volley response
 * goes to handleResponse. handleResponse either builds the adapter (first load), replaces the rows
 * (refresh) or appends a page (load more). The nextUrl taken from each response drives paging. A
 * Handler turns message 2 into stopping the refresh spinner and message 14 into a load-more
 * request, and both scrolling to the last row and tapping the footer send 14.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvTypePostAdapter;
import com.altetro.wealth.listener.OnRvItemAllListener;
import com.altetro.wealth.bean.PostTypeInfo;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.altetro.wealth.view.ImageDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 收藏页面中的帖子列表
 */
public class CollectItemPost extends BaseFragment {
    @Bind(R.id.tv_col_empty)
    TextView tvColEmpty;
    @Bind(R.id.rvView)
    RecyclerView rvView;
    @Bind(R.id.sr_layout)
    SwipeRefreshLayout srLayout;

    /**
     * Read from shared preferences key "user_name" in initViews and placed in the first-page URL
     * as the UserID parameter.
     */
    private String userName;
    /**
     * Paging URL from the latest response; an empty value means there is no further page, and the
     * handler then refuses to load more.
     */
    private String nextUrl;
    /**
     * Recomputed from nextUrl on every response; the scroll listener checks it before asking for
     * another page.
     */
    private boolean noMoreData;
    private PostHandler handler;
    /**
     * Row last opened in the detail screen, so that on return only that row needs refreshing.
     */
    private int clickedPosition;
    private RvTypePostAdapter adapter;
    /**
     * Rows currently backing the list; replaced by the first load and by each refresh, and indexed
     * by the click handlers.
     */
    private List<PostTypeInfo.Data> dataList = new ArrayList<>();

    public static CollectItemPost newInstance() {
        CollectItemPost fragment = new CollectItemPost();
        return fragment;
    }

    /**
     * Chooses one of three paths: a refresh with an existing adapter swaps the rows, a load-more
     * appends, and anything else builds a new adapter. A refresh that arrives while adapter is
     * still null therefore takes the build path.
     */
    private void handleResponse(String response, boolean isRefresh, boolean isLoadMore) {
        PostTypeInfo info = new com.a.a.e().a(response,PostTypeInfo.class);
        nextUrl = info.url;
        noMoreData = TextUtils.isEmpty(nextUrl);

        // Refresh path: the empty-state text and the list swap visibility according to whether the
        // new page has rows.
        if(isRefresh && adapter != null){
            dataList = info.data;
            adapter.isGetAllDataOver(noMoreData);
            if(dataList.size()<=0){
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }else{
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter.updateList(dataList);
            // Message 2 stops the swipe spinner that initViews or onRefresh turned on.
            handler.sendEmptyMessage(2);
        }else if(isLoadMore){
            // This local list holds only the new page and hides the field, which keeps its earlier
            // contents.
            List<PostTypeInfo.Data> dataList = info.data;
            adapter.isGetAllDataOver(noMoreData);
            adapter.addFooterList(dataList);
            // Pairs with startFooterAnim in requestData, which runs just before a load-more
            // request is sent.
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
            // First build: listeners and the scroll listener are attached only here, when the
            // adapter is created.
            adapter = new RvTypePostAdapter(getActivity(),dataList);
            adapter.setOnRvItemAllListener(new PostItemListener());
            adapter.setOnRvImgClicLisener(new ImageClickListener());
            adapter.isGetAllDataOver(noMoreData);
            rvView.setAdapter(adapter);
            rvView.addOnScrollListener(new PostScrollListener());
            rvView.setNestedScrollingEnabled(false);

            handler.sendEmptyMessage(2);
        }
    }

    /**
     * A load-more uses the stored nextUrl; anything else requests page 1 for userName. nextUrl is
     * only set by handleResponse, which always leaves adapter non-null, so the load-more path has
     * an adapter to animate.
     */
    private void requestData(final boolean isRefresh, final boolean isLoadMore){
        String url;
        if(isLoadMore){
            adapter.startFooterAnim();
            url = nextUrl;
        }else{
            url = "http://app.collections.example/api/AppInterface/GetCollections?UserID="+userName+"&Type=0"
                    +"&pagenum="+1;
        }
        JsonObjectRequest request = new JsonObjectRequest(url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // rvView becomes null once onDestroyView unbinds the views, so a response
                        // arriving after the view is gone is dropped.
                        if(rvView == null){
                            return;
                        }
                        handleResponse(response.toString(),isRefresh,isLoadMore);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same guard on the error path: no views, nothing to update.
                        if(srLayout == null){
                            return;
                        }
                        srLayout.setRefreshing(false);
                        // A failed load-more only stops the footer; a failed first load or refresh
                        // shows the empty text only if no rows are already shown, so earlier rows
                        // stay visible.
                        if(isLoadMore){
                            adapter.stopFooterAnim();
                        }else if(dataList == null || dataList.size()<=0){
                            tvColEmpty.setVisibility(View.VISIBLE);
                            rvView.setVisibility(View.GONE);
                        }
                    }
                });
        // The request is queued and its callbacks arrive later, so handleResponse never runs
        // inside this call.
        VolleyUtil.getQueue(getActivity()).add(request);
    }

    /**
     * Must run before requestData, because the handler and userName it sets are used by the
     * request and its callbacks.
     */
    private void initViews() {
        handler = new PostHandler(this);
        userName = SPUtil.getString(getActivity(),"user_name","");

        srLayout.setColorSchemeResources(R.color.blue,R.color.green);
        srLayout.setOnRefreshListener(new PostRefreshListener());
        // The spinner stays on until message 2 or an error turns it off.
        srLayout.setRefreshing(true);

        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(lm);
        rvView.setFocusable(false);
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
        // 11 is the request code used when opening the post detail. If the detail set
        // "is_change_zan", the flag is cleared and only clickedPosition is redrawn; otherwise page
        // 1 is fetched again as a refresh.
        if(requestCode == 11){  //帖子详情页的请求码
            boolean is = SPUtil.getBoolean(getActivity(),"is_change_zan",false);
            if(is){
                SPUtil.put(getActivity(),"is_change_zan",false);
                adapter.refreshSingle(clickedPosition);
            }else{
                requestData(true,false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the fields bound next stay valid until onDestroyView unbinds
        // them.
        View view = inflater.inflate(R.layout.fragment_collec,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private class PostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            srLayout.setRefreshing(true);
            requestData(true,false);
        }
    }

    private class PostItemListener implements OnRvItemAllListener {
        @Override
        public void onInnerZanClick(View v, int position, boolean isZan) {
            // The like state is changed in the adapter only; no request is sent from here.
            adapter.refreshZan(position,isZan);
        }

        @Override
        public void onInnerMsgClick(int position) {
            clickedPosition = position;
            PostTypeInfo.Data data = dataList.get(position);
            Intent i = new Intent(getActivity(),PostDetailActivity.class);
            i.putExtra("postid",data.PostID);
            getActivity().startActivityForResult(i,11);
        }

        @Override
        public void onInnerViewClick(int position) {
            PostTypeInfo.Data data = dataList.get(position);
            // Authors with UserType 2 or above open TeachPageActivity with "teachid"; others open
            // TaPageActivity with "userid".
            if(data.UserType>=2){
                Intent i = new Intent(getActivity(),TeachPageActivity.class);
                i.putExtra("teachid",data.UserID);
                getActivity().startActivity(i);
            }else{
                Intent i = new Intent(getActivity(),TaPageActivity.class);
                i.putExtra("userid",data.UserID);
                getActivity().startActivity(i);
            }
        }

        @Override
        public void onFooterClick() {
            // Sends the same message as scrolling, so the handler decides whether another page
            // exists.
            handler.sendEmptyMessage(14);
        }

        @Override
        public void onItemClick(View view, int position) {
            clickedPosition = position;
            PostTypeInfo.Data data = dataList.get(position);
            Intent i = new Intent(getActivity(),PostDetailActivity.class);
            i.putExtra("postid",data.PostID);
            startActivityForResult(i,11);
        }
    }

    private class PostScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only when scrolling has stopped and more pages remain. Example: with
            // getItemCount() of 11, a request is made when position 10 is completely visible.
            if(newState== RecyclerView.SCROLL_STATE_IDLE && !noMoreData){
                LinearLayoutManager lm = (LinearLayoutManager) rvView.getLayoutManager();
                int lastItemPosition = lm.findLastCompletelyVisibleItemPosition();
                if(lastItemPosition==adapter.getItemCount()-1){
                    handler.sendEmptyMessage(14);
                }
            }
        }
    }

    /**
     * Runs on the thread that created it in initViews; msg 2 stops the refresh spinner, msg 14
     * loads the next page.
     */
    private static class PostHandler extends Handler {
        private WeakReference<CollectItemPost> ownerRef;
        private CollectItemPost owner;

        public PostHandler(CollectItemPost owner){
            this.ownerRef = new WeakReference<>(owner);
            this.owner = ownerRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(owner!=null){
                switch (msg.what){
                    case 2: // 停止刷新动画
                        owner.srLayout.setRefreshing(false);
                        break;
                    case 14: // 加载更多
                        // nextUrl is checked again here, so a footer tap with no further page
                        // shows a toast instead of sending a request.
                        if(!TextUtils.isEmpty(owner.nextUrl)){
                            owner.requestData(false,true);
                        }else{
                            Utils.showToast(owner.getActivity(),"没有更多数据了");
                        }
                        break;
                }
            }
        }
    }

    private class ImageClickListener implements RvTypePostAdapter.OnRvImgClickListener {
        @Override
        public void onItemClick(String imageUrl) {
            // Shows the tapped image in a dialog fragment under the tag "dialog_vs_iv".
            FragmentManager manager = getActivity().getSupportFragmentManager();
            ImageDialogFragment dialog = ImageDialogFragment.newInstance(imageUrl);
            dialog.show(manager,"dialog_vs_iv");

        }
    }

}
