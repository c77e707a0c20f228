/*
 * Composes and submits either a question to one adviser (to_which equal to "to_question") or a new
 * discussion topic (any other value). onCreate binds the views; initFromIntent then sets up the
 * title, counter, hint and submit address from intent extras and stored preferences, and
 * loadTeaInfo fills in the adviser's profile card. Submitting is a chain. verifyBalanceThenSubmit
 * first checks the balance with a GET. A non-negative reply leads submitQuestion to POST the form
 * built by buildParams. A body of exactly "1" then lets finishWithResult decrement the stored
 * count and return result code 20. The commit button stays disabled, and a loading dialog tagged
 * "dialog_qus" stays shown, until the chain either finishes the screen or fails; every failure
 * path reverses both.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.TeaStyleInfo;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.listener.MaxLengthWatcher;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class QuesCreateQuesActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_ct_left)
    ImageView ivCtLeft;
    @BindView(R.id.tv_ct_title)
    TextView tvCtTitle;
    @BindView(R.id.iv_ct_head)
    ImageView ivCtHead;
    @BindView(R.id.tv_ct_name)
    TextView tvCtName;
    @BindView(R.id.tv_ct_code)
    TextView tvCtCode;
    @BindView(R.id.tv_ct_style)
    TextView tvCtStyle;
    @BindView(R.id.tv_ct_success)
    TextView tvCtSuccess;
    @BindView(R.id.et_ct)
    EditText etCt;
    @BindView(R.id.tv_ct_num)
    TextView tvCtNum;
    @BindView(R.id.tv_ct_charge)
    TextView tvCtCharge;
    @BindView(R.id.tv_ct_commit)
    TextView tvCtCommit;
    @BindView(R.id.tv_ct_qcount)
    TextView tvCtQcount;

    /**
     * The mode switch: exactly "to_question" means question mode, and any other string means
     * discussion mode.
     */
    private String toWhich;
    /**
     * ubExpendAmount is the question cost from the "ubExpend" extra, defaulting to 0. The counts
     * and roles are snapshots read from SPUtil once, in initFromIntent.
     */
    private int ubExpendAmount, userType, askCount, discussCount, userRole;
    /**
     * masterId is assigned only in question mode. submitUrl is chosen by mode in initFromIntent.
     */
    private String userName, masterId, submitUrl;

    /**
     * Decrements the snapshot taken at start, not a fresh read: a stored ask_count of 3 is written
     * back as 2. Result code 20 tells the caller that submission succeeded.
     */
    private void finishWithResult() {
        if (toWhich.equals("to_question")){
            SPUtil.put(this,"ask_count",askCount-1);
        } else {
            SPUtil.put(this,"discuss_count",discussCount-1);
        }
        SPUtil.getInt(this,"UserType");
        Utils.showToast(this, "提交成功");
        setResult(20);
        finish();
    }

    /**
     * Fetches the adviser's profile by masterId and fills the header views. On a network error it
     * only shows a toast, leaving the views as laid out.
     */
    private void loadTeaInfo() {
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        final String url = "https://app-api.example/cctv/AppInterface/GetTeaInfo?HUserID=" + masterId;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson parser = new Gson();
                // Gson returns null for an empty body, in which case every header view is left
                // unchanged.
                TeaStyleInfo info = parser.fromJson(response, TeaStyleInfo.class);
                if (info == null)
                    return;
                DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
                ImageLoadCacheUtil.displayPicture(info.UserImage, ivCtHead, options);
                tvCtName.setText(info.TrueName);
                tvCtCode.setText("执业编号 " + info.ProNum);
                tvCtStyle.setText(info.UserDesc);
                tvCtSuccess.setText(info.UserIntro);
                tvCtQcount.setText(info.AnswerCount);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(QuesCreateQuesActivity.this, "网络错误，请稍候再试试。");
            }
        });
        queue.add(request);
    }

    /**
     * Called from the request's getParams, so the text is read and trimmed at send time. Question
     * mode sends the content plus asker and adviser ids; topic mode sends only the content and the
     * poster.
     */
    private HashMap<String, String> buildParams() {
        String content = etCt.getText().toString().trim();
        String userName = this.userName;

        HashMap<String, String> map = new HashMap<>();
        if (toWhich.equals("to_question")) {
            map.put("QuestionContent", content);
            map.put("QueUserID", userName);
            map.put("AnsUserID", masterId);
        } else {
            map.put("TopicContent", content);
            map.put("UserID", userName);
        }
        return map;
    }

    /**
     * Must run after ButterKnife.bind because it writes to bound views. In question mode tvCtNum
     * shows the cost. In topic mode it shows the remaining discussion count only when userRole is
     * not 2 and userType is 0; otherwise it shows the unlimited label.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        toWhich = intent.getStringExtra("to_which");
        ubExpendAmount = intent.getIntExtra("ubExpend", 0);
        userName = SPUtil.getString(this,"user_name");
        userType = SPUtil.getInt(this,"UserType");
        askCount = SPUtil.getInt(this, "ask_count");
        discussCount = SPUtil.getInt(this, "discuss_count");
        userRole = SPUtil.getInt(this, "user_role");
        if (toWhich.equals("to_question")) {
            masterId = intent.getStringExtra("master_id");
            String masterName = intent.getStringExtra("master_name");
            // Falls back to the adviser id in the title when no name was passed or it is empty.
            if (TextUtils.isEmpty(masterName))
                tvCtTitle.setText("向" + masterId + "问股");
            else
                tvCtTitle.setText("向" + masterName+ "问股");
            etCt.setHint("请输入您的提问内容...");
            tvCtNum.setText(String.valueOf(ubExpendAmount));
            submitUrl = "https://app-api.example/cctv/AppInterface/AddQuestion";
        } else {
            submitUrl = "https://app-api.example/cctv/AppInterface/AddTopic";
            tvCtTitle.setText("发起讨论");
            if (userRole!=2&&userType==0)
                tvCtNum.setText(String.valueOf(discussCount));
            else
                tvCtNum.setText("无限");
        }
        ivCtLeft.setOnClickListener(this);
        tvCtCommit.setOnClickListener(this);
        tvCtCharge.setOnClickListener(this);
        // Passes a limit of 500 to the text watcher on the input field.
        etCt.addTextChangedListener(new MaxLengthWatcher(this,500,null));
    }

    /**
     * Reached only after a non-negative balance reply. The dialog is found by its tag because this
     * method holds no reference to the one verifyBalanceThenSubmit showed.
     */
    private void submitQuestion(){
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        Request<String> request = new StringRequest(Request.Method.POST, submitUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoadingDialog dialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag("dialog_qus");
                if (dialog != null)
                    dialog.dismiss();
                // Only the exact body "1" counts as success; any other text, including "1" with
                // whitespace around it, takes the failure branch and re-enables the button.
                if (response.equals("1")) {
                    finishWithResult();
                } else {
                    tvCtCommit.setSelected(false);
                    tvCtCommit.setClickable(true);
                    Utils.showToast(QuesCreateQuesActivity.this, "提交失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingDialog dialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag("dialog_qus");
                if (dialog != null)
                    dialog.dismiss();
                tvCtCommit.setSelected(false);
                tvCtCommit.setClickable(true);
                Utils.showToast(QuesCreateQuesActivity.this, "提交失败");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return buildParams();
            }
        };
        // A 13-second timeout with zero retries, so the POST is sent at most once; the backoff
        // multiplier has no effect without retries.
        request.setRetryPolicy(new DefaultRetryPolicy(13000, 0, (float) 1.0));
        queue.add(request);
    }

    /**
     * Empty or whitespace-only input shows a toast and sends nothing, leaving the button enabled.
     */
    private void verifyBalanceThenSubmit() {
        String content = etCt.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            // Disabling the button before any request starts prevents a second submission while
            // the chain is in flight.
            tvCtCommit.setSelected(true);
            tvCtCommit.setClickable(false);
            FragmentManager fm = getSupportFragmentManager();
            final LoadingDialog loadingDialog = LoadingDialog.newInstance();
            loadingDialog.show(fm, "dialog_qus");
            // The dialog cannot be cancelled, so the user cannot dismiss it while a request is
            // pending.
            loadingDialog.setCancelable(false);
            RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
            // Query carries the user name as uid, the cost as num, and an empty desc.
            final String url = "https://pay-service.example/app/appservice/UcQuestions?uid=" + userName + "&num=" + ubExpendAmount + "&desc=";
            StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The reply is trimmed before parsing: for example, " 5\n" gives 5 and
                    // proceeds to submit, while -1 shows the insufficient-balance toast.
                    int balanceResult = Integer.parseInt(response.trim());
                    if (balanceResult >= 0) {
                        // The dialog stays open here; submitQuestion's callbacks dismiss it.
                        submitQuestion();
                    } else {
                        loadingDialog.dismiss();
                        tvCtCommit.setSelected(false);
                        tvCtCommit.setClickable(true);
                        Utils.showTopToast(QuesCreateQuesActivity.this, "您的U币余额不足！");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingDialog.dismiss();
                    Utils.showTopToast(QuesCreateQuesActivity.this, "访问服务异常");
                    tvCtCommit.setSelected(false);
                    tvCtCommit.setClickable(true);
                }
            });
            queue.add(request);
        } else
            Utils.showToast(this, "您还未输入任何内容");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_ct_left:
                Utils.hideSoftInputView(this);
                finish();
                break;
            // Opens the recharge page for this user in WebViewActivity; the result is not awaited,
            // so the balance is checked again on the next commit.
            case R.id.tv_ct_charge:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "充值");
                intent.putExtra("isMoneyHistory", true);
                intent.putExtra("path", "https://pay-service.example/app/AppPage/recharge?uid=" + userName);
                startActivity(intent);
                break;
            case R.id.tv_ct_commit:
                Utils.hideSoftInputView(this);
                verifyBalanceThenSubmit();
                break;
        }
    }

    /**
     * Order matters: views must be bound before initFromIntent writes to them, and masterId must
     * be set by initFromIntent before loadTeaInfo builds its URL.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_ques);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);
        initFromIntent();
        loadTeaInfo();
    }
}
