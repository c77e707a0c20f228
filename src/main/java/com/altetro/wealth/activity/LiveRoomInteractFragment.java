/*
 * Runs the interaction (chat) tab of a live room: it loads paged interaction posts into a
 * RecyclerView, lets the user compose a message with emoji images and posts it to the server.
 * Network replies come back on Volley callbacks, which check that the views are still bound before
 * touching them. A successful post triggers a reload. "Load more" is requested through the
 * MessageHandler, either from the scroll listener or from a footer click, and it follows the
 * next-page link saved from the previous reply. The emoji panel is a ViewPager of grids built from
 * the "face" asset folder, with a row of dots marking the current page.
 */
package com.altetro.wealth.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.common.EmojiTable;
import com.altetro.wealth.adapter.FaceGvAdapter;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.adapter.RvLiveInteractAdapter;
import com.altetro.wealth.bean.InteractInfo;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.altetro.wealth.view.SoftKeyBoardListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LiveRoomInteractFragment extends BaseFragment implements View.OnClickListener {
    @SuppressWarnings("WeakerAccess")
    @Bind(R.id.tv_col_empty)
    TextView tvColEmpty;
    @SuppressWarnings("WeakerAccess")
    @Bind(R.id.rvView)
    RecyclerView rvView;
    @SuppressWarnings("WeakerAccess")
    @Bind(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @SuppressWarnings("WeakerAccess")
    @Bind(R.id.et_msg)
    EditText etMsg;
    @SuppressWarnings("WeakerAccess")
    @Bind(R.id.iv_chat_face)
    ImageView ivChatFace;
    @SuppressWarnings("WeakerAccess")
    @Bind(R.id.bt_chat_send)
    Button btChatSend;
    @SuppressWarnings("WeakerAccess")
    @Bind(R.id.vp_face)
    ViewPager vpFace;
    @SuppressWarnings("WeakerAccess")
    @Bind(R.id.ll_emoji_dots)
    LinearLayout llEmojiDots;
    @SuppressWarnings("WeakerAccess")
    @Bind(R.id.ll_emoji_container)
    LinearLayout llEmojiContainer;
    @SuppressWarnings("WeakerAccess")
    @Bind(R.id.ll_chat_p)
    LinearLayout llChatP;
    @SuppressWarnings("WeakerAccess")
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;
    private String themeId;
    private String roomType;
    /**
     * Current list of interaction entries; it is replaced on a first load or a refresh, and the
     * adapter holds the list that is shown.
     */
    private List<InteractInfo.Data> interacts = new ArrayList<>();//数据
    private RvLiveInteractAdapter adapter;
    /**
     * True when the last reply carried an empty next-page link; the scroll listener then stops
     * asking for more.
     */
    private boolean allDataOver;//是否全部数据已获取完毕
    private String userName;//用户名
    /**
     * Next-page link from the last reply; a load-more request reuses it as is, and it is
     * overwritten by every reply.
     */
    private String url;//下一页请求链接
    private MessageHandler handler;//消息
    private int liveStatus;//当前直播状态
    private int userType;//用户类型
    /**
     * Cleared to null in the keyboard-hide callback together with the hint reset.
     */
    private InteractInfo.Data selectedData = new InteractInfo.Data();
    private boolean hintCleared = false;

    /**
     * An emoji grid is faceColumns by faceRows cells, and one cell per page is kept for the delete
     * icon, so each page holds 7*3-1 = 20 emoji.
     */
    private int faceColumns = 7;
    private int faceRows = 3;
    private int pageCount;
    private List<View> faceViews = new ArrayList<>();
    private List<List<String>> facePages = new ArrayList<>();

    public static LiveRoomInteractFragment newInstance() {
        LiveRoomInteractFragment fragment = new LiveRoomInteractFragment();
        return fragment;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // These must be set before loadInteracts runs: the handler stops the spinner, and themeId
        // and userName go into the request URL.
        handler = new MessageHandler(this);
        userName = SPUtil.getString(getActivity(), "user_name", "");
        userType = SPUtil.getInt(getActivity(), "UserType");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(lm);
        rvView.setFocusable(false);
        // The host must be a LiveRoomActivity, because the cast fails otherwise; the theme, live
        // status and room type are read from its fields.
        LiveRoomActivity activity = (LiveRoomActivity) getActivity();
        themeId = activity.themeId;
        liveStatus = activity.liveStatus;
        roomType = activity.roomType;
        // The input bar is shown only while liveStatus is 0; any other status hides it.
        if (liveStatus == 0) {
            llChatP.setVisibility(View.VISIBLE);
        } else {
            llChatP.setVisibility(View.GONE);
        }
    }

    /**
     * 为view绑定事件监听器
     */
    private void bindListeners() {
        etMsg.setOnClickListener(this);
        ivChatFace.setOnClickListener(this);
        btChatSend.setOnClickListener(this);
    }

    /**
     * 加载直播互动数据
     *
     * @param refresh 是否是刷新
     */
    private void loadInteracts(final boolean refresh, final boolean loadMore) {
        String interactUrl;
        // Load-more follows the saved next-page link and shows the footer animation. Otherwise
        // page 1 is requested and the pull-to-refresh spinner is shown. Load-more uses the
        // adapter, so the first load must have built it.
        if (loadMore) {
            adapter.startFooterAnim();
            interactUrl = url;
        } else {
            swLayout.setRefreshing(true);
            interactUrl = "http://app.live-service.example/api/LiterLive/GetLiveInteract?ThemeID=" + themeId + "&UserID=" + userName + "&pagenum=1";
        }
        final JsonObjectRequest jr = new JsonObjectRequest(interactUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleInteractResponse(response.toString(), refresh, loadMore);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // After onDestroyView, ButterKnife.unbind sets the bound views to null, so
                        // a reply that arrives late is dropped here.
                        if (swLayout == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                        // Undo whichever progress indicator was started for this request.
                        if (loadMore) {
                            adapter.stopFooterAnim();
                        } else {
                            swLayout.setRefreshing(false);
                        }
                    }
                }
        );
        VolleyUtil.getQueue(getActivity()).add(jr);
    }

    /**
     * 处理直播获取互动请求返回数据
     *
     * @param response 返回数据
     * @param refresh  是否是刷新
     * @param loadMore 是否是加载更多
     */
    private void handleInteractResponse(String response, boolean refresh, boolean loadMore) {
        // Same late-reply guard as the error path: the views are gone once the fragment's view is
        // destroyed.
        if (swLayout == null) {
            return;
        }
        InteractInfo info = new com.a.a.e().a(response, InteractInfo.class);
        url = info.url;
        // An empty or null next-page link means every page has been fetched, and the flag is
        // passed to the adapter on every branch below.
        allDataOver = TextUtils.isEmpty(url);
        // With refresh set and an adapter in place, the list is swapped; load-more appends to the
        // adapter; anything else, including a refresh before any adapter exists, takes the
        // first-load branch that builds the adapter and attaches the listeners.
        if (refresh && adapter != null) {
            interacts = info.data;
            if (interacts.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter.updateList(interacts);
            adapter.isGetAllDataOver(allDataOver);
            // Message 2 makes the handler stop the refresh spinner.
            handler.sendEmptyMessage(2);
        } else if (loadMore) {
            List<InteractInfo.Data> moreInteractData = info.data;
            adapter.isGetAllDataOver(allDataOver);
            adapter.addFooterList(moreInteractData);
            // Only the footer animation is stopped here; the pull spinner was never started for
            // load-more.
            adapter.stopFooterAnim();
        } else {
            interacts = info.data;
            if (interacts.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter = new RvLiveInteractAdapter(getActivity(), interacts);
            ScrollListener listener = new ScrollListener();
            adapter.setOnRvonFooterClick(new FooterClickListener());
            adapter.isGetAllDataOver(allDataOver);
            // The scroll listener is added only in this branch, so a refresh does not stack a
            // second one.
            rvView.addOnScrollListener(listener);
            rvView.setAdapter(adapter);
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        // Text that is blank after trimming is not sent.
        String msg = etMsg.getText().toString().trim();
        if (msg.length() < 1) {
            return;
        }
        List<String> files = Arrays.asList(EmojiTable.emojiKeys);
        String[] values = EmojiTable.emojiFiles;
        int start = 0;
        // Each "[key]" whose key is found in EmojiTable.emojiKeys at index i has the text between
        // the brackets replaced by emojiFiles[i], and the brackets stay. Unknown keys are left as
        // typed. The scan stops at a "[" that has no "]" after it. For example, "a[k]b" with k at
        // index 0 becomes "a[" + emojiFiles[0] + "]b".
        while (true) {
            int s = msg.indexOf("[", start);
            if (s == -1) {
                break;
            }
            int e = msg.indexOf("]", s);
            if (e == -1) {
                break;
            }
            String k = msg.substring(s + 1, e);
            int index = files.indexOf(k);
            if (index >= 0) {
                msg = msg.substring(0, s + 1) + values[index] + msg.substring(e);
            }
            // The closing bracket is searched again in the rewritten string, so the next search
            // starts just past the replaced value and does not scan it again.
            start = msg.indexOf("]", s) + 1;
        }

        // The rewritten text, passed through Md5Utils.getBase64, is what gets posted as
        // InterContent.
        final String encoded = Md5Utils.getBase64(msg);
        StringRequest sr = new StringRequest(Request.Method.POST, "http://app.live-service.example/api/LiterLive/AddInteracts", new Response.Listener<String>() {
            public void handleResponse(String response) {
                // The server answers with the string "1" on success. The input is then cleared,
                // the keyboard hidden and page 1 reloaded as a refresh, so the new post appears.
                // Any other answer leaves the text in place.
                if (response.equals("1")) {//发表成功
                    etMsg.setText("");
                    hideKeyboard();
                    loadInteracts(true, false);
                }
            }

            @Override
            public void onResponse(String response) {
                // etMsg is null once the views are unbound, so the reply is ignored after the view
                // is gone.
                if (etMsg == null) return;
                handleResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (etMsg == null) return;
                Toast.makeText(getActivity(), "网络繁忙请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                }
                // The form fields are theme, encoded content and user name; Volley reads them when
                // it builds the POST body.
                params.put("ThemeID", themeId);
                params.put("InterContent", encoded);
                params.put("UserID", userName);
                return params;
            }
        };
        VolleyUtil.getQueue(getActivity()).add(sr);
    }

    private void setupKeyboardListener() {
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // On keyboard hide, if hintCleared is set and selectedData is non-null, the flag
                // is reset, selectedData is dropped and the hint is set back to blank spaces.
                if (hintCleared && selectedData != null) {
                    hintCleared = false;
                    selectedData = null;
                    etMsg.setHint("  ");
                }
            }
        });
    }

    /**
     * 加载表情数据
     */
    private void loadFaceData() {
        // For a 7 by 3 grid, pageSize is 20. With count 45, pages = (45+19)/20 = 3, holding names
        // 0-19, 20-39 and 40-44. Each page then gets the delete icon appended, so a page fills at
        // most 21 cells.
        int pageSize = faceColumns * faceRows - 1;
        try {
            String[] files = getActivity().getAssets().list("face");
            // count leaves out the last entry returned by the asset listing, and the page count is
            // worked out before the delete icon is removed from the names.
            int count = files.length - 1;
            int pages = (count + pageSize - 1) / pageSize;
            List<String> fileNames = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                fileNames.add(files[i]);
            }
            fileNames.remove("emotion_del_normal.png");
            for (int i = 0; i < pages; i++) {
                int start = pageSize * i;
                int end = pageSize * (i + 1);
                end = end > fileNames.size() ? fileNames.size() : end;
                // subList is a view onto fileNames, so it is copied into a new list before the
                // delete icon is added.
                List<String> nowPageFiles = fileNames.subList(start, end);
                ArrayList<String> temp = new ArrayList<>();
                temp.addAll(nowPageFiles);
                temp.add("emotion_del_normal.png");
                facePages.add(temp);
            }
            pageCount = facePages.size();
            setupFacePager();
        } catch (IOException e) {
            // If the asset folder cannot be listed, no pages are built and the emoji pager stays
            // empty.
            e.printStackTrace();
        }
    }

    private void setupFacePager() {
        for (int i = 0; i < pageCount; i++) {
            View view = createFaceGrid(i);
            faceViews.add(view);
            // One dot is added per page: 15 by 15 px with a 30 px right margin. The dots are
            // indexed the same as the pages so the listener can match them.
            View dot = new View(getActivity());
            dot.setBackgroundResource(R.drawable.dot_white);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.rightMargin = 30;
            llEmojiDots.addView(dot, params);
        }
        MyBaseVpAdapter mvp = new MyBaseVpAdapter(faceViews);
        vpFace.setAdapter(mvp);
        vpFace.addOnPageChangeListener(new PageChangeListener());
        // The first dot starts red to match page 0. This needs at least one page, because
        // getChildAt(0) would otherwise return null.
        llEmojiDots.getChildAt(0).setBackgroundResource(R.drawable.dot_red);
    }

    private View createFaceGrid(int position) {
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.face_gridview, null);
        GridView gv = (GridView) view.findViewById(R.id.chart_face_gv);
        List<String> allEmojiFiles = facePages.get(position);
        FaceGvAdapter fa = new FaceGvAdapter(allEmojiFiles, getActivity());
        gv.setAdapter(fa);
        gv.setNumColumns(faceColumns);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int chooseEmojiPagePosition, long id) {
                try {
                    // The cell layout is a LinearLayout whose second child is a TextView holding
                    // the asset path. That path decides between deleting and inserting.
                    LinearLayout itemView = (LinearLayout) view;
                    TextView tv = (TextView) itemView.getChildAt(1);
                    String text = tv.getText().toString();
                    if (text.contains("emotion_del_normal")) {
                        deleteEmoji();
                    } else {
                        SpannableStringBuilder ssb = buildEmojiSpan(text);
                        insertText(ssb);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gv;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Only the dot at the selected index is red; all the others are reset to white.
            int count = llEmojiDots.getChildCount();
            for (int i = 0; i < count; i++) {
                llEmojiDots.getChildAt(i).setBackgroundResource(position == i ? R.drawable.dot_red : R.drawable.dot_white);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    private SpannableStringBuilder buildEmojiSpan(String fileNameAndExt) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        try {
            // The tag runs from after the last "/" to the first ".", so "face/abc.png" yields
            // "[abc]". The image span covers the whole bracketed tag, so the tag shows as one
            // picture.
            String tag = fileNameAndExt.substring(fileNameAndExt.lastIndexOf("/") + 1, fileNameAndExt.indexOf("."));
            ssb.append("[" + tag + "]");
            Bitmap bmp = BitmapFactory.decodeStream(getActivity().getAssets().open(fileNameAndExt));
            ImageSpan span = new ImageSpan(getActivity(), bmp);
            ssb.setSpan(span, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssb;
    }

    private void insertText(CharSequence str) {
        int startIndex = Selection.getSelectionStart(etMsg.getText());
        int endIndex = Selection.getSelectionEnd(etMsg.getText());
        // A selected range is removed first, so the emoji replaces the selection and is inserted
        // at the collapsed cursor.
        if (startIndex != endIndex) {
            etMsg.getText().replace(startIndex, endIndex, "");
        }
        int curIndex = Selection.getSelectionEnd(etMsg.getText());
        etMsg.getText().insert(curIndex, str);
    }

    private void deleteEmoji() {
        // Nothing to delete in an empty field, or when the cursor is at the start.
        if (etMsg.getText().length() == 0) {
            return;
        }
        int startIndex = Selection.getSelectionStart(etMsg.getText());
        int endIndex = Selection.getSelectionEnd(etMsg.getText());
        if (endIndex <= 0) {
            return;
        }
        // With a bare cursor, a whole "[tag]" just before it is removed in one step; otherwise one
        // character is removed. A selection is removed as a whole.
        if (endIndex == startIndex) {
            int index = findEmojiStart(endIndex);
            if (index < 0) {
                etMsg.getText().delete(endIndex - 1, endIndex);
                return;
            }
            etMsg.getText().delete(index, endIndex);
            return;
        }
        etMsg.getText().delete(startIndex, endIndex);
    }

    private int findEmojiStart(int end) {
        // Only the text before the cursor is examined. The check is whether its last character is
        // "]"; looking at the last two characters gives the same result.
        String s = etMsg.getText().toString().substring(0, end);
        String tail = s.substring(Math.max(0, s.length() - 2), s.length());
        boolean find = tail.endsWith("]");
        if (!find) {
            return -1;
        }
        // The nearest "[" before the cursor is returned. For "ab[x]" with the cursor at 5 this
        // gives 2, so delete(2, 5) removes "[x]". A "]" with no "[" before it gives -1, and a
        // single character is deleted.
        int s1 = s.lastIndexOf("[");
        if (s1 < 0) {
            return -1;
        }
        int toReturn = s1;
        return toReturn;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the window's soft-input mode is not the hidden state.
        // The decor view's token is used, so this works whichever view has focus.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the ButterKnife fields are bound. initViews must come first,
        // because loadInteracts needs the handler, themeId and userName.
        initViews();
        bindListeners();
        loadInteracts(false, false);
        loadFaceData();
        setupKeyboardListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_room_interact, null);
        // Bound here and unbound in onDestroyView, which is why the async callbacks check the
        // views for null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the soft keyboard from staying up when the fragment is paused.
        hideKeyboard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat_face: {
                // The emoji button hides the keyboard and toggles the panel. Its selected state
                // tracks whether the panel is open.
                hideKeyboard();
                if (llEmojiContainer.getVisibility() == View.GONE) {
                    llEmojiContainer.setVisibility(View.VISIBLE);
                    ivChatFace.setSelected(true);
                } else {
                    llEmojiContainer.setVisibility(View.GONE);
                    ivChatFace.setSelected(false);
                }
            }
            break;
            case R.id.et_msg: {
                // Tapping the text field closes an open emoji panel so it does not sit alongside
                // the keyboard.
                if (llEmojiContainer.getVisibility() == View.VISIBLE) {
                    llEmojiContainer.setVisibility(View.GONE);
                    ivChatFace.setSelected(false);
                }
            }
            break;
            case R.id.bt_chat_send: {
                sendMessage();
            }
            break;
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // A pull-to-refresh reloads page 1 through the refresh branch, which replaces the
            // adapter's list.
            swLayout.setRefreshing(true);
            loadInteracts(true, false);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Runs only when scrolling has stopped and more pages exist. If the last fully visible
            // position is the adapter's final item, message 14 is sent to load the next page.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !allDataOver) {
                int lastVisibleItem;
                // 获取最后一个完全显示的ItemPosition
                int lastVisiblePosition = ((LinearLayoutManager) rvView.getLayoutManager()).
                        findLastCompletelyVisibleItemPosition();
                lastVisibleItem = lastVisiblePosition;
                // 判断是否滚动到底部
                if (lastVisibleItem == adapter.getItemCount() - 1) {
                    handler.sendEmptyMessage(14);
                }
            }
        }
    }

    private static class MessageHandler extends Handler {
        /**
         * Holds the fragment through a WeakReference; handleMessage reads it back and does nothing
         * if the fragment is gone or its views are unbound.
         */
        private WeakReference<LiveRoomInteractFragment> fragmentRef;
        private LiveRoomInteractFragment fragment;

        public MessageHandler(LiveRoomInteractFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveRoomInteractFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.swLayout == null) {
                return;
            }
            switch (msg.what) {
                case 14: {//加载更多
                    // Load-more runs only while a next-page link exists; otherwise the user is
                    // told there is no more data.
                    if (!TextUtils.isEmpty(fragment.url)) {
                        fragment.loadInteracts(false, true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                }
                break;
                case 2: {//更新页面
                    // Message 2 is sent after a first load or refresh is applied, and it ends the
                    // spinner.
                    fragment.swLayout.setRefreshing(false);
                }
                break;
            }
        }
    }

    private class FooterClickListener implements RvLiveInteractAdapter.onRvonFooterClick {
        @Override
        public void onFooterClick() {
            // A footer click takes the same path as reaching the bottom while scrolling: message
            // 14.
            handler.sendEmptyMessage(14);
        }
    }

}
