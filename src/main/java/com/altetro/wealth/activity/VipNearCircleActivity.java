/*
 * Shows one community circle: its feed page in a WebView, a notice banner, and a chat composer
 * with an emoji pager and image sending. The VipPersonInfo.Data passed as the "info" extra and the
 * stored login name together decide the mode. When loginUserId equals teacherId, the owner sees a
 * photo button, posts content and picks a group first. Everyone else sees tipping buttons and
 * posts interactions. Text is sent with emoji names swapped for codes, then encoded and POSTed
 * through Volley. Images go through handler message 2 to UploadTask, which runs on its own Looper
 * thread until UploadCallback quits it.
 */
package com.altetro.wealth.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jaeger.library.StatusBarUtil;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.FaceGvAdapter;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.bean.LiveRoomJumpInfo;
import com.altetro.wealth.bean.NoticeBean;
import com.altetro.wealth.bean.VipPersonInfo;
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.listener.StartStopListener;
import com.altetro.wealth.dialog.GroupListDialogFragment;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.dialog.NickNameDialog;
import com.altetro.wealth.dialog.RiskDialog;
import com.altetro.wealth.dialog.UbExpendDialog;
import com.altetro.wealth.dialog.NearCirclePopupWindow;
import com.altetro.wealth.dialog.ImageDialogFragment;
import com.altetro.wealth.net.MultipartUploader;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.ImageFactoryUtil;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.ToJumpUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 密聊圈
 */
