/*
 * Shows a paged list of info messages with pull-to-refresh, a refresh button, and paging by footer
 * tap or by scrolling to the end, plus a push-notification toggle and a top image. loadInfos sends
 * a Volley request for page one or for nextPageUrl. applyInfoResponse parses the JSON with Gson,
 * builds the adapter on the first success, and afterwards either replaces or appends items. Each
 * successful response is cached under its URL, so the first failed request can fall back to the
 * cached copy. UiHandler turns STOP_REFRESH and GET_MORE_INFOS messages into spinner and paging
 * actions, and BannerRunnable reposts itself every six seconds while the activity is resumed.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyInfoAdapter;
import com.altetro.wealth.bean.InfoInfo;
import com.altetro.wealth.dialog.ShareDialogs;
import com.altetro.wealth.listener.AppBarStateListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.CleanNewsUtil;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DividerSimple;
import com.altetro.wealth.view.VpSwipeRefreshLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class InfosActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Message codes sent through handler: UiHandler acts on STOP_REFRESH and GET_MORE_INFOS, and
     * BannerRunnable sends CHANGE_BANNER.
     */
    private static final int CHANGE_BANNER = 1;
    private static final int STOP_REFRESH = 2;
    private static final int GET_MORE_INFOS = 14;
    @BindView(R.id.iv_info_left)
    ImageView ivInfoLeft;
    @BindView(R.id.iv_info_push)
    ImageView ivInfoPush;
    @BindView(R.id.iv_info_top)
    ImageView ivInfoTop;
    @BindView(R.id.appbar_in)
    AppBarLayout appbar;
    @BindView(R.id.lv_info)
    RecyclerView lvInfo;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.srl_info)
    VpSwipeRefreshLayout srl;

    /**
     * Next-page address copied from the url field of the last applied response; empty or null
     * means no further page, which the footer listener and UiHandler check before paging.
     */
    private String nextPageUrl;
    private String userName;
    private MyInfoAdapter adapter;
    /**
     * Stays true until a live or cached response has been applied, so after a failed first load
     * with no cache the next load still goes through the first-time setup.
     */
    private boolean firstLoad = true;//页面第一次刷新
    private UiHandler handler;
    /**
     * Holds the items of the latest page-one response; markItemRead and ShareClickListener index
     * into it by adapter position.
     */
    private List<InfoInfo.Data> infoList;
    /**
     * Cleared after the first fallback, so at most one cached response is ever applied per
     * activity instance.
     */
    private boolean cacheFallbackEnabled = true;//请求出错的时候才显示并处理对应这个urlkey的缓存
    private int bannerIndex = 0;
    private List<ImageView> bannerViews;
    private int userRole;
    private boolean logined = false;
    private BannerRunnable bannerTask;
    private boolean loadingMore = false;//加载更多请求进行中

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh:
                // The button has to show the spinner itself, because only the swipe gesture does
                // that automatically; then page one is reloaded.
                srl.setRefreshing(true);
                loadInfos(false);
                break;
            case R.id.iv_info_left:
                setResult(1);
                finish();
                break;
            case R.id.iv_info_push://推送消息通知
                if (!logined) {
                    Utils.showLoginSnackBar(InfosActivity.this);
                    return;
                }
                // Selected means push is on (see loadPushState). The icon flips first and the new
                // state is then sent: flag 1 turns push off and flag 0 turns it on.
                if (ivInfoPush.isSelected()) {
                    ivInfoPush.setSelected(false);
                    uploadPushState(1);
                } else {
                    ivInfoPush.setSelected(true);
                    uploadPushState(0);
                }
                break;
            case R.id.iv_info_top:
                Intent intent = new Intent(this, WayItemActivity.class);
                intent.putExtra("fmIndex", 7);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);
        Utils.setStatusBar(InfosActivity.this);
        // userName and logined are read here because loadPushState and the click handlers below
        // use them.
        userName = SPUtil.getString(this, "user_name");
        logined = SPUtil.getBoolean(this, "user_logined", false);
        // These requests start before handler is assigned. Volley delivers callbacks later on the
        // main thread, after onCreate has returned, so handler is set by the time they run.
        loadInfos(false);
        loadPushState();
        loadTopImage();
        CleanNewsUtil.toClickClean(this, "0", null);
        handler = new UiHandler(this);
        srl.setColorSchemeResources(R.color.blue, R.color.green);
        srl.setOnRefreshListener(new RefreshListener());
        ivInfoLeft.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        ivInfoPush.setOnClickListener(this);
        ivInfoTop.setOnClickListener(this);
        bannerTask = new BannerRunnable();
        // Pull-to-refresh is enabled only while the app bar is fully expanded, so the swipe cannot
        // fire while the bar is collapsed or partly collapsed.
        appbar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, ExpandState state) {
                if (state == ExpandState.EXPANDED) {
                    srl.setEnabled(true);
                } else {
                    srl.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing every pending message and runnable stops queued STOP_REFRESH, GET_MORE_INFOS
        // and banner runs from reaching a destroyed activity.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);//移除所有延时消息
            bannerViews = null;
            bannerIndex = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(bannerTask);//停止轮询切换图片
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loop is started only when banner views exist, because BannerRunnable reads
        // bannerViews.size().
        if (bannerViews != null) {
            handler.post(bannerTask);// 开启轮询切换图片
        }
    }

    /**
     * Loads page one when isLoadMore is false, or the page at nextPageUrl when it is true. A
     * load-more call returns at once while another one is in flight. loadingMore is cleared in
     * both callbacks, so each finished load-more allows the next one; page-one reloads are not
     * guarded.
     */
    private void loadInfos(boolean isLoadMore) {
        if (isLoadMore) {
            if (loadingMore) {
                return;
            }
            loadingMore = true;
        }
        // Before the adapter exists, the swipe spinner is the only indicator. After that,
        // load-more uses the adapter's footer animation, and refreshes rely on the spinner the
        // caller already shows.
        if (firstLoad) {
            srl.setRefreshing(true);
        } else {
            if (isLoadMore) {//加载更多
                adapter.startFooterAnim();//底部加载动画
            }
        }
        userRole = SPUtil.getInt(this, "user_role");
        // The URL also serves as the cache key, so page one and each next page are cached
        // separately.
        String url = isLoadMore ? nextPageUrl : "https://api.newsfeed.example/cctv/AppInterface/GetAppInfoMsgForContent?pageNumber=1";
        Log.i("wzlog", "info : " + url);
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (isLoadMore) {
                    loadingMore = false;
                }
                // The raw JSON text is both applied and cached, so a cached copy can later go
                // through the same applyInfoResponse path.
                String key = jsonObject.toString();
                applyInfoResponse(key, isLoadMore);
                CacheUtil.saveCacheInfo(InfosActivity.this, url, key);//缓存请求结果
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isLoadMore) {
                    loadingMore = false;
                }
                handler.sendEmptyMessage(STOP_REFRESH);//结束刷新
                Utils.showToast(InfosActivity.this, "访问服务异常");
                // Example: page one fails on first launch with a cached copy present. The cached
                // list is shown and cacheFallbackEnabled becomes false, so any later failure, even
                // for another URL, only shows the toast and, for load-more, stops the footer
                // animation.
                String cache = CacheUtil.readCacheInfo(InfosActivity.this, url);
                if (!TextUtils.isEmpty(cache) && cacheFallbackEnabled) {//缓存只在第一次出错时加载一次
                    cacheFallbackEnabled = false;
                    applyInfoResponse(cache, isLoadMore);
                } else if (isLoadMore) {
                    adapter.stopFooterAnim();//底部加载动画结束
                }
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(objectRequest);
    }

    /**
     * Asks the server for this user's push setting. A reply of "0" means on and selects the icon;
     * any other text leaves it unselected. The icon is made visible only here, after a successful
     * reply; an error is only logged.
     */
    private void loadPushState() {
        String url = "https://api.newsfeed.example/cctv/AppInterface/GetInfoMsgSet?uid=" + userName;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("wzlog", "loadPushSate response : " + s);
                try {
                    boolean isPush = s.equals("0");
                    ivInfoPush.setVisibility(View.VISIBLE);
                    ivInfoPush.setSelected(isPush);
                } catch (Exception ex) {
                    Log.i("wzlog", "infos push : " + ex.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("wzlog", "loadPushSate error : " + volleyError.getMessage());
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(stringRequest);
    }

    /**
     * Sends flag 0 to turn push on or 1 to turn it off; the server answers "1" on success. The
     * success toast wording follows the flag, while any other answer or a network error shows a
     * failure message.
     */
    private void uploadPushState(final int flag) {
        String url = "https://api.newsfeed.example/cctv/AppInterface/SetInfoMsgNotice?uid=" + userName + "&flag=" + flag;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("wzlog", "uploadPushSate response : " + s);
                boolean isOk = s.equals("1");
                if (isOk) {
                    String str = flag == 0 ? "开启推送成功" : "取消推送成功";
                    Utils.showToast(InfosActivity.this, str);
                } else {
                    Utils.showTopToast(InfosActivity.this, "修改设置失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("wzlog", "uploadPushSate error : " + volleyError.getMessage());
                Utils.showToast(InfosActivity.this, "设置失败");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(stringRequest);
    }

    //加载顶部图片
    private void loadTopImage() {
        String url = "https://static.newsfeed.example/images/Agu.png?v=1.0";
        DisplayImageOptions options = ImageLoadCacheUtil.getPictureOptions();
        ImageLoadCacheUtil.displayPicture(url, ivInfoTop, options);
    }

    //请求成功
    private void applyInfoResponse(String object, boolean isLoadMore) {
        Gson jsonParser = new Gson();
        InfoInfo infoInfo = jsonParser.fromJson(object, InfoInfo.class);
        nextPageUrl = infoInfo.url;
        boolean allOver = TextUtils.isEmpty(nextPageUrl);
        List<InfoInfo.Data> list = infoInfo.data;
        // The layout manager, divider and scroll listener are attached only here, once. Attaching
        // them on every refresh would stack dividers and duplicate scroll callbacks.
        if (firstLoad) {//页面第一次请求网络
            infoList = list;
            LinearLayoutManager manager = new LinearLayoutManager(this);
            DividerSimple divider = new DividerSimple(this);
            lvInfo.setHasFixedSize(true);
            lvInfo.setLayoutManager(manager);
            lvInfo.addItemDecoration(divider);
            lvInfo.setFocusable(false);
            ItemClickListener itemClickListener = new ItemClickListener();
            FooterClickListener footerClickListener = new FooterClickListener();
            ShareClickListener shareClickListener = new ShareClickListener();
            adapter = new MyInfoAdapter(this, infoList, userRole);
            adapter.isGetAllDataOver(allOver);
            adapter.setOnRvItemClickListener(itemClickListener);
            adapter.setOnRvFooterClickListener(footerClickListener);
            adapter.setOnInnerclickListener(shareClickListener);
            lvInfo.setAdapter(adapter);
            lvInfo.addOnScrollListener(new LoadMoreScrollListener());
            handler.sendEmptyMessage(STOP_REFRESH);//结束刷新
            firstLoad = false;
        } else {//页面非第一次请求网络
            if (isLoadMore) {//加载更多数据
                adapter.isGetAllDataOver(allOver);//通知适配器是否没有更多数据了
                adapter.addFooterList(list);
                adapter.stopFooterAnim();
            } else {//下拉刷新更新数据
                infoList = list;
                adapter.updateList(list);
                handler.sendEmptyMessage(STOP_REFRESH);//结束刷新
            }
        }
    }

    /**
     * Requires login. Read ids are kept in one preference string joined by '#': starting from "",
     * id 5 gives "#5" and id 7 then gives "#5#7". An id already contained is not appended again.
     * Positions outside infoList are skipped, otherwise the adapter is asked to refresh that row.
     */
    private void markItemRead(int position) {
        if (!logined) {
            Utils.showLoginSnackBar(InfosActivity.this);
        } else {
            if (position < infoList.size()) {
                String readIds = SPUtil.getString(this, "key_read_stock", "");
                String currentId = infoList.get(position).Id;
                if (!readIds.contains(currentId)) {//未记录过的id追加到已读列表
                    SPUtil.put(this, "key_read_stock", readIds + "#" + currentId);
                }
                adapter.refreshSingleItem(position);
            }
        }
    }

    /**
     * Created in onCreate without a looper argument, so it runs on the main thread and turns
     * message codes into UI actions on the activity.
     */
    private static class UiHandler extends Handler {
        private WeakReference<InfosActivity> activityRef;
        private InfosActivity activity;

        public UiHandler(InfosActivity activity) {
            activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case STOP_REFRESH:
                    activity.srl.setRefreshing(false);
                    break;
                case GET_MORE_INFOS:
                    // GET_MORE_INFOS comes from the scroll listener; an empty nextPageUrl means
                    // the last page is already loaded.
                    if (!TextUtils.isEmpty(activity.nextPageUrl)) {
                        activity.loadInfos(true);//加载更多
                    } else {
                        Utils.showToast(activity, "没有更多数据了");
                    }
                    break;
            }
        }
    }

    //点击事件监听
    private class ItemClickListener implements MyInfoAdapter.OnRvItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            markItemRead(position);//将这条记录标记为已读
        }
    }

    //加载更多
    private class FooterClickListener implements MyInfoAdapter.OnRvFooterClickListener {

        @Override
        public void onFooterClick() {
            if (!TextUtils.isEmpty(nextPageUrl)) {//判断接口返回的url是否可以加载更多
                loadInfos(true);
            } else {
                Utils.showToast(InfosActivity.this, "没有更多数据了");
            }
        }
    }

    //分享按钮的点击事件监听
    private class ShareClickListener implements MyInfoAdapter.OnInnerItemClickListener {
        /**
         * Shares the tapped item's title, abstract and a share link built from its Id, looked up
         * in infoList, which holds the last page-one list.
         */
        @Override
        public void onItemInnerClick(int position) {
            InfoInfo.Data data = infoList.get(position);
            String title = data.Title;
            String desc = data.Abstract;
            String url = "https://api.newsfeed.example/cctv/Share/InfoMsg?MsgID=" + data.Id;
            ShareDialogs.createShareDialog(InfosActivity.this, url, title, desc).show();
        }
    }

    //下拉刷新
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * The swipe gesture already shows its own spinner, so only page one has to be reloaded.
         */
        @Override
        public void onRefresh() {
            loadInfos(false);
        }
    }

    //自动加载更多
    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Requests paging when scrolling stops with the adapter's last row fully visible; with
         * getItemCount() 21, for example, the last completely visible position must be 20. Going
         * through the handler lets UiHandler check nextPageUrl, and loadInfos drops repeats while
         * a load-more is in flight.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE//滚动暂停
                    && ((LinearLayoutManager) lvInfo.getLayoutManager()).findLastCompletelyVisibleItemPosition()//最后一项完整可见的到adapter的位置
                    == adapter.getItemCount() - 1) {//适配器总数到位置
                handler.sendEmptyMessage(GET_MORE_INFOS);
            }
        }
    }

    //自动轮播广告
    private class BannerRunnable implements Runnable {
        /**
         * Advances bannerIndex cyclically (size 3 gives 0, 1, 2, 0), sends CHANGE_BANNER and
         * reposts itself after 6000 ms, so it repeats until onPause or onDestroy removes it.
         */
        @Override
        public void run() {
            int size = bannerViews.size();
            if (size != 0) {
                bannerIndex = (bannerIndex + 1) % size;
                if (bannerIndex > size) {
                    bannerIndex = 0;
                }
            } else {
                bannerIndex = 0;
            }
            handler.sendEmptyMessage(CHANGE_BANNER);
            handler.postDelayed(this, 1000 * 6);//6s
        }
    }
}
