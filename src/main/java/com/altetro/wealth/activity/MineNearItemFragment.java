/*
 * Shows one paged list for the current user: index 0 lists ZhuPostInfo entries through
 * RvZtPostAdapter, index 1 lists ReplyPostInfo entries through RvReplyPostAdapter. The first load
 * and pull-to-refresh fetch page one with Volley, cache each response under its request URL,
 * replay that cache when a request fails, and hand the JSON to handleResponse, which stores the
 * next-page URL in url. Scrolling to the last row or tapping the footer sends message 14 to
 * UiHandler, which requests that stored URL as a load-more. Row taps open detail or profile
 * screens, and returning from the detail screen refreshes the tapped row.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvReplyPostAdapter;
import com.altetro.wealth.adapter.RvZtPostAdapter;
import com.altetro.wealth.listener.OnRvItemAllListener;
import com.altetro.wealth.bean.ReplyPostInfo;
import com.altetro.wealth.bean.ZhuPostInfo;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.altetro.wealth.view.ImageDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;


public class MineNearItemFragment extends Fragment {

    /**
     * Read from the "fmindex" argument; 0 selects the ZhuPostInfo list and adapter and any other
     * value the ReplyPostInfo ones in handleResponse and the listeners, while buildUrl picks the
     * reply endpoint only for 1.
     */
    private int fragmentIndex;
    @Bind(R.id.tv_col_empty)
    TextView tvColEmpty;
    @Bind(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @Bind(R.id.rvView)
    RecyclerView rvView;

    private UiHandler handler;
    /**
     * Next-page URL from the latest parsed response; load-more requests it, and an empty value
     * means no page is left.
     */
    private String url;
    /**
     * True when the latest response carried an empty url; while it is set, ScrollListener stops
     * asking for more pages.
     */
    private boolean isAllDataOver;
    /**
     * Position of the row last opened for the detail screen, used in onActivityResult to refresh
     * just that row.
     */
    private int clickedPosition;

    private RvZtPostAdapter zhuAdapter;
    private RvReplyPostAdapter replyAdapter;

    /**
     * Replaced by the data list of each first-load or refresh response; the click handlers index
     * into it by adapter position.
     */
    private List<ZhuPostInfo.Data> zhuList = new ArrayList<>();
    private List<ReplyPostInfo.Data> replyList = new ArrayList<>();
    private String userName;

    /**
     * The fragment should be created here, because onCreate reads "fmindex" back from these
     * arguments.
     */
    public static MineNearItemFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("fmindex", index);
        MineNearItemFragment fragment = new MineNearItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentIndex = getArguments().getInt("fmindex");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_common, null);
        // Fills the @Bind fields through the generated binder; they stay set until onDestroyView
        // unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: requestData uses the handler and swLayout it sets up, and
        // buildUrl needs the userName read there.
        initView();

        // First load, neither refresh nor load-more, so handleResponse takes the branch that
        // creates the adapter.
        requestData(false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 14 is the request code used when a row opens PostDetailActivity.
        if (requestCode == 14){
            // When the "is_change_zan" flag is true it is cleared first, so a later return does
            // not refresh again, and only the row at clickedPosition is redrawn.
            boolean isZanChanged = (boolean) SPUtil.getBoolean(getActivity(), "is_change_zan", false);
            if (isZanChanged) {
                if (fragmentIndex == 0){
                    SPUtil.put(getActivity(), "is_change_zan", false);
                    zhuAdapter.refreshSingle(clickedPosition);
                }else {
                    SPUtil.put(getActivity(), "is_change_zan", false);
                    replyAdapter.refreshSingle(clickedPosition);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests carry this fragment as their tag, so any still in flight are dropped before the
        // views they would update are unbound below.
        VolleyUtil.getQueue(getActivity()).cancelAll(this);
        if (handler != null) {
            // A null token removes every pending message, such as a queued load-more.
            handler.removeCallbacksAndMessages(null);
        }
        ButterKnife.unbind(this);
    }

    private void initView() {
        handler = new UiHandler(this);
        // The stored user name is put into both page-one URLs built by buildUrl.
        userName = (String) SPUtil.getString(getActivity(), "user_name", "");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);

        swLayout.setOnRefreshListener(new MineNearItemFragment.RefreshListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(layoutManager);
        rvView.setFocusable(false);
    }

    private void requestData(final boolean isRefresh, final boolean isLoadMore) {
        String tempUrl;
        // Load-more reuses the next-page URL stored by the previous response and needs the adapter
        // from the first load to run the footer spinner.
        if (isLoadMore) {
            if (fragmentIndex == 0){
                zhuAdapter.startFooterAnim();
            }else {
                replyAdapter.startFooterAnim();
            }
            tempUrl = url;

        } else {
            //开启刷新动画
            swLayout.setRefreshing(true);
            // First load and refresh both start again from page one.
            tempUrl = buildUrl();
        }
        // The request URL doubles as the cache key, so each page is cached under its own entry.
        final String cacheKey = tempUrl;
        RequestQueue queue = VolleyUtil.getQueue(getActivity());
        JsonObjectRequest request = new JsonObjectRequest(tempUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The same raw text is cached afterwards, so a later failure for this URL can
                // replay it through handleResponse.
                handleResponse(response.toString(), isRefresh, isLoadMore);
                //缓存数据
                CacheUtil.saveCacheInfo(getActivity(), cacheKey, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                //读取缓存数据
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                if (!TextUtils.isEmpty(cacheInfo)){
                    // Cached data is applied the same way as the failed request would have been.
                    handleResponse(cacheInfo, isRefresh, isLoadMore);
                } else if (isLoadMore) {
                    // No cache for a load-more: only the footer spinner is stopped and the list
                    // stays as it was.
                    if (fragmentIndex == 0){
                        zhuAdapter.stopFooterAnim();
                    }else {
                        replyAdapter.stopFooterAnim();
                    }
                } else {
                    // No cache for a first load or refresh: message 2 only ends the refresh
                    // spinner.
                    handler.sendEmptyMessage(2);
                }
            }
        });
        // The tag lets onDestroyView cancel this request through cancelAll(this).
        request.setTag(this);
        queue.add(request);
    }

    /**
     * Applies fresh or cached JSON to the list. The flags choose the branch: a refresh with an
     * existing adapter replaces the rows, a load-more appends them, and anything else, including a
     * refresh before any adapter exists, builds a new adapter. Example: the first load passes
     * false and false, so it reaches the last branch.
     */
    private void handleResponse(String json, boolean isRefresh, boolean isLoadMore) {
        com.a.a.e parser = new com.a.a.e();

        if (fragmentIndex == 0){
            ZhuPostInfo zhuInfo = parser.a(json, ZhuPostInfo.class);
            url = zhuInfo.url;
            // Example: a response whose url is empty gives true, so the footer is told no data is
            // left and ScrollListener stops asking for pages.
            isAllDataOver = TextUtils.isEmpty(url);
            // without an adapter yet, a refresh is handled like the first load
            if (isRefresh && zhuAdapter != null) {

                zhuList = zhuInfo.data;
                // An empty page hides the list and shows the empty-text view; a non-empty page
                // reverses that, so a later refresh with data brings the list back.
                if (zhuList.size() <= 0){
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                }else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                //没有更多数据时设置footer状态
                zhuAdapter.isGetAllDataOver(isAllDataOver);
                zhuAdapter.updateList(zhuList);
                handler.sendEmptyMessage(2);
            } else if (isLoadMore) {
                // The new page goes to the adapter after the end-of-data state is set, and the
                // footer spinner started in requestData is stopped.
                List<ZhuPostInfo.Data> moreData = zhuInfo.data;

                zhuAdapter.isGetAllDataOver(isAllDataOver);
                zhuAdapter.addFooterList(moreData);
                zhuAdapter.stopFooterAnim();

            } else {
                zhuList = zhuInfo.data;
                if (zhuList.size() <= 0){
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                }else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                // The adapter is created only on this path; later refreshes and load-mores reuse
                // it.
                zhuAdapter = new RvZtPostAdapter(getActivity(), zhuList, 1);
                //没有更多数据时设置footer状态
                zhuAdapter.isGetAllDataOver(isAllDataOver);

                ItemClickListener listener = new ItemClickListener();
                zhuAdapter.setOnRvItemAllListener(listener);
                zhuAdapter.setOnRvImgClicLisener(new ZhuImgClickListener());
                rvView.setAdapter(zhuAdapter);
                rvView.addOnScrollListener(new ScrollListener());
                // Ends the refresh spinner started in requestData.
                handler.sendEmptyMessage(2);
            }

        }else {
            // Same three branches as the index-0 path, with replyList and replyAdapter.
            ReplyPostInfo replyInfo = parser.a(json, ReplyPostInfo.class);
            url = replyInfo.url;
            isAllDataOver = TextUtils.isEmpty(url);
            // without an adapter yet, a refresh is handled like the first load
            if (isRefresh && replyAdapter != null) {

                replyList = replyInfo.data;
                if (replyList.size() <= 0){
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                }else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                replyAdapter.updateList(replyList);
                handler.sendEmptyMessage(2);
            } else if (isLoadMore) {
                // Appends the next reply page and stops the footer spinner started in requestData.
                List<ReplyPostInfo.Data> moreData = replyInfo.data;
                replyAdapter.isGetAllDataOver(isAllDataOver);
                replyAdapter.addFooterList(moreData);
                replyAdapter.stopFooterAnim();

            } else {
                replyList = replyInfo.data;
                if (replyList.size() <= 0){
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                }else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                replyAdapter = new RvReplyPostAdapter(getActivity(), replyList, 1);
                //没有更多数据时设置footer状态
                replyAdapter.isGetAllDataOver(isAllDataOver);

                replyAdapter.setOnRvItemAllListener(new ItemClickListener());
                replyAdapter.setOnRvImgClicLisener(new ReplyImgClickListener());
                rvView.setAdapter(replyAdapter);
                rvView.addOnScrollListener(new ScrollListener());
                // Ends the refresh spinner started in requestData.
                handler.sendEmptyMessage(2);
            }
        }



    }

    /**
     * Builds the page-one URL: fragmentIndex 1 gets the reply list endpoint and any other index
     * the post list; both carry the user name twice and request page 1.
     */
    private String buildUrl() {
        String urlZhuTi = "http://app.forum.example/app/AppInterface/GetMyPost?UserID="
                + userName + "&HUserID=" + userName + "&AuditResult=-2"+"&pagenum=1";
        String urlReply = "http://app.forum.example/app/AppInterface/GetMyReplyPost?UserID="
                + userName + "&HUserID=" + userName + "&AuditResult=-2"+"&pagenum=1";


        String url = urlZhuTi;
        if (fragmentIndex == 1) {
            url = urlReply;
        }


        return url;
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Refresh fetches page one again; handleResponse replaces the rows when an adapter
            // already exists.
            swLayout.setRefreshing(true);
            requestData(true, false);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checked only when scrolling comes to rest, and only while more pages remain.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !isAllDataOver) {
                RecyclerView.LayoutManager manager = rvView.getLayoutManager();
                // Example: with getItemCount() at 21, a last fully visible position of 20 sends
                // message 14, while 19 sends nothing. The cast relies on the LinearLayoutManager
                // set in initView.
                int lastItemPosition = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
                if (fragmentIndex == 0){
                    if (lastItemPosition == zhuAdapter.getItemCount() - 1) {
                        handler.sendEmptyMessage(14);
                    }
                }else {
                    if (lastItemPosition == replyAdapter.getItemCount() - 1) {
                        handler.sendEmptyMessage(14);
                    }
                }

            }
        }
    }


    /**
     * Handles message 2, which ends the refresh spinner, and message 14, which loads the next
     * page, on the looper of the thread that built it in initView.
     */
    private static class UiHandler extends Handler {

        private WeakReference<MineNearItemFragment> fragmentRef;
        private MineNearItemFragment fragment;

        public UiHandler(MineNearItemFragment fragment) {
            this.fragmentRef = new WeakReference<MineNearItemFragment>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment != null) {
                switch (msg.what) {
                    // stop the refresh animation
                    case 2:
                        fragment.swLayout.setRefreshing(false);

                        break;
                    // load the next page
                    case 14:
                        // The stored next-page URL is checked again here; when it is empty a toast
                        // is shown instead of sending a request.
                        if (!TextUtils.isEmpty(fragment.url)) {

                            fragment.requestData(false, true);
                        } else {
                            Utils.showToast(fragment.getActivity(), "没有更多数据了");
                        }

                        break;
                }
            }
        }
    }

    /**
     * Both image listeners open the tapped image URL in an ImageDialogFragment tagged
     * "dialog_vs_iv"; they differ only in the adapter interface they implement.
     */
    private class ReplyImgClickListener implements RvReplyPostAdapter.OnRvImgClickListener {

        @Override
        public void onItemClick(String url) {
            ImageDialogFragment dialogFragment = ImageDialogFragment.newInstance(url);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog_vs_iv");
        }
    }

    private class ZhuImgClickListener implements RvZtPostAdapter.OnRvImgClickListener {

        @Override
        public void onItemClick(String url) {
            ImageDialogFragment dialogFragment = ImageDialogFragment.newInstance(url);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog_vs_iv");
        }
    }

    /**
     * Row callbacks shared by both adapters; each method branches on fragmentIndex to read zhuList
     * or replyList at the given position.
     */
    private class ItemClickListener implements OnRvItemAllListener {

        @Override
        public void onFooterClick() {
            // A footer tap takes the same message-14 path as scrolling to the end.
            handler.sendEmptyMessage(14);
        }

        @Override
        public void onInnerMsgClick(int position) {
            // Kept so onActivityResult knows which row to refresh after the detail screen returns.
            clickedPosition = position;
            if (fragmentIndex == 0) {
                // Posts open the detail screen only when AuditState is 1, so taps on other posts
                // do nothing, while replies always open it.
                int zhuPostId = zhuList.get(position).PostID;
                //审核通过，跳转
                if (zhuList.get(position).AuditState == 1) {
                    Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                    intent.putExtra("postid", zhuPostId);
                    startActivityForResult(intent, 14);
                }

            }else {
                int replyPostId = replyList.get(position).PostID;
                Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                intent.putExtra("postid", replyPostId);
                startActivityForResult(intent, 14);
            }

        }

        @Override
        public void onInnerViewClick(int position) {
            if (fragmentIndex == 0) {
                ZhuPostInfo.Data data = zhuList.get(position);
                // UserType arrives as text, and a non-numeric value makes parseInt throw. Example:
                // "2" or higher opens TeachPageActivity with "teachid", and "1" opens
                // TaPageActivity with "userid".
                int userType = Integer.parseInt(data.UserType);
                if (userType >= 2) {
                    Intent intent = new Intent(getActivity(), TeachPageActivity.class);
                    intent.putExtra("teachid", data.UserID);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TaPageActivity.class);
                    intent.putExtra("userid", data.UserID);
                    startActivity(intent);
                }
            }else {
                ReplyPostInfo.Data data = replyList.get(position);
                int userType = Integer.parseInt(data.UserType);
                if (userType >= 2) {
                    Intent intent = new Intent(getActivity(), TeachPageActivity.class);
                    intent.putExtra("teachid", data.UserID);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TaPageActivity.class);
                    intent.putExtra("userid", data.UserID);
                    startActivity(intent);
                }
            }


        }

        @Override
        public void onInnerZanClick(View view, int position, boolean zan) {
            // For posts the like display is refreshed only when AuditState is 1; for replies it is
            // always refreshed.
            if (fragmentIndex == 0) {
                //审核通过，刷新页面
                if (zhuList.get(position).AuditState == 1) {
                    zhuAdapter.refreshZan(position, zan);
                }
            }else {
                replyAdapter.refreshZan(position, zan);
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            // Same rules as onInnerMsgClick: the position is kept for onActivityResult, and posts
            // open only when AuditState is 1.
            clickedPosition = position;
            if (fragmentIndex == 0) {
                ZhuPostInfo.Data curData = zhuList.get(position);
                //审核通过，跳转
                if (curData.AuditState == 1) {
                    Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                    intent.putExtra("postid", curData.PostID);
                    startActivityForResult(intent, 14);
                }

            }else {
                ReplyPostInfo.Data curData = replyList.get(position);
                Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                intent.putExtra("postid", curData.PostID);
                startActivityForResult(intent, 14);
            }

        }
    }

}
