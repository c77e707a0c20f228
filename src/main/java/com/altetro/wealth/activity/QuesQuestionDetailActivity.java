/*
 * Shows one asked question and its single answer, loaded by the QuestionID extra. The viewer can
 * play the answer's voice recording, like it, rate it, share or report it, and the answerer can
 * edit or delete it. onStart fetches the question first, and showQuestion then calls loadAnswer,
 * because answer rendering reads the parsed question; later starts refetch only the answer. Each
 * successful network response is cached under its URL through CacheUtil and shown again when a
 * later request fails. Playback runs on a worker thread through AudioLoader, whose callbacks post
 * message 11 (stop) or 12 (start) to MessageHandler, so flags and the wave animation change on the
 * main thread. A paid listen passes through UbExpendDialog before the permission check and
 * playback.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.audio.AudioLoader;
import com.altetro.wealth.audio.AudioPlayer;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.QuesAskAnswerInfo;
import com.altetro.wealth.bean.QuesAskQuestionInfo;
import com.altetro.wealth.bean.UserDataBean;
import com.altetro.wealth.listener.PageChangeListener;
import com.altetro.wealth.listener.StringItemClickListener;
import com.altetro.wealth.listener.StartStopListener;
import com.altetro.wealth.dialog.AssessDialog;
import com.altetro.wealth.dialog.BaseDialogFragment;
import com.altetro.wealth.dialog.EditPopupWindow;
import com.altetro.wealth.dialog.ShareDialogs;
import com.altetro.wealth.dialog.UbExpendDialog;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 提问的问题详情，有可能是自己的
 */
public class QuesQuestionDetailActivity extends AppCompatActivity implements PopupWindow.OnDismissListener {

    /**
     * Bound by ButterKnife.bind in onCreate, so none of these views can be touched before that
     * call; initData relies on them already being bound.
     */
    @BindView(R.id.tv_title_ques) TextView tvTitleQues;
    @BindView(R.id.ll_vis) LinearLayout llVis;
    @BindView(R.id.iv_assess) ImageView ivAssess;
    @BindView(R.id.tv_ques_name) TextView tvQuesName;
    @BindView(R.id.tv_ques_info) TextView tvQuesInfo;
    @BindView(R.id.iv_ques_rold_detail) ImageView ivQuesRoldDetail;
    @BindView(R.id.tv_ques_risk) TextView tvQuesRisk;
    @BindView(R.id.tv_ques_content) TextView tvQuesContent;
    @BindView(R.id.iv_anwer_pic) ImageView ivAnwerPic;
    @BindView(R.id.iv_qru_rold) ImageView ivQruRold;
    @BindView(R.id.tv_qq_info) TextView tvQqInfo;
    @BindView(R.id.tv_qr_audio) TextView tvQrAudio;
    @BindView(R.id.ll_qr_audio) LinearLayout llQrAudio;
    @BindView(R.id.tv_qr_length) TextView tvQrLength;
    @BindView(R.id.tv_qr_date) TextView tvQrDate;
    @BindView(R.id.view_qr_wave) View viewQrWave;
    @BindView(R.id.tv_qr_hear) TextView tvQrHear;
    @BindView(R.id.tv_qq_zan) TextView tvQqZan;
    @BindView(R.id.iv_ques_pic_detail) ImageView ivQuesPicDetail;
    @BindView(R.id.tv_laoshi_name) TextView tvLaoshiName;
    @BindView(R.id.ll_ques_get) LinearLayout llQuesGet;
    @BindView(R.id.tv_col_empty) TextView tvColEmpty;
    @BindView(R.id.iv_qd_tc_head) ImageView ivQdTcHead;
    @BindView(R.id.iv_qd_tc_role) ImageView ivQdTcRole;
    @BindView(R.id.tv_qd_tc_name) TextView tvQdTcName;
    @BindView(R.id.tv_qd_tc_code) TextView tvQdTcCode;
    @BindView(R.id.tv_qd_tc_count) TextView tvQdTcCount;
    @BindView(R.id.tv_qd_tc_fengge) TextView tvQdTcFengge;
    @BindView(R.id.tv_qd_tc_chengjiu) TextView tvQdTcChengjiu;
    @BindView(R.id.tv_qd_title) TextView tvQdTitle;
    @BindView(R.id.ll_hear) LinearLayout llHear;
    @BindView(R.id.ll_voice) LinearLayout llVoice;
    @BindView(R.id.iv_edit) ImageView ivEdit;
    @BindView(R.id.iv_state) ImageView ivState;
    @BindView(R.id.ivf_left) ImageView ivfLeft;
    @BindView(R.id.v_weight) View vWeight;
    @BindView(R.id.iv_share) ImageView ivShare;
    @BindView(R.id.tv_ques_jubao) TextView tvJubao;
    /**
     * Found by id in initData rather than bound; it holds the answer section and is toggled
     * against tvColEmpty when there is no answer.
     */
    View includeLayout;

