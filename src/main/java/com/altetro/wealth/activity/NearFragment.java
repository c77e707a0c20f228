/*
 * Shows a feed of posts with a rotating headline strip above it, a category tab page,
 * pull-to-refresh and footer paging. initViews starts two requests: one fills the list through
 * bindPostData, and the other feeds showBanner, which keeps up to five titles in static fields. A
 * static WeakHandler carries the UI updates from request callbacks and from BannerRotator: message
 * 5 swaps the headline, 14 loads the next page and 2 stops the refresh spinner. Each response is
 * cached under its URL and replayed from that cache when the request fails. The handler must exist
 * before any request is sent, and onDestroyView clears the static state.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.adapter.RvTypePostAdapter;
import com.altetro.wealth.listener.OnRvItemAllListener;
import com.altetro.wealth.bean.PostTypeInfo;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.altetro.wealth.view.ImageDialogFragment;
import com.altetro.wealth.view.MyViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NearFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.vp_h_table)
    MyViewPager vpHTable;
    @Bind(R.id.siv)
    ImageView siv;
    @Bind(R.id.ts_youba)
    TextSwitcher tsYouba;
    @Bind(R.id.rvView)
    RecyclerView rvView;
    @Bind(R.id.relat_entity)
    RelativeLayout relatEntity;
    @Bind(R.id.sr_layout)
    SwipeRefreshLayout srLayout;

    /**
     * Created only by a non-footer load in bindPostData when none exists yet; footer loads and
     * refreshSingle in onActivityResult assume it is already set.
     */
    private RvTypePostAdapter adapter;
    private BannerRotator rotator;
    /**
     * Adapter position of the last post opened for its detail page; onActivityResult uses it to
     * redraw just that row after request 11 returns.
     */
    private int clickedIndex;
    /**
     * Next-page URL from the last response; when it is empty, message 14 shows a toast instead of
     * sending a footer request.
     */
    private String nextPageUrl;
    private int userRole;
    private boolean loggedIn;
    private String userName;
    /**
     * Always matches whether nextPageUrl is empty, and is passed to the adapter through
     * isGetAllDataOver before each list update.
     */
    private boolean noMoreData;

    /**
     * These three are static, so they outlive a single fragment view; onDestroyView resets all of
     * them.
     */
    private static int bannerIndex = 0;
    private static String[] bannerTitles;
    private static WeakHandler handler;

    /**
     * Replaced as a whole on the first load and on each top refresh; the click listeners index
     * into it by adapter position.
     */
    private List<PostTypeInfo.Data> postList = new ArrayList<>();

    public static NearFragment newInstance() {
        NearFragment fragment = new NearFragment();
        return fragment;
    }

    /**
     * Keeps the titles of the first five posts, or of every post if there are fewer: 7 posts give
     * 5 titles, 3 posts give 3. An empty list leaves any earlier titles in place and schedules no
     * rotation.
     */
    private void showBanner(String response) {
        e parser = new e();
        PostTypeInfo postInfo = parser.a(response, PostTypeInfo.class);
        List<PostTypeInfo.Data> list = postInfo.data;
        List<PostTypeInfo.Data> mList;
        if (list.size() > 0) {
            // 轮播最多显示前 5 条标题
            if (list.size() >= 5) {
                mList = list.subList(0, 5);
                bannerTitles = new String[5];
            } else {
                bannerTitles = new String[list.size()];
                mList = list;
            }

            for (int i = 0; i < mList.size(); i++) {
                bannerTitles[i] = mList.get(i).PostTitle;
            }


            Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
            Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_from_top);

            // The factory must be set before setText, because the switcher builds its two text
            // views from it.
            tsYouba.setFactory(new TextViewFactory());
            tsYouba.setInAnimation(in);
            tsYouba.setOutAnimation(out);
            // Starts from the current bannerIndex, which is reset to 0 only in onDestroyView.
            tsYouba.setText(bannerTitles[bannerIndex]);

            // The listener gets the full list; its first entries line up with bannerTitles, so
            // bannerIndex picks the post whose title is showing.
            tsYouba.setOnClickListener(new BannerClickListener(list));
            // First rotation after 5 s; BannerRotator then reschedules itself on the same handler.
            handler.postDelayed(rotator, 5000);
        }
    }

    /**
     * Handles three cases. A top refresh replaces the list in the existing adapter. A footer load
     * appends a page. The first load builds the adapter. Only the first load creates the adapter,
     * so a footer load requires an earlier first load; a top refresh without one acts as the first.
     */
    private void bindPostData(String response, boolean isTopRefresh, boolean isFooterLoad) {
        e parser = new e();
        PostTypeInfo postInfo = parser.a(response, PostTypeInfo.class);
        // url 为下一页地址，为空表示没有更多数据
        nextPageUrl = postInfo.url;
        if (TextUtils.isEmpty(nextPageUrl)) {
            noMoreData = true;
        } else {
            noMoreData = false;
        }
        // A top refresh with an existing adapter swaps the data in place and shows the empty-state
        // layout instead of the list when no posts came back.
        if (isTopRefresh && adapter != null) {
            postList = postInfo.data;
            if (postList.size() <= 0) {
                relatEntity.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                relatEntity.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            rvView.removeAllViews();
            adapter.isGetAllDataOver(noMoreData);
            adapter.updateList(postList);
            // Message 2 stops the spinner that requestPosts turned on.
            handler.sendEmptyMessage(2);
        } else {
            // A footer page is appended through the adapter, and the footer animation started in
            // requestPosts is stopped.
            if (isFooterLoad) {
                List<PostTypeInfo.Data> temp = postInfo.data;
                adapter.isGetAllDataOver(noMoreData);
                adapter.addFooterList(temp);
                adapter.stopFooterAnim();
            } else {
                postList = postInfo.data;
                if (postList.size() <= 0) {
                    relatEntity.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else {
                    relatEntity.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                // A new adapter is built here and wired to the item and image click listeners
                // below.
                adapter = new RvTypePostAdapter(getActivity(), postList);
                adapter.setOnRvItemAllListener(new ItemAllListener());
                adapter.setOnRvImgClicLisener(new ImageClickListener());
                adapter.isGetAllDataOver(noMoreData);
                rvView.setAdapter(adapter);
                rvView.setNestedScrollingEnabled(false);
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Sends one post request and hands the result to bindPostData with the same two flags, so the
     * flags choose the branch there. The URL doubles as the cache key: on success the body is
     * stored under it, and on failure a non-empty cached body for that URL is bound instead.
     */
    private void requestPosts(boolean isTopRefresh, boolean isFooterLoad) {
        // 计算URL，对于下拉刷新则是用 定义的 url，对于底部刷新则是通过前面请求回来的 nextPageUrl
        String url = null;
        if (isFooterLoad) {
            // 设置底部刷新动画
            adapter.startFooterAnim();
            // Only message 14 calls with isFooterLoad true, and it first checks that this URL is
            // non-empty.
            url = nextPageUrl;
        } else {
            // 设置顶部刷新动画
            srLayout.setRefreshing(true);
            url = buildLatestUrl();
        }
        final String cacheKey = url;
        JsonObjectRequest postRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        bindPostData(jsonObject.toString(), isTopRefresh, isFooterLoad);
                        // 保存缓存以确保无网络或服务器挂了可以读取缓存数据
                        CacheUtil.saveCacheInfo(getActivity(), cacheKey, jsonObject.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                        // 请求失败，读取缓存信息
                        String cache = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                        if (!TextUtils.isEmpty(cache)) {
                            bindPostData(cache, isTopRefresh, isFooterLoad);
                        }
                    }
                }
        );
        // Tagged with the fragment so that cancelAll(this) in onDestroyView drops every request
        // still pending.
        postRequest.setTag(this);
        VolleyUtil.getQueue(getActivity()).add(postRequest);
    }

    /**
     * The handler and rotator are created first because both request callbacks post to the
     * handler; the user name is read before the URLs that embed it are built.
     */
    private void initViews() {
        handler = new WeakHandler(this);
        rotator = new BannerRotator();
        loggedIn = SPUtil.getBoolean(getActivity(), "user_logined", false);
        srLayout.setColorSchemeResources(R.color.blue, R.color.green);
        srLayout.setOnRefreshListener(new RefreshListener());
        userRole = SPUtil.getInt(getActivity(), "user_role");
        userName = SPUtil.getString(getActivity(), "user_name", "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(layoutManager);
        // Starts the list load with the refresh spinner; loadInitialPosts then fetches the
        // headline titles with a second request.
        requestPosts(false, false);
        loadInitialPosts();
        initCategoryTabs();

    }

    /**
     * Builds a single tab page from a layout and routes all eight labels to onClick, which maps
     * each id to a category number.
     */
    private void initCategoryTabs() {
        //ViewPager第一页文件
        View vFirst = View.inflate(getActivity(), R.layout.near_table_view1, null);
        //加载子view点击事件
        TextView tvCaowen = (TextView) vFirst.findViewById(R.id.dynamic_ba);
        TextView tvCaotie = (TextView) vFirst.findViewById(R.id.note_ba);
        TextView tvCaolun = (TextView) vFirst.findViewById(R.id.talk_ba);
        TextView tvCaowen_ = (TextView) vFirst.findViewById(R.id.question_ba);
        TextView tvShuangwu = (TextView) vFirst.findViewById(R.id.beauty_ba);
        TextView tvShuangguo = (TextView) vFirst.findViewById(R.id.fruit_ba);
        TextView tvCaoqing = (TextView) vFirst.findViewById(R.id.mood_ba);
        TextView tvYugao = (TextView) vFirst.findViewById(R.id.newpeople_ba);
        tvCaowen.setOnClickListener(this);
        tvCaotie.setOnClickListener(this);
        tvCaolun.setOnClickListener(this);
        tvCaowen_.setOnClickListener(this);
        tvShuangwu.setOnClickListener(this);
        tvYugao.setOnClickListener(this);
        tvShuangguo.setOnClickListener(this);
        tvCaoqing.setOnClickListener(this);
        //将view加入到数据源中
        List<View> list = new ArrayList<>();
        list.add(vFirst);
        vpHTable.setFocusable(false);
        MyBaseVpAdapter adapter = new MyBaseVpAdapter(list);
        vpHTable.setAdapter(adapter);

    }

    private void loadInitialPosts() {
        // Any rotation already scheduled is removed first, so the one that showBanner schedules is
        // the only chain running.
        if (bannerTitles != null) {
            handler.removeCallbacks(rotator);
        }
        // Same endpoint as buildLatestUrl but with issort=1, so the two responses are cached under
        // different keys and never overwrite each other.
        final String url = "http://app.posts.example/app/apppost/GetPostByType?UserID=" + userName + "&ptid=-1&issort=1&pagenum=1";
        JsonObjectRequest bannerRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                showBanner(jsonObject.toString());
                CacheUtil.saveCacheInfo(getActivity(), url, jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                // On failure, falls back to the cached body for this URL if one was ever saved.
                String cache = CacheUtil.readCacheInfo(getActivity(), url);
                if (!TextUtils.isEmpty(cache)) {
                    showBanner(cache);
                }
            }
        });
        bannerRequest.setTag(this);
        VolleyUtil.getQueue(getActivity()).add(bannerRequest);
    }

    private String buildLatestUrl() {
        return "http://app.posts.example/app/apppost/GetPostByType?UserID=" + userName + "&ptid=-1&issort=-1&pagenum=1";
    }

    /**
     * Request code 10 lets onActivityResult refresh the list when the opened screen returns result
     * 10 with the add_tie flag set.
     */
    public void openCategory(int postType) {
        Intent intent = new Intent(getActivity(), NearItemActivity.class);
        intent.putExtra("index", postType);
        startActivityForResult(intent, 10);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch clears its preference flag after acting on it, so the same change is not
        // applied twice.
        if (requestCode == 10 && resultCode == 10) {
            if (SPUtil.getBoolean(getActivity(), "add_tie", false)) {
                requestPosts(true, false);
                SPUtil.put(getActivity(), "add_tie", false);
            }
        } else if (requestCode == 11) {
            if (SPUtil.getBoolean(getActivity(), "is_change_zan", false)) {
                SPUtil.put(getActivity(), "is_change_zan", false);
                // clickedIndex was set when the post was opened from the list.
                adapter.refreshSingle(clickedIndex);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Only the dynamic tab needs a login; the other seven open their category directly with
        // the numbers below.
        switch (view.getId()) {
            case R.id.dynamic_ba:
                if (!loggedIn) {
                    Utils.showLoginSnackBar(getActivity());
                } else {
                    openCategory(0);
                }
                break;
            case R.id.note_ba:
                openCategory(1);
                break;
            case R.id.talk_ba:
                openCategory(2);
                break;
            case R.id.question_ba:
                openCategory(3);
                break;
            case R.id.beauty_ba:
                openCategory(8);
                break;
            case R.id.fruit_ba:
                openCategory(9);
                break;
            case R.id.mood_ba:
                openCategory(10);
                break;
            case R.id.newpeople_ba:
                openCategory(11);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_near, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the requests tagged in requestPosts and loadInitialPosts, so their callbacks do
        // not run after unbind has cleared the view fields.
        VolleyUtil.getQueue(getActivity()).cancelAll(this);
        ButterKnife.unbind(this);
        // The static handler and banner fields outlive this view, so they are cleared here;
        // removeCallbacksAndMessages(null) drops the rotator and any queued messages.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        bannerIndex = 0;
        bannerTitles = null;
        super.onDestroyView();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding stops the rotation; showing again restarts it after 6 s, but only once titles
        // have loaded.
        if (hidden) {
            isShown = false;
            handler.removeCallbacks(rotator);
        } else {
            isShown = true;
            if (bannerTitles != null) {
                handler.postDelayed(rotator, 6000);
            }
        }

    }

    private boolean isShown = true;

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, which reschedules the rotator when titles exist.
        handler.removeCallbacks(rotator);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerTitles != null) {
            handler.postDelayed(rotator, 6000);
        }
    }

    /**
     * Built with no looper argument, so it runs on the thread that constructs it in initViews; it
     * dispatches on msg.what.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<NearFragment> fragmentRef;
        private NearFragment fragment;

        public WeakHandler(NearFragment fragment) {
            fragmentRef = new WeakReference<NearFragment>(fragment);
            // The fragment is read from the reference once here and kept in a field; handleMessage
            // checks only that field.
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment != null) {
                switch (msg.what) {

                    // 切换轮播标题
                    case 5:
                        // Reads the static titles and the index that BannerRotator has just
                        // advanced.
                        fragment.tsYouba.setText(bannerTitles[bannerIndex]);
                        break;

                    // 加载下一页
                    case 14:
                        // An empty nextPageUrl means the last response named no next page, so a
                        // toast replaces the request.
                        if (TextUtils.isEmpty(fragment.nextPageUrl)) {
                            Utils.showToast(fragment.getActivity(), "没有更多数据了");
                        } else {
                            fragment.requestPosts(false, true);
                        }
                        break;
                    // 停止刷新动画
                    case 2:
                        fragment.srLayout.setRefreshing(false);
                        break;
                }
            }
        }
    }

    private class TextViewFactory implements ViewSwitcher.ViewFactory {

        @Override
        public View makeView() {
            TextView tv = new TextView(getContext());
            tv.setTextColor(0xff666666);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // A single line with an end ellipsis keeps long titles to one row inside the switcher.
            tv.setLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            return tv;
        }
    }

    private class BannerClickListener implements View.OnClickListener {

        List<PostTypeInfo.Data> items;

        public BannerClickListener(List<PostTypeInfo.Data> items) {
            this.items = items;
        }

        @Override
        public void onClick(View view) {
            // Opening a headline post needs a login; otherwise a login prompt is shown.
            if (!loggedIn) {
                Utils.showLoginSnackBar(getActivity());
            } else {
                PostTypeInfo.Data dat = items.get(bannerIndex);
                Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                intent.putExtra("postid", dat.PostID);
                startActivity(intent);
            }
        }
    }


    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Top refresh: bindPostData replaces the list, and message 2 stops the spinner.
            requestPosts(true, false);
        }
    }

    private class ItemAllListener implements OnRvItemAllListener {
        @Override
        public void onFooterClick() {
            // Routed through message 14 so the empty nextPageUrl check runs before any footer
            // request.
            handler.sendEmptyMessage(14);
        }

        @Override
        public void onItemClick(View view, int postionInRv) {
            if (!loggedIn) {
                Utils.showLoginSnackBar(getActivity());
            } else {
                // Saved before launching, so the row can be refreshed when request 11 returns.
                clickedIndex = postionInRv;
                PostTypeInfo.Data data = postList.get(postionInRv);
                // Only posts with AuditState 1 open; any other state shows an under-review toast.
                if (data.AuditState == 1) {
                    Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                    intent.putExtra("postid", data.PostID);
                    startActivityForResult(intent, 11);
                } else {
                    Toast.makeText(getActivity(), "此贴正在审核中..", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onInnerZanClick(View view, int positionInRv, boolean isZaning) {
            if (!loggedIn) {
                Utils.showLoginSnackBar(getActivity());
            } else {
                if (postList.get(positionInRv).AuditState == 1) {
                    adapter.refreshZan(positionInRv, isZaning);
                } else {
                    Toast.makeText(getActivity(), "此贴正在审核中..", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onInnerMsgClick(int positionInRv) {
            if (!loggedIn) {
                Utils.showLoginSnackBar(getActivity());
            } else {
                clickedIndex = positionInRv;
                PostTypeInfo.Data data = postList.get(positionInRv);
                if (data.AuditState == 1) {
                    Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                    intent.putExtra("postid", data.PostID);
                    // Unlike onItemClick, this is started through the host activity, so the result
                    // for request 11 is delivered to the activity's onActivityResult.
                    getActivity().startActivityForResult(intent, 11);
                } else {
                    Toast.makeText(getActivity(), "此贴正在审核中..", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onInnerViewClick(int postionInRv) {
            PostTypeInfo.Data data = postList.get(postionInRv);
            // No login check here. UserType 2 or more opens TeachPageActivity with the id as
            // teachid, and lower values open TaPageActivity with it as userid.
            if (data.UserType >= 2) {
                Intent intent = new Intent(getActivity(), TeachPageActivity.class);
                intent.putExtra("teachid", data.UserID);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), TaPageActivity.class);
                intent.putExtra("userid", data.UserID);
                getActivity().startActivity(intent);
            }
        }
    }


    // 每 5 秒切换到下一条轮播标题
    private static class BannerRotator implements Runnable {
        @Override
        public void run() {
            // Moves one step and wraps: with 5 titles, index 4 becomes 5 % 5 = 0. An empty array
            // keeps the index at 0.
            int len = bannerTitles.length;
            if (len == 0) {
                bannerIndex = 0;
            } else {
                bannerIndex = ++bannerIndex % len;
            }
            // Message 5 applies the title on the handler's thread; posting itself again keeps the
            // 5 s cycle going until removeCallbacks stops it.
            handler.sendEmptyMessage(5);
            handler.postDelayed(this, 5000);
        }
    }

    private class ImageClickListener implements RvTypePostAdapter.OnRvImgClickListener {
        @Override
        public void onItemClick(String photoUrl) {
            // Shows the tapped photo in a dialog fragment tagged dialog_vs_iv.
            ImageDialogFragment.newInstance(photoUrl).show(getActivity().getSupportFragmentManager(), "dialog_vs_iv");
        }
    }


}
