/*
 * Shows a user header and a paged "latest opinions" list. After the activity is created it sets up
 * pull-to-refresh and the RecyclerView, then fetches the user profile and page 1 of opinions with
 * Volley and parses each response with Gson. Each successful response is cached under its URL, and
 * on failure the cached copy is parsed instead. Paging follows each page's url field: reaching the
 * list bottom or tapping the footer posts message 14 to a Handler, which requests nextPageUrl and
 * appends the result, while refresh reloads page 1 and replaces the list. Responses check swLayout
 * for null to detect that the views were unbound.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.altetro.wealth.R;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.adapter.RvOpinionAdapter;
import com.altetro.wealth.bean.OpinionInfo;
import com.altetro.wealth.bean.UserDataBean;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @描述 资讯-最新观点 Fragment
 */
public class NewsOpinionFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_head_page)
    ImageView ivHeadPage;
    @BindView(R.id.tv_name_page)
    TextView tvNamePage;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    Unbinder unbinder;
    /**
     * Receives message 2 to stop the refresh spinner and 14 to request the next page.
     */
    private NewsOpinionFragment.WeakHandler handler;
    /**
     * The list shown after a first load or refresh; item clicks index into it by position.
     */
    private List<OpinionInfo.Data> dataList = new ArrayList<>();
    /**
     * Taken from the url field of the last parsed page; empty or null means there is no further
     * page.
     */
    private String nextPageUrl;
    /**
     * True when nextPageUrl is empty; the scroll listener then skips automatic loading.
     */
    private boolean noMoreData;
    /**
     * Set before a load-more request and cleared in both callbacks, so only one load-more runs at
     * a time.
     */
    private boolean loadingMore;
    /**
     * Created only by the first-load branch of parseOpinions, or by a refresh when none exists yet.
     * Load-more assumes that has already happened.
     */
    private RvOpinionAdapter adapter;

    private void initViews() {
        handler = new NewsOpinionFragment.WeakHandler(this);
        // 昵称
        SPUtil.getString(getActivity(), "user_name", "");
        //下拉刷新，监听刷新事件和设置颜色。
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        // A pull reloads page 1 with isRefresh true, replacing the list instead of appending.
        swLayout.setOnRefreshListener(new RefreshListener());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        //给RecyclerView设置布局管理器。
        rvView.setLayoutManager(manager);
        rvView.setFocusable(false);
    }

    /**
     * Fetches the profile; on success it shows and caches it, on failure it shows the cached copy
     * if one exists.
     */
    private void requestUserInfo() {
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        final String userInfoUrl = "https://app.example/cctv/AppInterface/GetUserInfo?UserID=sampleuser";
        JsonObjectRequest request = new JsonObjectRequest(userInfoUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                showUserInfo(response.toString());
                CacheUtil.saveCacheInfo(getActivity(), userInfoUrl, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), userInfoUrl);
                if (!TextUtils.isEmpty(cacheInfo)) {
                    showUserInfo(cacheInfo);
                }
            }
        });
        // The same tag string is passed to VolleyQueueHolder.cancelAll in onStop; the opinion
        // requests carry no tag.
        request.setTag("NewsOpinlonFragment");
        queue.add(request);
    }


    /**
     * Two modes: load-more reuses nextPageUrl and the footer animation, anything else shows the
     * spinner and requests page 1. For example onActivityCreated calls (false, false), a pull
     * calls (true, false) and message 14 calls (false, true).
     */
    private void requestOpinions(final boolean isRefresh, final boolean loadMore) {
        String url;
        if (loadMore) {
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            // Needs the adapter built by the first-load branch of parseOpinions.
            adapter.startFooterAnim();
            url = nextPageUrl;
        } else {
            swLayout.setRefreshing(true);
            url = "https://app.example/cctv/AppSJOperateNotes/GetSJView?pagenum=1";
        }
        // Copied into a final local so both callbacks cache and read under the exact URL
        // requested, keeping each page's cache separate.
        final String cacheUrl = url;
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadMore) {
                    // Cleared before the swLayout check, so a response arriving after the views
                    // are gone still unlocks load-more.
                    loadingMore = false;
                }
                // A null swLayout means onDestroyView already unbound the views, so parsing and
                // caching are skipped.
                if (swLayout == null) return;
                parseOpinions(response.toString(), isRefresh, loadMore);
                // 保存缓存
                CacheUtil.saveCacheInfo(getActivity(), cacheUrl, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadMore) {
                    loadingMore = false;
                }
                if (swLayout == null) return;
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                // Falls back to the copy stored by an earlier success for the same URL.
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), cacheUrl);
                if (!TextUtils.isEmpty(cacheInfo)) {
                    // Cached data is parsed the way the failed request would have been.
                    parseOpinions(cacheInfo, isRefresh, loadMore);
                } else if (loadMore) {
                    // With no cache, only the footer animation started by requestOpinions needs
                    // stopping.
                    adapter.stopFooterAnim();
                }
                // 停止刷新
                handler.sendEmptyMessage(2);

            }
        });
        queue.add(request);
    }

    /**
     * Creates the fragment with no arguments bundle; all data comes from the network or cache.
     */
    public static NewsOpinionFragment newInstance() {
        NewsOpinionFragment newsOpinionFragment = new NewsOpinionFragment();

        return newsOpinionFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_opinion, null);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before the requests, because their callbacks use handler and swLayout set up
        // here.
        initViews();
        requestUserInfo();
        requestOpinions(false, false);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Reads UserImage and UserIntro from the JSON; the portrait is loaded with options built for
     * size 360.
     */
    private void showUserInfo(String data) {
        Gson jsonParser = new Gson();
        UserDataBean userDataBean = jsonParser.fromJson(data, UserDataBean.class);
        DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
        ImageLoadCacheUtil.displayPicture(userDataBean.UserImage, ivHeadPage, options);
        tvIntroduce.setText(userDataBean.UserIntro);
    }

    /**
     * @param data      JSON 字符串
     * @param isRefresh 是否刷新
     * @param loadMore  是否加载更多
     */
    private void parseOpinions(String data, boolean isRefresh, boolean loadMore) {
        // Picks one of three branches: refresh with an existing adapter replaces its list,
        // load-more appends, and anything else builds a new adapter.
        Gson parser = new Gson();
        OpinionInfo info = parser.fromJson(data, OpinionInfo.class);
        nextPageUrl = info.url;
        // For example a page whose url is null or "" sets noMoreData to true, and the adapter is
        // told all data is loaded.
        noMoreData = TextUtils.isEmpty(nextPageUrl);
        List<OpinionInfo.Data> pageList = info.data;
        // A refresh before any adapter exists fails this test and, since loadMore is false, falls
        // to the first-load branch.
        if (isRefresh && adapter != null) {
            dataList = pageList;
            // An empty page shows the empty-state text and hides the list.
            if (dataList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter.updateList(dataList); //adapter 链表数和 datalist 保持一致
            adapter.isGetAllDataOver(noMoreData);
        } else if (loadMore) {//加载更多
            adapter.isGetAllDataOver(noMoreData);
            adapter.addFooterList(pageList);
            adapter.stopFooterAnim();
            // Returns before message 2, since the load-more path never started the refresh
            // spinner.
            return;
        } else {// 第一次加载
            dataList = pageList;
            // A new adapter is made on every first-load parse, or on a refresh before any adapter
            // exists.
            adapter = new RvOpinionAdapter(getActivity(), dataList);
            if (dataList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            // Each first-load parse attaches another scroll listener to rvView.
            ScrollListener scrollListener = new ScrollListener();
            adapter.setOnRvonFooterClick(new FooterClickListener());
            adapter.setonRvItemClickListener(new ItemClickListener());
            adapter.isGetAllDataOver(noMoreData);
            // A scroll listener is added on each first-load parse.
            rvView.addOnScrollListener(scrollListener);
            // Listeners and the end-of-data flag are set before the adapter is attached.
            rvView.setAdapter(adapter);
        }
        // Stops the spinner via the handler for the refresh and first-load branches.
        handler.sendEmptyMessage(2);
    }

    /**
     * Forces the spinner on and reloads page 1 as a refresh.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            swLayout.setRefreshing(true);
            requestOpinions(true, false);
        }
    }

    /**
     * Runs on the thread whose Looper it was created with and handles the stop-refresh and
     * next-page messages.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<NewsOpinionFragment> fragmentRef;
        private NewsOpinionFragment fragment;

        public WeakHandler(NewsOpinionFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
            // The fragment is read from the weak reference once here; handleMessage uses this
            // field afterwards.
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips all messages when no fragment was available at construction.
            if (fragment == null) return;
            switch (msg.what) {
                case 2: // 停止刷新
                    fragment.swLayout.setRefreshing(false);
                    break;
                case 14: // 加载下一页
                    // With no next page, message 14 shows a "no more data" toast instead of
                    // requesting.
                    if (!TextUtils.isEmpty(fragment.nextPageUrl)) {
                        fragment.requestOpinions(false, true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 底部加载更多
     */
    private class FooterClickListener implements RvOpinionAdapter.onRvonFooterClick {
        @Override
        public void onFooterClick() {
            // A footer tap goes through the same next-page message as scrolling.
            handler.sendEmptyMessage(14);
        }
    }

    //滑动到底部自动加载更多
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checked only once scrolling stops, not on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager manager = (LinearLayoutManager) rvView.getLayoutManager();
                //最后一个完全可见的item
                int lastPosition = manager.findLastCompletelyVisibleItemPosition();
                //如果最后完全可见的一个item是最后一项，滑动到底部了
                if (!noMoreData && lastPosition == adapter.getItemCount() - 1) {
                    // For example with 20 items in the adapter, a last fully visible position of
                    // 19 triggers the next page.
                    handler.sendEmptyMessage(14);
                }
            }
        }
    }

    //跳转详情页
    private class ItemClickListener implements RvOpinionAdapter.onRvItemClickListener {
        @Override
        public void onclick(int position) {
            // Positions map into dataList, which is replaced on first load and refresh.
            OpinionInfo.Data data = dataList.get(position);
            openDetail(data.NoteID);
        }
    }

    private void openDetail(int noteId) {
        // The note id is appended to the detail URL, which WebViewActivity receives as the "path"
        // extra with a fixed title.
        String url = "https://app.example/cctv/LatestIntelligence/SJViewDetail?NoteID=" + noteId;
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("path", url);
        intent.putExtra("title", "最新观点");
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null; opinion responses arriving later are skipped.
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the tagged profile request when the fragment is no longer visible.
        VolleyQueueHolder.cancelAll("NewsOpinlonFragment");
    }
}
