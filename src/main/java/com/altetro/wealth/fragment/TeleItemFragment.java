/*
 * Builds a screen with four sections: a top live-broadcast panel, an auto-rotating banner of
 * private lessons, a grid of up to four lesson items, and a grid of up to four teaching articles.
 * Each section is filled by its own Volley JSON request, and every request carries the same tag.
 * onActivityCreated reads the user's role, name and login flag from preferences, then fires all
 * four requests. Responses are parsed with Gson and bound to views, and the teaching list and top
 * panel fall back to cached JSON when a request fails. A UiHandler relays message 11 to turn the
 * banner page, 12 to stop the refresh spinner and 14 to load the next teaching page.
 */
package com.altetro.wealth.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.AccessShopActivity;
import com.altetro.wealth.activity.LiveHallWebActivity;
import com.altetro.wealth.activity.LivePrivateListActivity;
import com.altetro.wealth.activity.MyApp;
import com.altetro.wealth.activity.PlayTrailerActivity;
import com.altetro.wealth.activity.TeachPageActivity;
import com.altetro.wealth.activity.VideoActivity;
import com.altetro.wealth.adapter.MyLiveVpAdapter;
import com.altetro.wealth.adapter.RvFxLessonAdapter;
import com.altetro.wealth.adapter.RvMyTeleItemAdapter;
import com.altetro.wealth.adapter.TeleLvAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.FxLessonBeen;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.bean.TeTechData;
import com.altetro.wealth.bean.TeachInfo;
import com.altetro.wealth.bean.TeleTopData;
import com.altetro.wealth.listener.FooterItemClickListener;
import com.altetro.wealth.listener.ToggleListener;
import com.altetro.wealth.dialog.LessonPasswordDialog;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.StatusBarUtils;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.GradRecyclerItemDecoration;
import com.altetro.wealth.view.JazzyViewPager;
import com.altetro.wealth.view.MyListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Pull-to-refresh reloads three of the sections, and AutoScrollTask advances the banner every five
 * seconds while the fragment is resumed and visible.
 */
