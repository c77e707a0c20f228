/*
 * Shows a live lesson's header (teacher name and portrait), a paged list of lesson reviews and a
 * follow button for the teacher. The lesson arrives as a serializable argument read in onCreate.
 * onActivityCreated then sets up the views, requests the first review page and queries the follow
 * state. The first review response builds the adapter, so paging and footer calls depend on that
 * response having arrived. Scrolling to the last item or tapping the footer posts message 14,
 * which fetches the server-supplied next-page URL, and onDestroyView cancels the review and
 * follow-check requests by their shared tag.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.LiveReviewinfoActivity;
import com.altetro.wealth.adapter.RvLiveIntrodAdapter;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.bean.ToReviewInfo;
import com.altetro.wealth.listener.AppBarStateListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * 课程简介
 */
public class LiveintrodFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to null every bound view
     * field.
     */
    Unbinder unbinder;

    @BindView(R.id.tv_live_name)
    TextView tvLiveName;//科目名称
    @BindView(R.id.iv_teach_head)
    ImageView ivTeachHead;//老师头像
    @BindView(R.id.tv_teach_name)
    TextView tvTeachName;//老师姓名
    @BindView(R.id.appbarly_ar)
    AppBarLayout appbarlyAr;
    @BindView(R.id.tv_ar_empty)
    TextView tvArEmpty;
    @BindView(R.id.rv_live)
    RecyclerView rvLive;
    @BindView(R.id.iv_foll)
    ImageView ivFoll;

    /**
     * Lesson passed in through newInstance: PLID keys the review request, TeaID the follow
     * requests, and TrueName and UserImage fill the header.
     */
    private PrivLessonInfo.Data lesson;
    /**
     * Replaced by the first-page response; openReview reads items from it by the clicked position.
     */
    private List<ToReviewInfo.Data> reviewList = new ArrayList<>();
    private RvLiveIntrodAdapter adapter;
    private String userName;
    /**
     * True when the last parsed response had no next URL; the scroll listener then stops asking
     * for more pages.
     */
    private boolean allDataOver;
    /**
     * Stops load-more requests from overlapping: it is set before a next-page request and cleared
     * on its response, its error or view teardown.
     */
    private boolean loadingMore;
    /**
     * Next-page URL taken from the last response; empty or null means there are no further pages.
     */
    private String nextUrl;
    private WeakHandler handler;
    /**
     * Created in initViews on the main thread, so load-more requests from the scroll listener and
     * footer pass through its queue; message 14 is the only case it handles.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<LiveintrodFragment> fragmentRef;
        private LiveintrodFragment fragment;

        public WeakHandler(LiveintrodFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 14:
                    // An empty next URL means the last page was reached, so a toast is shown
                    // instead of sending a request.
                    if (!TextUtils.isEmpty(fragment.nextUrl)) {
                        // The arguments false and true select the load-more path, which requests
                        // nextUrl and appends the result to the adapter.
                        fragment.loadReviews(false,true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
            }
        }
    }

    /**
     * Stores the lesson in the arguments Bundle under "data", the key onCreate reads back.
     */
    public static LiveintrodFragment newInstance(PrivLessonInfo.Data lessonData) {
        Bundle args = new Bundle();
        args.putSerializable("data", lessonData);
        LiveintrodFragment fragment = new LiveintrodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lesson = (PrivLessonInfo.Data) getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_introd, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first because it sets userName and the handler, which the two
        // requests and their callbacks use.
        initViews();
        loadReviews(false,false);
        checkFollowStatus();
    }

    @Override
    public void onResume() {
        // The is_change flag is written by toggleFollow after a successful change and is not
        // cleared here, so once it is set every resume queries the follow state again.
        super.onResume();
        //如果关注状态改变了
        if (SPUtil.getBoolean(getActivity(), "is_change", false))
            checkFollowStatus();
    }

    //初始化
    private void initViews() {
        handler=new WeakHandler(this);
        userName = SPUtil.getString(getActivity(), "user_name", "");
        SPUtil.getInt(getActivity(), "user_role");

        LinearLayoutManager reviewManager=new LinearLayoutManager(getActivity());
        rvLive.setHasFixedSize(true);
        rvLive.setLayoutManager(reviewManager);
        rvLive.setFocusable(false);

        DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
        ImageLoadCacheUtil.displayPicture(lesson.UserImage, ivTeachHead, options);
        tvLiveName.setText(lesson.TrueName + "直播");
        tvTeachName.setText("直播：" + lesson.TrueName);
        appbarlyAr.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, ExpandState state) {
                //根据appbarlayout的状态改变recyclerview的滚动状态
                if (state == ExpandState.EXPANDED) {
                    rvLive.setEnabled(true);
                } else {
                    rvLive.setEnabled(false);
                }
            }
        });
        // The follow button is hidden when the stored user name equals the lesson's teacher ID.
        if (lesson.TeaID.equals(userName)) {
            ivFoll.setVisibility(View.GONE);
        } else {
            ivFoll.setVisibility(View.VISIBLE);
        }
        ivFoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int isFollow;//0表示未关注 1已关注
                // The selected state mirrors the server's follow state, as set by
                // checkFollowStatus and by successful toggles; a selected button sends an unfollow
                // request.
                if (ivFoll.isSelected()) {
                    isFollow = 1;
                } else {
                    isFollow = 0;
                }
                toggleFollow(isFollow);//关注或取消关注
            }
        });
    }

    //判断是否已关注
    private void checkFollowStatus() {
        String checkFollUrl = "https://api.example/cctv/AppInterface/ExistsAttention?UserID=" + userName + "&AttentionUserID=" + lesson.TeaID;
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        StringRequest rq = new StringRequest(checkFollUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A body of "0" means not following; any other body marks the button selected, and
                // errors leave it unchanged.
                if (s.equals("0"))
                    ivFoll.setSelected(false);
                else
                    ivFoll.setSelected(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        // The shared tag lets onDestroyView cancel this request along with the review requests.
        rq.setTag("LiveIntrodFragment");
        queue.add(rq);
    }

    //加载课程回顾
    private void loadReviews(boolean isPull,boolean isPullUp) {
        String url;
        if (isPullUp) {
            // Drops a second load-more while one is pending, for example a footer tap during a
            // load started by scrolling.
            if (loadingMore) return;
            loadingMore = true;
            // The adapter exists only after the initial response has been handled, so load-more
            // relies on that order.
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            // Initial loads always ask for page 1; later pages come only from the server's
            // nextUrl.
            url = "https://api.example/cctv/PrivateLesson/GetPrivLessonRevi?PLID=" + lesson.PLID + "&pagenum=1";
        }
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        Request<JSONObject> requestRevi = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Cleared before parsing so the next page can be requested as soon as this one is
                // shown.
                if (isPullUp) loadingMore = false;
                handleReviewResponse(jsonObject.toString(),isPull,isPullUp);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                // Only load-more has a guard and footer animation to reset; a failed initial load
                // leaves the adapter unset.
                if (isPullUp) {
                    loadingMore = false;
                    adapter.stopFooterAnim();
                }
            }
        });
        requestRevi.setTag("LiveIntrodFragment");
        queue.add(requestRevi);
    }

    //解析课程回顾
    private void handleReviewResponse(String res, boolean isPullDown, boolean isPullUp) {
        // Gson maps the body onto ToReviewInfo: url carries the next-page link and data the items
        // of this page.
        ToReviewInfo reviewInfo = new Gson().fromJson(res, ToReviewInfo.class);
        nextUrl = reviewInfo.url;
        // For example, a response with an empty url sets allDataOver to true, the adapter is told
        // all data is loaded, and the scroll listener stops posting requests.
        allDataOver = TextUtils.isEmpty(nextUrl);
        List<ToReviewInfo.Data> data = reviewInfo.data;
        // Pull-down replaces the list and shows either the empty-state text or the list.
        if (isPullDown) {
            reviewList = data;
            if (reviewList.size() <= 0) {
                tvArEmpty.setVisibility(View.VISIBLE);
                rvLive.setVisibility(View.GONE);
            } else {
                tvArEmpty.setVisibility(View.GONE);
                rvLive.setVisibility(View.VISIBLE);
            }
            adapter.updateList(reviewList);
            adapter.isGetAllDataOver(allDataOver);
        } else if (isPullUp) {
            // Recomputes the same value as allDataOver for the appended page.
            boolean dataOver = TextUtils.isEmpty(nextUrl);
            adapter.isGetAllDataOver(dataOver);
            adapter.addFooterList(data);
            adapter.stopFooterAnim();
            // Returns before the handler message that the other branches send.
            return;
        } else {//界面初始化请求
            reviewList = data;
            // Only the initial response creates the adapter and attaches the scroll, footer and
            // item listeners, so this branch runs once per created view.
            adapter = new RvLiveIntrodAdapter(getActivity(), reviewList);
            if (reviewList.size() <= 0) {
                tvArEmpty.setVisibility(View.VISIBLE);
                rvLive.setVisibility(View.GONE);
            } else {
                tvArEmpty.setVisibility(View.GONE);
                rvLive.setVisibility(View.VISIBLE);
            }
            LiveintrodFragment.ScrollListener scrollListener = new LiveintrodFragment.ScrollListener();
            adapter.isGetAllDataOver(allDataOver);
            rvLive.addOnScrollListener(scrollListener);
            adapter.setOnRvonFooterClick(new LiveintrodFragment.FooterClickListener());
            adapter.setOnRvonItemClick(new LiveintrodFragment.ItemClickListener());
            rvLive.setAdapter(adapter);
        }
        handler.sendEmptyMessage(2);
    }

    //打开课程回顾
    private void openReview(int position) {
        // Passes the chosen review to LiveReviewinfoActivity and then finishes the host activity.
        ToReviewInfo.Data reviewData = reviewList.get(position);
        Intent intent = new Intent(getActivity(), LiveReviewinfoActivity.class);
        intent.putExtra("data", reviewData);
        startActivity(intent);
        getActivity().finish();
    }

    //关注或取消关注
    private void toggleFollow(int isFollow) {
        String follUrl = "https://api.example/cctv/AppInterface/addAttentions?UserID=" + userName + "&AttentionUserID=" + lesson.TeaID;
        String url;
        // isFollow 1 means the teacher is followed now, so the delete URL is used; otherwise the
        // add URL.
        if (isFollow==1)
            url = "https://api.example/cctv/AppInterface/DelAttentions?UserID=" + userName + "&AttentionUserID=" + lesson.TeaID;
        else
            url = follUrl;
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // unbind nulls ivFoll, and this request carries no tag, so a response arriving
                // after the view is destroyed is ignored here.
                if (ivFoll == null) return;
                ivFoll.setClickable(true);
                if (isFollow == 0) {
                    // The server answers "1" on success; only then does the button flip and
                    // is_change get set for onResume to read.
                    if (s.equals("1")) {
                        ivFoll.setSelected(true);
                        Utils.showCenterToast(getActivity(), "关注成功！");
                        SPUtil.put(getActivity(), "is_change", Boolean.TRUE);
                    } else
                        Utils.showCenterToast(getActivity(), "关注失败！");
                } else {
                    if (s.equals("1")) {
                        ivFoll.setSelected(false);
                        Utils.showCenterToast(getActivity(), "取消关注成功！");
                        SPUtil.put(getActivity(), "is_change", Boolean.TRUE);
                    } else
                        Utils.showCenterToast(getActivity(), "取消关注失败！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Same view check as the success path, then a network-failure toast.
                if (ivFoll == null) return;
                ivFoll.setClickable(true);
                Utils.showTopToast(getActivity(), "网络加载失败！");
            }
        });
        queue.add(request);
    }

    //滑动监听
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loading is checked only after scrolling stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {//末尾新状态是空闲时
                // Once every page has been loaded, scrolling never triggers another request.
                if (allDataOver) return;
                LinearLayoutManager manager = (LinearLayoutManager) rvLive.getLayoutManager();
                int lastVisiblePosition = manager.findLastCompletelyVisibleItemPosition();
                // For example, with getItemCount() of 11, message 14 is posted only when position
                // 10 is completely visible.
                if (lastVisiblePosition == adapter.getItemCount() - 1) {//此时最后一条加载完全显示
                    handler.sendEmptyMessage(14);
                }
            }
        }
    }

    /**
     * A footer tap takes the same handler path as reaching the end by scrolling, so the
     * loadingMore guard covers both.
     */
    private class FooterClickListener implements RvLiveIntrodAdapter.onRvonFooterClick {
        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(14);
        }
    }

    private class ItemClickListener implements RvLiveIntrodAdapter.onRvonItemClick {
        @Override
        public void onClick(int position) {
            openReview(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the tagged requests so their callbacks don't touch views that unbind is about to
        // null; loadingMore is reset so a new view can page again.
        VolleyQueueHolder.cancelAll("LiveIntrodFragment");
        loadingMore = false;
        unbinder.unbind();
    }
}
