/*
 * Runs a live-room chat screen: a WebView shows the conversation while native controls compose and
 * send text, emoji, photos and voice clips. The arguments from newInstance and the user values in
 * SPUtil decide which chat URL is loaded, which send URL is used and which request format applies.
 * Every successful send ends with message code 1 on MessageHandler, which reloads the page and
 * clears the input. Background threads and recorder callbacks reach the UI only through that
 * handler. The handler is created in initViews, so onActivityCreated must run initChat, loadFaces
 * and initViews before any send or recording.
 */
package com.altetro.wealth.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.FaceGvAdapter;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.audio.RecordDialog;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.listener.SucceedCallback;
import com.altetro.wealth.listener.ValueChangeListener;
import com.altetro.wealth.net.ChatApi;
import com.altetro.wealth.net.HttpClient;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.AudioRecoderUtils;
import com.altetro.wealth.utils.ImageFactoryUtil;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 聊天
 */

public class LiveRoomChatFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Fields bound by ButterKnife in onCreateView; they are null until that bind runs and cannot
     * be used in onCreate.
     */
    @BindView(R.id.bt_chat_send)
    TextView btChatSend;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.iv_chat_face)
    ImageView ivChatFace;
    @BindView(R.id.iv_chat_option)
    ImageView ivChatOption;
    @BindView(R.id.iv_chat_photo)
    ImageView ivChatPhoto;
    @BindView(R.id.iv_chat_state)
    ImageView ivChatState;
    @BindView(R.id.ll_chat_option)
    LinearLayout llChatOption;
    @BindView(R.id.ll_emoji_container)
    LinearLayout llEmojiContainer;
    @BindView(R.id.ll_emoji_dots)
    LinearLayout llEmojiDots;
    @BindView(R.id.tv_luyin)
    TextView tvLuyin;
    @BindView(R.id.vp_face)
    ViewPager vpFace;
    @BindView(R.id.web)
    WebView web;
    /**
     * Returned by ButterKnife.bind and kept so the bindings can be released.
     */
    Unbinder unbinder;
    /**
     * URL of the chat page for the "other" and "tg" modes. initChat appends the user query string
     * to it only for a non-teacher in "other" mode.
     */
    private String chatUrl;
    /**
     * Send endpoint passed in as an argument. It is used by sendChatMessage only in "other" and
     * "tg" modes, but uploadImage, sendTeacherMessage and both upload tasks always use it.
     */
    private String sendUrl;
    private boolean isLogin;
    /**
     * Mode selector checked against "other" and "tg"; any other value, null included, falls
     * through to the URLs stored in SPUtil.
     */
    private String where;
    private String teacherId;
    /**
     * Base64 of the user name, computed in initChat and sent as the uid of text messages and file
     * uploads.
     */
    private String encodedUserId;
    private String userName;
    /**
     * Read from SPUtil key "UserType". Value 2 is sent as type "0"; every other value is sent as
     * "1".
     */
    private int userType;

    private LoadingDialog loadingDialog;
    private String audioPath;
    /**
     * Stored user role plus four, as a string, computed in initChat. A stored role of 1 gives "5".
     */
    private String userRoleCode;

    //----------------- face emoji -----------------//
    private int faceColumns = 7;
    private int faceRows = 3;
    /**
     * One GridView per emoji page, in page order; the ViewPager adapter gets this list.
     */
    private List<View> faceViews = new ArrayList<View>();
    /**
     * Asset file names for each page, each list ending with the delete icon.
     */
    private List<List<String>> faceGroups = new ArrayList<List<String>>();
    /**
     * Number of emoji pages after loadFaces has run; setupFacePager builds that many grids and
     * dots.
     */
    private int pageCount;

    private MessageHandler handler;
    /**
     * Path of the image to upload. onActivityResult sets it, and the upload code overwrites it
     * with the compressed file's path when compression succeeds.
     */
    private String imagePath = null;
    private AudioUploadTask audioTask;
    private AudioRecoderUtils audioRecorder;
    private RecordDialog recordDialog;
    private ImageUploadTask imageTask;
    /**
     * Last times value reported by the recorder's onProgressChanged. On release, a value under 0.6
     * counts as a recording too short to keep.
     */
    private float amplitude = 0;

    /**
     * True from finger down until the recording ends by release, cancel or the recorder's time
     * reaching zero. MOVE events are ignored while it is false.
     */
    private boolean isRecording = false;
    private int recordState = 0;    //0结束  2按住 3手指上滑 取消

    /**
     * Creates the fragment with the four values onCreate reads back. The bundle keys here and in
     * onCreate must match, because onCreate dereferences the arguments without a null check.
     */
    public static LiveRoomChatFragment newInstance(
            String chatUrl,
            String sendUrl,
            String where,
            String teacherId) {

        LiveRoomChatFragment liveroom = new LiveRoomChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("prichaturl", chatUrl);
        bundle.putString("sendurl", sendUrl);
        bundle.putString("where", where);
        bundle.putString("teaid", teacherId);
        liveroom.setArguments(bundle);
        return liveroom;
    }

    /**
     * 发送文字消息 (实时)
     */
    private void sendChatMessage() {
        // Reads the trimmed input, so text made only of spaces sends nothing.
        final String originMsg = etMsg.getText().toString().trim();
        if (originMsg.length() < 1) {
            return;
        }

        //1. 表情替换到morcro原值
        List<String> keyArr = Arrays.asList(FaceResources.FACE_KEYS);
        String[] valArr = FaceResources.FACE_VALUES;
        String sendTarget = originMsg;
        int firstPosition = 0;
        while (true) {
            int bl = sendTarget.indexOf("[", firstPosition);
            if (bl == -1) {
                break;
            }
            int br = sendTarget.indexOf("]", bl);
            if (br == -1) {
                break;
            }
            String key = sendTarget.substring(bl + 1, br);
            int keyPosition = keyArr.indexOf(key);
            if (keyPosition < 0) {
                // 不是表情, 原样保留
                firstPosition = br + 1;
                continue;
            }
            String val = valArr[keyPosition];
            sendTarget = sendTarget.substring(0, bl + 1) + val + sendTarget.substring(br);
            // Continue after the closing bracket of the text just inserted, so the new value is
            // never scanned again.
            firstPosition = sendTarget.indexOf("]", bl) + 1;
        }

        //2. base64 encode
        final String encodeMsg = Md5Utils.getBase64(sendTarget);
        String urlPrefix = SPUtil.getString(getActivity(), "user_sendurl", "");
        String sendUrl;
        // "other" and "tg" use the send URL from the arguments. Every other mode uses the prefix
        // saved under "user_sendurl", which is an empty string if nothing was saved.
        if (Objects.equals(where, "other") || Objects.equals(where, "tg")) {
            sendUrl = this.sendUrl;
        } else {
            sendUrl = urlPrefix;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, sendUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("chatlog", "sl send : " + response);
                        // Code 1 reloads the chat page so the new message appears, then clears the
                        // input. On error only a log line is written, so the typed text stays in
                        // the box.
                        handler.sendEmptyMessage(1);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("chatlog", "sl send err : " + error.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                if (Objects.equals(where, "tg")) {
                    // 投顾总
                    String user_type = userType == 2 ? "0" : "1";
                    params.put("type", user_type);
                    params.put("UserID", userName);
                    params.put("Content", originMsg);
                } else {
                    // A teacher, meaning a user whose name equals the teacher id, posts without a
                    // uid. Any other user is identified by the Base64 name. If teacherId is null
                    // this line throws.
                    boolean isTeacher = teacherId.equals(userName);
                    if (!isTeacher) {
                        params.put("uid", LiveRoomChatFragment.this.encodedUserId);
                    }
                    params.put("msg", encodeMsg);
                }
                return params;
            }
        };
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Shows a blocking dialog tagged "upload_img", shrinks images over 1 MiB (1,048,576 bytes),
     * then posts the file as multipart to sendUrl with the type and UserID fields. Both callbacks
     * close the dialog by the same tag.
     */
    private void uploadImage() {
        Utils.showBufferDialog(getActivity(), "upload_img");
        if (!TextUtils.isEmpty(imagePath)) {
            File source = new File(imagePath);
            if (source.length() > 1 * 1024 * 1024) {
                try {
                    // If compression throws, the original path is kept and the full-size file is
                    // uploaded.
                    String compress = ImageFactoryUtil.compressImageUpload(imagePath);
                    File compressFile = new File(compress);
                    long compressed = compressFile.length();
                    imagePath = compress;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        HashMap<String, String> map = new HashMap<>();
        String user_type = userType == 2
                ? "0" : "1";
        map.put("type", user_type);
        map.put("UserID", userName);
        HttpClient
                .sharedInstance()
                .postMultipart(
                        getActivity(),
                        sendUrl,
                        map,
                        imagePath,
                        new HttpClient.ResponseCallback() {
                            @Override
                            public void onSuccess(String response) {
                                Utils.dismissDialogByTag(getActivity(), "upload_img");
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onFailed(String msg) {
                                Utils.dismissDialogByTag(getActivity(), "upload_img");
                                Utils.showTopToast(getActivity(), "发送失败");
                            }
                        }
                );
    }

    /**
     * Text send for "tg" mode. It posts the raw, untrimmed-of-emoji input as form fields, and on
     * failure shows a toast and leaves the input unchanged.
     */
    private void sendTeacherMessage() {
        final String originMsg = etMsg.getText().toString().trim();
        if (originMsg.length() < 1) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        String user_type = userType == 2
                ? "0" : "1";
        map.put("type", user_type);
        map.put("UserID", userName);
        map.put("Content", originMsg);
        HttpClient
                .sharedInstance()
                .postForm(
                        getActivity(),
                        sendUrl,
                        map,
                        new HttpClient.ResponseCallback() {
                            @Override
                            public void onSuccess(String response) {
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onFailed(String msg) {
                                Log.i("chatlog", "sl par e : " + msg);
                                Utils.showTopToast(getActivity(), "发送失败");
                            }
                        }
                );
    }

    /**
     * Copies the factory arguments into fields. This must happen before onActivityCreated, because
     * initChat reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        this.chatUrl = bundle.getString("prichaturl");
        this.sendUrl = bundle.getString("sendurl");
        this.where = bundle.getString("where");
        this.teacherId = bundle.getString("teaid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout parameters from the XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.activity_server, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initChat() {
        FragmentManager fm = getFragmentManager();
        loadingDialog = LoadingDialog.newInstance();
        loadingDialog.show(fm, "bdf_view");

        // A stored chat name under "t_user_name" takes priority; otherwise the account name under
        // "user_name" is used.
        String talkUserName = SPUtil.getString(getActivity(), "t_user_name", "");
        String name = TextUtils.isEmpty(talkUserName) ?
                SPUtil.getString(getActivity(), "user_name", "") : talkUserName;
        int userRole = SPUtil.getInt(getActivity(), "user_role");
        this.isLogin = SPUtil.getBoolean(getActivity(), "user_logined", false);
        this.userType = SPUtil.getInt(getActivity(), "UserType");
        this.userName = name;

        String token = SPUtil.getString(getActivity(), "user_pwd64", "");
        String userEncode64 = Md5Utils.getBase64(name);
        // The query string below sends the raw role, while userRoleCode holds the role plus four
        // for file uploads.
        String role = String.valueOf(userRole + 4);
        String url;
        encodedUserId = userEncode64;
        userRoleCode = role;
        // In "other" mode the teacher loads chatUrl unchanged, and everyone else gets uid, pwd and
        // pur appended. For example, with chatUrl "p?a=1" and a role of 1, the URL becomes
        // "p?a=1&uid=<b64 name>&pwd=<token>&pur=1".
        if (Objects.equals(where, "other")) {
            boolean isTea = teacherId.equals(name);
            if (isTea) {
                url = chatUrl;
            } else {
                url = chatUrl + "&uid="
                        + userEncode64
                        + "&pwd="
                        + token
                        + "&pur=" + userRole;
            }
        } else if (Objects.equals(where, "tg")) {
            // "tg" mode hides the voice/text switch and the emoji button. The attachment button
            // stays visible only when the teacher id equals the user name.
            url = chatUrl;
            ivChatState.setVisibility(View.GONE);
            ivChatFace.setVisibility(View.GONE);
            boolean isTg = TextUtils.equals(teacherId, name);
            if (isTg) {
                ivChatOption.setVisibility(View.VISIBLE);
            } else {
                ivChatOption.setVisibility(View.GONE);
            }
        } else {
            url = SPUtil.getString(getActivity(), "user_talkurl");
        }

        // With no chat URL, there may be no page load to finish, so the dialog is closed here.
        // Otherwise PageWebClient.onPageFinished closes it.
        if (TextUtils.isEmpty(chatUrl)) {
            loadingDialog.dismiss();
        }

        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        // Mixed content mode is set only on API 22 and above.
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setBlockNetworkImage(false);
        web.setWebViewClient(new PageWebClient());
        web.loadUrl(url);

        recordDialog = new RecordDialog(getContext());
        String audioFolder = Utils.getFolderPath(getActivity(), "audio");
        audioRecorder = new AudioRecoderUtils(audioFolder);

        // The recorder reports back on these callbacks. Each one posts to the handler instead of
        // touching views directly. A finished file path triggers code 21 (upload), volume triggers
        // 23, and remaining time triggers 24.
        audioRecorder.setOnAudioStatusUpdateListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(String text) {
                recordDialog.dismiss();
                audioPath = text;
                handler.sendEmptyMessage(21);
            }

            @Override
            public void onProgressChanged(final int db, float times) {
                amplitude = times;
                Message msg = new Message();
                msg.obj = db;
                msg.what = 23;
                handler.sendMessage(msg);
            }

            @Override
            public void onSelected(final int time) {
                Message msg = new Message();
                msg.arg1 = time;
                msg.what = 24;
                handler.sendMessage(msg);
            }

        });
        // Press-to-talk. Down starts recording, moving outside the button arms cancel, and release
        // either keeps or discards the clip. Returning true consumes every event so that MOVE and
        // UP keep coming to this view.
        tvLuyin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Permissions are only checked here, not awaited, so recording starts at
                        // once even if a request dialog appears.
                        checkPermissions();
                        isRecording = true;
                        tvLuyin.setText("松开保存");
                        audioRecorder.startRecord();
                        recordDialog.show();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (isRecording) {
                            if (isOutOfBounds(x, y)) {
                                recordState = 3;
                                tvLuyin.setText("松开取消发送");
                                recordDialog.showCancel();
                            } else {
                                recordState = 2;
                                tvLuyin.setText("松开 结束");
                                recordDialog.showRecording();
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A release without an active recording, or with amplitude under 0.6,
                        // discards the clip. The too-short message stays up for 1200 ms until code
                        // 25 closes the dialog.
                        if (!isRecording || amplitude < 0.6F) {
                            recordDialog.showTooShort();
                            audioRecorder.cancelRecord();
                            handler.sendEmptyMessageDelayed(25, 1200);
                        } else {
                            // State 3 means the finger was outside the bounds on the last MOVE, so
                            // the clip is discarded. Otherwise it is kept.
                            if (recordState == 3) {
                                audioRecorder.cancelRecord();
                            } else {
                                audioRecorder.stopRecord();
                            }
                            recordDialog.dismiss();
                        }
                        // Whatever the outcome, the button, the flags and the recorder's handler
                        // are reset, so the next press starts from state 0.
                        tvLuyin.setText("按住说话");
                        isRecording = false;
                        recordState = 0;
                        audioRecorder.toRemoveHandler();
                        break;
                }
                return true;
            }
        });


    }

    /**
     * Coordinates are relative to the button. Horizontal bounds are exact, but vertically there is
     * 50 px of slack above and below. With a height of 100, y from -50 to 150 stays inside, and y
     * = -51 or 151 arms cancel.
     */
    private boolean isOutOfBounds(int x, int y) {
        return x < 0 || x > tvLuyin.getWidth() || y < -50 || y > tvLuyin.getHeight() + 50;
    }

    /**
     * The order matters: initChat and loadFaces need the bound views, and initViews creates the
     * handler that every later callback posts to.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initChat();
        loadFaces();
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is done when the picker returns no intent, for example when the user backs out.
        if (data == null) return;
        switch (requestCode) {
            // Result of the gallery pick started in onClick. The content URI is resolved to a file
            // path through the DATA column, and a non-empty path starts an upload.
            case 11:    // 选图
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                String[] proj = {MediaStore.Images.Media.DATA};

                CursorLoader cursorLoader = new CursorLoader(getActivity(), uri, proj, null, null, null);
                Cursor actualImageCursor = cursorLoader.loadInBackground();
                actualImageCursor.moveToFirst();
                String columnName = proj[0];
                String path = actualImageCursor.getString(actualImageCursor.getColumnIndex(columnName));
                if (path != null && path.length() > 0) {
                    imagePath = path;
                    uploadImage();
                }
                break;
        }
    }

    /**
     * The attachment panel and the emoji panel are kept mutually exclusive, and each button's
     * selected state follows whether its panel is showing. The soft keyboard is hidden before
     * either panel opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat_option:
                Utils.hideSoftInputView(getActivity());
                if (llEmojiContainer.getVisibility() == View.VISIBLE) {
                    llEmojiContainer.setVisibility(View.GONE);
                    ivChatFace.setSelected(false);
                }
                if (llChatOption.getVisibility() == View.GONE) {
                    llChatOption.setVisibility(View.VISIBLE);
                    ivChatOption.setSelected(true);
                } else {
                    llChatOption.setVisibility(View.GONE);
                    llEmojiContainer.setVisibility(View.GONE);
                    ivChatOption.setSelected(false);
                }
                break;
            case R.id.iv_chat_photo:    // 图片
                Intent photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photo, 11);
                break;
            case R.id.iv_chat_face: // 表情
                Utils.hideSoftInputView(getActivity());
                if (llChatOption.getVisibility() == View.VISIBLE) {
                    llChatOption.setVisibility(View.GONE);
                    ivChatOption.setSelected(false);
                }
                if (llEmojiContainer.getVisibility() == View.GONE) {
                    llEmojiContainer.setVisibility(View.VISIBLE);
                    ivChatFace.setSelected(true);
                } else {
                    llEmojiContainer.setVisibility(View.GONE);
                    ivChatFace.setSelected(false);
                }
                // Opening emoji while in voice mode switches back to text input, since emoji go
                // into the text box.
                if (etMsg.getVisibility() == View.GONE) {
                    // 切回文字输入
                    ivChatState.setImageResource(R.drawable.icon_sever_voice);
                    tvLuyin.setVisibility(View.GONE);
                    etMsg.setVisibility(View.VISIBLE);
                    btChatSend.setVisibility(View.VISIBLE);
                    ivChatOption.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_chat_state:    // 切换输入状态
                Utils.hideSoftInputView(getActivity());
                if (llChatOption.getVisibility() == View.VISIBLE) {
                    llChatOption.setVisibility(View.GONE);
                    ivChatOption.setSelected(false);
                }
                if (llEmojiContainer.getVisibility() == View.VISIBLE) {
                    llEmojiContainer.setVisibility(View.GONE);
                    ivChatFace.setSelected(false);
                }
                // Toggles between text mode (edit box and send button) and voice mode
                // (press-to-talk button and attachment button).
                if (etMsg.getVisibility() == View.VISIBLE) {
                    ivChatState.setImageResource(R.drawable.icon_sever_keyboard);
                    tvLuyin.setVisibility(View.VISIBLE);
                    etMsg.setVisibility(View.GONE);
                    btChatSend.setVisibility(View.GONE);
                    ivChatOption.setVisibility(View.VISIBLE);
                } else {
                    ivChatState.setImageResource(R.drawable.icon_sever_voice);
                    tvLuyin.setVisibility(View.GONE);
                    etMsg.setVisibility(View.VISIBLE);
                    btChatSend.setVisibility(View.VISIBLE);
                    ivChatOption.setVisibility(View.GONE);
                }
                break;
            case R.id.bt_chat_send:
                // Sending requires login; otherwise a login prompt is shown and the text is kept.
                if (isLogin) {
                    if (TextUtils.equals(where, "tg")) {
                        sendTeacherMessage();
                    } else {
                        sendChatMessage();
                    }
                } else {
                    Utils.showLoginSnackBar(getActivity());
                }
                break;
            // Tapping the input closes whichever panel is open so the keyboard has room.
            case R.id.et_msg:
                if (llEmojiContainer.getVisibility() == View.VISIBLE) {
                    llEmojiContainer.setVisibility(View.GONE);
                    llChatOption.setVisibility(View.GONE);
                    ivChatFace.setSelected(false);
                    ivChatOption.setSelected(false);
                } else if (llChatOption.getVisibility() == View.VISIBLE) {
                    llChatOption.setVisibility(View.GONE);
                    ivChatOption.setSelected(false);
                }
                break;
        }
    }

    /**
     * With a selection, deletes the selection. With a cursor, deletes the whole bracketed token
     * just before it when findEmojiStart finds one, otherwise one character. Nothing happens when
     * the cursor is at position 0.
     */
    private void deleteText() {
        if (etMsg.getText().length() != 0) {
            int start = Selection.getSelectionStart(etMsg.getText());
            int end = Selection.getSelectionEnd(etMsg.getText());
            if (end > 0) {
                if (end == start) { //未选择文字
                    int emojiStart = findEmojiStart(end);
                    if (emojiStart < 0) {
                        etMsg.getText().delete(end - 1, end);
                    } else {
                        etMsg.getText().delete(emojiStart, end);
                    }
                } else {
                    etMsg.getText().delete(start, end);
                }
            }
        }
    }

    /**
     * Replaces any selection with the text, or inserts at the cursor. The cursor is read again
     * after the replace because removing the selection moves the end.
     */
    private void insertText(CharSequence text) {
        int start = Selection.getSelectionStart(etMsg.getText());
        int end = Selection.getSelectionEnd(etMsg.getText());
        if (start != end) {
            etMsg.getText().replace(start, end, "");
        }
        int index = Selection.getSelectionEnd(etMsg.getText());
        etMsg.getText().insert(index, text);
    }

    /**
     * Returns the index of the last "[" before the cursor when the character just before the
     * cursor is "]" and at least two characters precede it, or -1 otherwise. For "ab[x]" with the
     * cursor at 5, it returns 2. Any bracketed text qualifies, not only real emoji.
     */
    private int findEmojiStart(int end) {
        String before = etMsg.getText().toString().substring(0, end);
        int length = before.length();
        if (length < 2) {
            return -1;
        }
        String prefix = before.substring(length - 2, length);
        if (prefix.endsWith("]")) {
            int start = before.lastIndexOf("[");
            if (start >= 0) {
                return start;
            }
        }
        return -1;
    }

    /**
     * Turns an asset path into the text "[name]", using the part between the last "/" and the
     * first ".", with the image drawn over it. For "dir/abc.png" that gives "[abc]". The box
     * therefore shows the picture while its text keeps the key that sendChatMessage maps. If
     * anything throws, whatever was built so far is returned, possibly empty.
     */
    private SpannableStringBuilder createEmojiSpan(String emoji) {

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        try {
            int begin_slash = emoji.lastIndexOf("/");
            int end_p = emoji.indexOf(".");
            String name = emoji.substring(begin_slash + 1, end_p);
            spannableString.append("[" + name + "]");
            Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getAssets().open(emoji));
            ImageSpan imagespan = new ImageSpan(getActivity(), bitmap);
            spannableString.setSpan(imagespan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return spannableString;
    }

    private void loadFaces() {
        // Faces per page: 7 * 3 - 1 = 20.
        int emojiSum = faceColumns * faceRows - 1;
        try {
            String[] faces = getActivity().getAssets().list("face");
            int emojiCount = faces.length;
            // With the default grid, emojiSum is 20, so adding 19 rounds the division up. For
            // example, 45 assets give 44 entries and (44 + 19) / 20 = 3 pages.
            int pageCount = (emojiCount - 1 + 19) / emojiSum;
            List<String> faceList = new ArrayList<>();
            // Copies every listed asset except the last one, then removes the delete icon by name,
            // so the delete icon can be appended to each page on its own.
            for (int i = 0; i < emojiCount - 1; i++) {
                faceList.add(faces[i]);
            }
            //page
            faceList.remove("emotion_del_normal.png");

            for (int i = 0; i < pageCount; i++) {
                // Each page takes the next 20 names, and the last page takes whatever is left.
                // With 44 names the pages hold 20, 20 and 4, and each then ends with the delete
                // icon.
                List<String> startList = faceList.subList(i * emojiSum, (i + 1) * emojiSum > faceList.size() ? faceList.size() : (i + 1) * emojiSum);
                List<String> pageList = new ArrayList<>();
                pageList.addAll(startList);
                pageList.add("emotion_del_normal.png");
                faceGroups.add(pageList);
            }
            this.pageCount = faceGroups.size();
            setupFacePager();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one grid and one 15 by 15 px indicator dot per page. The first dot is marked red
     * because the pager opens on page 0.
     */
    private void setupFacePager() {
        //页
        for (int i = 0; i < pageCount; i++) {
            View view = createFaceView(i);
            faceViews.add(view);
            View dot = new View(getActivity());
            dot.setBackgroundResource(R.drawable.dot_white);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.rightMargin = 30;
            llEmojiDots.addView(dot, params);
        }
        MyBaseVpAdapter vpAdapter = new MyBaseVpAdapter(faceViews);
        vpFace.setAdapter(vpAdapter);
        vpFace.addOnPageChangeListener(new PageChangeListener());
        View dot = llEmojiDots.getChildAt(0);
        dot.setBackgroundResource(R.drawable.dot_red);
    }

    /**
     * Makes a GridView for one page. A tap reads the asset path from the cell's second child
     * TextView, and then either deletes text for the delete icon or inserts that emoji.
     */
    private View createFaceView(int pageIndex) {
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid = mInflater.inflate(R.layout.face_gridview, null);
        GridView gv = (GridView) grid.findViewById(R.id.chart_face_gv);
        List<String> gvData = faceGroups.get(pageIndex);
        FaceGvAdapter gvAdapter = new FaceGvAdapter(gvData, getActivity());
        gv.setAdapter(gvAdapter);
        gv.setNumColumns(faceColumns);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    LinearLayout layout = (LinearLayout) view;
                    TextView emojiTxt = (TextView) layout.getChildAt(1);
                    String path = emojiTxt.getText().toString();
                    if (path.contains("emotion_del_normal")) {
                        deleteText();
                    } else {
                        SpannableStringBuilder builder = createEmojiSpan(path);
                        insertText(builder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gv;
    }

    /**
     * Creates the handler on the calling thread. This runs from onActivityCreated on the main
     * thread, so the handler runs its messages there. It also creates the upload runnables and
     * registers this fragment as the click listener.
     */
    private void initViews() {
        handler = new MessageHandler(this);
        imageTask = new ImageUploadTask();
        audioTask = new AudioUploadTask();
        etMsg.setSingleLine(false);

        ivChatOption.setOnClickListener(this);
        ivChatPhoto.setOnClickListener(this);
        ivChatFace.setOnClickListener(this);
        btChatSend.setOnClickListener(this);
        etMsg.setOnClickListener(this);
        ivChatState.setOnClickListener(this);

        etMsg.setFocusable(true);
        etMsg.setFocusableInTouchMode(true);
        etMsg.requestFocus();
    }

    /**
     * On API 23 and above, requests storage and audio permissions when checkPermission returns
     * true. It is called on every press-to-talk and after every page load.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean shouldRequest = MyPermissionCheck
                    .checkPermission(
                            getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO

                    );
            if (shouldRequest) {
                MyPermissionCheck
                        .toRequestPermis(null,
                                this,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO
                        );
            }
        } else {
            Utils.isHasAudioPermission();
        }
    }

    //page change listener
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            for (int j = 0; j < llEmojiDots.getChildCount(); j++) {
                View dot = llEmojiDots.getChildAt(j);
                dot.setBackgroundResource((position == j) ? R.drawable.dot_red : R.drawable.dot_white);
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 12 is handled, and only the first grant result is examined. If that
        // result was granted, the permissions are checked again and the dialog is still shown if
        // any of them is missing.
        if (requestCode == 12 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                MyPermissionCheck
                        .showShouldRequestDialog(
                                null,
                                this,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO
                        );
            } else {
                boolean shouldRequest = MyPermissionCheck
                        .checkPermission(
                                getActivity(),
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO
                        );
                if (shouldRequest) {
                    MyPermissionCheck
                            .showShouldRequestDialog(
                                    null,
                                    this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO
                            );
                }
            }
        }
    }

    /**
     * Runs work that must happen on the UI thread, posted from Volley and HttpClient callbacks,
     * the recorder and the upload threads. Codes: 1 refresh, 2 and 21 start an upload thread, 23
     * volume, 24 remaining time, 25 close the too-short dialog.
     */
    private static class MessageHandler extends Handler {
        private LiveRoomChatFragment fragment;
        private WeakReference<LiveRoomChatFragment> fragmentRef;

        public MessageHandler(LiveRoomChatFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) return;
            switch (msg.what) {
                case 1:     // 刷新聊天
                    fragment.web.reload();
                    fragment.etMsg.setText("");
                    break;
                case 2:     // 上传图片
                    Thread imageThread = new Thread(fragment.imageTask);
                    imageThread.start();
                    break;
                case 21:
                    Thread audioThread = new Thread(fragment.audioTask);
                    audioThread.start();
                    break;
                case 23:    //更新音量
                    // The volume arrives boxed in obj, not in arg1, so this unboxing relies on
                    // onProgressChanged putting an Integer there.
                    int db = (int) msg.obj;
                    fragment.recordDialog.updateVolume(db);
                    break;
                case 24:    //记录time
                    int time = msg.arg1;
                    // When the time left reaches zero, the recording is kept and every
                    // press-to-talk field is reset the same way as a normal release.
                    if (time <= 0) {
                        fragment.audioRecorder.stopRecord();
                        fragment.recordDialog.dismiss();
                        fragment.tvLuyin.setText("按住说话");
                        fragment.isRecording = false;
                        fragment.recordState = 0;
                        fragment.audioRecorder.toRemoveHandler();
                    }
                    break;
                case 25:
                    fragment.recordDialog.dismiss();
                    break;
            }

        }
    }

    /**
     * Runs on its own thread. It needs a Looper because ChatApi.sendFile is given a SendCallback
     * and runs on this thread. It compresses images over 1 MiB as uploadImage does and uploads
     * with the role code and encoded user id.
     */
    private class ImageUploadTask implements Runnable {
        @Override
        public void run() {
            // loop() then keeps this thread running its message queue after the send is issued.
            Looper.prepare();
            String img = imagePath;
            if (!TextUtils.isEmpty(img)) {
                File source = new File(img);
                if (source.length() > 1 * 1024 * 1024) {
                    try {
                        String compress = ImageFactoryUtil.compressImageUpload(img);
                        File compressFile = new File(compress);
                        long compressed = compressFile.length();
                        imagePath = compress;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ChatApi.sendFile(
                    sendUrl,
                    userRoleCode,
                    encodedUserId,
                    imagePath,
                    new SendCallback()
            );
            Looper.loop();
        }
    }

    /**
     * Uploads the clip whose path the recorder reported. Quitting safely before loop() lets the
     * loop handle messages already due and then return, so the thread ends.
     */
    private class AudioUploadTask implements Runnable {
        @Override
        public void run() {
            Looper.prepare();
            ChatApi.sendFile(
                    sendUrl,
                    userRoleCode,
                    encodedUserId,
                    audioPath,
                    new SendCallback()
            );
            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    }

    /**
     * Success posts code 1 to the main-thread handler, so the page reload and the clearing of the
     * input happen on the UI thread.
     */
    private class SendCallback implements SucceedCallback {
        @Override
        public void onStart() {
            Utils.showToast(getActivity(), "发送失败");
        }

        @Override
        public void onSucceed() {
            handler.sendEmptyMessage(1);
        }
    }

    //web client
    private class PageWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            checkPermissions();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }

    }

}
