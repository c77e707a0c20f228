/*
 * Shows a teacher's private live lessons in a vertical list and, unless the fragment index is 1, a
 * two-column grid of college video lessons below it. Each list is loaded page by page over Volley
 * and parsed with Gson. First pages come from built URLs, and later pages follow the url field
 * each response returns; an empty url marks the end. Network callbacks, scroll listeners and
 * footer clicks reach the UI through MessageHandler codes: 12 stops the refresh spinner and
 * recomputes the empty views, 14 and 16 fetch the next private or college page, and 15 re-attaches
 * the grid. Taps send users to the live hall, the shop, video playback or a dialog, depending on
 * login, payment, password and ownership state.
 */
package com.altetro.wealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.AccessShopActivity;
import com.altetro.wealth.activity.LiveHallWebActivity;
import com.altetro.wealth.activity.LivePrivateListActivity;
import com.altetro.wealth.activity.VideoActivity;
import com.altetro.wealth.adapter.RvFxLessonAdapter;
import com.altetro.wealth.adapter.RvPrivLessonListAdapter;
import com.altetro.wealth.bean.FxLessonBeen;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.dialog.BindPhoneDialog;
import com.altetro.wealth.dialog.LessonDesDialogFragment;
import com.altetro.wealth.dialog.LessonPasswordDialog;
import com.altetro.wealth.listener.FooterItemClickListener;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.listener.ToggleListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.GradRecyclerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The view fields are bound in onCreateView and released by unbinder in onDestroyView, so they may
 * only be touched while viewActive is true.
 */
