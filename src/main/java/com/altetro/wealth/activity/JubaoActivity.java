/*
 * Lets the user report an item: one of five reason views is picked, optional text and contact
 * fields are read, and the values are posted as a form to the feedback service. onCreate binds the
 * views, and then initData reads the target id and mode from the Intent and the user name from
 * SPUtil. onClick sends reason taps to selectReason and the commit tap to submitReport.
 * selectReason records the choice in selectedIndex and reasonType, and submitReport refuses to
 * send until reasonType is set. A server code of "1" closes the screen; any other code shows the
 * server's message.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.wealth.R;
import com.altetro.wealth.net.HttpClient;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.StatusBarUtils;
import com.altetro.wealth.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 举报页面
 */
public class JubaoActivity extends KeyboardHideActivity {

    @BindView(R.id.iv_jb_back)
    ImageView ivBack;
    @BindView(R.id.et_jb_reason)
    EditText etReason;
    @BindView(R.id.et_jb_lianxi)
    EditText etLianxi;
    @BindView(R.id.tv_jb_commit)
    TextView tvCommit;
    @BindView(R.id.tv_jb_ly0)
    TextView tvLy0;
    @BindView(R.id.tv_jb_ly1)
    TextView tvLy1;
    @BindView(R.id.tv_jb_ly2)
    TextView tvLy2;
    @BindView(R.id.tv_jb_ly3)
    TextView tvLy3;
    @BindView(R.id.tv_jb_ly4)
    TextView tvLy4;

    /**
     * Taken from the Intent extra "id" and sent under the same key.
     */
    private String targetId; // 被举报 id
    private String userName; // 用户名
    /**
     * Derived from the Intent's mode in initData and sent as "module".
     */
    private String moduleCode; // 模块代码
    /**
     * Stays null until a reason is picked, which is how submitReport detects that nothing is
     * selected.
     */
    private String reasonType; // 举报理由类型
    /**
     * The index in this array matches the pos values produced by onClick, 0 to 4.
     */
    private TextView[] reasonViews; // 举报理由

    //刚进来没有选中理由
    private int selectedIndex = -1;

    @OnClick({R.id.iv_jb_back, R.id.tv_jb_commit, R.id.tv_jb_ly0, R.id.tv_jb_ly1, R.id.tv_jb_ly2, R.id.tv_jb_ly3, R.id.tv_jb_ly4})
    public void onClick(View v) {
        // -1 marks a tap that is not on a reason view, so the back and commit cases skip
        // selectReason.
        int pos = -1;
        switch (v.getId()) {
            case R.id.iv_jb_back:
                finish();
                break;
            case R.id.tv_jb_ly0:
                pos = 0;
                break;
            case R.id.tv_jb_ly1:
                pos = 1;
                break;
            case R.id.tv_jb_ly2:
                pos = 2;
                break;
            case R.id.tv_jb_ly3:
                pos = 3;
                break;
            case R.id.tv_jb_ly4:
                pos = 4;
                break;
            case R.id.tv_jb_commit:
                submitReport();
                break;
        }
        if (pos != -1) {
            selectReason(pos);
        }
    }

    /**
     * 选择举报理由
     */
    private void selectReason(int pos) {
        // Tapping the reason that is already selected does nothing, so a choice can be moved but
        // never cleared.
        if (pos != selectedIndex) {
            reasonViews[pos].setSelected(true);
            // On the first pick selectedIndex is still -1, so there is no previous view to
            // deselect.
            if (selectedIndex != -1) {
                reasonViews[selectedIndex].setSelected(false);
            }
            selectedIndex = pos;
            // The type that is sent is one-based: tapping tv_jb_ly2 gives pos 2 and reasonType
            // "3".
            reasonType = String.valueOf(selectedIndex + 1);
        }
    }

    /**
     * 初始化参数
     */
    private void initData() {
        Intent intent = getIntent();
        targetId = intent.getStringExtra("id");
        String mode = intent.getStringExtra("mode");
        userName = SPUtil.getString(this, "user_name");
        // Maps the caller's mode to a module code; for example, "wd" gives "4". Any other mode
        // string leaves moduleCode null.
        switch (mode) {
            case "bj":
                moduleCode = "2";
                break;
            case "zhyb":
                moduleCode = "1";
                break;
            case "wd":
                moduleCode = "4";
                break;
            case "bjpl":
                moduleCode = "3";
                break;
            case "qt":
                moduleCode = "5";
                break;
        }

        etReason.clearFocus();
        // Built here rather than at the field declaration because the views are only assigned
        // after ButterKnife.bind in onCreate.
        reasonViews = new TextView[]{tvLy0, tvLy1, tvLy2, tvLy3, tvLy4};
    }

    /**
     * 提交投诉
     */
    private void submitReport() {
        if (TextUtils.isEmpty(reasonType)) {
            Utils.showTopToast(this, "请选择举报理由！");
            return;
        }
        //收起键盘
        Utils.hideSoftInputView(this);
        String reason = etReason.getText().toString().trim();
        String lianxi = etLianxi.getText().toString().trim();

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", userName);
        params.put("type", reasonType);
        params.put("module", moduleCode);
        params.put("id", targetId);
        // Optional fields are left out of the form when they are blank, rather than sent empty.
        if (!TextUtils.isEmpty(reason)) {
            params.put("msg", reason);
        }
        if (!TextUtils.isEmpty(lianxi)) {
            params.put("contactway", lianxi);
        }
        String TAG = "jubao";
        // The tag ties this loading dialog to the dismiss calls in both callbacks.
        Utils.showBufferDialog(this, TAG);
        HttpClient.sharedInstance().postForm(this, "https://api.example/app/AppService/QuestionFeedback?", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(String pack) {
                Log.i("wzlog", "jb : " + pack);
                try {
                    // Dismissed before parsing, so the dialog closes even when the JSON is
                    // malformed and the catch below only logs.
                    Utils.dismissDialogByTag(JubaoActivity.this, TAG);
                    JSONObject object = new JSONObject(pack);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    if (TextUtils.equals(code, "1")) {
                        Utils.showTopToast(JubaoActivity.this, "提交成功！");
                        finish();
                    } else {
                        Utils.showTopToast(JubaoActivity.this, msg);
                    }
                } catch (Exception e) {
                    Log.i("wzlog", "jb e: " + e.toString());
                }
            }

            @Override
            public void onFailed(String message) {
                Log.i("wzlog", "jb err: " + message);
                // On a network failure the dialog closes and a generic error shows, and the screen
                // stays open so the user can submit again.
                Utils.dismissDialogByTag(JubaoActivity.this, TAG);
                Utils.showTopToast(JubaoActivity.this, "访问服务异常");
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jubao);
        // Binding must come before initData, which uses etReason and the reason views.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColorWhite(this);
        initData();
    }
}
