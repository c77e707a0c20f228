/*
 * Shows a paged list of live sessions in one of two feeds, chosen by the user type stored in
 * preferences: type 2 gets the teacher feed, every other value gets the user's own feed. Each
 * resume and each pull-to-refresh requests page one, while scrolling to the last item or tapping
 * the footer posts message 14, which the handler turns into a request for nextPageUrl. Each
 * successful response is parsed with Gson, sets nextPageUrl and noMoreData from its url field, and
 * is cached under the URL it came from. On a network error the cached copy for the same URL is
 * parsed instead. Message 2 stops the refresh spinner, loadingMore keeps page loads from
 * overlapping, and onDestroyView cancels tagged requests and queued messages before unbinding the
 * views.
 */
package com.altetro.wealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.altetro.wealth.activity.LiveRecommendActivity;
import com.altetro.wealth.activity.LiveRoomActivity;
import com.altetro.wealth.activity.TeachPageActivity;
import com.altetro.wealth.adapter.RvMineLiveAdapter;
import com.altetro.wealth.adapter.RvTeachLiveAdapter;
import com.altetro.wealth.bean.MeLiveInfo;
import com.altetro.wealth.bean.ThemeLive;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The click interface is used only for the recommend link that initView registers.
 */
public class MineLiveFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.tv_play_recommend)
    TextView tvPlayRecommend;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout swLayout;
    /**
     * Set in onCreateView and released in onDestroyView, after requests and messages are cleared.
     */
    Unbinder unbinder;
    /**
     * Shared by both feeds: the next page's URL from the last parsed response, which is also the
     * cache key for load-more requests; null or empty means there are no further pages.
     */
    private String nextPageUrl;
    private String userName;
    /**
     * The item click listeners read rows from these lists by adapter position, and the parsers
     * replace them by reference with each first page.
     */
    private List<MeLiveInfo.Data> mineLiveList = new ArrayList<>();
    private List<ThemeLive.Data> teachLiveList = new ArrayList<>();
    private RvMineLiveAdapter mineAdapter;
    private RvTeachLiveAdapter teachAdapter;
    private MineLiveHandler handler;
    /**
     * Derived from nextPageUrl on every parse; while true, the scroll listener stops posting
     * load-more messages.
     */
    private boolean noMoreData;
    /**
     * Set when a load-more request starts and cleared in either callback or in onDestroyView;
     * while set, further load-more calls return at once.
     */
    private boolean loadingMore;
    /**
     * Read once in initView; the value 2 picks the teacher feed in every branch of this class.
     */
    private int userType;//用户级别

    /**
     * Runs from onActivityCreated, after onCreateView has bound the views, so swLayout and rvView
     * are non-null here. The handler is built first because every request callback posts to it. An
     * empty stored user name leaves UserID empty in the first-page URL.
     */
    private void initView() {
        handler = new MineLiveHandler(this);
        userName = SPUtil.getString(getActivity(), "user_name", "");
        userType = SPUtil.getInt(getActivity(), "UserType");

        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(manager);
        rvView.setFocusable(false);

        tvPlayRecommend.setOnClickListener(this);
    }



    /**
     * 请求我的直播列表数据
     */
    private void requestMineLive(final boolean isRefresh, final boolean isLoadMore) {
        // Callers pass isRefresh from pull-to-refresh, isLoadMore from message 14, and both false
        // from onResume. Load-more requests nextPageUrl and caches under it, while other calls use
        // a fixed first-page URL with pagenum=1.
        String cacheKey;
        if (isLoadMore) {
            cacheKey=nextPageUrl;
            // The guard comes before any side effect, so a duplicate load-more starts no request
            // and no footer animation.
            if (loadingMore) return;
            loadingMore = true;
            mineAdapter.startFooterAnim();
        } else {
            // Only first-page loads show the spinner; message 2 from the parser or the error path
            // hides it again.
            swLayout.setRefreshing(true);
            cacheKey="https://live-api.example/cctv/LiterLive/GetLiterLive?UserID=" + userName + "&pagenum=1";
        }
        JsonObjectRequest request = new JsonObjectRequest(cacheKey, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared before parsing so that a later scroll can load the following
                        // page.
                        if (isLoadMore) loadingMore = false;
                        handleMineLiveResponse(response.toString(), isRefresh, isLoadMore);
                        // Cached under the URL that was requested, so a later failure for that
                        // same page replays this body.
                        CacheUtil.saveCacheInfo(getActivity(),cacheKey,response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                if (isLoadMore) loadingMore = false;
                // On failure, the last good response for the same URL is shown, parsed the way
                // the failed request would have been.
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                // With no cached copy, a first-page load leaves the list as it was; only a
                // load-more needs its footer animation stopped.
                if (!TextUtils.isEmpty(cacheInfo)){
                    handleMineLiveResponse(cacheInfo,isRefresh,isLoadMore);
                } else if (isLoadMore) {
                    mineAdapter.stopFooterAnim();
                }
                // Stops the spinner even when nothing was parsed; when the cache was parsed, this
                // is a second stop message.
                handler.sendEmptyMessage(2);
            }
        });
        // Both feeds share this tag, which onDestroyView passes to cancelAll.
        request.setTag("MineLiveFragment");
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    public static MineLiveFragment newInstance() {
        MineLiveFragment fragment = new MineLiveFragment();
        return fragment;
    }

    /**
     * 解析老师直播列表数据
     */
    private void handleTeachLiveResponse(String response, boolean isRefresh, boolean isLoadMore) {
        // Example: a response whose url is empty sets noMoreData to true, so the adapter is told
        // all data is loaded and the scroll listener stops posting message 14.
        ThemeLive live = new Gson().fromJson(response, ThemeLive.class);
        nextPageUrl = live.url;
        noMoreData = TextUtils.isEmpty(nextPageUrl) ? true : false;

        List<ThemeLive.Data> data = live.data;
        // Three paths: a refresh with an existing adapter swaps the list, a load-more appends to
        // the adapter, and anything else builds a new adapter.
        if (isRefresh && teachAdapter != null) {
            teachLiveList = data;
            // An empty first page hides the list and shows the empty view instead.
            if (teachLiveList.size() <= 0) {
                llEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            teachAdapter.updateList(teachLiveList);
            teachAdapter.isGetAllDataOver(noMoreData);

        } else if (isLoadMore) {
            // Returns before message 2, because the load-more path never started the spinner.
            teachAdapter.isGetAllDataOver(noMoreData);
            teachAdapter.addFooterList(data);
            teachAdapter.stopFooterAnim();
            return;
        } else {
            teachLiveList = data;
            if (teachLiveList.size() <= 0) {
                llEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            // A first load, or its cache fallback, rebuilds the adapter. Each call adds one more
            // scroll listener, so after N such loads one scroll can post message 14 N times.
            teachAdapter = new RvTeachLiveAdapter(getActivity(), teachLiveList);
            LoadMoreScrollListener loadMoreScrollListener = new LoadMoreScrollListener();
            teachAdapter.setOnRvonFooterClick(new TeachFooterClickListener());
            teachAdapter.setOnRvOnItemClickListener(new TeachItemClickListener());
            teachAdapter.isGetAllDataOver(noMoreData);
            rvView.addOnScrollListener(loadMoreScrollListener);
            // Setting the new adapter replaces whichever adapter the list showed before.
            rvView.setAdapter(teachAdapter);

        }
        handler.sendEmptyMessage(2);
    }

    private void handleMineLiveResponse(String response, boolean isRefresh, boolean isLoadMore) {
        // Parses the own-live feed the same way as the teacher feed, sharing nextPageUrl and
        // noMoreData with it.
        MeLiveInfo liveInfo = new Gson().fromJson(response, MeLiveInfo.class);
        nextPageUrl = liveInfo.url;
        noMoreData = TextUtils.isEmpty(nextPageUrl) ? true : false;

        List<MeLiveInfo.Data> data = liveInfo.data;
        if (isRefresh && mineAdapter != null) {
            mineLiveList = data;
            if (mineLiveList.size() <= 0) {
                llEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            // A refresh reuses the existing adapter; without one it takes the first-load branch.
            mineAdapter.updateList(mineLiveList);
            mineAdapter.isGetAllDataOver(noMoreData);

        } else if (isLoadMore) {
            mineAdapter.isGetAllDataOver(noMoreData);
            // The adapter receives the new page here, and the footer animation started by
            // requestMineLive is stopped.
            mineAdapter.addFooterList(data);
            mineAdapter.stopFooterAnim();
            return;
        } else {
            mineLiveList = data;
            if (mineLiveList.size() <= 0) {
                llEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            mineAdapter = new RvMineLiveAdapter(getActivity(), mineLiveList);
            LoadMoreScrollListener loadMoreScrollListener = new LoadMoreScrollListener();
            // This feed's adapter takes three callbacks: footer taps, taps on a row's body and
            // taps on a row's header.
            mineAdapter.setOnRvonFooterClick(new MineFooterClickListener());
            mineAdapter.setOnRvInnerClickListener(new MineInnerClickListener());
            mineAdapter.setOnRvHeadClickListener(new MineHeadClickListener());
            mineAdapter.isGetAllDataOver(noMoreData);
            rvView.addOnScrollListener(loadMoreScrollListener);
            rvView.setAdapter(mineAdapter);
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * 请求老师直播列表数据
     */
    public void requestTeachLive(final boolean isRefresh, final boolean isLoadMore){
        // Works like requestMineLive but against the teacher endpoint, and it shares loadingMore,
        // nextPageUrl and the request tag.
        String cacheKey;
        if (isLoadMore) {
            cacheKey = nextPageUrl;
            if (loadingMore) return;
            loadingMore = true;
            teachAdapter.startFooterAnim();
        } else {
            swLayout.setRefreshing(true);
            cacheKey="https://live-api.example/cctv/LiterLive/GetLiterLiveByTea?UserID=" + userName + "&pagenum=1";
        }

        JsonObjectRequest request = new JsonObjectRequest(cacheKey, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (isLoadMore) loadingMore = false;
                handleTeachLiveResponse(response.toString(), isRefresh, isLoadMore);
                CacheUtil.saveCacheInfo(getActivity(),cacheKey,response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                if (isLoadMore) loadingMore = false;
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                if (!TextUtils.isEmpty(cacheInfo)){
                    handleTeachLiveResponse(cacheInfo,isRefresh,isLoadMore);
                } else if (isLoadMore) {
                    // No cached copy exists for this page, so the footer animation is stopped and
                    // the list stays as it was.
                    teachAdapter.stopFooterAnim();
                }
                handler.sendEmptyMessage(2);
            }
        });
        request.setTag("MineLiveFragment");
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    @Override
    public void onClick(View v) {
        // Only the recommend link is registered, so any other id falls through.
        switch (v.getId()) {
            case R.id.tv_play_recommend:
                Intent intent = new Intent(getActivity(), LiveRecommendActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 39 is the request code used when opening LiveRoomActivity from either feed; a result
        // code of 39 from it also finishes the host activity.
        if (requestCode == 39 && resultCode == 39){
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's own root parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.activity_mine_live, null);
        // Fills the @BindView fields through MineLiveFragment_ViewBinding; the returned Unbinder
        // nulls them again in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests and queued messages are dropped before the bound views are nulled.
        VolleyQueueHolder.cancelAll("MineLiveFragment");
        // Reset here because Volley does not deliver callbacks for cancelled requests, so nothing
        // else would clear it.
        loadingMore = false;
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page one is reloaded on every resume, for example when returning from an opened
        // activity; with both flags false the parser builds a new adapter.
        if (userType == 2){
            requestTeachLive(false,false);
        }else {
            requestMineLive(false,false);
        }
    }

    /**
     * Created in initView on the main thread. It handles two codes: 2 stops the refresh spinner
     * and 14 loads the next page of the current feed.
     */
    private static class MineLiveHandler extends Handler {
        private WeakReference<MineLiveFragment> fragmentRef;
        private MineLiveFragment fragment;

        public MineLiveHandler(MineLiveFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) return;

            switch (msg.what) {
                case 2://停止刷新动画
                    fragment.swLayout.setRefreshing(false);
                    break;
                case 14://加载下一页
                    // Footer taps post 14 even when no further page exists, so the URL is checked
                    // again here, and a toast is shown when it is empty.
                    if (!TextUtils.isEmpty(fragment.nextPageUrl)) {
                        if (fragment.userType == 2) {
                            fragment.requestTeachLive(false, true);
                        }else {
                            fragment.requestMineLive(false, true);
                        }
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
            }
        }
    }

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only when scrolling has stopped and more pages exist. Example: with 11 items,
            // position 10 fully visible is the last item, so message 14 is posted.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData){
                LinearLayoutManager manager = (LinearLayoutManager) rvView.getLayoutManager();
                int lastCompVisiblePos = manager.findLastCompletelyVisibleItemPosition();
                // The user type picks the adapter that was actually built for this feed.
                if (userType == 2) {
                    if (lastCompVisiblePos == teachAdapter.getItemCount() - 1 ){
                        handler.sendEmptyMessage(14);
                    }
                }else {
                    if (lastCompVisiblePos == mineAdapter.getItemCount() - 1 ){
                        handler.sendEmptyMessage(14);
                    }
                }
            }
        }
    }

    private class MineFooterClickListener implements RvMineLiveAdapter.onRvonFooterClick {
        @Override
        public void onFooterClick() {
            // Goes through the same handler check as scrolling, so a tap with no next page just
            // shows the toast.
            handler.sendEmptyMessage(14);
        }
    }

    private class TeachFooterClickListener implements RvTeachLiveAdapter.onRvonFooterClick{
        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(14);
        }
    }

    /**
     * 下拉刷新
     * 加载第一页数据
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // isRefresh is true here, so the parser reuses the existing adapter if one is present.
            if (userType == 2) {
                requestTeachLive(true,false);
            }else {
                requestMineLive(true, false);
            }
        }
    }

    private class MineHeadClickListener implements RvMineLiveAdapter.OnRvHeadClickListener {
        @Override
        public void onItemClick(int position) {
            // Header taps open the teacher page for the row's UserID.
            MeLiveInfo.Data data = mineLiveList.get(position);
            Intent intent = new Intent(getActivity(),TeachPageActivity.class);
            intent.putExtra("teachid",data.UserID);
            startActivity(intent);
        }
    }

    private class MineInnerClickListener implements RvMineLiveAdapter.OnRvInnerClickListener {
        @Override
        public void onItemClick(int position) {
            MeLiveInfo.Data data = mineLiveList.get(position);
            // An IsLive of 0 opens the live room with a request code of 39; any other value opens
            // the teacher page instead.
            if (data.IsLive == 0){
                // An empty TrueName falls back to the row's UserID as the display name.
                String teachTure = TextUtils.isEmpty(data.TrueName) ? data.UserID : data.TrueName;
                Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
                intent.putExtra("liveid", String.valueOf(data.ThemeID));
                intent.putExtra("islive", data.IsLive);
                intent.putExtra("theme", data.Title);
                intent.putExtra("teachname", teachTure);
                intent.putExtra("teachid", data.UserID);
                intent.putExtra("sendurl", data.InteractUrl);
                intent.putExtra("chaturl", data.PrivateChatUrl);
                startActivityForResult(intent, 39);
            }else {
                Intent intent = new Intent(getActivity(),TeachPageActivity.class);
                intent.putExtra("teachid", data.UserID);
                startActivity(intent);
            }

        }
    }

    private class TeachItemClickListener implements RvTeachLiveAdapter.OnRvOnItemClickListener {
        @Override
        public void onItemClick(int position) {
            // The teacher name comes from the stored profile, not from the row, and falls back to
            // the login name when it is empty.
            String tureName = SPUtil.getString(getActivity(), "ture_name", "");
            tureName = TextUtils.isEmpty(tureName) ? userName : tureName;
            ThemeLive.Data data = teachLiveList.get(position);
            Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
            intent.putExtra("liveid", String.valueOf(data.ThemeID));
            intent.putExtra("islive", data.IsLive);
            intent.putExtra("theme", data.Title);
            intent.putExtra("teachname", tureName);
            intent.putExtra("teachid", data.UserID);
            intent.putExtra("sendurl", data.InteractUrl);
            intent.putExtra("chaturl", data.PrivateChatUrl);
            startActivityForResult(intent, 39);
        }
    }

}
