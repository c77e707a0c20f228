/*
 * Shows one post as a web page loaded by post ID and, separately, fetches the post's data as JSON.
 * That data feeds the top-right menu, the reply button and the public collect, follow, share, edit
 * and delete methods. loadPost runs on create, after a fresh login in onResume, and after a reply
 * or edit returns. It chains the collection and follow status checks only when the user is logged
 * in. Every network call goes through get, which shares one failure toast, and edits and deletes
 * report result 58 to the caller.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.bean.PostDetail;
import com.altetro.wealth.dialog.NickNameDialog;
import com.altetro.wealth.dialog.PostMenuPopup;
import com.altetro.wealth.listener.TriggerCallback;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.ShareUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

/**
 * 帖子详情网页（extra "postid"）。菜单：本人可修改、删除、分享，他人可收藏、分享、关注作者。
 * 修改或删除后以结果码 58 返回
 */
public class PostDetailWebActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Follow state of the post's author for the current user. ExistsAttention sets it, and any
     * reply other than "0" counts as followed; toggleFollow flips it only after a successful
     * reply.
     */
    public boolean followed;
    /**
     * True only when ExistsCollection answers exactly "1". It sets the state handed to the menu
     * popup and decides whether toggleCollect adds or removes.
     */
    private boolean collected;
    /**
     * -1 when the intent has no "postid" extra; that value is still sent to the server unchanged.
     */
    private int postId;
    private String userName;
    /**
     * Cached login flag; onResume compares the old and new values so that it reloads only once,
     * right after a login.
     */
    private boolean loggedIn;
    /**
     * Null until GetPost succeeds; the menu tap does nothing while it is null.
     */
    private PostDetail post;
    private WebView webview;
    private TextView tvMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        Utils.setStatusBar(this);
        postId = getIntent().getIntExtra("postid", -1);
        userName = SPUtil.getString(this, "user_name", "");
        loggedIn = SPUtil.getBoolean(this, "user_logined", false);

        ((TextView) findViewById(R.id.tv_title)).setText("投资笔记");
        tvMenu = findViewById(R.id.tv_web_right);
        tvMenu.setText("更多");
        tvMenu.setOnClickListener(this);
        findViewById(R.id.ivd_left).setOnClickListener(this);
        // The bottom bar keeps only the first button, used for replying; the second is hidden.
        findViewById(R.id.ll_web_bottom).setVisibility(View.VISIBLE);
        TextView tvReply = findViewById(R.id.tv_web_btn_one);
        tvReply.setText("回复");
        tvReply.setOnClickListener(this);
        findViewById(R.id.tv_web_btn_two).setVisibility(View.GONE);

        webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webview.setWebViewClient(new WebViewClient());
        // The page and the JSON fetch in loadPost use the same post ID but are independent, so the
        // page can render even when GetPost fails.
        webview.loadUrl("https://api.example/cctv/Share/CirClePost?postID=" + postId);
        loadPost();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login state is re-read on every return to the foreground. Only a change from logged
        // out to logged in triggers loadPost, so collect and follow status are filled in after a
        // login without a refetch on every resume.
        boolean wasLoggedIn = loggedIn;
        loggedIn = SPUtil.getBoolean(this, "user_logined", false);
        userName = SPUtil.getString(this, "user_name", "");
        if (loggedIn && !wasLoggedIn) loadPost();
    }

    private void loadPost() {
        get("https://api.example/cctv/AppPost/GetPost?PostID=" + postId + "&UserID=" + userName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A body starting with "{}" counts as a deleted post. The code toasts and leaves
                // post unchanged, which is still null on a first load.
                if (response.startsWith("{}")) {
                    Utils.showTopToast(PostDetailWebActivity.this, "此贴已被删除！");
                    return;
                }
                post = new Gson().fromJson(response, PostDetail.class);
                // The status checks need a user ID, so they are skipped when logged out, and
                // collected and followed keep their earlier values (false on a first load).
                if (!loggedIn) return;
                get("https://api.example/cctv/AppInterface/ExistsCollection?UserID=" + userName + "&ContentID=" + postId + "&Type=0", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        collected = response.equals("1");
                    }
                });
                get("https://api.example/cctv/AppInterface/ExistsAttention?UserID=" + userName + "&AttentionUserID=" + post.UserID, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        followed = !response.equals("0");
                    }
                });
            }
        });
    }

    /**
     * Queues a GET StringRequest on the shared Volley queue. Any failure shows the same toast and
     * skips the listener, so the fields the listener would set keep their old values.
     */
    private void get(String url, Response.Listener<String> listener) {
        StringRequest request = new StringRequest(url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(PostDetailWebActivity.this, "网络连接失败！");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_web_right:
                if (post == null) return;
                // Owner needs both a non-zero stored UserType and a match between the logged-in
                // name and the post author. For example, a UserType of 0 gets the visitor menu
                // even on that user's own post.
                boolean owner = SPUtil.getInt(this, "UserType") != 0 && userName.equals(post.UserID);
                new PostMenuPopup(this, owner, collected).showAsDropDown(tvMenu);
                break;
            case R.id.tv_web_btn_one:
                // Reply flow: a logged-out user gets a login prompt. A logged-in user without a
                // stored "ture_name" gets the nickname dialog. Anyone else opens the reply screen
                // with request code 32.
                if (!loggedIn) {
                    Utils.showLoginSnackBar(this);
                } else if (TextUtils.isEmpty(SPUtil.getString(this, "ture_name", ""))) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(NickNameDialog.newInstance(), "nick");
                    // commitAllowingStateLoss lets the dialog be added even after the activity's
                    // state was saved.
                    ft.commitAllowingStateLoss();
                } else {
                    Intent intent = new Intent(this, PostReplyActivity.class);
                    intent.putExtra("postid", postId);
                    startActivityForResult(intent, 32);
                }
                break;
            default:
                // Any other click, the back icon here, closes the screen.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only on two request/result pairs: a reply (32) returning 32, or an edit (22)
        // returning 55. Any other result, such as a cancelled edit, changes nothing.
        if ((requestCode == 32 && resultCode == 32) || (requestCode == 22 && resultCode == 55)) {
            // After an edit the caller gets result 58, the same code a delete sets.
            if (requestCode == 22) setResult(58);
            // Reloads both the page and the JSON, so the menu and the share text reflect the edit
            // or the new reply.
            webview.reload();
            loadPost();
        }
    }

    /**
     * Not called within this class. Login is checked first, so logged-out users only see the login
     * prompt.
     */
    public void toggleCollect() {
        if (!loggedIn) {
            Utils.showLoginSnackBar(this);
            return;
        }
        // Asks the server for the opposite of the current state. collected flips only on a "1"
        // reply, so a failed or rejected request leaves it as it was.
        String action = collected ? "DelCollection" : "AddCollection";
        get("https://api.example/cctv/AppInterface/" + action + "?UserID=" + userName + "&ContentID=" + postId + "&Type=0", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("1")) {
                    collected = !collected;
                    Utils.showTopToast(PostDetailWebActivity.this, collected ? "收藏成功" : "取消收藏");
                } else {
                    Utils.showTopToast(PostDetailWebActivity.this, "请求失败，请稍后再试！");
                }
            }
        });
    }

    /**
     * Same pattern as toggleCollect, with the author taken from post.UserID, which loadPost sets.
     */
    public void toggleFollow() {
        if (!loggedIn) {
            Utils.showLoginSnackBar(this);
            return;
        }
        String action = followed ? "DelAttentions" : "addAttentions";
        get("https://api.example/cctv/AppInterface/" + action + "?UserID=" + userName + "&AttentionUserID=" + post.UserID, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("1")) {
                    followed = !followed;
                    // On success also sets the shared preference flag "is_change" to true.
                    SPUtil.put(PostDetailWebActivity.this, "is_change", true);
                    Utils.showTopToast(PostDetailWebActivity.this, followed ? "关注成功" : "已取消关注");
                } else {
                    Utils.showTopToast(PostDetailWebActivity.this, "请求失败，请稍后再试！");
                }
            }
        });
    }

    public void sharePost() {
        // Shares the post's title and content with the same page URL the WebView loads.
        ShareUtil.showShare(this, post.PostTitle, post.PostContent, "https://api.example/cctv/Share/CirClePost?postID=" + postId);
    }

    /**
     * Opens the editor with request code 22, passing the current title, content and image and
     * "what" = "edit_answer". onActivityResult reacts only when it returns 55.
     */
    public void editPost() {
        Intent intent = new Intent(this, PostAddActivity.class);
        intent.putExtra("postid", postId);
        intent.putExtra("title", post.PostTitle);
        intent.putExtra("contents", post.PostContent);
        intent.putExtra("image", post.PostImg);
        intent.putExtra("what", "edit_answer");
        startActivityForResult(intent, 22);
    }

    public void deletePost() {
        // The delete request is sent only when Utils.deleteNews invokes the callback's onAction.
        Utils.deleteNews(this, new TriggerCallback() {
            @Override
            public void onAction() {
                get("https://api.example/cctv/AppPost/DeletePost?PostID=" + postId, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only a reply of exactly "1" counts as deleted. The code then sets result
                        // 58 before finish, so the caller receives it.
                        if (response.equals("1")) {
                            Utils.showToast(PostDetailWebActivity.this, "删除成功！");
                            setResult(58);
                            finish();
                        } else {
                            Utils.showToast(PostDetailWebActivity.this, "网络繁忙，请稍后再试。");
                        }
                    }
                });
            }
        });
    }
}
