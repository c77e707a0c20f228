/*
 * Shows one of four menu sections, picked by the "title" extra, and sends each tap either to an
 * in-app screen or to a web purchase page, depending on what the user may access. onCreate reads
 * the login flag, role, type and user name from preferences and sets the icons that depend on the
 * stored role. onStart sends three Volley requests when logged in. Their responses fill
 * hasPurchased, the guide fields with silkData, and roleInfo, which decide the remaining icons and
 * the routes taken in onClick. Until a response arrives, taps see the defaults: false, 0 and null.
 * Web pages open with request code 30, and a result of 30 reloads the permissions.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.LiveSilkInfo;
import com.altetro.wealth.bean.UserAllRoleInfo;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

/**
 * One onClick serves every row registered in setClickListeners and dispatches on the view id, so a
 * new row needs both a registration and a case in the switch.
 */
public class FxStockActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * ButterKnife fills these in onCreate. The ImageViews are icons switched between the "into"
     * and "open" drawables, and the LinearLayouts around them receive the taps.
     */
    @BindView(R.id.iv_1zhuang)
    ImageView iv1zhuang;
    @BindView(R.id.iv_f_left)
    ImageView ivFLeft;
    @BindView(R.id.iv_jigou)
    ImageView ivJigou;
    @BindView(R.id.iv_youzi)
    ImageView ivYouzi;
    @BindView(R.id.iv_fenxi)
    ImageView ivFenxi;
    @BindView(R.id.iv_fupan)
    ImageView ivFupan;
    @BindView(R.id.iv_youzi_zg)
    ImageView ivYouziZg;
    @BindView(R.id.iv_duanda)
    ImageView ivDuanda;
    @BindView(R.id.iv_fxstock)
    ImageView ivFxstock;
    @BindView(R.id.iv_3xstock)
    ImageView iv3xstock;
    @BindView(R.id.iv_50stock)
    ImageView iv50stock;
    @BindView(R.id.ll_iv_line)
    LinearLayout llIvLine;
    @BindView(R.id.ll_iv_50stock)
    LinearLayout llIv50stock;
    @BindView(R.id.ll_iv_3xstock)
    LinearLayout llIv3xstock;
    @BindView(R.id.ll_iv_fenxi)
    LinearLayout llIvFenxi;
    @BindView(R.id.ll_iv_fupan)
    LinearLayout llIvFupan;
    @BindView(R.id.ll_iv_jigou)
    LinearLayout llIvJigou;
    @BindView(R.id.ll_iv_youzi)
    LinearLayout llIvYouzi;
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.ll_iv_tvh_vip)
    LinearLayout llIvTvhVip;
    @BindView(R.id.iv_tvh_vip)
    ImageView ivTvhVip;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.ll_iv_0chaogu)
    LinearLayout llIv0chaogu;
    @BindView(R.id.iv_0chaogu)
    ImageView iv0chaogu;
    @BindView(R.id.ll_iv_xlzf)
    LinearLayout llIvXlzf;
    @BindView(R.id.iv_xlzf)
    ImageView ivXlzf;
    @BindView(R.id.ll_iv_lzzf)
    LinearLayout llIvLzzf;
    @BindView(R.id.iv_lzzf)
    ImageView ivLzzf;
    @BindView(R.id.ll_iv_youzi_zg)
    LinearLayout llIvYouziZg;
    @BindView(R.id.ll_iv_fxstock)
    LinearLayout llIvFxstock;
    @BindView(R.id.ll_iv_3guan)
    LinearLayout llIv3guan;
    @BindView(R.id.iv_3guan)
    ImageView iv3guan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_iv_1zhuang)
    LinearLayout llIv1zhuang;
    @BindView(R.id.iv_xiwei)
    ImageView ivXiwei;
    @BindView(R.id.ll_iv_xiwei)
    LinearLayout llIvXiwei;
    @BindView(R.id.iv_wzhuang)
    ImageView ivWzhuang;
    @BindView(R.id.ll_iv_wzhuang)
    LinearLayout llIvWzhuang;
    @BindView(R.id.iv_qzhuang)
    ImageView ivQzhuang;
    @BindView(R.id.ll_iv_qzhuang)
    LinearLayout llIvQzhuang;
    @BindView(R.id.ll_iv_vip)
    LinearLayout llIvVip;
    @BindView(R.id.ll_iv_duanda)
    LinearLayout llIvDuanda;

    /**
     * The four section containers are looked up with findViewById in initViews rather than bound.
     * For each of the four known titles exactly one of them is left visible.
     */
    private LinearLayout fxLayout;
    private LinearLayout clLayout;
    private LinearLayout szLayout;
    private LinearLayout ltLayout;
    /**
     * Stays null until a GetAllAuth response parses and has zgfxg, xlsx, pklz and yzdt all
     * present. Code that reads it checks for null first and shows a toast otherwise.
     */
    private UserAllRoleInfo roleInfo;
    /**
     * Set only in initViews, which runs from onCreate, so a change to the stored flag after that
     * is not seen by this instance, including by the guard in onStart.
     */
    private boolean isLoggedIn;
    /**
     * userRole is compared as > 0 for the first section's row and as == 2 for the fourth section's
     * rows. userType only picks the chat type sent in the ll_iv_youzi_zg case.
     */
    private int userRole, userType;
    private String userName;
    private String pageTitle;
    /**
     * Filled by the type 1 request. Any body other than exactly "0" counts as purchased, so "2"
     * gives true.
     */
    private boolean hasPurchased = false;
    /**
     * Created up front so SilkBagDetailActivity always receives a non-null object. If the type 2
     * request has not succeeded, its fields keep their defaults.
     */
    private LiveSilkInfo.Data silkData = new LiveSilkInfo.Data();
    /**
     * These three come from the type 2 response and choose between the guide list and the detail
     * screen in the ll_iv_3xstock case. huserId is null before that, so the owner check is false.
     */
    private int purState;
    private int guideId;
    private String huserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fx_stock);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);
        initViews();
        setClickListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isLoggedIn) {
            fetchAllAuth();
            fetchPurchaseStatus(1);
            fetchPurchaseStatus(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the web page opened by openWebPage answers with 30; reload the permissions then
        if (requestCode == 30 && resultCode == 30 && isLoggedIn) {
            fetchAllAuth();
        }
    }

    /**
     * Called before one section is made visible, so only that one shows. For any title other than
     * the four handled ones, it is not called and the layout's own visibility stands.
     */
    private void hideAllTabs() {
        fxLayout.setVisibility(View.GONE);
        clLayout.setVisibility(View.GONE);
        szLayout.setVisibility(View.GONE);
        ltLayout.setVisibility(View.GONE);
    }

    // type 1 asks whether the user may open the chat, any other type loads the guide's data
    private void fetchPurchaseStatus( int type){
        // Only the endpoint differs between the two types. Both append userName read from
        // preferences in initViews.
        String url =  "";
        if(type ==1){
            url = "https://api.example/cctv/AppTopic/IsHasPur?UserID="+userName;
        }else{
            url = "https://api.example/cctv/AppInterface/GetIsPurGuide?UserID="+userName;
        }

        // Volley delivers the listener on the main thread, so the fields read by onClick are
        // written here without any synchronization.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("wzlog", "fx auth : " + type + " : "+ response);
                if(type == 1){
                    hasPurchased = !TextUtils.equals(response, "0");
                }else{
                    try {
                        // getInt and getString throw when a key is missing. All reads happen
                        // before any silkData write, so if "Feature" is missing, purState, guideId
                        // and huserId are already updated while silkData keeps its previous
                        // values.
                        JSONObject obj = new JSONObject(response);
                        purState = obj.getInt("pur");
                        guideId = obj.getInt("id");
                        huserId = obj.getString("Huserid");
                        String feature = obj.getString("Feature");
                        String painter = obj.getString("Painter");
                        String Risktip = obj.getString("Risktip");
                        String RecordReview = obj.getString("RecordReview");
                        String IsSale = obj.getString("IsSale");
                        String GuideName = obj.getString("GuideName");
                        String TrueName = obj.getString("TrueName");
                        String RealName = obj.getString("RealName");
                        String ProNum = obj.getString("ProNum");
                        // PurID holds the string form of pur, so 3 becomes "3".
                        silkData.PurID = String.valueOf(purState);
                        silkData.GuideID = guideId;
                        silkData.UserID = huserId;
                        silkData.Feature = feature;
                        silkData.Painter = painter;
                        silkData.Risktip = Risktip;
                        silkData.RecordReview = RecordReview;
                        silkData.IsSale = IsSale;
                        silkData.GuideName = GuideName;
                        silkData.TrueName = TrueName;
                        silkData.RealName = RealName;
                        silkData.ProNum = ProNum;
                    } catch (Exception e) {
                        Log.i("wzlog", "bgjn e : " + e.toString());
                    }

                }
            }
        }, new Response.ErrorListener() {
            // A failure is ignored. The state keeps its defaults, or the values from an earlier
            // success.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // The request uses the queue from VolleyQueueHolder for this context. It runs
        // asynchronously, so this method returns before any field changes.
        VolleyQueueHolder.getRequestQueue(this).add(stringRequest);
    }

    /**
     * The body is handed to applyAuthInfo on the main thread. A network error leaves roleInfo as
     * it was.
     */
    private void fetchAllAuth() {
        String url = "https://web.example/app/AppService/GetAllAuth?uid=" + userName;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                applyAuthInfo(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(stringRequest);
    }

    private void initViews() {
        // Login state, role, type and name are read once here and used by onStart and every click
        // case.
        isLoggedIn = SPUtil.getBoolean(this, "user_logined", false);
        userRole = SPUtil.getInt(this, "user_role");
        userType = SPUtil.getInt(this, "UserType");
        userName = SPUtil.getString(this, "user_name");
        fxLayout = findViewById(R.id.ll_fx);
        clLayout = findViewById(R.id.ll_cl);
        szLayout = findViewById(R.id.ll_sz);
        ltLayout = findViewById(R.id.ll_lt);

        // The extra is matched exactly against four section titles. Each matching branch hides all
        // sections and then shows its own.
        pageTitle = getIntent().getStringExtra("title");
        title.setText(pageTitle);
        // the page title decides which section is shown
        if (pageTitle.equals("放心选股")) {
            hideAllTabs();
            fxLayout.setVisibility(View.VISIBLE);
            // Any positive role gets the "into" icon. The ll_iv_youzi case uses the same rule,
            // userRole > 0, to open directly instead of the purchase page.
            if (userRole > 0) {
                ivYouzi.setImageResource(R.drawable.icon_into_stock);
            } else {
                ivYouzi.setImageResource(R.drawable.icon_open_stock);
            }
        } else if (pageTitle.equals("策略中心")) {
            hideAllTabs();
            clLayout.setVisibility(View.VISIBLE);
        } else if (pageTitle.equals("涨牛学院")) {
            hideAllTabs();
            szLayout.setVisibility(View.VISIBLE);
        } else if (pageTitle.equals("超级短打")) {
            hideAllTabs();
            ltLayout.setVisibility(View.VISIBLE);
            // This section's icons are set once, from the stored role. Icons tied to zgfxg, xlsx,
            // pklz and yzdt are set later by applyAuthInfo.
            if(userRole >= 2){
                ivVip.setImageResource(R.drawable.icon_into_stock);
                ivTvhVip.setImageResource(R.drawable.icon_into_stock);
                iv1zhuang.setImageResource(R.drawable.icon_into_stock);
                ivXiwei.setImageResource(R.drawable.icon_into_stock);
                ivQzhuang.setImageResource(R.drawable.icon_into_stock);
                ivWzhuang.setImageResource(R.drawable.icon_into_stock);
                ivDuanda.setImageResource(R.drawable.icon_into_stock);
            }else{
                ivVip.setImageResource(R.drawable.icon_open_stock);
                ivTvhVip.setImageResource(R.drawable.icon_open_stock);
                iv1zhuang.setImageResource(R.drawable.icon_open_stock);
                ivXiwei.setImageResource(R.drawable.icon_open_stock);
                ivQzhuang.setImageResource(R.drawable.icon_open_stock);
                ivWzhuang.setImageResource(R.drawable.icon_open_stock);
                ivDuanda.setImageResource(R.drawable.icon_open_stock);
            }

        }
    }


    /**
     * Only views registered here reach onClick. ivFLeft is the back control, and all the others
     * are section rows.
     */
    private void setClickListeners() {
        ivFLeft.setOnClickListener(this);
        llIvLine.setOnClickListener(this);
        llIv50stock.setOnClickListener(this);
        llIv3xstock.setOnClickListener(this);
        llIvFenxi.setOnClickListener(this);
        llIvFupan.setOnClickListener(this);
        llIvJigou.setOnClickListener(this);
        llIvYouzi.setOnClickListener(this);

        llIvTvhVip.setOnClickListener(this);
        llIv0chaogu.setOnClickListener(this);
        llIv3guan.setOnClickListener(this);
        llIvXlzf.setOnClickListener(this);
        llIvLzzf.setOnClickListener(this);
        llIvYouziZg.setOnClickListener(this);
        llIvFxstock.setOnClickListener(this);

        llIv1zhuang.setOnClickListener(this);
        llIvXiwei.setOnClickListener(this);
        llIvQzhuang.setOnClickListener(this);
        llIvWzhuang.setOnClickListener(this);

        llIvVip.setOnClickListener(this);
        llIvDuanda.setOnClickListener(this);
    }

    /**
     * Malformed JSON makes fromJson throw, which returns early and keeps the previous roleInfo.
     */
    private void applyAuthInfo(String json) {
        Gson gson = new Gson();
        UserAllRoleInfo info;
        try {
            info = gson.fromJson(json, UserAllRoleInfo.class);
        } catch (JsonParseException e) {
            Log.i("wzlog", "auth e : " + e.toString());
            return;
        }
        // The object is dropped if any of the four sections read below is absent, so
        // openCourseByIndex and the ll_iv_duanda case can read them once roleInfo is non-null.
        // zgzw, jzxg and yzjk may still be null.
        if (info == null || info.zgfxg == null || info.xlsx == null || info.pklz == null || info.yzdt == null) {
            return;
        }
        roleInfo = info;

        UserAllRoleInfo.Zgfxg zgfxg = roleInfo.zgfxg;
        UserAllRoleInfo.Xlsx xlsx = roleInfo.xlsx;
        UserAllRoleInfo.Pklz pklz = roleInfo.pklz;
        UserAllRoleInfo.Zgzw zgzw = roleInfo.zgzw;
        UserAllRoleInfo.Jzxg jzxg = roleInfo.jzxg;
        UserAllRoleInfo.YZJK yzjk = roleInfo.yzjk;
        UserAllRoleInfo.YZDT yzdt = roleInfo.yzdt;


        // A PID of exactly 1 means the permission is held. Any other value, such as 0 or 2, gets
        // the "open" icon. zgfxg drives two icons.
        if (zgfxg.PID == 1) {
            ivFxstock.setImageResource(R.drawable.icon_into_stock);
            iv3xstock.setImageResource(R.drawable.icon_into_stock);
        } else {
            ivFxstock.setImageResource(R.drawable.icon_open_stock);
            iv3xstock.setImageResource(R.drawable.icon_open_stock);
        }

        if (xlsx.PID == 1) {
            ivXlzf.setImageResource(R.drawable.icon_into_stock);
        } else {
            ivXlzf.setImageResource(R.drawable.icon_open_stock);
        }

        // pklz also gates the ll_iv_duanda case in onClick, though this icon is only ivLzzf.
        if (pklz.PID == 1) {
            ivLzzf.setImageResource(R.drawable.icon_into_stock);
        } else {
            ivLzzf.setImageResource(R.drawable.icon_open_stock);
        }

        // The icon follows yzdt, while a tap on ll_iv_youzi_zg is decided by hasPurchased from the
        // type 1 request.
        if (yzdt.PID == 1) {
            ivYouziZg.setImageResource(R.drawable.icon_into_stock);
        } else {
            ivYouziZg.setImageResource(R.drawable.icon_open_stock);
        }
    }


    // opens the course when the user holds the permission, otherwise its purchase page
    private void openCourseByIndex(int index, String what) {
        // index selects the permission checked: 1 is zgfxg, 2 is xlsx, 3 is pklz and 4 is yzdt.
        // For example, the ll_iv_fxstock row calls (1, "智多赢"), and when zgfxg.PID is 1 it opens
        // WayItemActivity with fmIndex 6.
        if (roleInfo != null) {
            if (index == 1) {
                if (roleInfo.zgfxg.PID == 1) {
                    Intent intent = new Intent();
                    // Within index 1, what picks the screen and its extra. The only call from
                    // onClick passes "智多赢", which reaches the third branch.
                    if (what.equals("三星情报股")) {
                        intent.setClass(this, WayItemActivity.class);
                        intent.putExtra("fmIndex", 3);
                    } else if (what.equals("放心实战")) {
                        intent.setClass(this, TeachItemActivity.class);
                        intent.putExtra("index", 2);
                    } else if(what.equals("智多赢")){
                        intent.setClass(this, WayItemActivity.class);
                        intent.putExtra("fmIndex", 6);
                    }
                    startActivity(intent);
                } else {
                    // The purchase page goes through openWebPage, so returning from it with result
                    // 30 reloads the permissions.
                    String url = "https://api.example/cctv/PurViewOrder/TrustStock?UserID=" + userName;
                    openWebPage("智多赢", url);
                }
            } else if (index == 2) {
                if (roleInfo.xlsx.PID == 1) {
                    Intent intent = new Intent();
                    intent.setClass(this, TeachItemActivity.class);
                    intent.putExtra("index", 4);
                    startActivity(intent);
                } else {
                    String url = "https://api.example/cctv/PurViewOrder/ThreeLines?UserID=" + userName;
                    openWebPage("司马擒龙", url);
                }
            } else if (index == 3) {
                if (roleInfo.pklz.PID == 1) {
                    Intent intent = new Intent();
                    intent.setClass(this, TeachItemActivity.class);
                    intent.putExtra("index", 5);
                    startActivity(intent);
                } else {
                    String url = "https://api.example/cctv/PurViewOrder/JustHunting?UserID=" + userName;
                    openWebPage("盘口猎庄", url);
                }
            } else if (index == 4) {
                if (roleInfo.yzdt.PID == 1) {
                    Intent intent = new Intent();
                    intent.setClass(this, WayItemActivity.class);
                    if(what.equals("智多赢")){
                        intent.putExtra("fmIndex", 6);
                    }else{
                        intent.putExtra("fmIndex", 1);
                    }
                    startActivity(intent);
                } else {
                    // For index 4, what picks both the open screen's fmIndex (6 or 1) and which
                    // purchase page to show.
                    if(what.equals("智多赢")){
                        String url = "https://api.example/cctv/PurViewOrder/TrustStock?UserID=" + userName;
                        openWebPage("智多赢", url);
                    }else{
                        String url = "https://api.example/cctv/PurViewOrder/FlowMoney?UserID=" + userName;
                        openWebPage("游资动态", url);
                    }

                }
            }
        } else {
            // A null roleInfo means no valid permission response has arrived yet, from a pending
            // request, a network error or a rejected body.
            Utils.showTopToast(this, "网络连接失败，请稍后再试试。");
        }
    }

    /**
     * WebViewActivity receives the page as "path" and "title". Request code 30 links it to the
     * reload in onActivityResult.
     */
    private void openWebPage(String title, String url){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("path", url);
        intent.putExtra("title", title);
        startActivityForResult(intent, 30);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_f_left:
                finish();
                break;
            case R.id.ll_iv_line:
                // The information pages below open without a login check or user id, unlike the
                // purchase pages.
                openWebPage("中线布局股", "https://api.example/cctv/LatestIntelligence/LineLayoutStock");
                break;
            case R.id.ll_iv_50stock:
                openWebPage("放心50股", "https://api.example/cctv/LatestIntelligence/FXWSGIndex");
                break;
            case R.id.ll_iv_3xstock:
                // Owner or buyer goes to the list. For example, userName "u1" equal to huserId
                // "u1", or a pur of 2, opens TabSilkBagListActivity with guideId. Otherwise the
                // user sees the detail built from silkData.
                if (userName.equals(huserId) || purState > 0) {
                    Intent intent = new Intent(this, TabSilkBagListActivity.class);
                    intent.putExtra("id", guideId);
                    intent.putExtra("teaid", huserId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, SilkBagDetailActivity.class);
                    intent.putExtra("data", silkData);
                    startActivity(intent);
                }
                break;
            case R.id.ll_iv_fenxi:
                openWebPage("盘前分析", "https://api.example/cctv/LatestIntelligence/GrailAnalysis");
                break;
            case R.id.ll_iv_fupan:
                openWebPage("复盘内参", "https://api.example/cctv/LatestIntelligence/ReplayInterRef");
                break;
            case R.id.ll_iv_jigou:
                Intent zdIntent = new Intent(this, WayItemActivity.class);
                zdIntent.putExtra("fmIndex", 0);
                startActivity(zdIntent);
                break;
            case R.id.ll_iv_youzi:
                // The login guard shows a snackbar and stops before any role check. Rows without
                // it open even when logged out.
                if (!isLoggedIn) {
                    Utils.showLoginSnackBar(this);
                    return;
                }
                if (userRole > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, WayItemActivity.class);
                    intent.putExtra("fmIndex", 1);
                    startActivity(intent);
                    // Returning here has the same effect as the break below, since nothing follows
                    // the switch.
                    return;
                } else {
                    String url = "https://api.example/cctv/PurViewOrder/TrustStock?UserID=" + userName;
                    openWebPage("智多赢", url);
                }
                break;
            case R.id.ll_iv_youzi_zg:
                // Purchase state comes from the type 1 request. A userType of 2 sends type "0" and
                // any other value sends "1", so a value of 1 or 0 gives "1".
                if (hasPurchased) {
                    String whichUserType = "1";
                    if (userType == 2) {
                        whichUserType = "0";
                    }
                    String url = "https://api.example/cctv/AppTopic/ChatList?UserID=" + userName + "&type=" + whichUserType;
                    Intent intent = new Intent(this, ServerActivity.class);
                    intent.putExtra("chaturl", url);
                    intent.putExtra("sendurl", "https://api.example/cctv/AppTopic/InsertToTopic?");
                    intent.putExtra("where", "tg");
                    intent.putExtra("title","投顾服务");
                    startActivity(intent);
                } else {
                    String url = "https://web.example/portal/Activity/Nugget/CjddActivity?CType=1&type=18&uid=" + userName;
                    openWebPage("超级短打", url);
                }
                break;
            case R.id.ll_iv_qzhuang:
                if (!isLoggedIn) {
                    Utils.showLoginSnackBar(this);
                    return;
                }
                // Only a role of exactly 2 opens the screen. Roles 0, 1 or 3 all get the same
                // purchase page and title, shared with the five similar rows below.
                if (userRole == 2) {
                    Intent fiveIntent = new Intent(this, WayZhuangItemActivity.class);
                    fiveIntent.putExtra("fmIndex", 2);
                    startActivity(fiveIntent);
                } else {
                    String url = "https://api.example/cctv/PurViewOrder/StockKing?UserID=" + userName;
                    openWebPage("私募兵法", url);
                }
                break;
            case R.id.ll_iv_wzhuang:
                if (!isLoggedIn) {
                    Utils.showLoginSnackBar(this);
                    return;
                }
                if (userRole == 2) {
                    Intent sixIntent = new Intent(this, WayZhuangItemActivity.class);
                    // The five role-2 rows differ only in target screen and fmIndex:
                    // WayZhuangItemActivity with 2, 3, 0 or 1, and WayItemActivity with 2 or 5.
                    sixIntent.putExtra("fmIndex", 3);
                    startActivity(sixIntent);
                } else {
                    String url = "https://api.example/cctv/PurViewOrder/StockKing?UserID=" + userName;
                    openWebPage("私募兵法", url);
                }
                break;
            case R.id.ll_iv_1zhuang:
                if (!isLoggedIn) {
                    Utils.showLoginSnackBar(this);
                    return;
                }
                if (userRole == 2) {
                    Intent oneZzIntent = new Intent(this, WayZhuangItemActivity.class);
                    oneZzIntent.putExtra("fmIndex", 0);
                    startActivity(oneZzIntent);
                } else {
                    String url = "https://api.example/cctv/PurViewOrder/StockKing?UserID=" + userName;
                    openWebPage("私募兵法", url);
                }
                break;
            case R.id.ll_iv_xiwei:
                if (!isLoggedIn) {
                    Utils.showLoginSnackBar(this);
                    return;
                }
                if (userRole == 2) {
                    Intent oneFpIntent = new Intent(this, WayZhuangItemActivity.class);
                    oneFpIntent.putExtra("fmIndex", 1);
                    startActivity(oneFpIntent);
                } else {
                    String url = "https://api.example/cctv/PurViewOrder/StockKing?UserID=" + userName;
                    openWebPage("私募兵法", url);
                }
                break;
            case R.id.ll_iv_tvh_vip:
                if (!isLoggedIn) {
                    Utils.showLoginSnackBar(this);
                    return;
                }
                if (userRole == 2) {
                    Intent oneTvhIntent = new Intent(this, WayItemActivity.class);
                    oneTvhIntent.putExtra("fmIndex", 2);
                    startActivity(oneTvhIntent);
                } else {
                    String url = "https://api.example/cctv/PurViewOrder/StockKing?UserID=" + userName;
                    openWebPage("私募兵法", url);
                }
                break;
            case R.id.ll_iv_vip:
                if (!isLoggedIn) {
                    Utils.showLoginSnackBar(this);
                    return;
                }
                if (userRole == 2) {
                    Intent vipZzIntent = new Intent(this, WayItemActivity.class);
                    vipZzIntent.putExtra("fmIndex", 5);
                    startActivity(vipZzIntent);
                } else {
                    String url = "https://api.example/cctv/PurViewOrder/StockKing?UserID=" + userName;
                    openWebPage("私募兵法", url);
                }
                break;
            case R.id.ll_iv_duanda:
                if (!isLoggedIn) {
                    Utils.showLoginSnackBar(this);
                    return;
                }
                // This row needs roleInfo because it is gated on pklz, the same permission as the
                // ll_iv_lzzf course, rather than on the stored role.
                if (roleInfo == null) {
                    Utils.showTopToast(this, "网络连接失败，请稍后再试试。");
                    return;
                }
                if (roleInfo.pklz.PID == 1) {
                    Utils.startActivity(this, SuperShortActivity.class);
                } else {
                    String url = "https://web.example/portal/Activity/Nugget/CjddActivity?CType=1&type=18&uid=" + userName;
                    openWebPage("超级短打", url);
                }
                break;
            case R.id.ll_iv_0chaogu:
                // A static page that needs no login or user id.
                String url = "https://web.example/0fengxian/lfxcgf.html";
                openWebPage("零风险炒股法", url);
                break;
            case R.id.ll_iv_3guan:
                Intent intent = new Intent(this, TeachItemActivity.class);
                intent.putExtra("index", 3);
                startActivity(intent);
                break;
            case R.id.ll_iv_xlzf:
                if (!isLoggedIn) {
                    Utils.showLoginSnackBar(this);
                    return;
                }
                // Index 2 checks xlsx. When it is held, TeachItemActivity opens with index 4.
                openCourseByIndex(2, "寻龙战法");
                break;
            case R.id.ll_iv_lzzf:
                if (!isLoggedIn) {
                    Utils.showLoginSnackBar(this);
                    return;
                }
                // Index 3 checks pklz. When it is held, TeachItemActivity opens with index 5.
                openCourseByIndex(3, "猎庄战法");
                break;
            case R.id.ll_iv_fxstock:
                if (!isLoggedIn) {
                    Utils.showLoginSnackBar(this);
                    return;
                }
                // Index 1 checks zgfxg, and the same permission sets this row's icon in
                // applyAuthInfo.
                openCourseByIndex(1, "智多赢");
                break;
        }
    }
}
