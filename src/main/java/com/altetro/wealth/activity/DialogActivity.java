/*
 * Shows a message dialog filled from the launching intent and, when its action button is tapped,
 * sends the user to a follow-up screen chosen by an integer type code. readIntentExtras fills the
 * title, content and date either from the first element of the "data" array in the "extras" JSON
 * string or, when that string is absent, from a serialized LetterInfo.Data. It runs on create and
 * again for every new intent, overwriting the fields each time. onViewClicked then branches on
 * videoType: 8 fetches the user's authorisations before opening a web page, 3 requests a private
 * lesson and hands the reply to handlePrivLessonResponse, 4 opens imageUrl in a web view, and
 * other codes go through ToJumpUtil. userName is read from SPUtil on each readIntentExtras call
 * and is sent with both network requests.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.LetterInfo;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.bean.UserAllRoleInfo;
import com.altetro.wealth.listener.ToggleListener;
import com.altetro.wealth.dialog.LessonPasswordDialog;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.ToJumpUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogActivity extends FragmentActivity {

    @BindView(R.id.iv_act_x)
    ImageView ivActX;
    @BindView(R.id.tv_act_title)
    TextView  tvActTitle;
    @BindView(R.id.tv_act_date)
    TextView  tvActDate;
    @BindView(R.id.tv_act_content)
    TextView  tvActContent;
    @BindView(R.id.tv_act_open)
    TextView  tvActOpen;
    /**
     * Type code from the "isVideo" extra, defaulting to 0; it is replaced by the JSON "MID" when
     * no "tid" extra was given, and it picks both the button label and the click branch.
     */
    private int    videoType;
    private String lessonId;

    /**
     * A non-null value selects the JSON path in readIntentExtras; onViewClicked routes anywhere
     * only when it is non-null.
     */
    private String   extrasJson;
    private String   title;
    /**
     * Filled only when videoType is not 8, and used as the page path for type 4.
     */
    private String   imageUrl;
    private String   userName;
    /**
     * Created on the first default-branch click and then reused, so later clicks can check
     * getGoState before jumping again.
     */
    private ToJumpUtil jumpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_act_msg);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Must come after ButterKnife.bind, because readIntentExtras writes straight into the
        // bound text views.
        readIntentExtras(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets the new extras here, and every field is read again from the new
        // intent.
        readIntentExtras(intent);
    }

    private void readIntentExtras(Intent intent) {
        extrasJson = intent.getStringExtra("extras");
        lessonId = intent.getStringExtra("tid");
        videoType = intent.getIntExtra("isVideo", 0);
        LetterInfo.Data data = (LetterInfo.Data) intent.getSerializableExtra("data");
        userName = SPUtil.getString(this, "user_name");
        if(extrasJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(extrasJson);
                // Only index 0 of the array is read; a missing key or an empty array throws
                // JSONException, which the catch below handles by finishing the activity.
                JSONArray data1 = jsonObject.getJSONArray("data");
                JSONObject obj = data1.getJSONObject(0);
                title = obj.getString("Title");
                // Type 8 shows "Abstract" with a visible "RegTime" date, while every other type
                // shows "Contents", keeps "ImageUrl" for a later click and hides the date.
                if(videoType != 8){
                    imageUrl = obj.getString("ImageUrl");
                    String content = obj.getString("Contents");
                    tvActTitle.setText(title);
                    tvActContent.setText(content);
                    // Only when the intent had no "tid" do "MID" and "CID" supply the type and id,
                    // so a later click can route on them.
                    if(lessonId == null) {
                        videoType = obj.getInt("MID");
                        lessonId = obj.getString("CID");
                    }
                    tvActDate.setVisibility(View.GONE);
                }else{
                    String contents = obj.getString("Abstract");
                    String regTime = obj.getString("RegTime");
                    tvActTitle.setText(title);
                    tvActContent.setText(contents);
                    tvActDate.setText(regTime);
                    tvActDate.setVisibility(View.VISIBLE);
                }
            } catch(JSONException e) {
                // finish() does not leave the method, so the button label below is still set after
                // a parse failure.
                this.finish();
                e.printStackTrace();
            }
            // Checked after parsing, so a "MID" of 5 read above also selects the first label; any
            // other code gets the second one.
            if(videoType == 5) {
                tvActOpen.setText("我知道了");
            }else {
                tvActOpen.setText("查看详情");
            }
        }else {
            // Without JSON the text comes from the serialized object; the button label and the
            // date visibility keep their layout defaults here.
            tvActTitle.setText(data.Title);
            tvActContent.setText(data.Abstract);
            tvActDate.setText(data.RegTime);
        }
    }

    /**
     * userName and lessonId are appended to the query as they are, without encoding; the reply
     * arrives asynchronously on the main thread and goes to handlePrivLessonResponse.
     */
    private void requestPrivLesson() {
        String url = "https://live.example/cctv/AppMouldsInfo/GetPrivLesson?UserID=" + userName
                + "&PLID=" + lessonId;
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handlePrivLessonResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    /**
     * Decides where a private lesson opens: an empty result only shows a toast; the lesson's
     * teacher goes straight in; an unpaid lesson with a password needs the stored password to
     * match or the dialog; a paid lesson that was not bought shows a toast or the detail page;
     * every other case opens the live hall.
     */
    private void handlePrivLessonResponse(String response) {
        Gson parser = new Gson();
        PrivLessonInfo info = parser.fromJson(response, PrivLessonInfo.class);
        // With no lesson the activity stays open and only a top toast is shown.
        if (info.data.size() < 1) {
            Utils.showTopToast(this, "暂无详情");
            return;
        }
        final PrivLessonInfo.Data data = info.data.get(0);

        // The teacher skips every payment and password check below and reaches openLiveHall at the
        // end.
        if(!data.TeaID.equals(userName)){
            if (data.IsPay == 0) {
                if (!TextUtils.isEmpty(data.LessonPwd)) {
                    // the password entered earlier is kept locally per user and lesson
                    String net_pwd = SPUtil.getString(this, userName + data.PLID + "pad_lesson");
                    // An empty stored value, or any mismatch, falls through to the password
                    // dialog.
                    if(!TextUtils.isEmpty(net_pwd) && net_pwd.equals(data.LessonPwd)){
                        openLiveHall(data);
                    }else {
                        showPasswordDialog(data);
                    }
                    // Stops the teacher-style fall-through to openLiveHall at the end, because the
                    // password branch has already chosen its screen.
                    return;
                }
            }else {
                // PurID is compared as the string "0" while WingPurID is compared as an int; both
                // must be zero for the lesson to count as not bought.
                if (data.PurID.equals("0") && data.WingPurID == 0) {
                    if (data.IsSale == 0) {
                        // When IsSale is 0 the activity is left open behind the toast.
                        Utils.showSimpleToast(this, R.layout.dialog_common);
                    } else {
                        Intent intent = new Intent(this, LivePriLessonDetailActivity.class);
                        intent.putExtra("data", data);
                        startActivity(intent);
                        this.finish();
                    }
                    return;
                }
            }

        }
        // Reached by the teacher, by an unpaid lesson without a password and by a paid lesson that
        // was bought.
        openLiveHall(data);
    }

    private void showPasswordDialog(PrivLessonInfo.Data data) {
        // Hides the activity window so only the password dialog is visible; the listener later
        // either finishes the activity or opens the hall.
        setVisible(false);
        FragmentManager fm = getSupportFragmentManager();
        LessonPasswordDialog dialog = LessonPasswordDialog.newInstance(data);
        dialog.setToggleListener(new PasswordDialogListener(data));
        // The random suffix gives each shown dialog its own fragment tag.
        dialog.show(fm, "dg_act_pwd_" + new Random().nextInt());
    }

    /**
     * Keeps the lesson so a confirm can open the hall with it; a cancel finishes the activity.
     */
    private class PasswordDialogListener implements ToggleListener {

        private PrivLessonInfo.Data data;

        public PasswordDialogListener(PrivLessonInfo.Data data) {
            this.data = data;
        }

        @Override public void onClickListener(boolean isCancel) {
            if(isCancel){
                DialogActivity.this.finish();
            }else {
                openLiveHall(data);
            }
        }
    }

    /**
     * Passes the lesson under "data" and finishes, so the dialog is no longer on screen once the
     * hall opens.
     */
    private void openLiveHall(PrivLessonInfo.Data data) {
        Intent intent = new Intent(this, LiveHallWebActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
        this.finish();
    }

    /**
     * Both views are wired here by DialogActivity_ViewBinding. The close icon only breaks, then
     * finishes at the end. Type 3 returns early so the activity stays alive until the lesson reply
     * is handled, while types 8, 5 and 4 and the default jump all reach the finish() at the end.
     */
    @OnClick({R.id.iv_act_x, R.id.tv_act_open})
    public void onViewClicked(View view) {
        switch(view.getId()) {
            case R.id.iv_act_x:
                break;
            case R.id.tv_act_open:
                if(extrasJson != null) {
                    if (videoType == 8) {
                        // Only queues the request, and the activity finishes right after; the
                        // response still starts the web page with DialogActivity.this as the
                        // context.
                        openStockPicker();
                        break;
                    }else if (videoType == 5) {
                        // only closes the dialog
                    }else if(videoType == 4){
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("title", "热点活动");
                        intent.putExtra("path", imageUrl);
                        startActivity(intent);
                    }else if(videoType == 3){
                        requestPrivLesson();
                        return;
                    }else {
                        LetterInfo.Data data = new LetterInfo.Data();
                        data.IsVideo = videoType;
                        data.TID = lessonId;
                        // The first click builds the helper and jumps at once; on later clicks a
                        // non-null getGoState is shown as a toast in place of a jump, and the
                        // activity finishes either way.
                        if(jumpUtil == null){
                            jumpUtil = new ToJumpUtil();
                            jumpUtil.toActivityJump(this, data);
                        }else {
                            String goState = jumpUtil.getGoState();
                            if(goState != null){
                                Utils.showTopToast(this, goState);
                            }else {
                                jumpUtil.toActivityJump(this, data);
                            }
                        }

                    }
                }
                break;
            default:
                return;
        }
        this.finish();
    }

    /**
     * Fetches the user's role info; a jzxg.PID of 1 selects the first page path and any other
     * value selects the second, and both carry the user name as uid.
     */
    private void openStockPicker(){
        String url = "https://service.example/app/AppService/GetAllAuth?uid=" + userName;
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson parser = new Gson();
                        UserAllRoleInfo userAllRoleInfo = parser.fromJson(response, UserAllRoleInfo.class);
                        Intent intent = new Intent(DialogActivity.this, WebViewActivity.class);
                        intent.putExtra("path", userAllRoleInfo.jzxg.PID == 1?
                                "https://service.example/app/PurPage/jzxg_m?uid=" + userName: "https://service.example/app/apppage/jzxg?uid=" + userName);
                        intent.putExtra("title", "极智选股");
                        startActivity(intent);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(DialogActivity.this, "网络繁忙请稍后再试试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }
}
