/*
 * Runs the interaction (chat) panel of a live room. It loads paged messages from the live service
 * into a RecyclerView, lets the user post a message or, as the room's teacher, reply to one, and
 * offers an emoji picker that inserts image spans into the input box. onActivityCreated first
 * reads room data from the host LiveRoomActivity and user data from SPUtil preferences, then
 * starts the first load. Volley listeners hand each JSON page to handleInteractResponse, and
 * FragmentHandler messages end the refresh spinner or start a next-page load. The loading,
 * scrolling and sending paths share nextPageUrl, allDataLoaded, loadingMore and the reply state.
 */
package com.altetro.wealth.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.LiveRoomActivity;
import com.altetro.wealth.adapter.FaceGvAdapter;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.adapter.RvLiveInteractAdapter;
import com.altetro.wealth.bean.InteractInfo;
import com.altetro.wealth.dialog.NickNameDialog;
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.listener.ChatTextWatcher;
import com.altetro.wealth.listener.KeyboardHelper;
import com.altetro.wealth.listener.MaxLengthWatcher;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import org.json.JSONObject;

public class LiveRoomInteractFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.iv_chat_face)
    ImageView ivChatPhoto;
    @BindView(R.id.ll_emoji_container)
    LinearLayout llEmojiContainer;
    @BindView(R.id.vp_face)
    ViewPager vpFace;
    @BindView(R.id.ll_emoji_dots)
    LinearLayout llEmojiDots;
    @BindView(R.id.bt_chat_send)
    Button btChatSend;
    @BindView(R.id.ll_chat_p)
    LinearLayout llChatP;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    /**
     * Released in onDestroyView; the bound views must not be touched after that.
     */
    Unbinder unbinder;


    /**
     * The list currently shown. It is replaced, not copied, on every first-page response, and item
     * and picture clicks index into it by adapter position.
     */
    private List<InteractInfo.Data> interactList = new ArrayList<>();
    private RvLiveInteractAdapter interactAdapter;
    private String userId, teacherId;
    /**
     * The message being replied to. It starts as an empty Data, is set by ItemClickListener and
     * becomes null after a successful send or a refused reply; sendInteract needs both isReplying
     * and a non-null value to use the reply endpoint.
     */
    private InteractInfo.Data replyTarget = new InteractInfo.Data();
    private boolean isReplying = false;
    private int userType;
    /**
     * Becomes true when a response carries an empty next-page url; this stops scroll-triggered
     * loading.
     */
    private boolean allDataLoaded;//下一页链接是否为空
    /**
     * Guards against overlapping next-page requests; it is cleared in both Volley callbacks and in
     * onDestroyView.
     */
    private boolean loadingMore;
    /**
     * Full url of the next page, requested as-is by loadInteracts.
     */
    private String nextPageUrl;//下一页链接
    /**
     * With faceRows this gives 7 x 3 = 21 cells per picker page; one cell is kept for the delete
     * key.
     */
    private int faceColumns = 7;//每页7列
    private int faceRows = 3;//每页3行
    private List<View> faceViews = new ArrayList<>();//存放表情界面全部View对象的列表数据集
    /**
     * One list of asset names per picker page, each ending with the delete icon.
     */
    private List<List<String>> faceGroups = new ArrayList<>();//所有的分组实现
    private int facePageCount;


    /**
     * Created in initView; it must exist before any response or scroll event arrives.
     */
    private FragmentHandler handler;
    private String themeId;//直播ID
    /**
     * Copied from the host's isLive; 0 shows the input bar and any other value hides it.
     */
    private int roomType;
    /**
     * Read once in initView, so a login made later is not seen until the view is rebuilt.
     */
    private boolean loggedIn;


    public static LiveRoomInteractFragment newInstance() {
        return new LiveRoomInteractFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent; the fragment framework attaches the returned root itself.
        View v = inflater.inflate(R.layout.fragment_live_room_interact, null);
        unbinder=ButterKnife.bind(this, v);
        return v;

    }

    private void bindListeners() {


        etMsg.setOnClickListener(this);
        // Watches the input with a MaxLengthWatcher built with 500.
        etMsg.addTextChangedListener(new MaxLengthWatcher(getActivity(), 500, null));
        btChatSend.setOnClickListener(this);
        ivChatPhoto.setOnClickListener(this);


    }

    //处理数据
    private void handleInteractResponse(String json, boolean isRefresh, boolean isLoadMore) {
        // Gson maps the body to InteractInfo, and its url field becomes the next-page link. A
        // refresh with an adapter reuses that adapter, a load-more appends, and anything else
        // builds the adapter. So a refresh that arrives before the first load has built the
        // adapter also falls into the last branch.
        InteractInfo iJson = new Gson().fromJson(json, InteractInfo.class);
        nextPageUrl = iJson.url;
        allDataLoaded = TextUtils.isEmpty(nextPageUrl);
        List<InteractInfo.Data> data = iJson.data;

        if (isRefresh && interactAdapter != null) {
            interactList = data;
            if (interactList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            interactAdapter.updateList(interactList);
            interactAdapter.isGetAllDataOver(allDataLoaded);

        } else if (isLoadMore) {
            // Appends the page to the adapter and returns before message 2, because a load-more
            // never started the swipe spinner.
            interactAdapter.isGetAllDataOver(allDataLoaded);
            interactAdapter.addFooterList(data);
            interactAdapter.stopFooterAnim();
            return;

        } else {
            // First load: the adapter and its click listeners are created here only. Building them
            // again would stack another scroll listener on rvView.
            interactList = data;
            if (interactList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            interactAdapter = new RvLiveInteractAdapter(getActivity(), interactList, teacherId);
            RecyclerView.OnScrollListener scrollListener = new ScrollLoadListener();
            interactAdapter.setOnRvonFooterClick(new FooterClickListener());
            interactAdapter.setOnRvonItemClick(new ItemClickListener());
            interactAdapter.setOnPicItemClick(new PicClickListener());
            interactAdapter.isGetAllDataOver(allDataLoaded);
            rvView.addOnScrollListener(scrollListener);
            rvView.setAdapter(interactAdapter);

        }
        // Message 2 makes FragmentHandler stop the swipe-refresh spinner.
        handler.sendEmptyMessage(2);

    }

    private void sendInteract() {
        // After trimming, an empty or whitespace-only input sends nothing.
        String content = etMsg.getText().toString().trim();
        if (content.length() < 1) {
            return;
        }

        // The button stays unclickable until one of the Volley callbacks runs, so a second tap
        // cannot post the same text twice.
        btChatSend.setClickable(false);

        String matcherValue;
        String faceCode;
        int firstPosition = 0;
        // faceCodes and faceFiles are read as parallel arrays: the name at index i in faceCodes is
        // replaced by the entry at index i in faceFiles.
        List<String> chinaGifs = Arrays.asList(FaceResources.faceCodes);
        String[] gifs = FaceResources.faceFiles;
        //把方括号中的表情名称替换为对应的表情代码
        while (true) {
            // Rewrites each bracketed name that appears in faceCodes. For "hi[abc]x", start=2 and
            // end=6, so faceCode="abc". If "abc" sits at index k, the text becomes "hi[" +
            // faceFiles[k] + "]x". A name not in the list is skipped, and a "[" with no closing
            // "]" ends the loop.
            if (content.indexOf("[", firstPosition) == -1) {
                break;
            }
            int start = content.indexOf("[", firstPosition);
            int end = content.indexOf("]", start);
            if (end == -1) {
                break;
            }
            faceCode = content.substring(start + 1, end);
            int indexGif = chinaGifs.indexOf(faceCode);
            if (indexGif == -1) {
                firstPosition = end + 1;
                continue;
            }

            matcherValue = gifs[indexGif];
            content = content.substring(0, start + 1) + matcherValue + content.substring(end);
            // Resumes the search after the rewritten bracket, since the replacement may differ in
            // length from the name.
            firstPosition = content.indexOf("]", start) + 1;
        }
        // Both endpoints receive the text after Md5Utils.getBase64, never the raw input.
        String encodedContent = Md5Utils.getBase64(content);
        String url;
        if (isReplying && replyTarget != null) {
            url = "https://live.example/cctv/LiterLive/AddReplys";
        } else {
            url = "https://live.example/cctv/LiterLive/AddInteracts";
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        btChatSend.setClickable(true);
                        // Only a body of exactly "1" counts as success. Any other body just
                        // re-enables the button and keeps the text and the reply state.
                        if (s.equals("1")) {
                            etMsg.setText("");
                            isReplying = false;
                            etMsg.setHint("");
                            replyTarget = null;
                            Utils.hideSoftInputView(getActivity());
                            // Reloads the first page so the new message shows up.
                            loadInteracts(true, false);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                btChatSend.setClickable(true);
                Toast.makeText(getActivity(), "网络繁忙请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so the reply state is read at
                // that moment. A reply sends InteractID and ReplyContent, a new message sends
                // ThemeID and InterContent, and UserID is always sent.
                Map<String, String> params = new HashMap<String, String>();

                if (isReplying && replyTarget != null) {
                    params.put("InteractID", String.valueOf(replyTarget.InteractID));
                    params.put("ReplyContent", encodedContent);
                } else {
                    params.put("ThemeID", themeId);
                    params.put("InterContent", encodedContent);
                }
                params.put("UserID", userId);

                return params;
            }
        };
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }


    private void initKeyboardHelper() {
        // Registers keyboard callbacks whose bodies are empty, so keyboard changes have no effect
        // here.
        KeyboardHelper.setListener(getActivity(), new KeyboardHelper.KeyboardCallback() {
            @Override
            public void onKeyboardShown(int height) {

            }

            @Override
            public void onKeyboardHidden(int height) {
            }
        });

    }

    //创建表情对象
    private View buildFaceGrid(int faceGroupIndex) {
        // Builds one picker page: a GridView over one faceGroups entry with faceColumns columns,
        // whose cell clicks either delete or insert an emoji.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.face_gridview, null);
        View gridView = view.findViewById(R.id.chart_face_gv);
        List<String> list = faceGroups.get(faceGroupIndex);
        FaceGvAdapter adapter = new FaceGvAdapter(list, getActivity());
        ((GridView) gridView).setAdapter(adapter);
        ((GridView) gridView).setNumColumns(faceColumns);
        ((GridView) gridView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Reads the text of the cell's second child. A cast failure or a missing child
                    // is caught below, and the click then does nothing.
                    String emojiTxt = ((TextView) ((LinearLayout) view).getChildAt(1)).getText().toString();
                    if (emojiTxt.contains("emotion_del_normal")) {
                        deleteEmoji();
                    } else {

                        SpannableStringBuilder builder = buildEmojiSpan(emojiTxt);
                        insertAtCursor(builder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gridView;
    }


    //删除一个表情
    private void deleteEmoji() {
        // With a selection, deletes the selection. With only a caret, removes a whole "[..]" token
        // before it if there is one, otherwise one character. For example, "ab[12]" with the caret
        // at 6 gives a start of 2 and leaves "ab".
        if (etMsg.getText().length() != 0) {
            int selectionStart = Selection.getSelectionStart(etMsg.getText());
            int selectionEnd = Selection.getSelectionEnd(etMsg.getText());
            if (selectionEnd > 0) {
                if (selectionEnd == selectionStart) {
                    // Caret only: look back for a bracketed token ending at the caret.
                    selectionStart = findEmojiStart(selectionEnd);
                    if (selectionStart < 0) {
                        // No "[" found before the caret, so only the single preceding character is
                        // removed.
                        etMsg.getText().delete(selectionEnd - 1, selectionEnd);
                        return;
                    }
                }
                etMsg.getText().delete(selectionStart, selectionEnd);
            }
        }
    }


    //构建表情span
    private SpannableStringBuilder buildEmojiSpan(String name) {
        // Turns an asset path into bracketed text with an image over it. For example,
        // "face/abc.png" gives the text "[abc]", and the span covers all of it. A path without "."
        // throws inside the try, and the builder comes back empty.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            String gifNum = name.substring(name.lastIndexOf("/") + 1, name.indexOf("."));
            String face = "[" + gifNum + "]";
            builder.append(face);
            // If the asset cannot be opened, the exception is caught and the builder keeps
            // whatever text was appended, with no span.
            Bitmap temp = BitmapFactory.decodeStream(getActivity().getAssets().open(name));
            ImageSpan span = new ImageSpan(getActivity(), temp);
            builder.setSpan(span, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }


    private void initView() {
        // Created first, because responses and scroll events post messages to it.
        handler = new FragmentHandler(this);

        String trueName = SPUtil.getString(getActivity(), "t_user_name", "");
        // The user id is the "t_user_name" preference, or "user_name" when that is empty.
        userId = TextUtils.isEmpty(trueName) ? SPUtil.getString(getActivity(), "user_name", "") : trueName;
        userType = SPUtil.getInt(getActivity(), "UserType");
        loggedIn = SPUtil.getBoolean(getActivity(), "user_logined", false);

        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(layoutManager);
        rvView.setFocusable(false);

        // The host must be a LiveRoomActivity; any other activity makes this cast throw
        // ClassCastException.
        LiveRoomActivity activity = (LiveRoomActivity) getActivity();

        themeId = activity.liveId;

        roomType = activity.isLive;
        teacherId = activity.teachId;
        String picAddress = activity.chatUrl;
        String videoAddress = activity.sendUrl;
        if (roomType == 0) {
            llChatP.setVisibility(View.VISIBLE);
        } else {
            llChatP.setVisibility(View.GONE);
        }

        // Adds a ChatTextWatcher as a second watcher on the input, next to the MaxLengthWatcher
        // from bindListeners.
        etMsg.addTextChangedListener(new ChatTextWatcher(getActivity(), etMsg));
        btChatSend.setClickable(true);
    }

    private void loadFaceList() {
        // 7 * 3 - 1 = 20 emoji per page, leaving the 21st cell for the delete key.
        int singlePageSize = faceColumns * faceRows - 1;
        try {
            String[] faces = getActivity().getAssets().list("face");
            // Only the first length - 1 names are copied. For 61 names, arrLen is 60 and totalPage
            // is ceil(60 / 20) = 3. The page count is fixed before the delete icon is removed from
            // the copied list.
            int arrLen = faces.length - 1;
            int totalPage = (int) (Math.ceil(arrLen / (double) singlePageSize));

            List<String> faceArr = new ArrayList<String>();
            for (int i = 0; i < arrLen; i++) {
                faceArr.add(faces[i]);
            }
            // Taken out of the pool so that it can be appended at the end of every page instead.
            faceArr.remove("emotion_del_normal.png");
            for (int i = 0; i < totalPage; i++) {
                int startIndex = i * singlePageSize;
                // The last page is clipped to the list size; with 59 names left, page 2 covers
                // indices 40..59 and holds 19 emoji plus delete.
                int endIndex = (i + 1) * singlePageSize;
                if (endIndex > faceArr.size()) {
                    endIndex = faceArr.size();
                }
                List<String> individual = faceArr.subList(startIndex, endIndex);
                // The subList view is copied before the delete icon is added. Adding to the view
                // itself would insert into faceArr and shift the following pages.
                List<String> sList = new ArrayList<String>();
                sList.addAll(individual);
                sList.add("emotion_del_normal.png");
                faceGroups.add(sList);
            }
            facePageCount = faceGroups.size();
            initFaceViews();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void initFaceViews() {
        // Each page gets a grid plus a 15 x 15 pixel dot with a 30 pixel right margin in the
        // indicator row.
        for (int i = 0; i < facePageCount; i++) {
            View gridLayoutView = buildFaceGrid(i);
            faceViews.add(gridLayoutView);
            View dot = new View(getActivity());
            dot.setBackgroundResource(R.drawable.dot_white);
            int w = 15;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
            layoutParams.rightMargin = 30;
            llEmojiDots.addView(dot, layoutParams);
        }

        MyBaseVpAdapter myBaseVpAdapter = new MyBaseVpAdapter(faceViews);
        vpFace.setAdapter(myBaseVpAdapter);
        vpFace.addOnPageChangeListener(new PageChangeListener());
        // Marks page 0, the page the ViewPager shows first.
        llEmojiDots.getChildAt(0).setBackgroundResource(R.drawable.dot_red);
    }

    //在光标处插入一个表情
    private void insertAtCursor(CharSequence text) {
        // Any selection is removed first, and the text is inserted where the caret lands after
        // that, so the emoji replaces the selected text.
        int selectionStart = Selection.getSelectionStart(etMsg.getText());
        int selectionEnd = Selection.getSelectionEnd(etMsg.getText());

        if (selectionStart != selectionEnd) {
            etMsg.getText().replace(selectionStart, selectionEnd, "");
            selectionEnd = Selection.getSelectionEnd(etMsg.getText());
        }
        etMsg.getText().insert(selectionEnd, text);
    }


    //获得当前光标前的一个表情的起始位置
    private int findEmojiStart(int endIndex) {
        // Looks only at the text before endIndex. If it ends with "]", returns the last "[" before
        // it; otherwise, or with no "[", returns -1. For example, "ab]" with no "[" gives -1.
        String content = etMsg.getText().toString().substring(0, endIndex);
        String lastTwo = content.substring(Math.max(0, content.length() - 2), content.length());
        if (lastTwo.endsWith("]")) {
            return content.lastIndexOf("[");
        } else {
            return -1;
        }
    }

    /**
     * Either fetches the first page, for the first load or a refresh, with the spinner shown, or
     * fetches nextPageUrl with the footer animating. The response goes to handleInteractResponse
     * with the same flags.
     */
    private void loadInteracts(final boolean isRefresh, final boolean isLoadMore) {
        String url;
        if (isLoadMore) {
            // A second load-more while one is in flight is dropped.
            if (loadingMore) return;
            loadingMore = true;
            url = nextPageUrl;
            // Needs an adapter, so a load-more is only valid after the first page has arrived.
            interactAdapter.startFooterAnim();
        } else {
            swLayout.setRefreshing(true);
            // The first page is always pagenum 1, built from themeId and userId set in initView.
            url = "https://live.example/cctv/LiterLive/GetLiveInteract" + "?ThemeID=" + themeId + "&UserID=" + userId + "&pagenum=" + 1;

        }

        JsonObjectRequest stringRequest =
                new JsonObjectRequest
                        (url, null,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        // Cleared before handling, so a scroll during handling can
                                        // queue the next page.
                                        if (isLoadMore) loadingMore = false;
                                        handleInteractResponse(response.toString(), isRefresh, isLoadMore);

                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(getActivity(), "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                                if (isLoadMore) {
                                    loadingMore = false;
                                    interactAdapter.stopFooterAnim();
                                } else {
                                    swLayout.setRefreshing(false);
                                }
                            }
                        });
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
        // The tag lets onDestroyView cancel these requests in one call.
        stringRequest.setTag("LiveRoomInteractFragment");
        requestQueue.add(stringRequest);
    }


    /**
     * Runs the fragment's deferred UI work on the thread whose Looper it is bound to. Message 2
     * ends the refresh, and message 14 asks for the next page.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<LiveRoomInteractFragment> fragmentRef;
        private LiveRoomInteractFragment fragment;

        public FragmentHandler(LiveRoomInteractFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            // Other message codes fall through the switch and do nothing.
            if (fragment == null) return;
            switch (message.what) {
                case 2:
                    fragment.swLayout.setRefreshing(false);
                    break;

                case 14:
                    // Message 14 checks nextPageUrl again, so a stale scroll or footer tap after
                    // the last page only shows a toast.
                    if (!TextUtils.isEmpty(fragment.nextPageUrl)) {
                        fragment.loadInteracts(false, true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first: loadInteracts needs themeId, userId and the handler, and loadFaceList
        // needs the views bound in onCreateView.
        initView();

        bindListeners();
        loadInteracts(false, false);
        loadFaceList();
        initKeyboardHelper();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored for every request code.
        if (data == null) return;
        String picPath = null;
        switch (requestCode) {
            case 11:
                // Request code 11: looks up the file path of the picked image through the
                // MediaStore DATA column.
                Uri imUrl = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                CursorLoader loader = new CursorLoader(getActivity(), imUrl, filePathColumns, null, null, null);
                Cursor cursor = loader.loadInBackground();
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                picPath = cursor.getString(columnIndex);
                if (picPath != null && picPath.length() > 0) {
                    // A non-empty path posts message 3 to the handler.
                    handler.sendEmptyMessage(3);
                }
                break;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_chat_send:
                // Sending requires the "user_logined" flag read in initView; otherwise a login
                // snackbar is shown.
                if (!loggedIn) {
                    Utils.showLoginSnackBar(getActivity());
                    return;
                }
                // Reads the "ture_name" preference. When it is empty, a NickNameDialog is shown
                // instead of sending.
                String truename = SPUtil.getString(getActivity(), "ture_name", "");
                if (TextUtils.isEmpty(truename)) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    NickNameDialog dialogFragment = NickNameDialog.newInstance();
                    fragmentTransaction.add(dialogFragment, "nick");
                    // commitAllowingStateLoss does not throw if the state has already been saved;
                    // the dialog may then be lost.
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    sendInteract();
                }
                break;
            case R.id.iv_chat_face:
                //点击"表情"按钮
                Utils.hideSoftInputView(getActivity());
                // Hides the keyboard, then toggles the emoji panel so the two do not overlap.
                if ((llEmojiContainer.getVisibility() == View.GONE)) {
                    llEmojiContainer.setVisibility(View.VISIBLE);
                } else {
                    llEmojiContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.et_msg:
                //点击文本输入框
                if (llEmojiContainer.getVisibility() == View.VISIBLE) {
                    // Tapping the input closes the emoji panel so the keyboard can take its place.
                    llEmojiContainer.setVisibility(View.GONE);
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the tagged list requests so their callbacks do not touch unbound views. Send
        // requests carry no tag and are not cancelled.
        VolleyQueueHolder.cancelAll("LiveRoomInteractFragment");
        // Reset so a recreated view is not blocked from loading more.
        loadingMore = false;
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideSoftInputView(getActivity());
    }

    private class ScrollLoadListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!allDataLoaded) {
                    // Fires only when scrolling stops with more pages pending and the last item is
                    // fully visible.
                    int lastVisibleItemPosition = ((LinearLayoutManager) rvView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // Compares against the adapter's full item count, which may include its
                    // footer.
                    if (lastVisibleItemPosition == (interactAdapter.getItemCount() - 1)) {
                        handler.sendEmptyMessage(14);
                    }
                }

            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Paints every dot white, then the dot for the selected page red, so exactly one dot
            // is red.
            int count = llEmojiDots.getChildCount();
            for (int i = 0; i < count; i++) {
                llEmojiDots.getChildAt(i).setBackgroundResource(R.drawable.dot_white);
                if (position == i) {
                    llEmojiDots.getChildAt(position).setBackgroundResource(R.drawable.dot_red);
                }
            }
        }
    }

    private class ItemClickListener implements RvLiveInteractAdapter.onRvonItemClick {
        @Override
        public void onClick(int position) {

            // Only a user with UserType 2 whose id equals the room's teacherId may reply; everyone
            // else gets a toast.
            if ((userType != 2) || !(userId.equals(teacherId))) {
                Toast.makeText(getActivity(), "只有本直播间老师才能回复他人。", Toast.LENGTH_SHORT).show();

                return;
            }
            replyTarget = interactList.get(position);

            String targetUserID = replyTarget.UserID;

            // A reply to one's own message is refused, and the reply state is cleared.
            if (userId.equals(targetUserID)) {
                isReplying = false;
                etMsg.setHint("");
                replyTarget = null;
                Utils.hideSoftInputView(getActivity());

                Toast.makeText(getActivity(), "不能回复自己.", Toast.LENGTH_SHORT).show();
            } else {
                // Only a message with no Reply yet can be answered. The hint names the target by
                // TrueName, or by UserID when TrueName is empty.
                if (replyTarget.Reply == null) {
                    if (TextUtils.isEmpty(replyTarget.TrueName)) {
                        etMsg.setHint("回复:" + replyTarget.UserID);
                    } else {
                        etMsg.setHint("回复:" + replyTarget.TrueName);
                    }
                    Utils.showSoftInputView(getActivity(), etMsg);
                    isReplying = true;
                } else {
                    isReplying = false;
                    etMsg.setHint("");
                    replyTarget = null;
                    Utils.hideSoftInputView(getActivity());
                    Toast.makeText(getActivity(), "已回复过，不能再次回复.", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    private class FooterClickListener implements RvLiveInteractAdapter.onRvonFooterClick {

        @Override
        public void onFooterClick() {
            // A footer tap takes the same path as the scroll trigger, message 14.
            handler.sendEmptyMessage(14);
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads the first page into the existing adapter.
            loadInteracts(true, false);
        }
    }

    private class PicClickListener implements RvLiveInteractAdapter.OnPicItemClick {
        @Override
        public void OnClick(int position) {
            InteractInfo.Data model = interactList.get(position);
            // Only viewers whose stored UserType is 2 or more may open the poster's page, which
            // gets the poster's type and id.
            if (SPUtil.getInt(getActivity(), "UserType") >= 2) {
                Utils.startTaActivity(getActivity(), String.valueOf(model.UserType), model.UserID);
            }
        }
    }

}
