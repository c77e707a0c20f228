/*
 * Shows an existing post or live message taken from intent extras, with head image, name, date and
 * text, and lets the user send a reply to it. Whether the InteractID extra is empty decides the
 * title, the endpoint and the parameter names: empty means a post reply keyed by ReplyPostID,
 * otherwise a live reply keyed by InteractID. The reply goes out as a Volley POST while the submit
 * button is disabled and a loading dialog shows. On success the screen returns result code 20 and
 * closes; on error it shows a toast and stays open for a retry.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.Map;

public class PostAuditReplyActivity extends AppCompatActivity {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.tv_reply_head)
    ImageView tvReplyHead;
    @BindView(R.id.tv_reply_name)
    TextView tvReplyName;
    @BindView(R.id.tv_reply_date)
    TextView tvReplyDate;
    @BindView(R.id.tv_reply_content)
    TextView tvReplyContent;
    @BindView(R.id.ed_reply_content)
    EditText edReplyContent;
    @BindView(R.id.tv_reply_submit)
    TextView tvReplySubmit;
    @BindView(R.id.title)
    TextView title;

    /**
     * Every branch tests only whether this is empty; replyPostId is read only when it is.
     */
    private String interactId;// 直播id 和 下面的回复帖子id（二者只可能有一个）

    private String replyPostId;

    private String headUrl;
    private String userId;
    private String replyDate;
    private String trueName;
    /**
     * Text of the post being replied to; submitReply uses a local of the same name for the reply
     * text.
     */
    private String content;

    /**
     * Created once in populateViews and shown under a tag on each submit.
     */
    private LoadingDialog loadingDialog;
    private FragmentManager fragmentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_audit_reply);
        ButterKnife.bind(this);

        populateViews();

    }

    /**
     * 页面参数
     */
    private void populateViews() {
        fragmentManager = getSupportFragmentManager();

        loadingDialog = LoadingDialog.newInstance();

        // A missing extra yields null, and TextUtils.isEmpty treats null and "" alike.
        interactId = getIntent().getStringExtra("InteractID");
        replyPostId = getIntent().getStringExtra("ReplyPostID");

        headUrl = getIntent().getStringExtra("head");
        userId = getIntent().getStringExtra("userid");
        replyDate = getIntent().getStringExtra("date");
        trueName = getIntent().getStringExtra("truename");
        content = getIntent().getStringExtra("content");

        if (TextUtils.isEmpty(interactId)){
            title.setText("笔记回复");
        }else {
            title.setText("文字直播回复");
        }

        DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
        ImageLoadCacheUtil.displayPicture(headUrl, tvReplyHead, options);

        // Falls back to the user id when the real name is null or empty.
        tvReplyName.setText(TextUtils.isEmpty(trueName) ? userId : trueName);
        tvReplyDate.setText(replyDate);

        tvReplyContent.setText(content);

    }

    /**
     * 提交回复
     */
    private void submitReply() {
        String content = edReplyContent.getText().toString().trim();

        // Input is trimmed first, so text made only of spaces counts as empty.
        if (content.length() < 1) {
            Utils.showTopToast(this, "不能为空！");
        } else {
            // Blocks repeat submits while the request is in flight; both callbacks re-enable it.
            tvReplySubmit.setClickable(false);
            loadingDialog.show(fragmentManager, "sendreply");

            // The UserID parameter comes from the stored user_name, or an empty string when none
            // is saved.
            final String name = SPUtil.getString(this, "user_name", "");
            final String base64Content = Md5Utils.getBase64(content);
            // Uses the same interactId test as getParams, so the endpoint and the parameter names
            // always match.
            String url = TextUtils.isEmpty(interactId) ? "https://app.example/cctv/AppPost/AddReplys"
                    : "https://app.example/cctv/LiterLive/AddReplys";
            StringRequest request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            tvReplySubmit.setClickable(true);
                            loadingDialog.dismiss();

                            // Result code 20 tells the calling screen that a reply was accepted.
                            setResult(20);
                            finish();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    tvReplySubmit.setClickable(true);
                    loadingDialog.dismiss();

                    Utils.showTopToast(PostAuditReplyActivity.this, "网络连接异常，请稍候再试试。");

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // The two endpoints name their id and text fields differently; the text is
                    // sent in its Base64 form.
                    if (TextUtils.isEmpty(interactId)){
                        params.put("ReplyPostID",replyPostId);
                        params.put("Contents",base64Content);
                    }else {
                        params.put("InteractID",interactId);
                        params.put("ReplyContent",base64Content);
                    }

                    params.put("UserID", name);

                    return params;
                }
            };

            // Volley delivers both callbacks on the main thread, so they can touch the views
            // directly.
            VolleyQueueHolder.getRequestQueue(this).add(request);
        }
    }

    /**
     * Called through the binding class's click listeners on the back icon and the submit button.
     */
    @OnClick({R.id.ivd_left, R.id.tv_reply_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivd_left:
                finish();
                break;
            case R.id.tv_reply_submit:
                submitReply();
                break;
        }
    }
}
