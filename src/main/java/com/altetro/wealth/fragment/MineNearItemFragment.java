/*
 * Shows one of two paged lists for the user name saved in preferences: with index 0 the rows are
 * ZhuPostInfo entries, and with index 1 they are ReplyPostInfo entries. loadData requests either
 * page one or the next-page URL returned by the previous response. handleResponse then parses the
 * body with Gson and either replaces, appends to or builds the matching adapter, and each
 * successful body is cached under its URL so that a failed request can replay it. Reaching the end
 * of the list or tapping the footer posts message 14 to a Handler, which loads the next page, and
 * message 2 stops the pull-to-refresh spinner. Rows open the detail page with request code 14, so
 * onActivityResult can reload the list or redraw one row. initViews has to run before any loadData
 * call, because it creates the handler and reads the user name.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.PostDetailWebActivity;
import com.altetro.wealth.adapter.RvReplyPostAdapter;
import com.altetro.wealth.adapter.RvZtPostAdapter;
import com.altetro.wealth.bean.ReplyPostInfo;
import com.altetro.wealth.bean.ZhuPostInfo;
import com.altetro.wealth.dialog.ImageDialogFragment;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MineNearItemFragment extends Fragment {
    /**
     * Set in onCreateView and released in onDestroyView; the three bound views below are usable
     * only between those two calls.
     */
    Unbinder binder;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;

    /**
     * Read in initViews with an empty default and put into both first-page URLs as both user query
     * values.
     */
    private String userName;
    /**
     * Read from the fmindex argument in onCreate. handleResponse uses the zhu* fields only for 0
     * and the reply* fields otherwise, while getRequestUrl picks the reply URL only for 1.
     */
    private int listType;
    /**
     * The url field of the last parsed response. When it is null or empty, noMoreData is set and
     * message 14 shows a toast instead of loading.
     */
    private String nextPageUrl;
    private boolean noMoreData;
    /**
     * Set when a next-page request starts and cleared in both callbacks and in onDestroyView, so
     * overlapping page loads are refused.
     */
    private boolean loadingMore;
    /**
     * Only the most recent request is kept, so onDestroyView can cancel just that one.
     */
    private JsonObjectRequest request;

    /**
     * Each list is replaced by reference on a first load or refresh, and the item listeners read
     * rows from it by adapter position.
     */
    private List<ZhuPostInfo.Data> zhuPosts = new ArrayList<>();
    private List<ReplyPostInfo.Data> replyPosts = new ArrayList<>();
    private RvZtPostAdapter zhuAdapter;
    private RvReplyPostAdapter replyAdapter;
    private MineNearItemHandler handler;
    /**
     * Set when a row is tapped, so that after the detail page returns onActivityResult redraws
     * only that row.
     */
    private int clickedPosition;// 用于更新回帖或主贴红心

    /**
     * 获取请求的url
     *
     * @return String
     */
    private String getRequestUrl() {
        // Both first-page URLs always ask for pagenum=1; later pages come only from nextPageUrl.
        String postUrl = "https://api.service.example/cctv/AppInterface/GetMyPost?UserID=" + userName
                + "&HUserID=" + userName + "&AuditResult=-2&pagenum=1";
        String replyUrl = "https://api.service.example/cctv/AppInterface/GetMyReplyPost?UserID=" + userName
                + "&HUserID=" + userName + "&AuditResult=-2&pagenum=1";
        if (listType == 1) {
            return replyUrl;
        }
        return postUrl;
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // The handler and userName are both set here, which is why onActivityCreated calls this
        // before its first loadData.
        handler = new MineNearItemHandler(this);
        userName = SPUtil.getString(getActivity(), "user_name", "");
        // 设置下拉刷新界面组件的颜色
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(manager);
        rvView.setFocusable(false);
    }

    /**
     * The index becomes the fmindex argument. Create instances through this factory, because
     * onCreate reads that argument from getArguments without a null check.
     */
    public static MineNearItemFragment newInstance(int index) {
        Bundle b = new Bundle();
        b.putInt("fmindex", index);
        MineNearItemFragment fragment = new MineNearItemFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * 下拉刷新监听类
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            swLayout.setRefreshing(true);
            // isRefresh makes handleResponse update the existing adapter in place instead of
            // building a new one.
            loadData(true, false);
        }
    }

    /**
     * 处理响应结果，显示数据
     *
     * @param details   String
     * @param isRefresh boolean
     * @param isLoad    boolean
     */
    private void handleResponse(String details, boolean isRefresh, boolean isLoad) {
        // The three branches are exclusive: refresh replaces the list in the existing adapter,
        // load appends a page and returns early without stopping the spinner, and the final branch
        // (first load, or a refresh without an adapter) builds a new adapter.
        com.google.gson.Gson parser = new com.google.gson.Gson();
        List<ZhuPostInfo.Data> zhuData = null;
        List<ReplyPostInfo.Data> replyData = null;
        if (listType == 0) {
            // info.url is the next-page link: a null or empty value sets noMoreData, which stops
            // the scroll listener from posting message 14.
            ZhuPostInfo info = parser.fromJson(details, ZhuPostInfo.class);
            nextPageUrl = info.url;
            noMoreData = TextUtils.isEmpty(nextPageUrl) ? true : false;
            zhuData = info.data;
            if (isRefresh && zhuAdapter != null) {
                zhuPosts = zhuData;
                // An empty result shows tvColEmpty and hides the list; a non-empty result shows
                // the list and hides the text.
                if (zhuPosts.size() <= 0) {
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                zhuAdapter.isGetAllDataOver(noMoreData);
                zhuAdapter.updateList(zhuPosts);
            } else if (isLoad) {
                zhuAdapter.isGetAllDataOver(noMoreData);
                zhuAdapter.addFooterList(zhuData);
                zhuAdapter.stopFooterAnim();
                return;
            } else {
                zhuPosts = zhuData;
                if (zhuPosts.size() <= 0) {
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                // Each pass through this branch attaches another ScrollLoadListener.
                zhuAdapter = new RvZtPostAdapter(getActivity(), zhuPosts, 0);
                zhuAdapter.isGetAllDataOver(noMoreData);
                zhuAdapter.setOnRvItemAllListener(new PostItemListener());
                zhuAdapter.setOnRvImgClicLisener(new PostImageClickListener());
                rvView.setAdapter(zhuAdapter);
                rvView.addOnScrollListener(new ScrollLoadListener());
            }
        } else {
            ReplyPostInfo info = parser.fromJson(details, ReplyPostInfo.class);
            nextPageUrl = info.url;
            noMoreData = TextUtils.isEmpty(nextPageUrl) ? true : false;
            replyData = info.data;
            if (isRefresh && replyAdapter != null) {
                replyPosts = replyData;
                if (replyPosts.size() <= 0) {
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                replyAdapter.updateList(replyPosts);
            } else if (isLoad) {
                replyAdapter.isGetAllDataOver(noMoreData);
                replyAdapter.addFooterList(replyData);
                replyAdapter.stopFooterAnim();
                return;
            } else {
                replyPosts = replyData;
                if (replyPosts.size() <= 0) {
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                replyAdapter = new RvReplyPostAdapter(getActivity(), replyPosts, 0);
                replyAdapter.isGetAllDataOver(noMoreData);
                replyAdapter.setOnRvItemAllListener(new PostItemListener());
                replyAdapter.setOnRvImgClicLisener(new ReplyImageClickListener());
                rvView.setAdapter(replyAdapter);
                rvView.addOnScrollListener(new ScrollLoadListener());
            }
        }
        // 停止刷新动画
        handler.sendEmptyMessage(2);
    }

    /**
     * 加载数据
     */
    public void loadData(final boolean isRefresh, final boolean isLoad) {
        // isLoad decides the source: a load-more call requests nextPageUrl and starts the footer
        // animation, and any other call shows the spinner and requests page one.
        String url = "";
        if (isLoad) {
            // A second load-more while one is still pending returns here without sending a
            // request.
            if (loadingMore)
                return;
            loadingMore = true;
            if (listType == 0)
                zhuAdapter.startFooterAnim();
            else
                replyAdapter.startFooterAnim();
            url = nextPageUrl;
        } else {
            swLayout.setRefreshing(true);
            url = getRequestUrl();
        }
        // The request URL is also the cache key, so each page is cached separately and a failure
        // can only replay the body saved for exactly that URL.
        final String cacheKey = url;
        request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (isLoad)
                    loadingMore = false;
                // loadingMore is cleared before parsing so the next scroll can page again, and the
                // raw JSON is cached only after it has been displayed.
                handleResponse(response.toString(), isRefresh, isLoad);
                // 缓存数据
                CacheUtil.saveCacheInfo(getActivity(), cacheKey, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                if (isLoad)
                    loadingMore = false;
                // 获取缓存数据
                String responseBody = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                if (!TextUtils.isEmpty(responseBody)) {
                    // The cached body is replayed the way the failed request would have been.
                    handleResponse(responseBody, isRefresh, isLoad);
                } else if (isLoad) {
                    // With no cached body nothing new is shown: a load-more only stops the footer
                    // animation, and a first load or refresh only stops the spinner.
                    if (listType == 0)
                        zhuAdapter.stopFooterAnim();
                    else
                        replyAdapter.stopFooterAnim();
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadData(false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 58 reloads page one, but only once one of the adapters exists.
        if (requestCode == 14 && resultCode == 58) {
            if (zhuAdapter != null || replyAdapter != null)
                loadData(true, false);
        }
        // Whatever the result code, a return from the detail page checks the is_change_zan flag,
        // clears it and refreshes only the row at clickedPosition.
        if (requestCode == 14) {
            // 执行了赞或取消赞操作
            if (SPUtil.getBoolean(getActivity(), "is_change_zan", false)) {
                if (listType == 0) {
                    SPUtil.put(getActivity(), "is_change_zan", false);
                    zhuAdapter.refreshSingle(clickedPosition);
                } else {
                    SPUtil.put(getActivity(), "is_change_zan", false);
                    replyAdapter.refreshSingle(clickedPosition);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        listType = b.getInt("fmindex");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, null);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Volley delivers no callback for a cancelled request, so no late response reaches the
        // views that unbind then nulls. Resetting loadingMore lets a new view start paging again.
        if (request != null)
            request.cancel();
        loadingMore = false;
        super.onDestroyView();
        binder.unbind();
    }

    /**
     * 上拉加载监听类
     */
    private class ScrollLoadListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Paging is triggered only when the list is idle, more pages exist and the last fully
            // visible position is the adapter's last index. For example, getItemCount 20 triggers
            // at position 19, and loadingMore drops repeats while the request is pending.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData) {
                LinearLayoutManager manager = (LinearLayoutManager) rvView.getLayoutManager();
                int position = manager.findLastCompletelyVisibleItemPosition();
                if (listType == 0) {
                    if (position == zhuAdapter.getItemCount() - 1) {// 滑到最后一项时加载更多
                        handler.sendEmptyMessage(14);
                    }
                } else {
                    if (position == replyAdapter.getItemCount() - 1) {// 滑到最后一项时加载更多
                        handler.sendEmptyMessage(14);
                    }
                }
            }
        }
    }

    /**
     * The fragment is read from the weak reference once, in the constructor, and kept in a plain
     * field, so the null check in handleMessage sees only that captured value.
     */
    private static class MineNearItemHandler extends Handler {
        private WeakReference<MineNearItemFragment> fragmentRef;
        private MineNearItemFragment fragment;

        public MineNearItemHandler(MineNearItemFragment fragment) {
            fragmentRef = new WeakReference<MineNearItemFragment>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null)
                return;
            switch (msg.what) {
                case 14:// 加载更多
                    if (!TextUtils.isEmpty(fragment.nextPageUrl)) {
                        // Passes isLoad true, so handleResponse appends the page through the
                        // adapter's footer list and leaves the spinner alone.
                        fragment.loadData(false, true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
                case 2:// 停止刷新动画
                    fragment.swLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared by both adapters. Each callback branches on listType to read from zhuPosts or
     * replyPosts by position and opens the detail page with request code 14.
     */
    private class PostItemListener implements FooterItemListener {
        @Override
        public void onItemClick(View itemView, int position) {
            // Saved before the AuditState check, so tapping a zhu row that is not approved still
            // updates clickedPosition even though nothing opens.
            clickedPosition = position;
            if (listType == 0) {
                ZhuPostInfo.Data zhuData = zhuPosts.get(position);
                if (zhuData.AuditState != 1) // 审核状态要为审核通过
                    return;
                int postId = zhuData.PostID;
                Intent intent = new Intent(getActivity(), PostDetailWebActivity.class);
                intent.putExtra("postid", postId);
                startActivityForResult(intent, 14);
            } else {
                ReplyPostInfo.Data replyData = replyPosts.get(position);
                int postId = replyData.PostID;
                Intent intent = new Intent(getActivity(), PostDetailWebActivity.class);
                intent.putExtra("postid", postId);
                startActivityForResult(intent, 14);
            }
        }

        @Override
        public void onItemLongPress(View view, int position, boolean isZan) {
            if (listType == 0) {
                ZhuPostInfo.Data zhuData = zhuPosts.get(position);
                // 审核通过的才可以赞
                if (zhuData.AuditState == 1) {
                    zhuAdapter.refreshZan(position, isZan);
                }
            } else {
                // Reply rows call refreshZan without any AuditState check.
                replyAdapter.refreshZan(position, isZan);
            }
        }

        @Override
        public void onPositionChanged(int position) {
            // Follows the same rules as onItemClick: zhu rows open only with AuditState 1, and
            // reply rows always open.
            clickedPosition = position;
            if (listType == 0) {
                ZhuPostInfo.Data zhuData = zhuPosts.get(position);
                int postId = zhuData.PostID;
                // 审核通过时才可以进入详情页
                if (zhuData.AuditState == 1) {
                    Intent intent = new Intent(getActivity(), PostDetailWebActivity.class);
                    intent.putExtra("postid", postId);
                    startActivityForResult(intent, 14);
                }
            } else {
                ReplyPostInfo.Data replyData = replyPosts.get(position);
                int postId = replyData.PostID;
                Intent intent = new Intent(getActivity(), PostDetailWebActivity.class);
                intent.putExtra("postid", postId);
                startActivityForResult(intent, 14);
            }
        }

        @Override
        public void onFooterClick() {
            // A footer tap takes the same message 14 path as scrolling to the end, so it also
            // shows the toast when there is no next page.
            handler.sendEmptyMessage(14);
        }

        @Override
        public void onPositionSelected(int position) {
            if (listType == 0) {
                ZhuPostInfo.Data data = zhuPosts.get(position);
                // Opens the author's page from the row's UserType and UserID.
                Utils.startTaActivity(getActivity(), data.UserType, data.UserID);
            } else {
                ReplyPostInfo.Data data = replyPosts.get(position);
                Utils.startTaActivity(getActivity(), data.UserType, data.UserID);
            }
        }
    }

    /**
     * Both image listeners show the tapped image in an ImageDialogFragment under the same tag;
     * they differ only in the adapter interface they implement.
     */
    private class ReplyImageClickListener implements RvReplyPostAdapter.OnRvImgClickListener {
        @Override
        public void onItemClick(String imageUrl) {
            ImageDialogFragment.newInstance(imageUrl).show(getActivity().getSupportFragmentManager(), "dialog_vs_iv");
        }
    }

    private class PostImageClickListener implements RvZtPostAdapter.OnRvImgClickListener {
        @Override
        public void onItemClick(String imageUrl) {
            ImageDialogFragment.newInstance(imageUrl).show(getActivity().getSupportFragmentManager(), "dialog_vs_iv");
        }
    }
}
