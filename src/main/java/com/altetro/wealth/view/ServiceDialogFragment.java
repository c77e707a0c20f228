/*
 * Shows a full-screen chat dialog: a WebView loads the chat page for the stored login, and beneath
 * it a text box with a paged emoji panel lets the user compose and post messages.
 * onActivityCreated loads the page, splits the emoji assets into grid pages with one indicator dot
 * each, and then wires the click listeners, all after onCreateView has bound the views. Picking an
 * emoji inserts a bracketed name with an image span at the cursor. Sending swaps known names for
 * codes, encodes the text with Md5Utils.getBase64 and posts it through Volley.
 */
package com.altetro.wealth.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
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
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.adapter.FaceGvAdapter;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.SPUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceDialogFragment extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.fl_web)
    FrameLayout flWeb;
    @BindView(R.id.web)
    WebView web;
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
    @BindView(R.id.iv_x)
    ImageView ivX;
    @BindView(R.id.iv_service)
    ImageView ivService;
    Unbinder unbinder;

    private MyHandler handler;
    /**
     * Set by initWeb and reused by sendMsg in the send URL, so sending depends on initWeb having
     * run first.
     */
    private String gid;
    private String uId64;
    /**
     * Columns times rows gives 21 grid cells per page, and the last cell of each page is kept for
     * the delete key.
     */
    private int columns = 7;//列数
    private int rows = 3;//每页显示行数
    /**
     * Equals pageList.size(), which is also the number of pager pages and of indicator dots.
     */
    private int totalPages;
    private List<View> pages = new ArrayList<>();
    /**
     * One list of asset file names per pager page; each list ends with the delete icon's name.
     */
    private List<List<String>> pageList = new ArrayList<>();
    private String srcPath = null;

    /**
     * 删除表情
     */
    private void deleteFace() {
        // Acts as backspace for the input box. With a selection, it removes the selection. With a
        // bare cursor, it removes the whole bracketed emoji token that ends at the cursor, or else
        // one character. With an empty box or the cursor at 0, nothing happens.
        if (etMsg.getText().length() != 0) {
            int start = Selection.getSelectionStart(etMsg.getText());
            int end = Selection.getSelectionEnd(etMsg.getText());
            if (end > 0) {
                if (end == start) {
                    // Example: for the text "hi[smile]" with the cursor at 9, faceStart is 2, so
                    // characters 2 to 9 are removed in one press.
                    int faceStart = isDeleteStrPng(end);
                    if (faceStart >= 0) {
                        etMsg.getText().delete(faceStart, end);
                    } else {
                        etMsg.getText().delete(end - 1, end);
                    }
                } else {
                    etMsg.getText().delete(start, end);
                }
            }
        }
    }

    /**
     * 给点击的表情添加效果
     *
     * @param url 图片所在path
     * @return SpannableStringBuilder
     */
    private SpannableStringBuilder getFace(String url) {
        // Builds a token such as "[smile]" from an asset path like "face/smile.png", taking the
        // text after the last slash and before the first dot. It covers the token with an image
        // span of the decoded asset, so the box shows a picture while its text stays the bracketed
        // name that sendMsg later converts.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        try {
            String tempText = "[" + url.substring(url.lastIndexOf("/") + 1, url.indexOf(".")) + "]";
            sb.append(tempText);
            Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getAssets().open(url));
            ImageSpan span = new ImageSpan(getActivity(), bitmap);
            sb.setSpan(span, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            // Any failure is only printed, and the builder is returned as far as it got: an empty
            // one inserts nothing, and a text-only one inserts the name without a picture.
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * 初始化表情数据源
     */
    private void initFace() {
        // One cell per page is reserved for the delete key: 7 columns times 3 rows gives 21 cells,
        // which leaves 20 emoji per page.
        int needNum = (columns * rows) - 1;
        try {
            String[] names = getActivity().getAssets().list("face");
            int allNum = names.length - 1;
            // Ceiling division. Example: an allNum of 45 gives (45 + 19) / 20 = 3 pages, holding
            // 20, 20 and 5 emoji.
            int pageNum = (allNum + needNum - 1) / needNum;
            List list = new ArrayList();
            for (int i = 0; i < allNum; i++)
                list.add(names[i]);
            // The delete icon is taken out of the emoji list, so that it is added back exactly
            // once at the end of every page.
            list.remove("emotion_del_normal.png");
            for (int page = 0; page < pageNum; page++) {
                int start = page * needNum;
                int end = (page + 1) * needNum;
                // The last page is usually short, so its end is clamped to the list size.
                if (end > list.size())
                    end = list.size();
                List subList = list.subList(start, end);
                List<String> pl = new ArrayList<>();
                // The sublist is copied because subList is a view of list, and appending to it
                // directly would insert into list itself.
                pl.addAll(subList);
                pl.add("emotion_del_normal.png");
                pageList.add(pl);
            }
            // totalPages must be set before initFacesPages runs, because that method builds one
            // page and one dot per entry.
            totalPages = pageList.size();
            initFacesPages();
        } catch (IOException e) {
            // If the asset folder can't be listed, no pages or dots are built and the emoji panel
            // stays empty.
            e.printStackTrace();
        }
    }

    /**
     * 初始化表情页面
     */
    private void initFacesPages() {
        int i;
        // Builds each grid page together with a matching 15 by 15 pixel dot that has a 30 pixel
        // right gap, so page i and dot i share the index that MyOnPageChangeListener relies on.
        for (i = 0; i < totalPages; i++) {
            View view = viewPagerItem(i);
            pages.add(view);
            View pointView = new View(getActivity());
            pointView.setBackgroundResource(R.drawable.dot_white);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.rightMargin = 30;
            llEmojiDots.addView(pointView, params);
        }
        MyBaseVpAdapter vpAdapter = new MyBaseVpAdapter(pages);
        vpFace.setAdapter(vpAdapter);
        vpFace.addOnPageChangeListener(new MyOnPageChangeListener());
        // The pager opens on the first page, so its dot starts red; later changes come from the
        // page change listener.
        llEmojiDots.getChildAt(0).setBackgroundResource(R.drawable.dot_red);
    }

    private void initListener() {
        handler = new MyHandler(this);
        ivX.setOnClickListener(this);
        // Lets the message box wrap over several lines instead of staying on one.
        etMsg.setSingleLine(false);
        ivChatFace.setOnClickListener(this);
        btChatSend.setOnClickListener(this);
        etMsg.setOnClickListener(this);
    }

    private void initWeb() {
        // Reads the stored login values and builds the chat page address. uId64 and gid are kept
        // in fields because sendMsg uses them again.
        String etUserName = SPUtil.getString(getActivity(), "user_name", "");
        String userPwd64 = SPUtil.getString(getActivity(), "user_pwd64", "");
        int userRole = SPUtil.getInt(getActivity(), "user_role");
        uId64 = Md5Utils.getBase64(etUserName);
        // The group id is the stored role plus 4; for example, a role of 1 gives "5".
        gid = String.valueOf(4 + userRole);
        String path = "http://chat-server.example/talk/OnLine/Index?tid=2&gid=" + gid + "&uid=" + uId64 +
                "&pwd=" + userPwd64 + "&pur=" + userRole;
        //打开网页
        WebSettings settings = web.getSettings();
        // JavaScript is turned on so the chat page's scripts can run inside the WebView.
        settings.setJavaScriptEnabled(true);//设置能够执行JS脚本
        // With a client set, page navigation stays inside this WebView.
        web.setWebViewClient(new MyWebViewClient());
        web.loadUrl(path);
    }

    /**
     * 在editText光标处插入表情
     *
     * @param face 表情内容
     */
    private void insertFace(CharSequence face) {
        // Replaces any selected text with the emoji. Deleting the selection first leaves the
        // cursor at its start, and the token goes in at that cursor. Example: with "abcd" and "bc"
        // selected, the result is "a[smile]d".
        int start = Selection.getSelectionStart(etMsg.getText());
        int end = Selection.getSelectionEnd(etMsg.getText());
        if (start != end) {
            etMsg.getText().replace(start, end, "");
        }
        int newStart = Selection.getSelectionEnd(etMsg.getText());
        etMsg.getText().insert(newStart, face);
    }


    /**
     * 光标前若是表情，返回表情的起始位置，否则返回-1
     *
     * @param selectStart 光标位置
     * @return 表情起始位置或-1
     */
    private int isDeleteStrPng(int selectStart) {
        // Only the character just before the cursor decides the result. If it is ']', the last '['
        // before the cursor is taken as the token start. If no '[' exists, as with "a]", the
        // method returns -1 and only the ']' is deleted.
        String text = etMsg.getText().toString().substring(0, selectStart);
        String str = text.substring(Math.max(0, text.length() - 2), text.length());
        if (str.endsWith("]")) {
            int index = text.lastIndexOf("[");
            if (index >= 0) {
                return index;
            }
        }
        return -1;
    }

    public static ServiceDialogFragment newInstance() {
        // Takes no arguments; everything the dialog shows comes from stored preferences and
        // assets.
        return new ServiceDialogFragment();
    }

    /**
     * 将聊天内容发送出去
     */
    private void sendMsg() {
        // Blank or whitespace-only input is ignored, and surrounding whitespace is trimmed from
        // what is sent.
        String content = etMsg.getText().toString().trim();
        if (content.length() < 1) {
            return;
        }
        //发送前将content中[名称]里的表情名称转换为对应的表情代码
        final List<String> nameList = Arrays.asList(FaceResources.faceNames);
        final String[] codeList = FaceResources.faceCodes;
        int indexStart = 0;
        // Walks each [..] pair from left to right. A name found in FaceResources.faceNames is
        // swapped for the code at the same index in faceCodes, and anything else is left as typed.
        // Example: "hi[smile]", with smile at index 3, becomes "hi[" + faceCodes[3] + "]".
        while (true) {
            int firstIndex = content.indexOf("[", indexStart);
            if (firstIndex == -1)
                break;
            int lastIndex = content.indexOf("]", firstIndex);
            // An unmatched '[' ends the scan, and the rest of the text is left as typed.
            if (lastIndex == -1)
                break;
            String midStr = content.substring(firstIndex + 1, lastIndex);
            int codeIndex = nameList.indexOf(midStr);
            if (codeIndex >= 0)
                content = content.substring(0, firstIndex + 1) + codeList[codeIndex] + content.substring(lastIndex);
            // The search resumes after the ']' found again from firstIndex, because the
            // replacement may have changed the length of the text before it.
            indexStart = content.indexOf("]", firstIndex) + 1;
        }
        // The encoded text goes out in the POST body under msg, while the msg parameter in the URL
        // is left empty.
        final String etContent64 = Md5Utils.getBase64(content);
        String url = "http://chat-server.example/talk/AppChat/SendMsg?tid=2&gid=" + gid + "&uid=" + uId64 + "&msg=";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the dialog has closed, when the activity is gone or
                // the unbinder has nulled etMsg; in that case nothing is touched.
                if (getActivity() == null || etMsg == null) {
                    return;
                }
                // On success the keyboard is hidden and the box is cleared. On error only a log
                // line is printed and the typed text stays.
                hideSoftInputView();
                etMsg.setText("");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("error: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Volley sends these parameters form-encoded in the POST body.
                params.put("msg", etContent64);
                return params;
            }
        };
        //获取request，并添加到队列中
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    /**
     * 构建显示表情的viewpager
     *
     * @param position 页码
     * @return GridView
     */
    private View viewPagerItem(int position) {
        // Inflates one grid page for the given page index, fills it from pageList with columns
        // cells per row, and returns the GridView found in the inflated layout.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.face_gridview, null);
        GridView gridView = (GridView) layout.findViewById(R.id.chart_face_gv);
        List<String> list = pageList.get(position);
        FaceGvAdapter mGvAdapter = new FaceGvAdapter(list, getActivity());
        gridView.setAdapter(mGvAdapter);
        gridView.setNumColumns(columns);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each cell is expected to be a LinearLayout whose second child shows the asset
                // path. The delete icon's cell acts as backspace, any other cell inserts its
                // emoji, and any cast or lookup failure is only printed.
                try {
                    LinearLayout layout = (LinearLayout) view;
                    TextView textView = (TextView) layout.getChildAt(1);
                    String str = textView.getText().toString();
                    if (str.contains("emotion_del_normal")) {
                        deleteFace();
                        return;
                    }
                    //给点击的表情添加效果
                    SpannableStringBuilder face = getFace(str);
                    //插入表情
                    insertFace(face);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gridView;
    }

    public void hideSoftInputView() {
        // Hides the keyboard only when the window isn't already set to keep it hidden and some
        // view has focus, since the focused view supplies the window token.
        InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views were bound in onCreateView. Listeners are attached last, so the face button
        // does nothing until the emoji pages exist.
        initWeb();//WebView
        initFace();//表情
        initListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_x:
                dismiss();
                break;
            case R.id.iv_chat_face:
                // The keyboard is hidden first. Then the emoji panel toggles, and the face
                // button's selected state tracks whether the panel is shown.
                hideSoftInputView();
                if (llEmojiContainer.getVisibility() == View.GONE) {
                    llEmojiContainer.setVisibility(View.VISIBLE);
                    ivChatFace.setSelected(true);
                } else {
                    llEmojiContainer.setVisibility(View.GONE);
                    ivChatFace.setSelected(false);
                }
                break;
            case R.id.et_msg:
                // Tapping the input box closes an open emoji panel and clears the face button's
                // selected state.
                if (llEmojiContainer.getVisibility() == View.VISIBLE) {
                    llEmojiContainer.setVisibility(View.GONE);
                    ivChatFace.setSelected(false);
                }
                break;
            case R.id.bt_chat_send:
                sendMsg();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the dialog a full-screen theme with no title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_service, null);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, which is why the send callback checks etMsg.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the dialog window's enter and exit animation each time the dialog starts.
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimTopBottom);
    }

    /**
     * Created in initListener. handleMessage has no cases, so every message is ignored.
     */
    private static class MyHandler extends Handler {

        private WeakReference<ServiceDialogFragment> refer;
        private ServiceDialogFragment instance;

        public MyHandler(ServiceDialogFragment dialogFragment) {
            refer = new WeakReference<>(dialogFragment);
            instance = refer.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (instance != null) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Set on the chat WebView in initWeb. Only URL loading is overridden here; the page and error
     * callbacks just pass through to the default.
     */
    private class MyWebViewClient extends WebViewClient {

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

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Repaints every dot so that only the one at the selected index is red. This relies on
            // initFacesPages having added one dot per page, in page order.
            int childCount = llEmojiDots.getChildCount();
            for (int i = 0; i < childCount; i++) {
                llEmojiDots.getChildAt(i).setBackgroundResource(position == i ? R.drawable.dot_red : R.drawable.dot_white);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
