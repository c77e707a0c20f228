/*
 * A stock detail screen that takes a name, a code and a user id from the launching Intent and
 * fills a price header from a quote service that it polls. onCreate binds the views, then shows or
 * hides optional panels by the code's two-character suffix and leading digits, builds the quote
 * request body once, and puts the first fragment of each of five tab groups in place. While the
 * screen is started, a Handler re-runs getdatas every TIME milliseconds; the first reply closes
 * the loading dialog that onStart adds. The watchlist label is read from the server once and
 * toggled through toAddOrDeleteChoose. Tab clicks go through onClick to five replace methods, each
 * of which keeps its own current-index field.
 */
package com.zenviria.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenviria.R;
import com.zenviria.adapter.AnalyseListAdapter;
import com.zenviria.fragment.BqFragment;
import com.zenviria.fragment.CwFragment;
import com.zenviria.fragment.DyFragment;
import com.zenviria.fragment.FsFragment;
import com.zenviria.fragment.GdFragment;
import com.zenviria.fragment.GgFragment;
import com.zenviria.fragment.HdyFragment;
import com.zenviria.fragment.JkFragment;
import com.zenviria.fragment.LzLdFragment;
import com.zenviria.fragment.MxFragment;
import com.zenviria.fragment.PkFragment;
import com.zenviria.fragment.RkFragment;
import com.zenviria.fragment.WrFragment;
import com.zenviria.fragment.WudangFragment;
import com.zenviria.fragment.XwFragment;
import com.zenviria.fragment.XwfmFragment;
import com.zenviria.fragment.XwggFragment;
import com.zenviria.net.Analyse;
import com.zenviria.net.Hqgp;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.HqUtils;
import com.zenviria.utils.ListViewForScrollView;
import com.zenviria.view.HqLoadingDialogFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情详情页面
 */
