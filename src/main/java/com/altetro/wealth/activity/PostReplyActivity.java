/*
 * Screen for writing a reply, either to a post given by the int extra "postid" or to an existing
 * reply given by the string extra "replypostid". onCreate binds the views, then loadFaces splits
 * the emoji images in the assets "face" folder into grid pages, each ending with a delete cell. It
 * hands those grids to a ViewPager with one indicator dot per page. Tapping a cell inserts an
 * image span whose text is a "[name]" tag, or removes the tag or character before the cursor.
 * sendReply swaps known tags for mapped file names, encodes the text with Md5Utils.getBase64,
 * posts it with Volley and finishes with result 33 or 32.
 */
package com.altetro.wealth.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.FaceGvAdapter;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostReplyActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.iv_chat_face)
    ImageView ivChatFace;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.vp_face)
    ViewPager vpFace;
    @BindView(R.id.ll_emoji_dots)
    LinearLayout llEmojiDots;
    @BindView(R.id.ll_emoji_container)
    LinearLayout llEmojiContainer;

    /**
     * Grid shape of one emoji page. One of the 7 × 3 = 21 cells on every page is kept for the
     * delete button, so a page holds up to 20 emojis.
     */
    private int emojiColumns = 7;
    private int emojiRows = 3;
    /**
     * Set from facePages.size() at the end of loadFaces; setupEmojiPages builds this many grids
     * and dots.
     */
    private int pageCount;
    /**
     * One list of asset names per page, each list ending with the delete image; createFacePage
     * reads it by page index.
     */
    private List<List<String>> facePages = new ArrayList<>();
    /**
     * Grid views in page order, given to the pager adapter.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * -1 when the starting intent carries no "postid" extra.
     */
    private int postId;
    /**
     * When non-empty, the reply targets this reply instead of the post. This choice picks the URL,
     * the form fields and the result code in sendReply.
     */
    private String replyPostId;
    private String userName;

    private FragmentManager fragmentManager;
    private LoadingDialog loadingDialog;

    /**
     * Backspace for the emoji grid. A selection is deleted whole. With a bare cursor, a "[tag]"
     * ending at the cursor is removed as one unit, otherwise one character is removed. Example:
     * "hi[smile]" with the cursor at 9 deletes 2 to 9, leaving "hi".
     */
    private void deleteLastEmoji() {
        if (edContent.getText().length() == 0) {
            return;
        }
        int start_p = Selection.getSelectionStart(edContent.getText());
        int end_p = Selection.getSelectionEnd(edContent.getText());

        // Nothing sits before a cursor at 0. This also returns when the text has no selection,
        // where both ends are -1.
        if (end_p <= 0) {
            return;
        }
        if (end_p == start_p) {
            int newCursor = findEmojiTagStart(end_p);
            if (newCursor >= 0) {
                start_p = newCursor;
            } else {
                edContent.getText().delete(end_p - 1, end_p);
                return;
            }
        }
        edContent.getText().delete(start_p, end_p);
    }

    /**
     * Builds the text for one emoji: the bracketed file name without folder or extension, covered
     * by an ImageSpan of the asset bitmap, so the field shows the picture while its text stays
     * "[name]". Example: "face/smile.png" gives "[smile]". On any failure the trace is printed and
     * whatever was appended so far is returned, which may be empty or the bare tag.
     */
    private SpannableStringBuilder buildEmojiSpan(String filePath) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        try {
            String tag = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.indexOf("."));
            String bracketTag = "[" + tag + "]";

            spannable.append(bracketTag);

            Bitmap bitmap = BitmapFactory.decodeStream(getAssets().open(filePath));
            ImageSpan imageSpan = new ImageSpan(this, bitmap);
            spannable.setSpan(imageSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannable;
    }

    private void loadFaces() {
        // With the 7 × 3 grid this is 20, leaving the last cell for delete.
        int pageSize = emojiColumns * emojiRows - 1;
        try {
            String[] assets = getAssets().list("face");
            // The last entry of the listing is left out. With 41 entries, faceCount is 40 and
            // pageCount is (40 + 19) / 20 = 2, a rounded-up division.
            int faceCount = assets.length - 1;

            int pageCount = (faceCount + pageSize - 1) / pageSize;
            List<String> emojiList = new ArrayList<>();

            for (int i = 0; i < faceCount; i++) {
                emojiList.add(assets[i]);
            }

            // Takes the delete image out if it was copied in, so it appears only as the appended
            // last cell of each page.
            emojiList.remove("emotion_del_normal.png");

            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                int startIndex = pageIndex * pageSize;
                int endIndex = (pageIndex + 1) * pageSize;
                // The last page may hold fewer than pageSize emojis.
                if (endIndex > emojiList.size()) {
                    endIndex = emojiList.size();
                }
                // subList is a view backed by emojiList, so its items are copied into a new list
                // before the delete image is appended.
                List<String> pageItems = emojiList.subList(startIndex, endIndex);
                List<String> pageFaces = new ArrayList<>();
                pageFaces.addAll(pageItems);
                pageFaces.add("emotion_del_normal.png");

                facePages.add(pageFaces);
            }

            this.pageCount = facePages.size();
            // Views are built only after facePages is complete, because createFacePage reads it by
            // index.
            setupEmojiPages();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one grid and one 15 × 15 pixel dot with a 30 pixel right margin for each page. It
     * gives the grids to the pager and registers the listener that moves the red dot.
     */
    private void setupEmojiPages() {
        for (int i = 0; i < pageCount; i++) {
            View pageView = createFacePage(i);
            pageViews.add(pageView);

            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.dot_white);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.rightMargin = 30;
            llEmojiDots.addView(dot, params);
        }

        MyBaseVpAdapter vpAdapter = new MyBaseVpAdapter(pageViews);
        vpFace.setAdapter(vpAdapter);
        vpFace.addOnPageChangeListener(new EmojiPageListener());

        // Needs at least one page, since getChildAt(0) returns null when no dots were added.
        llEmojiDots.getChildAt(0).setBackgroundResource(R.drawable.dot_red);
    }

    /**
     * Puts the emoji at the cursor, replacing any selected range. The selection end is read again
     * after the removal rather than reusing end, so the insert lands where the removal left the
     * cursor.
     */
    private void insertEmoji(CharSequence emoji) {
        int start = Selection.getSelectionStart(edContent.getText());
        int end = Selection.getSelectionEnd(edContent.getText());

        if (start != end) {
            edContent.getText().replace(start, end, "");
        }
        int selectionEnd = Selection.getSelectionEnd(edContent.getText());
        edContent.getText().insert(selectionEnd, emoji);
    }

    /**
     * Returns the index of the "[" that opens the tag ending at the cursor, or -1. Only a "]" just
     * before the cursor counts as a tag end, and the last "[" before the cursor is taken
     * without checking it matches.
     */
    private int findEmojiTagStart(int selectionEnd) {
        String text = edContent.getText().toString();
        String textBeforeCursor = text.substring(0, selectionEnd);

        // Takes up to the last two characters before the cursor, and only the final one is tested.
        // Example: "ab[x]" with the cursor at 5 gives "x]", and lastIndexOf("[") returns 2.
        String lastTwoChars = textBeforeCursor.substring(Math.max(0, textBeforeCursor.length() - 2),
                textBeforeCursor.length());
        if (lastTwoChars.endsWith("]")) {
            int openBracketIndex = textBeforeCursor.lastIndexOf("[");
            if (openBracketIndex >= 0) {
                return openBracketIndex;
            }
        }
        return -1;
    }


    /**
     * Keeps the dot row in step with the pager. On each page selection, the dot at that index
     * turns red and all others turn white.
     */
    private class EmojiPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < llEmojiDots.getChildCount(); i++) {
                View dot = llEmojiDots.getChildAt(i);
                if (position == i) {
                    dot.setBackgroundResource(R.drawable.dot_red);
                } else {
                    dot.setBackgroundResource(R.drawable.dot_white);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Prepares the dialog used by sendReply and routes the back, send and emoji clicks to onClick.
     */
    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        loadingDialog = LoadingDialog.create();
        ivLeft.setOnClickListener(this);
        ivChatFace.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_send:
                sendReply();
                break;
            case R.id.iv_chat_face:
                // The keyboard is hidden each time the emoji button toggles the panel between
                // visible and gone.
                Utils.hideSoftInputView(this);
                llEmojiContainer.setVisibility((llEmojiContainer.getVisibility() == View.GONE)
                        ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the trimmed text, disables send and shows the loading dialog, rewrites emoji tags,
     * then posts the form. Send is re-enabled only on error; on success the activity sets its
     * result and finishes.
     */
    private void sendReply() {
        String content = edContent.getText().toString().trim();
        // Text that is empty after trimming only shows a toast, and nothing is sent.
        if (content.length() < 1) {
            Utils.showTopToast(this, "不能为空！");
            return;
        }

        tvSend.setClickable(false);
        loadingDialog.show(fragmentManager, "sendreply");

        String postContentText = content;
        // 编码前，把 "[...]" 中的表情标签替换成对应的映射值
        List<String> tags = Arrays.asList(FaceResources.emojiTags);
        String[] files = FaceResources.emojiFiles;

        // Scans bracket pairs from left to right; tags not in FaceResources.emojiTags are left
        // unchanged. Example: if "smile" is at index 3 of emojiTags, "a[smile]b" becomes "a[" +
        // emojiFiles[3] + "]b".
        int startIndex = 0;
        while (true) {
            int startIndexOrigin = postContentText.indexOf("[", startIndex);
            if (startIndexOrigin == -1) {
                break;
            }
            int endIndexOrign = postContentText.indexOf("]", startIndexOrigin);
            // An unclosed "[" ends the scan, keeping the rest of the text as it is.
            if (endIndexOrign == -1) {
                break;
            }
            String oldTagString = postContentText.substring(startIndexOrigin + 1, endIndexOrign);

            int indexOfTag = tags.indexOf(oldTagString);
            if (indexOfTag != -1) {
                String oldTa = oldTagString;
                String newTa = files[indexOfTag];
                // Only the tag between the brackets just found is replaced.
                postContentText = postContentText.substring(0, startIndexOrigin + 1) + newTa
                        + postContentText.substring(startIndexOrigin + 1 + oldTa.length());
            }
            // The "]" is searched again from the same "[" because a replacement may have changed
            // the string length. The next search starts just past it.
            startIndex = postContentText.indexOf("]", startIndexOrigin) + 1;
        }

        String savedUserName = SPUtil.getString(PostReplyActivity.this, "user_name", "");
        int uType = SPUtil.getInt(PostReplyActivity.this, "user_role");
        Md5Utils.getBase64(savedUserName);
        String.valueOf(uType + 1);
        String postContent = Md5Utils.getBase64(postContentText);
        // A reply to a reply posts to AddReplys, and a reply to a post posts to AddReplyPost.
        String stringrequesturl = !TextUtils.isEmpty(replyPostId)
                ? "https://app-server.example/cctv/AppPost/AddReplys"
                : "https://app-server.example/cctv/AppPost/AddReplyPost";

        StringRequest request = new StringRequest(Request.Method.POST, stringrequesturl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply to a reply returns result 33 with no data. A reply to a post
                        // returns 32 with the raw response under "data". In that case the toast
                        // depends on the stored "UserType": below 1 it says the reply was
                        // submitted for review.
                        if (!TextUtils.isEmpty(replyPostId)) {
                            setResult(33);
                        } else {
                            if (SPUtil.getInt(PostReplyActivity.this, "UserType") < 1) {
                                Utils.showTopToast(PostReplyActivity.this, "已提交审核！");
                            } else {
                                Utils.showTopToast(PostReplyActivity.this, "发表成功！");
                            }
                            Intent intent = new Intent(PostReplyActivity.this, PostDetailWebActivity.class);
                            intent.putExtra("data", response);
                            PostReplyActivity.this.setResult(32, intent);
                        }
                        loadingDialog.dismiss();
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Send is made clickable again so the user can retry; the error is only printed.
                tvSend.setClickable(true);
                loadingDialog.dismiss();
                System.out.println("error: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Field names depend on the target. A reply to a reply sends ReplyPostID and
                // Contents; a reply to a post sends PostID and ReplyPostContent. UserID is the
                // name read in onCreate.
                Map<String, String> map = new HashMap<>();

                if (!TextUtils.isEmpty(replyPostId)){
                    map.put("ReplyPostID", replyPostId);
                    map.put("Contents", postContent);
                    map.put("UserID", userName);
                }else {
                    map.put("UserID", userName);
                    map.put("PostID", String.valueOf(postId));
                    map.put("ReplyPostContent", postContent);
                }
                return map;
            }
        };
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    /**
     * Inflates a grid showing one entry of facePages in emojiColumns columns. A tap expects the
     * cell to be a LinearLayout whose second child is a TextView holding the asset path. The
     * delete image calls deleteLastEmoji, and any other cell inserts its emoji span. Cast or
     * lookup failures are caught and printed.
     */
    private View createFacePage(int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GridView gridView = (GridView) inflater.inflate(R.layout.face_gridview, null)
                .findViewById(R.id.chart_face_gv);

        List<String> pageFaces = facePages.get(position);
        FaceGvAdapter faceGvAdapter = new FaceGvAdapter(pageFaces, this);
        gridView.setAdapter(faceGvAdapter);
        gridView.setAdapter(faceGvAdapter);
        gridView.setNumColumns(emojiColumns);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    LinearLayout layout = (LinearLayout) view;
                    TextView textView = (TextView) layout.getChildAt(1);
                    String emojiPath = textView.getText().toString();

                    if (emojiPath.contains("emotion_del_normal")) {
                        deleteLastEmoji();
                    } else {
                        SpannableStringBuilder spannable = buildEmojiSpan(emojiPath);
                        insertEmoji(spannable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return gridView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replypost);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);

        this.postId = getIntent().getIntExtra("postid", -1);
        this.replyPostId = getIntent().getStringExtra("replypostid");
        userName = SPUtil.getString(this, "user_name");
        tvSend.setClickable(true);
        loadFaces();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this);
    }

}
