/*
 * Builds a tab screen with a rotating ticker of post titles, an auto-advancing image banner with
 * dot indicators, and a paged list, all reloaded by pull-to-refresh. onActivityCreated sets up the
 * views and handler, then sends three Volley requests. Each response is parsed with Gson, updates
 * its views and sends message 2 so SilkHandler stops the refresh spinner. The static rotator
 * Runnables advance the shared static indexes and post messages that SilkHandler applies to the
 * views. Lifecycle callbacks stop and restart the rotators, and `attached` makes responses that
 * arrive after the view is destroyed return without touching views.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.PostDetailWebActivity;
import com.altetro.wealth.activity.TabSilkBagListActivity;
import com.altetro.wealth.adapter.MyVpAdapter;
import com.altetro.wealth.adapter.RvSlikBagAdapter;
import com.altetro.wealth.bean.LiveSilkInfo;
import com.altetro.wealth.bean.PostTypeInfo;
import com.altetro.wealth.bean.VPInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.transform.ScalePageTransformer;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.JazzyViewPager;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TabSilkBagFragment extends PermissionDispatchFragment {
    @BindView(R.id.siv)
    TextView siv;
    @BindView(R.id.ts_silk)
    TextSwitcher tsSilk;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.relat_entity)
    RelativeLayout relatEntity;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.vp_silk)
    JazzyViewPager vpSilk;
    @BindView(R.id.ll_point_silk)
    LinearLayout llPointSilk;
    @BindView(R.id.mian_relat_play)
    RelativeLayout mianRelatPlay;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    Unbinder binder;
    private RvSlikBagAdapter adapter;
    /**
     * Holds the items of the last first-page load; item clicks look up their position in this
     * list.
     */
    private List<LiveSilkInfo.Data> silkList = new ArrayList<>();
    /**
     * Taken from the response's `url` field; an empty value means there is no further page.
     */
    private String nextPageUrl;
    private String userName;
    private boolean logined;
    /**
     * Counts loaded responses and is reset to 0 on refresh; it is only read in log output.
     */
    private int pageCount = 0;
    private boolean allDataOver;
    /**
     * Guards load-more against overlap: set when the request is sent, cleared on response, on
     * error and in onStop.
     */
    private boolean loadingMore;
    private BannerRotator bannerRotator;
    /**
     * The static fields below are shared with the static TitleRotator, BannerRotator and
     * SilkHandler, which hold no fragment reference of their own.
     */
    private static ArrayList<ImageView> bannerViews;
    private static int bannerIndex;
    private static int titleIndex;
    private static TabSilkBagFragment.SilkHandler handler;
    private TitleRotator titleRotator;
    private static String[] titles;
    /**
     * True from onCreateView until onDestroyView; the response handlers return early while it is
     * false.
     */
    private boolean attached = false;

    /**
     * Must run before any request, because every response and error callback sends to `handler`
     * and every URL uses `userName`.
     */
    private void initViews() {
        handler = new TabSilkBagFragment.SilkHandler(this);
        titleRotator = new TitleRotator();
        bannerRotator = new BannerRotator();
        userName = SPUtil.getString(getActivity(), "user_name");
        logined = SPUtil.getBoolean(getActivity(), "user_logined", false);
        SPUtil.getInt(getActivity(), "user_role");
        SPUtil.getInt(getActivity(), "UserType");
        //swipe refresh layout
        swLayout.setColorSchemeResources(
                R.color.blue,
                R.color.green
        );
        swLayout.setOnRefreshListener(new RefreshListener());
        // 设置pull刷新

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(linearLayoutManager);

    }

    /**
     * `loadMore` selects the next-page URL instead of page 1, and `getData` is passed through to
     * onSilkListLoaded, where it chooses between updating an existing adapter and creating one;
     * onActivityCreated passes (false, false), refresh and onActivityResult pass (true, false),
     * and message 14 passes (false, true).
     */
    private void loadSilkList(boolean getData, boolean loadMore) {
        String urlSilk;
        if (loadMore) {
            // A second footer click while a page is in flight returns here, so the same page is
            // not requested twice.
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            urlSilk = nextPageUrl;
        } else {
            // The spinner is turned off later by message 2 on success or message 3 on failure.
            swLayout.setRefreshing(true);
            urlSilk = "https://app-api.example/cctv/AppInterface/GetAppGuideList?UserID="
                    + userName + "&HUserID=-1&pagenum=1&IsHot=-1";
        }
        Log.i("wzlog", "jn : " + urlSilk);
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(urlSilk, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The flag is cleared before parsing, so later footer clicks can request again.
                if (loadMore) loadingMore = false;
                onSilkListLoaded(response.toString(), getData, loadMore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("wzlog", "jn err : " + error);
                // Message 3 only stops the refresh spinner; a failed load-more stops the footer
                // animation here.
                if (loadMore) {
                    loadingMore = false;
                    adapter.stopFooterAnim();
                }
                handler.sendEmptyMessage(3);
            }
        });
        // The tag lets onStop cancel this fragment's requests with VolleyQueueHolder.cancelAll.
        jsonObjectRequest.setTag("TabSilkBagFragment");
        requestQueue.add(jsonObjectRequest);
    }

    private void loadPostTypes(boolean getData) {
        if (titles != null) {
            // Drops any pending title rotation, so the one posted when the new titles arrive does
            // not run alongside an older one.
            handler.removeCallbacks(titleRotator);
        }
        String urlPostType = "https://app-api.example/cctv/apppost/GetPostByType?UserID="
                + userName + "&ptid=-1&issort=1&pagenum=1";
        Log.i("wzlog", "jn tx : " + urlPostType);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(urlPostType,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onPostTypesLoaded(response.toString(), getData);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.sendEmptyMessage(3);
            }
        });
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        jsonObjectRequest.setTag("TabSilkBagFragment");
        queue.add(jsonObjectRequest);
    }

    private void loadBanner(boolean getData) {
        String urlVP = "https://app-api.example/cctv/AppInterface/GetLiveActivity?userid=" + userName + "&ActType=1";
        Log.i("wzlog", "jn vp : " + urlVP);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(urlVP, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onBannerLoaded(response.toString(), getData);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.sendEmptyMessage(3);
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(jsonObjectRequest);
    }

    public static TabSilkBagFragment newInstance() {
        return new TabSilkBagFragment();
    }

    /**
     * Has three branches: with `getData` and an existing adapter, the adapter's list is replaced;
     * with `loadMore`, the page is appended; otherwise the adapter is created. Example: a response
     * whose `url` is empty sets allDataOver true and clears nextPageUrl, so a later footer click
     * reaches the toast branch of message 14 instead of loading.
     */
    private void onSilkListLoaded(String str, boolean getData, boolean loadMore) {
        if (!attached) return;
        Gson jsonParser = new Gson();
        LiveSilkInfo liveSilkInfo = jsonParser.fromJson(str, LiveSilkInfo.class);
        nextPageUrl = liveSilkInfo.url;
        allDataOver = TextUtils.isEmpty(nextPageUrl);
        if (!loadMore) {
            pageCount++;
            Log.i("wzlog", "jn data " + pageCount);
        }
        List<LiveSilkInfo.Data> temList = liveSilkInfo.data;
        if (getData && adapter != null) {
            silkList = temList;
            // An empty first page shows the relatEntity placeholder in place of the list.
            if (temList.size() <= 0) {
                relatEntity.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                relatEntity.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter.updateList(silkList);
            adapter.isGetAllDataOver(allDataOver);
        } else if (loadMore) {
            adapter.isGetAllDataOver(allDataOver);
            adapter.addFooterList(temList);
            adapter.stopFooterAnim();
            // Returns before message 2 because load-more drives the footer animation, not the
            // refresh spinner.
            return;
        } else {
            silkList = temList;
            if (temList.size() <= 0) {
                relatEntity.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                relatEntity.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            // This is the only place the adapter is created; a refresh before it comes here too. A
            // load-more that runs before this point would hit a null adapter.
            adapter = new RvSlikBagAdapter(getActivity(), silkList);
            adapter.isGetAllDataOver(allDataOver);
            adapter.setOnRvItemFiveListener(new SilkItemListener());
            rvView.setNestedScrollingEnabled(false);
            rvView.setAdapter(adapter);
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * Copies each item's PostTitle into the static `titles` array that TitleRotator and message 6
     * read. It then shows the first title and starts rotation every 6 seconds.
     */
    private void onPostTypesLoaded(String str, boolean getData) {
        if (!attached) return;
        Gson jsonParser = new Gson();
        List<PostTypeInfo.Data> temList = jsonParser.fromJson(str, PostTypeInfo.class).data;
        pageCount++;
        Log.i("wzlog", "jn txt data" + pageCount);
        // On refresh the index restarts at 0, so it stays inside the new array; otherwise an index
        // of 4 from a five-title list would overrun a two-title array.
        if (getData) {
            titles = null;
            titleIndex = 0;
        }
        // The listener keeps this response's list and opens the entry at the current titleIndex,
        // which is the title on screen.
        tsSilk.setOnClickListener(new PostClickListener(temList));
        if (temList.size() > 0) {
            titles = new String[temList.size()];
            for (int i = 0; i < temList.size(); i++) {
                titles[i] = temList.get(i).PostTitle;
            }
            final Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
            final Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_from_top);
            // The factory may only be set once per TextSwitcher, so it is set only while the
            // switcher has no child views yet.
            if (tsSilk.getChildCount() == 0) {
                tsSilk.setFactory(new TextViewFactory());
                tsSilk.setInAnimation(in);
                tsSilk.setOutAnimation(out);
            }
            if (temList.size() > 0) {
                // Shows the current title at once; TitleRotator then advances it 6 seconds later
                // and every 6 seconds after.
                tsSilk.setText(titles[titleIndex]);
                handler.postDelayed(titleRotator, 6000);
            }
        } else if (tsSilk.getChildCount() == 0) {
            final Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
            final Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_from_top);
            tsSilk.setFactory(new TextViewFactory());
            tsSilk.setInAnimation(in);
            tsSilk.setOutAnimation(out);
        } else {
            // With no titles and a switcher already set up, rotation stops and the shown text is
            // blanked.
            handler.removeCallbacks(titleRotator);
            tsSilk.setText("");
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * Message 2 is sent before parsing, so the spinner stops even when the banner list is empty
     * and the method returns early.
     */
    private void onBannerLoaded(String str, boolean getData) {
        if (!attached) return;
        pageCount++;
        Log.i("wzlog", "jn vp data " + pageCount);
        handler.sendEmptyMessage(2);
        Gson jsonParser = new Gson();
        VPInfo vpPic = jsonParser.fromJson(str, VPInfo.class);
        List<VPInfo.VPDetail> list = vpPic.data;
        if (list.size() < 1) {
            mianRelatPlay.setVisibility(View.GONE);
            ivBg.setVisibility(View.VISIBLE);
            return;
        } else {
            mianRelatPlay.setVisibility(View.VISIBLE);
            ivBg.setVisibility(View.GONE);
        }
        bannerViews = new ArrayList<>();
        // On refresh the old rotation, index and dots are removed, so the new dots do not add to
        // the old ones.
        if (getData) {
            handler.removeCallbacks(bannerRotator);
            bannerViews.clear();
            bannerIndex = 0;
            llPointSilk.removeAllViews();
        }
        // Each banner item gets one ImageView page and one 15×15 px dot with a 30 px right margin.
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i).ActivityImage;
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoadCacheUtil.displayPicture(url, image, ImageLoadCacheUtil.getVideoOptions());
            bannerViews.add(image);
            View point = new View(getActivity());
            point.setBackgroundResource(R.drawable.dot_bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
            lp.rightMargin = 30;
            llPointSilk.addView(point, lp);
        }
        // The first dot is highlighted because page 0 is shown first; the early return above
        // ensures there is at least one dot.
        llPointSilk.getChildAt(0).setBackgroundResource(R.drawable.dot_white);
        MyVpAdapter myVpAdapter = new MyVpAdapter(getActivity(), vpSilk, bannerViews, list);
        vpSilk.setAdapter(myVpAdapter);
        vpSilk.addOnPageChangeListener(new PageChangeListener(llPointSilk));
        vpSilk.setPageTransformer(false, new ScalePageTransformer());
        vpSilk.setFocusable(false);
        if (bannerViews != null) {
            // The first advance comes after 5 seconds; BannerRotator then reposts itself every 6
            // seconds.
            handler.postDelayed(bannerRotator, 5000);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs first because the three loads below use the handler and `userName` it
        // sets.
        initViews();
        loadPostTypes(false);
        loadBanner(false);
        loadSilkList(false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when both the request code and the result code are 31 is the list's first page
        // reloaded, updating the existing adapter.
        if (requestCode == 31 && resultCode == 31) {
            loadSilkList(true, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_silk_bag_tab, null);
        binder = ButterKnife.bind(this, view);
        // From here on, responses may update the views bound just above.
        attached = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        attached = false;
        // Passing null removes every pending rotator run and message, so none reaches views that
        // are gone.
        handler.removeCallbacksAndMessages(null);
        bannerIndex = 0;
        titleIndex = 0;
        if (bannerViews != null)
            bannerViews.clear();
        // Nulling these makes onResume skip reposting the rotators, which would otherwise read
        // `titles.length` or `bannerViews.size()` on null.
        bannerViews = null;
        titles = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops only the title rotation; the banner keeps rotating until onPause.
        if (hidden) {
            handler.removeCallbacks(titleRotator);
        } else if (titles != null) {
            handler.postDelayed(titleRotator, 6000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(titleRotator);
        handler.removeCallbacks(bannerRotator);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks avoid starting a rotator before its data has loaded or after
        // onDestroyView cleared it.
        if (titles != null) {
            handler.postDelayed(titleRotator, 6000);
        }
        if (bannerViews != null) {
            handler.postDelayed(bannerRotator, 5000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(titleRotator);
        // A cancelled request gets no callback, so loadingMore is reset below; otherwise load-more
        // would stay blocked.
        VolleyQueueHolder.cancelAll("TabSilkBagFragment");
        loadingMore = false;
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // All three loads run in update mode, so existing views and the adapter are reused
            // instead of rebuilt.
            pageCount = 0;
            loadPostTypes(true);
            loadBanner(true);
            loadSilkList(true, false);
        }
    }

    // 自定义标题滚动器
    private static class TitleRotator implements Runnable {
        @Override
        public void run() {
            // Advances the index modulo the count; with 3 titles, index 2 becomes 0. Message 6
            // then shows the new title, and the Runnable reposts itself every 6 seconds until
            // removed.
            int count = titles.length;
            if (count == 0) {
                titleIndex = 0;
            } else {
                titleIndex = (titleIndex + 1) % count;
            }
            handler.sendEmptyMessage(6);
            handler.postDelayed(this, 6000);
        }
    }

    // 轮换广告
    private static class BannerRotator implements Runnable {
        @Override
        public void run() {
            // With 4 banners, index 3 wraps to 0. Message 11 moves the pager to it, and the
            // Runnable repeats every 6 seconds.
            int count = bannerViews.size();
            if (count == 0) {
                bannerIndex = 0;
            } else {
                bannerIndex = (bannerIndex + 1) % count;
            }
            handler.sendEmptyMessage(11);
            handler.postDelayed(this, 6000);
        }
    }

    /**
     * Runs view updates on the main thread for message codes 2 and 3 (stop the spinner), 6 (show
     * the current title), 11 (show the current banner page) and 14 (load the next list page).
     */
    private static class SilkHandler extends Handler {
        private WeakReference<TabSilkBagFragment> fragmentRef;
        private TabSilkBagFragment fragment;

        public SilkHandler(TabSilkBagFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            // The fragment is read from the weak reference once and kept in a plain field;
            // handleMessage uses only that field.
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) return;
            switch (msg.what) {
                case 3:
                case 2:
                    fragment.swLayout.setRefreshing(false);
                    break;
                case 6:
                    if (fragment.tsSilk != null) {
                        fragment.tsSilk.setText(titles[titleIndex]);
                    }
                    break;
                case 11:
                    fragment.vpSilk.setCurrentItem(bannerIndex);
                    break;
                case 14:
                    // Message 14 comes from a footer click; an empty next-page URL means the last
                    // page is loaded, so a toast is shown instead of a request.
                    if (!TextUtils.isEmpty(fragment.nextPageUrl)) {
                        fragment.loadSilkList(false, true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private LinearLayout listLayout;

        public PageChangeListener(LinearLayout llPoint) {
            listLayout = llPoint;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            int count = listLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View point = listLayout.getChildAt(i);
                point.setBackgroundResource(position == i ? R.drawable.dot_white : R.drawable.dot_bg);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private class SilkItemListener implements FooterItemEventListener {
        @Override
        public void onItemClick(View view, int position) {
            // The login flag is read once in initViews; when it is false, a snack bar is shown
            // instead of opening the item.
            if (!logined) {
                Utils.showLoginSnackBar(getActivity());
                return;
            }
            // Passes the item's GuideID, UserID and PurID to TabSilkBagListActivity.
            LiveSilkInfo.Data detail = silkList.get(position);
            Intent intent = new Intent(getActivity(), TabSilkBagListActivity.class);
            intent.putExtra("id", detail.GuideID);
            intent.putExtra("teaid", detail.UserID);
            intent.putExtra("purid", detail.PurID);
            startActivity(intent);
        }

        @Override
        public void onItemLongPress(View view, int position, boolean ifLongPress) {

        }

        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(14);
        }

        @Override
        public void onPositionSelected(int position) {

        }

        @Override
        public void onPositionChanged(int position) {
            // Hands the item's UserType and UserID to Utils.startTaActivity.
            LiveSilkInfo.Data data = silkList.get(position);
            Utils.startTaActivity(getActivity(), data.UserType, data.UserID);
        }
    }

    private class TextViewFactory implements ViewSwitcher.ViewFactory {
        @Override
        public View makeView() {
            // Each switcher child is a single grey 14 sp line that is cut with an ellipsis at the
            // end.
            TextView myText = new TextView(getContext());
            myText.setTextColor(0xff666666);
            myText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            myText.setLines(1);
            myText.setEllipsize(TextUtils.TruncateAt.END);
            return myText;
        }
    }

    private class PostClickListener implements View.OnClickListener {
        List<PostTypeInfo.Data> postList;

        public PostClickListener(List<PostTypeInfo.Data> list) {
            postList = list;
        }

        @Override
        public void onClick(View v) {
            // An empty list ignores the click; otherwise the post at the title index on screen is
            // opened by its PostID.
            if (postList.size() > 0) {
                PostTypeInfo.Data data = postList.get(titleIndex);
                Intent intent = new Intent(getActivity(), PostDetailWebActivity.class);
                intent.putExtra("postid", data.PostID);
                startActivity(intent);
            }
        }
    }
}