public class LivePrivateItemFragment extends SavedHiddenFragment {
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.ll_le_2)
    LinearLayout llLe2;
    @BindView(R.id.ll_le_lesson)
    LinearLayout llLeLesson;
    @BindView(R.id.tv_em_title)
    TextView tvEmTitle;
    @BindView(R.id.tv_em_content)
    TextView tvEmContent;
    @BindView(R.id.tv_em_server)
    TextView tvEmServer;
    @BindView(R.id.tv_em_se_content)
    TextView tvEmSeContent;
    @BindView(R.id.tv_le_empty)
    TextView tvLeEmpty;
    @BindView(R.id.jpkView)
    RecyclerView jpkView;
    @BindView(R.id.tv_le_jx)
    TextView tvLeJx;
    Unbinder unbinder;
    /**
     * A value of 1 switches to teacher-home mode: the home lesson endpoint with teachId, no
     * college grid, and emptyView instead of tvLeEmpty for the empty state.
     */
    private int fragmentIndex;
    private boolean logined;
    private String userName;
    private String teachId;
    private String autoImageUrl;
    /**
     * Holds the next private-lesson page URL from the last response; an empty value means no
     * further pages and also sets noMore.
     */
    private String nextUrl;
    private String nextFxUrl;
    private boolean noMore;
    private boolean fxNoMore;
    /**
     * Set while a next-page private request is in flight, so repeated scroll or footer triggers do
     * not queue duplicate page loads.
     */
    private boolean loadingMore;
    private boolean fxLoadingMore;
    /**
     * Adapter positions index into this list for clicks, long presses and ordering; a refresh
     * replaces it with the new first page.
     */
    private List<PrivLessonInfo.Data> privLessons = new ArrayList<>();
    private RvPrivLessonListAdapter privAdapter;
    private MessageHandler handler;
    /**
     * Records the row passed to enterLesson, so PassDialogCallback can open that same lesson after
     * the password dialog.
     */
    private int clickedPosition;
    private RvFxLessonAdapter fxAdapter;
    private List<FxLessonBeen.Data> fxLessons = new ArrayList<>();
    /**
     * True only between onCreateView and onDestroyView; the handle methods and message 12 ignore
     * late responses while it is false.
     */
    private boolean viewActive = false;
    private LinearLayout emptyView;

    /**
     * Carries the index and teacher id through arguments, which onCreate reads; a fragment built
     * without this factory has no arguments to read.
     */
    public static LivePrivateItemFragment newInstance(int index, String teachId) {
        Bundle args = new Bundle();
        args.putInt("fmIndex", index);
        args.putString("teachid", teachId);
        LivePrivateItemFragment fragment = new LivePrivateItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void openLessonList(View view) {
        Utils.startActivity(getActivity(), LivePrivateListActivity.class);
    }

    private void openLessonListFromTab(View view) {
        Intent intent = new Intent(getActivity(), LivePrivateListActivity.class);
        intent.putExtra("where", 2);
        startActivity(intent);
    }

    /**
     * Three modes: initial load (both flags false) builds the adapter, refresh replaces the list,
     * and loadMore appends the page at nextUrl. For example, a loadMore call made while another is
     * running returns at once and sends nothing.
     */
    public void loadPrivLessons(final boolean refresh, final boolean loadMore) {
        final String url;
        if (loadMore) {
            if (loadingMore) return;
            loadingMore = true;
            // The footer animation runs until handlePrivLessons or the error path stops it.
            privAdapter.startFooterAnim();
            url = nextUrl;
        } else {
            url = buildPrivUrl();
        }
        Log.i("wzlog", "sfk : " + url);
        // Each page is cached under its own URL, so the first page and every next page fall back
        // to separate entries.
        final String cacheKey = url;
        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The flag is cleared before handling, so a next-page request can start again even
                // if handling fails.
                if (loadMore) loadingMore = false;
                handlePrivLessons(response.toString(), refresh, loadMore);
                // The body is written to the cache after it has been handled, including when the
                // view was gone and handling returned early.
                CacheUtil.saveCacheInfo(getActivity(), cacheKey, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("wzlog", "sfk err : " + error);
                if (loadMore) loadingMore = false;
                // fall back to the last cached response for this url
                String cache = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                // With no cached body, only the loadMore case needs cleanup, because the footer
                // animation was started before the request.
                if (!TextUtils.isEmpty(cache)) {
                    handlePrivLessons(cache, refresh, loadMore);
                } else if (loadMore) {
                    privAdapter.stopFooterAnim();
                }
                // Sent on every error, so the spinner stops and the empty views are recomputed
                // whether or not the cache was used.
                handler.sendEmptyMessage(12);
            }
        });
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        // onDestroyView cancels only requests carrying this tag.
        request.setTag("LivePrivateItemFragment");
        queue.add(request);
    }

    /**
     * Parses one page, updates nextUrl, noMore and autoImageUrl, then either replaces the list,
     * appends to it or creates the adapter and its listeners.
     */
    private void handlePrivLessons(String json, boolean refresh, boolean loadMore) {
        if (viewActive == false) return;
        PrivLessonInfo info = new Gson().fromJson(json, PrivLessonInfo.class);
        nextUrl = info.url;
        autoImageUrl = info.AutoImageUrl;
        // For example, a response with url "" sets noMore, which stops LoadMoreScrollListener from
        // asking for more.
        noMore = TextUtils.isEmpty(nextUrl);
        List<PrivLessonInfo.Data> privHallInfos = info.data;
        // A refresh that arrives before any adapter exists falls through to the else branch and
        // builds the adapter there.
        if (refresh && privAdapter != null) {
            privLessons = privHallInfos;
            if (privLessons.size() > 0) {
                llLeLesson.setVisibility(View.VISIBLE);
            } else {
                llLeLesson.setVisibility(View.GONE);
            }
            privAdapter.isGetAllDataOver(noMore);
            privAdapter.updateList(privLessons);
        } else if (loadMore) {
            privAdapter.isGetAllDataOver(noMore);
            privAdapter.addFooterList(privHallInfos);
            privAdapter.stopFooterAnim();
            return;
        } else {
            privLessons = privHallInfos;
            if (privLessons.size() > 0) {
                llLeLesson.setVisibility(View.VISIBLE);
            } else {
                llLeLesson.setVisibility(View.GONE);
            }
            // Wiring the scroll listener here means paging starts only once the first page has
            // been shown.
            privAdapter = new RvPrivLessonListAdapter(getActivity(), privLessons);
            privAdapter.isGetAllDataOver(noMore);
            privAdapter.setOnItemClickListener(new PrivLessonClickListener());
            privAdapter.setOnLessonDialog(new LessonDescDialogListener());
            rvView.setAdapter(privAdapter);
            rvView.addOnScrollListener(new LoadMoreScrollListener());
            rvView.setNestedScrollingEnabled(false);
        }
        // Stops the spinner and recomputes the empty views after the first-page or refresh
        // branches.
        handler.sendEmptyMessage(12);
    }

    /**
     * Follows the same three branches as handlePrivLessons, but for the college grid, with its
     * visibility tied to llLe2.
     */
    private void handleFxLessons(String json, boolean refresh, boolean loadMore) {
        if (viewActive == false) return;
        FxLessonBeen been = new Gson().fromJson(json, FxLessonBeen.class);
        nextFxUrl = been.url;
        fxNoMore = TextUtils.isEmpty(nextFxUrl);
        List<FxLessonBeen.Data> fxHallInfos = been.data;
        if (refresh && fxAdapter != null) {
            fxLessons = fxHallInfos;
            if (fxLessons.size() > 0) {
                llLe2.setVisibility(View.VISIBLE);
            } else {
                llLe2.setVisibility(View.GONE);
            }
            fxAdapter.isGetAllDataOver(fxNoMore);
            fxAdapter.updateList(fxLessons);
        } else if (loadMore) {
            fxAdapter.isGetAllDataOver(fxNoMore);
            fxAdapter.addFooterList(fxHallInfos);
            fxAdapter.stopFooterAnim();
            // re-attach the grid a little later so it re-measures
            handler.sendEmptyMessageDelayed(15, 800);
            return;
        } else {
            fxLessons = fxHallInfos;
            if (fxLessons.size() > 0) {
                llLe2.setVisibility(View.VISIBLE);
            } else {
                llLe2.setVisibility(View.GONE);
            }
            // Two columns, with a spacing decoration of 20 over 2 spans.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            jpkView.addItemDecoration(new GradRecyclerItemDecoration(20, 2));
            jpkView.setLayoutManager(gridLayoutManager);
            jpkView.setHasFixedSize(true);
            jpkView.setFocusable(false);
            jpkView.setNestedScrollingEnabled(false);
            fxAdapter = new RvFxLessonAdapter(getActivity(), fxLessons);
            // Only the last position, the footer, takes both spans. For example, 5 lessons plus a
            // footer give an item count of 6, so position 5 spans 2 and positions 0 to 4 span 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // the footer spans the full row
                    return fxAdapter.getItemCount() - 1 == position ? 2 : 1;
                }
            });
            fxAdapter.isGetAllDataOver(fxNoMore);
            fxAdapter.setOnRvItemClickListener(new FxLessonClickListener());
            jpkView.setAdapter(fxAdapter);
        }
        handler.sendEmptyMessage(12);
    }

    /**
     * Reloads only the private list, and only once the first load has created privAdapter.
     */
    public void refresh() {
        if (privAdapter != null) {
            loadPrivLessons(true, false);
        }
    }

    /**
     * The empty state shows only when both sections are GONE. In index 1 it uses emptyView, filled
     * from autoImageUrl when that is set; otherwise it uses tvLeEmpty.
     */
    private void updateEmptyViews() {
        int visibility = View.GONE;
        if (llLe2.getVisibility() == View.GONE && llLeLesson.getVisibility() == View.GONE) {
            visibility = View.VISIBLE;
            if (fragmentIndex == 1 && !TextUtils.isEmpty(autoImageUrl)) {
                // autoImageUrl must hold at least four pipe-separated parts. For example,
                // "a|b|c|d" puts a in the title, b in the content, c in the server label and d in
                // its content, and fewer parts would throw ArrayIndexOutOfBoundsException.
                String[] split = autoImageUrl.split("\\|");
                tvEmTitle.setText(split[0]);
                tvEmContent.setText(split[1]);
                tvEmServer.setText(split[2]);
                tvEmSeContent.setText(split[3]);
                emptyView.setVisibility(visibility);
                return;
            }
        } else {
            // In index 1 a visible section hides emptyView, and tvLeEmpty is left unchanged.
            if (fragmentIndex == 1) {
                emptyView.setVisibility(visibility);
                return;
            }
        }
        tvLeEmpty.setVisibility(visibility);
    }

    /**
     * Unlike the private list, this request is neither cached nor tagged, and an error sends
     * message 12 with no fallback data.
     */
    private void requestFxLessons(final boolean refresh, final boolean loadMore) {
        final String url;
        if (loadMore) {
            if (fxLoadingMore) return;
            fxLoadingMore = true;
            fxAdapter.startFooterAnim();
            url = nextFxUrl;
        } else {
            url = buildFxUrl();
        }
        VolleyQueueHolder.getRequestQueue(getActivity()).add(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadMore) fxLoadingMore = false;
                handleFxLessons(response.toString(), refresh, loadMore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("wzlog", "sfk2 err : " + error);
                if (loadMore) {
                    fxLoadingMore = false;
                    // Only a next-page request started the footer animation, so only it stops it
                    // here.
                    fxAdapter.stopFooterAnim();
                }
                handler.sendEmptyMessage(12);
            }
        }));
    }

    /**
     * Books the lesson at position. Any success response marks it ordered locally and redraws that
     * row, without reading the response body.
     */
    private void orderLesson(int plId, final int position) {
        final PrivLessonInfo.Data lesson = privLessons.get(position);
        // The user id is read again from preferences instead of from the userName field.
        String url = "https://lesson-api.example/cctv/PrivateLesson/AddPLOrderRecord?UserID=" + SPUtil.getString(getActivity(), "user_name") + "&PLID=" + plId;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Utils.showSimpleToast(getActivity(), R.layout.view_message);
                lesson.IsOrder = "1";
                privAdapter.refreshSingleItem(position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Utils.showToast(getActivity(), "网络繁忙，请稍候再试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    private void openVideo(FxLessonBeen.Data data) {
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra("classid", String.valueOf(data.ClassID));
        intent.putExtra("date", data.RegTime);
        intent.putExtra("title", data.lessonName);
        intent.putExtra("detailUrl", data.VideoUrl);
        startActivity(intent);
    }

    /**
     * Always requests page 1; index 1 uses the home endpoint scoped to teachId.
     */
    private String buildPrivUrl() {
        String preset = "https://lesson-api.example/cctv/PrivateLesson/GetPrivLesson?UseriD=" + userName + "&pagenum=1";
        if (fragmentIndex == 1) {
            preset = "https://lesson-api.example/cctv/PrivateLesson/GetHomePrivLesson?UseriD=" + userName + "&HUserID=" + teachId + "&pagenum=1";
        }
        return preset;
    }

    private String buildFxUrl() {
        return "https://college-api.example/app/AppService/FXGCollegeList?UID=" + userName + "&TeaID=-1&pageNumber=1";
    }

    /**
     * Login is required first. The lesson's own teacher enters directly, free lessons may need a
     * stored password, and paid lessons enter only when some purchase id is set.
     */
    private void enterLesson(int position) {
        if (!logined) {
            Utils.showLoginSnackBar(getActivity());
            return;
        }
        this.clickedPosition = position;
        Intent intent;
        final PrivLessonInfo.Data data = privLessons.get(position);
        // When TeaID matches the signed-in user name, the lesson is opened without any payment or
        // password check.
        if (data.TeaID.equals(userName)) {
            intent = new Intent(getActivity(), LiveHallWebActivity.class);
            intent.putExtra("data", data);
        } else {
            if (data.IsPay == 0) {
                if (TextUtils.isEmpty(data.LessonPwd)) {
                    intent = new Intent(getActivity(), LiveHallWebActivity.class);
                } else {
                    // a password entered before is stored per user and lesson
                    String pwd = SPUtil.getString(getActivity(), userName + data.PLID + "pad_lesson");
                    // A stored password that is missing or different from LessonPwd opens the
                    // dialog instead of the hall.
                    if (TextUtils.isEmpty(pwd) || !pwd.equals(data.LessonPwd)) {
                        showPassDialog(data);
                        return;
                    } else {
                        intent = new Intent(getActivity(), LiveHallWebActivity.class);
                    }
                }
                intent.putExtra("data", data);
            } else {
                // This intent has no target until setClass below; the not-purchased path returns
                // before it is started.
                intent = new Intent();
                intent.putExtra("data", data);
                // With PurID "0" and WingPurID 0 nothing is purchased. Lessons not on sale (IsSale
                // 0) get a toast; otherwise the description dialog opens in purchase mode.
                if (data.PurID.equals("0") && data.WingPurID == 0) {
                    if (data.IsSale == 0) {
                        Utils.showSimpleToast(getActivity(), R.layout.dialog_common);
                        return;
                    }
                    // The last three entries, PLID, Price and Unit, are what
                    // LessonDescDialogListener's six-entry version lacks.
                    String[] details = new String[]{data.UserImage, data.Title, data.LessonIntro, data.TeachingHours, data.UserDesc, data.UserIntro, String.valueOf(data.PLID), data.Price, data.Unit};
                    FragmentManager fragmentManager = getChildFragmentManager();
                    LessonDesDialogFragment.newInstance(details, true, data).show(fragmentManager, "dg_leeson_desc2");
                    return;
                } else {
                    intent.setClass(getActivity(), LiveHallWebActivity.class);
                }
            }
        }
        startActivity(intent);
    }

    /**
     * The dialog reports back through PassDialogCallback, which relies on clickedPosition set in
     * enterLesson.
     */
    private void showPassDialog(PrivLessonInfo.Data data) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        LessonPasswordDialog dialog = LessonPasswordDialog.newInstance(data);
        dialog.setToggleListener(new PassDialogCallback());
        transaction.add(dialog, "dialog_pass");
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so layout parameters from container are not
        // applied to its root.
        View view = inflater.inflate(R.layout.fragment_private_item, null);
        unbinder = ButterKnife.bind(this, view);
        emptyView = (LinearLayout) view.findViewById(R.id.v_tea_empty);
        // Marking the view active lets network responses update the bound views from here on.
        viewActive = true;
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        fragmentIndex = args.getInt("fmIndex");
        teachId = args.getString("teachid");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadPrivLessons(false, false);
        // In index 1 the college grid stays hidden and is never requested.
        if (fragmentIndex == 1) {
            llLe2.setVisibility(View.GONE);
        } else {
            llLe2.setVisibility(View.VISIBLE);
            requestFxLessons(false, false);
        }
    }

    /**
     * Reads login state and the user name from preferences once, so later changes are not seen
     * until the view is created again.
     */
    private void initViews() {
        handler = new MessageHandler(this);
        logined = SPUtil.getBoolean(getActivity(), "user_logined", false);
        SPUtil.getInt(getActivity(), "user_role");
        userName = SPUtil.getString(getActivity(), "user_name");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        // The spinner stays on until the first message 12 arrives.
        swLayout.setRefreshing(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(true);
        rvView.setFocusable(false);
        rvView.setLayoutManager(llm);
        tvLeJx.setOnClickListener((View view) -> {
            openLessonList(view);
        });
        tvLeJx.setOnClickListener((View view) -> {
            openLessonListFromTab(view);
        });
    }

    /**
     * Created in initViews, so it runs on the thread that set up the views and can touch them
     * directly.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<LivePrivateItemFragment> fragmentRef;
        private LivePrivateItemFragment fragment;

        public MessageHandler(LivePrivateItemFragment fragment) {
            fragmentRef = new WeakReference<LivePrivateItemFragment>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) return;
            switch (msg.what) {
                // load the next page of private lessons
                case 14:
                    // With no next URL the message breaks out of the switch to the no-more-data
                    // toast; otherwise it loads the next page and returns.
                    if (!TextUtils.isEmpty(fragment.nextUrl)) {
                        fragment.loadPrivLessons(false, true);
                        return;
                    }
                    break;
                // stop refreshing and update the empty views
                case 12:
                    // Message 12 can be sent from a callback that ran while the view was gone, so
                    // it checks viewActive before touching views.
                    if (fragment.viewActive) {
                        fragment.swLayout.setRefreshing(false);
                        fragment.updateEmptyViews();
                    }
                    return;
                // load the next page of college lessons
                case 16:
                    if (!TextUtils.isEmpty(fragment.nextFxUrl)) {
                        fragment.requestFxLessons(false, true);
                        return;
                    }
                    break;
                // re-attach the grid
                case 15:
                    // Removing and re-adding jpkView makes llLe2 lay the grid out again, and
                    // jpkView ends up as its last child.
                    fragment.llLe2.removeView(fragment.jpkView);
                    fragment.llLe2.addView(fragment.jpkView);
                    return;
                default:
                    return;
            }
            // Reached only from messages 14 and 16 when there is no next page.
            Utils.showToast(fragment.getActivity(), "没有更多数据了");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewActive = false;
        VolleyQueueHolder.cancelAll("LivePrivateItemFragment");
        // Reset so the next created view can page again even if a cancelled request never cleared
        // the flag.
        loadingMore = false;
        unbinder.unbind();
    }

    /**
     * Asks for a next page when scrolling stops with the last row, the footer, fully visible. For
     * example, 10 lessons plus a footer make a count of 11, so position 10 triggers message 14.
     */
    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState != RecyclerView.SCROLL_STATE_IDLE || noMore) return;
            // The cast holds because initViews sets a LinearLayoutManager on rvView.
            LinearLayoutManager manager = (LinearLayoutManager) rvView.getLayoutManager();
            int position = manager.findLastCompletelyVisibleItemPosition();
            if (position == privAdapter.getItemCount() - 1) {
                handler.sendEmptyMessage(14);
            }
        }
    }

    private class PrivLessonClickListener implements FooterItemEventListener {
        @Override
        public void onPositionSelected(int position) {
            enterLesson(position);
        }

        /**
         * Booking requires login and a bound phone; without a phone the bind dialog opens instead.
         */
        @Override
        public void onItemLongPress(View v, int position, boolean isPrivate) {
            if (!logined) {
                Utils.showLoginSnackBar(getActivity());
                return;
            }
            if (!SPUtil.getBoolean(getActivity(), "user_have_phone")) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(BindPhoneDialog.newInstance(), "dialog_bind");
                transaction.commit();
            } else {
                PrivLessonInfo.Data data = privLessons.get(position);
                // IsOrder "0" means not yet booked; any other value shows the already-booked
                // toast.
                if (data.IsOrder.equals("0")) {
                    orderLesson(data.PLID, position);
                } else {
                    Utils.showSimpleToast(getActivity(), R.layout.view_message_two);
                }
            }
        }

        @Override
        public void onPositionChanged(int position) {
            PrivLessonInfo.Data data = privLessons.get(position);
            Utils.startTaActivity(getActivity(), data.UserType, data.TeaID);
        }

        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(14);
        }

        @Override
        public void onItemClick(View view, int position) {
            enterLesson(position);
        }
    }

    /**
     * Routes a grid tap by IsPay: 0 plays at once, 1 sends logged-in users to the shop, and 2
     * plays only for logged-in users.
     */
    private class FxLessonClickListener implements FooterItemClickListener {
        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(16);
        }

        @Override
        public void onItemClick(View view, int position) {
            FxLessonBeen.Data data = fxLessons.get(position);
            switch (data.IsPay) {
                case 0:
                    openVideo(data);
                    return;
                case 1:
                    if (logined) {
                        Intent intent = new Intent(getActivity(), AccessShopActivity.class);
                        intent.putExtra("where", 1);
                        startActivity(intent);
                        return;
                    } else {
                        Utils.showLoginSnackBar(getActivity());
                        return;
                    }
                case 2:
                    if (logined) {
                        openVideo(data);
                    } else {
                        Utils.showLoginSnackBar(getActivity());
                        return;
                    }
            }
        }
    }

    /**
     * Opens the description dialog in view-only mode, with the six display fields and no purchase
     * data.
     */
    private class LessonDescDialogListener implements RvPrivLessonListAdapter.OnLessonDialog {
        @Override
        public void onDialog(int position) {
            PrivLessonInfo.Data data = privLessons.get(position);
            String[] details = new String[]{data.UserImage, data.Title, data.LessonIntro, data.TeachingHours, data.UserDesc, data.UserIntro};
            FragmentManager fragmentManager = getChildFragmentManager();
            LessonDesDialogFragment.newInstance(details, false, data).show(fragmentManager, "dg_leeson_desc");
        }
    }

    /**
     * Reloads both lists from their first pages; in index 1 only the private list is reloaded.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            swLayout.setRefreshing(true);
            loadPrivLessons(true, false);
            if (fragmentIndex != 1) {
                requestFxLessons(true, false);
            }
        }
    }

    /**
     * A false isEdit means the password was accepted, so the remembered row is redrawn and its
     * lesson opened.
     */
    private class PassDialogCallback implements ToggleListener {
        @Override
        public void onClickListener(boolean isEdit) {
            if (!isEdit) {
                privAdapter.refreshSingleItem(clickedPosition);
                PrivLessonInfo.Data data = privLessons.get(clickedPosition);
                Intent intent = new Intent(getActivity(), LiveHallWebActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        }
    }
}
