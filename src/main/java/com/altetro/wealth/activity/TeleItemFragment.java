/*
 * Shows one tab of tele-teaching content: a live-broadcast header, a live course plan list and a
 * paged two-column grid of teaching videos. Startup runs two request chains in parallel. One loads
 * the live info, then the course plan from the live id. The other loads the first page of videos.
 * Every request caches its JSON response under its URL and falls back to that cache on network
 * errors. A Handler serialises two UI actions by message code: 12 stops the refresh spinner and 14
 * asks for the next video page. The swipe refresh, grid scroll and footer-click listeners feed
 * both chains.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyTeleItemAdapter;
import com.altetro.wealth.adapter.TeleLvAdapter;
import com.altetro.wealth.bean.TeTechData;
import com.altetro.wealth.bean.TeachInfo;
import com.altetro.wealth.bean.TeleTopData;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.altetro.wealth.view.MyListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeleItemFragment extends BaseFragment {
    @Bind(R.id.content_te)
    TextView contentTe;
    @Bind(R.id.date_te)
    TextView dateTe;
    @Bind(R.id.see_te)
    TextView seeTe;
    @Bind(R.id.listview_te)
    MyListView listviewTe;

    @Bind(R.id.rv_te)
    RecyclerView rvTe;
    @Bind(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    @Bind(R.id.icon_play)
    ImageView iconPlay;
    @Bind(R.id.ll_play)
    LinearLayout llPlay;
    @Bind(R.id.bg_tele)
    LinearLayout bgTele;
    @Bind(R.id.reLayout)
    RelativeLayout reLayout;
    /**
     * Built once, on the first successful or cached video load; later pages and refreshes reuse
     * it.
     */
    private MyTeleItemAdapter teleItemAdapter;
    private Handler handler;
    /**
     * Next-page URL taken from the last video response; empty means there are no more pages, and
     * both load-more triggers check it.
     */
    private String url;
    /**
     * Stays true until the first video list is shown. It makes loadData show the spinner and makes
     * loadTeachInfo build the grid instead of updating it.
     */
    private boolean firstLoad = true;

    /**
     * Starts as an empty object so the header click handler has something to read before the live
     * request returns.
     */
    private TeleTopData topData=new TeleTopData();
    private int userRole;
    private String userName;
    private boolean logined;
    private int fmIndex;

    private List<TeachInfo.Data> teachList = new ArrayList<>();
    private List<TeTechData.Data> techList = new ArrayList<>();
    private TeleLvAdapter lvAdapter;

    /**
     * Use this factory: onCreate reads fmIndex from the arguments without a null check, so a
     * fragment built with a plain constructor would fail there.
     */
    public static TeleItemFragment newInstance(int fmIndex) {
        Bundle args = new Bundle();
        args.putInt("fmIndex", fmIndex);
        TeleItemFragment fragment = new TeleItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fmIndex = getArguments().getInt("fmIndex");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the container.
        View view = inflater.inflate(R.layout.fragment_teleitem, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound view fields, which is what makes the null guards in the network
        // callbacks skip responses that arrive after the view is gone.
        ButterKnife.unbind(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because the loads read userRole and userName and post to the
        // handler it creates.
        initView();
        loadLive();
        loadData(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // lvAdapter only exists after the course plan has loaded once, so re-showing the tab
        // refreshes live info only after the initial chain has completed.
        if (!hidden){
            if (lvAdapter != null) {
                loadLive();
            }
        }
    }

    private void initView() {
        handler = new MessageHandler(this);

        userRole = SPUtil.getInt(getActivity(), "user_role");
        userName = SPUtil.getString(getActivity(), "user_name", "");
        logined = SPUtil.getBoolean(getActivity(), "user_logined", false);

        // Tab index 1 hides the live header, although loadLive still runs for it.
        if (fmIndex == 1) {
            reLayout.setVisibility(View.GONE);
        }else{
            reLayout.setVisibility(View.VISIBLE);
        }

        // Role 1 and role 2 each get their own play icon, text colour and header background; any
        // other role keeps the layout defaults.
        if (userRole == 1) {
            iconPlay.setImageResource(R.drawable.icon_play_spec);
            seeTe.setTextColor(Color.parseColor("#fffe77"));
            bgTele.setBackgroundResource(R.drawable.bg_play_sper);
        } else if (userRole == 2) {
            seeTe.setTextColor(Color.parseColor("#fff100"));
            iconPlay.setImageResource(R.drawable.icon_play_vip);
            bgTele.setBackgroundResource(R.drawable.bg_tele_vip);
        }

        srLayout.setColorSchemeResources(R.color.blue, R.color.green);
        srLayout.setOnRefreshListener(new RefreshListener());

        listviewTe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TeachPageActivity.class);
                // The position indexes techList, the same list last given to lvAdapter, so clicks
                // map to the row shown.
                intent.putExtra("teachid", techList.get(position).UserID);
                startActivity(intent);
            }
        });

        bgTele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logined) {
                    // A live type equal to this literal opens LiveHallActivity with LiveUrl; any
                    // other type opens LivePlayActivity with NeteaseUrl. Both receive the same
                    // code and live id.
                    if (topData.LiveType.equals("YY直播")) {
                        openLive(0);
                    } else {
                        openLive(1);
                    }
                } else {
                    Utils.showLoginSnackBar(getActivity());
                }

            }
        });
    }

    private void openLive(int type) {
        if (type == 0) {
            Intent intent = new Intent(getActivity(), LiveHallActivity.class);
            intent.putExtra("path", topData.LiveUrl);
            intent.putExtra("cid", topData.LiveCode);
            intent.putExtra("liveid", topData.LiveID);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LivePlayActivity.class);
            intent.putExtra("path", topData.NeteaseUrl);
            intent.putExtra("cid", topData.LiveCode);
            intent.putExtra("liveid", topData.LiveID);
            startActivity(intent);
        }

    }

    private class ItemClickListener implements MyTeleItemAdapter.OnRvItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            playItem(position);
        }
    }

    private class FooterClickListener implements MyTeleItemAdapter.OnRvFooterClickListener {
        @Override
        public void onFooterClick() {
            // Goes through the handler so the footer tap and the scroll-to-end trigger share the
            // empty-url check in message 14.
            handler.sendEmptyMessage(14);

        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The cast holds because GridLayoutManager extends LinearLayoutManager. Checking only
            // at rest avoids firing once per scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !TextUtils.isEmpty(url)) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvTe.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // Only when the last adapter position is fully visible, e.g. position 9 of a
                // 10-item count, is the next page requested.
                if (lastVisibleItem == teleItemAdapter.getItemCount() - 1) {
                    handler.sendEmptyMessage(14);
                }
            }
        }
    }

    private void loadTeachInfo(String json, boolean loadMore) {
        TeachInfo info = new com.a.a.e().a(json, TeachInfo.class);

        // Replaced by every response, so each page supplies the URL of the page after it.
        url = info.url;

        boolean getDataOver = TextUtils.isEmpty(url);

        // On the first load the grid is configured and the adapter is built. After that, loadMore
        // appends through the footer and a refresh replaces the list.
        if (firstLoad) {
            teachList = info.data;
            MyTeleItemAdapter.OnRvItemClickListener listener = new ItemClickListener();
            // RecyclerView布局方式
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            rvTe.setLayoutManager(layoutManager);
            rvTe.setHasFixedSize(false);
            teleItemAdapter = new MyTeleItemAdapter(getActivity(), teachList, userRole);
            teleItemAdapter.isGetAllDataOver(getDataOver);
            teleItemAdapter.setOnRvItemClickListener(listener);
            teleItemAdapter.setOnRvFooterClickListener(new FooterClickListener());
            rvTe.setAdapter(teleItemAdapter);
            rvTe.addOnScrollListener(new ScrollListener());

            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // The last adapter position spans both grid columns and all others take one.
                    // With a count of 7, position 6 gets span 2.
                    int viewType = teleItemAdapter.getItemCount() - 1;
                    return viewType == position ? 2 : 1;
                }
            });
            rvTe.setNestedScrollingEnabled(false);

            // Stops the spinner that loadData turned on for the first load.
            handler.sendEmptyMessage(12);
            firstLoad = false;

        } else {
            if (loadMore) {
                List<TeachInfo.Data> footerList = info.data;
                // Updated before the append so the adapter knows whether the footer should still
                // offer more.
                teleItemAdapter.isGetAllDataOver(getDataOver);
                teleItemAdapter.addFooterList(footerList);
                teleItemAdapter.stopFooterAnim();

            } else {
                // A refresh replaces the list, and playItem later indexes this new list by grid
                // position.
                teachList = info.data;
                teleItemAdapter.updateList(teachList);

                handler.sendEmptyMessage(12);
            }

        }

    }

    /**
     * 获取教学信息
     *
     * @param loadMore true 表示加载更多
     */
    private void loadData(final boolean loadMore) {
        // Later plain refreshes do not set the spinner here; RefreshListener sets it itself before
        // calling.
        if (firstLoad) {
            srLayout.setRefreshing(true);
        } else {
            if (loadMore) {
                teleItemAdapter.startFooterAnim();
            }
        }

        RequestQueue queue = VolleyUtil.getQueue(getActivity());
        // Load-more follows the server-provided next URL; a refresh restarts from the role's first
        // page.
        String path = loadMore ? url : getArtUrl();
        // The request URL is the cache key, so each page has its own cached copy to fall back on.
        final String cacheKey=path;
        queue.add(new JsonObjectRequest(path, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null rvTe means the views were unbound, so the response is ignored and not
                // cached.
                if (rvTe == null) return;

                loadTeachInfo(response.toString(), loadMore);
                CacheUtil.saveCacheInfo(getActivity(),cacheKey,response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (rvTe == null) return;

                handler.sendEmptyMessage(12);
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                // Stops the spinner before the cached copy, if any, is shown. An error with no
                // cache leaves the list unchanged.
                String cacheInfo= CacheUtil.readCacheInfo(getActivity(),cacheKey);
                if(!TextUtils.isEmpty(cacheInfo)){
                    loadTeachInfo(cacheInfo, loadMore);
                }

            }
        }));
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Reloads both the live chain and the first video page.
            srLayout.setRefreshing(true);
            loadLive();
            loadData(false);
        }

    }


    private void updateTopData(String json) {
        // topData is replaced even when the view is gone, so a later header click sees the newest
        // live data.
        topData = new com.a.a.e().a(json, TeleTopData.class);

        if (contentTe == null || getActivity() == null)
            return;

        contentTe.setText(topData.LiveDesc);

        // TimeSpan is expected as two parts joined by a hyphen, for example "9:00-11:00", which is
        // shown as "9:00—11:00".
        if (!TextUtils.isEmpty(topData.TimeSpan)) {
            String[] arr = topData.TimeSpan.split("-");
            String s1 = arr[0];
            String s2 = arr[1];
            dateTe.setText(s1 + "—" + s2);
        }

        // The course plan URL needs topData.LiveID, so it can only be requested after the live
        // data has been parsed.
        loadCoursePlan();

    }

    private void loadLive() {
        // Depends on userRole and userName, so it must run after initView.
        final String path = getLiveUrl();

        RequestQueue queue = VolleyUtil.getQueue(getActivity());
        final String cacheKey=path;
        queue.add(new JsonObjectRequest(path, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                updateTopData(response.toString());
                CacheUtil.saveCacheInfo(getActivity(),cacheKey,response.toString());

            }
        }, new   Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The success path has no view check here because updateTopData does its own check
                // after parsing.
                if (contentTe == null) return;
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                String cacheInfo= CacheUtil.readCacheInfo(getActivity(),cacheKey);
                if(!TextUtils.isEmpty(cacheInfo)){
                    updateTopData(cacheInfo);
                }
                // The delayed stop lets the spinner show briefly before it is cleared after a
                // failure.
                handler.sendEmptyMessageDelayed(12, 1000);
            }
        }));
    }


    private void playItem(int position) {
        // Reads the login flag again on each tap, unlike the header, which uses the value cached
        // in initView.
        boolean isLogin = SPUtil.getBoolean(getActivity(), "user_logined", false);
        if (!isLogin) {

            Utils.showLoginSnackBar(getActivity());

        } else {
            TeachInfo.Data data = teachList.get(position);

            Intent intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("id", data.RID);
            intent.putExtra("date", data.RegTime);
            intent.putExtra("title", data.MTitle);
            intent.putExtra("detailUrl", data.FilePath);
            startActivity(intent);

            // Read IDs are kept as one '#'-joined string. Starting from "" and opening ids 42 then
            // 7 gives "#42" and then "#42#7".
            String key = SPUtil.getString(getActivity(), "key_read_teach", "");
            String newid = data.RID;
            if (!key.contains(newid)) {
                String newKey = key + "#" + newid;
                SPUtil.put(getActivity(), "key_read_teach", newKey);
                // Redraws only this cell so it can show the item as read.
                teleItemAdapter.refreshSingleItem(position);
            }

        }
    }

    /**
     * Role 1 selects MID 10, role 2 selects MID 11 and any other role selects MID 9; every variant
     * requests page 1.
     */
    private String getArtUrl() {
        String url = "http://app.service.example/app/AppInterface/GetOtherArt?MID=9&pageNumber=1";
        if (userRole == 1) {
            url = "http://app.service.example/app/AppInterface/GetOtherArt?MID=10&pageNumber=1";
        } else if (userRole == 2) {
            url = "http://app.service.example/app/AppInterface/GetOtherArt?MID=11&pageNumber=1";
        }
        return url;
    }

    /**
     * Maps role 1 to RoleID 2, role 2 to RoleID 3 and any other role to RoleID 1, then appends the
     * user name as uid.
     */
    private String getLiveUrl() {
        String url = "http://app.service.example/app/AppInterface/GetLive?RoleID=";
        if (userRole == 1) {
            url += 2;
        } else if (userRole == 2) {
            url += 3;
        } else {
            url += 1;
        }
        url += "&uid=" + userName;
        return url;
    }

    private static class MessageHandler extends Handler {
        private WeakReference<TeleItemFragment> fragmentRef;
        /**
         * handleMessage reads this field, which is filled from the weak reference once, when the
         * handler is built.
         */
        private TeleItemFragment fragment;

        public MessageHandler(TeleItemFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // srLayout is null after unbind, so messages that arrive after the view is destroyed
            // do nothing.
            if (fragment == null || fragment.srLayout == null)
                return;
            switch (msg.what) {
                case 12://教学列表停止刷新
                    fragment.srLayout.setRefreshing(false);
                    break;
                // Load-more happens only while a next-page URL is known; otherwise the user sees a
                // no-more-data toast.
                case 14:
                    if (!TextUtils.isEmpty(fragment.url)) {
                        fragment.loadData(true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
            }
        }
    }

    /**
     * 获取直播课程安排
     */
    public void loadCoursePlan() {
        // Built from the live id that updateTopData has just parsed, and this URL doubles as the
        // cache key.
        final String path = "http://app.service.example/app/AppInterface/GetLiveCoursePlan?LiveID=" + topData.LiveID;

        RequestQueue requestQueue = VolleyUtil.getQueue(getActivity());
        final String cacheKey=path;
        JsonObjectRequest request = new JsonObjectRequest(path, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Drops course plan results once the views are unbound.
                if (listviewTe == null) return;

                loadTechList(response.toString());
                CacheUtil.saveCacheInfo(getActivity(),cacheKey,response.toString());

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listviewTe == null) return;

                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                String cacheInfo= CacheUtil.readCacheInfo(getActivity(),cacheKey);
                if(!TextUtils.isEmpty(cacheInfo)){
                    loadTechList(cacheInfo);
                }
                // Stops the spinner one second after a failure, whether or not cached data was
                // found.
                handler.sendEmptyMessageDelayed(12, 1000);
            }
        });
        requestQueue.add(request);

    }

    public void loadTechList(String json) {
        TeTechData curseData = new com.a.a.e().a(json, TeTechData.class);

        techList = curseData.data;

        // The first course plan builds the adapter and later loads replace its list. The list is
        // made non-focusable so it does not take focus when it gets its adapter.
        if (lvAdapter == null) {
            lvAdapter = new TeleLvAdapter(getActivity(), techList);

            listviewTe.setFocusable(false);
            listviewTe.setAdapter(lvAdapter);
        } else {
            lvAdapter.updatalist(techList);
        }
        // Clears the spinner left on by a pull-to-refresh once the course plan has been shown.
        handler.sendEmptyMessage(12);

    }

}
