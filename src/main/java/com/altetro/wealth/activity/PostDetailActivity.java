/*
 * Shows one discussion post with its replies and lets the reader like, collect, share, reply to,
 * edit or delete it. Creation reads the post id from the launching intent and user state from
 * shared preferences. It then fires independent Volley requests for the post body, the first reply
 * page, the collection state and, when logged in, a read record. Text responses for the post and
 * replies are cached by URL, and a failed request falls back to the cached copy for that same URL.
 * Reply pages chain through the next-page URL the server returns, and edit and reply screens
 * report back through onActivityResult, which reloads the affected part.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyReplyPostCountAdapter;
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.PostDetail;
import com.altetro.wealth.bean.ReplyCount;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.listener.TriggerCallback;
import com.altetro.wealth.dialog.NickNameDialog;
import com.altetro.wealth.dialog.ImageDialogFragment;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.ShareUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DividerSimple;
import com.altetro.wealth.view.GoodView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the click listener for every bound control itself; bindClickListeners must run after
 * ButterKnife.bind so the fields it touches are non-null.
 */
@Deprecated
public class PostDetailActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_delete_post) ImageView ivDeletePost;
    @BindView(R.id.iv_edit_post) ImageView ivEditPost;
    @BindView(R.id.iv_head) ImageView ivHead;
    @BindView(R.id.swLayout_dis) SwipeRefreshLayout swLayoutDis;
    @BindView(R.id.ll_layout) LinearLayout llLayout;
    @BindView(R.id.rvPost) RecyclerView rvPost;
    @BindView(R.id.iv_f_left) ImageView ivFLeft;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_name_post) TextView tvNamePost;
    @BindView(R.id.tv_date_post) TextView tvDatePost;
    @BindView(R.id.tv_title_post) TextView tvTitlePost;
    @BindView(R.id.tv_content_post) TextView tvContentPost;
    @BindView(R.id.tv_zan_post) TextView tvZanPost;
    @BindView(R.id.tv_comment_post) TextView tvCommentPost;
    @BindView(R.id.tv_share_post) TextView tvSharePost;
    @BindView(R.id.tv_collect_post) TextView tvCollectPost;
    @BindView(R.id.relat_entity) RelativeLayout relatEntity;
    @BindView(R.id.iv_post) ImageView ivPost;
    @BindView(R.id.ed_post) TextView edPost;//回复文本框

    /**
     * postId is -1 when the launching intent has no postid extra; userType and userName come from
     * preferences and together decide whether the edit/delete bar is shown.
     */
    private int userType, zanPosition, postId;
    /**
     * loggedIn is read once in initViews and never refreshed here, so a login made elsewhere takes
     * effect only when this screen is recreated. loadingMore guards the next-page request so a
     * second footer tap or message 14 during a load is ignored.
     */
    private boolean loggedIn, loadingMore;
    /**
     * Replaced by the url field of every parsed reply page; an empty value means no further page
     * exists.
     */
    private String userName, nextPageUrl;
    /**
     * Holds only the most recent reply request so onDestroy can cancel it; earlier reply requests
     * are not tracked.
     */
    private JsonObjectRequest detailRequest;
    private UiHandler messageHandler;
    private PostDetail postDetail;
    private RequestQueue requestQueue;
    private MyReplyPostCountAdapter replyAdapter;
    /**
     * The list whose positions ReplyItemListener indexes into; it is replaced, not merged, on
     * first load and on refresh.
     */
    private List<ReplyCount.Data> replies = new ArrayList<>();
    /**
     * Parallel lists built in initViews: the face code at index i in faceCodes maps to the asset
     * file name at the same index in faceFiles.
     */
    List<String> faceFiles, faceCodes;

    /**
     * Runs UI work posted by message code: 2 ends the pull-to-refresh spinner and 14 requests the
     * next reply page if one exists. onDestroy clears its queue so no queued message runs
     * afterwards.
     */
    private static class UiHandler extends Handler {

        private WeakReference<PostDetailActivity> activityRef;
        private PostDetailActivity activity;

        public  UiHandler(PostDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 2:
                    activity.swLayoutDis.setRefreshing(false);
                    break;
                case 14:
                    // Same rule as the footer click: an empty next-page URL means the last page
                    // was already shown.
                    if (!TextUtils.isEmpty(activity.nextPageUrl)) {
                        activity.loadReplies(false, true);
                    } else
                        Utils.showToast(activity, "没有更多数据了");
                    break;
            }
        }
    }

    /**
     * Passed to Utils.deleteNews, which decides when onAction runs; the delete request treats only
     * the exact response text 1 as success, and any other text or a network error shows the same
     * busy toast.
     */
    private class DeletePostListener implements TriggerCallback {

        @Override
        public void onAction()
        {
            //删除帖子
            String url = "https://api.example/cctv/AppPost/DeletePost?PostID=" + postId;
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response.equals("1")) {
                        Utils.showToast(PostDetailActivity.this, "删除成功！");
                        // Result 58 tells the launching screen the post changed or is gone, the
                        // same code a successful edit sets in onActivityResult.
                        setResult(58);
                        finish();
                    } else {
                        Utils.showToast(PostDetailActivity.this, "网络繁忙，请稍后再试。");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.showToast(PostDetailActivity.this, "网络繁忙，请稍后再试。");
                }
            });
            VolleyQueueHolder.getRequestQueue(PostDetailActivity.this).add(stringRequest);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postdetail);
        Utils.setStatusBar(this);
        // Binding must precede initViews, which configures the bound views.
        ButterKnife.bind(this);
        // Sets postId, userName, the request queue and the handler that every request below relies
        // on, so it has to come first.
        initViews();
        loadPost();
        // First reply page, not a refresh: on this path showReplies builds the adapter.
        loadReplies(false, false);
        bindClickListeners();
        checkCollection();
        // The read record is sent only for logged-in users, and its response is ignored.
        if (loggedIn) recordRead();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending spinner and paging messages so none touch views after destruction.
        messageHandler.removeCallbacksAndMessages(null);
        // Only the latest reply request is cancelled here.
        if (detailRequest != null) detailRequest.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels by tag; among the requests built in this class only loadPost and checkCollection
        // set this tag.
        VolleyQueueHolder.cancelAll("PostDetailActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 22 is the edit screen and result 55 means it saved; setting 58 passes the change
        // on to this screen's caller, then the post is reloaded to show the edit.
        if (requestCode == 22 && resultCode == 55) {
            Toast.makeText(PostDetailActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
            setResult(58);
            loadPost();
        }
        if (requestCode == 32 && resultCode == 32) {          //发布回复成功
            // A refresh rather than a first load, so the existing adapter receives the new list.
            loadReplies(true, false);           //刷新帖子回复
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //左上角返回上一级
            case R.id.iv_f_left:
                finish();
                break;
            /*
             *点击头像，跳转个人主页
             */
            case R.id.iv_head:
                // The post loads asynchronously and stays null if it was deleted or never loaded,
                // so taps before then are ignored.
                if (postDetail == null) return;
                Utils.startTaActivity(PostDetailActivity.this, String.valueOf(postDetail.UserType),
                        postDetail.UserID);
                break;
            case R.id.iv_post: //点击查看大图
                if (postDetail == null) return;
                ImageDialogFragment idf = ImageDialogFragment.newInstance(postDetail.PostImg);
                idf.show(getSupportFragmentManager(), "dialog_vs_iv");
                break;
            //喜欢
            case R.id.tv_zan_post:
                if (loggedIn) {
                    // The selected state mirrors whether this user liked the post; showPost sets
                    // it from IsClick and each like response flips it.
                    if(tvZanPost.isSelected()) {
                        removeZan();
                    }
                    else {
                        addZan();
                    }
                } else {
                    Utils.showLoginSnackBar(PostDetailActivity.this);
                }
                break;
            //留言
            case R.id.tv_comment_post:
            case R.id.ed_post:
                if (loggedIn) {
                    // A reply needs a display name: with none stored under the key ture_name the
                    // nickname dialog opens instead of the reply screen.
                    if (TextUtils.isEmpty(SPUtil.getString(PostDetailActivity.this, "ture_name", ""))) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        NickNameDialog nickNameDialog = NickNameDialog.newInstance();
                        ft.add(nickNameDialog, "nick");
                        // Allowing state loss avoids an exception if the click lands after the
                        // activity has saved its state.
                        ft.commitAllowingStateLoss();
                    } else {
                        Intent intent = new Intent(PostDetailActivity.this, PostReplyActivity.class);
                        intent.putExtra("postid", postId);
                        // Request code 32 is matched in onActivityResult, which refreshes replies
                        // when the reply screen returns 32.
                        startActivityForResult(intent, 32);
                    }
                } else {
                    Utils.showLoginSnackBar(PostDetailActivity.this);
                }
                break;
            //分享
            case R.id.tv_share_post:
                if (postDetail == null) return;
                String url = "https://api.example/cctv/Share/CirClePost?postID=" + postId;
                // Shares the post title and raw content text together with a link built from
                // postId.
                ShareUtil.showShare(PostDetailActivity.this, postDetail.PostTitle, postDetail.PostContent, url);
                break;
            //收藏
            case R.id.tv_collect_post:
                if (loggedIn) {
                    // Stays disabled until the request answers in either callback, so rapid taps
                    // cannot send overlapping add and remove calls.
                    tvCollectPost.setClickable(false);
                    GoodView goodView = new GoodView(PostDetailActivity.this);
                    // The floating text appears at once, before the server replies; the selected
                    // state changes only when the server answers 1.
                    if (tvCollectPost.isSelected()) {
                        removeCollection();
                        goodView.setTextInfo("取消收藏", Color.parseColor("#d52222"), 15);
                    } else {
                        addCollection();
                        goodView.setTextInfo("收藏成功", Color.parseColor("#d52222"), 15);
                    }
                    goodView.show(tvCollectPost);
                } else {
                    Utils.showLoginSnackBar(PostDetailActivity.this);
                }
                break;
            //修改文章
            case R.id.iv_edit_post:
                if (postDetail == null) return;
                Intent editIntent = new Intent(PostDetailActivity.this, PostAddActivity.class);
                editIntent.putExtra("postid", postId);
                editIntent.putExtra("title", postDetail.PostTitle);
                editIntent.putExtra("contents", postDetail.PostContent);
                editIntent.putExtra("image", postDetail.PostImg);
                editIntent.putExtra("what", "edit_answer");
                // The edit screen reports success as result 55 under request code 22.
                startActivityForResult(editIntent, 22);
                break;
            case R.id.iv_delete_post:
                // Deletion checks login here, not ownership; the delete button itself is visible
                // only on the owner's post, as set in showPost.
                if (loggedIn) {
                    //删除文章
                    Utils.deleteNews(PostDetailActivity.this, new DeletePostListener());
                } else {
                    Utils.showLoginSnackBar(PostDetailActivity.this);
                    return;
                }
                break;
            default:
                break;
        }
    }

    //添加点赞
    private void addZan() {
        // Any successful response counts as liked: the returned text becomes the displayed like
        // count and the button turns selected.
        String url = "https://api.example/cctv/AppInterface/addClickLike?UserID=" + userName + "&ContentID=" + postId + "&ContentType=0";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Marks in preferences that a like state changed; nothing in this class clears the
                // flag.
                SPUtil.put(PostDetailActivity.this, "is_change_zan", true);
                ScaleAnimation animation = Utils.createScaleAnim();
                tvZanPost.startAnimation(animation);
                tvZanPost.setSelected(true);
                tvZanPost.setText(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(PostDetailActivity.this, "网络请求失败！");
            }
        });
        VolleyQueueHolder.getRequestQueue(PostDetailActivity.this).add(stringRequest);
    }

    //添加收藏
    private void addCollection() {
        String url = "https://api.example/cctv/AppInterface/AddCollection?UserID=" + userName + "&ContentID=" + postId + "&Type=0";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only the exact text 1 marks the post collected; other text leaves the state
                // unchanged and shows a failure toast.
                if (response.equals("1")) {
                    tvCollectPost.setSelected(true);
                } else {
                    Utils.showTopToast(PostDetailActivity.this, "请求失败，请稍后再试！");
                }
                tvCollectPost.setClickable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(PostDetailActivity.this, "网络连接失败！");
                tvCollectPost.setClickable(true);
            }
        });
        VolleyQueueHolder.getRequestQueue(PostDetailActivity.this).add(stringRequest);
    }

    //取消点赞
    private void removeZan() {
        // Mirror of addZan: any successful response unselects the button and its text becomes the
        // new count.
        String url = "https://api.example/cctv/AppInterface/DelClickLike?UserID=" + userName + "&ContentID=" + postId + "&ContentType=0";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SPUtil.put(PostDetailActivity.this, "is_change_zan", true);
                ScaleAnimation animation = Utils.createScaleAnim();
                tvZanPost.startAnimation(animation);
                tvZanPost.setSelected(false);
                tvZanPost.setText(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(PostDetailActivity.this, "连接网络失败");
            }
        });
        VolleyQueueHolder.getRequestQueue(PostDetailActivity.this).add(stringRequest);
    }

    //取消收藏
    private void removeCollection() {
        String url = "https://api.example/cctv/AppInterface/DelCollection?UserID=" + userName + "&ContentID=" + postId + "&Type=0";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only 1 counts as removed; both callbacks re-enable the button that onClick
                // disabled.
                if (response.equals("1")) {
                    tvCollectPost.setSelected(false);
                } else {
                    Utils.showTopToast(PostDetailActivity.this, "请求失败，请稍后再试！");
                }
                tvCollectPost.setClickable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(PostDetailActivity.this, "网络连接失败！");
                tvCollectPost.setClickable(true);
            }
        });
        VolleyQueueHolder.getRequestQueue(PostDetailActivity.this).add(stringRequest);
    }

    //在内容中插入表情
    private SpannableStringBuilder buildContentSpans() {
        String str = postDetail.PostContent.trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        int index = 0;
        while (index != -1) {
            index = str.indexOf("[", index);
            if (index == -1) break;
            // With no closing bracket the lookup uses the whole string, and the advance step below
            // jumps to the end, ending the loop.
            String faceName = str;
            int end = str.indexOf("]", index);
            if (end != -1) {
                faceName = str.substring(index + 1, end);
            }
            // Unknown codes stay plain text; the scan still skips past their closing bracket.
            int resIndex = faceCodes.indexOf(faceName);
            if (resIndex != -1) {
                faceName = faceFiles.get(resIndex) + ".png";
                Bitmap bitmap = null;
                try {
                    // Face images come from the face folder of the assets, named by the parallel
                    // file list plus .png.
                    InputStream is = getResources().getAssets().open("face/" + faceName);
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageSpan imageSpan = new ImageSpan(this, bitmap);
                builder.setSpan(imageSpan, index, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Moves past the closing bracket; when none remains indexOf gives -1, so index becomes
            // 0 and is forced to the string length, which makes the next search return -1.
            index = str.indexOf("]", index) + 1;
            if (index <= 0)
                index = str.length();
        }
        return builder;
    }

    //在题目中插入表情
    private SpannableStringBuilder buildTitleSpans() {
        // Same face-code scan as buildContentSpans, applied to the untrimmed title, so span
        // offsets match the title exactly as received.
        String str = postDetail.PostTitle;
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        int index = 0;
        while (index != -1) {
            index = str.indexOf("[", index);
            if (index == -1) break;
            String faceName = str;
            int end = str.indexOf("]", index);
            if (end != -1) {
                faceName = str.substring(index + 1, end);
            }
            int resIndex = faceCodes.indexOf(faceName);
            if (resIndex != -1) {
                faceName = faceFiles.get(resIndex) + ".png";
                Bitmap bitmap = null;
                try {
                    InputStream is = getResources().getAssets().open("face/" + faceName);
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageSpan imageSpan = new ImageSpan(this, bitmap);
                builder.setSpan(imageSpan, index, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index = str.indexOf("]", index) + 1;
            if (index <= 0)
                index = str.length();
        }
        return builder;
    }

    //初始化UI及变量
    private void initViews() {
        // The handler and queue are created before any request, since the response callbacks use
        // both.
        messageHandler = new UiHandler(PostDetailActivity.this);
        requestQueue = VolleyQueueHolder.getRequestQueue(PostDetailActivity.this);
        postId = getIntent().getIntExtra("postid", -1);
        userName = SPUtil.getString(PostDetailActivity.this, "user_name");
        userType = SPUtil.getInt(PostDetailActivity.this, "UserType");
        loggedIn = SPUtil.getBoolean(PostDetailActivity.this, "user_logined", false);
        // Fixed-size lists backed by the arrays; indexOf on faceCodes gives the position to read
        // from faceFiles.
        faceFiles = Arrays.asList(FaceResources.FACE_FILES);
        faceCodes = Arrays.asList(FaceResources.FACE_CODES);
        swLayoutDis.setColorSchemeResources(R.color.blue, R.color.green);
        swLayoutDis.setOnRefreshListener(new RefreshListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(PostDetailActivity.this);
        final DividerSimple dividerSimple = new DividerSimple(PostDetailActivity.this);
        rvPost.addItemDecoration(dividerSimple);
        rvPost.setHasFixedSize(false);
        rvPost.setFocusable(false);
        rvPost.setLayoutManager(layoutManager);
        // The owner's edit/delete bar stays hidden until showPost confirms ownership.
        llLayout.setVisibility(View.GONE);
    }

    //加载帖子
    private void loadPost() {
        // Both the request and its cache entry are keyed by this URL, which includes the user
        // name.
        String url = "https://api.example/cctv/AppPost/GetPost?PostID=" + postId + "&UserID=" + userName;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // reset true lets a deleted-post response show its toast; the raw body is cached
                // afterwards even when it is the deleted marker.
                showPost(response.toString(), true);
                CacheUtil.saveCacheInfo(PostDetailActivity.this, url, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PostDetailActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
                // Offline fallback: the last cached body for this same URL is rendered with reset
                // false, so a cached deleted marker shows no toast.
                String cacheInfo = CacheUtil.readCacheInfo(PostDetailActivity.this, url);
                if (!TextUtils.isEmpty(cacheInfo))
                    showPost(cacheInfo, false);
            }
        });
        stringRequest.setTag("PostDetailActivity");
        requestQueue.add(stringRequest);
    }

    //处理帖子回复（加载）
    private void loadReplies(final boolean refresh, final boolean nextPage) {
        String url;
        if (nextPage) {
            // A page load is already in flight; returning here prevents fetching the same page
            // twice. Both callbacks clear the flag.
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            replyAdapter.startFooterAnim();
            url = nextPageUrl;
        } else {
            // Page 1 always starts from a fixed URL; only later pages use the server-provided one.
            swLayoutDis.setRefreshing(true);
            url = "https://api.example/cctv/AppPost/GetTeaReplyPosts?PostID=" + postId + "&UserID=" + userName + "&pagenum=1";
        }
        // Captured for the callbacks, which cache and read back under the exact URL that was
        // requested.
        final String finalUrl = url;
        detailRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (nextPage) {
                    loadingMore = false;
                }
                showReplies(response.toString(), refresh, nextPage);
                CacheUtil.saveCacheInfo(PostDetailActivity.this, finalUrl, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (nextPage) {
                    loadingMore = false;
                }
                Toast.makeText(PostDetailActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
                String cacheInfo = CacheUtil.readCacheInfo(PostDetailActivity.this, finalUrl);
                if (!TextUtils.isEmpty(cacheInfo))
                    showReplies(cacheInfo, refresh, nextPage);
                // Stops the spinner even when no cache exists; showReplies also sends this message
                // when it renders.
                messageHandler.sendEmptyMessage(2);
            }
        });
        requestQueue.add(detailRequest);
    }


    //为控件设置监听
    private void bindClickListeners() {
        ivFLeft.setOnClickListener(this);
        edPost.setOnClickListener(this);
        ivPost.setOnClickListener(this);
        tvCollectPost.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        tvZanPost.setOnClickListener(this);
        tvSharePost.setOnClickListener(this);
        tvCommentPost.setOnClickListener(this);
        ivDeletePost.setOnClickListener(this);
        ivEditPost.setOnClickListener(this);
    }

    //显示回复列表
    private void showReplies(String response, boolean refresh, boolean nextPage) {
        // The url field carries the next page's address; storing it in nextPageUrl also sets
        // allOver, true when no next page exists.
        ReplyCount replyCount = (new Gson().fromJson(response, ReplyCount.class));
        boolean allOver = TextUtils.isEmpty(nextPageUrl = replyCount.url);
        TextUtils.isEmpty(nextPageUrl);
        final List<ReplyCount.Data> newList = replyCount.data;
        // Refresh reuses the adapter. If a refresh finishes before the first page built an
        // adapter, this test fails and the initial-load branch below builds it.
        if (refresh && replyAdapter != null) {
            replies = newList;
            // Only a post that reported no replies swaps the empty placeholder for the list; a
            // refresh never switches back to the placeholder.
            if (postDetail != null && postDetail.ReplyCount < 1 && newList.size() > 0) {
                relatEntity.setVisibility(View.GONE);
                rvPost.setVisibility(View.VISIBLE);
            }
            // The comment count shows how many items were loaded, not a server total.
            tvCommentPost.setText(replies.size() + "");
            replyAdapter.updateList(replies);
        } else if (nextPage) {
            replyAdapter.isGetAllDataOver(allOver);
            replyAdapter.addFooterList(newList);
            replyAdapter.stopFooterAnim();
            return;
        } else {
            replies = newList;
            if (newList.size() > 0) {
                relatEntity.setVisibility(View.GONE);
                rvPost.setVisibility(View.VISIBLE);
            } else {
                relatEntity.setVisibility(View.VISIBLE);
                rvPost.setVisibility(View.GONE);
            }
            tvCommentPost.setText(replies.size() + "");
            ReplyItemListener replyItemListener = new ReplyItemListener();
            // A fresh adapter is built for each non-refresh, non-paging load, with the current
            // replies and the footer state from allOver.
            replyAdapter = new MyReplyPostCountAdapter(PostDetailActivity.this, replies);
            replyAdapter.setOnRvItemAllListener(replyItemListener);
            replyAdapter.isGetAllDataOver(allOver);
            rvPost.setAdapter(replyAdapter);
            rvPost.setNestedScrollingEnabled(false);
        }
        messageHandler.sendEmptyMessage(2);
    }

    //下拉刷新
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            swLayoutDis.setRefreshing(true);
            loadReplies(true, false);
        }
    }

    /**
     * Positions index into the replies field, which a refresh or initial load replaces.
     */
    private class ReplyItemListener implements FooterItemListener {

        @Override
        public void onPositionSelected(int position) {
            String userType = replies.get(position).UserType; //点回复的头像，跳转个人主页。
            // AuditState 1 marks an approved reply; any other value only shows the pending-review
            // toast.
            if (replies.get(position).AuditState == 1) {
                Utils.startTaActivity(PostDetailActivity.this, userType, replies.get(position).UserID);
            } else {
                Toast.makeText(PostDetailActivity.this, "此回复正在审核中...", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onItemLongPress(View view, int position, boolean refresh) { //点赞
            if (!loggedIn) {
                Utils.showLoginSnackBar(PostDetailActivity.this);
                return;
            }
            zanPosition = position;
            if (replies.get(position).AuditState == 1) {
                replyAdapter.refreshZan(position, refresh);
            } else {
                Toast.makeText(PostDetailActivity.this, "此回复正在审核中...", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPositionChanged(int position) {
        }

        @Override
        public void onFooterClick() {
            // Same next-page rule as handler message 14.
            if (!TextUtils.isEmpty(nextPageUrl))
                loadReplies(false, true);
            else
                Utils.showToast(PostDetailActivity.this, "没有更多数据了");
        }

        @Override
        public void onItemClick(View view, int position) {
        }
    }

    //查询档期帖子是否是收藏
    private void checkCollection() {
        String url = "https://api.example/cctv/AppInterface/ExistsCollection?UserID=" + userName + "&ContentID=" + postId + "&Type=0";
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(PostDetailActivity.this);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The server answers 1 when the post is already collected; any other text shows it
                // uncollected.
                tvCollectPost.setSelected(response.equals("1"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(PostDetailActivity.this, "网络加载失败！");
            }
        });
        stringRequest.setTag("PostDetailActivity");
        queue.add(stringRequest);
    }

    //记录浏览记录
    private void recordRead() {
        // Both callbacks are empty, so a failure is silent and nothing is cached.
        String url = "https://api.example/cctv/AppInterface/ReadRecordByCircle?UserID=" + userName + "&ContentID=" + postId + "&TypeID=0";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyQueueHolder.getRequestQueue(PostDetailActivity.this).add(stringRequest);
    }

    //显示帖子
    private void showPost(String response, boolean reset) {
        // A body starting with {} means the post no longer exists; postDetail keeps its earlier
        // value, so on a first load it stays null and the null-guarded clicks do nothing.
        if(response.startsWith("{}")) {
            if(reset) Utils.showTopToast(this, "此贴已被删除！");
            return;
        }
        postDetail = (new Gson().fromJson(response, PostDetail.class));
        DisplayImageOptions formatOptions = ImageLoadCacheUtil.getPortraitOptions(360);
        ImageLoadCacheUtil.displayPicture(postDetail.UserImage, ivHead, formatOptions);
        // Falls back to the account id when no display name is set.
        if (TextUtils.isEmpty(postDetail.TrueName))
            tvNamePost.setText(postDetail.UserID);
        else
            tvNamePost.setText(postDetail.TrueName);
        tvDatePost.setText(postDetail.RegTime);
        // Both span builders read postDetail, so it must be assigned above first.
        SpannableStringBuilder titleStr = buildTitleSpans();
        tvTitlePost.setText(titleStr);
        SpannableStringBuilder contentStr = buildContentSpans();
        tvContentPost.setText(contentStr);
        if (!TextUtils.isEmpty(postDetail.PostImg)) {
            // The image is laid out using the ImageW and ImageH values from the response.
            ImageLoadCacheUtil.displayFixedPicture(postDetail.PostImg, postDetail.ImageW, postDetail.ImageH, ivPost);
        } else {
            ivPost.setVisibility(View.GONE);
        }
        tvZanPost.setText(String.valueOf(postDetail.ClickCount));
        // IsClick above zero means this user already liked the post, which decides whether the
        // next tap adds or removes the like.
        if (postDetail.IsClick > 0) {
            tvZanPost.setSelected(true);
        } else {
            tvZanPost.setSelected(false);
        }

        //用户类型非0且为本人帖子时显示删除和修改
        if (userType != 0 && userName.equals(postDetail.UserID))
            llLayout.setVisibility(View.VISIBLE);
        else
            llLayout.setVisibility(View.GONE);
        tvTitle.setText("投资笔记");
    }
}
