/*
 * Lets a user reply to a question or a topic with text, a recorded audio clip or both, and then
 * submit the reply. onCreate reads the mode string "upload_what" and the ids from the launching
 * Intent, wires the listeners, and fetches the question or topic over Volley, falling back to a
 * cached copy on error. showData then fills the header views. Recording, playback and submission
 * report back through MessageHandler messages handled on the thread that built it, which toggle
 * the record and play views and share the recordSeconds, audioPath, playing and canPlay fields.
 * requestSubmit shows a loading dialog and runs MultipartUploader on a worker thread, and
 * SubmitListener closes the screen after a successful upload.
 */
package com.altetro.wealth.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.audio.AudioPlayer;
import com.altetro.wealth.audio.AudioRecordButton;
import com.altetro.wealth.audio.AudioRecorder;
import com.altetro.wealth.bean.DisDetailTop;
import com.altetro.wealth.bean.QuesAskQuestionInfo;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.dialog.RecordAgainDialog;
import com.altetro.wealth.dialog.RecordSureDialog;
import com.altetro.wealth.listener.MaxLengthWatcher;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.net.MultipartUploader;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.MyProgressCircle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import com.google.gson.Gson;

import org.json.JSONObject;

public class QuesAnswerActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.iv_ques_pic)
    ImageView ivQuesPic;
    @BindView(R.id.tv_ques_name)
    TextView tvQuesName;
    @BindView(R.id.iv_ques_rold)
    ImageView ivQuesRold;
    @BindView(R.id.tv_dis_info)
    TextView tvDisInfo;
    @BindView(R.id.tv_answer_count)
    TextView tvAnswerCount;
    @BindView(R.id.tv_answer_content)
    TextView tvAnswerContent;
    @BindView(R.id.tv_answer_date)
    TextView tvAnswerDate;

    @BindView(R.id.et_qda)
    EditText etQda;
    @BindView(R.id.bt_qda_audio)
    AudioRecordButton btQdaAudio;
    @BindView(R.id.tv_qda_again)
    TextView tvQdaAgain;
    @BindView(R.id.iv_qda_play)
    ImageView ivQdaPlay;
    @BindView(R.id.tv_qda_commit)
    TextView tvQdaCommit;
    @BindView(R.id.ll_qda_play)
    LinearLayout llQdaPlay;
    @BindView(R.id.liner_answer)
    LinearLayout linerAnswer;

    @BindView(R.id.tv_qda_time_two)
    TextView tvQdaTimeTwo;

    /**
     * Obtained with the record button's audio directory; MSG_RESET_RECORDING cancels it.
     */
    private AudioRecorder audioRecorder;
    /**
     * Path of the last finished recording, set by RecordDoneListener and nulled on reset; in edit
     * mode an empty path together with audioCleared makes the request send IsDel "1".
     */
    private String audioPath;
    /**
     * canPlay and playing are always written together as opposites, in onClick, stopPlayback and
     * MSG_PLAY_COMPLETE.
     */
    private boolean canPlay = true;
    private boolean playing = false;
    /**
     * Whole seconds of the last recording; 0 means no new clip, which the commit check and the
     * RecordTime parameter both rely on.
     */
    public int recordSeconds = 0;
    private String questionId = "";
    private String topicId = "";
    private String answerId = "";
    private String answerContent = "";
    private String answerAudioUrl = "";
    /**
     * Used only below Android M: the first checkAudioPermission call just sets it, and later calls
     * invoke Utils.isHasAudioPermission.
     */
    private boolean permissionRequested = false;
    /**
     * Read from the "isPers" extra, defaulting to 0, and sent as IsPers for the two answer modes
     * only.
     */
    public int personalFlag = 0;
    /**
     * Set when a recording is reset; together with an empty audioPath it marks the earlier audio
     * for deletion in edit mode.
     */
    private boolean audioCleared = false;
    /**
     * 上传页面来源 upload_answer：提问回答，upload_discuss：经验回复
     */
    private String uploadWhat;

    /**
     * discussDetail is filled only in topic mode and askQuestionInfo only in the answer modes, and
     * both stay null until showData has run.
     */
    private DisDetailTop discussDetail;
    private QuesAskQuestionInfo askQuestionInfo;
    private MessageHandler handler;
    /**
     * Read from SPUtil under "user_name" and sent as UserID with every submission.
     */
    private String userName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_discuss);
        // 设置沉浸状态栏
        Utils.setStatusBar(this);
        // Binding must run before initData, because initData touches etQda, linerAnswer and
        // btQdaAudio.
        ButterKnife.bind(this);
        initData();
        initListeners();
        requestData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every Volley request carrying the class-name tag that requestData sets, so
        // showData is not called after the screen is gone.
        VolleyQueueHolder.cancelAll(this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any clip that is playing, so audio does not continue while the screen is hidden.
        stopPlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioPlayer.resume();
    }

    private void initData() {
        handler = new MessageHandler(this);
        Intent intent = getIntent();
        uploadWhat = intent.getStringExtra("upload_what");
        answerId = intent.getStringExtra("answerID");
        answerContent = intent.getStringExtra("anserContent");
        answerAudioUrl = intent.getStringExtra("anseryuxin");
        personalFlag = intent.getIntExtra("isPers", 0);

        // In edit mode the text box starts with the previous answer text from the "anserContent"
        // extra.
        if (uploadWhat.equals("edit_answer")) {
            etQda.setText(answerContent);
        }
        /** 默认不显示 */
        linerAnswer.setVisibility(View.GONE);

        // Only one of these two ids is used, depending on the mode: questionId for the answer
        // modes, topicId for topic replies.
        topicId = getIntent().getStringExtra("topid");
        questionId = getIntent().getStringExtra("QuestionID");

        userName = SPUtil.getString(this, "user_name", "");


        audioRecorder = AudioRecorder.getInstance(btQdaAudio.getAudioDir());
        btQdaAudio.setAudioFinishRecorderListener(new RecordDoneListener());
        checkAudioPermission();
        // Text input is limited to 500 characters by MaxLengthWatcher.
        etQda.addTextChangedListener(new MaxLengthWatcher(this, 500, null));
    }

    private void requestData() {
        final String url;

        // The question endpoint serves both answer modes and the topic endpoint serves
        // upload_discuss; the URL also serves as the cache key.
        if (uploadWhat.equals("upload_answer") || uploadWhat.equals("edit_answer")) {
            url = "https://app-server.example/cctv/AppInterface/GetQuestion?QuestionID=" + questionId;
        } else if (uploadWhat.equals("upload_discuss")) {
            url = "https://app-server.example/cctv/AppInterface/GetTopic?TopicID=" + topicId;
        } else {
            url = null;
        }

        RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                showData(response.toString());
                // Each successful response is cached under its URL so that the error path below
                // can show it later.
                CacheUtil.saveCacheInfo(QuesAnswerActivity.this, url, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(QuesAnswerActivity.this, "访问服务异常", Toast.LENGTH_SHORT)
                        .show();
                // On failure, after the toast, the last cached response for the same URL is shown
                // if one exists.
                String cache = CacheUtil.readCacheInfo(QuesAnswerActivity.this, url);
                if (!TextUtils.isEmpty(cache)) {
                    showData(cache);
                }
            }
        }
        );
        jsonObjectRequest.setTag(this.getClass().getSimpleName());
        queue.add(jsonObjectRequest);
    }

    private void initListeners() {
        // Starts clickable; MSG_SUBMIT disables it, and only onFailed enables it again.
        tvQdaCommit.setClickable(true);
        ivdLeft.setOnClickListener(this);
        ivQdaPlay.setOnClickListener(this);
        tvQdaAgain.setOnClickListener(this);
        tvQdaCommit.setOnClickListener(this);
        ivQuesPic.setOnClickListener(this);
        // Each press of the record button checks the permissions again through
        // RecordPermissionListener.
        btQdaAudio.setOnDown(new RecordPermissionListener());
    }

    private void showData(String content) {
        Gson jsonParser = new Gson();
        // The response is parsed into QuesAskQuestionInfo for the answer modes and into
        // DisDetailTop for every other mode.
        if (uploadWhat.equals("upload_answer") || uploadWhat.equals("edit_answer")) {
            askQuestionInfo = jsonParser.fromJson(content, QuesAskQuestionInfo.class);
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(askQuestionInfo.UserImage, ivQuesPic, options);
            if (TextUtils.isEmpty(askQuestionInfo.TrueName)) {
                tvQuesName.setText(askQuestionInfo.QueUserID);
            } else {
                tvQuesName.setText(askQuestionInfo.TrueName);
            }
            // RoleID "1" and "2" each show their own badge; any other value hides the badge.
            if (askQuestionInfo.RoleID.equals("1")) {
                ivQuesRold.setVisibility(View.VISIBLE);
                ivQuesRold.setImageResource(R.drawable.icon_role_zhuanshi);
            } else if (askQuestionInfo.RoleID.equals("2")) {
                ivQuesRold.setVisibility(View.VISIBLE);
                ivQuesRold.setImageResource(R.drawable.icon_role_huangguan);
            } else {
                ivQuesRold.setVisibility(View.GONE);
            }
            // Two U+3000 ideographic spaces indent the first line of the text.
            tvAnswerContent.setText("\u3000\u3000" + askQuestionInfo.QuestionContent);

        } else {

            discussDetail = new Gson().fromJson(content, DisDetailTop.class);
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(discussDetail.UserImage, ivQuesPic, options);
            if (TextUtils.isEmpty(discussDetail.TrueName)) {
                tvQuesName.setText(discussDetail.UserID);
            } else {
                tvQuesName.setText(discussDetail.TrueName);
            }
            tvAnswerCount.setText(discussDetail.ReplyCount);
            tvAnswerContent.setText("\u3000\u3000" + discussDetail.TopicContent);
            tvAnswerDate.setText(discussDetail.RegTime);
            tvDisInfo.setText(discussDetail.UserDesc);

            // In topic mode UserType "1" and "2" pick a badge image; any other value hides the
            // badge view.
            if (discussDetail.UserType.equals("1")) {
                ivQuesRold.setImageResource(R.drawable.icon_stype_d);
            } else if (discussDetail.UserType.equals("2")) {
                ivQuesRold.setImageResource(R.drawable.icon_stype_t_s);
            } else {
                ivQuesRold.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivd_left:
                finish();
                break;
            case R.id.iv_ques_pic:
                String userType = "";
                String userId = "";
                // The profile opened comes from whichever bean matches the current mode.
                if (uploadWhat.equals("upload_answer") || uploadWhat.equals("edit_answer")) {
                    userType = askQuestionInfo.UserType;
                    userId = askQuestionInfo.QueUserID;
                } else {
                    userType = discussDetail.UserType;
                    userId = discussDetail.UserID;
                }
                openTaActivity(userType, userId);
                break;
            case R.id.iv_qda_play:
                // Starts playback: it swaps in the pause icon, installs an animated progress
                // circle sized by recordSeconds and plays audioPath, and MediaCompletionListener
                // later posts MSG_PLAY_COMPLETE.
                if (!playing && canPlay) {
                    playing = true;
                    canPlay = false;
                    ivQdaPlay.setImageResource(R.drawable.icon_audio_pause);
                    ivQdaPlay.setBackground(null);
                    MyProgressCircle pauseDraw = new MyProgressCircle(recordSeconds, true);
                    ivQdaPlay.setBackground(pauseDraw);
                    AudioPlayer.play(audioPath, new MediaCompletionListener());
                } else {
                    // Stops playback: the cast assumes the background is the MyProgressCircle
                    // installed by MSG_AUDIO_FINISHED or by the start branch, and the circle is
                    // replaced with a static one.
                    playing = false;
                    canPlay = true;
                    ivQdaPlay.setImageResource(R.drawable.icon_audio_play);
                    ((MyProgressCircle) ivQdaPlay.getBackground()).clearAnim();
                    ivQdaPlay.setBackground(null);
                    MyProgressCircle pauseDraw = new MyProgressCircle(recordSeconds, false);
                    ivQdaPlay.setBackground(pauseDraw);
                    AudioPlayer.release();
                }
                break;
            case R.id.tv_qda_again:
                // Playback stops before the re-record dialog opens.
                stopPlayback();
                FragmentManager fm0 = getSupportFragmentManager();
                DialogFragment recordAgain = RecordAgainDialog.newInstance();
                recordAgain.show(fm0, "dg_again");
                break;
            case R.id.tv_qda_commit:
                // From API 23 on, a reply is blocked only when the text is blank, there is no new
                // clip and there is no existing audio URL; for example, an edited answer that
                // keeps its old audio but has no text still passes.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (TextUtils.isEmpty(etQda.getText().toString().trim()) && recordSeconds == 0 && TextUtils.isEmpty(answerAudioUrl)) {
                        Utils.showToast(QuesAnswerActivity.this, "语音或者文字不能为空！");
                        return;
                    }
                } else {
                    // Below API 23 with the audio permission the same rule applies; without it,
                    // only non-blank text with no recording is let through.
                    if (Utils.isHasAudioPermission()) {
                        if (TextUtils.isEmpty(etQda.getText().toString().trim()) && recordSeconds == 0 && TextUtils.isEmpty(answerAudioUrl)) {
                            Utils.showToast(QuesAnswerActivity.this, "语音或者文字不能为空！");
                            return;
                        }
                    } else {
                        // 无录音权限时只允许提交纯文字
                        if (TextUtils.isEmpty(etQda.getText().toString().trim()) || recordSeconds != 0) {
                            Utils.showSimpleToast(this, R.layout.dialog_message_user_regist, "录音权限已被禁止。请去应用信息-权限打开！");
                            return;
                        }

                    }
                }
                // Only the confirm dialog opens here; the upload starts when requestSubmit is
                // called.
                stopPlayback();
                FragmentManager fm1 = getSupportFragmentManager();
                DialogFragment recordSure = RecordSureDialog.newInstance();
                recordSure.show(fm1, "dg_sure");
                break;
        }
    }

    /**
     * Does nothing unless a clip is playing, so onPause and the dialog paths can call it without
     * checking.
     */
    private void stopPlayback() {
        if (playing) {
            playing = false;
            canPlay = true;
            ivQdaPlay.setImageResource(R.drawable.icon_audio_play);
            ((MyProgressCircle) ivQdaPlay.getBackground()).clearAnim();
            ivQdaPlay.setBackground(null);
            MyProgressCircle pauseDraw = new MyProgressCircle(recordSeconds, false);
            ivQdaPlay.setBackground(pauseDraw);
            AudioPlayer.release();
        }
    }

    private void openTaActivity(String userType, String userID) {
        Utils.startTaActivity(QuesAnswerActivity.this, userType, userID);

    }

    /**
     * The counter is cleared at once, while the view and recorder work runs later in
     * MSG_RESET_RECORDING on the handler's thread.
     */
    public void resetRecording() {
        recordSeconds = 0;
        handler.sendEmptyMessage(MessageHandler.MSG_RESET_RECORDING);
    }

    public void requestSubmit() {
        handler.sendEmptyMessage(MessageHandler.MSG_SUBMIT);
    }

    /**
     * From Android M on, the three permissions are requested whenever
     * MyPermissionCheck.checkPermission returns true for them.
     */
    private void checkAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (MyPermissionCheck.checkPermission(QuesAnswerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO)) {
                MyPermissionCheck.toRequestPermis(QuesAnswerActivity.this, null, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO);
            }
        } else {

            if (permissionRequested) {
                Utils.isHasAudioPermission();
            }
            permissionRequested = true;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 12 is handled; a denied first permission, or a check that still
        // returns true after a grant, shows the custom prompt dialog.
        if (requestCode == 12) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //自定义提示窗口
                MyPermissionCheck.showShouldRequestDialog(QuesAnswerActivity.this, null, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO);
            } else {
                if (MyPermissionCheck.checkPermission(QuesAnswerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)) {
                    MyPermissionCheck.showShouldRequestDialog(QuesAnswerActivity.this, null, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO);
                }
            }
        }

    }


    /**
     * Handles UI updates for the recorder, player and uploader callbacks on the looper of the
     * thread that built it, which is onCreate's thread. The activity field is taken from the weak
     * reference once, in the constructor, and handleMessage reads that field.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<QuesAnswerActivity> activityRef;
        private QuesAnswerActivity activity;

        public MessageHandler(QuesAnswerActivity activity) {
            activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        /**
         * MSG_COMPLETE also serves as the result code that SubmitListener passes to setResult.
         */
        static final int MSG_AUDIO_FINISHED = 21;
        static final int MSG_PLAY_COMPLETE = 22;
        static final int MSG_COMPLETE = 23;
        static final int MSG_RESET_RECORDING = 25;
        static final int MSG_SUBMIT = 26;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) return;
            switch (msg.what) {
                // After a recording, the record button is swapped for the play row, the label
                // shows the recorded seconds, and a static progress circle is installed as the
                // play button background.
                case MSG_AUDIO_FINISHED:
                    activity.btQdaAudio.setVisibility(View.GONE);
                    activity.llQdaPlay.setVisibility(View.VISIBLE);
                    activity.ivQdaPlay.setImageResource(R.drawable.icon_audio_play);
                    activity.tvQdaTimeTwo.setText("共录制" + activity.recordSeconds + "秒");
                    MyProgressCircle pauseDraw = new MyProgressCircle(activity.recordSeconds, false);
                    activity.ivQdaPlay.setBackground(pauseDraw);
                    break;
                // Resets the flags and the icon after a clip ends; the progress circle background
                // stays in place.
                case MSG_PLAY_COMPLETE:
                    activity.canPlay = true;
                    activity.playing = false;
                    activity.ivQdaPlay.setImageResource(R.drawable.icon_audio_play);
                    break;
                // Brings the record button back, cancels the recorder, drops the clip path and
                // sets audioCleared for the IsDel rule.
                case MSG_RESET_RECORDING:
                    activity.btQdaAudio.setVisibility(View.VISIBLE);
                    activity.llQdaPlay.setVisibility(View.GONE);
                    activity.audioRecorder.cancel();
                    activity.audioPath = null;
                    activity.audioCleared = true;
                    break;
                case MSG_SUBMIT:
                    // Disabling commit first keeps repeated taps from starting a second upload
                    // while this one runs.
                    activity.tvQdaCommit.setClickable(false);
                    activity.submitAnswer();
                    break;
                case MSG_COMPLETE:
                    activity.finish();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Shows a modal loading dialog, then uploads on a new thread. Looper.prepare lets the
     * uploader's callbacks run on that thread's own loop, which quits once the upload is done.
     */
    private void submitAnswer() {
        // The dialog is tagged "dg_answer" so that SubmitListener can find and dismiss it, and it
        // cannot be cancelled by the user.
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogFragment loadingDialog = LoadingDialog.newInstance();
        loadingDialog.setCancelable(false);
        loadingDialog.show(fragmentManager, "dg_answer");
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                // The parameters are built on the worker thread and read the current etQda text
                // there.
                HashMap params = buildRequestParams();
                MultipartUploader.upload(uploadWhat, null, audioPath, params, new SubmitListener());
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

    /**
     * 构建请求参数
     *
     * @return 参数的HashMap
     */
    private HashMap buildRequestParams() {
        // Builds the upload fields for each mode; for example, upload_answer with a 4 s clip gives
        // QuestionID, RecordTime "4", AnswerDesc, UserID and IsPers. The topic branch returns
        // early, so it never gets IsPers.
        HashMap<String, Object> params = new HashMap<>();
        if (uploadWhat.equals("upload_answer")) {
            params.put("QuestionID", questionId);//提问ID
            params.put("RecordTime", recordSeconds + "");//语音时长
            params.put("AnswerDesc", etQda.getText().toString().trim());//回答内容
            params.put("UserID", userName);//用户ID
        } else if (uploadWhat.equals("edit_answer")) {
            // In edit mode the text goes through Md5Utils.getBase64. IsDel traces like this: reset
            // with no new recording gives a null path and audioCleared true, so "1"; reset
            // followed by a new recording sets the path, so "0".
            String title = Md5Utils.getBase64(etQda.getText().toString().trim());
            // 没有新录音且原录音已清除时标记删除
            int isDel = TextUtils.isEmpty(audioPath) && audioCleared ? 1 : 0;
            params.put("AnswerID", answerId);//回答ID
            params.put("RecordTime", recordSeconds + "");//语音时长
            params.put("AnswerDesc", title);//回答内容

            params.put("UserID", userName);//用户ID
            params.put("IsDel", String.valueOf(isDel));
        } else {
            params.put("TopicID", topicId);//经验ID
            params.put("RecordTime", recordSeconds + "");//录音时长
            params.put("DiscussionDesc", etQda.getText().toString().trim());//回复内容
            params.put("FilePath", "");
            params.put("UserID", userName);//用户ID
            return params;
        }
        // IsPers is stored as an Integer, while every other value is a String.
        params.put("IsPers", personalFlag);
        return params;
    }


    /**
     * Rounds the recorded length, so 2.5 s becomes 3, keeps the file path, and leaves the view
     * changes to MSG_AUDIO_FINISHED.
     */
    private class RecordDoneListener implements AudioRecordButton.RecordFinishListener {
        @Override
        public void onFinish(float seconds, String filePath) {
            recordSeconds = Math.round(seconds);
            audioPath = filePath;
            handler.sendEmptyMessage(MessageHandler.MSG_AUDIO_FINISHED);
        }
    }

    /**
     * Playback completion is forwarded to the handler as MSG_PLAY_COMPLETE.
     */
    private class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            handler.sendEmptyMessage(MessageHandler.MSG_PLAY_COMPLETE);
        }
    }

    /**
     * Receives the result from MultipartUploader; both outcomes look up the "dg_answer" dialog and
     * dismiss it if it is still shown.
     */
    private class SubmitListener implements ResultCallback {

        @Override
        public void onSucceed() {
            DialogFragment loadingDialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag("dg_answer");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Utils.showToast(QuesAnswerActivity.this, "提交成功！");
            // Sets result code 23, then finishes the screen 500 ms later through MSG_COMPLETE.
            setResult(MessageHandler.MSG_COMPLETE);
            handler.sendEmptyMessageDelayed(MessageHandler.MSG_COMPLETE, 500);
        }

        @Override
        public void onFailed(String rtnInfo) {
            DialogFragment loadingDialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag("dg_answer");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Commit is enabled again so the user can retry.
            tvQdaCommit.setClickable(true);
            Utils.showToast(QuesAnswerActivity.this, "提交失败");
        }
    }

    /**
     * Checks the audio and storage permissions again each time the record button goes down.
     */
    private class RecordPermissionListener implements AudioRecordButton.DownListener {

        @Override
        public void onDown() {
            checkAudioPermission();

        }
    }
}
