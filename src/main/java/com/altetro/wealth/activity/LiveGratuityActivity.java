/*
 * Shows a tipping screen for a teacher's live room: six preset amount views, a free-text amount
 * field, and a confirm action that opens SubmitOrderActivity with the amount. Tapping a preset
 * highlights it, records its position in selectedIndex and copies its text into edMoney.
 * moneyWatcher then compares the field with a fixed amount list and drops the highlight once the
 * text no longer matches the selected preset. The click handler and the watcher share
 * selectedIndex. initData must run after view binding because it attaches every listener.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.altetro.wealth.R;

public class LiveGratuityActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.tv_play_name)
    TextView tvPlayName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_g_money)
    TextView tvGMoney;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private String teacherName;

    /**
     * -1 when no preset is highlighted; otherwise 0 to 5, an index into both tv1..tv6 and the
     * watcher's amount list.
     */
    private int selectedIndex = -1;

    /**
     * 清除所有选择
     */
    private void clearSelection() {
        // Resets all six views, so at most one preset shows as selected after any tap.
        tv1.setSelected(false);
        tv2.setSelected(false);
        tv3.setSelected(false);
        tv4.setSelected(false);
        tv5.setSelected(false);
        tv6.setSelected(false);
    }

    private TextWatcher moneyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A non-empty field keeps the highlight only when it equals the selected preset's
            // amount. With no selection there is nothing to clear, so the method returns early.
            if (s.length() > 0) {
                if (selectedIndex == -1)
                    return;
                String[] moneys = new String[]{"38", "68", "88", "128", "188", "288"};
                // Example: with index 2 selected the field must read "88"; typing a trailing 0 to
                // make "880" falls through and clears the highlight.
                if (edMoney.getText().toString().trim().equals(moneys[selectedIndex])) {
                    return;
                }
            }
            // Reached when the field is emptied or no longer matches the preset, so both the
            // highlight and the index reset.
            clearSelection();
            selectedIndex = -1;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        teacherName = intent.getStringExtra("teachName");

        // The "teachName" extra is concatenated as is, so a missing extra shows as the text "null"
        // in the room title.
        tvPlayName.setText(teacherName + "的直播室");
        tvName.setText(teacherName);
        tvGMoney.setText("0人次");
        bindListeners();
        // Added after the labels are set; the watcher reacts only to later edits of edMoney.
        edMoney.addTextChangedListener(moneyWatcher);
        ivdLeft.setOnClickListener(this);
    }

    /**
     * 给view 添加点击事件
     */
    private void bindListeners() {
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_gratuity);
        ButterKnife.bind(this);
        // 改变状态栏颜色
        StatusBarUtil.setColor(this, Color.parseColor("#393939"),0);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_1:
                // selectedIndex is set before setText because setText fires moneyWatcher at once.
                // For example, tapping tv2 after tv1 sets index 1, and the watcher then checks the
                // new text against moneys[1], keeping tv2 highlighted only if they match.
                clearSelection();
                tv1.setSelected(true);
                selectedIndex = 0;
                edMoney.setText(tv1.getText().toString());
                break;
            case R.id.tv_2:
                clearSelection();
                tv2.setSelected(true);
                selectedIndex = 1;
                edMoney.setText(tv2.getText().toString());
                break;
            case R.id.tv_3:
                clearSelection();
                tv3.setSelected(true);
                selectedIndex = 2;
                edMoney.setText(tv3.getText().toString());
                break;
            case R.id.tv_4:
                clearSelection();
                tv4.setSelected(true);
                selectedIndex = 3;
                edMoney.setText(tv4.getText().toString());
                break;
            case R.id.tv_5:
                clearSelection();
                tv5.setSelected(true);
                selectedIndex = 4;
                edMoney.setText(tv5.getText().toString());
                break;
            case R.id.tv_6:
                clearSelection();
                tv6.setSelected(true);
                selectedIndex = 5;
                edMoney.setText(tv6.getText().toString());
                break;
            case R.id.tv_sure:
                // 跳转到确认订单页面
                Intent intent = new Intent(this,SubmitOrderActivity.class);
                // The trimmed field text is passed on unchanged, whether it came from a preset or
                // was typed.
                String money = edMoney.getText().toString().trim();
                intent.putExtra("money",money);
                startActivity(intent);
                break;
            case R.id.ivd_left:
                finish();
                break;
        }
    }
}