    /**
     * Current user id: the "t_user_name" preference when non-empty, otherwise "user_name"; it is
     * compared with the question and answer owner ids to decide free listening, edit rights and
     * button labels.
     */
    private String userId;
    /**
     * Read from the "UserType" preference; a value of 2 makes listening free, and a value above 0
     * is required for the edit panel on one's own answer.
     */
    private int userType;
    private String questionId;
    /**
     * Owner ids kept from the last parsed question and answer; the audio click compares them with
     * userId, so they stay null until both loads have succeeded.
     */
    private String questionUserId, answerUserId;
    private QuesAskQuestionInfo questionInfo;
    private QuesAskAnswerInfo answerInfo;
    private EditPopupWindow editPopup;
    /**
     * True between the start message (12) and the stop message (11); a tap on the play bar while
     * true stops playback instead of starting it.
     */
    private boolean playing = false;
    private boolean loggedIn;
    /**
     * Set when the listen request succeeds; the next stop message consumes it to grey the play
     * bar, mark IsListen and raise the heard count once, then clears it.
     */
    private boolean listenedFlag = false;
    /**
     * Makes the first onStart run the full question load; later starts reload only the answer
     * unless the question never loaded.
     */
    private boolean firstStart = true;
    /**
     * Set while the paid-listen dialog is pending so repeated taps are ignored; cleared by the
     * dialog's onStart2 callback or when playback starts.
     */
    private boolean listenBusy = false;
    /**
     * Listen cost from the "ubExpend" extra, -1 when the extra is missing; zero or below skips the
     * cost dialog.
     */
    private int ubExpend;
    /**
     * Created in initData on the main thread, so the no-argument Handler binds to that thread's
     * Looper and every posted message runs there.
     */
    private MessageHandler handler;

