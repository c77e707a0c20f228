/*
 * Shows a shop screen in one of two modes chosen by the "where" extra: 0 lists what the user
 * already holds, and 1 is the mall listing what can be bought. On create and on each swipe refresh
 * it sends three Volley requests, all keyed by the stored user name: one for the user's
 * authorization records and two for product lists. Each response is parsed with Gson into a list,
 * shows or hides its section, and builds or updates a RecyclerView adapter. It then posts message
 * 2 to the handler, which stops the spinner and recomputes the empty view. Taps on rows open web
 * pages or native screens, chosen from the parsed records.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvCoreMineAdapter;
import com.altetro.wealth.adapter.RvCoreSpAdapter;
import com.altetro.wealth.bean.CjddShopBean;
import com.altetro.wealth.bean.CoreSpInfo;
import com.altetro.wealth.bean.LiveSilkInfo;
import com.altetro.wealth.bean.UserAllRoleInfo;
import com.altetro.wealth.bean.VipPersonInfo;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DashlineItemDivider;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AccessShopActivity extends AppCompatActivity {
    @BindView(R.id.iv_shop_left)
    ImageView ivShopLeft;
    @BindView(R.id.iv_shop_more)
    ImageView ivShopMore;
    @BindView(R.id.srl_as)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_shop_title)
    TextView tvShopTitle;
    @BindView(R.id.tv_shop_look)
    TextView tvShopLook;
    @BindView(R.id.ll_shop_shop)
    RelativeLayout llShopShop;
    @BindView(R.id.ll_shop_empty)
    LinearLayout llShopEmpty;
    @BindView(R.id.ll_shop_sp)
    LinearLayout llShopSp;
    @BindView(R.id.tv_shop_sp)
    TextView tvShopSp;
    @BindView(R.id.rv_shop_sp)
    RecyclerView rvShopSp;
    @BindView(R.id.ll_shop_lab1)
    LinearLayout llLab1;
    @BindView(R.id.rv_shop_lab1)
    RecyclerView rvLab1;
    @BindView(R.id.tv_shop_lab1)
    TextView tvLab1;
    @BindView(R.id.ll_shop_lab2)
    LinearLayout llLab2;
    @BindView(R.id.rv_shop_lab2)
    RecyclerView rvLab2;
    @BindView(R.id.tv_shop_lab2)
    TextView tvLab2;
    @BindView(R.id.ll_shop_lab3)
    LinearLayout llLab3;
    @BindView(R.id.rv_shop_lab3)
    RecyclerView rvLab3;
    @BindView(R.id.tv_shop_lab3)
    TextView tvLab3;
    @BindView(R.id.ll_shop_lab4)
    LinearLayout llLab4;
    @BindView(R.id.rv_shop_lab4)
    RecyclerView rvLab4;
    @BindView(R.id.tv_shop_lab4)
    TextView tvLab4;
    @BindView(R.id.ll_shop_other)
    LinearLayout llShopOther;
    @BindView(R.id.ll_other_pay)
    LinearLayout llOtherPay;

    /**
     * Mode read from the "where" intent extra, defaulting to 0. It selects the titles, the PurID
     * sent in list URLs, which authorization records become rows, and the layout shown when every
     * section is empty.
     */
    private int where;
    private ShopHandler shopHandler;
    private String userName;
    /**
     * Loaded from SharedPreferences through SPUtil in initViews; in mall mode they filter which
     * VIP circles are listed.
     */
    private int userType, userRole;
    /**
     * Guards the other-pay row against repeat taps. It is cleared when a request is sent and set
     * back in both the success and error callbacks, so this button has at most one such request
     * pending.
     */
    private boolean otherPayClickable = true;

    /**
     * Rows of the service section. addSpItem appends to it, and it is cleared only on refresh.
     * SpItemClickListener reads it by adapter position, so it must match what spAdapter shows.
     */
    private List<CoreSpInfo> spList = new ArrayList<>();
    /**
     * Each parsed response replaces these lists wholesale. The click listener indexes them with
     * adapter positions, so each must stay the list last given to its adapter.
     */
    private List<CjddShopBean.Data> lab1List = new ArrayList<>();
    private List<CjddShopBean.Data> lab2List = new ArrayList<>();
    private List<VipPersonInfo.Data> lab3List = new ArrayList<>();
    private List<LiveSilkInfo.Data> lab4List = new ArrayList<>();

    /**
     * Set by showSpList from the authorization response; MineItemClickListener reads its pklz
     * record for taps in section 0.
     */
    private UserAllRoleInfo roleInfo;

    private RvCoreSpAdapter spAdapter;
    private RvCoreMineAdapter lab1Adapter;
    private RvCoreMineAdapter lab2Adapter;
    private RvCoreMineAdapter lab3Adapter;
    private RvCoreMineAdapter lab4Adapter;

    /**
     * The first load passes isRefresh false. An adapter is built by the first response that fills
     * its section, and the refresh path reuses it once it exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_shop);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        // initViews must run before the requests because it loads userName and where, and every
        // request URL is built from them.
        initViews();

        // The three requests can finish in any order. Each error and each non-empty result posts
        // message 2, so the spinner stops at the first of those rather than after all three.
        requestAuthInfo(false);
        requestShopList(false, 1);
        requestShopList(false, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 31 is both the request code used when opening SilkBagDetailActivity and the expected
        // result code. On that pair only the purType 1 list is reloaded, as a refresh.
        if (requestCode == 31 && resultCode == 31) {
            requestShopList(true, 1);
        }
    }

    /**
     * Back finishes the screen. The more icon and the look link open a new instance of this
     * activity in mall mode (where = 1). The other-pay row starts a binding check only while no
     * earlier check is pending.
     */
    @OnClick({R.id.iv_shop_left, R.id.iv_shop_more, R.id.tv_shop_look, R.id.ll_other_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shop_left:
                finish();
                break;
            case R.id.iv_shop_more:
            case R.id.tv_shop_look:
                Intent intent = new Intent(AccessShopActivity.this, AccessShopActivity.class);
                intent.putExtra("where", 1);
                startActivity(intent);
                break;
            case R.id.ll_other_pay:
                if (otherPayClickable) {
                    otherPayClickable = false;
                    requestOtherPay();
                }
                break;

        }

    }

    /**
     * Reads the stored user identity, hooks up pull-to-refresh and shows the spinner at once so
     * the first load is visibly in progress. When where is 1 it then applies the mall-mode labels
     * and icon.
     */
    private void initViews() {
        shopHandler = new ShopHandler(this);

        userName = SPUtil.getString(this, "user_name");
        userType = SPUtil.getInt(this, "UserType");
        userRole = SPUtil.getInt(this, "user_role");

        srl.setColorSchemeResources(R.color.blue, R.color.green);
        srl.setOnRefreshListener(new RefreshListener());
        srl.setRefreshing(true);

        where = getIntent().getIntExtra("where", 0);
        if (where == 1) {
            ivShopMore.setVisibility(View.GONE);

            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_shop_sp_t);
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are first
            // set to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvShopSp.setCompoundDrawables(drawable, null, null, null);

            // The other-pay row is shown only in mall mode.
            llShopOther.setVisibility(View.VISIBLE);

            tvShopTitle.setText("特权商城");
            tvShopSp.setText("增值特权");
            tvLab1.setText("超级短打");
            tvLab2.setText("机构兵法");
            tvLab3.setText("投顾工作室");
            tvLab4.setText("VIP圈");
        } else {
            llShopOther.setVisibility(View.GONE);
        }

    }

    /**
     * Repeats the three start-up requests with isRefresh true. The response handlers then clear or
     * update existing lists and reuse an adapter where one exists.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            requestAuthInfo(true);
            requestShopList(true, 1);
            requestShopList(true, 2);
        }

    }

    /**
     * Asks the server for the user's binding status as a plain integer string and opens a page
     * chosen by that value. A positive value opens the questionnaire result, -1 the binding form
     * and -2 the questionnaire; any other value shows a customer-service toast. For example, a
     * body of "-2" leads to the QuestionNaireQuestion page with type=0 appended.
     */
    public void requestOtherPay() {
        String util = "https://portal.example/cctv/huodong/IsBindInfoForApp?uid=";
        String url = util + userName;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String url) {
                // Re-enabled first, so every path below, including the toast return, leaves the
                // button usable again.
                otherPayClickable = true;
                if (url != null) {
                    // The listener parameter reuses the name url: here it holds the response body,
                    // and below it is overwritten with the page address.
                    int ret = Integer.parseInt(url);
                    String utils;
                    if (ret > 0) {
                        utils = "https://portal.example/app/apppage/questionResult?uid=";
                        url = utils + userName + "&type=0";
                    } else if (ret == -1) {
                        utils = "https://portal.example/app/apppage/binduserinfo?uid=";
                        url = utils + userName + "&type=0";
                    } else if (ret == -2) {
                        utils = "https://portal.example/app/apppage/QuestionNaireQuestion?uid=";
                        url = utils + userName + "&type=0";
                    } else {
                        Utils.showTopToast(AccessShopActivity.this, "用户异常，请联系客服。");
                        return;
                    }

                    // openWebPage may show the phone-binding prompt instead of opening the page.
                    openWebPage("其他支付", url);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(AccessShopActivity.this, "网络异常，请稍后再试试。");
                otherPayClickable = true;

            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    /**
     * Fetches all authorization records for the user; passing a null body makes Volley send a GET.
     * The JSON object is turned back into a string so that Gson can map it onto UserAllRoleInfo.
     */
    private void requestAuthInfo(boolean isRefresh) {
        String utils = "https://portal.example/app/AppService/GetAllAuth?uid=";
        String url = utils + userName;
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                showSpList(response.toString(), isRefresh);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(AccessShopActivity.this, "网络连接失败，请稍后再试试。");
                // Errors still post message 2, so the spinner stops and the empty view is
                // recomputed from whatever sections are already visible.
                shopHandler.sendEmptyMessage(2);
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    /**
     * purType picks the endpoint: 0 the Cjdd list, 1 the JGBF list, 2 the CommCir list, and any
     * other value the Guide list. showShopList later uses the same value to pick the section to
     * fill. For example, where 1 with purType 2 requests GetCommCirPur with PurID=0.
     */
    private void requestShopList(boolean isRefresh, int purType) {
        String urlStr;
        // the mall page (where == 1) asks for PurID 0, the own list for PurID 1
        int ret = where == 0 ? 1 : 0;
        if (0 == purType) {
            urlStr = "https://mobile.example/cctv/AppMouldsInfo/GetCjddPur?UserID=" + userName + "&PurID=" + ret;
        } else if (1 == purType) {
            urlStr = "https://mobile.example/cctv/AppMouldsInfo/GetJGBFPur?UserID=" + userName + "&PurID=" + ret;
        } else if (2 == purType) {
            urlStr = "https://mobile.example/cctv/AppMouldsInfo/GetCommCirPur?UserID=" + userName + "&PurID=" + ret;
        } else {
            urlStr = "https://mobile.example/cctv/AppMouldsInfo/GetGuidePur?UserID=" + userName + "&PurID=" + ret;
        }
        Log.i("wzlog", "access shop : " + purType + ": " + urlStr);
        StringRequest request = new StringRequest(urlStr, new Response.Listener<String>() {
            @Override
            public void onResponse(String urlStr) {
                // This parameter shadows urlStr; it holds the response body, which is passed on
                // for parsing.
                showShopList(urlStr, isRefresh, purType);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(AccessShopActivity.this, "网络连接失败，请稍后再试试。");
                shopHandler.sendEmptyMessage(2);
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);

    }

    /**
     * Parses one list response into the section matching purType (0 lab1, 1 lab2, 2 lab3,
     * otherwise lab4), giving Gson that section's bean class. An empty list hides the section and
     * returns before message 2 is posted. Otherwise the section is shown; on first use its
     * RecyclerView gets a vertical layout and a dashed divider, and later responses go through
     * updateList.
     */
    private void showShopList(String data, boolean isRefresh, int purType) {
        Gson jp = new Gson();
        if (0 == purType) {
            lab1List = jp.fromJson(data, CjddShopBean.class).data;
            if (lab1List.size() <= 0) {
                llLab1.setVisibility(View.GONE);
                return;
            } else {
                llLab1.setVisibility(View.VISIBLE);
                if (!isRefresh) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    DashlineItemDivider divider = new DashlineItemDivider();
                    rvLab1.setLayoutManager(layoutManager);
                    rvLab1.addItemDecoration(divider);
                    rvLab1.setHasFixedSize(true);
                    rvLab1.setFocusable(false);
                    // The adapter constructor takes one list slot per section. Only this section's
                    // slot is filled and the others are null, while purType and where tell the
                    // adapter what to draw.
                    lab1Adapter = new RvCoreMineAdapter(AccessShopActivity.this, lab1List,
                            null, null, null, purType, where);
                    lab1Adapter.setOnItemClickListener(new MineItemClickListener());
                    rvLab1.setAdapter(lab1Adapter);
                    rvLab1.setNestedScrollingEnabled(false);
                } else {
                    lab1Adapter.updateList(lab1List,
                            null, null, null, purType, where);
                }
            }

        } else if (1 == purType) {
            lab2List = jp.fromJson(data, CjddShopBean.class).data;
            if (lab2List.size() <= 0) {
                llLab2.setVisibility(View.GONE);
                return;
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                DashlineItemDivider divider = new DashlineItemDivider();
                llLab2.setVisibility(View.VISIBLE);
                // On refresh the adapter is still built here if none exists yet. This covers a
                // section whose first load was empty and which later gets rows.
                if (!isRefresh || lab2Adapter == null) {
                    rvLab2.setLayoutManager(layoutManager);
                    rvLab2.addItemDecoration(divider);
                    rvLab2.setHasFixedSize(true);
                    rvLab2.setFocusable(false);
                    lab2Adapter = new RvCoreMineAdapter(AccessShopActivity.this, null,
                            lab2List, null, null, purType, where);
                    lab2Adapter.setOnItemClickListener(new MineItemClickListener());
                    rvLab2.setAdapter(lab2Adapter);
                    rvLab2.setNestedScrollingEnabled(false);
                } else {
                    lab2Adapter.updateList(null, lab2List, null, null, purType, where);
                }
            }

        } else if (2 == purType) {
            VipPersonInfo info = jp.fromJson(data, VipPersonInfo.class);
            List<VipPersonInfo.Data> tempList = new ArrayList<>();
            // In mall mode, for a userType below 2, only circles whose CommType text contains the
            // user's role number are kept. Matching is by substring: with role 3, a CommType of
            // "1,3" is kept and one of "2" is dropped.
            if (where == 1 && userType < 2) {
                for (int i = 0; i < info.data.size(); i++) {
                    String type = info.data.get(i).CommType;
                    if (!TextUtils.isEmpty(type) && type.contains(String.valueOf(userRole))) {
                        tempList.add(info.data.get(i));
                    }
                }
            } else {
                // Otherwise the parsed list is used as it is.
                tempList = info.data;
            }

            lab3List = tempList;

            if (lab3List.size() <= 0) {
                llLab3.setVisibility(View.GONE);
                return;
            } else {
                llLab3.setVisibility(View.VISIBLE);
                // As in the lab2 section, a refresh updates the adapter only if one exists;
                // otherwise the view is set up as on first load.
                if (isRefresh && lab3Adapter != null) {
                    lab3Adapter.updateList(null, null, lab3List, null, purType, where);
                } else {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    DashlineItemDivider divider = new DashlineItemDivider();
                    rvLab3.setLayoutManager(layoutManager);
                    rvLab3.addItemDecoration(divider);
                    rvLab3.setHasFixedSize(true);
                    rvLab3.setFocusable(false);
                    lab3Adapter = new RvCoreMineAdapter(AccessShopActivity.this, null,
                            null, lab3List, null, purType, where);
                    lab3Adapter.setOnItemClickListener(new MineItemClickListener());
                    rvLab3.setAdapter(lab3Adapter);
                    rvLab3.setNestedScrollingEnabled(false);
                }
            }
        } else {
            lab4List = jp.fromJson(data, LiveSilkInfo.class).data;
            if (lab4List.size() <= 0) {
                llLab4.setVisibility(View.GONE);
                return;
            } else {
                llLab4.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    lab4Adapter.updateList(null, null, null, lab4List, purType, where);
                } else {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    DashlineItemDivider divider = new DashlineItemDivider();
                    rvLab4.setLayoutManager(layoutManager);
                    rvLab4.addItemDecoration(divider);
                    rvLab4.setHasFixedSize(true);
                    rvLab4.setFocusable(false);
                    lab4Adapter = new RvCoreMineAdapter(AccessShopActivity.this, null,
                            null, null, lab4List, purType, where);
                    lab4Adapter.setOnItemClickListener(new MineItemClickListener());
                    rvLab4.setAdapter(lab4Adapter);
                    rvLab4.setNestedScrollingEnabled(false);
                }
            }
        }

        // Reached only after a non-empty section has been shown; the handler then stops the
        // spinner and recomputes the empty view.
        shopHandler.sendEmptyMessage(2);
    }

    /**
     * Handles taps in the four lab sections. The second argument picks the section (0 lab1, 1
     * lab2, 2 lab3, otherwise lab4) and shadows the activity's where field; position indexes that
     * section's list.
     */
    private class MineItemClickListener implements RvCoreMineAdapter.onItemClickListener {
        @Override
        public void onClick(int position, int where) {
            Intent intent;
            String util = "https://portal.example/Site/Activity/Nugget/CjddActivity?CType=1&type=18&uid=";

            // Section 0 ignores the position. A user whose pklz PID is 1 goes straight to
            // SuperShortActivity; anyone else gets the Cjdd activity page with their user id
            // appended.
            if (where == 0) {
                if (roleInfo.pklz.PID == 1) {
                    Utils.startActivity(AccessShopActivity.this, SuperShortActivity.class);
                    return;
                }
                String url = util + userName;
                intent = new Intent(AccessShopActivity.this, WebViewActivity.class);
                intent.putExtra("path", url);
                intent.putExtra("title", "超级短打");
            } else if (where == 1) {
                CjddShopBean.Data item = lab2List.get(position);
                // The user id is added as the query string of the row's NoPurURL.
                String url = item.NoPurURL + "?UserID=" + userName;
                intent = new Intent(AccessShopActivity.this, WebViewActivity.class);
                intent.putExtra("path", url);
                intent.putExtra("title", "机构兵法");
            } else if (where == 2) {
                VipPersonInfo.Data item = lab3List.get(position);
                // An IsMain value of 1 opens the circle itself. Otherwise, a row with PurID and
                // WingPurID both 0 opens the intro page if IsSale is non-zero, or shows the common
                // dialog toast if not. Any other row opens the circle.
                if (item.IsMain == 1) {
                    intent = new Intent(AccessShopActivity.this, VipNearCircleActivity.class);
                    intent.putExtra("info", item);
                } else {
                    if (item.PurID == 0 && item.WingPurID == 0) {
                        if (item.IsSale == 0) {
                            Utils.showSimpleToast(AccessShopActivity.this, R.layout.dialog_common);
                            return;
                        }
                        intent = new Intent(AccessShopActivity.this, VipNearIntroActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("info", item);
                        intent.putExtras(b);
                    } else {
                        intent = new Intent(AccessShopActivity.this, VipNearCircleActivity.class);
                        intent.putExtra("info", item);
                    }
                }
            } else {
                LiveSilkInfo.Data item = lab4List.get(position);
                // The user's own guide, or one whose PurID is not "0", opens the guide web page.
                // An item with PurID "0" that is on sale opens SilkBagDetailActivity for result
                // 31, which onActivityResult answers with a refresh. One not on sale shows the
                // common dialog toast. These fields are strings and are compared with equals.
                if (userName.equals(item.UserID)) {
                    intent = new Intent(AccessShopActivity.this, WebViewActivity.class);
                    intent.putExtra("path", "https://mobile.example/cctv/CommDotCircle/SKilBagApp_info?" +
                            "UserID=" + userName + "&GuideID=" + item.GuideID);
                    intent.putExtra("title", "锦囊");
                } else {
                    if (item.PurID.equals("0")) {
                        if (item.IsSale.equals("0")) {
                            Utils.showSimpleToast(AccessShopActivity.this, R.layout.dialog_common);
                            return;
                        } else {
                            intent = new Intent(AccessShopActivity.this, SilkBagDetailActivity.class);
                            intent.putExtra("data", item);
                            startActivityForResult(intent, 31);
                            return;
                        }
                    } else {
                        intent = new Intent(AccessShopActivity.this, WebViewActivity.class);
                        intent.putExtra("path", "https://mobile.example/cctv/CommDotCircle/SKilBagApp_info?" +
                                "UserID=" + userName + "&GuideID=" + item.GuideID);
                        intent.putExtra("title", "锦囊");
                    }
                }
            }

            // Only branches that set intent reach this line; every other path has already
            // returned.
            startActivity(intent);
        }
    }

    /**
     * Handles taps in the service section, choosing the action by the row's Name. For most
     * services, Pid 0 opens an order web page, and a non-zero Pid opens the matching native screen
     * with a fixed tab index and returns. 极智选股 and Z点操盘 open a web page in both cases, and 智汇研报
     * always opens ZhResearchActivity.
     */
    private class SpItemClickListener implements RvCoreSpAdapter.onItemClickListener {
        @Override
        public void onClick(int position, int operation) {

            CoreSpInfo info = spList.get(position);
            String url;
            String title = "";
            Intent intent;
            if (info.Name.equals("盘口猎庄")) {
                if (info.Pid == 0) {
                    url = "https://mobile.example/cctv/PurViewOrder/JustHunting?UserID=";
                } else {
                    intent = new Intent();
                    intent.setClass(AccessShopActivity.this, TeachItemActivity.class);
                    intent.putExtra("index", 5);
                    startActivity(intent);
                    return;
                }
                title = "盘口猎庄";

            } else if (info.Name.equals("智多赢")) {
                if (info.Pid != 0) {
                    intent = new Intent(AccessShopActivity.this, WayItemActivity.class);
                    intent.putExtra("fmIndex", 6);
                    startActivity(intent);
                    return;
                } else {
                    url = "https://mobile.example/cctv/PurViewOrder/TrustStock?UserID=";
                }
                title = "智多赢";

            } else if (info.Name.equals("司马擒龙")) {
                if (info.Pid != 0) {
                    intent = new Intent();
                    intent.setClass(AccessShopActivity.this, TeachItemActivity.class);
                    intent.putExtra("index", 4);
                    startActivity(intent);
                    return;
                } else {
                    url = "https://mobile.example/cctv/PurViewOrder/ThreeLines?UserID=";
                }
                title = "司马擒龙";

            } else if (info.Name.equals("智股之王")) {
                if (info.Pid != 0) {
                    intent = new Intent(AccessShopActivity.this, WayZhuangItemActivity.class);
                    intent.putExtra("fmIndex", 3);
                    startActivity(intent);
                    return;
                } else {
                    url = "https://mobile.example/cctv/PurViewOrder/StockKing?UserID=";
                }
                title = "智股之王";

            } else if (info.Name.equals("极智选股")) {
                if (info.Pid == 0) {
                    url = "https://portal.example/app/apppage/jzxg?uid=";
                } else {
                    url = "https://portal.example/app/PurPage/jzxg_m?uid=";
                }
                title = "极智选股";

            } else if (info.Name.equals("游资动态")) {
                if (info.Pid != 0) {
                    intent = new Intent();
                    intent.setClass(AccessShopActivity.this, WayItemActivity.class);
                    intent.putExtra("fmIndex", 1);
                    startActivity(intent);
                    return;
                } else {
                    url = "https://mobile.example/cctv/PurViewOrder/FlowMoney?UserID=";
                }
                title = "游资动态";

            } else if (info.Name.equals("Z点操盘")) {
                if (info.Pid == 0) {
                    url = "https://portal.example/app/apppage/toZdcpyy?uid=";
                } else {
                    url = "https://portal.example/app/purpage/zdcp_m?uid=";
                }
                title = "Z点操盘";

            } else if (info.Name.equals("智汇研报")) {
                Utils.startActivity(AccessShopActivity.this, ZhResearchActivity.class);
                return;
            } else
                return;

            // Every URL chosen above ends in an empty uid or UserID parameter, so the user name is
            // appended last. The title set in the branch becomes the page title.
            url += userName;
            openWebPage(title, url);
        }
    }

    /**
     * Builds one service row from an authorization record. At the call sites, price and util come
     * from Pay_NewNum and unitTime.
     */
    private void addSpItem(String title, String dead, String time, int pid, String price, String util) {

        CoreSpInfo info = new CoreSpInfo();
        info.DeadLine = dead;
        info.RegTime = time;
        info.Name = title;
        info.Pid = pid;
        info.price = price;
        info.util = util;

        spList.add(info);
    }

    /**
     * Maps the authorization response onto service rows. In mall mode a record counts when its PID
     * is 0 and its IsView is 1; in own mode it counts when its PID is non-zero. The section is
     * shown if any record counts, and one row is appended per counting record, in a fixed order
     * that differs between the modes. The parsed result is also kept in roleInfo for later taps.
     */
    private void showSpList(String data, boolean isRefresh) {

        Gson jp = new Gson();
        roleInfo = jp.fromJson(data, UserAllRoleInfo.class);

        UserAllRoleInfo.Pklz pklz = roleInfo.pklz;
        UserAllRoleInfo.Xlsx xlsx = roleInfo.xlsx;
        UserAllRoleInfo.Zgfxg zgfxg = roleInfo.zgfxg;

        UserAllRoleInfo.Zgzw dzsz = roleInfo.zgzw;
        UserAllRoleInfo.Jzxg jzxg = roleInfo.jzxg;
        UserAllRoleInfo.YZJK yzjk = roleInfo.yzjk;
        UserAllRoleInfo.YZDT yzdt = roleInfo.yzdt;
        UserAllRoleInfo.ZHYB zhyb = roleInfo.zhyb;

        // On refresh the rows are cleared first; the first load appends to the empty initial list.
        if (isRefresh) {
            spList.clear();
        }

        // Example: in mall mode, a pklz record with PID 0 and IsView 1 makes the section visible
        // even if every other record has PID 1.
        if (where == 1) {
            if ((pklz.PID == 0 && pklz.IsView == 1) ||
                    (xlsx.PID == 0 && xlsx.IsView == 1) ||
                    (zgfxg.PID == 0 && zgfxg.IsView == 1) ||
                    (dzsz.PID == 0 && dzsz.IsView == 1) ||
                    (jzxg.PID == 0 && jzxg.IsView == 1) ||
                    (yzdt.PID == 0 && yzdt.IsView == 1) ||
                    (zhyb.PID == 0 && zhyb.IsView == 1) ) {
                llShopSp.setVisibility(View.VISIBLE);
            } else {
                llShopSp.setVisibility(View.GONE);
            }
        } else {
            // In own mode IsView is not checked; any non-zero PID shows the section.
            if (pklz.PID != 0 || xlsx.PID != 0 || zgfxg.PID != 0 ||
                    dzsz.PID != 0 || jzxg.PID != 0 || yzdt.PID != 0 ||
                    zhyb.PID != 0) {
                llShopSp.setVisibility(View.VISIBLE);
            } else {
                llShopSp.setVisibility(View.GONE);
            }
        }

        if (where == 1) {
            if (pklz.PID == 0 && pklz.IsView == 1) {
                addSpItem("盘口猎庄", pklz.DeadLine, pklz.RegTime, pklz.PID, pklz.Pay_NewNum, pklz.unitTime);
            }
            if (zgfxg.PID == 0 && zgfxg.IsView == 1) {
                addSpItem("智多赢", zgfxg.DeadLine, zgfxg.RegTime, zgfxg.PID, zgfxg.Pay_NewNum, zgfxg.unitTime);
            }
            if (yzdt.PID == 0 && yzdt.IsView == 1) {
                addSpItem("游资动态", yzdt.DeadLine, yzdt.RegTime, yzdt.PID, yzdt.Pay_NewNum, yzdt.unitTime);
            }
            if (xlsx.PID == 0 && xlsx.IsView == 1) {
                addSpItem("司马擒龙", xlsx.DeadLine, xlsx.RegTime, xlsx.PID, xlsx.Pay_NewNum, xlsx.unitTime);
            }
            if (dzsz.PID == 0 && dzsz.IsView == 1) {
                addSpItem("智股之王", dzsz.DeadLine, dzsz.RegTime, dzsz.PID, dzsz.Pay_NewNum, dzsz.unitTime);
            }
            if (jzxg.PID == 0 && jzxg.IsView == 1) {
                addSpItem("极智选股", jzxg.DeadLine, jzxg.RegTime, jzxg.PID, jzxg.Pay_NewNum, jzxg.unitTime);
            }
            if (zhyb.PID == 0 && zhyb.IsView == 1) {
                addSpItem("智汇研报", zhyb.DeadLine, zhyb.RegTime, zhyb.PID, zhyb.Pay_NewNum, zhyb.unitTime);
            }

        } else {
            if (zgfxg.PID != 0) {
                addSpItem("智多赢", zgfxg.DeadLine, zgfxg.RegTime, zgfxg.PID, zgfxg.Pay_NewNum, zgfxg.unitTime);
            }
            if (yzdt.PID != 0) {
                addSpItem("游资动态", yzdt.DeadLine, yzdt.RegTime, yzdt.PID, yzdt.Pay_NewNum, yzdt.unitTime);
            }
            if (pklz.PID != 0) {
                addSpItem("盘口猎庄", pklz.DeadLine, pklz.RegTime, pklz.PID, pklz.Pay_NewNum, pklz.unitTime);
            }
            if (xlsx.PID != 0) {
                addSpItem("司马擒龙", xlsx.DeadLine, xlsx.RegTime, xlsx.PID, xlsx.Pay_NewNum, xlsx.unitTime);
            }
            if (dzsz.PID != 0) {
                addSpItem("智股之王", dzsz.DeadLine, dzsz.RegTime, dzsz.PID, dzsz.Pay_NewNum, dzsz.unitTime);
            }
            if (jzxg.PID != 0) {
                addSpItem("极智选股", jzxg.DeadLine, jzxg.RegTime, jzxg.PID, jzxg.Pay_NewNum, jzxg.unitTime);
            }
            if (zhyb.PID != 0) {
                addSpItem("智汇研报", zhyb.DeadLine, zhyb.RegTime, zhyb.PID, zhyb.Pay_NewNum, zhyb.unitTime);
            }
        }


        // The adapter is reused on refresh once it exists; otherwise the list gets a new adapter
        // with the same RecyclerView setup as the lab sections.
        if (isRefresh && spAdapter != null) {
            spAdapter.updateList(spList, where);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            DashlineItemDivider divider = new DashlineItemDivider();
            rvShopSp.setLayoutManager(layoutManager);
            rvShopSp.addItemDecoration(divider);
            rvShopSp.setHasFixedSize(true);
            rvShopSp.setFocusable(false);
            spAdapter = new RvCoreSpAdapter(AccessShopActivity.this, spList, where);
            spAdapter.setOnItemClickListener(new SpItemClickListener());
            rvShopSp.setAdapter(spAdapter);
            rvShopSp.setNestedScrollingEnabled(false);
        }

        shopHandler.sendEmptyMessage(2);

    }

    /**
     * Opens a web page only when the stored "user_have_phone" flag is true (it defaults to false).
     * Otherwise the phone-binding snackbar is shown instead.
     */
    private void openWebPage(String title, String url) {
        if (!SPUtil.getBoolean(this, "user_have_phone", false)) {
            Utils.showBindPhoneSnackBar(this);
        } else {
            Intent intent = new Intent(AccessShopActivity.this, WebViewActivity.class);
            intent.putExtra("path", url);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    /**
     * Runs after each message 2. When all five sections are GONE, mall mode hides the refresh
     * container and shows llShopShop, while own mode keeps the container and shows the empty hint.
     * When any section is visible, the content is shown and the empty hint is hidden. A section
     * keeps its layout visibility until a response sets it.
     */
    private void updateEmptyView() {
        if (llShopSp.getVisibility() == View.GONE &&
                llLab3.getVisibility() == View.GONE &&
                llLab4.getVisibility() == View.GONE &&
                llLab2.getVisibility() == View.GONE &&
                llLab1.getVisibility() == View.GONE) {
            if (where == 1) {
                srl.setVisibility(View.GONE);
                llShopEmpty.setVisibility(View.GONE);
                llShopShop.setVisibility(View.VISIBLE);
                return;
            } else {
                srl.setVisibility(View.VISIBLE);
                llShopEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            srl.setVisibility(View.VISIBLE);
            llShopEmpty.setVisibility(View.GONE);
        }
        // Reached in every case except the empty mall case, which has already returned after
        // showing llShopShop.
        llShopShop.setVisibility(View.GONE);
    }

    /**
     * A static nested class, so the handler holds no implicit reference to the outer activity. It
     * is created on the main thread in initViews, so its messages are handled there.
     */
    private static class ShopHandler extends Handler {
        private WeakReference<AccessShopActivity> activityRef;
        private AccessShopActivity activity;

        public ShopHandler(AccessShopActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        // message 2: a request finished, stop refreshing and update the empty view
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (null == activity) {
                return;
            }

            // Only message 2 is acted on; other codes are ignored.
            if (msg.what == 2 && activity.srl != null) {
                activity.srl.setRefreshing(false);
                activity.updateEmptyView();
            }

        }
    }
}
