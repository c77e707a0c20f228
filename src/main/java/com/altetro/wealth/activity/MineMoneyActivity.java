/*
 * Shows reward totals for the saved user. On creation it reads the user name, adds one
 * TeachMoneyFragment into the ll_layout container, wires the five radio tabs plus the back and eye
 * icons, and then fetches the totals over Volley. The JSON reply is parsed with Gson into
 * TeaGetMoneyInfo, and its first data entry fills the total, today's amount and the payer count.
 * The network callback and the eye toggle share dataList: the toggle masks the total as asterisks
 * and restores it from that list.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.TeaGetMoneyInfo;
import com.altetro.wealth.fragment.TeachMoneyFragment;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MineMoneyActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.tv_money_count)
    TextView tvMoneyCount;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.tv_get_money)
    TextView tvGetMoney;
    @BindView(R.id.tv_get_people)
    TextView tvGetPeople;
    @BindView(R.id.rb_n1)
    RadioButton rbN1;
    @BindView(R.id.rb_n2)
    RadioButton rbN2;
    @BindView(R.id.rb_n3)
    RadioButton rbN3;
    @BindView(R.id.rb_n4)
    RadioButton rbN4;
    @BindView(R.id.rb_n5)
    RadioButton rbN5;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    /**
     * Indexed by tab number; selectTab uses one index across this list, tabNames, tabButtons and
     * currentTab, so the entries must line up.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tags for fragments that selectTab adds, one per tab index.
     */
    private String[] tabNames = {"tab_all", "tab_home", "tab_quanzi", "tab_play", "tab_lesson",};
    /**
     * Each parsed response replaces this list. It starts empty so the eye toggle can test isEmpty
     * before any data has arrived.
     */
    private List<TeaGetMoneyInfo.Data> dataList = new ArrayList<>();
    private RadioButton[] tabButtons = new RadioButton[5];
    /**
     * Index of the fragment now shown; it starts at 0, which is the fragment added by
     * initMoneyFragment.
     */
    private int currentTab = 0;
    /**
     * Set in initMoneyFragment and sent by loadTotalData as the TeaID query value.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_money);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);

        // initMoneyFragment must run before loadTotalData because it is where userName is read; in
        // the other order the URL would carry the text "null".
        initMoneyFragment();
        initTabButtons();
        loadTotalData();
    }

    /**
     * Tapping the tab that is already shown does nothing. Indexes 1 to 4 have no fragment, as
     * initMoneyFragment adds only one, so they are ignored too.
     */
    private void selectTab(int index) {
        if (currentTab == index || index >= fragments.size()) return;
        // RadioButton.toggle only checks an unchecked button, so this never unchecks the chosen
        // tab.
        tabButtons[index].toggle();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment nextFrag = fragments.get(index);
        // A fragment is added the first time its tab is chosen; later switches only hide and show
        // it, so it keeps its state.
        if (!nextFrag.isAdded())
            transaction.add(R.id.fl_base, nextFrag, tabNames[index]);
        transaction.hide(fragments.get(currentTab));
        transaction.show(nextFrag);
        transaction.commit();
        currentTab = index;
    }

    private void initMoneyFragment() {
        userName = SPUtil.getString(this, "user_name");
        FragmentManager fm = getSupportFragmentManager();
        // Empties the container before the fragment is added into it.
        llLayout.removeAllViews();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        TeachMoneyFragment newFrag = TeachMoneyFragment.newInstance(0);
        ft.add(R.id.ll_layout, newFrag, "moneyFragment");
        ft.commit();
        // Stored at index 0 to match the starting value of currentTab.
        fragments.add(newFrag);
    }

    private void initTabButtons() {
        // Checks the first tab to match currentTab 0 without going through selectTab.
        rbN1.toggle();
        tabButtons[0] = rbN1;
        tabButtons[1] = rbN2;
        tabButtons[2] = rbN3;
        tabButtons[3] = rbN4;
        tabButtons[4] = rbN5;
        rbN1.setOnClickListener(this);
        rbN2.setOnClickListener(this);
        rbN3.setOnClickListener(this);
        rbN4.setOnClickListener(this);
        rbN5.setOnClickListener(this);
        ivdLeft.setOnClickListener(this);
        ivEye.setOnClickListener(this);
    }

    private void loadTotalData() {
        String url = "https://api.example/cctv/CommDotCircle/GetTotalPLByTea?TeaID=" + userName;
        // With a null request body Volley sends this as GET, and both callbacks run on the main
        // thread, so they can update views directly.
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                // The JSON object is turned back into text so the Gson parser can map it onto
                // TeaGetMoneyInfo.
                showMoneyInfo(obj.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any failure only shows a toast, and the labels keep whatever text they had.
                Utils.showTopToast(MineMoneyActivity.this, "网络繁忙，请稍候再试试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    // 显示打赏内容
    private void showMoneyInfo(String info) {
        Gson jp = new Gson();
        TeaGetMoneyInfo infoObj = jp.fromJson(info, TeaGetMoneyInfo.class);
        // Only the first entry is shown; an empty list leaves every label unchanged.
        dataList = infoObj.data;
        if (dataList.size() > 0) {
            // For example, SumMoney 120, TodayMoney 15 and PLCount 8 show 120, 今日打赏:15元 and
            // 总打赏人数:8人.
            tvMoneyCount.setText(dataList.get(0).SumMoney);
            tvGetMoney.setText("今日打赏:" + dataList.get(0).TodayMoney + "元");
            tvGetPeople.setText("总打赏人数:" + dataList.get(0).PLCount + "人");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivd_left:
                finish();
                break;
            case R.id.rb_n1:
                selectTab(0);
                break;
            case R.id.rb_n2:
                selectTab(1);
                break;
            case R.id.rb_n3:
                selectTab(2);
                break;
            case R.id.rb_n4:
                selectTab(3);
                break;
            case R.id.rb_n5:
                selectTab(4);
                break;
            case R.id.iv_eye:
                // A selected eye icon means the total is masked. Pressing it again restores
                // SumMoney only if data has arrived; otherwise the asterisks stay.
                if (ivEye.isSelected()) {
                    ivEye.setSelected(false);
                    if (!dataList.isEmpty()) {
                        tvMoneyCount.setText(dataList.get(0).SumMoney);
                    }
                } else {
                    ivEye.setSelected(true);
                    tvMoneyCount.setText("****");
                }
                break;
        }
    }
}
