/*
 * Runs a live chat screen: a web view shows the chat room for the id passed in the arguments, and
 * a native input bar lets the user type text, pick emoji from a paged grid and post messages.
 * Lifecycle calls run in a fixed order: onCreate reads the id, onCreateView binds views, then
 * onActivityCreated loads the page, wires listeners and builds the emoji pages, all of which need
 * bound views. Picked emoji enter the text box as image spans over "[name]" text. On send,
 * recognised names are swapped for their EmojiTable codes, and the text is passed through
 * Md5Utils.getBase64 and posted with Volley. Swipe-to-refresh reloads the page only while the web
 * view reports it is at its top, and reloads are routed through ChatHandler on the main thread.
 */
package com.altetro.wealth.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.data.EmojiTable;
import com.altetro.wealth.adapter.FaceGvAdapter;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.listener.UploadCallback;
import com.altetro.wealth.utils.HttpUpload;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.altetro.wealth.view.FoundWebView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveChatFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.web)
    FoundWebView web;
    @Bind(R.id.fl_web)
    FrameLayout flWeb;
    @Bind(R.id.iv_chat_face)
    ImageView ivChatFace;
    @Bind(R.id.et_msg)
    EditText etMsg;
    @Bind(R.id.bt_chat_send)
    Button btChatSend;
    @Bind(R.id.vp_face)
    ViewPager vpFace;
    @Bind(R.id.ll_emoji_dots)
    LinearLayout llEmojiDots;
    @Bind(R.id.ll_emoji_container)
    LinearLayout llEmojiContainer;
    @Bind(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    /**
     * A 7 by 3 grid gives 21 cells per page: 20 emoji plus one delete cell at the end.
     */
    private int columnCount = 7;
    private int rowCount = 3;
    /**
     * Set from facePages.size() once loadFaces has built the pages; initFacePager loops over it.
     */
    private int pageCount;
    private List<View> pageViews = new ArrayList<View>();
    /**
     * One list of asset file names per pager page, each list ending with the delete icon name.
     */
    private List<List<String>> facePages = new ArrayList<List<String>>();
    private String filePath = null;
    private String chatId;
    private ChatHandler handler;
    private UploadTask uploadTask;
    /**
     * Both are derived in initWebView. uid is sent with every message and upload; roleId is the
     * stored role plus one.
     */
    private String uid, roleId;
    /**
     * Written by ScrollListener and read by RefreshListener to decide whether a pull may reload
     * the page.
     */
    public boolean canRefresh = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been built by newInstance, which stores the chat id under
        // "id"; without arguments this call fails.
        chatId = getArguments().getString("id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_chat, null);
        // Binding fills the @Bind fields. unbind in onDestroyView clears them, so a late network
        // reply can find etMsg null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initWebView registers the refresh listener, which uses the handler created in initViews;
        // both run in this one main-thread call, so no refresh can fire in between.
        initWebView();
        initViews();
        loadFaces();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initWebView() {
        String user_name = SPUtil.getString(getActivity(), "user_name", "");
        String user_pwd64 = SPUtil.getString(getActivity(), "user_pwd64", "");
        int user_role = SPUtil.getInt(getActivity(), "user_role");
        // The user name is encoded for the uid. roleId is the stored role plus one, so a stored
        // role of 0 gives "1".
        uid = Md5Utils.getBase64(user_name);
        roleId = String.valueOf(user_role + 1);
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        // The page URL carries the chat id, the encoded uid, the stored encoded password and the
        // raw role, not roleId; for example, role 2 sends pur=2 while roleId is "3".
        String url = "http://chat.example/hot/VShowWYAPP/Index?cid=" + chatId + "&uid=" + uid + "&password=" + user_pwd64 + "&pur=" + user_role;
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new ChatWebViewClient());
        web.loadUrl(url);
        // FoundWebView reports top, end and other scrolls to ScrollListener, which gates
        // swipe-to-refresh.
        web.setScrollChangeListener(new ScrollListener());
    }

    private void initViews() {
        // The handler is built on the main thread, so its messages, including those posted from
        // the upload thread, run on the UI thread.
        handler = new ChatHandler(this);
        uploadTask = new UploadTask();

        etMsg.setSingleLine(false);
        ivChatFace.setOnClickListener(this);
        btChatSend.setOnClickListener(this);
        // Tapping the text field closes the emoji panel through onClick.
        etMsg.setOnClickListener(this);
        etMsg.setFocusable(true);
    }

    /**
     * 发送信息
     */
    private void sendMessage() {
        String msg = etMsg.getText().toString().trim();
        // After trimming, an empty or whitespace-only message sends nothing.
        if (msg.length() < 1) {
            return;
        }
        // emojiNames and emojiCodes are parallel arrays: the name at index i maps to the code at
        // index i.
        List<String> stringList = Arrays.asList(EmojiTable.emojiNames);//list集合 方便判断集合库中是否包含某一个 字符串
        String[] emojiList = EmojiTable.emojiCodes; //数组

        // Scans brackets from left to right. For "hi[smile]x", where "smile" is a known name, the
        // text between the brackets becomes its code, giving "hi[" + code + "]x". Unknown names
        // stay as typed, and a '[' with no later ']' stops the scan.
        int offset = 0;
        while (offset != -1) {
            int openEmojiNum = msg.indexOf("[", offset);
            if (openEmojiNum != -1) {
                int closeEmojiNum = msg.indexOf("]", openEmojiNum);
                if (closeEmojiNum == -1) {
                    break;
                }

                String emoji = msg.substring(openEmojiNum + 1, closeEmojiNum);//单独存储一个表情的名字
                int emojiIndex = stringList.indexOf(emoji);
                if (emojiIndex >= 0) {
                    String replaceEmoji = emojiList[emojiIndex]; //从数组里面找出字段长的名字
                    msg = msg.substring(0, openEmojiNum + 1) + replaceEmoji + msg.substring(closeEmojiNum);
                }

                // Searched again because the code's length can differ from the name's, so
                // closeEmojiNum no longer points at the closing bracket; the scan resumes just
                // past it.
                offset = msg.indexOf("]", openEmojiNum) + 1;
            } else {
                break;
            }
        }
        String encode = Md5Utils.getBase64(msg);
        VolleyUtil.getQueue(getActivity()).add(new StringRequest(Request.Method.POST, "http://chat.example/hot/AppLiveChat/Push", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The reply can arrive after the view was unbound, when the bound fields are null.
                if (etMsg == null) return;
                // The reply "1" means posted, so the input is cleared. "2" shows a toast that
                // posting is forbidden, and any other reply shows a try-later toast.
                if (s.equals("1")) {
                    etMsg.setText("");
                    hideKeyboard();
                } else if (s.equals("2")) {
                    Toast.makeText(getActivity(), "禁止发言", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "网络频繁，请稍后。", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On network errors the error is only printed, and the typed text stays in the
                // box.
                System.out.println("error: " + volleyError.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("cid", chatId);
                params.put("uid", uid);
                params.put("msg", encode);
                return params;
            }
        });
    }

    /**
     * 加载表情到集合中facePages 遍历取出来的文件名后缀为.png
     */
    private void loadFaces() {
        // 20 emoji slots per page; the 21st cell is reserved for delete.
        int grid = columnCount * rowCount - 1;
        try {
            // If listing the assets throws, the exception is printed, no pages are built and
            // initFacePager is not called.
            String arr[] = getActivity().getAssets().list("face");
            // Counts every listed entry except the last; only those entries are copied below.
            int length = arr.length - 1; //表情文件的数目
            // Ceiling division by 20: 45 entries give (45 + 19) / 20 = 3 pages. This local hides
            // the field, which is set later from the real page count.
            int pageCount = (length + 19) / grid;
            List<String> templist = new ArrayList<String>();
            for (int i = 0; i < length; i++) {
                templist.add(arr[i]);
            }
            // The delete icon is taken out of the data so that it appears only as the last cell of
            // each page.
            templist.remove("emotion_del_normal.png");
            for (int i = 0; i < pageCount; i++) {
                int start = grid * i;
                int end = grid * (i + 1);
                // The last page is clipped to the list size: with 45 names, page 2 covers 40 to
                // 45.
                if (end > templist.size()) {
                    end = templist.size();
                }
                List<String> subList = templist.subList(start, end);
                // subList is a view backed by templist; copying it first keeps the added delete
                // name out of templist.
                List<String> setList = new ArrayList<>();
                for (String s : subList) {
                    setList.add(s);
                }
                setList.add("emotion_del_normal.png");
                facePages.add(setList);
            }
            this.pageCount = facePages.size();
            initFacePager();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initFacePager() {
        for (int i = 0; i < pageCount; i++) {
            View pageView = createFacePage(i);   //根据从上面生成的集合 依次装进布局中
            pageViews.add(pageView);
            // One 15 by 15 pixel dot per page, with a 30 pixel right margin; the first dot starts
            // red to match page 0.
            View view = new View(getActivity());
            view.setBackgroundResource(R.drawable.dot_white);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.rightMargin = 30;
            llEmojiDots.addView(view, layoutParams);
        }
        MyBaseVpAdapter vpAdapter = new MyBaseVpAdapter(pageViews);
        vpFace.setAdapter(vpAdapter);
        vpFace.addOnPageChangeListener(new PageListener());
        llEmojiDots.getChildAt(0).setBackgroundResource(R.drawable.dot_red);
    }

    /**
     * 生成一个表情布局
     */
    private View createFacePage(int position) {
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.face_gridview, null);
        GridView gv = (GridView) view.findViewById(R.id.chart_face_gv); //填充滑动图的布局(七列--三行)
        List<String> subList = facePages.get(position);
        FaceGvAdapter faceGvAdapter = new FaceGvAdapter(subList, getActivity());
        gv.setAdapter(faceGvAdapter);
        gv.setNumColumns(columnCount);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    LinearLayout linearLayout = (LinearLayout) view;
                    TextView textView = (TextView) linearLayout.getChildAt(1);
                    String str = textView.getText().toString();
                    if (str.contains("emotion_del_normal")) {
                        deleteEmoji();
                    } else {
                        SpannableStringBuilder spanStr = buildEmojiSpan(str); //转给spanStr 为SpannableStringBuilder 类型
                        insertText(spanStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gv;
    }

    /**
     * Replaces any selection, then inserts at the caret. With "abcd" and "bc" selected, the text
     * becomes "ad" with the caret at 1, and the span goes there.
     */
    private void insertText(CharSequence spanStr) {
        int start = Selection.getSelectionStart(etMsg.getText());
        int end = Selection.getSelectionEnd(etMsg.getText());

        if (start != end) {
            etMsg.getText().replace(start, end, "");
        }
        int index = Selection.getSelectionEnd(etMsg.getText());
        etMsg.getText().insert(index, spanStr);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
            /*
            实现底部小圆点的选
            当滑动页面的时候遍历小圆点 判断是否是该小圆点页面
            如果是则初始化为其他的颜色
            */
        public void onPageSelected(int pageindex) {
            // This relies on initFacePager adding exactly one dot per page, in page order, so the
            // dot index equals the page index.
            int total = llEmojiDots.getChildCount();
            for (int i = 0; i < total; i++) {
                llEmojiDots.getChildAt(i).setBackgroundResource(
                        (i == pageindex) ? (R.drawable.dot_red)
                                : R.drawable.dot_white);
            }
        }
    }

    /**
     * Returns the index of the last '[' before end when the character just before end is ']', else
     * -1. In "ok[smile]" with end 9 it returns 2; with end 0 the checked string is empty and it
     * returns -1.
     */
    private int findEmojiStart(int end) {
        String sub = etMsg.getText().toString().substring(0, end);
        String checkStr = sub.substring(Math.max(0, sub.length() - 1), sub.length());
        if (checkStr.contains("]")) {
            int start = sub.lastIndexOf("[");
            if (start >= 0) {
                return start;
            }
        }
        return -1;
    }

    /**
     * The label is the file name between the last '/' and the first '.', so "face/smile.png" gives
     * "[smile]". The ImageSpan draws the bitmap over the label while the text stays "[smile]",
     * which sendMessage later maps to a code. If opening or decoding the asset throws, the plain
     * label is returned without an image.
     */
    private SpannableStringBuilder buildEmojiSpan(String emoji) {
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        try {
            spanStr.append("[" + emoji.substring(emoji.lastIndexOf("/") + 1, emoji.indexOf(".")) + "]");
            Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getAssets().open(emoji));
            spanStr.setSpan(new ImageSpan(getActivity(), bitmap), 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spanStr;
    }

    /**
     * An empty box or a caret at 0 deletes nothing. A collapsed caret after "]" removes back to
     * the matching "[", so a whole emoji goes at once; otherwise one character is removed. A range
     * deletes the selection.
     */
    private void deleteEmoji() {
        if (etMsg.getText().length() == 0) {
            return;
        }
        int selectionStart = Selection.getSelectionStart(etMsg.getText());
        int selectionEnd = Selection.getSelectionEnd(etMsg.getText());

        if (selectionEnd > 0) {
            if (selectionEnd == selectionStart) {
                int emojiStart = findEmojiStart(selectionEnd);
                if (emojiStart >= 0) {
                    etMsg.getText().delete(emojiStart, selectionEnd);
                } else {
                    etMsg.getText().delete(selectionEnd - 1, selectionEnd);
                }
            } else {
                etMsg.getText().delete(selectionStart, selectionEnd);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Toggling the emoji panel hides the keyboard first. While the panel is open,
        // swipe-to-refresh is disabled and the icon is shown as selected.
        switch (v.getId()) {
            case R.id.iv_chat_face:
                hideKeyboard();
                if (llEmojiContainer.getVisibility() == View.GONE) {
                    llEmojiContainer.setVisibility(View.VISIBLE);
                    ivChatFace.setSelected(true);
                    swLayout.setEnabled(false);
                } else {
                    llEmojiContainer.setVisibility(View.GONE);
                    ivChatFace.setSelected(false);
                    swLayout.setEnabled(true);
                }
                break;
            case R.id.et_msg:
                if (llEmojiContainer.getVisibility() == View.VISIBLE) {
                    llEmojiContainer.setVisibility(View.GONE);
                    ivChatFace.setSelected(false);
                }
                break;
            case R.id.bt_chat_send:
                sendMessage();
                break;
        }
    }

    /**
     * Hides the keyboard only if the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and
     * some view has focus, since the focused view's window token is needed.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if ((getActivity().getWindow().getAttributes().softInputMode) != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity()
                            .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Putting the id in the arguments bundle lets it survive fragment recreation, which onCreate
     * relies on.
     */
    public static LiveChatFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        LiveChatFragment chatFragment = new LiveChatFragment();
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    /**
     * Handles message 1 by reloading the page, 2 by starting uploadTask on a new thread, and 3 by
     * reloading and stopping the refresh spinner. RefreshListener sends 3 and UploadListener sends
     * 1.
     */
    private static class ChatHandler extends Handler {

        private WeakReference<LiveChatFragment> fragmentRef;
        private LiveChatFragment fragment;

        public ChatHandler(LiveChatFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Without a fragment there is nothing to reload or upload, so the message is dropped.
            if (fragment == null) return;
            switch (msg.what) {
                case 1: //刷新页面
                    fragment.web.reload();
                    break;
                case 2: //上传图片
                    new Thread(fragment.uploadTask).start();
                    break;
                case 3:
                    fragment.web.reload();
                    fragment.swLayout.setRefreshing(false);
                    break;
            }
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // The spinner is cleared first so that it does not stay visible when a refresh is not
            // allowed; if allowed, it is shown and message 3 reloads the page and clears it on the
            // main thread.
            swLayout.setRefreshing(false); //无刷新情况下 浮动条不会动
            if (canRefresh) {
                swLayout.setRefreshing(true);
                handler.sendEmptyMessage(3);
            }
        }
    }

    private class ChatWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * Loads every requested URL in this same web view, keeping navigation inside the chat
         * screen.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }
    }

    /**
     * Refresh is allowed only after onPageTop; reaching the end or any other scroll disables it,
     * so pulls inside the page scroll content instead of reloading.
     */
    private class ScrollListener implements FoundWebView.OnScrollChangeListener {
        @Override
        public void onPageEnd(int l, int t, int oldl, int oldt) {
            canRefresh = false;
            swLayout.setEnabled(false);
        }

        @Override
        public void onPageTop(int l, int t, int oldl, int oldt) {
            canRefresh = true;
            swLayout.setEnabled(true);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            canRefresh = false;
            swLayout.setEnabled(false);
        }
    }

    private class UploadTask implements Runnable {

        @Override
        public void run() {
            // Prepares a Looper for this worker thread, so anything in the upload that needs one
            // on this thread has it; Looper.loop then keeps the thread running its message queue.
            Looper.prepare();
            HttpUpload.upLoad(roleId, uid, filePath, new UploadListener());
            Looper.loop();
        }
    }

    private class UploadListener implements UploadCallback {
        @Override
        public void onSuccess() {
            // Posting message 1 moves the reload onto the main thread, since this callback may run
            // on the upload thread.
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onFailure() {
            // A failed upload only shows a toast; nothing is retried or reloaded.
            Utils.showToast(getActivity(), "发送图片失败");

        }
    }
}
