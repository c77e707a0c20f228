/*
 * Lists the user's private lessons in a RecyclerView with pull-to-refresh and page-by-page
 * loading. Pages are fetched as JSON through Volley, and when a request fails the code falls back
 * to a cached copy stored under the request URL. loadLessons fetches a page; parseLessons builds
 * the adapter on the first load and later replaces or appends rows; the next-page URL from the
 * server, kept in nextUrl, drives further pages. Taps open a lesson after password and payment
 * checks, long presses book it, and LessonHandler runs the spinner-stop (12) and load-more (14)
 * steps.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvPrivLessonListAdapter;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.dialog.LessonDesDialogFragment;
import com.altetro.wealth.dialog.BindPhoneDialog;
import com.altetro.wealth.dialog.LessonPasswordDialog;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.listener.ToggleListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的私课界面
 */
@Deprecated
public class MinePriLessonActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_lesson_recommend)
    TextView tvLessonRecommend;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;

    //用户名
    private String userName;

    /**
     * Rows the click handlers index by adapter position; replaced wholesale on first load and on
     * refresh.
     */
    private List<PrivLessonInfo.Data> lessons = new ArrayList<>();
    /**
     * Taken from the JSON url field; when it is empty or null, noMoreData is set and load-more
     * stops.
     */
    private String nextUrl;
    private boolean noMoreData;
    /**
     * Stops load-more requests from overlapping; cleared in both the success and the error
     * callbacks.
     */
    private boolean loadingMore;
    private LessonHandler lessonHandler;
    private RvPrivLessonListAdapter adapter;
    /**
     * Position of the last lesson opened, read back by PassCheckListener once the password dialog
     * reports.
     */
    private int clickedPosition;

    /**
     * Must run before loadLessons, which uses lessonHandler, swLayout and userName.
     */
    private void initViews() {
        lessonHandler = new LessonHandler(this);

        MyApp app = (MyApp) getApplication();
        app.getHandler();

        userName = SPUtil.getString(MinePriLessonActivity.this, "user_name", "");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());

        LinearLayoutManager layManager = new LinearLayoutManager(this);
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(layManager);
        rvView.setFocusable(false);

        ivLeft.setOnClickListener(this);
        tvLessonRecommend.setOnClickListener(this);

    }

    /**
     * Message 12 stops the refresh spinner. Message 14 loads the next page when nextUrl is
     * non-empty, and otherwise shows a no-more-data toast. Other codes are ignored.
     */
    private static class LessonHandler extends Handler {
        private WeakReference<MinePriLessonActivity> activityRef;
        private MinePriLessonActivity activity;

        public LessonHandler(MinePriLessonActivity main) {
            activityRef = new WeakReference<MinePriLessonActivity>(main);
            activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 12:
                    activity.swLayout.setRefreshing(false);
                    break;

                case 14:
                    if (!TextUtils.isEmpty(activity.nextUrl)) {
                        activity.loadLessons(false, true);
                    } else {
                        Utils.showToast(activity, "没有更多数据了");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Load-more reuses the stored nextUrl and returns at once if one is already in flight; any
     * other call requests page 1 and shows the spinner. Because adapter.startFooterAnim runs
     * without a null check, load-more may only be triggered after parseLessons has created the
     * adapter.
     */
    private void loadLessons(final boolean isRefresh, final boolean isLoadMore) {
        String url;
        if (isLoadMore) {
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            swLayout.setRefreshing(true);
            url = "https://api.example/cctv/PrivateLesson/GetMyPrivLesson?" +
                    "UseriD=" + userName
                    + "&pagenum=" + 1;
        }

        // The full URL, including the page parameter, is the cache key, so each page is cached
        // separately.
        final String cacheKey = url;
        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (isLoadMore) {
                    loadingMore = false;
                }
                // Parses first, then stores the raw body under the URL so a later failure of the
                // same request can replay it.
                parseLessons(response.toString(), isRefresh, isLoadMore);
                CacheUtil.saveCacheInfo(MinePriLessonActivity.this, cacheKey, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isLoadMore) {
                    loadingMore = false;
                }
                Toast.makeText(MinePriLessonActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
                // A cached body for the same URL is parsed as though it had just arrived; with no
                // cache only the toast is shown. Message 12 then stops the spinner in either case.
                String result = CacheUtil.readCacheInfo(MinePriLessonActivity.this, cacheKey);
                if (!TextUtils.isEmpty(result))
                    parseLessons(result, isRefresh, isLoadMore);

                lessonHandler.sendEmptyMessage(12);
            }
        });

        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(this);
        request.setTag("MinePriLessonActivity");
        requestQueue.add(request);
    }

    /**
     * Takes one of three paths. A refresh with an existing adapter swaps in the new list. A
     * load-more appends rows to the footer and stops its animation, returning before the spinner
     * message. Anything else builds a new adapter with its listeners and scroll listener. For
     * example, the first load from onCreate passes false and false, so it takes the last path.
     */
    private void parseLessons(String json, boolean isRefresh, boolean isLoadMore) {
        PrivLessonInfo lessonInfo = new com.google.gson.Gson().fromJson(json, PrivLessonInfo.class);

        nextUrl = lessonInfo.url;
        // Empty or null nextUrl means the server sent no further page.
        noMoreData = TextUtils.isEmpty(nextUrl);
        List<PrivLessonInfo.Data> dataList = lessonInfo.data;
        if (isRefresh && adapter != null) {
            lessons = dataList;
            if (lessons.size() <= 0) {
                llEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }

            // Tells the adapter whether everything is loaded before it redraws.
            adapter.isGetAllDataOver(noMoreData);
            adapter.updateList(lessons);

        } else {
            if (isLoadMore) {/*加载更多*/
                adapter.isGetAllDataOver(noMoreData);
                adapter.addFooterList(dataList);
                adapter.stopFooterAnim();
                return;
            }

            lessons = dataList;
            if (lessons.size() <= 0) {
                llEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }

            // This path runs on the first load, and also on a refresh that happens before any
            // adapter exists.
            LessonItemListener itemListener = new LessonItemListener();
            adapter = new RvPrivLessonListAdapter(this, lessons);
            adapter.isGetAllDataOver(noMoreData);
            adapter.setOnItemClickListener(itemListener);
            adapter.setOnLessonDialog(new LessonDescListener());
            rvView.setAdapter(adapter);

            rvView.addOnScrollListener(new LessonScrollListener());
        }

        // Stops the spinner started in loadLessons; the load-more path returns before reaching
        // this line.
        lessonHandler.sendEmptyMessage(12);
    }

    /**
     * Receives adapter positions, which index lessons directly.
     */
    private class LessonItemListener implements FooterItemEventListener {

        @Override
        public void onItemClick(View v, int p) {
            openLesson(p);
        }

        /**
         * Long press books a lesson. Users without a bound phone (flag false or absent) get
         * BindPhoneDialog instead. IsOrder "0" sends the booking; any other value shows the
         * view_message_two toast.
         */
        @Override
        public void onItemLongPress(View v, int p, boolean isFootviewClicked) {
            boolean userHavePhone = SPUtil.getBoolean(MinePriLessonActivity.this, "user_have_phone");

            if (!userHavePhone) {  //没有绑定手机号
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                BindPhoneDialog phoneDialog = BindPhoneDialog.newInstance();
                transaction.add(phoneDialog, "dialog_bind");
                transaction.commit();
                return;
            }

            PrivLessonInfo.Data data = lessons.get(p);
            // IsOrder must be non-null here, since equals is called on it.
            if (data.IsOrder.equals("0")) {
                orderLesson(data.PLID, p);
            } else {
                Utils.showSimpleToast(MinePriLessonActivity.this, R.layout.view_message_two);
            }
        }

        @Override
        public void onPositionSelected(int p) {
            openLesson(p);
        }

        /**
         * Passes the row's UserType and TeaID to Utils.startTaActivity.
         */
        @Override
        public void onPositionChanged(int p) {
            PrivLessonInfo.Data data = lessons.get(p);
            String userType = data.UserType;
            String teaId = data.TeaID;
            Utils.startTaActivity(MinePriLessonActivity.this, userType, teaId);
        }

        /**
         * Routes through message 14 so the nextUrl check in LessonHandler applies to footer taps
         * as well.
         */
        @Override
        public void onFooterClick() {
            lessonHandler.sendEmptyMessage(14);
        }
    }

    /**
     * openLesson sets clickedPosition just before calling this, and PassCheckListener uses it when
     * the dialog reports back.
     */
    private void showPasswordDialog(PrivLessonInfo.Data data) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        LessonPasswordDialog passwordDialog = LessonPasswordDialog.newInstance(data);
        passwordDialog.setToggleListener(new PassCheckListener());

        transaction.add(passwordDialog, "dialog_pass");
        transaction.commit();
    }

    /**
     * 预约
     *
     * @param plid : int
     * @param pos :  int
     */
    private void orderLesson(int plid, final int pos) {
        // The row object is captured so the success callback can set its IsOrder to "1" and redraw
        // only that position; any response body counts as success.
        final PrivLessonInfo.Data data = lessons.get(pos);
        String orderUrl = "https://api.example/cctv/PrivateLesson/AddPLOrderRecord?" +
                "UserID=" + SPUtil.getString(this, "user_name")
                + "&PLID=" + plid;
        StringRequest request = new StringRequest(orderUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.showSimpleToast(MinePriLessonActivity.this, R.layout.view_message);

                data.IsOrder = "1";/*预约成功后更新UI*/
                adapter.refreshSingleItem(pos);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showToast(MinePriLessonActivity.this, "网络繁忙，请稍候再试。");
            }
        });

        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    /**
     * Records the position first, so the password callback can find the row again.
     */
    private void openLesson(int pos) {
        clickedPosition = pos;
        PrivLessonInfo.Data data = lessons.get(pos);

        String teacherName = data.TeaID;

        Intent intent;
        // A lesson whose TeaID equals the current user's name is the user's own, and it opens the
        // live hall with no further checks.
        if (teacherName.equals(userName)) {  //老师
            intent = new Intent(MinePriLessonActivity.this,
                    LiveHallWebActivity.class);
            intent.putExtra("data", data);
            startActivity(intent);
            return;
        }

        int payState = data.IsPay;
        // For IsPay 0, a lesson with no password opens directly. Otherwise the password saved
        // under userName + PLID + "pad_lesson" must match LessonPwd; for example, user abc and
        // PLID 12 read the key abc12pad_lesson.
        if (payState == 0) {

            String lessonPass = SPUtil
                    .getString(MinePriLessonActivity.this, userName + data.PLID + "pad_lesson");

            String lessonPwd = data.LessonPwd;
            if (TextUtils.isEmpty(lessonPwd)) {/*无课程密码*/

                intent = new Intent(MinePriLessonActivity.this,
                        LiveHallWebActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
                return;
            }

            // A missing or different saved password opens the dialog instead of the lesson.
            if (TextUtils.isEmpty(lessonPass) || !lessonPass.equals(lessonPwd)) {
                showPasswordDialog(data);
                return;
            }

            intent = new Intent(MinePriLessonActivity.this,
                    LiveHallWebActivity.class);
            intent.putExtra("data", data);
            startActivity(intent);

        } else {

            intent = new Intent();
            intent.putExtra("data", data);

            // For any nonzero IsPay, PurID "0" together with WingPurID 0 leads to the detail
            // screen; any other purchase state opens the live hall.
            if (data.PurID.equals("0") && data.WingPurID == 0) {  //没有购买过时
                intent.setClass(MinePriLessonActivity.this,
                        LivePriLessonDetailActivity.class);
            } else {
                intent.setClass(MinePriLessonActivity.this,
                        LiveHallWebActivity.class);
            }

            startActivity(intent);
        }
    }

    /**
     * Only the recommend link sets result code 20 before finishing; the back icon finishes without
     * setting a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_lesson_recommend:
                setResult(20);
                // 继续执行 finish()
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * ButterKnife.bind must come before initViews, which uses the bound views. The first load
     * passes neither refresh nor load-more, so parseLessons builds the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pri_lesson);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        initViews();
        loadLessons(false, false);
    }

    /**
     * Passes the row's six description fields as an array in the order listed, together with false
     * and the row itself.
     */
    private class LessonDescListener implements RvPrivLessonListAdapter.OnLessonDialog {

        @Override
        public void onDialog(int pos) {

            PrivLessonInfo.Data data = lessons.get(pos);

            String[] lessonInfo = {
                    data.UserImage,/*老师图像地址*/
                    data.Title,/*简介标题*/
                    data.LessonIntro,/*简介*/
                    data.TeachingHours,/*教学时数*/
                    data.UserDesc,/*老师标题*/
                    data.UserIntro/*老师简介*/
            };
            FragmentManager fm = getSupportFragmentManager();
            LessonDesDialogFragment desDialogFragment = LessonDesDialogFragment
                    .newInstance(lessonInfo, false, data);
            desDialogFragment.show(fm, "dg_leeson_desc");
        }
    }

    /**
     * Only a false value redraws the clicked row and opens LiveHallWebActivity for it; true does
     * nothing here.
     */
    private class PassCheckListener implements ToggleListener {

        @Override
        public void onClickListener(boolean v) {
            if (!v) {
                adapter.refreshSingleItem(clickedPosition);
                PrivLessonInfo.Data data = lessons.get(clickedPosition);
                Intent intent = new Intent(MinePriLessonActivity.this,
                        LiveHallWebActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        }
    }

    //刷新
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        /**
         * Pull-to-refresh reloads page 1 with isRefresh true, which replaces the list inside the
         * existing adapter.
         */
        @Override
        public void onRefresh() {
            loadLessons(true, false);
        }
    }

    /**
     * Requests the next page once scrolling stops, more data exists, and the last completely
     * visible position equals getItemCount() - 1. For example, with 21 items, position 20 must be
     * fully visible. loadingMore prevents duplicate requests.
     */
    private class LessonScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvView
                        .getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int itemCount = adapter.getItemCount();

                if (lastVisibleItemPosition == itemCount - 1) {//滚动到最底部
                    // 底部加载更多
                    lessonHandler.sendEmptyMessage(14);
                }
            }
        }
    }
}
