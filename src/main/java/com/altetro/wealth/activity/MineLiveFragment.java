/*
 * Shows a paged RecyclerView list with pull-to-refresh, loading one of two feeds chosen by the
 * stored UserType. requestMine and requestTeach pick either the first-page URL or the saved
 * next-page url and queue a Volley request. On success they pass the JSON to renderMine or
 * renderTeach and cache it under that URL; on failure they render the cached copy instead. The
 * render methods store url and noMoreData, then replace, append to or create the adapter.
 * LiveHandler message 2 stops the refresh spinner, and message 14, sent by scrolling to the end or
 * by a footer click, fetches the next page.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvMineLiveAdapter;
import com.altetro.wealth.adapter.RvTeachLiveAdapter;
import com.altetro.wealth.bean.MeLiveInfo;
import com.altetro.wealth.bean.ThemeLive;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MineLiveFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.tv_col_empty)
    TextView tvColEmpty;
    @Bind(R.id.tv_play_recommend)
    TextView tvPlayRecommend;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.rvView)
    RecyclerView rvView;
    @Bind(R.id.sw_layout)
    SwipeRefreshLayout swLayout;
    /**
     * Created in initViews, so it exists only after onActivityCreated has run; every message the
     * fragment sends goes through it.
     */
    private LiveHandler handler;
    /**
     * renderMine reassigns this on first load and refresh; the load-more branch hands its page to
     * the adapter without touching this field, and the click listeners index into it by position.
     */
    private List<MeLiveInfo.Data> mineLives = new ArrayList<>();
    private List<ThemeLive.Data> teachLives = new ArrayList<>();
    private String userId;
    /**
     * True when the last rendered response had an empty url; while set, ScrollListener sends no
     * page requests.
     */
    private boolean noMoreData;
    /**
     * Read once in initViews; the value 2 routes the first load, refresh and page loads to
     * requestTeach, and any other value routes them to requestMine.
     */
    private int userType;
    /**
     * Next-page address from the last rendered response on either path. Load-more requests use it
     * as their URL and cache key, and message 14 only requests when it is non-empty.
     */
    private String url;
    public static MineLiveFragment newInstance() {
        MineLiveFragment fragment = new MineLiveFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first, because it creates handler, reads userId and userType and sets
        // up swLayout, all of which the request methods use.
        initViews();
        if(userType == 2){
            // Both flags false: the render method takes its first-load branch and builds the
            // adapter.
            requestTeach(false,false);
        }else{
            requestMine(false,false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mine_live,null);
        // Binding here fills the @Bind fields that onActivityCreated and the request callbacks
        // rely on.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null; the Volley callbacks check for that and return.
        ButterKnife.unbind(this);
    }

    private void initViews(){
        handler = new LiveHandler(this);
        // Becomes an empty string when no user_name is stored, and is then put into the request
        // URL as is.
        userId = SPUtil.getString(getActivity(),"user_name","");
        userType = SPUtil.getInt(getActivity(),"UserType");
        swLayout.setColorSchemeResources(R.color.blue,R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(layoutManager);
        rvView.setFocusable(false);
        // The recommend text is the only view registered with this fragment's onClick.
        tvPlayRecommend.setOnClickListener(this);
    }

    /**
     *运用handler进行UI的更新
     */
    private static class LiveHandler extends Handler{
        /**
         * handleMessage works only through the fragment field, which is taken from this reference
         * once, in the constructor.
         */
        private WeakReference<MineLiveFragment> fragmentRef;
        private MineLiveFragment fragment;
        public LiveHandler(MineLiveFragment fragment){
            fragmentRef = new WeakReference<MineLiveFragment>(fragment);
            this.fragment = fragmentRef.get();
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(fragment!=null){
                switch(msg.what){
                    case 2:
                        // Message 2 stops the pull-to-refresh spinner. It is sent after a
                        // first-load or refresh render and after every failed request, but not
                        // after a load-more render.
                        fragment.swLayout.setRefreshing(false);
                        break;
                    case 14:
                        //上滑刷新
                        if(!TextUtils.isEmpty(fragment.url)){
                            if(fragment.userType == 2){
                                // isLoadMore true: the request uses the saved url and the render
                                // method appends the page.
                                fragment.requestTeach(false,true);
                            }else{
                                fragment.requestMine(false,true);
                            }
                        }else{
                            Utils.showToast(fragment.getActivity(),"没有更多数据了");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
    /**
     * Requests the next page when scrolling comes to rest with the final item fully visible,
     * unless noMoreData is set.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch(newState){
                case RecyclerView.SCROLL_STATE_IDLE:
                    if(!noMoreData){
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rvView.getLayoutManager();
                        int lastPisition = layoutManager.findLastCompletelyVisibleItemPosition();
                        // Example: with 20 items, resting with position 19 fully visible matches
                        // getItemCount() - 1, which is 19, and sends message 14.
                        if(lastPisition == rvView.getAdapter().getItemCount() -1){
                            handler.sendEmptyMessage(14);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * isRefresh replaces the list in the existing adapter, isLoad appends a page, and with neither
     * flag, or a refresh before any adapter exists, it builds a new adapter. The load path requires
     * that adapter to exist already.
     */
    private void renderMine(String json,boolean isRefresh,boolean isLoad){
        com.a.a.e parser = new com.a.a.e();
        MeLiveInfo meLiveInfo = parser.a(json,MeLiveInfo.class);
        // The url doubles as the cache key of the next page's request, so it also decides which
        // cached copy a failed page load falls back to.
        url = meLiveInfo.url;
        // An absent or empty url marks this response as the last page.
        noMoreData = TextUtils.isEmpty(url);
        if(isRefresh && mineAdapter != null){
            mineLives = meLiveInfo.data;
            // An empty page hides the list and shows llEmpty, which holds the recommend link.
            if(mineLives.size() <= 0){
                llEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }else {
                llEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            mineAdapter.updateList(mineLives);
            mineAdapter.isGetAllDataOver(noMoreData);
            // The refresh path started the spinner in requestMine, so it is stopped here.
            handler.sendEmptyMessage(2);
        }else if(isLoad){
            List<MeLiveInfo.Data> footerLives = meLiveInfo.data;
            // Load-more only appends. The empty view keeps its state and no message 2 is sent,
            // because this path never started the spinner.
            mineAdapter.isGetAllDataOver(noMoreData);
            mineAdapter.addFooterList(footerLives);
            // Ends the footer animation that requestMine started before asking for this page.
            mineAdapter.stopFooterAnim();
        }else{
            mineLives = meLiveInfo.data;
            if(mineLives.size() <= 0){
                llEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }else{
                llEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            // Each first load adds one more ScrollListener to rvView without removing the old
            // ones, so one scroll can send message 14 several times.
            mineAdapter = new RvMineLiveAdapter(getActivity(),mineLives);
            ScrollListener scrollListener = new ScrollListener();
            // The footer, item and head listeners all act on positions within mineLives, or send
            // message 14 through handler.
            mineAdapter.setOnRvonFooterClick(new MineFooterClick());
            mineAdapter.setOnRvInnerClickListener(new MineInnerClick());
            mineAdapter.setOnRvHeadClickListener(new MineHeadClick());
            mineAdapter.isGetAllDataOver(noMoreData);
            rvView.addOnScrollListener(scrollListener);
            rvView.setAdapter(mineAdapter);
            handler.sendEmptyMessage(2);
        }
    }
    /**
     * Set only by renderMine's first-load branch, and used directly by the refresh and load-more
     * paths of requestMine and renderMine.
     */
    private RvMineLiveAdapter mineAdapter;
    /**
     * 下拉刷新监听
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            // Pull-to-refresh asks for page 1 again with isRefresh set, on the same feed that the
            // first load used.
            if(userType == 2){
                requestTeach(true,false);
            }else{
                requestMine(true,false);
            }
        }
    }

    /**
     * 条目点击监听
     */
    private class MineInnerClick implements RvMineLiveAdapter.OnRvInnerClickListener{
        @Override
        public void onItemClick(int pos) {
            // pos indexes mineLives, which holds the list from the last first load or refresh.
            MeLiveInfo.Data liveInfo = mineLives.get(pos);
            // An IsLive of 0 opens the live room with the item's ThemeID, title and teacher; any
            // other value opens the teacher page instead.
            if(liveInfo.IsLive == 0){
                String teachName = liveInfo.TrueName;
                // Falls back to UserID when TrueName is empty.
                if(TextUtils.isEmpty(teachName)){
                    teachName = liveInfo.UserID;
                }
                Intent intent = new Intent(getActivity(),LiveRoomActivity.class);
                intent.putExtra("liveid",String.valueOf(liveInfo.ThemeID));
                intent.putExtra("islive",liveInfo.IsLive);
                intent.putExtra("theme",liveInfo.Title);
                intent.putExtra("teachname",teachName);
                intent.putExtra("teachid",liveInfo.UserID);
                startActivity(intent);
            }else{
                Intent intent = new Intent(getActivity(),TeachPageActivity.class);
                intent.putExtra("teachid",liveInfo.UserID);
                startActivity(intent);
            }
        }
    }


    private class TeachItemClick implements RvTeachLiveAdapter.OnRvOnItemClickListener{
        @Override
        public void onItemClick(int pos) {
            // The display name comes from the ture_name preference, falling back to userId;
            // teachid is always this user's own userId, not a field of the item.
            String trueName = SPUtil.getString(getActivity(),"ture_name","");
            String teachName = TextUtils.isEmpty(trueName) ? userId :trueName;
            ThemeLive.Data liveInfo = teachLives.get(pos);
            Intent intent = new Intent(getActivity(),LiveRoomActivity.class);
            intent.putExtra("liveid",String.valueOf(liveInfo.ThemeID));
            intent.putExtra("islive",liveInfo.IsLive);
            intent.putExtra("theme",liveInfo.Title);
            intent.putExtra("teachname",teachName);
            intent.putExtra("teachid",userId);
            startActivity(intent);
        }
    }
    /**
     * head事件监听
     */
    private class MineHeadClick implements RvMineLiveAdapter.OnRvHeadClickListener{

        @Override
        public void onItemClick(int pos) {
            // pos indexes mineLives, the same list that item clicks use.
            MeLiveInfo.Data liveInfo = mineLives.get(pos);
            Intent intent = new Intent(getActivity(),TeachPageActivity.class);
            intent.putExtra("teachid",liveInfo.UserID);
            startActivity(intent);
        }
    }

    /**
     * 加载更多数据
     */
    private class MineFooterClick implements RvMineLiveAdapter.onRvonFooterClick {
        @Override
        public void onFooterClick() {
            // A footer click takes the same route as scrolling to the bottom, including the
            // empty-url toast.
            handler.sendEmptyMessage(14);
        }
    }

    private class TeachFooterClick implements RvTeachLiveAdapter.onRvonFooterClick{
        @Override
        public void onFooterClick() {
            // Same route as MineFooterClick, but renders through the teach path because userType
            // selects requestTeach in the handler.
            handler.sendEmptyMessage(14);
        }
    }

    /**
     * 联网获取学生的数据
     *  @param isRefresh
     * @param isLoadMore*/
    private void requestMine(final boolean isRefresh, final boolean isLoadMore){
        String minePath;
        // Load-more uses the saved url and the adapter's footer animation; any other call asks for
        // page 1 and shows the refresh spinner.
        if(isLoadMore){
            mineAdapter.startFooterAnim();
            minePath = url;
        }else{
            swLayout.setRefreshing(true);
            minePath = "http://app.example/api/LiterLive/GetLiterLive?UserID=" + userId +"&pagenum=1";
        }
        // The request URL is also the cache key, so each page is cached separately and a failure
        // falls back to the copy saved for that exact URL.
        final String cacheKey = minePath;
        JsonObjectRequest meRequest = new JsonObjectRequest(minePath, null, new Response.Listener<JSONObject>() {

            // A helper of this listener; Volley calls onResponse, which forwards here.
            public void onSuccess(JSONObject jsonObject) {
                renderMine(jsonObject.toString(),isRefresh,isLoadMore);
                // Rendering happens first, so a response whose render throws is not cached.
                CacheUtil.saveCacheInfo(getActivity(),cacheKey,jsonObject.toString());
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                // An early return here also skips the caching done in onSuccess.
                if(rvView == null) return;
                onSuccess(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(rvView == null) return;
                Toast.makeText(getActivity(),"网络连接异常",Toast.LENGTH_SHORT).show();
                // Looked up with the same URL key that onSuccess saved under.
                String cacheJson = CacheUtil.readCacheInfo(getActivity(),cacheKey);
                if(!TextUtils.isEmpty(cacheJson)){
                    // Cached JSON is drawn as the kind of load that failed.
                    renderMine(cacheJson,isRefresh,isLoadMore);
                }
                // Without a cached page a load-more failure leaves the footer animating; only the
                // refresh spinner is cleared.
                handler.sendEmptyMessage(2);
            }
        });
        // Only queues the request; the render happens later, when a callback arrives.
        VolleyUtil.getQueue(getActivity()).add(meRequest);
    }

    /**
     * Set only by renderTeach's first-load branch, and used directly by the refresh and load-more
     * paths of requestTeach and renderTeach.
     */
    private RvTeachLiveAdapter teachAdapter;

    /**
     * 联网获取老师的上课课程
     * @param isRefresh
     * @param isLoadMore
     */
    public void requestTeach(final boolean isRefresh,final boolean isLoadMore) {
        String teachPath;
        // Same choice as requestMine: the saved url with the footer animation for load-more,
        // otherwise page 1 of the teach feed with the spinner shown.
        if(isLoadMore){
            teachAdapter.startFooterAnim();
            teachPath = url;
        }else{
            swLayout.setRefreshing(true);
            teachPath = "http://app.example/api/LiterLive/GetLiterLiveByTea?UserID=" + userId +"&pagenum=1";
        }
        // The cache key is the request URL, as in requestMine.
        final String cacheKey = teachPath;
        JsonObjectRequest teachRequest = new JsonObjectRequest(teachPath, null, new Response.Listener<JSONObject>() {

            // A helper of this listener; Volley calls onResponse, which forwards here.
            public void onSuccess(JSONObject jsonObject) {
                renderTeach(jsonObject.toString(),isRefresh,isLoadMore);
                CacheUtil.saveCacheInfo(getActivity(),cacheKey,jsonObject.toString());
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                // A response arriving after onDestroyView is neither rendered nor cached.
                if(rvView == null) return;
                onSuccess(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(rvView == null) return;
                Toast.makeText(getActivity(),"网络连接异常",Toast.LENGTH_SHORT).show();
                String cacheJson = CacheUtil.readCacheInfo(getActivity(),cacheKey);
                if(!TextUtils.isEmpty(cacheJson)){
                    // A failed request falls back to the last cached response for the same URL,
                    // rendered as the kind of load that failed.
                    renderTeach(cacheJson,isRefresh,isLoadMore);
                }
                // Stops the spinner whether or not a cached copy was found and drawn.
                handler.sendEmptyMessage(2);
            }
        });
        VolleyUtil.getQueue(getActivity()).add(teachRequest);
    }

    /**
     * 解析json
     * @param json
     * @param isRefresh
     * @param isLoadMore
     */
    private void renderTeach(String json,boolean isRefresh,boolean isLoadMore){
        com.a.a.e parser = new com.a.a.e();
        ThemeLive themeLive = parser.a(json,ThemeLive.class);
        // Both render methods write the same url and noMoreData, so whichever ran last decides
        // what message 14 loads.
        url = themeLive.url;
        noMoreData = TextUtils.isEmpty(url);
        if(isRefresh && teachAdapter != null){
            teachLives = themeLive.data;
            if(teachLives.size() <= 0){
                llEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }else {
                llEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            // A refresh reuses the adapter of the first load; before one exists it takes the
            // first-load branch below.
            teachAdapter.updateList(teachLives);
            teachAdapter.isGetAllDataOver(noMoreData);
            handler.sendEmptyMessage(2);
        }else if(isLoadMore){
            // The new page goes straight to the adapter; teachLives is not changed here.
            List<ThemeLive.Data> footerLives = themeLive.data;
            teachAdapter.isGetAllDataOver(noMoreData);
            teachAdapter.addFooterList(footerLives);
            // Ends the footer animation that requestTeach started before asking for this page.
            teachAdapter.stopFooterAnim();
        }else{
            teachLives = themeLive.data;
            if(teachLives.size() <= 0){
                llEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }else{
                llEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            // This adapter gets only footer and item listeners; item positions index into
            // teachLives through TeachItemClick.
            teachAdapter = new RvTeachLiveAdapter(
                    getActivity(),teachLives);
            ScrollListener scrollListener = new ScrollListener();
            teachAdapter.setOnRvonFooterClick(new TeachFooterClick());
            teachAdapter.setOnRvOnItemClickListener(new TeachItemClick());
            teachAdapter.isGetAllDataOver(noMoreData);
            // As on the mine path, each first load adds another ScrollListener to rvView.
            rvView.addOnScrollListener(scrollListener);
            rvView.setAdapter(teachAdapter);
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_play_recommend:
                // Opens the recommendation screen from the empty view's link.
                startActivity(new Intent(getActivity(),LiveRecommendActivity.class));
                break;
            default:
                break;
        }
    }
}
