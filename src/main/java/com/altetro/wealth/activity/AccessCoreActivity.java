/*
 * Shows the user's access to four paid modules, plus question and listening quotas. On each resume
 * it first reads saved preferences into the quota labels and userId. It then asks the server for
 * the user's permissions with that userId, and Gson parses the JSON reply into roleInfo. Each
 * module's image and date row are switched by its PID. Clicks go through onClick, where a module
 * tap opens WebViewActivity only once roleInfo exists and only for PIDs other than 1. The request
 * is tagged so onDestroy can cancel it.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.UserAllRoleInfo;
import com.altetro.wealth.dialog.RuleDialogFragment;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import org.json.JSONObject;

@Deprecated
public class AccessCoreActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_count_rule)
    ImageView ivCountRule;

    @BindView(R.id.iv_pklz)
    ImageView ivPklz;

    @BindView(R.id.iv_xlsx)
    ImageView ivXlsx;

    @BindView(R.id.iv_zgfxg)
    ImageView ivZgfxg;

    @BindView(R.id.iv_zgzw)
    ImageView ivZgzw;

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;

    @BindView(R.id.ll_pklz_date)
    LinearLayout llPklzDate;

    @BindView(R.id.ll_xlsx_date)
    LinearLayout llXlsxDate;

    @BindView(R.id.ll_zgfxg_date)
    LinearLayout llZgfxgDate;

    @BindView(R.id.ll_zgzw_date)
    LinearLayout llZgzwDate;

    @BindView(R.id.tv_fxg_open_date)
    TextView tvFxgOpenDate;

    @BindView(R.id.tv_fxg_over_date)
    TextView tvFxgOverDate;

    @BindView(R.id.tv_listen_count)
    TextView tvListenCount;

    @BindView(R.id.tv_pklz_open_date)
    TextView tvPklzOpenDate;

    @BindView(R.id.tv_pklz_over_date)
    TextView tvPklzOverDate;

    @BindView(R.id.tv_ques_count)
    TextView tvQuesCount;

    @BindView(R.id.tv_xlsx_open_date)
    TextView tvXlsxOpenDate;

    @BindView(R.id.tv_xlsx_over_date)
    TextView tvXlsxOverDate;

    @BindView(R.id.tv_zgzw_open_date)
    TextView tvZgzwOpenDate;

    @BindView(R.id.tv_zgzw_over_date)
    TextView tvZgzwOverDate;
    /**
     * Null until the first successful response arrives, and onClick ignores module taps while it
     * is null.
     */
    private UserAllRoleInfo roleInfo;
    /**
     * Saved user name, appended to the permissions query and to each order-page path. It is set by
     * loadUserPrefs, so that call must come before fetchRoleInfo.
     */
    private String userId;
    private int role;
    private int userType;

    /**
     * Fills the quota labels from preferences and registers this activity as the click listener
     * for the four module images, the rule icon and the back icon. Because it runs on every
     * resume, the same listener is set again each time.
     */
    private void loadUserPrefs() {
        // Value is read but not used
        SPUtil.getString(this, "role_time", "time");
        this.userId = SPUtil.getString(this, "user_name");
        int maxListenCount = SPUtil.getInt(this, "listen_count");
        int maxQuesCount = SPUtil.getInt(this, "ask_count");
        this.role = SPUtil.getInt(this, "user_role");
        int type = SPUtil.getInt(this, "UserType");
        this.userType = type;
        // Role 2 or any non-zero type shows fixed labels instead of counts. With type 0 and role
        // 2, both labels read 无限. A positive type makes the question label read 禁止, while a
        // negative type gives 无限. Otherwise the stored counts are shown; for example, ask_count 5
        // shows 5.
        if (this.role == 2 || type != 0) {
            this.tvQuesCount.setText(type > 0 ? "禁止" : "无限");
            this.tvListenCount.setText("无限");
        } else {
            this.tvQuesCount.setText(String.valueOf(maxQuesCount));
            this.tvListenCount.setText(String.valueOf(maxListenCount));
        }
        this.ivZgfxg.setOnClickListener(this);
        this.ivPklz.setOnClickListener(this);
        this.ivXlsx.setOnClickListener(this);
        this.ivZgzw.setOnClickListener(this);
        this.ivCountRule.setOnClickListener(this);
        this.ivdLeft.setOnClickListener(this);
    }

    /**
     * Builds a GET request with a null body and adds it to the shared queue from
     * VolleyQueueHolder. Volley calls the listeners on the main thread, so they can update views
     * directly.
     */
    private void fetchRoleInfo() {
        JsonObjectRequest request = new JsonObjectRequest("https://api.stockapp.example/app/AppService/GetAllAuth?uid=" + this.userId, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Maps the whole reply onto UserAllRoleInfo, whose four nested objects each carry
                // PID, RegTime and DeadLine.
                UserAllRoleInfo allRoleBean = new Gson().fromJson(response.toString(), UserAllRoleInfo.class);
                UserAllRoleInfo.Zgfxg trustStock = allRoleBean.zgfxg;
                UserAllRoleInfo.Zgzw stockKing = allRoleBean.zgzw;
                UserAllRoleInfo.Pklz jlhftj = allRoleBean.pklz;
                UserAllRoleInfo.Xlsx threeLines = allRoleBean.xlsx;
                AccessCoreActivity.this.roleInfo = allRoleBean;
                // The same rule holds for every module. PID 1 sets the active image, writes the
                // open and expiry dates, and shows the date row. Any other PID sets the inactive
                // image and hides the row; for example, zgfxg.PID 0 hides llZgfxgDate.
                if (trustStock.PID == 1) {
                    AccessCoreActivity.this.ivZgfxg.setImageResource(R.drawable.bg_zgfxg);
                    AccessCoreActivity.this.tvFxgOpenDate.setText("开通时间：" + trustStock.RegTime);
                    AccessCoreActivity.this.tvFxgOverDate.setText("到期时间：" + trustStock.DeadLine);
                    AccessCoreActivity.this.llZgfxgDate.setVisibility(View.VISIBLE);
                } else {
                    AccessCoreActivity.this.ivZgfxg.setImageResource(R.drawable.bg_not_zgfxg);
                    AccessCoreActivity.this.llZgfxgDate.setVisibility(View.GONE);
                }
                if (jlhftj.PID == 1) {
                    AccessCoreActivity.this.ivPklz.setImageResource(R.drawable.bg_pklz);
                    AccessCoreActivity.this.tvPklzOpenDate.setText("开通时间：" + jlhftj.RegTime);
                    AccessCoreActivity.this.tvPklzOverDate.setText("到期时间：" + jlhftj.DeadLine);
                    AccessCoreActivity.this.llPklzDate.setVisibility(View.VISIBLE);
                } else {
                    AccessCoreActivity.this.ivPklz.setImageResource(R.drawable.bg_not_pklz);
                    AccessCoreActivity.this.llPklzDate.setVisibility(View.GONE);
                }
                if (threeLines.PID == 1) {
                    AccessCoreActivity.this.ivXlsx.setImageResource(R.drawable.bg_xlsx);
                    AccessCoreActivity.this.tvXlsxOpenDate.setText("开通时间：" + threeLines.RegTime);
                    AccessCoreActivity.this.tvXlsxOverDate.setText("到期时间：" + threeLines.DeadLine);
                    AccessCoreActivity.this.llXlsxDate.setVisibility(View.VISIBLE);
                } else {
                    AccessCoreActivity.this.ivXlsx.setImageResource(R.drawable.bg_not_xlsx);
                    AccessCoreActivity.this.llXlsxDate.setVisibility(View.GONE);
                }
                if (stockKing.PID == 1) {
                    AccessCoreActivity.this.ivZgzw.setImageResource(R.drawable.bg_zgzw);
                    AccessCoreActivity.this.tvZgzwOpenDate.setText("开通时间：" + stockKing.RegTime);
                    AccessCoreActivity.this.tvZgzwOverDate.setText("到期时间：" + stockKing.DeadLine);
                    AccessCoreActivity.this.llZgzwDate.setVisibility(View.VISIBLE);
                    // This return only ends the last check; the two lines after it act as the else
                    // branch for zgzw.
                    return;
                }
                AccessCoreActivity.this.ivZgzw.setImageResource(R.drawable.bg_not_zgzw);
                AccessCoreActivity.this.llZgzwDate.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only shows a toast and leaves roleInfo unchanged. If no reply
                // has ever arrived, module taps therefore stay ignored.
                Utils.showTopToast(AccessCoreActivity.this, "网络连接异常，请检查您的网络。");
            }
        });
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        // onDestroy passes this same tag to cancelAll, so the two strings must stay identical.
        request.setTag("AccessCoreActivity");
        queue.add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_core);
        Utils.setStatusBar(this);
        // Only binds views here. Loading happens in onResume, so the screen refreshes each time it
        // returns to the foreground.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserPrefs();
        fetchRoleInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyQueueHolder.cancelAll("AccessCoreActivity");
    }

    /**
     * Each module case either breaks out of the switch with intent and title set, reaching the
     * shared putExtra and startActivity below, or returns without navigating. The rule icon adds
     * RuleDialogFragment under the tag rule, and the back icon finishes the activity.
     */
    @Override
    public void onClick(View view) {
        int vId = view.getId();
        Intent intent = null;
        String title = null;
        switch (vId) {
            case R.id.iv_count_rule: {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(RuleDialogFragment.newInstance(), "rule");
                ft.commit();
                return;
            }
            case R.id.iv_pklz: {
                UserAllRoleInfo info = this.roleInfo;
                // PID 1 is the case that shows dates, so only other PIDs open the order page, with
                // userId appended to its path.
                if (info != null && info.pklz.PID != 1) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("path", "https://web.stockapp.example/cctv/PurViewOrder/JustHunting?UserID=" + this.userId);
                    title = "盘口猎庄";
                    break;
                } else {
                    return;
                }
            }
            case R.id.iv_xlsx: {
                UserAllRoleInfo info = this.roleInfo;
                if (info != null && info.xlsx.PID != 1) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("path", "https://web.stockapp.example/cctv/PurViewOrder/ThreeLines?UserID=" + this.userId);
                    title = "司马擒龙";
                    break;
                } else {
                    return;
                }
            }
            case R.id.iv_zgfxg: {
                UserAllRoleInfo info = this.roleInfo;
                if (info != null && info.zgfxg.PID != 1) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("path", "https://web.stockapp.example/cctv/PurViewOrder/TrustStock?UserID=" + this.userId);
                    title = "智多赢";
                    break;
                } else {
                    return;
                }
            }
            case R.id.iv_zgzw: {
                UserAllRoleInfo info = this.roleInfo;
                if (info != null && info.zgzw.PID != 1) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("path", "https://web.stockapp.example/cctv/PurViewOrder/StockKing?UserID=" + this.userId);
                    title = "智股之王";
                    break;
                } else {
                    return;
                }
            }
            case R.id.ivd_left:
                finish();
                return;
            default:
                return;
        }
        // Reached only through a break, and every break path has assigned intent, so intent is
        // never null here.
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