public class HqxqActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Tab colours apply in pairs: the selected tab gets the press text and background colours, and
     * every other tab gets the normal pair.
     */
    private int tabTvPressColor = 0xFFFEFEFE;   //点击文字颜色
    private int tabTvNormalColor = 0xFF2B2B2B;  //正常文字颜色
    /**
     * This starting value is only a fallback, because initView replaces it from a colour resource
     * before any tab is highlighted.
     */
    private int tabBgPressColor = 0xFFFCA000;   //点击背景颜色
    private int tabBgNormalColor = 0x00000000;  //正常背景颜色
    /**
     * Across the screen, red marks a value whose formatted text does not start with "-", and green
     * marks one that does.
     */
    private int redColor = 0xFFF34E42;   //红色
    private int greenColor = 0xFF0B982C; //绿色

    /**
     * Every quote reply replaces this list, whether it came from getdatas or from pkGetdates, so
     * it always holds whichever reply arrived last.
     */
    public ArrayList<Hqgp> ary = new ArrayList<>(); //原数据
    /**
     * Each refresh that carries an analyse list replaces this with the list from the first quote
     * entry and builds a new adapter around it.
     */
    public ArrayList<Analyse> analyList = new ArrayList<>(); //解析列表
    public String gpmc; //股票名称
    /**
     * onCreate overwrites this with the "code" extra, which can be null. initView expects at least
     * six characters followed by a two-character suffix. For example, "399001.sz" gives jqdm
     * "399001" and suffix "sz".
     */
    public String gpdm = ""; //股票代码
    public String userId; //用户ID

    /**
     * TIME is the polling delay in milliseconds. Each CurIndex field starts at 0, which matches
     * the fragment that initFragment adds first and the tab that initView highlights in each
     * group.
     */
    private int TIME = 5000, fenshiCurIndex, lingzhangCurIndex, wudangCurIndex, xinwenCurIndex,jiankuangCurIndex;
    /**
     * sjPoJsonStr is built once in initHDate and reused by every poll. pkPoJsonStr is rebuilt each
     * time the dialog opens. jqdm holds the first six characters of gpdm.
     */
    String sjPoJsonStr,pkPoJsonStr,pzxPojsonStr,zxPojosnStr,jqdm = "";
    /**
     * Both getdatas and pkGetdates post to this endpoint and differ only in the JSON body they
     * send.
     */
    String url = "http://quote-api.example/API/Stock";
    String pzxUrl = "http://quote-api.example/API/SelfStock";
    String zxUrl = "http://quote-api.example/API/SelfStockOp";
    private AnalyseListAdapter analyAdapter;

    /**
     * A position in each of these lists is the same index that onClick passes to that group's
     * replace method. Only position 0 is added in initFragment; the others are added the first
     * time they are selected.
     */
    private List<Fragment> klFmList; //分时,k线
    private List<Fragment> lzFmList; //龙虎榜,北向资金
    private List<Fragment> wdFmList; //委托,明细,盘口,筹码分布
    private List<Fragment> xwFmList; //公告,新闻,个股资料,主力分析,大盘诊断,活动室
    private List<Fragment> jkFmList; //简况,财务,股东

    /**
     * This is only created at the end of initHDate. onStart, onStop, onDestroy and the back button
     * all use it, so initHDate has to run in onCreate before any of them.
     */
    private Handler handler;

    ImageView im_cjpk;
    private TextView tv_choose_state;
    TextView tx_zk;
    FrameLayout la_zk;
    LinearLayout layout_lzld,layout_jcg,layout_xwgg,layout_wmp;
    ListViewForScrollView analyse_list;
    //分时k线
    private TextView text_fs, text_rk, text_wr;
    //龙虎榜北向资金
    private TextView text_lz, text_ld;
    //委单明细盘口筹码
    private TextView text_wd, text_mx, text_pk, text_bq;
    //公告新闻研报大盘活动室
    private TextView text_gg, text_xw, text_xwgg, text_xwfm, text_dy, text_hdy;
    //企业简况财务股东
    private TextView text_jk, text_cw, text_gd;

    TextView tx_gpmc, tx_gpdm, tx_zs, tx_zgj, tx_zdj, tx_cjl, tx_cje, tx_zf, tx_jk;
    TextView tx_xj, tx_zd;
    LinearLayout lay_zdf;
    ImageView im_hgu, im_rong, im_tong;

    /**
     * These ids are kept as fields so that onClick can compare them in an if/else chain.
     */
    private final int id_back = R.id.bt_xq_back;
    private final int id_choose = R.id.tv_choose_state;
    private final int id_cjpk=R.id.im_cjpk;
    private final int id_zk = R.id.tx_zk;
    private final int id_fs = R.id.text_fs;
    private final int id_rk = R.id.text_rk;
    private final int id_wr = R.id.text_wr;
    private final int id_lz = R.id.text_lz;
    private final int id_ld = R.id.text_ld;
    private final int id_wd = R.id.text_wd;
    private final int id_mx = R.id.text_mx;
    private final int id_pk = R.id.text_pk;
    private final int id_bq = R.id.text_bq;
    private final int id_xw = R.id.text_xw;
    private final int id_gg = R.id.text_gg;
    private final int id_xwgg = R.id.text_xwgg;
    private final int id_xwfm = R.id.text_xwfm;
    private final int id_dy = R.id.text_dy;
    private final int id_hdy = R.id.text_hdy;
    private final int id_jk = R.id.text_jk;
    private final int id_cw = R.id.text_cw;
    private final int id_gd = R.id.text_gd;

    /**
     * This is true from onCreate until onDestroy. getdatas checks it so that a reply arriving
     * after the screen is destroyed is dropped before it touches any views.
     */
    private boolean isViewCreate = false;

    /**
     * Each run starts one fetch and then schedules itself again after TIME. The reschedule sits
     * inside the try, so if getdatas throws, polling stops until the next onStart posts the
     * runnable again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                getdatas();
                handler.postDelayed(this, TIME);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The order matters here. The extras must be read before initView displays and parses them,
     * and initHDate must create the handler before onStart posts to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hqxq);
        HqUtils.setStatusBarColor(this);

        isViewCreate = true;

        Intent intent = getIntent();
        gpmc = intent.getStringExtra("name");
        gpdm = intent.getStringExtra("code");
        userId = intent.getStringExtra("userId");
        initView();
        initHDate();
        initFragment();
        getChooseState();
    }

    /**
     * Clearing the flag makes any request still in flight ignore its reply, and removing every
     * callback stops the polling loop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isViewCreate = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * post runs the first fetch right away instead of waiting TIME. The loading fragment is added
     * under the tag "hq_loading", which is the tag getdatas uses to find and dismiss it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        handler.post(runnable);
        FragmentTransaction loading = getSupportFragmentManager().beginTransaction();
        loading.add(new HqLoadingDialogFragment(), "hq_loading");
        loading.commit();
    }

    /**
     * Polling stops while the screen is not visible, and onStart starts it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Binds every view and listener, decides which optional panels are visible for this code, and
     * highlights the first tab of each group.
     */
    private void initView() {
        tabBgPressColor = ContextCompat.getColor(HqxqActivity.this, R.color.bg_hq_top_bar);
        tx_gpmc = findViewById(R.id.tx_xq_gpmc);
        tx_gpdm = findViewById(R.id.tx_xq_gpdm);
        tx_gpmc.setText(gpmc);
        tx_gpdm.setText(gpdm);
        ((ImageView)findViewById(R.id.bt_xq_back)).setOnClickListener(this);
        tv_choose_state = findViewById(R.id.tv_choose_state);
        tv_choose_state.setOnClickListener(this);
        im_rong = findViewById(R.id.im_rong);
        im_tong = findViewById(R.id.im_tong);
        im_hgu = findViewById(R.id.im_hgu);
        // The three badges start hidden, and each getdatas reply shows or hides them from its
        // events flags.
        im_rong.setVisibility(View.GONE);
        im_tong.setVisibility(View.GONE);
        im_hgu.setVisibility(View.GONE);

        im_cjpk=findViewById(R.id.im_cjpk);
        im_cjpk.setVisibility(View.GONE);
        im_cjpk.setOnClickListener(this);

        tx_xj = findViewById(R.id.tx_xj);
        tx_zd = findViewById(R.id.tx_zd);
        tx_zf = findViewById(R.id.tx_zf);
        tx_jk = findViewById(R.id.tx_jk);
        tx_zs = findViewById(R.id.tx_zs);
        tx_zgj = findViewById(R.id.tx_zgj);
        tx_zdj = findViewById(R.id.tx_zdj);
        tx_cjl = findViewById(R.id.tx_cjl);
        tx_cje = findViewById(R.id.tx_cje);
        lay_zdf = findViewById(R.id.lay_zdf);
        la_zk = findViewById(R.id.la_zk);
        // la_zk starts out visible. The market branches below, or a reply with no analyse list,
        // may hide it later.
        la_zk.setVisibility(View.VISIBLE);
        tx_zk = findViewById(R.id.tx_zk);
        tx_zk.setOnClickListener(this);
        analyse_list = findViewById(R.id.analyse_list);
        layout_lzld=findViewById(R.id.layout_lzld);
        layout_jcg=findViewById(R.id.layout_jcg);
        layout_xwgg=findViewById(R.id.layout_xwgg);
        layout_wmp=findViewById(R.id.layout_wmp);

        // substring throws if gpdm is null or shorter than six characters. The catch then leaves
        // every panel in the state set above. For example, "399001.sz" yields jqdm "399001" and
        // jys "sz".
        try {
            String jys="";
            jqdm = gpdm.substring(0, 6);//股票代码前六位
            jys = gpdm.substring(gpdm.length() - 2, gpdm.length());//市场后缀
            // For "sh" codes the first digit picks the layout. A leading 5 hides every optional
            // panel, including la_zk and the dialog button.
            if ("sh".equals(jys)){
                String gpdms=jqdm;
                if(Integer.parseInt(gpdms.substring(0,1))==5){
                    layout_lzld.setVisibility(View.GONE);
                    layout_jcg.setVisibility(View.GONE);
                    layout_xwgg.setVisibility(View.GONE);
                    layout_wmp.setVisibility(View.GONE);
                    la_zk.setVisibility(View.GONE);
                    im_cjpk.setVisibility(View.GONE);
                }else if(Integer.parseInt(gpdms.substring(0,1))==0&&Integer.parseInt(gpdms.substring(0,1))<3000) {
                    layout_lzld.setVisibility(View.VISIBLE);
                    layout_jcg.setVisibility(View.GONE);
                    layout_xwgg.setVisibility(View.GONE);
                    layout_wmp.setVisibility(View.GONE);
                    la_zk.setVisibility(View.GONE);
                    im_cjpk.setVisibility(View.GONE);
                }else{
                    layout_lzld.setVisibility(View.GONE);
                    layout_wmp.setVisibility(View.GONE);
                    layout_jcg.setVisibility(View.VISIBLE);
                    layout_xwgg.setVisibility(View.VISIBLE);
                    im_cjpk.setVisibility(View.VISIBLE);
                }
            }else if("sz".equals(jys)){
                // For "sz" codes the first two digits decide the layout. A "39" prefix, as in
                // 399001, gets the same layout with only layout_lzld shown.
                String codePrefix = jqdm.substring(0,2);
                if("39".equals(codePrefix)){
                    layout_lzld.setVisibility(View.VISIBLE);
                    layout_jcg.setVisibility(View.GONE);
                    layout_xwgg.setVisibility(View.GONE);
                    layout_wmp.setVisibility(View.GONE);
                    la_zk.setVisibility(View.GONE);
                    im_cjpk.setVisibility(View.GONE);
                }else{
                    layout_lzld.setVisibility(View.GONE);
                    layout_wmp.setVisibility(View.GONE);
                    layout_jcg.setVisibility(View.VISIBLE);
                    layout_xwgg.setVisibility(View.VISIBLE);
                    im_cjpk.setVisibility(View.VISIBLE);
                }
            }else if("hk".equals(jys)){
                layout_lzld.setVisibility(View.VISIBLE);
                layout_jcg.setVisibility(View.GONE);
                layout_xwgg.setVisibility(View.GONE);
                layout_wmp.setVisibility(View.GONE);
                la_zk.setVisibility(View.GONE);
                im_cjpk.setVisibility(View.GONE);
            }else{
                layout_lzld.setVisibility(View.GONE);
                layout_jcg.setVisibility(View.VISIBLE);
                layout_xwgg.setVisibility(View.VISIBLE);
                layout_wmp.setVisibility(View.GONE);
                im_cjpk.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // In each group the first tab is highlighted here, so that the CurIndex value of 0 and the
        // tab colours agree before any click.
        text_fs = findViewById(R.id.text_fs);
        text_rk = findViewById(R.id.text_rk);
        text_wr = findViewById(R.id.text_wr);
        text_fs.setOnClickListener(this);
        text_rk.setOnClickListener(this);
        text_wr.setOnClickListener(this);
        text_fs.setTextColor(tabTvPressColor);
        text_fs.setBackgroundColor(tabBgPressColor);
        text_lz = findViewById(R.id.text_lz);
        text_ld = findViewById(R.id.text_ld);
        text_lz.setOnClickListener(this);
        text_ld.setOnClickListener(this);
        text_lz.setTextColor(tabTvPressColor);
        text_lz.setBackgroundColor(tabBgPressColor);
        text_wd = findViewById(R.id.text_wd);
        text_mx = findViewById(R.id.text_mx);
        text_pk = findViewById(R.id.text_pk);
        text_bq = findViewById(R.id.text_bq);
        text_wd.setOnClickListener(this);
        text_mx.setOnClickListener(this);
        text_pk.setOnClickListener(this);
        text_bq.setOnClickListener(this);
        text_wd.setTextColor(tabTvPressColor);
        text_wd.setBackgroundColor(tabBgPressColor);
        text_gg = findViewById(R.id.text_gg);
        text_xw = findViewById(R.id.text_xw);
        text_xwgg = findViewById(R.id.text_xwgg);
        text_xwfm = findViewById(R.id.text_xwfm);
        text_dy = findViewById(R.id.text_dy);
        text_hdy = findViewById(R.id.text_hdy);
        text_xw.setOnClickListener(this);
        text_gg.setOnClickListener(this);
        text_xwgg.setOnClickListener(this);
        text_xwfm.setOnClickListener(this);
        text_dy.setOnClickListener(this);
        text_hdy.setOnClickListener(this);
        text_gg.setTextColor(tabTvPressColor);
        text_gg.setBackgroundColor(tabBgPressColor);
        text_jk = findViewById(R.id.text_jk);
        text_cw = findViewById(R.id.text_cw);
        text_gd = findViewById(R.id.text_gd);
        text_jk.setOnClickListener(this);
        text_cw.setOnClickListener(this);
        text_gd.setOnClickListener(this);

        text_jk.setTextColor(tabTvPressColor);
        text_jk.setBackgroundColor(tabBgPressColor);
    }

    /**
     * Builds the body {"symbol":[...],"field":[...]} that every poll sends, then creates the
     * handler that the polling loop uses.
     */
    private void initHDate() {
        try {
            //1.0参数symbol
            JSONArray symbol = new JSONArray();
            String eGpDm = gpdm;
            // For these two codes the array gets two entries: the code itself first, then a second
            // code added by the put after this block. For example, "399001.sz" becomes
            // ["399001.sz","399106.sz"]. getdatas reads vol and amount from the second entry for
            // exactly these two codes. Any other code gives a single-entry array.
            if (eGpDm.equals("399001.sz")) {
                symbol.put(eGpDm);
                eGpDm = "399106.sz";
            } else if (eGpDm.equals("399006.sz")) {
                symbol.put(eGpDm);
                eGpDm = "399102.sz";
            }
            symbol.put(eGpDm);
            //2.0参数field
            JSONArray field = new JSONArray();
            field.put("decimal");
            field.put("symbol");
            field.put("name");
            field.put("price");
            field.put("open");
            field.put("high");
            field.put("low");
            field.put("yclose");
            field.put("vol");
            field.put("amount");
            field.put("risefall");
            field.put("increase");
            field.put("analyse");
            field.put("exchangerate");
            field.put("events");
            //3.0symbol+field
            JSONObject obj = new JSONObject();
            obj.put("symbol", symbol);
            obj.put("field", field);
            sjPoJsonStr = obj.toString();
            handler = new Handler();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //查询是否自选
    private void getChooseState() {
        // Sends a GET with the encoded user id and code. A reply of "1" marks the label selected
        // and shows "-自选". Any other non-null reply shows "+自选". A null reply leaves the label as
        // it was.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Because encodeParam goes through String.valueOf, a null userId is sent as the
                // text "null" and is not left out.
                String url = "https://member-api.example/app/Stock/ExistsOplStk?UserID=" + encodeParam(userId) + "&StockCode=" + encodeParam(gpdm);
                return ConnectServer.requestByGet(url);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                if (result.equals("1")) {
                    tv_choose_state.setSelected(true);
                    tv_choose_state.setText("-自选");
                } else {
                    tv_choose_state.setSelected(false);
                    tv_choose_state.setText("+自选");
                }
            }
        }.execute();
    }

    /**
     * Each call starts one background POST with the shared request body, and onPostExecute applies
     * the reply on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private void getdatas() {
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return ConnectServer.PostJson(url, sjPoJsonStr);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (!isViewCreate) return;
                // The loading dialog is dismissed when the first reply arrives, even if that reply
                // is null or cannot be parsed. dismissAllowingStateLoss is used because an
                // in-flight reply can land after the activity state has been saved.
                HqLoadingDialogFragment loading = (HqLoadingDialogFragment) getSupportFragmentManager().findFragmentByTag("hq_loading");
                if (loading != null) {
                    loading.dismissAllowingStateLoss();
                }
                if (s == null) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    JSONObject root = new JSONObject(s);
                    // optString returns "" when "stock" is missing. Gson turns that into a null
                    // list, and the ary.get(0) below then throws into the inner catch, so the
                    // views keep their earlier values.
                    String originalHQ = root.optString("stock"); //股票行情
                    ary = gson.fromJson(originalHQ, new TypeToken<ArrayList<Hqgp>>() {
                    }.getType());
                    try {
                        // Only the first entry fills the header. The inner catch means a failure
                        // at any step leaves all later views unchanged for this refresh.
                        Hqgp sql = ary.get(0);
                        // Each raw price field is passed, together with the entry's decimal count,
                        // through HqUtils.decimal before it is displayed.
                        long mmdecimal = sql.getDecimal();
                        String decimal = "" + mmdecimal;
                        String increase = sql.getIncrease() + "";
                        increase = HqUtils.decimal(increase, decimal) + "";
                        String risefall = sql.getRisefall() + "";
                        risefall = HqUtils.decimal(risefall, decimal) + "";
                        String yclose = sql.getYclose() + "";
                        yclose = HqUtils.decimal(yclose, decimal) + "";
                        String open = sql.getOpen() + "";
                        open = HqUtils.decimal(open, decimal) + "";
                        String high = sql.getHigh() + "";
                        high = HqUtils.decimal(high, decimal) + "";
                        String low = sql.getLow() + "";
                        low = HqUtils.decimal(low, decimal) + "";
                        String price = sql.getPrice() + "";
                        price = HqUtils.decimal(price, decimal) + "";
                        String goodname = sql.getName() + "";
                        tx_xj.setText(price);
                        tx_zs.setText(yclose + "");
                        tx_jk.setText(open + "");
                        tx_zgj.setText(high + "");
                        tx_zdj.setText(low + "");
                        tx_gpmc.setText(goodname + "");

                        // Volume is divided by 100 before formatting and is shown with the 手
                        // suffix. Amount is passed through unchanged.
                        String vol = sql.getVol() / 100 + "";
                        String amount = sql.getAmount() + "";
                        // For the two codes that get a paired request, vol and amount come from
                        // the second entry. If the reply has only one entry, get(1) throws and the
                        // badges, the change block and the analyse list are all skipped for this
                        // refresh.
                        if (gpdm.equals("399001.sz") || gpdm.equals("399006.sz")) {
                            Hqgp sql1 = ary.get(1);
                            vol = sql1.getVol() / 100 + "";
                            amount = sql1.getAmount() + "";
                        }

                        tx_cjl.setText(HqUtils.DealAmount(Double.valueOf(vol), false) + "手");
                        tx_cje.setText(HqUtils.DealAmount(Double.valueOf(amount), false) + "");

                        //融资融券
                        try {
                            String is_rzrq = sql.getEvents().getMargin() + "";
                            if ("1".equals(is_rzrq)) {
                                im_rong.setVisibility(View.VISIBLE);
                            } else {
                                im_rong.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        //沪港通
                        try {
                            String is_shse_ggt = sql.getEvents().getShhk() + "";
                            if ("1".equals(is_shse_ggt)) {
                                im_tong.setVisibility(View.VISIBLE);
                            } else {
                                im_tong.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        //港股通
                        try {
                            String is_szse_ggt = sql.getEvents().getHk() + "";
                            if ("1".equals(is_szse_ggt)) {
                                im_hgu.setVisibility(View.VISIBLE);
                            } else {
                                im_hgu.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        //差值比例范围块
                        try {
                            String zf = increase.substring(0, 1);
                            if ("-".equals(zf)) {
                                tx_zd.setText(risefall);
                                tx_zf.setText(increase + "%");
                                tx_xj.setTextColor(greenColor);
                                lay_zdf.setBackgroundColor(greenColor);
                            } else {
                                tx_zd.setText("+" + risefall);
                                tx_zf.setText("+" + increase + "%");
                                tx_xj.setTextColor(redColor);
                                lay_zdf.setBackgroundColor(redColor);
                            }
                        } catch (Exception rl) {
                            rl.printStackTrace();
                        }
                        // A non-null analyse list replaces the adapter on every refresh. A null
                        // list hides la_zk, and nothing in this class makes it visible again.
                        try {
                            if (ary.get(0).getAnalyse() != null) {
                                analyList = sql.getAnalyse();
                                analyAdapter = new AnalyseListAdapter(HqxqActivity.this, analyList);
                                analyse_list.setAdapter(analyAdapter);
                            } else {
                                la_zk.setVisibility(View.GONE);
                            }
                        } catch (Exception ae) {
                            ae.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    //超级盘口弹窗
    private void showChaojipankouDialog() {
        View view = View.inflate(HqxqActivity.this, R.layout.dialog_cjpk, null);
        TextView cjpk_x, zs, jk, zg,
                 zd, xj, zdf, cjl, cje, wb,
                 wc, zf, hsl, ltsz,tzsz, syl, sjl;
        cjpk_x = view.findViewById(R.id.cjpk_x);
        zs = view.findViewById(R.id.zs);
        jk = view.findViewById(R.id.jk);
        zg = view.findViewById(R.id.zg);
        zd = view.findViewById(R.id.zd);
        xj = view.findViewById(R.id.xj);
        zdf = view.findViewById(R.id.zdf);
        cjl = view.findViewById(R.id.cjl);
        cje = view.findViewById(R.id.cje);
        wb = view.findViewById(R.id.wb);
        wc = view.findViewById(R.id.wc);
        zf = view.findViewById(R.id.zf);
        hsl = view.findViewById(R.id.hsl);
        ltsz = view.findViewById(R.id.ltsz);
        tzsz = view.findViewById(R.id.tzsz);
        syl = view.findViewById(R.id.syl);
        sjl = view.findViewById(R.id.sjl);
        try {
            //1.0参数symbol
            JSONArray symbol = new JSONArray();
            // Only gpdm is sent here and no second code is added, so for the two paired codes the
            // volume and amount come from the code itself.
            symbol.put(gpdm+"");
            //2.0参数field
            JSONArray field = new JSONArray();
            field.put("decimal");
            field.put("symbol");
            field.put("name");
            field.put("price");
            field.put("open");
            field.put("high");
            field.put("low");
            field.put("yclose");
            field.put("vol");
            field.put("amount");
            field.put("risefall");
            field.put("increase");
            field.put("bookrate");
            field.put("bookdiffer");
            field.put("marketvalue");
            field.put("flowmarketvalue");
            field.put("exchangerate");
            field.put("pe");
            field.put("pb");
            field.put("amplitude");
            //3.0symbol+field
            JSONObject obj = new JSONObject();
            obj.put("symbol", symbol);
            obj.put("field", field);
            pkPoJsonStr = obj+"";
            pkGetdates(zs, jk, zg, zd, xj, zdf, cjl, cje, wb, wc,
                        zf, hsl, ltsz,tzsz, syl, sjl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The content view is set on the window after show(), and it replaces the dialog's default
        // content with the inflated layout.
        AlertDialog bd = new AlertDialog.Builder(HqxqActivity.this).create();
        bd.show();
        bd.getWindow().setContentView(view);
        bd.setCanceledOnTouchOutside(true);
        cjpk_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.dismiss();
            }
        });
    }
    /**
     * Posts pkPoJsonStr to the shared endpoint and writes the first entry's fields into the dialog
     * views passed in. It also overwrites ary.
     */
    @SuppressLint("StaticFieldLeak")
    private void pkGetdates(TextView zs, TextView jk, TextView zg, TextView zd,
                            TextView xj, TextView zdf, TextView cjl, TextView cje,
                            TextView wb, TextView wc, TextView zf, TextView hsl,
                            TextView ltsz, TextView tzsz, TextView syl, TextView sjl) {
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return ConnectServer.PostJson(url, pkPoJsonStr);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s == null) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    JSONObject root = new JSONObject(s);
                    String originalHQ = root.optString("stock"); //股票行情
                    ary = gson.fromJson(originalHQ, new TypeToken<ArrayList<Hqgp>>() {
                    }.getType());
                    try {
                        Hqgp sql = ary.get(0);
                        long mmdecimal = sql.getDecimal();
                        String decimal = "" + mmdecimal;
                        String yclose = sql.getYclose() + "";
                        yclose = HqUtils.decimal(yclose, decimal) + "";
                        String open = sql.getOpen() + "";
                        open = HqUtils.decimal(open, decimal) + "";
                        String high = sql.getHigh() + "";
                        high = HqUtils.decimal(high, decimal) + "";
                        String low = sql.getLow() + "";
                        low = HqUtils.decimal(low, decimal) + "";
                        String price = sql.getPrice() + "";
                        price = HqUtils.decimal(price, decimal) + "";

                        String vol = sql.getVol()/100 + "";
                        String amount = sql.getAmount() + "";
                        String bookrate = sql.getBookrate() + "";
                        bookrate = HqUtils.decimal(bookrate, decimal) + "";
                        // bookdiffer is shown without HqUtils.decimal scaling, while bookrate and
                        // the other values are scaled.
                        String bookdiffer = sql.getBookdiffer()+"";
                        String ampiitude = sql.getAmplitude() + "";
                        ampiitude = HqUtils.decimal(ampiitude, decimal) + "";

                        String flowmarketvalue = sql.getFlowmarketvalue()+"";
                        flowmarketvalue = HqUtils.decimal(flowmarketvalue,decimal) + "";
                        String marketvalue=sql.getMarketvalue()+"";
                        marketvalue = HqUtils.decimal(marketvalue,decimal) + "";
                        String pe=sql.getPe()+"";
                        pe=HqUtils.decimal(pe,decimal) + "";
                        String pb=sql.getPb()+"";
                        pb=HqUtils.decimal(pb,decimal) + "";

                        String risefall = sql.getRisefall() + "";
                        risefall = HqUtils.decimal(risefall, decimal) + "";

                        zs.setText(yclose);
                        jk.setText(open);
                        zg.setText(high);
                        zd.setText(low);
                        xj.setText(price);
                        cjl.setText(HqUtils.DealAmount(Double.valueOf(vol),false)+"手");
                        cje.setText(HqUtils.DealAmount(Double.valueOf(amount),false));
                        zf.setText(ampiitude+"%");
                        // The turnover figure uses the raw amount and the raw flowmarketvalue:
                        // amount / flowmarketvalue * 100, formatted through HqUtils.decimal with
                        // "2". For example, 5,000,000 / 1,000,000,000 * 100 = 0.5. If either value
                        // is zero or negative, the text is "0.00%", which also avoids dividing by
                        // zero.
                        long amountValue = sql.getAmount();
                        double flowmarketvalue1 = sql.getFlowmarketvalue();
                        if(flowmarketvalue1>0&&amountValue>0){
                            String hslV=HqUtils.decimal(String.valueOf(amountValue/flowmarketvalue1*100),"2");
                            hsl.setText(hslV+"%");
                        }else{
                            hsl.setText("0.00%");
                        }
                        ltsz.setText(HqUtils.DealAmount(Double.valueOf(flowmarketvalue),false));
                        tzsz.setText(HqUtils.DealAmount(Double.valueOf(marketvalue),false));
                        syl.setText(pe+"");
                        sjl.setText(pb+"");
                        //进开盘
                        try {
                            String zf = open.substring(0, 1);
                            if ("-".equals(zf)) {
                                jk.setTextColor(greenColor);
                            } else {
                                jk.setTextColor(redColor);
                            }
                        } catch (Exception rl) {
                            rl.printStackTrace();
                        }
                        try {
                            String zf = price.substring(0, 1);
                            if ("-".equals(zf)) {
                                xj.setTextColor(greenColor);
                            } else {
                                xj.setTextColor(redColor);
                            }
                        } catch (Exception rl) {
                            rl.printStackTrace();
                        }
                        //涨跌
                        try {
                            String wb_condition = risefall.substring(0, 1);
                            if ("-".equals(wb_condition)) {
                                zdf.setTextColor(greenColor);
                                zdf.setText(""+risefall);
                            } else {
                                zdf.setTextColor(redColor);
                                zdf.setText("+"+risefall);
                            }
                        } catch (Exception rl) {
                            rl.printStackTrace();
                        }
                        //委差
                        try {
                            // bookdiffer follows the same sign rule, but it works on the unscaled
                            // value.
                            String wd = String.valueOf(bookdiffer);
                            String wc_condition = wd.substring(0, 1);
                            if ("-".equals(wc_condition)) {
                                wc.setTextColor(greenColor);
                                wc.setText(""+bookdiffer);
                            } else {
                                wc.setTextColor(redColor);
                                wc.setText("+"+bookdiffer);
                            }
                        } catch (Exception rl) {
                            rl.printStackTrace();
                        }

                        //委比
                        try {
                            String wb_condition = bookrate.substring(0, 1);
                            if ("-".equals(wb_condition)) {
                                wb.setTextColor(greenColor);
                                wb.setText(bookrate+"%");
                            } else {
                                wb.setTextColor(redColor);
                                wb.setText("+"+bookrate+"%");
                            }
                        } catch (Exception rl) {
                            rl.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }
    /**
     * 自选处理
     *
     * @param type 0:加自选，1：删除自选
     */
    private void toAddOrDeleteChoose(final int type) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String url;
                if (type == 0) {
                    url = "https://member-api.example/app/Stock/AddOptionalStock?UserID=" + encodeParam(userId) + "&StockCode=" + encodeParam(gpdm) + "&StockName=" + encodeParam(gpmc);
                } else {
                    url = "https://member-api.example/app/Stock/DeleteOptStk?UserID=" + encodeParam(userId) + "&StockCode=" + encodeParam(gpdm);
                }
                return ConnectServer.requestByGet(url);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                String info = "";
                if (result.equals("1")) {
                    if (type == 0) {
                        tv_choose_state.setSelected(true);
                        tv_choose_state.setText("-自选");
                        info = "添加成功！";
                    } else {
                        tv_choose_state.setSelected(false);
                        tv_choose_state.setText("+自选");
                        info = "删除成功！";
                    }
                } else {
                    info = "网络异常";
                }
                Toast.makeText(HqxqActivity.this, info, Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    /**
     * URL-encodes the value as UTF-8. A null value becomes the text "null". The catch, which
     * returns the text unencoded, is there only because the API declares the checked exception.
     */
    private static String encodeParam(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    //初始化fragment
    private void initFragment() {
        //移除恢复的旧fragment
        FragmentTransaction restoredTransaction = getSupportFragmentManager().beginTransaction();
        // Only fragments whose container id is one of the five tab containers are removed.
        // Fragments with other ids, such as the loading dialog, are kept.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            int containerId = restored.getId();
            if (containerId == R.id.zs_fragment || containerId == R.id.lzld_fragment || containerId == R.id.wd_fragment
                    || containerId == R.id.xw_fragment || containerId == R.id.jk_fragment) {
                restoredTransaction.remove(restored);
            }
        }
        restoredTransaction.commit();

        //分时,k线
        klFmList = new ArrayList<>();
        klFmList.add(new FsFragment());
        klFmList.add(new RkFragment());
        klFmList.add(new WrFragment());

        // Each group commits its first fragment in its own transaction. The other fragments in the
        // group are added lazily by the matching replace method.
        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
        transaction1.add(R.id.zs_fragment, klFmList.get(0));
        transaction1.commit();

        //龙虎榜,北向资金
        lzFmList = new ArrayList<>();
        lzFmList.add(LzLdFragment.newInstance(0));
        lzFmList.add(LzLdFragment.newInstance(1));

        FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
        transaction2.add(R.id.lzld_fragment, lzFmList.get(0));
        transaction2.commit();

        //委托,明细,盘口,筹码分布
        wdFmList = new ArrayList<>();
        wdFmList.add(new WudangFragment());
        wdFmList.add(new MxFragment());
        wdFmList.add(new PkFragment());
        wdFmList.add(new BqFragment());

        FragmentTransaction transaction3 = getSupportFragmentManager().beginTransaction();
        transaction3.add(R.id.wd_fragment, wdFmList.get(0));
        transaction3.commit();

        //公告,新闻,个股资料,主力分析,大盘诊断,活动室
        xwFmList = new ArrayList<>();
        xwFmList.add(new GgFragment());
        xwFmList.add(new XwFragment());
        xwFmList.add(new XwggFragment());
        xwFmList.add(new XwfmFragment());
        xwFmList.add(new DyFragment());
        xwFmList.add(new HdyFragment());

        FragmentTransaction transaction4 = getSupportFragmentManager().beginTransaction();
        transaction4.add(R.id.xw_fragment, xwFmList.get(0));
        transaction4.commit();

        //简况,财务,股东
        jkFmList = new ArrayList<>(3);
        jkFmList.add(new JkFragment());
        jkFmList.add(new CwFragment());
        jkFmList.add(new GdFragment());

        FragmentTransaction transaction5 = getSupportFragmentManager().beginTransaction();
        transaction5.add(R.id.jk_fragment, jkFmList.get(0));
        transaction5.commit();
    }

    //分时k线切换
    private void klReplace(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment targetFm = klFmList.get(index);
        if (!targetFm.isAdded()) {
            transaction.add(R.id.zs_fragment, targetFm);
        }
        // The hide must use the index from before this switch, so the index field is only updated
        // at the very end.
        transaction.hide(klFmList.get(fenshiCurIndex));
        transaction.show(targetFm);
        transaction.commit();

        switch (fenshiCurIndex) {
            case 0:
                text_fs.setTextColor(tabTvNormalColor);
                text_fs.setBackgroundColor(tabBgNormalColor);
                break;
            case 1:
                text_rk.setTextColor(tabTvNormalColor);
                text_rk.setBackgroundColor(tabBgNormalColor);
                break;
            case 2:
                text_wr.setTextColor(tabTvNormalColor);
                text_wr.setBackgroundColor(tabBgNormalColor);
                break;
        }
        switch (index) {
            case 0:
                text_fs.setTextColor(tabTvPressColor);
                text_fs.setBackgroundColor(tabBgPressColor);
                break;
            case 1:
                text_rk.setTextColor(tabTvPressColor);
                text_rk.setBackgroundColor(tabBgPressColor);
                break;
            case 2:
                text_wr.setTextColor(tabTvPressColor);
                text_wr.setBackgroundColor(tabBgPressColor);
                break;
        }
        fenshiCurIndex = index;
    }

    //龙虎榜北向资金切换
    private void lzldReplace(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment targetFm = lzFmList.get(index);
        if (!targetFm.isAdded()) {
            transaction.add(R.id.lzld_fragment, targetFm);
        }
        transaction.hide(lzFmList.get(lingzhangCurIndex));
        transaction.show(targetFm);
        transaction.commit();

        switch (lingzhangCurIndex) {
            case 0:
                text_lz.setTextColor(tabTvNormalColor);
                text_lz.setBackgroundColor(tabBgNormalColor);
                break;
            case 1:
                text_ld.setTextColor(tabTvNormalColor);
                text_ld.setBackgroundColor(tabBgNormalColor);
                break;
        }
        switch (index) {
            case 0:
                text_lz.setTextColor(tabTvPressColor);
                text_lz.setBackgroundColor(tabBgPressColor);
                break;
            case 1:
                text_ld.setTextColor(tabTvPressColor);
                text_ld.setBackgroundColor(tabBgPressColor);
                break;
        }
        lingzhangCurIndex = index;
    }

    //委单 明细 盘口 筹码切换
    private void wdReplace(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment targetFm = wdFmList.get(index);
        if (!targetFm.isAdded()) {
            transaction.add(R.id.wd_fragment, targetFm);
        }
        transaction.hide(wdFmList.get(wudangCurIndex));
        transaction.show(targetFm);
        transaction.commit();

        switch (wudangCurIndex) {
            case 0:
                text_wd.setTextColor(tabTvNormalColor);
                text_wd.setBackgroundColor(tabBgNormalColor);
                break;
            case 1:
                text_mx.setTextColor(tabTvNormalColor);
                text_mx.setBackgroundColor(tabBgNormalColor);
                break;
            case 2:
                text_pk.setTextColor(tabTvNormalColor);
                text_pk.setBackgroundColor(tabBgNormalColor);
                break;
            case 3:
                text_bq.setTextColor(tabTvNormalColor);
                text_bq.setBackgroundColor(tabBgNormalColor);
                break;
        }
        switch (index) {
            case 0:
                text_wd.setTextColor(tabTvPressColor);
                text_wd.setBackgroundColor(tabBgPressColor);
                break;
            case 1:
                text_mx.setTextColor(tabTvPressColor);
                text_mx.setBackgroundColor(tabBgPressColor);
                break;
            case 2:
                text_pk.setTextColor(tabTvPressColor);
                text_pk.setBackgroundColor(tabBgPressColor);
                break;
            case 3:
                text_bq.setTextColor(tabTvPressColor);
                text_bq.setBackgroundColor(tabBgPressColor);
                break;
        }
        wudangCurIndex = index;
    }

    //新闻公告大盘活动室切换
    private void xwReplace(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment targetFm = xwFmList.get(index);
        if (!targetFm.isAdded()) {
            transaction.add(R.id.xw_fragment, targetFm);
        }
        transaction.hide(xwFmList.get(xinwenCurIndex));
        transaction.show(targetFm);
        transaction.commit();

        switch (xinwenCurIndex) {
            case 0:
                text_gg.setTextColor(tabTvNormalColor);
                text_gg.setBackgroundColor(tabBgNormalColor);
                break;
            case 1:
                text_xw.setTextColor(tabTvNormalColor);
                text_xw.setBackgroundColor(tabBgNormalColor);
                break;
            case 2:
                text_xwgg.setTextColor(tabTvNormalColor);
                text_xwgg.setBackgroundColor(tabBgNormalColor);
                break;
            case 3:
                text_xwfm.setTextColor(tabTvNormalColor);
                text_xwfm.setBackgroundColor(tabBgNormalColor);
                break;
            case 4:
                text_dy.setTextColor(tabTvNormalColor);
                text_dy.setBackgroundColor(tabBgNormalColor);
                break;
            case 5:
                text_hdy.setTextColor(tabTvNormalColor);
                text_hdy.setBackgroundColor(tabBgNormalColor);
                break;
        }
        switch (index) {
            case 0:
                text_gg.setTextColor(tabTvPressColor);
                text_gg.setBackgroundColor(tabBgPressColor);
                break;
            case 1:
                text_xw.setTextColor(tabTvPressColor);
                text_xw.setBackgroundColor(tabBgPressColor);
                break;
            case 2:
                text_xwgg.setTextColor(tabTvPressColor);
                text_xwgg.setBackgroundColor(tabBgPressColor);
                break;
            case 3:
                text_xwfm.setTextColor(tabTvPressColor);
                text_xwfm.setBackgroundColor(tabBgPressColor);
                break;
            case 4:
                text_dy.setTextColor(tabTvPressColor);
                text_dy.setBackgroundColor(tabBgPressColor);
                break;
            case 5:
                text_hdy.setTextColor(tabTvPressColor);
                text_hdy.setBackgroundColor(tabBgPressColor);
                break;
        }
        xinwenCurIndex = index;
    }

    //简况财务股东切换
    private void jkReplace(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment targetFm = jkFmList.get(index);
        if (!targetFm.isAdded()) {
            transaction.add(R.id.jk_fragment, targetFm);
        }
        transaction.hide(jkFmList.get(jiankuangCurIndex));
        transaction.show(targetFm);
        transaction.commit();

        switch (jiankuangCurIndex) {
            case 0:
                text_jk.setTextColor(tabTvNormalColor);
                text_jk.setBackgroundColor(tabBgNormalColor);
                break;
            case 1:
                text_cw.setTextColor(tabTvNormalColor);
                text_cw.setBackgroundColor(tabBgNormalColor);
                break;
            case 2:
                text_gd.setTextColor(tabTvNormalColor);
                text_gd.setBackgroundColor(tabBgNormalColor);
                break;
        }
        switch (index) {
            case 0:
                text_jk.setTextColor(tabTvPressColor);
                text_jk.setBackgroundColor(tabBgPressColor);
                break;
            case 1:
                text_cw.setTextColor(tabTvPressColor);
                text_cw.setBackgroundColor(tabBgPressColor);
                break;
            case 2:
                text_gd.setTextColor(tabTvPressColor);
                text_gd.setBackgroundColor(tabBgPressColor);
                break;
        }
        jiankuangCurIndex = index;
    }

    //处理界面按钮事件
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == id_back) {
            try {
                // Back removes the polling runnable before finishing. onStop and onDestroy also
                // clear the handler later.
                handler.removeCallbacks(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else if (viewId == id_choose) {
            // The watchlist can only be changed with a non-empty user id; otherwise a login toast
            // is shown.
            if (TextUtils.isEmpty(userId)) {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            } else {
                // The selected state reflects the last server reply. A selected label sends a
                // delete (1), and an unselected one sends an add (0).
                if (tv_choose_state.isSelected()) {
                    toAddOrDeleteChoose(1);
                } else {
                    toAddOrDeleteChoose(0);
                }
            }
        } else if(viewId==id_cjpk){
            showChaojipankouDialog();
        } else if (viewId == id_zk) {
            // The label text acts as the toggle state. "详情" expands la_zk to wrap its content and
            // switches the label to "收起". Any other text collapses it to 70 dp via HqUtils.dp2px.
            // Changing either string in the layout would break this toggle.
            String bt_zk = tx_zk.getText().toString().trim();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) la_zk.getLayoutParams();
            if (bt_zk.equals("详情")) {
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                tx_zk.setText("收起");
            } else {
                layoutParams.height = HqUtils.dp2px(70);
                tx_zk.setText("详情");
            }
            la_zk.setLayoutParams(layoutParams);
        } else if (viewId == id_fs) {
            klReplace(0);
        } else if (viewId == id_rk) {
            klReplace(1);
        } else if (viewId == id_wr) {
            klReplace(2);
        } else if (viewId == id_lz) {
            lzldReplace(0);
        } else if (viewId == id_ld) {
            lzldReplace(1);
        } else if (viewId == id_wd) {
            wdReplace(0);
        } else if (viewId == id_mx) {
            wdReplace(1);
        } else if (viewId == id_pk) {
            wdReplace(2);
        } else if (viewId == id_bq) {
            wdReplace(3);
        } else if (viewId == id_gg) {
            xwReplace(0);
        } else if (viewId == id_xw) {
            xwReplace(1);
        } else if (viewId == id_xwgg) {
            xwReplace(2);
        } else if (viewId == id_xwfm) {
            xwReplace(3);
        } else if (viewId == id_dy) {
            xwReplace(4);
        } else if (viewId == id_hdy) {
            xwReplace(5);
        } else if (viewId == id_jk) {
            jkReplace(0);
        } else if (viewId == id_cw) {
            jkReplace(1);
        } else if (viewId == id_gd) {
            jkReplace(2);
        }
    }
}