public class VipNearCircleActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null until then and must not be
     * touched earlier.
     */
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_popu)
    ImageView ivPopu;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ll_tactics)
    LinearLayout llTactics;
    @BindView(R.id.ll_research)
    LinearLayout llResearch;
    @BindView(R.id.iv_lp_err)
    ImageView ivLpErr;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.tv_lp_act)
    TextView tvLpAct;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.bt_chat_send)
    Button btChatSend;
    @BindView(R.id.icon_jn)
    ImageView iconJn;
    @BindView(R.id.iv_money)
    ImageView ivMoney;
    @BindView(R.id.iv_chat_face)
    ImageView ivChatFace;
    @BindView(R.id.iv_chat_photo)
    ImageView ivChatPhoto;
    @BindView(R.id.ll_chat_p)
    LinearLayout llChatP;
    @BindView(R.id.ll_tsw_lp)
    LinearLayout llTswLp;
    @BindView(R.id.ll_emoji_dots)
    LinearLayout llEmojiDots;
    @BindView(R.id.vp_face)
    ViewPager vpFace;
    @BindView(R.id.ll_emoji_container)
    LinearLayout llEmojiContainer;
    @BindView(R.id.iv_gratuity)
    ImageView ivGratuity;

    /**
     * Data object taken from the "info" extra; later read for QuesExpend, the question cost, and
     * ReplyactUrl, the owner's reply list page.
     */
    private VipPersonInfo.Data personInfo;
    /**
     * Owner of the circle. Many methods compare it with loginUserId to switch between owner and
     * member behaviour.
     */
    private String teacherId;
    /**
     * Comes from "t_user_name", falling back to "user_name". It is the receiver of equals in
     * several places, so initViewData must set it before any click or request.
     */
    private String loginUserId;
    private String masterName;
    private String commId;
    private String commName;
    private String interactUrl;
    private String privateChatUrl;
    /**
     * Created in initViewData and shown under iv_popu. Its dismiss listener undoes the window
     * dimming applied in onClick.
     */
    private NearCirclePopupWindow popupWindow;
    /**
     * A face page is a 7 by 3 grid, 21 cells. loadFaces keeps one cell for the delete icon, which
     * leaves 20 faces per page.
     */
    private int faceColumns = 7;
    private int faceRows = 3;
    /**
     * Set to faceGroups.size() by loadFaces. setupFacePager builds one page and one dot per group.
     */
    private int pageCount;

    /**
     * Read once in initViewData and not refreshed while the activity lives, so logging in
     * elsewhere needs a new instance.
     */
    private boolean loggedIn;

    /**
     * Parallel lists: faceGroups[i] holds the asset names for page i, and facePages[i] is the
     * GridView built from them.
     */
    private List<View> facePages = new ArrayList<>();
    private List<List<String>> faceGroups = new ArrayList<>();
    /**
     * Null until the notice request succeeds. parseNotice fills it, and the tv_lp_act click reads
     * its first entry.
     */
    private List<LiveRoomJumpInfo.Data> noticeList;
    /**
     * Created in initViewData on the main thread. setGroupId and onActivityResult post message 2
     * to it to start an image upload.
     */
    private ActivityHandler handler;
    /**
     * Written by onActivityResult and read by UploadTask. UploadTask may overwrite it with the
     * path of a compressed copy.
     */
    private String uploadImagePath = null;
    /**
     * Used only for owner image uploads, where it becomes the GroupID parameter.
     */
    private String groupId;
    /**
     * One Runnable instance shared by all uploads. Each message 2 wraps it in a new Thread.
     */
    private UploadTask uploadTask;
    /**
     * Created lazily on the first notice tap. Later taps consult its getGoState before jumping
     * again.
     */
    private ToJumpUtil jumpUtil;

    /**
     * 提问-展示对话框
     */
    private void askQuestion() {
        // Checks run in this order: login, then a nickname, then the user type, then the question
        // cost. Each failing check shows its own prompt and stops.
        if (loggedIn) {
            // Key spelled "ture_name" exactly as stored. An empty value opens NickNameDialog
            // instead of asking.
            String nickName = SPUtil.getString(VipNearCircleActivity.this, "ture_name");
            if (TextUtils.isEmpty(nickName)) {
                FragmentTransaction supportFragmentManager = getSupportFragmentManager().beginTransaction();
                Fragment fragment = NickNameDialog.newInstance();
                supportFragmentManager.add(fragment, "nick");
                supportFragmentManager.commitAllowingStateLoss();
                return;
            }

            // Any UserType above 0 is refused. Only type 0, or an absent value if getInt defaults
            // to 0, may ask.
            int userType = SPUtil.getInt(this, "UserType");
            if (userType > 0) {
                Utils.showTopToast(this, "只有普通用户才可以提问哦..");
                return;
            }

            // A positive cost first shows UbExpendDialog; AskDialogCallback.onStop2 opens the ask
            // page after it. A cost of zero or less opens the page at once.
            if (this.personInfo.QuesExpend > 0) {
                FragmentManager fm = getSupportFragmentManager();
                UbExpendDialog dg = UbExpendDialog.newInstance(1, this.personInfo.QuesExpend);
                dg.setCallback(new AskDialogCallback());
                dg.show(fm, "dg_ub_ask");
            } else {
                openAskPage();
            }
        } else {
            Utils.showLoginSnackBar(this);
        }
    }

    /**
     * Hands the owner id, owner name and question cost to QuesCreateQuesActivity in "to_question"
     * mode.
     */
    private void openAskPage() {
        Intent intent = new Intent(this, QuesCreateQuesActivity.class);
        intent.putExtra("to_which", "to_question");
        intent.putExtra("master_id", this.teacherId);
        intent.putExtra("master_name", this.masterName);
        intent.putExtra("ubExpend", this.personInfo.QuesExpend);
        startActivity(intent);
    }

    /**
     * Request code 11 is the one onActivityResult matches to read the chosen image.
     */
    private void pickImage() {
        Intent photoIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoIntent, 11);
    }

    /**
     * The index picks the ReviewActivity tab: 0 comes from ll_research and 1 from ll_tactics. The
     * circle id goes along as "commid".
     */
    private void openReview(int index) {
        Intent intent = new Intent(VipNearCircleActivity.this, ReviewActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("commid", commId);
        startActivity(intent);
    }

    /**
     * 创建表情页面
     *
     * @param page 表情页面下标
     * @return 表情页面gridView
     */
    private View createFacePage(int page) {
        // Inflates one page layout and returns the GridView found by id inside it. That GridView
        // is what the pager adapter shows.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.face_gridview, null);
        GridView gridView = view.findViewById(R.id.chart_face_gv);
        List<String> list = faceGroups.get(page);
        gridView.setAdapter(new FaceGvAdapter(list, this));
        gridView.setNumColumns(faceColumns);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    // The cell must be a LinearLayout whose child at index 1 is a TextView holding
                    // the face's asset name. That text picks delete or insert.
                    LinearLayout linearLayout = (LinearLayout) view;
                    TextView textView = (TextView) linearLayout.getChildAt(1);
                    String str = textView.getText().toString();
                    // The delete icon's name means "remove one emoji or character". Any other name
                    // is turned into an image span at the cursor.
                    if (str.contains("emotion_del_normal")) {
                        deleteEmoji();
                    } else {
                        SpannableStringBuilder spannableString = buildEmojiSpan(str);
                        insertText(spannableString);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gridView;
    }

    private void checkStoragePermission() {
        // Runtime permission only exists from API 23. Below that the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A true result from checkPermission is treated as "must request".
            // onRequestPermissionsResult with code 12 later opens the picker if granted.
            if (MyPermissionCheck.checkPermission(this, MyPermissionCheck.P_STORAGE)) {
                MyPermissionCheck.toRequestPermis(VipNearCircleActivity.this, null, MyPermissionCheck.P_STORAGE);
                return;
            }
        }
        pickImage();
    }

    /**
     * 删除表情
     */
    private void deleteEmoji() {
        if (etMsg.getText().length() != 0) {
            int selectionStart = Selection.getSelectionStart(etMsg.getText());
            int selectionEnd = Selection.getSelectionEnd(etMsg.getText());
            // A cursor at position 0 has nothing before it, so nothing is deleted.
            if (selectionEnd <= 0) {
                return;
            }

            // With no selection, the whole "[name]" tag ending at the cursor is removed. If none
            // ends there, one character is removed. Example: "hi[smile]" with the cursor at 9
            // gives start 2 and leaves "hi"; "abc" with the cursor at 3 deletes index 2 and leaves
            // "ab".
            if (selectionEnd == selectionStart) {
                selectionStart = findEmojiStart(selectionEnd);
                if (selectionStart < 0) {
                    etMsg.getText().delete(selectionEnd - 1, selectionEnd);
                    return;
                }
            }
            // Reached with a real selection, or with the tag start found above. The whole range is
            // removed.
            etMsg.getText().delete(selectionStart, selectionEnd);
        }
    }

    /**
     * 构建利用表情span
     */
    private SpannableStringBuilder buildEmojiSpan(String emojiPath) {
        Bitmap bitmap;
        // Starts empty, so if the name cannot be cut out of the path the caller inserts nothing.
        SpannableStringBuilder faceDesc = new SpannableStringBuilder();
        try {
            // The label is the text between the last '/' and the first '.', in brackets. For
            // example "face/smile.png" gives lastIndexOf 4 and indexOf 10, so "[smile]".
            faceDesc = new SpannableStringBuilder("[" + emojiPath.substring(emojiPath.lastIndexOf("/") + 1, emojiPath.indexOf(".")) + "]");
            bitmap = BitmapFactory.decodeStream(getAssets().open(emojiPath));
            ImageSpan span = new ImageSpan(VipNearCircleActivity.this, bitmap);
            // The image covers the whole bracketed text. The field shows a picture while its text
            // stays "[smile]", which deleteEmoji and sendMessage rely on.
            faceDesc.setSpan(span, 0, faceDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return faceDesc;
    }

    @SuppressLint("JavascriptInterface")
    private void initViewData() {
        // Must come first: onActivityResult and setGroupId post to this handler.
        handler = new ActivityHandler(this);
        ivLeft.setOnClickListener(this);
        // The intent must carry a VipPersonInfo.Data under "info". Its ids, names and URLs are
        // copied into fields read throughout the activity.
        VipPersonInfo.Data data = (VipPersonInfo.Data) getIntent().getSerializableExtra("info");
        personInfo = data;
        this.teacherId = data.UserID;
        this.commId = data.CommID;
        this.masterName = data.TrueName;
        this.commName = data.CommName;
        this.interactUrl = data.InteractUrl;
        this.privateChatUrl = data.PrivateChatUrl;
        int mid = data.MID;

        // Resets the error state. CircleWebViewClient.onReceivedError swaps these two views back
        // on a main-frame failure.
        ivLpErr.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);

        // A "t_user_name" value takes priority. Only an empty one falls back to "user_name".
        String userName = SPUtil.getString(this, "t_user_name", "");
        if (TextUtils.isEmpty(userName)) {
            userName = SPUtil.getString(VipNearCircleActivity.this, "user_name");
        }
        this.loginUserId = userName;

        int userType = SPUtil.getInt(VipNearCircleActivity.this, "UserType");
        loggedIn = SPUtil.getBoolean(this, "user_logined", false);
        // Owner mode shows the photo button and its row and hides tipping. Member mode does the
        // reverse.
        if (loginUserId.equals(teacherId)) {
            ivMoney.setVisibility(View.GONE);
            ivChatPhoto.setVisibility(View.VISIBLE);
            llChatP.setVisibility(View.VISIBLE);
            ivGratuity.setVisibility(View.GONE);
        } else {
            ivMoney.setVisibility(View.VISIBLE);
            ivGratuity.setVisibility(View.VISIBLE);
            ivChatPhoto.setVisibility(View.GONE);
            llChatP.setVisibility(View.GONE);
        }

        // An empty circle name leaves the layout's default title.
        if (!TextUtils.isEmpty(commName)) {
            tvTitle.setText(commName);
        }

        // The feed page is chosen by the circle id and the viewer's id.
        String url = "https://app-server.example/cctv/CommDotCircle/CommDotCircleList?CommID=" + commId + "&UserID=" + loginUserId;

        // 增加webview设置
        WebSettings webSettings = webview.getSettings();
        // JavaScript must stay on because the feed page calls the "htmlJs" bridge set up below.
        webSettings.setJavaScriptEnabled(true);
        // setMixedContentMode exists from API 21, so it is only called on newer releases.
        // Compatibility mode lets the page load some insecure resources.
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setBlockNetworkImage(false);
        // 设置webview在当前界面加载
        webview.setWebViewClient(new CircleWebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadUrl(url);

        // Tells the popup whether the viewer owns the circle.
        boolean isSelf = loginUserId.equals(teacherId);
        popupWindow = new NearCirclePopupWindow(this, isSelf);
        // Restores full window alpha after onClick dimmed it to 0.7 to show the popup.
        popupWindow.setOnDismissListener(new PopupDismissListener());

        // 监听
        webview.addJavascriptInterface(createJsInterface(), "htmlJs");

        // 风险提示
        String is_roisk = SPUtil.getString(this, "user_name", "") + commId + "is_roisk";
        // The key joins the user name, the circle id and a fixed suffix. The risk notice therefore
        // appears once per user per circle; showCallDialog sets the flag.
        boolean riskBoolean = SPUtil.getBoolean(this, is_roisk, false);
        if (!riskBoolean) {// 没显示过再显示
            showCallDialog();
        }
    }

    private Object createJsInterface() {
        // Exposed to page JavaScript as "htmlJs". Only methods marked @JavascriptInterface are
        // callable, and WebView calls them off the main thread.
        return new Object() {
            @JavascriptInterface
            public void ToUserCenter(String userId) {
                // The page passes a user id; the profile screen opens with type "1".
                Utils.startTaActivity(VipNearCircleActivity.this, "1", userId);
            }

            @JavascriptInterface
            public void openBigImg(String imgUrl) {
                // Relative image paths get the server host in front. For example "/pic/a.jpg"
                // becomes host plus "/pic/a.jpg", while full http or https URLs pass unchanged.
                if (!imgUrl.contains("http://") && !imgUrl.contains("https://")) {
                    imgUrl = "https://app-server.example" + imgUrl;
                }
                ImageDialogFragment f = ImageDialogFragment.newInstance(imgUrl);
                f.show(getSupportFragmentManager(), "dialog_vs_iv");
            }
        };
    }

    /**
     * 加载所有表情资源
     */
    private void loadFaces() {
        // 7 * 3 - 1 = 20 face cells per page, leaving the last cell for the delete icon.
        int gridChildCount = faceColumns * faceRows - 1;
        try {
            // 获取assets/face文件夹下的所有表情资源
            String[] array = getAssets().list("face");
            // Only the first length - 1 names from the listing are copied into tempList.
            int childSize = array.length - 1;
            // Ceiling division by 20. For example a listing of 45 gives childSize 44 and (44 + 19)
            // / 20 = 3 pages.
            int pageSize = ((childSize + 20 - 1) / gridChildCount);
            List<String> tempList = new ArrayList<>();
            for (int i = 0; i < childSize; i++) {
                tempList.add(array[i]);
            }

            // 移除删除按钮图标
            tempList.remove("emotion_del_normal.png");

            // 拼装每页所显示的表情资源
            for (int i = 0; i < pageSize; i++) {
                // 设置每页的表情数据
                int startIndex = i * gridChildCount;
                // Clamps the last page. With 43 faces the pages span 0–20, 20–40 and 40–43.
                int endIndex = (i + 1) * gridChildCount;
                if (endIndex > tempList.size()) {
                    endIndex = tempList.size();
                }
                // subList is a view of tempList. It is copied so that adding the delete icon
                // leaves tempList untouched.
                List<String> subList = tempList.subList(startIndex, endIndex);
                List<String> tList = new ArrayList<>();
                tList.addAll(subList);

                // 增加删除按钮图标
                tList.add("emotion_del_normal.png");

                faceGroups.add(tList);
            }
            // Pages are only built when the listing succeeded. An IOException skips setupFacePager
            // entirely.
            pageCount = faceGroups.size();
            setupFacePager();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化表情分页器
     */
    private void setupFacePager() {
        // Each page gets a dot 15 by 15 pixels with a 30 pixel right margin. Dot index matches
        // page index, which EmojiPageChangeListener relies on.
        for (int i = 0; i < pageCount; i++) {
            View view = createFacePage(i);
            facePages.add(view);
            View dotView = new View(this);
            dotView.setBackgroundResource(R.drawable.dot_white);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
            lp.rightMargin = 30;
            llEmojiDots.addView(dotView, lp);
        }
        MyBaseVpAdapter adapter = new MyBaseVpAdapter(facePages);
        vpFace.setAdapter(adapter);
        vpFace.addOnPageChangeListener(new EmojiPageChangeListener());
        // Marks page 0 as selected. This assumes loadFaces produced at least one page.
        llEmojiDots.getChildAt(0).setBackgroundResource(R.drawable.dot_red);
    }

    /**
     * 插入文字至光标位置
     */
    private void insertText(CharSequence word) {
        int startPos = Selection.getSelectionStart(etMsg.getText());
        int endPos = Selection.getSelectionEnd(etMsg.getText());
        // A selected range is removed first, so the word replaces the selection.
        if (startPos != endPos) {
            etMsg.getText().replace(startPos, endPos, "");
        }
        // Read again after the replace because the old end lies past the deleted text. Example:
        // "abcdef" with 2–4 selected and "[x]" inserted becomes "ab[x]ef".
        endPos = Selection.getSelectionEnd(etMsg.getText());
        etMsg.getText().insert(endPos, word);
    }

    /**
     * 查找表情开始位置
     */
    private int findEmojiStart(int selectEnd) {
        String result = etMsg.getText().toString().substring(0, selectEnd);
        // Looks only at the last two characters before the cursor; the tag counts only if that
        // text ends in "]". Then the start is the last "[" before the cursor. Example: "a[smile]"
        // with the cursor at 8 returns 1.
        String lastWord = result.substring(Math.max(0, result.length() - 2), result.length());
        if (lastWord.endsWith("]")) {
            int startIndex = result.lastIndexOf("[");
            if (startIndex >= 0) {
                return startIndex;
            }
        }
        return -1;
    }

    private void loadNotice() {
        // Notice type 1 for this circle and user. Success goes to parseNotice; failure hides the
        // banner.
        String url = "https://app-server.example/cctv/LiterLive/GetNotice?typeid=1&MID=" + commId + "&uid=" + this.loginUserId;
        Request<String> request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseNotice(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                llTswLp.setVisibility(View.GONE);
            }
        });

        // Tagged with the class name, so the queue can cancel these requests together by tag.
        request.setTag("VipNearCircleActivity");
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    private void bindClickListeners() {
        // Created here, last in onCreate. Uploads triggered by message 2 run this instance.
        uploadTask = new UploadTask();
        // 点击监听
        etMsg.setOnClickListener(this);
        ivChatFace.setOnClickListener(this);
        btChatSend.setOnClickListener(this);
        llResearch.setOnClickListener(this);
        llTactics.setOnClickListener(this);
        llChat.setOnClickListener(this);
        ivMoney.setOnClickListener(this);
        ivGratuity.setOnClickListener(this);
        ivChatPhoto.setOnClickListener(this);
        ivPopu.setOnClickListener(this);
        tvLpAct.setOnClickListener(this);
        iconJn.setOnClickListener(this);
    }

    private void parseNotice(String response) {
        Gson jsonParser = new Gson();
        // Only the first entry's Contents fills the banner. The full list is kept for the banner
        // tap.
        LiveRoomJumpInfo jumpInfo = jsonParser.fromJson(response, LiveRoomJumpInfo.class);
        noticeList = jumpInfo.data;
        if (noticeList.size() > 0) {
            llTswLp.setVisibility(View.VISIBLE);
            String content = noticeList.get(0).Contents;
            tvLpAct.setText(content);
        } else {
            llTswLp.setVisibility(View.GONE);
        }
    }

    private void showCallDialog() {
        // The shown-flag is written before the dialog is added, so the notice never repeats for
        // this user and circle, even if it is left early.
        String is_roisk = SPUtil.getString(this, "user_name", "") + commId + "is_roisk";
        SPUtil.put(this, is_roisk, true);
        FragmentTransaction supportFragmentManager = getSupportFragmentManager().beginTransaction();
        DialogFragment fragment = RiskDialog.newInstance();
        supportFragmentManager.add(fragment, "dialog_home_call");
        supportFragmentManager.commitAllowingStateLoss();
        // Non-cancelable, so back presses and outside touches do not close it.
        fragment.setCancelable(false);
    }

    /**
     * 设置分组id，然后上传文件
     */
    public void setGroupId(String groupId) {
        // Stores the group for the owner's upload, then posts message 2, which starts UploadTask
        // on a new thread.
        this.groupId = groupId;
        handler.sendEmptyMessage(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's code 11 is handled. A cancelled pick has null data and stops here.
        if (requestCode == 11 && data != null) {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};

            // loadInBackground is called directly, so the media query runs on the calling thread.
            // It resolves the picked Uri to a file path through the DATA column.
            CursorLoader loader = new CursorLoader(this, uri, proj, null, null, null);
            Cursor cursor = loader.loadInBackground();

            int column_index = cursor.getColumnIndex(proj[0]);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            // A missing path ends the flow before anything is stored or uploaded.
            if (path == null || path.length() <= 0) {
                return;
            }

            boolean isSelf = this.teacherId.equals(loginUserId);
            uploadImagePath = path;
            // The owner must pick a target group first; the dialog gets mode 1 here, against 0 for
            // text. Members upload at once without a group.
            if (isSelf) {// 老师身份
                FragmentTransaction st = getSupportFragmentManager().beginTransaction();
                st.add(GroupListDialogFragment.newInstance(commId, 1), "group");
                st.commit();
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_photo:
                Utils.hideSoftInputView(this);

                checkStoragePermission();
                break;
            case R.id.iv_popu:
                if (popupWindow == null) {
                    return;
                }
                // Places the popup just below the clicked icon: x is the icon's screen left, y its
                // top plus its height.
                int[] arr = new int[2];
                // 获得当前view在屏幕中的绝对位置
                View viewById = findViewById(R.id.iv_popu);
                if (viewById != null)
                    viewById.getLocationOnScreen(arr);
                // 设置popupwindow窗口的显示位置
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // Dims the whole window to 0.7 while the popup shows. PopupDismissListener puts it
                // back to 1.0.
                params.alpha = 0.7f;//设置透明度
                getWindow().setAttributes(params);

                //将view 对象传入， 寻找popupwindow对象的parent
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, arr[0], arr[1] + v.getHeight());
                break;
            case R.id.ll_tactics://战法
                openReview(1);
                break;
            case R.id.tv_lp_act:
                // The banner jump needs a login. It acts on the first notice only.
                if (!loggedIn) {
                    Utils.showLoginSnackBar(this);
                    return;
                }
                if (noticeList.size() > 0) {
                    NoticeBean noticeBean = new NoticeBean();
                    noticeBean.HUserID = noticeList.get(0).HUserID;
                    noticeBean.IsVideo = noticeList.get(0).IsVideo;
                    noticeBean.MID = noticeList.get(0).MID;
                    noticeBean.TID = noticeList.get(0).TID;
                    noticeBean.Url = noticeList.get(0).ActivityUrl;
                    // The first tap creates the helper and jumps. Later taps show the state from
                    // getGoState as a toast, if it is non-null, instead of jumping.
                    if (jumpUtil == null) {
                        jumpUtil = new ToJumpUtil();
                    } else {
                        String goState = jumpUtil.getGoState();
                        if (goState != null) {
                            Utils.showTopToast(this, goState);
                            return;
                        }
                    }
                    jumpUtil.toActivityJump(this, noticeBean, 0);
                }
                break;
            case R.id.ll_research://研究
                openReview(0);
                break;
            case R.id.ll_chat:
                // The owner opens the reply list page from personInfo. A member opens
                // ServerActivity with the interact and private chat URLs.
                boolean isSelf = loginUserId.equals(teacherId);
                if (isSelf) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("path", personInfo.ReplyactUrl);
                    intent.putExtra("title", "私聊列表");
                    intent.putExtra("teaid", teacherId);
                } else {
                    intent = new Intent(VipNearCircleActivity.this, ServerActivity.class);
                    intent.putExtra("sendurl", interactUrl);
                    intent.putExtra("chaturl", privateChatUrl);
                    intent.putExtra("teaid", teacherId);
                    intent.putExtra("where", "other");
                }
                startActivity(intent);
                break;
            case R.id.bt_chat_send:
                if (!loggedIn) {
                    Utils.showLoginSnackBar(this);
                    return;
                }

                // The owner's text goes out only after a group is chosen in
                // GroupListDialogFragment mode 0. A member's text is sent at once.
                if (teacherId.equals(loginUserId)) {// 老师登录
                    if (etMsg.getText().toString().length() < 1) {
                        Toast.makeText(VipNearCircleActivity.this, "内容不能为空。", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    FragmentTransaction st = getSupportFragmentManager().beginTransaction();
                    st.add(GroupListDialogFragment.newInstance(commId, 0), "group");
                    st.commit();
                } else {
                    // Disabled to stop double sends. sendMessage enables it again on empty input,
                    // on success and on error.
                    VipNearCircleActivity.this.btChatSend.setClickable(false);
                    sendMessage("");
                }

                break;
            case R.id.iv_money:// 打赏
            case R.id.iv_gratuity:// 打赏
                intent = new Intent(this, WebViewActivity.class);
                // The tip page gets the viewer id, the owner id and a fixed MID of 2.
                intent.putExtra("path", "https://app-server.example/cctv/PurViewOrder/PlayTour?UserID=" + loginUserId + "&TeaID=" + teacherId + "&MID=2");
                intent.putExtra("title", "打赏");
                startActivity(intent);
                break;
            // Tapping the input closes an open emoji panel and clears the face button's selected
            // state.
            case R.id.et_msg:
                if (llEmojiContainer.getVisibility() != View.VISIBLE) {
                    return;
                }
                llEmojiContainer.setVisibility(View.GONE);
                ivChatFace.setSelected(false);
                break;
            case R.id.iv_chat_face:
                // The keyboard is hidden first so the panel and the keyboard are not both shown.
                // The panel's visibility then flips.
                Utils.hideSoftInputView(this);
                if (llEmojiContainer.getVisibility() == View.GONE) {
                    llEmojiContainer.setVisibility(View.VISIBLE);
                    ivChatFace.setSelected(true);
                } else {
                    llEmojiContainer.setVisibility(View.GONE);
                    ivChatFace.setSelected(false);
                }
                break;
            case R.id.iv_chat_photo:
                Intent photoIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoIntent, 11);
                break;
            case R.id.icon_jn:
                // Opens the owner's page on the tab given by "jinPage" 3.
                intent = new Intent(this, TeachPageActivity.class);
                intent.putExtra("teachid", teacherId);
                intent.putExtra("jinPage", 3);
                startActivity(intent);
                break;
        }
    }

    /**
     * 判断pop窗口中item
     */
    public void onClickPopWindowItem(View view) {
        Intent intent;
        // Handles taps from the popup's items; any item, known or not, closes the popup
        // afterwards.
        switch (view.getId()) {
            case R.id.tv_np_ask:
                askQuestion();
                break;
            case R.id.tv_np_chat:
                intent = new Intent(VipNearCircleActivity.this, VipNearHistoryActivity.class);
                intent.putExtra("commid", commId);
                startActivity(intent);
                break;
            case R.id.tv_np_rank:// 排名记录
                intent = new Intent(VipNearCircleActivity.this, RanKingRecordActivity.class);
                intent.putExtra("teachid", teacherId);
                startActivity(intent);
                break;
            case R.id.tv_np_push:
                intent = new Intent(VipNearCircleActivity.this, VipCirclePushActivity.class);
                intent.putExtra("id", commId);
                startActivity(intent);
                break;
            default:
                break;
        }

        // Dismissing also triggers PopupDismissListener, which restores the window alpha.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters. initViewData sets the handler, ids and login state that
        // loadFaces, loadNotice and bindClickListeners depend on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_circle);
        ButterKnife.bind(this);
        // Colours the status bar black with alpha 0.
        StatusBarUtil.setColor(this, Color.parseColor("#000000"), 0);

        initViewData();
        loadFaces();
        loadNotice();
        bindClickListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 12 is the storage request. A grant opens the picker; a denial shows
        // MyPermissionCheck's explanation dialog.
        if (requestCode == 12 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            } else {
                MyPermissionCheck.showShouldRequestDialog(VipNearCircleActivity.this, null, MyPermissionCheck.P_STORAGE);
            }
        }
    }

    /**
     * For the owner, userName is sent as GroupID. For members it is ignored.
     */
    public void sendMessage(String userName) {
        String content = etMsg.getText().toString();
        if (content.length() < 1) {
            Toast.makeText(VipNearCircleActivity.this, "内容不能为空。", Toast.LENGTH_SHORT).show();
            VipNearCircleActivity.this.btChatSend.setClickable(true);
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        LoadingDialog loadingDialog = LoadingDialog.newInstance();
        // Non-cancelable, and dismissed in both the success and error listeners.
        loadingDialog.show(fm, "dialog_vip");
        loadingDialog.setCancelable(false);

        // FACE_NAMES and FACE_CODES are parallel: the name at index i maps to the code at index i.
        List<String> emojiNames = Arrays.asList(FaceResources.FACE_NAMES);
        String[] emojiValues = FaceResources.FACE_CODES;

        // 把表情名替换为对应的表情编码
        int offset = 0;
        // Scans every "[name]" in turn. A known name has its inside replaced by the matching code,
        // with the brackets kept. Example: "hi[smile]!" with smile at index 3 becomes "hi[" +
        // FACE_CODES[3] + "]!". Unknown names stay as they are.
        int tagStart = content.indexOf("[", offset);
        while (tagStart != -1) {
            int tagEnd = content.indexOf("]", tagStart);
            // An unclosed "[" stops the scan, leaving the rest of the text unchanged.
            if (tagEnd == -1) {
                break;
            }
            String emojiName = content.substring(tagStart + 1, tagEnd);
            int idx = emojiNames.indexOf(emojiName);
            if (idx >= 0) {
                content = content.substring(0, tagStart + 1) + emojiValues[idx] + content.substring(tagEnd);
            }
            // Searched again from tagStart because the replacement can change the text length. The
            // next "[" is looked for after the new closing bracket.
            offset = content.indexOf("]", tagStart) + 1;
            tagStart = content.indexOf("[", offset);
        }
        // Md5Utils.getBase64 output becomes LiveContent or InterContent, depending on the role.
        String encoded = Md5Utils.getBase64(content);
        String url;
        // The owner posts circle content and members post interactions. getParams uses the same
        // test to pick the keys.
        if (teacherId.equals(loginUserId)) {
            url = "https://app-server.example/cctv/CommDotCircle/AddContents";
        } else {
            url = "https://app-server.example/cctv/CommDotCircle/AddInteracts";
        }
        Request<String> request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        loadingDialog.dismiss();
                        VipNearCircleActivity.this.btChatSend.setClickable(true);
                        // Only a body of exactly "1" clears the input and hides the keyboard. Any
                        // other reply leaves the text for another try.
                        if (s.equals("1")) {
                            etMsg.setText("");
                            Utils.hideSoftInputView(VipNearCircleActivity.this);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingDialog.dismiss();
                VipNearCircleActivity.this.btChatSend.setClickable(true);
                System.out.println("error: " + volleyError.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the POST body. The encoded text and the
                // role-specific id are captured from sendMessage.
                Map<String, String> params = new HashMap<>();
                if (teacherId.equals(loginUserId)) {// 老师
                    params.put("CommID", commId);
                    params.put("LiveContent", encoded);
                    params.put("GroupID", userName);
                } else {
                    params.put("CommID", commId);
                    params.put("InterContent", encoded);
                    params.put("UserID", loginUserId);
                }
                return params;
            }
        };

        RequestQueue queue = VolleyQueueHolder.getRequestQueue(VipNearCircleActivity.this);
        // 设置超时
        request.setRetryPolicy(new DefaultRetryPolicy(13000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    public class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // 隐藏popupwindow窗口则设置popupwindow背景色为最初值
            WindowManager.LayoutParams params = VipNearCircleActivity.this.getWindow().getAttributes();
            // Undoes the 0.7 dimming applied when the popup was shown.
            params.alpha = 1.0f; //背景透明度
            VipNearCircleActivity.this.getWindow().setAttributes(params);
        }
    }

    private class UploadTask implements Runnable {
        @Override
        public void run() {
            // Each upload runs on a fresh thread. The thread gets a Looper so the callback can be
            // tied to it, and it lives until UploadCallback quits that Looper.
            Looper.prepare();

            String filePath = uploadImagePath;
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                // Files over 1 MiB (1,048,576 bytes) are compressed, and the compressed path
                // replaces uploadImagePath. If compression fails, the original path is uploaded.
                if (file.length() > 1024 * 1024) {
                    try {
                        filePath = ImageFactoryUtil.compressImageUpload(filePath);
                        file = new File(filePath);
                        file.length();
                        uploadImagePath = filePath;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            String url;
            HashMap<String, Object> params = new HashMap<>();
            // The owner's upload carries GroupID and the member's carries UserID. The text field
            // stays empty because the image is the content.
            if (teacherId.equals(loginUserId)) {// 老师
                url = "upload_discuss_tea";
                params.put("CommID", commId);
                params.put("LiveContent", "");
                params.put("GroupID", groupId);
            } else {
                url = "upload_discuss_user";
                params.put("CommID", commId);
                params.put("InterContent", "");
                params.put("UserID", loginUserId);
            }
            // Passes this thread's Looper to the callback, so Looper.loop below returns only after
            // onFailed or onSucceed quits it.
            MultipartUploader.upload(url, null, filePath, params, new UploadCallback(Looper.myLooper()));

            Looper.loop();
        }
    }

    /**
     * 文件上传回调
     */
    private class UploadCallback implements ResultCallback {
        /**
         * The Looper of the upload thread that created this callback. Quitting it lets that thread
         * finish.
         */
        private final Looper looper;

        UploadCallback(Looper looper) {
            this.looper = looper;
        }

        @Override
        public void onFailed(final String reason) {
            // The toast must run on the main thread, so it goes through runOnUiThread. The cached
            // compressed file is deleted there too.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VipNearCircleActivity.this, "发送失败、" + reason, Toast.LENGTH_SHORT).show();
                            ImageFactoryUtil.deleteCacheFile();
                        }
                    });
                }
            }).start();
            // Quits the upload thread's Looper even though the toast may not have shown yet.
            looper.quit();
        }

        @Override
        public void onSucceed() {
            // Success only deletes the cached file and ends the thread. The feed page is not
            // reloaded here.
            ImageFactoryUtil.deleteCacheFile();
            looper.quit();
        }
    }

    /**
     * 表情页改变的监听器
     */
    private class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            // Relies on dot index matching page index: the selected page's dot turns red and all
            // others white.
            for (int i = 0; i < llEmojiDots.getChildCount(); i++) {
                llEmojiDots.getChildAt(i).setBackgroundResource(
                        pos == i ? R.drawable.dot_red : R.drawable.dot_white);
            }
        }
    }

    /**
     * 点击提问按钮
     */
    private class AskDialogCallback implements StartStopListener {
        @Override
        public void onStart2() {

        }

        /**
         * UbExpendDialog calls this after the cost prompt, and it opens the ask page. onStart2
         * does nothing.
         */
        @Override
        public void onStop2() {
            openAskPage();
        }
    }

    private static class ActivityHandler extends Handler {
        /**
         * The activity is read from this reference once, in the constructor, and kept in the field
         * below for dispatch.
         */
        private WeakReference<VipNearCircleActivity> activityRef;
        private VipNearCircleActivity activity;

        public ActivityHandler(VipNearCircleActivity activity) {
            this.activityRef = new WeakReference<VipNearCircleActivity>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }

            // Message 2 is the only one handled. It runs the shared uploadTask on a new background
            // thread.
            if (msg.what == 2) {
                new Thread(activity.uploadTask).start();
            }
        }
    }

    private class CircleWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors from images or scripts are ignored. Only a main-frame failure replaces the
            // page with the error image.
            if (!request.isForMainFrame()) {
                return;
            }
            webview.setVisibility(View.GONE);
            ivLpErr.setVisibility(View.VISIBLE);
        }
    }
}