public class TeleItemFragment extends SavedHiddenFragment {
    @BindView(R.id.re_te)
    RelativeLayout reTe;
    @BindView(R.id.rv_te)
    RecyclerView rvTe;
    @BindView(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    @BindView(R.id.rv_lesson)
    RecyclerView rvLesson;
    /**
     * Created in initViews and set to null in onDestroy, so any use of it must happen between
     * those two calls.
     */
    private UiHandler handler;
    /**
     * Stays true until the first showTeachList call builds the teaching grid. While true,
     * requestTeachList shows the refresh spinner.
     */
    private boolean firstLoad = true;
    /**
     * Never holds more than four entries, because showTeachList trims the parsed data to four
     * before assigning it.
     */
    private List<TeachInfo.Data> teachList = new ArrayList<>();
    private RvMyTeleItemAdapter teachAdapter;
    Unbinder unbinder;
    /**
     * Taken from the url field of each teaching response. When it is non-empty, ScrollListener and
     * message 14 use it to fetch the next page; when empty, there are no more pages.
     */
    private String nextPageUrl;
    /**
     * Read from preferences in initViews. getOtherArtUrl and getLiveUrl pick different query
     * parameters based on this value.
     */
    private int userRole;
    private String userName;
    private TeleLvAdapter lvAdapter;
    private List<TeTechData.Data> techList = new ArrayList<>();
    private List<FxLessonBeen.Data> lessonList = new ArrayList<>();
    private RvFxLessonAdapter lessonAdapter;


    /**
     * Requests the first page of the lesson list for the current user name and passes the JSON to
     * showFxLessons together with the refresh flag. A failure is ignored, so the lesson grid keeps
     * whatever it last showed.
     */
    private void requestCollegeList(final boolean refresh) {
        String url = "https://college.example/app/AppService/FXGCollegeList?UID=" +
                userName + "&TeaID=-1&pageNumber=1";
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        showFxLessons(response.toString(), refresh);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // This shared tag is what onDestroy cancels, so a response cannot arrive after the views
        // are gone.
        request.setTag("TeleItemFragment");
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        queue.add(request);
    }

    /**
     * Index of the banner page the next auto-scroll moves to. AutoScrollTask advances it modulo
     * the image count, and refresh and onDestroy reset it to 0.
     */
    private int livePage = 0;
    /**
     * Stays null until a banner response with at least one entry arrives, and becomes null again
     * in onDestroy. onResume and onHiddenChanged only start auto-scrolling when it is non-null.
     */
    private ArrayList<ImageView> liveImages;
    @BindView(R.id.vp_live)
    JazzyViewPager vpLive;
    @BindView(R.id.ll_point_live)
    LinearLayout llPointLive;
    /**
     * One Runnable instance, so removeCallbacks(autoScroll) can cancel every pending post of it.
     */
    private AutoScrollTask autoScroll;
    @BindView(R.id.re_play_sfk_bg)
    RelativeLayout rePlaySfkBg;

    /**
     * Fetches the private lessons for the banner and hands the JSON to showLiveBanner. On failure
     * the banner container is shown rather than hidden.
     */
    private void requestPrivateLessons(final boolean refresh) {
        String url = "https://live.example/cctv/PrivateLesson/GetMainLesson?UserID=" + userName;
        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("url", "onResponse: 3");
                showLiveBanner(response.toString(), refresh);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                rePlaySfkBg.setVisibility(View.VISIBLE);
            }
        });
        // The tag lets onDestroy cancel these private-lesson requests with the others.
        request.setTag("TeleItemFragment");
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        queue.add(request);
    }

    @BindView(R.id.tv_top_tariler)
    TextView tvTopTariler;
    @BindView(R.id.iv_acc_left)
    ImageView ivAccLeft;
    @BindView(R.id.tvd_top_title)
    TextView tvdTopTitle;
    @BindView(R.id.tv_te_to_title)
    TextView tvTeToTitle;
    @BindView(R.id.tv_te_time)
    TextView tvTeTime;
    @BindView(R.id.tv_te_title)
    TextView tvTeTitle;
    @BindView(R.id.tv_te_teach)
    TextView tvTeTeach;
    @BindView(R.id.tv_te_open)
    TextView tvTeOpen;
    @BindView(R.id.tv_te_to_state)
    TextView tvTeToState;
    /**
     * Null until showTopInfo first parses a response. Each click branch that reads it returns
     * early while it is null.
     */
    private TeleTopData topData;
    @BindView(R.id.iv_te_top)
    ImageView ivTeTop;
    @BindView(R.id.listview_te)
    MyListView listviewTe;
    @BindView(R.id.re_lesson)
    RelativeLayout reLesson;
    @BindView(R.id.ll_fx_lesson)
    LinearLayout llFxLesson;
    @BindView(R.id.ll_te_pr)
    LinearLayout llTePr;
    @BindView(R.id.ll_top_trailer)
    LinearLayout llTopTrailer;
    @BindView(R.id.reLayout)
    RelativeLayout reLayout;
    /**
     * Read once in initViews. A login made later is not seen until the fragment's views are
     * created again.
     */
    private boolean loggedIn;
    /**
     * Position in lessonList of the lesson that opened the password dialog. LessonPassListener
     * uses it to find the lesson once the dialog reports back.
     */
    private int clickedPos;
    @BindView(R.id.ll_sfk)
    LinearLayout llSfk;


    /**
     * 1 hides reLayout in initViews; any other value shows it.
     */
    private int fmIndex;

    /**
     * Stores the index in the arguments Bundle so it survives the fragment being recreated by the
     * system.
     */
    public static TeleItemFragment newInstance(int index) {
        TeleItemFragment fragment = new TeleItemFragment();
        Bundle args = new Bundle();
        args.putInt("fmIndex", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; without those arguments,
        // getArguments() returns null here.
        fmIndex = getArguments().getInt("fmIndex");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout's root parameters are not resolved against a container.
        View rootView = inflater.inflate(R.layout.fragment_teleitem, null);
        unbinder = ButterKnife.bind(this, rootView);
        // On API 23 and above, the background is white and the status bar text is switched to the
        // dark style. Older versions get a grey background and keep the default status bar text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            reLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            StatusBarUtils.setStatusBarTextColor(getActivity(), true);
        } else {
            reLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
        StatusBarUtils.setStatusBarState(getActivity(), reLayout);
        return rootView;
    }

    /**
     * Parses a teaching response. The first call builds the two-column grid and its listeners;
     * later non-paging calls swap the data into the existing adapter.
     */
    private void showTeachList(String json, boolean loadMore) {
        TeachInfo teach = new Gson().fromJson(json, TeachInfo.class);
        // Overwritten on every response, including cached ones, so a stale cache can bring back an
        // old next-page link.
        nextPageUrl = teach.url;
        if (!TextUtils.isEmpty(nextPageUrl)) {
        }
        // The grid, its decoration and its scroll listener are attached only here, so they are not
        // added twice on later loads.
        if (firstLoad) {
            // For example, seven parsed items become a view of items 0 to 3, while three items are
            // used as they are.
            if (teach.data.size() > 4) {
                teachList = teach.data.subList(0, 4);
            } else {
                teachList = teach.data;
            }
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            rvTe.addItemDecoration(new GradRecyclerItemDecoration(20, 2));
            rvTe.setLayoutManager(manager);
            rvTe.setHasFixedSize(false);
            teachAdapter = new RvMyTeleItemAdapter(getActivity(), teachList, userRole);
            teachAdapter.setOnRvItemClickListener(new ItemClickListener());
            rvTe.setAdapter(teachAdapter);
            rvTe.addOnScrollListener(new ScrollListener());
            rvTe.setNestedScrollingEnabled(false);
            // Stops the spinner that requestTeachList started during the first load.
            handler.sendEmptyMessage(12);
            firstLoad = false;
        } else {
            if (loadMore) {
                List<TeachInfo.Data> otherList = teach.data;
            } else {
                // Refresh path: trims to four the same way as the first load, then hands the new
                // list to the existing adapter.
                if (teach.data.size() > 4) {
                    teachList = teach.data.subList(0, 4);
                } else {
                    teachList = teach.data;
                }
                teachAdapter.updateList(teachList);
                handler.sendEmptyMessage(12);
            }
        }
    }

    /**
     * Asks for the next teaching page when scrolling stops at the last item and a next-page URL is
     * known.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !TextUtils.isEmpty(nextPageUrl)) {
                // This cast works because the grid's GridLayoutManager is a subclass of
                // LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvTe.getLayoutManager();
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // With four items, the last fully visible position must be 3, which equals 4 − 1,
                // before message 14 is sent.
                if (lastVisiblePosition == teachAdapter.getItemCount() - 1) {//加载更多
                    handler.sendEmptyMessage(14);
                }

            }
        }
    }

    /**
     * Forwards grid taps to openTeachVideo with the adapter position.
     */
    private class ItemClickListener implements RvMyTeleItemAdapter.OnRvItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            openTeachVideo(position);
        }
    }

    /**
     * Parses the lesson list, keeps at most four entries and hides the section when none remain.
     * On refresh with an adapter already in place it only swaps the data; otherwise it builds the
     * grid.
     */
    private void showFxLessons(String json, boolean refresh) {
        FxLessonBeen bean = new Gson().fromJson(json, FxLessonBeen.class);
        // A refresh that lands before the first response has built the adapter takes the build
        // branch instead.
        if (refresh && lessonAdapter != null) {
            if (bean.data.size() > 4) {
                lessonList = bean.data.subList(0, 4);
            } else {
                lessonList = bean.data;
            }
            if (lessonList.size() > 0) {
                llFxLesson.setVisibility(View.VISIBLE);
            } else {
                llFxLesson.setVisibility(View.GONE);
            }
            lessonAdapter.isGetAllDataOver(true);
            lessonAdapter.updateList(lessonList);
        } else {
            if (bean.data.size() > 4) {
                lessonList = bean.data.subList(0, 4);
            } else {
                lessonList = bean.data;
            }
            if (lessonList.size() > 0) {
                llFxLesson.setVisibility(View.VISIBLE);
            } else {
                llFxLesson.setVisibility(View.GONE);
            }
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            GradRecyclerItemDecoration itemDecoration = new GradRecyclerItemDecoration(20, 2);
            // The build branch runs each time no adapter exists yet, and each run adds another
            // decoration to rvLesson.
            rvLesson.addItemDecoration(itemDecoration);
            rvLesson.setLayoutManager(manager);
            rvLesson.setHasFixedSize(true);
            rvLesson.setFocusable(true);
            rvLesson.setNestedScrollingEnabled(true);
            lessonAdapter = new RvFxLessonAdapter(getActivity(), lessonList);
            // Only the adapter's last position spans both columns. For example, if the adapter
            // reports 5 items, positions 0 to 3 take one span each and position 4 takes 2.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (lessonAdapter.getItemCount() - 1 == position) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
            lessonAdapter.isGetAllDataOver(true);
            lessonAdapter.setOnRvItemClickListener(new LessonClickListener());
            rvLesson.setAdapter(lessonAdapter);
            rvLesson.setNestedScrollingEnabled(false);
        }
        // Sent on both paths, so a pull-to-refresh spinner stops once the lesson list has been
        // shown.
        handler.sendEmptyMessage(12);
    }

    private class LessonClickListener implements FooterItemClickListener {
        @Override
        public void onFooterClick() {

        }

        /**
         * Free lessons (IsPay 0) and, for logged-in users, IsPay 2 lessons play at once when they
         * have no password and open the password dialog when they do. Logged-in users with any
         * other IsPay value go to the shop screen, and logged-out users on a non-free lesson get
         * the login snackbar.
         */
        @Override
        public void onItemClick(View view, int position) {
            FxLessonBeen.Data item = lessonList.get(position);
            if (item.IsPay == 0) {//免费
                // Recorded before the password check, so the dialog callback can find this item
                // afterwards.
                clickedPos = position;
                if (TextUtils.isEmpty(item.Password)) {
                    openLessonVideo(item);
                    return;
                }
            } else {//是否已付费
                if (loggedIn) {//已登录
                    if (item.IsPay == 2) {
                        clickedPos = position;
                        if (TextUtils.isEmpty(item.Password)) {
                            openLessonVideo(item);
                            return;
                        }
                    } else {//未付费
                        Intent intent = new Intent(getActivity(), AccessShopActivity.class);
                        intent.putExtra("where", 1);
                        startActivity(intent);
                        return;
                    }
                } else {//未登录
                    Utils.showLoginSnackBar(getActivity());
                    return;
                }
            }
            // Reached only for a playable lesson that has a password set.
            showPassDialog(item);
        }
    }


    /**
     * Passes ClassID as a string under "classid", which differs from openTeachVideo's "id" key.
     */
    private void openLessonVideo(FxLessonBeen.Data item) {
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra("classid", String.valueOf(item.ClassID));
        intent.putExtra("date", item.RegTime);
        intent.putExtra("title", item.lessonName);
        intent.putExtra("detailUrl", item.VideoUrl);
        startActivity(intent);
    }

    /**
     * Opens the video only when the dialog reports false. It reads lessonList at clickedPos when
     * the callback fires, so it opens whatever item sits at that position in the current list.
     */
    private class LessonPassListener implements ToggleListener {

        @Override
        public void onClickListener(boolean toggleOn) {
            if (!toggleOn) {
                FxLessonBeen.Data item = lessonList.get(clickedPos);
                openLessonVideo(item);
            }
        }
    }

    /**
     * Copies the lesson's password and ClassID into a PrivLessonInfo.Data so the dialog can check
     * the entry. The dialog is attached through the child fragment manager under the "dialog_pass"
     * tag.
     */
    private void showPassDialog(FxLessonBeen.Data item) {
        PrivLessonInfo.Data data = new PrivLessonInfo.Data();
        data.LessonPwd = item.Password;
        data.PLID = item.ClassID;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        LessonPasswordDialog dialogFragment = LessonPasswordDialog.newInstance(data);
        dialogFragment.setToggleListener(new LessonPassListener());
        transaction.add(dialogFragment, "dialog_pass");
        transaction.commit();
    }

    /**
     * Builds one full-size image and one dot per private lesson, wires them into the pager and
     * schedules auto-scrolling. An empty list hides the banner and leaves the earlier images and
     * scheduling as they were.
     */
    private void showLiveBanner(String json, boolean refresh) {
        PrivLessonInfo lessonInfo = new Gson().fromJson(json, PrivLessonInfo.class);
        List<PrivLessonInfo.Data> listData = lessonInfo.data;
        if (listData.size() < 1) {//没有直播信息
            rePlaySfkBg.setVisibility(View.GONE);
            return;
        }
        rePlaySfkBg.setVisibility(View.VISIBLE);
        // A fresh list is made on every call. On refresh, the pending scroll is also cancelled,
        // the page is reset to 0 and the old dots are removed before new ones are added.
        liveImages = new ArrayList<>();
        if (refresh) {
            handler.removeCallbacks(autoScroll);
            liveImages.clear();
            livePage = 0;
            llPointLive.removeAllViews();
        }
        for (int i = 0; i < listData.size(); i++) {
            String picPath = listData.get(i).RecomImgUrl;
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            DisplayImageOptions options = ImageLoadCacheUtil.getVideoOptions();
            ImageLoadCacheUtil.displayPicture(picPath, imageView, options);
            liveImages.add(imageView);

            // Each dot is 15×15 pixels with a 30-pixel right margin, in the same order as the
            // images.
            View dot = new View(getActivity());
            dot.setBackgroundResource(R.drawable.dot_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.rightMargin = 30;
            llPointLive.addView(dot, params);
        }
        // Safe because the empty case returned above. The white first dot matches the pager's
        // starting page 0.
        llPointLive.getChildAt(0).setBackgroundResource(R.drawable.dot_white);
        MyLiveVpAdapter adapter = new MyLiveVpAdapter(getActivity(), vpLive, liveImages, listData);
        adapter.setOnVpClickListener(new LiveItemClickListener());
        vpLive.setAdapter(adapter);
        vpLive.addOnPageChangeListener(new PageChangeListener(llPointLive));
        vpLive.setFocusable(false);
        // liveImages was assigned above, so the first auto-scroll always fires five seconds after
        // the banner is built.
        if (liveImages != null) {
            handler.postDelayed(autoScroll, 5000);
        }
    }

    /**
     * Keeps the dots in step with the pager. For example, with three dots and page 1 selected, dot
     * 1 turns white and dots 0 and 2 use the normal background.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private LinearLayout dotsLayout;

        public PageChangeListener(LinearLayout dotsLayout) {
            this.dotsLayout = dotsLayout;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            int childCount = dotsLayout.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View child = dotsLayout.getChildAt(j);
                if (j == position) {//选中的点
                    child.setBackgroundResource(R.drawable.dot_white);
                } else {//未选中的点
                    child.setBackgroundResource(R.drawable.dot_bg);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Reloads the top panel, lesson grid and banner. The teaching list is not requested, so its
     * spinner stop comes from showFxLessons or from the top-panel error path.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            srLayout.setRefreshing(true);
            loadTopInfo();
            requestCollegeList(true);
            requestPrivateLessons(true);
        }
    }

    /**
     * Opens the tapped lesson's teacher page for logged-in users; logged-out users get the login
     * snackbar instead.
     */
    private class LiveItemClickListener implements MyLiveVpAdapter.OnVpClickListener {
        @Override
        public void onClick(int position, PrivLessonInfo.Data data) {
            if (loggedIn) {
                Intent intent = new Intent(getActivity(), TeachPageActivity.class);
                intent.putExtra("teachid", data.TeaID);
                intent.putExtra("jinPage", 1);
                startActivity(intent);
            } else {
                Utils.showLoginSnackBar(getActivity());
            }

        }
    }

    /**
     * Moves to the next page and reposts itself every five seconds. For example, with three images
     * and livePage 2, (2 + 1) % 3 wraps to 0. An empty list pins the page at 0.
     */
    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            int size = liveImages.size();
            if (size == 0) {
                livePage = 0;
            } else {
                livePage = (livePage + 1) % size;
            }
            // The page turn goes through message 11 so setCurrentItem runs from the handler.
            handler.sendEmptyMessage(11);
            handler.postDelayed(this, 5000);
        }
    }

    /**
     * Showing the fragment again restarts auto-scrolling once a banner exists; hiding it cancels
     * the pending scroll.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (lvAdapter != null) {
                loadTopInfo();
            }
            if (liveImages != null) {
                handler.postDelayed(autoScroll, 5000);
            }
        } else {
            handler.removeCallbacks(autoScroll);
        }
    }

    /**
     * initViews must run first because it creates the handler and reads the user name and role
     * that every request URL needs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadTopInfo();
        requestCollegeList(false);
        requestPrivateLessons(false);
        requestTeachList(false);
    }

    /**
     * Role 2 uses MID=11; every other role, including 1, uses MID=9.
     */
    private String getOtherArtUrl() {
        String artUrl = "https://live.example/cctv/AppInterface/GetOtherArt?MID=9&pageNumber=1";
        switch (userRole) {
            case 1:
                break;
            case 2:
                artUrl = "https://live.example/cctv/AppInterface/GetOtherArt?MID=11&pageNumber=1";
                break;
        }
        return artUrl;
    }

    /**
     * Maps role 1 to RoleID=2 and role 2 to RoleID=3; any other role gets RoleID=1. The user name
     * is always appended.
     */
    private String getLiveUrl() {
        String url = "https://live.example/cctv/AppInterface/GetLive?RoleID=1&uid=" + userName;
        switch (userRole) {
            case 1:
                url = "https://live.example/cctv/AppInterface/GetLive?RoleID=2&uid=" + userName;
                break;
            case 2:
                url = "https://live.example/cctv/AppInterface/GetLive?RoleID=3&uid=" + userName;
                break;
        }
        return url;
    }


    /**
     * Loads the user state from preferences and creates the handler and scroll task that later
     * callbacks rely on.
     */
    private void initViews() {
        handler = new UiHandler(this);
        userRole = SPUtil.getInt(getActivity(), "user_role");
        userName = SPUtil.getString(getActivity(), "user_name", "");
        loggedIn = SPUtil.getBoolean(getActivity(), "user_logined", false);
        autoScroll = new AutoScrollTask();
        if (fmIndex==1) {
            reLayout.setVisibility(View.GONE);
        } else {
            reLayout.setVisibility(View.VISIBLE);
        }
        srLayout.setColorSchemeResources(R.color.blue, R.color.green);
        srLayout.setOnRefreshListener(new RefreshListener());
        listviewTe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TeachPageActivity.class);
                // Uses techList at the tapped position, so the list must match what the adapter
                // shows.
                intent.putExtra("teachid", techList.get(position).UserID);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the first teaching page, or nextPageUrl when loading more. Each URL is its own cache
     * key, so every page is cached on its own. On failure it stops the spinner, shows a toast and
     * replays that URL's cached JSON if there is any.
     */
    private void requestTeachList(final boolean loadMore) {
        if (firstLoad) {
            srLayout.setRefreshing(true);
        }
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        String url;
        if (loadMore) {
            url = nextPageUrl;
        } else {
            url = getOtherArtUrl();
        }
        // A final copy so the anonymous listeners can use the URL as the cache key.
        final String cacheKey = url;
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("url", "onResponse: 2");
                        showTeachList(response.toString(), loadMore);
                        // Cached after showTeachList, so a response that fails to parse throws
                        // before anything is saved.
                        CacheUtil.saveCacheInfo(getActivity(), cacheKey, response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handler.sendEmptyMessage(12);
                        Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                        String cache = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                        if (!TextUtils.isEmpty(cache)) {
                            showTeachList(cache, loadMore);
                        }
                    }
                });
        request.setTag("TeleItemFragment");
        queue.add(request);
    }

    /**
     * Public so other code can refresh the top panel. Successful responses are cached under the
     * URL; on failure the cached JSON is shown and the spinner stops one second later.
     */
    public void loadTopInfo() {
        String url = getLiveUrl();
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("url", "loadTop: " + response);
                        showTopInfo(response.toString());
                        CacheUtil.saveCacheInfo(getActivity(), url, response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("wzlog", "loadTop error : " + error);
                        String cache = CacheUtil.readCacheInfo(getActivity(), url);
                        if (!TextUtils.isEmpty(cache)) {
                            showTopInfo(cache);
                        }
                        handler.sendEmptyMessageDelayed(12, 1000);
                    }
                });
        request.setTag("TeleItemFragment");
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        queue.add(request);
    }

    /**
     * Sets the teacher image, or the default background when no image URL is given, and the
     * live-state label. The course row is shown only when CourseName is non-empty.
     */
    private void showTopInfo(String resp) {
        topData = new Gson().fromJson(resp, TeleTopData.class);

        if (!TextUtils.isEmpty(topData.TeaImage)) {
            DisplayImageOptions options = ImageLoadCacheUtil.getBgOptions(R.drawable.bg_tele_top);
            ImageLoadCacheUtil.displayPicture(topData.TeaImage, ivTeTop, options);
        } else {
            ivTeTop.setImageResource(R.drawable.bg_tele_top);
        }
        // IsLive 0 means not yet live; any other value is treated as live.
        if (topData.IsLive == 0) {
            tvTeToState.setText("待直播");
        } else {
            tvTeToState.setText("直播中...");
        }
        if (!TextUtils.isEmpty(topData.CourseName)) {
            tvTeToTitle.setText(topData.CourseName);
            llTePr.setVisibility(View.VISIBLE);
            tvTeTime.setText(topData.StartTime);
            tvTeTitle.setText(topData.CourseName);
            tvTeTeach.setText("主讲：" + topData.TeaID);
            // The waiting state uses grey outline and dark text; the live state uses a red outline
            // with orange text and time.
            if (topData.IsLive == 0) {//待直播
                tvTeOpen.setText("待直播");
                tvTeOpen.setBackgroundResource(R.drawable.bg_stroke_round_gray_5r);
                tvTeOpen.setTextColor(Color.parseColor("#4b4b4b"));
                tvTeTitle.setTextColor(Color.parseColor("#333333"));
                tvTeTime.setTextColor(Color.parseColor("#333333"));
            } else {//直播中
                tvTeOpen.setText("直播中");
                tvTeOpen.setBackgroundResource(R.drawable.bg_stroke_round_red_4r);
                tvTeOpen.setTextColor(Color.parseColor("#ff530c"));
                tvTeTitle.setTextColor(Color.parseColor("#f5914b"));
                tvTeTime.setTextColor(Color.parseColor("#f5914b"));
            }
        } else {
            llTePr.setVisibility(View.GONE);
            tvTeToTitle.setText("");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels this fragment's requests and clears all pending scroll and refresh messages, so
        // nothing runs against the destroyed fragment's views.
        VolleyQueueHolder.cancelAll("TeleItemFragment");
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Resetting these makes the null checks in onResume and onHiddenChanged skip
        // auto-scrolling.
        livePage = 0;
        if (liveImages != null) {
            liveImages.clear();
        }
        liveImages = null;

    }

    /**
     * Routes the top panel, trailer, teaching and lesson headers, and the ll_sfk row.
     * Message.obtain(null, 9, 2) builds a message with what 9 and obj Integer 2, which the
     * app-wide handler receives.
     */
    @OnClick({R.id.ll_te_pr, R.id.ll_top_trailer, R.id.iv_te_top,
            R.id.re_te, R.id.re_lesson, R.id.ll_sfk})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_te_top:
                if (topData == null) {
                    return;
                }
                if (topData.IsCourse == 1) {//前往课程
                    ((MyApp) getActivity().getApplication()).getHandler()
                            .sendMessage(Message.obtain(null, 9, 2));
                } else {//进入直播室
                    openLiveHall(0);
                }
                break;
            case R.id.ll_te_pr:
                if (topData == null) {
                    return;
                }
                if (topData.IsCourse == 1) {//前往课程
                    ((MyApp) getActivity().getApplication()).getHandler()
                            .sendMessage(Message.obtain(null, 9, 2));
                } else {//进入直播
                    if (topData.IsLive == 0) {//未开始前往观看预告
                        intent.setClass(getActivity(), PlayTrailerActivity.class);
                        // Integer.parseInt requires LiveID to be numeric, or it throws
                        // NumberFormatException. The live-hall branch below passes the same field
                        // as a string.
                        intent.putExtra("liveid", Integer.parseInt(topData.LiveID));
                        intent.putExtra("img", topData.LessonImg);
                        startActivity(intent);
                    } else {//进入直播室
                        intent.setClass(getActivity(), LiveHallWebActivity.class);
                        intent.putExtra("path", topData.LiveUrl);
                        intent.putExtra("cid", topData.LiveCode);
                        intent.putExtra("liveid", topData.LiveID);
                        intent.putExtra("SendUrl", topData.InteractUrl);
                        intent.putExtra("ChatUrl", topData.PrivateChatUrl);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_top_trailer:
                if (topData == null) {
                    return;
                }
                // The trailer opens only when a lesson image exists; otherwise a toast is shown.
                if (!TextUtils.isEmpty(topData.LessonImg)) {
                    intent.setClass(getActivity(), PlayTrailerActivity.class);
                    intent.putExtra("liveid", Integer.parseInt(topData.LiveID));
                    intent.putExtra("img", topData.LessonImg);
                    startActivity(intent);
                } else {
                    Utils.showToast(getActivity(), "暂无直播预告");
                }
                break;
            case R.id.re_lesson:
            {
                intent.setClass(getActivity(), LivePrivateListActivity.class);
                intent.putExtra("where", 2);
                startActivity(intent);
            }
            break;
            case R.id.re_te: {
                intent.setClass(getActivity(), LivePrivateListActivity.class);
                intent.putExtra("where", 1);
                startActivity(intent);
            }
            break;
            case R.id.ll_sfk: {
                ((MyApp) getActivity().getApplication()).getHandler()
                        .sendMessage(Message.obtain(null, 9, 2));
            }
            break;
        }
    }

    /**
     * Sends the same live-hall extras as the ll_te_pr live branch. The caller must have checked
     * that topData is non-null.
     */
    private void openLiveHall(int index) {
        Intent intent = new Intent(getActivity(), LiveHallWebActivity.class);
        intent.putExtra("path", topData.LiveUrl);
        intent.putExtra("cid", topData.LiveCode);
        intent.putExtra("liveid", topData.LiveID);
        intent.putExtra("SendUrl", topData.InteractUrl);
        intent.putExtra("ChatUrl", topData.PrivateChatUrl);
        startActivity(intent);
    }

    /**
     * Opens the article video, then records its RID in a "#"-joined preference string. For
     * example, "" becomes "#12", then "#12#40". Only the tapped row is redrawn, so its read state
     * updates.
     */
    private void openTeachVideo(int position) {
        TeachInfo.Data item = teachList.get(position);
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra("id", item.RID);
        intent.putExtra("date", item.RegTime);
        intent.putExtra("title", item.MTitle);
        intent.putExtra("detailUrl", item.FilePath);
        startActivity(intent);

        //记录已读
        String idStr = SPUtil.getString(getActivity(), "key_read_teach", "");
        String id = item.RID;
        if (!idStr.contains(id)) {
            idStr = idStr + "#" + id;
            SPUtil.put(getActivity(), "key_read_teach", idStr);
            teachAdapter.refreshSingleItem(position);
        }
    }


    /**
     * Cancels the pending page turn so the banner does not scroll while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(autoScroll);
    }

    /**
     * Restarts the five-second cycle whenever a banner has been built.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (liveImages != null) {
            handler.postDelayed(autoScroll, 5000);
        }
    }

    /**
     * Created on the main thread in initViews, so its messages run on the UI thread. It handles
     * message 11 (banner page), 12 (stop spinner) and 14 (next teaching page).
     */
    private static class UiHandler extends Handler {
        private WeakReference<TeleItemFragment> fragmentRef;
        private TeleItemFragment fragment;

        public UiHandler(TeleItemFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 12:
                    fragment.srLayout.setRefreshing(false);
                    break;
                case 14:
                    // Checks nextPageUrl again, because it may have been cleared between the
                    // scroll and this message; when it is empty, a toast is shown.
                    if (!TextUtils.isEmpty(fragment.nextPageUrl)) {
                        fragment.requestTeachList(true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
                case 11:
                    // Shows the page AutoScrollTask has just computed.
                    fragment.vpLive.setCurrentItem(fragment.livePage);
                    break;
            }
        }
    }

}