    /**
     * 检查是否有SD卡存储权限,无权限就请求, 有就播放
     */
    public void checkPermission() {
        // On API 23 and later, a true result from MyPermissionCheck.checkPermission leads to a
        // permission request instead of playback, and the outcome arrives in
        // onRequestPermissionsResult; older versions always play directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && MyPermissionCheck.checkPermission(this, MyPermissionCheck.P_STORAGE)) {
            MyPermissionCheck.toRequestPermis(this, null, MyPermissionCheck.P_STORAGE);
        } else {
            playRecord();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 12 is handled: a grant plays the record, while a denial or an empty
        // result shows the helper's explanation dialog.
        if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                playRecord();
            } else {
                MyPermissionCheck.showShouldRequestDialog(this, null, MyPermissionCheck.P_STORAGE);
            }
        }
    }

    @OnClick({R.id.tv_ques_jubao, R.id.ivf_left, R.id.iv_ques_pic_detail, R.id.iv_anwer_pic, R.id.ll_qr_audio,
            R.id.iv_edit, R.id.iv_assess, R.id.tv_qq_zan, R.id.iv_share})
    public void onClick(View v) {
        // Shared by the dialog-showing cases below, since all cases of one switch share a single
        // scope.
        FragmentManager fm;
        BaseDialogFragment dialog;
        String tag, whatRole = null, uid = null;
        switch (v.getId()) {
            case R.id.ivf_left :
                // Sets result code 30 for the caller before closing; only this button sets it.
                this.setResult(30);
                finish();
                break;
            case R.id.iv_share :
                // Sharing and the asker's profile need the parsed question, so taps before
                // showQuestion has run are ignored.
                if (questionInfo == null) {
                    return;
                }
                String url = "https://app.example/cctv/Share/AskDetail?QID=" + questionId;
                String dqUserName = questionInfo.QuestionContent;
                // The question text serves as both the share title and the description.
                ShareDialogs.createShareDialog(this, url, dqUserName, dqUserName).show();
                break;
            //问题提问者的信息
            case R.id.iv_ques_pic_detail :
                if (questionInfo == null) {
                    return;
                }
                whatRole = questionInfo.UserType;
                uid = questionInfo.QueUserID;
                Utils.startTaActivity(this, whatRole, uid);
                break;
            //回答者的信息
            case R.id.iv_anwer_pic :
                // Opens the answerer's profile using the parsed answer's type and id.
                whatRole = answerInfo.UserType;
                uid = answerInfo.UserID;
                Utils.startTaActivity(this, whatRole, uid);
                break;
            case R.id.ll_qr_audio :
                // Ignores taps while the listen-cost dialog is open.
                if (listenBusy) {
                    return;
                }

                // A tap during playback stops it; playRecord releases the player and posts the
                // stop message.
                if (playing) {
                    playRecord();
                    return;
                }

                boolean myQuestion = userId.equals(questionUserId);
                boolean myAnswer = userId.equals(answerUserId);
                boolean listened = !answerInfo.IsListen.equals("0");
                // Listening is free and goes straight to the permission check when the viewer
                // asked the question, wrote the answer, has userType 2, has already listened
                // (IsListen other than "0"), or no positive cost was passed. Example: another user
                // with userType 1, IsListen "0" and ubExpend 5 gets the cost dialog instead.
                if (myQuestion || myAnswer || userType == 2 || listened || ubExpend <= 0) {
                    checkPermission();
                    return;
                }
                listenBusy = true;
                fm = getSupportFragmentManager();
                dialog = UbExpendDialog.newInstance(0, ubExpend);
                ((UbExpendDialog) dialog).setCallback(new ListenDialogListener());
                tag = "dg_ub_listen_detail";
                dialog.show(fm, tag);
                break;
            case R.id.iv_edit :
                if (editPopup == null) {
                    return;
                }

                int[] location = new int[2];
                v.getLocationOnScreen(location);
                WindowManager.LayoutParams wlp = getWindow().getAttributes();
                // Dims the window behind the popup; onDismiss restores full opacity.
                wlp.alpha = 0.7f;
                getWindow().setAttributes(wlp);

                View contentView = editPopup.getContentView();
                // Measuring with zero specs (MeasureSpec.UNSPECIFIED) gives the popup's natural
                // size before it is shown.
                contentView.measure(0, 0);
                int measureHeight = contentView.getMeasuredHeight();
                int measuredWidth = contentView.getMeasuredWidth();

                int left = v.getWidth() / 2;
                int toLeft = measuredWidth - left;
                int toTop = v.getHeight();
                // x works out to location[0] + width - measuredWidth, which lines the popup's
                // right edge up with the button's right edge, and y puts its bottom at the
                // button's top. Example: a button at x 900 and 60 wide with a 300-wide popup gives
                // x = 900 + 30 - 270 = 660, so the right edge lands at 960.
                editPopup.showAtLocation(v, Gravity.NO_GRAVITY,
                        location[0] + v.getWidth() / 2 - toLeft,
                        location[1] - measureHeight);
                break;
            case R.id.iv_assess :
                // Only an unrated answer (EvalLevel 0) opens the rating dialog;
                // AssessSelectListener then disables the view.
                if (answerInfo.EvalLevel != 0) {
                    return;
                }

                fm = getSupportFragmentManager();
                AssessDialog assessDialog = AssessDialog.newInstance(answerInfo.AnswerID);
                assessDialog.setResultListener(new AssessSelectListener());
                dialog = assessDialog;
                tag = "dg_assess";
                dialog.show(fm, tag);
                break;
            case R.id.tv_qq_zan :
                // The selected state mirrors whether the viewer already liked the answer; it is
                // set from IsClick in showAnswer and after each like or unlike response.
                if (tvQqZan.isSelected()) {
                    cancelLike();
                } else {
                    addLike();
                }
                break;
            case R.id.tv_ques_jubao:
                // Opens the report page for this question.
                Utils.toJubaoPage(this, "wd", questionId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        Utils.setStatusBar(this);
        // Views must be bound before initData, which reads and changes them.
        ButterKnife.bind(this);

        initData();

        // markRecordRead builds its URL from userId, which initData has just loaded.
        if (loggedIn) {
            markRecordRead();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        questionId = intent.getStringExtra("QuestionID");
        // A missing extra yields -1, which the audio click treats as free.
        ubExpend = intent.getIntExtra("ubExpend", -1);

        this.handler = new MessageHandler(this);
        String token = SPUtil.getString(this, "t_user_name", "");
        userId = TextUtils.isEmpty(token) ? SPUtil.getString(this, "user_name", "") : token;
        userType = SPUtil.getInt(this, "UserType");
        loggedIn = SPUtil.getBoolean(this, "user_logined", false);

        SpannableStringBuilder builder = new SpannableStringBuilder(tvQuesRisk.getText().toString());
        // Greys the first four characters of the label's layout text; that text must be at least
        // four characters long or setSpan throws.
        builder.setSpan(new ForegroundColorSpan(Color.rgb(102, 102, 102)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvQuesRisk.setText(builder);

        includeLayout = findViewById(R.id.ll_inclue);
        // Hides the title and llVis and shows the spacer vWeight.
        tvTitleQues.setVisibility(View.GONE);
        llVis.setVisibility(View.GONE);
        vWeight.setVisibility(View.VISIBLE);
        // The popup is built once and reused; this activity is its dismiss listener, so the
        // dimming applied by iv_edit is undone.
        editPopup = new EditPopupWindow(this);
        editPopup.setOnDismissListener(this);
        editPopup.setListener(new EditMenuListener());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first start, or a start after the question failed to load with nothing cached, runs
        // the full chain; otherwise only the answer is refreshed, for example after returning from
        // the edit screen.
        if (firstStart || questionInfo == null) {
            firstStart = false;
            loadQuestion();
        } else {
            loadAnswer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels only requests tagged "QuesQuestionDetail", which are the question and answer
        // loads; the other requests here carry no tag.
        VolleyQueueHolder.cancelAll("QuesQuestionDetail");
    }

    private void loadQuestion() {
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        final String url = "https://app.example/cctv/AppInterface/GetQuestion?QuestionID=" + questionId;
        Request<JSONObject> request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Each successful body is cached under its exact URL, and the error path
                        // below reads it back.
                        showQuestion(response.toString());
                        CacheUtil.saveCacheInfo(QuesQuestionDetailActivity.this, url, response.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("wzlog", "ques de q err : " + error);
                        // On failure the last cached response for the same URL is shown; with no
                        // cache nothing is rendered and the answer is never requested.
                        String str = CacheUtil.readCacheInfo(QuesQuestionDetailActivity.this, url);
                        if (!TextUtils.isEmpty(str)) {
                            showQuestion(str);
                        }
                    }
                });
        request.setTag("QuesQuestionDetail");
        queue.add(request);
    }

    private void loadUserInfo(String peopleId) {
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        // Answerer profile, requested from showAnswer; its response is cached, but a failure only
        // shows a toast and never reads the cache.
        final String url = "https://app.example/cctv/AppInterface/GetUserInfo?UserID=" + peopleId;
        Request<JSONObject> request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        showUserInfo(response.toString());
                        CacheUtil.saveCacheInfo(QuesQuestionDetailActivity.this, url, response.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(QuesQuestionDetailActivity.this, "访问服务异常",
                                Toast.LENGTH_SHORT).show();
                    }
                });
        queue.add(request);
    }

    private void loadAnswer() {
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        // userId is part of the URL, so cached answers are keyed per viewer as well as per
        // question.
        final String url = "https://app.example/cctv/AppInterface/GetAnswer?"
                + "QuestionID=" + questionId + "&UserID=" + userId;
        Request<String> request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showAnswer(response.toString());
                        CacheUtil.saveCacheInfo(QuesQuestionDetailActivity.this, url, response.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("wzlog", "ques det a err : " + error);
                        String str = CacheUtil.readCacheInfo(QuesQuestionDetailActivity.this, url);
                        if (!TextUtils.isEmpty(str)) {
                            showAnswer(str);
                        }
                    }
                });
        request.setTag("QuesQuestionDetail");
        queue.add(request);
    }

    // 解析并渲染提问
    private void showQuestion(String jq) {
        Gson parser = new Gson();
        // Gson returns null for an empty string, so an empty body leaves questionInfo null and
        // rendering stops here.
        questionInfo = parser.fromJson(jq, QuesAskQuestionInfo.class);
        if (questionInfo == null) {
            return;
        }

        // Falls back to the asker's id when no real name is given.
        String queName = TextUtils.isEmpty(questionInfo.TrueName) ? questionInfo.QueUserID : questionInfo.TrueName;
        tvQuesName.setText(queName);
        tvQuesInfo.setText(questionInfo.UserDesc);
        // Two full-width spaces indent the first line of the question.
        tvQuesContent.setText("　　" + questionInfo.QuestionContent);

        questionUserId = questionInfo.QueUserID;

        // RoleID "0" hides the badge, "1" shows one icon, and any other value shows the other
        // icon.
        if (questionInfo.RoleID.equals("0")) {
            ivQuesRoldDetail.setVisibility(View.GONE);
        } else if (questionInfo.RoleID.equals("1")) {
            ivQuesRoldDetail.setVisibility(View.VISIBLE);
            ivQuesRoldDetail.setImageResource(R.drawable.icon_role_zhuanshi);
        } else {
            ivQuesRoldDetail.setVisibility(View.VISIBLE);
            ivQuesRoldDetail.setImageResource(R.drawable.icon_role_huangguan);
        }

        DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
        ImageLoadCacheUtil.displayPicture(questionInfo.UserImage, ivQuesPicDetail, options);

        // The answer is loaded only after the question is parsed, because showAnswer reads
        // questionInfo.QueUserID.
        loadAnswer();
    }

    // 解析并渲染回答
    private void showAnswer(String jsonArrayString) {
        Gson parser = new Gson();
        // Any '[' in the body, such as an empty JSON array, counts as no answer and shows the
        // empty view; otherwise the body is parsed as a single answer object.
        int index = jsonArrayString.indexOf("[");

        if (TextUtils.isEmpty(jsonArrayString) || index != -1) {
            includeLayout.setVisibility(View.GONE);
            tvColEmpty.setVisibility(View.VISIBLE);
        } else {
            answerInfo = parser.fromJson(jsonArrayString, QuesAskAnswerInfo.class);

            //获取问题回答者的id,加载回答者的详细信息
            answerUserId = answerInfo.UserID;
            // Fetches the answerer's profile for the card filled by showUserInfo.
            loadUserInfo(answerUserId);

            //如果回答者是自己 就有权限编辑或者删除
            if (answerUserId.equals(userId) && userType > 0) {
                llQuesGet.setVisibility(View.VISIBLE);
            } else {
                llQuesGet.setVisibility(View.GONE);
            }

            includeLayout.setVisibility(View.VISIBLE);
            tvColEmpty.setVisibility(View.GONE);
            String name = TextUtils.isEmpty(answerInfo.TrueName) ? answerInfo.UserID : answerInfo.TrueName;
            tvLaoshiName.setText(name);

            //如果回答的文本为空,就隐藏
            if (TextUtils.isEmpty(answerInfo.AnswerDesc)) {
                tvQqInfo.setVisibility(View.GONE);
            } else {
                tvQqInfo.setVisibility(View.VISIBLE);
                tvQqInfo.setText(answerInfo.AnswerDesc);
            }

            String dateString = Utils.simpleDateStyle(answerInfo.RegTime);
            tvQrDate.setText(dateString);
            tvQrLength.setText(answerInfo.RecordTime);
            // The counts are shown as strings; MessageHandler later parses HeardCount as an int,
            // so it must be a decimal number.
            tvQrHear.setText(answerInfo.HeardCount);
            tvQqZan.setText(answerInfo.ClickCount);
            String recordUrl = answerInfo.AnswerRecord;
            // UserType "1" and "2" pick badge icons; any other value hides the badge.
            if (answerInfo.UserType.equals("1")) {
                ivQruRold.setImageResource(R.drawable.icon_stype_d_s);
            } else if (answerInfo.UserType.equals("2")) {
                ivQruRold.setImageResource(R.drawable.icon_stype_t_s);
            } else {
                ivQruRold.setVisibility(View.GONE);
            }

            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(answerInfo.UserImage, ivAnwerPic, options);

            //如果回答的语音为空,就隐藏语音栏
            if (TextUtils.isEmpty(answerInfo.AnswerRecord)) {
                llVoice.setVisibility(View.GONE);
                llHear.setVisibility(View.GONE);
            } else {
                llVoice.setVisibility(View.VISIBLE);
                llHear.setVisibility(View.VISIBLE);
            }

            if (answerInfo.IsClick > 0) {
                tvQqZan.setSelected(true);
            } else {
                tvQqZan.setSelected(false);
            }

            // IsListen "0" means this viewer has not heard the answer yet; the play bar's colour
            // and label depend on whether the viewer asked, answered, or is a third party.
            if (answerInfo.IsListen.equals("0")) {
                if (userId.equals(questionInfo.QueUserID)) {
                    llQrAudio.setBackgroundResource(R.drawable.bg_chat_blue);
                    tvQrAudio.setText("免费收听");
                } else if (userId.equals(answerInfo.UserID)) {
                    llQrAudio.setBackgroundResource(R.drawable.bg_chat_chen);
                    tvQrAudio.setText("我的回答");
                } else {
                    llQrAudio.setBackgroundResource(R.drawable.bg_chat_yellow);
                    tvQrAudio.setText("我要偷偷听");
                }

                // In this branch a rated answer (1 to 3) shows its rating icon, while an unrated
                // one hides the icon and returns early, skipping the final setVisibility. The
                // asker's rate prompt appears later, through the stop message, once the asker has
                // listened.
                switch (answerInfo.EvalLevel) {
                    case 1:
                        ivAssess.setImageResource(R.drawable.good_pressed);
                        break;
                    case 2:
                        ivAssess.setImageResource(R.drawable.satisfied_pressed);
                        break;
                    case 3:
                        ivAssess.setImageResource(R.drawable.notgood_pressed);
                        break;
                    default:
                        ivAssess.setVisibility(View.GONE);
                        return;
                }
            } else {
                // Already heard: the play bar is grey, and the labels follow the same asker,
                // answerer or other rule.
                llQrAudio.setBackgroundResource(R.drawable.bg_chat_hui);
                if (userId.equals(questionInfo.QueUserID)) {
                    tvQrAudio.setText("免费收听");
                } else if (userId.equals(answerInfo.UserID)) {
                    tvQrAudio.setText("我的回答");
                } else {
                    tvQrAudio.setText("我要偷偷听");
                }

                ivAssess.setVisibility(View.GONE);
                // The asker of an unrated answer gets the rate prompt. Example: the asker with
                // IsListen "1" and EvalLevel 0 sees icon_assess, and a tap opens AssessDialog.
                // Other unrated cases return early and leave the icon hidden.
                if (answerInfo.EvalLevel == 0 && questionInfo.QueUserID.equals(userId)) {
                    ivAssess.setImageResource(R.drawable.icon_assess);
                } else {
                    switch (answerInfo.EvalLevel) {
                        case 1:
                            ivAssess.setImageResource(R.drawable.good_pressed);
                            break;
                        case 2:
                            ivAssess.setImageResource(R.drawable.satisfied_pressed);
                            break;
                        case 3:
                            ivAssess.setImageResource(R.drawable.notgood_pressed);
                            break;
                        default:
                            return;
                    }
                }
            }

            // Reached only when one of the branches above chose an icon.
            ivAssess.setVisibility(View.VISIBLE);
        }
    }

    // 渲染用户的详细信息
    private void showUserInfo(String strInfo) {
        Gson parser = new Gson();
        UserDataBean userDataBean = parser.fromJson(strInfo, UserDataBean.class);
        // Fills the answerer card from the profile fetched by loadUserInfo.
        tvQdTcCount.setText(String.valueOf(userDataBean.AnswerCount));
        DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
        ImageLoadCacheUtil.displayPicture(userDataBean.UserImage, ivQdTcHead, options);
        String uName = TextUtils.isEmpty(userDataBean.TrueName) ? userDataBean.UserID : userDataBean.TrueName;
        tvQdTcName.setText(uName);
        // Without ProNum a placeholder is shown; with it, RealName is put in front of the number.
        String uProNum = TextUtils.isEmpty(userDataBean.ProNum) ? "执业编号：暂无"
                : userDataBean.RealName + "   执业编号：" + userDataBean.ProNum;
        tvQdTcCode.setText(uProNum);

        // An empty description and an empty intro fall back to the same placeholder sentence.
        if (TextUtils.isEmpty(userDataBean.UserDesc)) {
            tvQdTcFengge.setText("这个人很懒，什么都没说。");
        } else {
            tvQdTcFengge.setText(userDataBean.UserDesc);
        }

        if (TextUtils.isEmpty(userDataBean.UserIntro)) {
            tvQdTcChengjiu.setText("这个人很懒，什么都没说。");
        } else {
            tvQdTcChengjiu.setText(userDataBean.UserIntro);
        }

        // This local userType shadows the field; it is the answerer's type from the profile, not
        // the viewer's.
        int userType = userDataBean.UserType;
        if (userType == 1) {
            ivQdTcRole.setImageResource(R.drawable.icon_stype_d);
        } else if (userType == 2) {
            ivQdTcRole.setImageResource(R.drawable.icon_stype_t_s);
        } else {
            ivQdTcRole.setVisibility(View.GONE);
        }
    }

    private void addLike() {
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        // Like and unlike both send the answer id with ContentType 2.
        String url = "https://app.example/cctv/AppInterface/addClickLike?" + "UserID="
                + userId + "&ContentID=" + answerInfo.AnswerID
                + "&ContentType=2";
        Request<String> request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Records in preferences that a like changed.
                        SPUtil.put(QuesQuestionDetailActivity.this, "is_change_zan", true);
                        final ScaleAnimation animation = Utils.createScaleAnim();
                        tvQqZan.startAnimation(animation);
                        // The response body becomes the displayed like count, and the selected
                        // state flips so the next tap sends the opposite request.
                        tvQqZan.setText(response);
                        tvQqZan.setSelected(true);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utils.showTopToast(QuesQuestionDetailActivity.this, "网络请求失败！");
                    }
                });
        queue.add(request);
    }

    private void cancelLike() {
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        String url = "https://app.example/cctv/AppInterface/DelClickLike?" + "UserID="
                + userId + "&ContentID=" + answerInfo.AnswerID
                + "&ContentType=2";
        Request<String> request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        SPUtil.put(QuesQuestionDetailActivity.this, "is_change_zan", true);
                        final ScaleAnimation animation = Utils.createScaleAnim();
                        tvQqZan.startAnimation(animation);
                        // Mirror of addLike: the body becomes the count and the selection is
                        // cleared.
                        tvQqZan.setText(response);
                        tvQqZan.setSelected(false);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utils.showTopToast(QuesQuestionDetailActivity.this, "网络请求失败！");
                    }
                });
        queue.add(request);
    }

    /**
     * Marks this question as read for the viewer; it is called only when logged in, and both the
     * response and errors are ignored.
     */
    private void markRecordRead() {
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        final String url = "https://app.example/cctv/AppInterface/ReadRecordByCircle?"
                + "UserID=" + userId + "&ContentID=" + questionId
                + "&TypeID=1";
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        queue.add(request);
    }

    /**
     * 播放回答的语音,和显示音频播放的动画
     */
    private void playRecord() {
        // The stop path releases AudioPlayer and posts message 11, so the animation and flags
        // reset on the main thread.
        if (playing) {
            // 停止正在播放的
            AudioPlayer.release();
            handler.sendEmptyMessage(11);
        } else {
            String url = answerInfo.AnswerRecord;
            // Loading and playback start on a new thread, and their callbacks reach the UI only
            // through PlaybackListener's messages.
            new Thread(new AudioLoader(this, url,
                    0, new PlaybackListener())).start();
        }
    }

    private void secretlyListen() {
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        // Records the listen of this recording (Type 0), naming both the listener and the
        // answerer.
        final String url = "https://app.example/cctv/AppInterface/SecretlyListen?" + "RecordID=" + answerInfo.AnswerID
                + "&Type=0" + "&SLUserID=" + userId + "&UserID=" + answerInfo.UserID;
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //偷听成功后修改
                        SPUtil.put(QuesQuestionDetailActivity.this, "is_change_qask", true);
                        // The UI change waits for the stop message and is applied only if this
                        // response has arrived before playback ends.
                        listenedFlag = true;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        queue.add(request);
    }

    /**
     * Handles message 11 (stop) and message 12 (start), posted from playRecord, onPause and
     * PlaybackListener, so playback state changes happen on the main thread.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<QuesQuestionDetailActivity> activityRef;
        private QuesQuestionDetailActivity activity;

        public MessageHandler(QuesQuestionDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // 停止播放
                case 11:
                    // The wave view's background must be an AnimationDrawable; stopping resets it
                    // to its first frame.
                    AnimationDrawable drawable = (AnimationDrawable) activity.viewQrWave.getBackground();
                    drawable.selectDrawable(0);
                    drawable.stop();
                    activity.playing = false;

                    // Runs once after a successful listen: the play bar turns grey, IsListen
                    // becomes "1" so later taps are free, and the heard count goes up by one, for
                    // example "12" becomes "13".
                    if (activity.listenedFlag) {
                        activity.llQrAudio.setBackgroundResource(R.drawable.bg_chat_hui);
                        activity.answerInfo.IsListen = "1";
                        int oldCount = Integer.parseInt(activity.answerInfo.HeardCount);
                        int newCount = oldCount + 1;
                        activity.answerInfo.HeardCount = String.valueOf(newCount);
                        activity.tvQrHear.setText(activity.answerInfo.HeardCount);

                        activity.listenedFlag = false;
                        // Matches showAnswer: the asker of an unrated answer now sees the rate
                        // prompt.
                        if (activity.answerInfo.EvalLevel == 0 && activity.questionInfo.QueUserID.equals(activity.userId)) {
                            activity.ivAssess.setVisibility(View.VISIBLE);
                            activity.ivAssess.setImageResource(R.drawable.icon_assess);
                        }
                    }
                    break;
                // 开始播放
                case 12: {
                    // The listen is reported to the server only when playback actually starts and
                    // the viewer had not heard the answer before.
                    if ("0".equals(activity.answerInfo.IsListen)) {
                        activity.secretlyListen();
                    }
                    drawable = (AnimationDrawable) activity.viewQrWave.getBackground();
                    drawable.start();
                    activity.playing = true;
                    // Clears the dialog guard once playback begins.
                    activity.listenBusy = false;
                }
                break;
                default:
                    break;
            }
        }

    }

    /**
     * Adapts AudioLoader's callbacks: onPageScrolled means playback stopped (11) and
     * onPageSelected means it started (12); going through the handler keeps UI work on the main
     * thread whichever thread calls them.
     */
    private class PlaybackListener implements PageChangeListener {
        @Override
        public void onPageScrolled(int position) {
            handler.sendEmptyMessage(11);
        }

        @Override
        public void onPageSelected(int position) {
            handler.sendEmptyMessage(12);
        }
    }

    private class EditMenuListener implements EditPopupWindow.EditActionListener {
        @Override
        public void onEdit(View v) {
            // Opens the answer editor with the current answer's id, text and IsPers; when this
            // screen returns, onStart reloads only the answer.
            Intent intent = new Intent(QuesQuestionDetailActivity.this, QuesAnswerActivity.class);
            intent.putExtra("upload_what", "edit_answer");
            intent.putExtra("QuestionID", questionId);
            intent.putExtra("answerID", answerInfo.AnswerID);
            intent.putExtra("anserContent", answerInfo.AnswerDesc);
            intent.putExtra("isPers", answerInfo.IsPers);
            startActivity(intent);
            // Dismissing also triggers onDismiss, which restores window opacity.
            editPopup.dismiss();
        }

        @Override
        public void onDelete(View v) {
            RequestQueue queue = VolleyQueueHolder.getRequestQueue(QuesQuestionDetailActivity.this);
            final String url = "https://app.example/cctv/AppInterface/DeleteAnswer?" + "AnswerID=" + answerInfo.AnswerID;
            StringRequest request = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Only the body "1" counts as success and closes the screen; anything
                            // else shows the busy message.
                            if (response.equals("1")) {
                                Utils.showToast(QuesQuestionDetailActivity.this, "删除成功！");
                                finish();
                            } else {
                                Utils.showToast(QuesQuestionDetailActivity.this, "网络繁忙，请稍后再试");
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Utils.showToast(QuesQuestionDetailActivity.this, "网络繁忙，请稍后再试");
                        }
                    });
            queue.add(request);
        }
    }

    /**
     * Callbacks from the cost dialog: onStart2 only clears the busy guard, and onStop2 goes on to
     * the permission check and playback.
     */
    private class ListenDialogListener implements StartStopListener {
        @Override
        public void onStart2() {
            listenBusy = false;
        }

        @Override
        public void onStop2() {
            checkPermission();
        }
    }

    /**
     * Receives the rating chosen in AssessDialog.
     */
    public class AssessSelectListener implements StringItemClickListener {
        @Override
        public void onItemClick(String level) {
            // Levels "0" to "3" map to the prompt icon and the three rating icons; any other value
            // keeps the current icon.
            if (level.equals("0")) {
                ivAssess.setImageResource(R.drawable.icon_assess);
            } else if (level.equals("1")) {
                ivAssess.setImageResource(R.drawable.good_pressed);
            } else if (level.equals("2")) {
                ivAssess.setImageResource(R.drawable.satisfied_pressed);
            } else if (level.equals("3")) {
                ivAssess.setImageResource(R.drawable.notgood_pressed);
            }
            // Disabling the view blocks reopening the dialog, since answerInfo.EvalLevel is not
            // updated here.
            ivAssess.setEnabled(false);
            // The fact of rating and the chosen level are stored in preferences.
            SPUtil.put(QuesQuestionDetailActivity.this, "is_assess", true);
            SPUtil.put(QuesQuestionDetailActivity.this, "is_assess_level", level);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback always stops when the screen pauses, and the stop message resets the animation
        // and flags.
        if (playing) {
            // 暂停时，停止正在播放的
            AudioPlayer.release();
            handler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onDismiss() {
        // Undoes the 0.7 dimming applied when the edit popup opened.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.alpha = 1.0f;
        getWindow().setAttributes(wlp);
    }

}
