/*
 * Shows a live lesson's chat page in a WebView and lets the user post messages with inline emoji
 * picked from a grid built from the app's "face" assets. onActivityCreated runs three steps in
 * order: loadChatPage reads the stored login values and loads the chat URL, setupListeners creates
 * the handler and wires the clicks, and loadFaceAssets splits the assets into pages for the
 * ViewPager. A picked emoji goes into the input box as "[name]" text covered by an image span, and
 * sendChatMessage later swaps each known name for its code and posts the encoded text with Volley.
 * Pull-to-refresh works only while the page is scrolled to its top, and reloads go through
 * RefreshHandler messages.
 */
package com.altetro.wealth.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.ServerActivity;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.adapter.FaceGvAdapter;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.listener.SucceedCallback;
import com.altetro.wealth.net.ChatApi;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.FoundWebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @注释: 直播聊天详情的web页面碎片
 */
//-------------------------------------------------------------------------------------------------
public class LiveChatFragment extends SavedHiddenFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    //---------------------------------------------------------------------------------------------
    @BindView(R.id.web)
    FoundWebView web;
    @BindView(R.id.fl_web)
    FrameLayout flWeb;
    @BindView(R.id.iv_chat_face)
    ImageView ivChatFace;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.bt_chat_send)
    Button btChatSend;
    @BindView(R.id.vp_face)
    ViewPager vpFace;
    @BindView(R.id.ll_emoji_dots)
    LinearLayout llEmojiDots;
    @BindView(R.id.ll_emoji_container)
    LinearLayout llEmojiContainer;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.iv_money)
    ImageView ivMoney;
    @BindView(R.id.iv_sl)
    ImageView ivSl;

    //---------------------------------------------------------------------------------------------
    private PrivLessonInfo.Data lessonData;
    /**
     * Chooses the URL scheme: when empty, the chat, post, tip and private-chat URLs all come from
     * lessonData; otherwise fixed endpoints get this value as "cid".
     */
    private String lessonId;
    //---------------------------------------------------------------------------------------------
    private int pageCount;
    /**
     * Grid size of one emoji page: 7 columns by 3 rows gives 21 cells, and loadFaceAssets keeps
     * the last cell of every page for the delete icon.
     */
    private int columnCount = 7;
    private int rowCount = 3;
    /**
     * One inflated grid per page, in page order; the ViewPager adapter shows them by index.
     */
    private List<View> emojiViews = new ArrayList<>();
    /**
     * Asset names for each page, built by loadFaceAssets and read by createFacePage with the same
     * page index.
     */
    private List<List<String>> emojiGroups = new ArrayList<>();

    //---------------------------------------------------------------------------------------------
    @Override
    public void onClick(View view) {
        // Views are told apart by id because setupListeners registers this fragment as the click
        // listener on several views.
        switch (view.getId()) {
            case R.id.iv_chat_face: {
                // The keyboard is hidden first so it never sits on top of the emoji panel when the
                // panel opens.
                Utils.hideSoftInputView(getActivity());
                if (llEmojiContainer.getVisibility() == View.GONE) {
                    llEmojiContainer.setVisibility(View.VISIBLE);
                    ivChatFace.setSelected(true);
                    // 禁用上拉更新
                    swLayout.setEnabled(false);
                } else {
                    llEmojiContainer.setVisibility(View.GONE);
                    ivChatFace.setSelected(false);
                    // 启用上拉更新
                    swLayout.setEnabled(true);
                }
                break;
            }
            case R.id.et_msg: {
                // Tapping the input box closes the emoji panel so the keyboard can take its place.
                if (llEmojiContainer.getVisibility() == View.VISIBLE){
                    llEmojiContainer.setVisibility(View.GONE);
                    ivChatFace.setSelected(false);
                }
                break;
            }
            case R.id.iv_sl: {
                Intent intent = new Intent(getActivity(), ServerActivity.class);
                // Both URLs are read from lessonData, so this branch depends on the fragment
                // having been created with lesson data.
                intent.putExtra("sendurl",lessonData.InterPrivUrl);
                intent.putExtra("chaturl",lessonData.PrivateChatUrl);
                startActivity(intent);
                break;
            }
            case R.id.iv_money:
                if (loggedIn) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // With lesson data the tip page uses that lesson's teacher id; without it the
                    // teacher id is chosen from the stored user role (0, 1, or anything else).
                    if (lessonData != null) {
                        intent.putExtra("path", "https://order.example/PurViewOrder/PlayTour?UserID=" + userName + "&TeaID="+lessonData.TeaID+"&MID=3");
                    } else {
                        int userRole = SPUtil.getInt(getActivity(), "user_role");
                        if (userRole == 0) {
                            intent.putExtra("path", "https://order.example/PurViewOrder/PlayTour?UserID=" + userName + "&TeaID=laoshids001&MID=3");
                        } else if (userRole == 1) {
                            intent.putExtra("path", "https://order.example/PurViewOrder/PlayTour?UserID=" + userName + "&TeaID=laoshids002&MID=3");
                        } else {
                            intent.putExtra("path", "https://order.example/PurViewOrder/PlayTour?UserID=" + userName + "&TeaID=laoshids003&MID=3");
                        }
                    }
                    intent.putExtra("title", "打赏");
                    startActivity(intent);
                } else {
                    Utils.showLoginSnackBar(getActivity());
                }
                break;
            case R.id.bt_chat_send: {
                // Sending needs a stored login, because the post carries the user name read in
                // loadChatPage.
                if (loggedIn) {
                    sendChatMessage();
                } else {
                    Utils.showLoginSnackBar(getActivity());
                }
                break;
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // ButterKnife binds the annotated fields to views in this layout; they stay null until
        // this has run.
        View view = layoutInflater.inflate(R.layout.fragment_live_chat, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments come from newInstance; "id" may be empty, and "data" is then the only
        // source of URLs.
        lessonId = arguments.getString("id");
        lessonData = (PrivLessonInfo.Data) arguments.getSerializable("data");
    }

    /**
     * The three steps run in this order because loadChatPage sets loggedIn and the encoded user
     * name that the click and send code read later.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadChatPage();
        setupListeners();
        loadFaceAssets();
    }
    //---------------------------------------------------------------------------------------------

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why the Volley response checks etMsg
        // for null before touching it.
        unbinder.unbind();
    }

    //---------------------------------------------------------------------------------------------
    private SpannableStringBuilder buildEmojiSpan(String assetName) {
        // Builds emoji text for the input box: for "face/smile.png" the name is the text after the
        // last slash up to the first dot, so "[smile]" is appended and an image span covers all
        // seven characters. On any failure the builder is returned as it is, possibly empty.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        try {
            String name = assetName.substring(assetName.lastIndexOf("/") + 1, assetName.indexOf("."));
            ssb.append("[" + name + "]");
            InputStream is = getActivity().getAssets().open(assetName);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            ImageSpan span = new ImageSpan(getActivity(), bitmap);
            ssb.setSpan(span, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssb;
    }

    //---------------------------------------------------------------------------------------------
    private void deleteBeforeCursor() {
        // Deletes like a backspace key: a selection is removed whole, a cursor right after an
        // emoji tag removes the whole tag, and otherwise one character before the cursor is
        // removed.
        if (etMsg.getText().length() == 0) return;
        int start = Selection.getSelectionStart(etMsg.getText());
        int end = Selection.getSelectionEnd(etMsg.getText());
        // A cursor at position 0 has nothing before it, so nothing is deleted.
        if (end <= 0) return;
        if (end == start) {
            start = findEmojiTagStart(end);
            if (start < 0) {
                // No tag ends at the cursor, so only the single character before it goes.
                etMsg.getText().delete(end - 1, end);
                return;
            }
        }
        etMsg.getText().delete(start, end);
    }

    //---------------------------------------------------------------------------------------------
    private void insertEmoji(CharSequence option) {
        // Any selected text is replaced first, then the emoji goes in at the cursor, which is
        // where the replaced text had started.
        int start = Selection.getSelectionStart(etMsg.getText());
        int end = Selection.getSelectionEnd(etMsg.getText());
        if (start != end) {
            etMsg.getText().replace(start, end, "");
        }
        int index = Selection.getSelectionEnd(etMsg.getText());
        etMsg.getText().insert(index, option);
    }

    //---------------------------------------------------------------------------------------------
    private int findEmojiTagStart(int cursorPos) {
        // Looks at the text before the cursor; when its last character is "]", returns the
        // position of the last "[" before the cursor, else -1. For "hi[smile]" with the cursor at
        // 9 it returns 2, so deleteBeforeCursor removes positions 2 to 9.
        String s = etMsg.getText().toString();
        s = s.substring(0, cursorPos);
        String tail = s.substring(Math.max(0, s.length() - 2), s.length());
        if (tail.endsWith("]")) {
            int pos = s.lastIndexOf("[");
            if (pos >= 0) {
                return pos;
            }
        }
        return -1;
    }


    /**
     * Keeps the page dots in step with the emoji pager: the dot whose index equals the selected
     * page turns red and all others turn white.
     */
    private class EmojiPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            int len = llEmojiDots.getChildCount();
            for (int j = 0; j < len; j++) {
                llEmojiDots.getChildAt(j).setBackgroundResource(position == j ? R.drawable.dot_red : R.drawable.dot_white);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    //---------------------------------------------------------------------------------------------
    public static LiveChatFragment newInstance(String lessonId, PrivLessonInfo.Data lessonData) {
        // Stores both values in the arguments Bundle, which onCreate reads back; the lesson data
        // must therefore be Serializable.
        Bundle arguments = new Bundle();
        arguments.putString("id", lessonId);
        arguments.putSerializable("data", lessonData);
        LiveChatFragment fragment = new LiveChatFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    //---------------------------------------------------------------------------------------------
    private class ScrollListener implements FoundWebView.OnScrollChangeListener {
        /**
         * Together these callbacks keep canRefresh true only while the WebView is at its top, so a
         * pull gesture cannot reload the page in the middle of the chat.
         */
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            canRefresh = false;
            swLayout.setEnabled(false);
        }

        // 滑动到底部
        @Override
        public void onPageEnd(int l, int t, int oldl, int oldt) {
            canRefresh = false;
            swLayout.setEnabled(false);
        }

        // 滑动到顶部
        @Override
        public void onPageTop(int l, int t, int oldl, int oldt) {
            canRefresh = true;
            swLayout.setEnabled(true);
        }

    }

    //---------------------------------------------------------------------------------------------
    public boolean canRefresh = true;

    //---------------------------------------------------------------------------------------------
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * The spinner is switched off first; it is switched back on and a reload is posted only
         * when the page is at its top, and RefreshHandler case 3 turns it off again after
         * reloading.
         */
        @Override
        public void onRefresh() {
            swLayout.setRefreshing(false);
            if (canRefresh) {
                swLayout.setRefreshing(true);
                refreshHandler.sendEmptyMessage(3); // 刷新正文内容
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    private void loadChatPage() {
        // The page address carries the encoded user name, the stored "user_pwd64" value and the
        // raw role; userRoleStr keeps the role plus one, so role 0 becomes "1".
        String userName = SPUtil.getString(getActivity(), "user_name", "");
        String userPwd = SPUtil.getString(getActivity(), "user_pwd64", "");
        // Both loggedIn and the userName field are set here, and onClick relies on them for the
        // tip and send actions.
        loggedIn = SPUtil.getBoolean(getActivity(), "user_logined", false);
        this.userName = SPUtil.getString(getActivity(), "user_name", "");


        final int userRole = SPUtil.getInt(getActivity(), "user_role");

        this.userNameBase64 = Md5Utils.getBase64(userName);
        userRoleStr = String.valueOf(userRole + 1);

        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        String url = null;
        // Without a lesson id the lesson's own ChatUrl is used and the parameters are appended
        // with "&", so that URL is expected to already contain a query string.
        if (TextUtils.isEmpty(lessonId)) {
            url = lessonData.ChatUrl + "&uid=" + userNameBase64 + "&password=" + userPwd + "&pur=" + userRole;
        } else {
            url = "http://chat.example/live/VShowWYAPP/Index?cid=" + lessonId + "&uid=" + userNameBase64 + "&password=" + userPwd + "&pur=" + userRole;
        }
        ivSl.setVisibility(View.GONE);
        ivMoney.setVisibility(View.VISIBLE);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        // 系统版本高于API 21时允许全部混合内容
        if (Build.VERSION.SDK_INT > 21) {
            // Lets the page load http resources while it is served over https on newer systems.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 设置网络图像可用
        settings.setBlockNetworkImage(false);
        // The client is set before loadUrl so the first page load already goes through it.
        web.setWebViewClient(new ChatWebViewClient());
        web.loadUrl(url);
        web.setScrollChangeListener(new ScrollListener());
    }

    //---------------------------------------------------------------------------------------------
    private boolean loggedIn;
    private String userName;
    private String userNameBase64;
    private String userRoleStr;

    //---------------------------------------------------------------------------------------------
    private void loadFaceAssets() {
        // With 7 columns and 3 rows this gives 20 emoji per page. For 46 listed assets, len is 45
        // and pageCount is (45 + 19) / 20 = 3, a rounded-up division.
        int pageFaceCount = columnCount * rowCount - 1; // 减1为需要为删除按钮预留位置
        try {
            String[] assetsArray = getActivity().getAssets().list("face");
            int len = assetsArray.length - 1;
            int pageCount = (len + pageFaceCount - 1) / pageFaceCount;
            List<String> assets = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                assets.add(assetsArray[i]);
            }
            // The delete icon is taken out of the list of emoji so it is not paged with them; each
            // page gets it added back as its last cell instead.
            assets.remove("emotion_del_normal.png");
            for (int i = 0; i < pageCount; i++) {
                // The end index is capped at the list size, so the last page can be shorter than
                // 20 entries.
                List<String> pageAsset = assets.subList(pageFaceCount * i,
                        pageFaceCount * (i + 1) > assets.size() ? assets.size() : pageFaceCount * (i + 1));
                List<String> groupAssets = new ArrayList<>();
                groupAssets.addAll(pageAsset);
                groupAssets.add("emotion_del_normal.png");
                emojiGroups.add(groupAssets);
            }
            // The field is set from the groups actually built, and setupEmojiPager then makes one
            // grid and one dot for each of them.
            this.pageCount = emojiGroups.size();
            setupEmojiPager();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //---------------------------------------------------------------------------------------------
    private void setupEmojiPager() {
        // Each page gets a grid view and a 15 by 15 pixel dot with a 30 pixel right margin, both
        // in page order so EmojiPageListener can match dot index to page index.
        for (int i = 0; i < pageCount; i++) {
            View chartFaceGV = createFacePage(i);
            emojiViews.add(chartFaceGV);
            View v = new View(getActivity());
            v.setBackgroundResource(R.drawable.dot_white);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
            lp.rightMargin = 30;
            llEmojiDots.addView(v, lp);
        }

        MyBaseVpAdapter pagerAdapter = new MyBaseVpAdapter(emojiViews);
        vpFace.setAdapter(pagerAdapter);
        EmojiPageListener pageListener = new EmojiPageListener();
        vpFace.addOnPageChangeListener(pageListener);

        // 默认设置第一个小点为选中状态
        llEmojiDots.getChildAt(0).setBackgroundResource(R.drawable.dot_red);
    }

    //---------------------------------------------------------------------------------------------
    private class ChatWebViewClient extends WebViewClient {
        /**
         * Links are loaded in this same WebView, so navigation inside the chat page does not leave
         * the fragment.
         */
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
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    //---------------------------------------------------------------------------------------------
    private void setupListeners() {
        // The handler and sender are created here, after loadChatPage has registered
        // RefreshListener, so they exist before any pull gesture or upload callback uses them.
        refreshHandler = new RefreshHandler(this);
        chatSender = new ChatSendTask();
        etMsg.setSingleLine(false);
        ivChatFace.setOnClickListener(this);
        btChatSend.setOnClickListener(this);
        etMsg.setOnClickListener(this);
        ivChatFace.setOnClickListener(this);
        ivSl.setOnClickListener(this);
        etMsg.setFocusable(true);
        ivMoney.setOnClickListener(this);
    }

    //---------------------------------------------------------------------------------------------
    private void sendChatMessage() {
        // Turns each "[name]" whose name is found in FaceResources.faceNames into "[code]" using
        // the code at the same index in faceCodes. For "a[smile]b", with smile at index 4, the
        // text becomes "a[" + faceCodes[4] + "]b"; unknown names stay as they are.
        final String content = etMsg.getText().toString();
        // Empty input sends nothing.
        if (content.length() < 1) return;
        List<String> emojis = Arrays.asList(FaceResources.faceNames);
        String[] vals = FaceResources.faceCodes;
        int offset = 0;
        String temp = content;
        // 把输入框中的[表情名]替换为对应的表情代码
        while ((offset = temp.indexOf("[", offset)) != -1) {
            int close = temp.indexOf("]", offset);
            // A "[" without a later "]" ends the scan, leaving the rest of the text unchanged.
            if (close == -1) break;
            String emojiName = temp.substring(offset + 1, close);
            int emojiIndex = emojis.indexOf(emojiName);
            if (emojiIndex >= 0) {
                String newName = vals[emojiIndex];
                temp = temp.substring(0, offset + 1) + newName + temp.substring(close);
            }
            // The next search starts just after the closing bracket, found again because the
            // replacement may have changed the text's length.
            offset = temp.indexOf("]", offset) + 1;
        }
        // The text is encoded with Md5Utils.getBase64 before posting, and the parameters are built
        // later from this value.
        final String contentPost = Md5Utils.getBase64(temp);
        String url = "";
        if (TextUtils.isEmpty(lessonId)) {
            url = lessonData.InteractUrl;
        } else {
            url = "http://chat.example/live/AppLiveChat/Push";
        }
        StringRequest chatRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (etMsg == null) return;
                // Reply "1" clears the input box and hides the keyboard, "2" shows a notice that
                // the user may not post, and any other reply asks the user to try again later.
                if (s.equals("1")) {
                    etMsg.setText("");
                    Utils.hideSoftInputView(getActivity());
                } else if (s.equals("2")) {
                    Toast.makeText(getActivity(), "禁止发言", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "网络频繁，请稍后。", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("error: " + volleyError.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // "cid" is sent only for the fixed endpoint, matching how the URL was chosen
                // above.
                if (!TextUtils.isEmpty(lessonId)) {
                    params.put("cid", lessonId);
                }
                params.put("uid", userNameBase64);
                params.put("msg", contentPost);
                return params;
            }
        };
        VolleyQueueHolder.getRequestQueue(getActivity()).add(chatRequest);
    }

    // 创建一页表情网格，点击表情插入到输入框或删除
    private View createFacePage(final int pageIndex) {
        // The grid uses columnCount columns, so 21 items fill the 7 by 3 layout.
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View chartFaceGV = mInflater.inflate(R.layout.face_gridview, null);
        GridView gv = chartFaceGV.findViewById(R.id.chart_face_gv);
        List<String> item = emojiGroups.get(pageIndex);
        gv.setAdapter(new FaceGvAdapter(item, getActivity()));
        gv.setNumColumns(columnCount);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The tapped cell is a LinearLayout whose second child is a TextView holding
                    // the asset name; a name containing the delete icon's name triggers a delete,
                    // anything else inserts that emoji.
                    LinearLayout childAt = (LinearLayout) view;
                    TextView textView = (TextView) childAt.getChildAt(1);
                    String key = textView.getText().toString();
                    if (key.contains("emotion_del_normal")) {
                        deleteBeforeCursor();
                    } else {
                        SpannableStringBuilder option = buildEmojiSpan(key);
                        insertEmoji(option);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return gv;
    }

    //---------------------------------------------------------------------------------------------
    private class ChatUploadCallback implements SucceedCallback {
        /**
         * Callback for ChatApi.uploadChatImage; a success triggers a page reload through
         * refreshHandler with message 1.
         */
        @Override
        public void onStart() {
            Utils.showToast(getActivity(), "发送图片失败");
        }

        @Override
        public void onSucceed() {
            refreshHandler.sendEmptyMessage(1); // 刷新web内容
        }
    }

    private RefreshHandler refreshHandler;

    //---------------------------------------------------------------------------------------------
    private static class RefreshHandler extends Handler {
        /**
         * Message codes: 1 reloads the page, 2 runs chatSender on a new thread, and 3 reloads the
         * page and stops the refresh spinner.
         */
        private WeakReference<LiveChatFragment> fragmentRef;
        private LiveChatFragment fragment;

        public RefreshHandler(LiveChatFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (fragment == null) return;
            switch (msg.what) {
                case 1: {
                    fragment.web.reload();
                    break;
                }
                case 2: {
                    new Thread(fragment.chatSender).start();
                    break;
                }
                case 3: {
                    fragment.web.reload();
                    fragment.swLayout.setRefreshing(false);
                    break;
                }
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    private ChatSendTask chatSender;
    private String chatToken = null;

    /**
     * Runs ChatApi.uploadChatImage on its own thread, with the role text, encoded user name and
     * chatToken set earlier in this class.
     */
    private class ChatSendTask implements Runnable {
        @Override
        public void run() {
            // Gives this worker thread its own message queue, which handlers and toasts need when
            // they are created off the main thread; loop() then keeps the thread processing that
            // queue.
            Looper.prepare();
            ChatApi.uploadChatImage(null, userRoleStr, userNameBase64, chatToken, new ChatUploadCallback());
            Looper.loop();
        }
    }

    //---------------------------------------------------------------------------------------------
}
//-------------------------------------------------------------------------------------------------
