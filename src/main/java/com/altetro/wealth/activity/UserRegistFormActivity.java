/*
 * Shows an investor information form, fills it in from a server lookup by the stored user id, and
 * posts the edited values back. onCreate binds views, wires click handlers and reads the user id
 * before the GET request, since the lookup URL carries that id. Pickers fill the date, education
 * and occupation views. The checkbox toggles the submit button's selected state, and submitForm
 * runs only while both are selected. submitForm copies the eleven fields into inputValues, stops
 * at the first blank field or a rejected ID number, passes seven text values through
 * Md5Utils.getBase64 and sends a form POST.
 */
package com.altetro.wealth.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.UserRegistInfo;
import com.altetro.wealth.dialog.DatePickerDialog;
import com.altetro.wealth.dialog.OptionPickerDialog;
import com.altetro.wealth.listener.AdapterItemSelectedListener;
import com.altetro.wealth.listener.MaxLengthWatcher;
import com.altetro.wealth.utils.IDCardVerifyUtil;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class UserRegistFormActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_act_name)
    EditText tvActName;
    @BindView(R.id.tv_pro_name)
    EditText tvProName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_birth_date)
    LinearLayout llBirthDate;
    @BindView(R.id.tv_id_number)
    EditText tvIdNumber;
    @BindView(R.id.tv_exp_date)
    TextView tvExpDate;
    @BindView(R.id.ll_exp_date)
    LinearLayout llExpDate;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.ll_education)
    LinearLayout llEducation;
    @BindView(R.id.tv_occupation)
    TextView tvOccupation;
    @BindView(R.id.ll_occupation)
    LinearLayout llOccupation;
    @BindView(R.id.tv_work)
    EditText tvWork;
    @BindView(R.id.tv_address)
    EditText tvAddress;
    @BindView(R.id.tv_zip_code)
    EditText tvZipCode;
    @BindView(R.id.iv_checkbox)
    ImageView ivCheckbox;
    @BindView(R.id.tv_sure)
    TextView tvSure;


    /**
     * Read from the shared preference "user_name" in initViews. It goes into the lookup URL and is
     * also posted as UserID.
     */
    private String userId;

    /**
     * Trimmed values of the eleven form fields, written by submitForm. Index i matches
     * fieldLabels[i]; for example, index 4 holds the ID number that IDCardVerifyUtil checks.
     */
    private String inputValues[] = new String[11];
    /**
     * Labels for the blank-field message. Their order must stay aligned with inputValues and with
     * the reads in submitForm.
     */
    private String fieldLabels[] = {"投资者姓名","实际投资控制人","实际投资受益人","出生日期","二代身份证号码","证件到期日",
            "学历","职业","工作单位","联系地址","邮编"};

    /**
     * Fetches the saved profile with a JSON GET. The id is URI-encoded so reserved characters
     * cannot break the query string. On success the whole JSON text goes to fillForm; on a network
     * or parse error a busy toast is shown and the form keeps its current content.
     */
    private void requestUserInfo() {
        String url = "https://api.example/cctv/InvestorInfo/GetInvestorInfo?UserID=" + Uri.encode(userId);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                fillForm(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showToast(UserRegistFormActivity.this, "网络繁忙，请稍后再试试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    /**
     * Must run before requestUserInfo because it loads userId. The checkbox and the submit button
     * both start unselected, so submitting stays blocked until the checkbox is tapped.
     */
    private void initViews() {
        userId = SPUtil.getString(this, "user_name", "");
        llBirthDate.setOnClickListener(this);
        llExpDate.setOnClickListener(this);
        llEducation.setOnClickListener(this);
        llOccupation.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        ivCheckbox.setOnClickListener(this);
        ivdLeft.setOnClickListener(this);
        ivCheckbox.setSelected(false);
        tvSure.setSelected(false);
    }

    /**
     * type 0 lists education levels; any other value lists occupations. The chosen entry's text
     * goes into tvEducation or tvOccupation, and then the dialog closes.
     */
    private void showOptionPicker(int type) {
        final ArrayList<String> options = new ArrayList<>();
        options.clear();
        if (type == 0) {
            options.add("博士");
            options.add("硕士");
            options.add("本科");
            options.add("大专");
            options.add("中专");
            options.add("高中");
            options.add("初中及以下");
        } else {
            options.add("党政机关工作人员");
            options.add("企事业单位职工");
            options.add("农民");
            options.add("个体工商户");
            options.add("学生");
            options.add("证券从业人员");
            options.add("无业");
            options.add("其他");
        }
        final OptionPickerDialog picker = new OptionPickerDialog(this, options);
        picker.setTitleText("请选择");
        picker.setTitleVisible(false);
        picker.setTitleBackgroundColor(Color.parseColor("#85D3EF"));
        picker.setItemTextColor(Color.parseColor("#303030"));
        picker.setItemTextSize(16.0f);
        picker.setCornerRadius(2.0f);
        picker.setWidthScale(0.75f);
        picker.show();
        // The listener is attached after show(). It can read type because the parameter is
        // effectively final.
        picker.setOnItemSelectedListener(new AdapterItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (type == 0) {
                    // position indexes the same options list the dialog shows; for example,
                    // position 2 in the education list is its third entry.
                    tvEducation.setText(options.get(position));
                } else {
                    tvOccupation.setText(options.get(position));
                }
                picker.dismiss();
            }
        });
    }

    /**
     * Gson maps the JSON into UserRegistInfo, and each of its eleven fields is copied into the
     * matching view. A null result leaves the form untouched. A field missing from the JSON stays
     * null, which setText shows as empty text.
     */
    private void fillForm(String json) {
        UserRegistInfo userInfo = new Gson().fromJson(json, UserRegistInfo.class);
        if (userInfo != null) {
            tvName.setText(userInfo.TrueName);
            tvActName.setText(userInfo.ControlName);
            tvProName.setText(userInfo.IncomeName);
            tvDate.setText(userInfo.Birthdate);
            tvIdNumber.setText(userInfo.IDCardNo);
            tvExpDate.setText(userInfo.IDExpiryDate);
            tvEducation.setText(userInfo.Education);
            tvOccupation.setText(userInfo.Profession);
            tvWork.setText(userInfo.WorkUnit);
            tvAddress.setText(userInfo.ContactAddress);
            tvZipCode.setText(userInfo.PostCode);
        }
    }

    /**
     * index picks the label, so it must be in the range 0 to 10.
     */
    private void showEmptyFieldToast(int index) {
        Utils.showSimpleToast(this, R.layout.dialog_message_user_regist,fieldLabels[index]+"不能为空");
    }

    /**
     * The loop checks the fields in array order and returns at the first blank one, so only one
     * message is shown. For example, if the name and the birth date are both blank, only the
     * name's message appears.
     */
    private void submitForm() {
        inputValues[0] = tvName.getText().toString().trim();
        inputValues[1] = tvActName.getText().toString().trim();
        inputValues[2] = tvProName.getText().toString().trim();
        inputValues[3] = tvDate.getText().toString().trim();
        inputValues[4] = tvIdNumber.getText().toString().trim();
        inputValues[5] = tvExpDate.getText().toString().trim();
        inputValues[6] = tvEducation.getText().toString().trim();
        inputValues[7] = tvOccupation.getText().toString().trim();
        inputValues[8] = tvWork.getText().toString().trim();
        inputValues[9] = tvAddress.getText().toString().trim();
        inputValues[10] = tvZipCode.getText().toString().trim();
        for (int i=0; i<inputValues.length; i++) {
            String text = inputValues[i];
            if (TextUtils.isEmpty(text)) {
                showEmptyFieldToast(i);
                return;
            }
        }
        // The ID check runs only after every field is non-empty. If it fails, nothing is sent.
        if (!IDCardVerifyUtil.verifyId(inputValues[4])) {
            Utils.showTopToast(this, "身份证号码格式错误");
            return;
        }

        // Seven text fields go through Md5Utils.getBase64 before sending. Birth date, ID number,
        // expiry date and postcode are posted as the raw trimmed strings.
        final String trueName = Md5Utils.getBase64(inputValues[0]);
        final String controlName = Md5Utils.getBase64(inputValues[1]);
        final String incomeName = Md5Utils.getBase64(inputValues[2]);
        final String education = Md5Utils.getBase64(inputValues[6]);
        final String profession = Md5Utils.getBase64(inputValues[7]);
        final String workUnit = Md5Utils.getBase64(inputValues[8]);
        final String contactAddress = Md5Utils.getBase64(inputValues[9]);

        // Form-encoded POST. A plain-text body of exactly "1" counts as success: it shows the
        // confirmation layout and closes the screen. Any other body shows a failure toast.
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/cctv/InvestorInfo/AddQuestion", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("1")) {
                    Utils.showSimpleToast(UserRegistFormActivity.this, R.layout.dialog_sure_regist);
                    finish();
                } else {
                    Utils.showToast(UserRegistFormActivity.this, "提交失败。");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showToast(UserRegistFormActivity.this, "网络繁忙，请稍后再试试。");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body. The encoded values are final
                // locals captured in submitForm, while the raw values are read from inputValues at
                // the moment this runs.
                Map<String, String> params = new HashMap<>();
                params.put("UserID", userId);
                params.put("TrueName", trueName);
                params.put("ControlName", controlName);
                params.put("IncomeName", incomeName);
                params.put("Birthdate", inputValues[3]);
                params.put("IDCardNo", inputValues[4]);
                params.put("IDExpiryDate", inputValues[5]);
                // MobilePhone is always posted as an empty value.
                params.put("MobilePhone", "");
                params.put("Education", education);
                params.put("Profession", profession);
                params.put("WorkUnit", workUnit);
                params.put("ContactAddress", contactAddress);
                params.put("PostCode", inputValues[10]);
                return params;
            }
        };
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    /**
     * initViews must run before requestUserInfo so the URL carries the stored id. The
     * MaxLengthWatcher limits passed here are 16 for the three name fields, 25 for work unit and
     * address, and 6 for postcode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_regist_form);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);

        initViews();
        requestUserInfo();

        tvName.addTextChangedListener(new MaxLengthWatcher(this, 16, null));
        tvActName.addTextChangedListener(new MaxLengthWatcher(this, 16, null));
        tvProName.addTextChangedListener(new MaxLengthWatcher(this, 16, null));
        tvWork.addTextChangedListener(new MaxLengthWatcher(this, 25, null));
        tvAddress.addTextChangedListener(new MaxLengthWatcher(this, 25, null));
        tvZipCode.addTextChangedListener(new MaxLengthWatcher(this, 6, null));
    }

    /**
     * Each id routes to one action. The two date rows pass 0 or 1 both to the dialog and to
     * DateSetListener, and that value decides whether the result goes to tvDate or tvExpDate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivd_left:
                finish();
                break;
            case R.id.ll_birth_date:
                DatePickerDialog dpDialog1 = new DatePickerDialog(this, 0);
                dpDialog1.initWindow(1);
                dpDialog1.show();
                dpDialog1.setOnDateSelectListener(new DateSetListener(0));
                break;
            case R.id.ll_exp_date:
                DatePickerDialog dpDialog2 = new DatePickerDialog(this, 1);
                dpDialog2.initWindow(1);
                dpDialog2.show();
                dpDialog2.setOnDateSelectListener(new DateSetListener(1));
                break;
            case R.id.ll_education:
                showOptionPicker(0);
                break;
            case R.id.ll_occupation:
                showOptionPicker(1);
                break;
            // The checkbox and the submit button are always toggled together, so their selected
            // states stay equal.
            case R.id.iv_checkbox:
                if (ivCheckbox.isSelected()) {
                    ivCheckbox.setSelected(false);
                    tvSure.setSelected(false);
                } else {
                    ivCheckbox.setSelected(true);
                    tvSure.setSelected(true);
                }
                break;
            case R.id.tv_sure:
                // Both states are checked, so tapping the button while it is unselected does
                // nothing.
                if (tvSure.isSelected() && ivCheckbox.isSelected()) {
                    submitForm();
                }
                break;
        }
    }

    /**
     * Receives the picked date. type 1 writes the expiry date view and any other value writes the
     * birth date view. The text joins year, month and day with the characters 年, 月 and 日, and
     * submitForm later posts this text as it is.
     */
    private class DateSetListener implements DatePickerDialog.DateSelectListener {
        private int type;
        public DateSetListener(int type) {
            this.type = type;
        }
        @Override
        public void onDateSelected(String year, String month, String day) {
            if (type == 1) {
                tvExpDate.setText(year+"年"+month+"月"+day+"日");
            } else {
                tvDate.setText(year+"年"+month+"月"+day+"日");
            }
        }
    }
}
