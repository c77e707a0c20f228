/*
 * Shows a screen with three network-fed parts: a strip of people from an expert-recommend request,
 * a TextSwitcher that cycles post titles, and a paged RecyclerView list filtered by the user's
 * role and type. Each load is a Volley JSON request tagged "QuesVipNearFragment". On success it
 * saves the JSON under its URL through CacheUtil, and on error it replays that cached JSON.
 * onActivityCreated runs initViews and then the three loads, and pull-to-refresh runs them again.
 * Title cycling runs on a static FragmentHandler and ScrollTask that share the static titles and
 * titleIndex. Message 2 stops the spinner, 5 shows the current title and 14 loads the next page.
 */
package com.altetro.wealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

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
import com.altetro.wealth.activity.PostDetailWebActivity;
import com.altetro.wealth.activity.TeachPageActivity;
import com.altetro.wealth.activity.VipNearCircleActivity;
import com.altetro.wealth.activity.VipNearIntroActivity;
import com.altetro.wealth.adapter.RvVipNearAdapter;
import com.altetro.wealth.bean.PostTypeInfo;
import com.altetro.wealth.bean.TableScroData;
import com.altetro.wealth.bean.VipPersonInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 贵宾近圈界面
 */
public class QuesVipNearFragment extends PermissionDispatchFragment {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.tvd_top_title)
    TextView tvdTopTitle;
    /**
     * Holds one inflated row per person from showScrollList; it is emptied before each new result
     * is drawn.
     */
    @BindView(R.id.ll_near_scroll)
    LinearLayout llNearScroll;
    /**
     * Shows titles[titleIndex]; tapping it opens the post at that same index.
     */
    @BindView(R.id.ts_youba)
    TextSwitcher tsYouba;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    /**
     * Shown in place of rvView whenever the filtered list comes back empty.
     */
    @BindView(R.id.relat_entity)
    RelativeLayout relatEntity;
    @BindView(R.id.sr_layout)
    SwipeRefreshLayout srLayout;
    /**
     * These four values are read from SPUtil in initViews. userRole and userType decide which rows
     * showNearList keeps, and logined gates item clicks.
     */
    private boolean logined;
    private int userRole;
    private int userType;
    private String userName;
    private List<VipPersonInfo.Data> personList = new ArrayList<>();
    /**
     * True from onCreateView until onDestroyView; each show method returns at once while it is
     * false, so responses that arrive after the view is destroyed are dropped.
     */
    private boolean viewAttached;
    /**
     * Taken from the "url" field of each list response; an empty value means there is no further
     * page, which both noMoreData and message 14 rely on.
     */
    private String nextPageUrl;
    /**
     * Static, so the handler, the titles and the index are shared across instances. initViews
     * replaces the handler and onDestroyView resets the titles.
     */
    private static FragmentHandler handler;
    private static String[] titles;
    private static int titleIndex;
    private ScrollTask refreshTask;
    private RvVipNearAdapter adapter;
    private boolean noMoreData;
    /**
     * Blocks a second load-more request while one is pending; it is cleared on response, on error
     * and in onStop.
     */
    private boolean loadingMore;
    Unbinder unbinder;

    /**
     * Makes each child of the TextSwitcher: a single line of 14sp opaque grey text, cut with an
     * ellipsis at the end.
     */
    private class TextViewFactory implements ViewSwitcher.ViewFactory {

        @Override
        public View makeView() {
            TextView textView = new TextView(getContext());
            textView.setTextColor(0xff666666);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            return textView;
        }

    }


    /**
     * Keeps the post list from the latest showPostTitles call, so titleIndex, which counts over
     * titles built from that same list, picks the matching post; with an empty list the tap is
     * ignored.
     */
    private class PostClickListener implements View.OnClickListener {

        List<PostTypeInfo.Data> postTypes;

        public PostClickListener(List<PostTypeInfo.Data> postTypes) {
            this.postTypes = postTypes;
        }

        @Override
        public void onClick(View v) {
            if (postTypes.size() > 0) {
                PostTypeInfo.Data postType = postTypes.get(titleIndex);
                Intent intent = new Intent(getActivity(), PostDetailWebActivity.class);
                intent.putExtra("postid", postType.PostID);
                startActivity(intent);
            }
        }

    }

    /**
     * Runs on the looper of the thread that built it (initViews) and turns message codes into view
     * updates on the fragment captured at construction.
     */
    private static class FragmentHandler extends Handler {

        private WeakReference<QuesVipNearFragment> fragmentRef;
        private QuesVipNearFragment fragment;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 2:
                    fragment.srLayout.setRefreshing(false);
                    break;
                case 5:
                    fragment.tsYouba.setText(titles[titleIndex]);
                    break;
                // Sent by the list footer click; it loads the next page only if the last response
                // gave a next URL.
                case 14:
                    // 加载更多
                    if (!TextUtils.isEmpty(fragment.nextPageUrl)) {
                        fragment.loadNearList(false, true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
            }
        }

        public FragmentHandler(QuesVipNearFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

    }

    /**
     * Uses the "t_user_name" preference when it is set and otherwise falls back to userName; it
     * always asks for page 1, and later pages come from nextPageUrl.
     */
    private String buildNearUrl() {
        String userid = SPUtil.getString(getActivity(), "t_user_name", "");
        return TextUtils.isEmpty(userid) ?
                ("https://api.example/cctv/CommDotCircle/GetCommList?UserID=" + userName + "&pagenum=1")
                : ("https://api.example/cctv/CommDotCircle/GetCommList?UserID=" + userid + "&pagenum=1");
    }

    /**
     * Must run after onCreateView has bound the views and before any load, since the loads use
     * handler, refreshTask and srLayout. Each call installs a fresh static handler.
     */
    private void initViews() {
        handler = new FragmentHandler(this);
        userName = SPUtil.getString(getActivity(), "user_name");
        userRole = SPUtil.getInt(getActivity(), "user_role");
        userType = SPUtil.getInt(getActivity(), "UserType");
        logined = SPUtil.getBoolean(getActivity(), "user_logined", false);
        srLayout.setColorSchemeResources(R.color.blue, R.color.green);
        srLayout.setOnRefreshListener(new RefreshListener());
        refreshTask = new ScrollTask();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(manager);
    }

    /**
     * RoleID is the stored user_role plus one, so a stored 0 sends RoleID=1. The full URL is the
     * cache key; on error with nothing cached, the strip keeps what it showed.
     */
    private void loadExpertRecommend() {
        String url = "https://api.example/cctv/AppPost/GetExpertRecommend?RoleID="
                + (SPUtil.getInt(getActivity(), "user_role") + 1);
        Request<JSONObject> expertRecommendRequest = new JsonObjectRequest(
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                showScrollList(jsonObject.toString());
                CacheUtil.saveCacheInfo(getActivity(), url, jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("wzlog", "near tab err : " + volleyError);
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), url);
                if (!TextUtils.isEmpty(cacheInfo)) {
                    showScrollList(cacheInfo);
                }
            }
        }
        );
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        expertRecommendRequest.setTag("QuesVipNearFragment");
        queue.add(expertRecommendRequest);
    }

    /**
     * refresh replaces the list in the existing adapter, loadMore appends a page from nextPageUrl,
     * and neither builds a new adapter. loadMore needs the adapter, which exists only after a
     * first plain load (or a refresh before any adapter exists).
     */
    private void loadNearList(final boolean refresh, final boolean loadMore) {
        String url;
        if (loadMore) {
            // The footer animation started here is stopped by showNearList, or in the error path
            // when no cached page exists.
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextPageUrl;
        } else {
            // The spinner is turned off by message 2, sent either at the end of showNearList or
            // from the error listener.
            srLayout.setRefreshing(true);
            url = buildNearUrl();
        }
        Log.i("wzlog", "near : " + url);
        // The page URL is the cache key, so each page is cached and replayed separately.
        final String cacheKey = url;
        Request<JSONObject> nearRequest = new JsonObjectRequest(
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (loadMore) loadingMore = false;
                showNearList(jsonObject.toString(), refresh, loadMore);
                CacheUtil.saveCacheInfo(getActivity(), cacheKey, jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("wzlog", "near err : " + volleyError);
                handler.sendEmptyMessage(2);
                if (loadMore) loadingMore = false;
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                if (!TextUtils.isEmpty(cacheInfo)) {
                    showNearList(cacheInfo, refresh, loadMore);
                } else if (loadMore) {
                    // No cached copy means showNearList will not run, so the footer animation is
                    // stopped here or it would keep spinning.
                    adapter.stopFooterAnim();
                }
            }
        });
        nearRequest.setTag("QuesVipNearFragment");
        VolleyQueueHolder.getRequestQueue(getActivity()).add(nearRequest);
    }

    /**
     * Rotation is halted first so the old task cannot show a title while titles is being rebuilt;
     * showPostTitles posts it again.
     */
    private void loadPostList(final boolean refresh) {
        if (titles != null) {
            handler.removeCallbacks(refreshTask);
        }
        String url = "https://api.example/cctv/apppost/GetPostByType?UserID=" + userName + "&ptid=-1&issort=1&pagenum=1";
        Request<JSONObject> listRequest = new JsonObjectRequest(
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                showPostTitles(jsonObject.toString(), refresh);
                CacheUtil.saveCacheInfo(getActivity(), url, jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("wzlog", "near t err : " + volleyError);
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), url);
                if (!TextUtils.isEmpty(cacheInfo)) {
                    showPostTitles(cacheInfo, refresh);
                }
            }
        }
        );
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        listRequest.setTag("QuesVipNearFragment");
        queue.add(listRequest);
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // With refresh=true the list reuses the existing adapter, or builds one if none exists
            // yet.
            loadNearList(true, false);
            loadExpertRecommend();
            loadPostList(true);
        }

    }

    public static QuesVipNearFragment newInstance() {
        return new QuesVipNearFragment();
    }

    /**
     * Parses the page with Gson and records the next page URL. For userType below 2 it keeps only
     * rows whose CommType contains userRole as text: with userRole 2, both "1,2" and "12" are
     * kept. Other types keep every row. It then picks one of three branches: replace the rows on
     * refresh with an adapter, append them on load-more, or build a new adapter.
     */
    private void showNearList(String result, boolean refresh, boolean loadMore) {
        if (!viewAttached)
            return;
        VipPersonInfo personInfo = new com.google.gson.Gson().fromJson(result, VipPersonInfo.class);
        nextPageUrl = personInfo.url;
        noMoreData = TextUtils.isEmpty(nextPageUrl);
        List<VipPersonInfo.Data> tempList = new ArrayList<>();
        if (userType < 2) {
            for (int i = 0; i < personInfo.data.size(); i++) {
                String commType = personInfo.data.get(i).CommType;
                if (!TextUtils.isEmpty(commType) && commType.contains(String.valueOf(userRole))) {
                    tempList.add(personInfo.data.get(i));
                }
            }
        } else {
            tempList = personInfo.data;
        }
        // A refresh that arrives before any adapter exists falls through to the last branch and
        // builds one.
        if (refresh && adapter != null) {
            personList = tempList;
            if (personList.size() <= 0) {
                relatEntity.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                relatEntity.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter.isGetAllDataOver(noMoreData);
            adapter.updateList(personList);
        } else if (loadMore) {
            adapter.isGetAllDataOver(noMoreData);
            adapter.addFooterList(tempList);
            //取消加载更多动画
            adapter.stopFooterAnim();
            // Returns before message 2, since a load-more never started the spinner.
            return;
        } else {
            personList = tempList;
            if (personList.size() <= 0) {
                relatEntity.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                relatEntity.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter = new RvVipNearAdapter(getActivity(), personList);
            adapter.setOnRvItemFiveListener(new ItemClickListener());
            adapter.isGetAllDataOver(noMoreData);
            rvView.setAdapter(adapter);
            rvView.setNestedScrollingEnabled(false);
        }
        // Stops the spinner started in loadNearList.
        handler.sendEmptyMessage(2);
    }

    private class ItemClickListener implements FooterItemEventListener {

        @Override
        public void onItemClick(View itemView, int pos) {
            // Routing: IsMain 1 opens the circle screen. Otherwise a nonzero PurID or WingPurID
            // also opens it. Otherwise IsSale 0 shows a toast and stops, and any other value opens
            // the intro screen.
            if(logined){
                VipPersonInfo.Data info = personList.get(pos);
                Intent intent;
                if (info.IsMain == 1) {
                    intent = new Intent(getActivity(), VipNearCircleActivity.class);
                    intent.putExtra("info", info);
                } else {
                    if (info.PurID != 0 || info.WingPurID != 0) {
                        intent = new Intent(getActivity(), VipNearCircleActivity.class);
                        intent.putExtra("info", info);
                    } else {
                        if (info.IsSale == 0) {
                            Utils.showSimpleToast(getActivity(),
                                    R.layout.dialog_common);
                            return;
                        } else {
                            intent = new Intent(getActivity(), VipNearIntroActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("info", info);
                            intent.putExtras(bundle);
                        }
                    }
                }
                startActivity(intent);
            }else{
                Utils.showLoginSnackBar(getActivity());
            }
        }

        @Override
        public void onItemLongPress(View itemView, int pos, boolean isDel) {

        }

        @Override
        public void onFooterClick() {
            // Handled as message 14, which loads the next page or shows a toast when there is
            // none.
            handler.sendEmptyMessage(14);
        }

        @Override
        public void onPositionSelected(int pos) {

        }

        @Override
        public void onPositionChanged(int pos) {

        }

    }

    /**
     * Rebuilds the strip from scratch, one inflated row per item. A row shows UserID when TrueName
     * is empty, and tapping it opens TeachPageActivity for that UserID.
     */
    private void showScrollList(String result) {
        if (!viewAttached)
            return;
        List<TableScroData.Data> scrolls = new com.google.gson.Gson().fromJson(result, TableScroData.class
        ).data;
        llNearScroll.removeAllViews();
        if (scrolls.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view;
            ImageView ivHead;
            TextView tvName, tvFans;
            for (int i = 0; i < scrolls.size(); i++) {
                view = inflater.inflate(R.layout.item_near_scroll, null, false);
                ivHead = (ImageView) view.findViewById(R.id.iv_head);
                tvName = (TextView) view.findViewById(R.id.tv_name);
                tvFans = (TextView) view.findViewById(R.id.tv_fans);
                final TableScroData.Data item = scrolls.get(i);
                DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
                ImageLoadCacheUtil.displayPicture(item.UserImage, ivHead, options);
                tvName.setText(TextUtils.isEmpty(item.TrueName) ? item.UserID : item.TrueName);
                tvFans.setText(item.FansCount);
                llNearScroll.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), TeachPageActivity.class);
                        intent.putExtra("teachid", item.UserID);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * A refresh resets titles and titleIndex so that cycling starts from the first new title.
     */
    private void showPostTitles(String result, boolean refresh) {
        if (!viewAttached)
            return;
        List<PostTypeInfo.Data> postTypes = new com.google.gson.Gson().fromJson(result, PostTypeInfo.class).data;
        if (refresh) {
            titles = null;
            titleIndex = 0;
        }
        tsYouba.setOnClickListener(new PostClickListener(postTypes));
        if (postTypes.size() > 0) {
            titles = new String[postTypes.size()];
            for (int i = 0; i < postTypes.size(); i++) {
                PostTypeInfo.Data data = postTypes.get(i);
                titles[i] = data.PostTitle;
            }
            // The factory and animations are set up only while the switcher has no views yet (a
            // refresh can come first); a TextSwitcher accepts setFactory once.
            if (tsYouba.getChildCount() == 0) {
                //set up animation head
                Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
                Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_from_top);
                //set the animation type's to TextSwitcher
                tsYouba.setFactory(new TextViewFactory());
                tsYouba.setInAnimation(in);
                tsYouba.setOutAnimation(out);
            }
            if (postTypes.size() > 0) {
                tsYouba.setText(titles[titleIndex]);
                // The first switch to the next title comes five seconds after the current one is
                // shown.
                handler.postDelayed(refreshTask, 5000);
            }
        } else {
            // With no titles, the first call only prepares the switcher; later calls stop the
            // rotation and blank the text.
            if (tsYouba.getChildCount() == 0) {
                //set up animation head
                Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
                Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_from_top);
                //set the animation type's to TextSwitcher
                tsYouba.setFactory(new TextViewFactory());
                tsYouba.setInAnimation(in);
                tsYouba.setOutAnimation(out);
            } else {
                handler.removeCallbacks(refreshTask);
                tsYouba.setText("");
            }
        }
    }

    /**
     * Advances titleIndex around the titles, so with 3 titles index 2 becomes 0. It then asks the
     * handler to show the title and posts itself again five seconds later.
     */
    private static class ScrollTask implements Runnable {

        @Override
        public void run() {
            int len = titles.length;
            if (len == 0) {
                titleIndex = 0;
            } else {
                titleIndex = (titleIndex + 1) % len;
            }
            handler.sendEmptyMessage(5);
            handler.postDelayed(this, 5000);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first. loadNearList(false, false) builds the adapter that any later
        // load-more needs.
        initViews();
        loadPostList(false);
        loadExpertRecommend();
        loadNearList(false, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_vip_near_home, null);
        unbinder = ButterKnife.bind(this, view);
        // Set only after binding, so the show methods never touch unbound fields.
        viewAttached = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewAttached = false;
        // Drops pending rotation and messages. Resetting the static title state makes the next
        // view start cycling from index 0.
        handler.removeCallbacksAndMessages(null);
        titleIndex = 0;
        titles = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            handler.removeCallbacks(refreshTask);
        } else {
            if (titles != null) {
                // Resuming waits six seconds before the next switch.
                handler.postDelayed(refreshTask, 6000);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (titles != null) {
            handler.postDelayed(refreshTask, 6000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(refreshTask);
        // Cancelled Volley requests deliver no callback, so loadingMore is reset here or a later
        // load-more would stay blocked.
        VolleyQueueHolder.cancelAll("QuesVipNearFragment");
        loadingMore = false;
    }
}
