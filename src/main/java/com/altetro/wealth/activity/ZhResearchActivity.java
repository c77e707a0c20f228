/*
 * Shows one research column's page: a header with name, icon and tags, a price bar, a horizontal
 * hot list and a paged vertical item list, all filled from Volley requests whose callbacks are
 * delivered on the main thread. onCreate binds views and then starts the top-info, auth and login
 * checks; the auth response picks the push bar or the buy bar and only then starts the hot and
 * item list loads, so haveAuth is set before the item adapter is built. Pull to refresh repeats
 * the top and auth loads with refresh true, so existing adapters are updated in place. The refresh
 * spinner and paging go through ActivityHandler messages 10 and 11. Item clicks are routed by
 * login state, haveAuth and the item's Tags to detail, payment, lock or share screens.
 */
package com.altetro.wealth.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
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
import com.jaeger.library.StatusBarUtil;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvResBuyAdapter;
import com.altetro.wealth.adapter.RvResHotAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.IdeaBuyBeen;
import com.altetro.wealth.bean.ResTopInfo;
import com.altetro.wealth.bean.TypeMInfo;
import com.altetro.wealth.bean.UserStateInfo;
import com.altetro.wealth.dialog.MoneyTypePopup;
import com.altetro.wealth.dialog.ShareDialogs;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.listener.IndexItemClickListener;
import com.altetro.wealth.listener.ItemClickCallback;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DividerCustom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhResearchActivity extends AppCompatActivity {
    @BindView(R.id.iv_res_back)
    ImageView ivResBack;
    @BindView(R.id.iv_res_share)
    ImageView ivResShare;
    @BindView(R.id.iv_res_push)
    ImageView ivResPush;
    @BindView(R.id.iv_res_dingyue)
    ImageView ivResDingyue;
    @BindView(R.id.tv_res_title)
    TextView tvResTitle;
    @BindView(R.id.srl_res)
    SwipeRefreshLayout srlRes;
    @BindView(R.id.scroll_res)
    NestedScrollView scrollRes;
    @BindView(R.id.iv_res_head)
    ImageView ivResHead;
    @BindView(R.id.tv_res_name)
    TextView tvResName;
    @BindView(R.id.tv_res_des)
    TextView tvResDes;
    @BindView(R.id.tv_res_state)
    TextView tvResState;
    @BindView(R.id.ll_res_zhen_one)
    LinearLayout llResZhenOne;
    @BindView(R.id.tv_res_zhenshu_one)
    TextView tvResZhenshuOne;
    @BindView(R.id.ll_res_zhen_two)
    LinearLayout llResZhenTwo;
    @BindView(R.id.tv_res_zhenshu_two)
    TextView tvResZhenshuTwo;
    @BindView(R.id.tv_res_zhenshu_three)
    TextView tvResZhenshuThree;
    @BindView(R.id.tv_res_zhenshu_four)
    TextView tvResZhenshuFour;
    @BindView(R.id.tv_res_introd)
    TextView tvResIntrod;
    @BindView(R.id.ll_res_buy)
    LinearLayout llResBuy;
    @BindView(R.id.tv_res_arrow)
    TextView tvResArrow;
    @BindView(R.id.ll_res_vis)
    LinearLayout llResVis;
    @BindView(R.id.tv_res_circle)
    TextView tvResCircle;
    @BindView(R.id.tv_res_count)
    TextView tvResCount;
    @BindView(R.id.tv_res_pinlv)
    TextView tvResPinlv;
    @BindView(R.id.rvhot)
    RecyclerView rvhot;
    @BindView(R.id.re_top_idea)
    LinearLayout reTopIdea;
    @BindView(R.id.ll_res_push)
    LinearLayout llResPush;
    @BindView(R.id.ll_res_money)
    LinearLayout llResMoney;
    @BindView(R.id.tv_res_money)
    TextView tvResMoney;
    @BindView(R.id.iv_res_arrow)
    ImageView ivResArrow;
    @BindView(R.id.tv_res_buy)
    TextView tvResBuy;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.ll_res_list)
    LinearLayout llResList;
    @BindView(R.id.tv_idea_empty)
    TextView tvIdeaEmpty;
    /**
     * Price packages from loadPrice. Index 0 is the default price shown in the bar, and goPay
     * returns early while the list is empty.
     */
    private List<TypeMInfo.Result> packages = new ArrayList<>();
    /**
     * Replaced by each parseHotList call; HotItemListener reads it by adapter position.
     */
    private List<IdeaBuyBeen.Data> hotItems = new ArrayList<>();
    /**
     * Replaced on each first-page parse; the item listeners read it by adapter position.
     */
    private List<IdeaBuyBeen.Data> buyItems = new ArrayList<>();
    private RvResHotAdapter hotAdapter;
    private RvResBuyAdapter buyAdapter;
    /**
     * Header height, measured once after the first layout pass; it stays 0 until then.
     */
    private int topHeight;
    /**
     * Next-page address taken from each item-list response; null or empty means there are no more
     * pages, which message 11 checks before paging.
     */
    private String nextPageUrl;
    private String userName;
    /**
     * Parsed from the auth response. A value above 0 shows the push bar, unlocks every item and is
     * passed to the item adapter.
     */
    private int haveAuth;
    /**
     * loggedIn is read once in initViews. loadingMore stops a second page request from starting
     * while one is in flight. noMoreData tells the adapter whether paging has ended.
     */
    private boolean loggedIn, noMoreData, loadingMore;
    private ActivityHandler handler;
    /**
     * Null until bindTopInfo runs, which is why the share click checks it first.
     */
    private ResTopInfo.Data topData;
    /**
     * Set by the package popup; goPay uses it only when called with a nonzero tag.
     */
    private int selectedPackIndex;
    private MoneyTypePopup packPopup;
    /**
     * Row opened with request code 33, so onActivityResult can refresh just that row.
     */
    private int clickedIndex;
    /**
     * Must run after ButterKnife.bind because it touches bound views. userName and loggedIn are
     * read from preferences here and nowhere else.
     */
    private void initViews() {
        handler=new ActivityHandler(ZhResearchActivity.this);
        userName = SPUtil.getString(ZhResearchActivity.this,"user_name");
        loggedIn = SPUtil.getBoolean(ZhResearchActivity.this,"user_logined",false);
        //设置刷新
        srlRes.setColorSchemeResources(R.color.blue,R.color.green);
        srlRes.setOnRefreshListener(new RefreshListener());
        // The spinner starts at once because onCreate starts the loads right after this; message
        // 10 stops it.
        srlRes.setRefreshing(true);
        //设置RV
        DividerCustom custom = new DividerCustom(ZhResearchActivity.this,RecyclerView.VERTICAL,10, R.color.white_dim);
        LinearLayoutManager manager = new LinearLayoutManager(ZhResearchActivity.this);
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(manager);
        rvView.addItemDecoration(custom);
        rvView.setFocusable(false);
        //获得标题头高度
        ViewTreeObserver observer = reTopIdea.getViewTreeObserver();
        // A view's measured height is 0 before layout, so the header height is read in the first
        // global layout callback. The listener then removes itself so the value is measured only
        // once.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                topHeight = reTopIdea.getMeasuredHeight();
                reTopIdea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        observer.addOnGlobalLayoutListener(layoutListener);
        //滚动监听
        scrollRes.setOnScrollChangeListener(new TitleScrollListener());
    }
    /**
     * 查看是否订阅
     */
    private void loadAuthState(final boolean refresh){
        // -9 is sent as the pid query value as is.
        String imeiStr = "-9";
        String url = "https://service.example/app/AppService/GetAuthCount?uid="+userName+"&pid="+imeiStr;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getString throws JSONException when a key is missing, and parseInt throws
                    // NumberFormatException on a non-numeric value. Both are caught, and nothing
                    // after the failing line runs, including the list loads below.
                    JSONObject json = new JSONObject(response.toString());
                    String count = json.getString("Count");
                    String auth = json.getString("IsHaveAuth");
                    haveAuth = Integer.parseInt(auth);
                    // Authorized users get the push bar and their push state is fetched. Everyone
                    // else gets the buy bar instead.
                    if (haveAuth>0){
                        ivResDingyue.setSelected(true);
                        llResPush.setVisibility(View.VISIBLE);
                        llResBuy.setVisibility(View.GONE);
                        loadPushState();
                    }else{
                        ivResDingyue.setSelected(false);
                        llResPush.setVisibility(View.GONE);
                        llResBuy.setVisibility(View.VISIBLE);
                    }
                    tvResCount.setText(count);
                    // The list loads start only here, after haveAuth is set, because the item
                    // adapter is built or updated with haveAuth. The refresh flag is passed
                    // through unchanged.
                    loadHotList(refresh);
                    loadIdeaList(refresh,false);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(ZhResearchActivity.this,"网络繁忙，请稍后再试试。");
                // On failure message 10 stops the spinner and neither list is loaded.
                handler.sendEmptyMessage(10);
            }
        });
        VolleyQueueHolder.getRequestQueue(ZhResearchActivity.this).add(jsonRequest);
    }
    /**
     * Called on create and on each refresh. Its error handler only logs, so the spinner is stopped
     * by the other loads.
     */
    private void loadTopInfo(){
        String url = "https://portal.example/cctv/CommDotCircle/GetTipDescList";
        Log.i("wzlog", "top url : " + url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                bindTopInfo(response);
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("wzlog", "top data : " + error);
            }
        });
        VolleyQueueHolder.getRequestQueue(ZhResearchActivity.this).add(stringRequest);
    }
    /**
     * Three paths. When refresh is set and an adapter exists, the list is replaced. When action is
     * set, a page is appended. Otherwise the adapter is built. A refresh that arrives before the
     * first build has finished has refresh true, action false and a null adapter, so it also takes
     * the build path.
     */
    private void parseIdeaBuy(String response, boolean refresh, boolean action) {
        IdeaBuyBeen info = new Gson().fromJson(response, IdeaBuyBeen.class);
        nextPageUrl = info.url;
        // A missing or empty url marks the end of paging. For example, a response with url "" sets
        // noMoreData true, and the adapter is told so on every path below.
        noMoreData = TextUtils.isEmpty(nextPageUrl);
        List<IdeaBuyBeen.Data> data = info.data;
        if (refresh && buyAdapter != null) {
            buyItems = info.data;
            if (buyItems.size()<1){
                rvView.setVisibility(View.GONE);
                tvIdeaEmpty.setVisibility(View.VISIBLE);
            }else{
                rvView.setVisibility(View.VISIBLE);
                tvIdeaEmpty.setVisibility(View.GONE);
            }
            rvView.removeAllViews();
            buyAdapter.isGetAllDataOver(noMoreData);
            // haveAuth is passed again so that rows reflect an auth state that changed since the
            // adapter was built.
            buyAdapter.updateList(buyItems,haveAuth);
        } else {
            if (action) {
                // Appending a page also ends the footer animation that loadIdeaList started.
                buyAdapter.isGetAllDataOver(noMoreData);
                buyAdapter.addFooterList(data);
                buyAdapter.stopFooterAnim();
            } else {
                buyItems = data;
                if (buyItems.size()<1){
                    rvView.setVisibility(View.GONE);
                    tvIdeaEmpty.setVisibility(View.VISIBLE);
                }else{
                    rvView.setVisibility(View.VISIBLE);
                    tvIdeaEmpty.setVisibility(View.GONE);
                }
                // This branch runs on the first load only, or on a refresh before one. It builds
                // the adapter and attaches its listeners. Each pass adds another item decoration
                // to rvView.
                DividerCustom custom = new DividerCustom(ZhResearchActivity.this,RecyclerView.VERTICAL,15, R.color.white_dim);
                rvView.addItemDecoration(custom);
                buyAdapter = new RvResBuyAdapter(ZhResearchActivity.this, buyItems,haveAuth);
                buyAdapter.isGetAllDataOver(noMoreData);
                buyAdapter.setOnRvItemAllListener(new IdeaActionListener());
                buyAdapter.setOnRvItemColListener(new IdeaColListener());
                buyAdapter.setOnRvJbListener(new IdeaJubaoListener());
                rvView.setNestedScrollingEnabled(false);
                rvView.setAdapter(buyAdapter);
            }
        }
        // Sent on all three paths, so any successful parse stops the refresh spinner.
        handler.sendEmptyMessage(10);
    }
    /**
     * hotItems is replaced before branching, so the click listener always reads the latest list.
     * An empty list hides the row in both branches.
     */
    private void parseHotList(String result,boolean refresh){
        IdeaBuyBeen info = new Gson().fromJson(result, IdeaBuyBeen.class);
        hotItems = info.data;
        int size = hotItems.size();
        if (refresh && hotAdapter != null){
            if (size > 0) {
                rvhot.setVisibility(View.VISIBLE);
            }else {
                rvhot.setVisibility(View.GONE);
            }
            rvView.removeAllViews();
            hotAdapter.updateList(hotItems);
        }else{
            if (size > 0) {
                rvhot.setVisibility(View.VISIBLE);
            }else {
                rvhot.setVisibility(View.GONE);
            }
            // First-time setup of the hot list: a horizontal layout manager, then an adapter whose
            // clicks go to HotItemListener.
            LinearLayoutManager manager = new LinearLayoutManager(ZhResearchActivity.this);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            rvhot.setLayoutManager(manager);
            rvhot.setHasFixedSize(true);
            rvhot.setFocusable(false);
            rvhot.setNestedScrollingEnabled(false);
            hotAdapter = new RvResHotAdapter(ZhResearchActivity.this, hotItems);
            hotAdapter.setOnRvItemClickListener(new HotItemListener());
            rvhot.setAdapter(hotAdapter);
        }
    }
    /**
     * Runs on each top-info response and rebinds every header field. The toolbar title gets its
     * text here but stays invisible until TitleScrollListener shows it.
     */
    private void bindTopInfo(String data){
        ResTopInfo info = new Gson().fromJson(data, ResTopInfo.class);
        topData = info.data;
        tvResTitle.setText(topData.TipName);
        tvResTitle.setVisibility(View.INVISIBLE);
        tvResName.setText(topData.TipName);
        tvResDes.setText(topData.Feature);
        tvResState.setText(topData.Contents);
        // 360 is passed to getPortraitOptions as given.
        DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
        ImageLoadCacheUtil.displayPicture(topData.Icon, ivResHead, options);
        if (!TextUtils.isEmpty(topData.Painter)) {
            llResZhenOne.setVisibility(View.VISIBLE);
            // Painter is split on commas. With "a,b,c" the length is 3, so the second row is shown
            // and fields one to three are filled. With "a,b" the length is 2, so the second row is
            // hidden and the whole string "a,b" goes in the first field. Entries past the fourth
            // are ignored.
            String[] split = topData.Painter.split(",");
            if (split.length > 2) {
                llResZhenTwo.setVisibility(View.VISIBLE);
                for (int i = 0; i < split.length; i++) {
                    if (i==0){
                        tvResZhenshuOne.setText(split[0]);
                    }else if (i==1){
                        tvResZhenshuTwo.setText(split[1]);
                    }else if (i==2){
                        tvResZhenshuThree.setText(split[2]);
                    }else if (i==3){
                        tvResZhenshuFour.setText(split[3]);
                    }
                }
            } else {
                llResZhenTwo.setVisibility(View.GONE);
                tvResZhenshuOne.setText(topData.Painter);
            }
        }
        // An empty field shows placeholder text instead of a blank.
        tvResIntrod.setText(TextUtils.isEmpty(topData.TipDesc)?"暂无":topData.TipDesc);
        tvResCircle.setText(TextUtils.isEmpty(topData.CapacityCircle)?"暂无":topData.CapacityCircle);
        tvResPinlv.setText(TextUtils.isEmpty(topData.UpdateFrequency)?"暂无":topData.UpdateFrequency);
        // IsSale 0 hides the price bar and greys the buy button without loading prices. Any other
        // value loads them, although goPay proceeds only when IsSale is exactly 1.
        if (topData.IsSale==0){
            llResMoney.setVisibility(View.GONE);
            tvResBuy.setText("已停售");
            tvResBuy.setBackgroundColor(Color.parseColor("#999999"));
        }else{
            tvResBuy.setText("立即购买");
            tvResBuy.setBackgroundColor(Color.parseColor("#f13232"));
            loadPrice();
        }
    }
    /**
     * The first package becomes the displayed price, for example Pay_NewNum 99 and Pc_unitTime
     * "month" show as ¥99/month. The selection popup is created only when at least one package
     * exists.
     */
    private void loadPrice(){
        String url = "https://service.example/cctv/huodong/GetPcPayList?Pay_Id=-9";
        Log.i("wzlog", "query price url: " + url);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                TypeMInfo info = new Gson().fromJson(response.toString(), TypeMInfo.class);
                packages = info.Result;
                if (packages.size() > 0) {
                    TypeMInfo.Result result = packages.get(0);
                    tvResMoney.setText("¥" + result.Pay_NewNum +"/"+result.Pc_unitTime);
                    packPopup = new MoneyTypePopup(ZhResearchActivity.this,packages);
                    packPopup.setSelectListener(new PackageSelectListener());
                } else {
                    tvResMoney.setText("暂不支持支付");
                    llResMoney.setClickable(false);
                    tvResBuy.setBackgroundColor(Color.parseColor("#999999"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("wzlog", "query price : " + error);
            }
        });
        VolleyQueueHolder.getRequestQueue(ZhResearchActivity.this).add(jsonRequest);
    }
    /**
     * Runs only for authorized users. A reply of "-1" marks push as on and also sends
     * setPushState(1). "0" marks it off. Any other reply marks it on. Errors are ignored.
     */
    private void loadPushState(){
        String url = "https://portal.example/cctv/CommDotCircle/GetHotTipSendVal?userid="+userName;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("-1")){
                    ivResPush.setSelected(true);
                    setPushState(1);
                }else if (response.equals("0")){
                    ivResPush.setSelected(false);
                }else{
                    ivResPush.setSelected(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleyQueueHolder.getRequestQueue(ZhResearchActivity.this).add(request);
    }
    /**
     * 支付处理
     */
    private void goPay(int tag){
        if (packages.size() <=0){
            return;
        }
        if (!loggedIn){
            Utils.showLoginSnackBar(this);
            return;
        }
        if (topData.IsSale==1){
            boolean state = SPUtil.getBoolean(ZhResearchActivity.this,"user_have_phone",false);
            if (!state){
                Utils.showBindPhoneSnackBar(this);
                return;
            }
            // Tag 0 always charges the first package, while any other tag uses the popup choice.
            // For example, a user picks package 2 and taps buy (tag 1), so package 2 is used.
            // Tapping a locked item (tag 0) still uses package 0.
            TypeMInfo.Result result = tag==0?packages.get(0):packages.get(selectedPackIndex);
            int payType = result.Pc_payType;
            String url = "https://service.example/Mobile/Activity/Nugget/SkilbagActivity?uid="+userName+"&CType=1&type="+payType;
            Intent intent = new Intent(ZhResearchActivity.this, WebViewActivity.class);
            intent.putExtra("title","智汇研报");
            intent.putExtra("path",url);
            // Request code 11 has no branch in onActivityResult, which only re-checks login when
            // this screen returns.
            startActivityForResult(intent,11);
        }else{
            Utils.showSimpleToast(ZhResearchActivity.this,R.layout.dialog_common);
        }
    }
    /**
     * 详情
     */
    private void openDetail(int tag,IdeaBuyBeen.Data data){
        Intent intent = new Intent(ZhResearchActivity.this,ZhResDetailWebActivity.class);
        intent.putExtra("tipId", String.valueOf(data.HotTipID));
        intent.putExtra("title",data.TipTitle);
        intent.putExtra("content",data.Abstract);
        intent.putExtra("tag", String.valueOf(data.Tags));
        startActivityForResult(intent,tag==1?33:32);
    }
    /**
     * 检查账户是否被顶
     */
    private void checkLogin(){
        if (!loggedIn){
            return;
        }
        String[] phoneInfo = Utils.getMobileInfos();
        String url = "https://service.example/app/AppService/ReLoginOn?uid="+userName+"&type=0&MobileBrand="+phoneInfo[0]+"&MobileModel="+phoneInfo[1]+"&MobileSystem="+phoneInfo[2];
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UserStateInfo info = new Gson().fromJson(response.toString(), UserStateInfo.class);
                if (info.isLoginOut == 1) {
                    Utils.showSimpleToast(ZhResearchActivity.this,R.layout.dialog_login_out);
                    Utils.toOutLogin(ZhResearchActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleyQueueHolder.getRequestQueue(ZhResearchActivity.this).add(stringRequest);
    }

    /**
     * With action set, this loads nextPageUrl as the next page. That path needs buyAdapter to
     * exist, and it is reached only through message 11 from the adapter's footer. Without action,
     * it loads the fixed first page of 10 items.
     */
    public void loadIdeaList(final boolean refresh, final boolean action){
        String url;
        if (action) {
            // While a page request is in flight, further footer clicks are dropped.
            if (loadingMore) return;
            loadingMore = true;
            buyAdapter.startFooterAnim();
            url = nextPageUrl;
        } else {
            url = "https://portal.example/cctv/CommDotCircle/GetTipsAllList?userid="+userName+"&pagenum=1&pagesize=10";
        }
        Log.i("wzlog", "zhyb : " + url);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The flag is cleared before parsing, so the next footer click can load even if
                // parsing fails.
                if (action) loadingMore = false;
                parseIdeaBuy(response.toString(),refresh,action);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The flag is also cleared on error so paging can be retried. Message 10 stops the
                // spinner.
                if (action) loadingMore = false;
                Utils.showTopToast(ZhResearchActivity.this,"网络连接异常请稍后再试试。");
                handler.sendEmptyMessage(10);
            }
        });
        VolleyQueueHolder.getRequestQueue(ZhResearchActivity.this).add(jsonRequest);
    }
    /**
     * The refresh flag is only passed on to parseHotList. An error just stops the spinner.
     */
    public void loadHotList(final boolean refresh){
        String url = "https://portal.example/cctv/CommDotCircle/GetTryTipsList?UserID="+userName;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseHotList(response.toString(),refresh);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.sendEmptyMessage(10);
            }
        });
        VolleyQueueHolder.getRequestQueue(ZhResearchActivity.this).add(jsonRequest);
    }
    /**
     * Only a reply of "1" counts as success, and the icon changes only then. State 0 deselects it
     * and any other state selects it. Any other reply leaves the icon unchanged.
     */
    public void setPushState(final int state){
        String url = "https://portal.example/cctv/CommDotCircle/UpdateOperationSend?userid="+userName+"&Val="+state;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("1")){
                    if (state==0){
                        ivResPush.setSelected(false);
                        Utils.showToast(ZhResearchActivity.this,"取消推送成功");
                    }else{
                        Utils.showToast(ZhResearchActivity.this,"开启推送成功");
                        ivResPush.setSelected(true);
                    }
                }else{
                    Utils.showTopToast(ZhResearchActivity.this,"修改设置失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(ZhResearchActivity.this,"网络繁忙，请稍后再试试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(ZhResearchActivity.this).add(request);
    }

    /**
     * For request 33, results 12, 13 and 15 refresh only the clicked row, with the flag pairs
     * (true,false), (false,true) and (true,true). For request 32, result 12 or 13 reloads the
     * first page with refresh true. Login is re-checked after every return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 33 && resultCode == 12){
            buyAdapter.refreshSingle(clickedIndex,true,false);
        }else if (requestCode == 33 && resultCode == 13){
            buyAdapter.refreshSingle(clickedIndex,false,true);
        }else if(requestCode == 33 && resultCode == 15){
            buyAdapter.refreshSingle(clickedIndex,true,true);
        }else if (requestCode==32&&(resultCode==12 || resultCode==13)){
            loadIdeaList(true,false);
        }
        checkLogin();
    }

    /**
     * ButterKnife.bind must come before initViews, which uses the bound views. The top and auth
     * loads then run in parallel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zh_research);
        ButterKnife.bind(ZhResearchActivity.this);
        // The status bar color 0xff6f7d92 is rgb 111,125,146, the same color the header fades to
        // on scroll.
        StatusBarUtil.setColor(ZhResearchActivity.this,0xff6f7d92,0);
        initViews();
        loadTopInfo();
        loadAuthState(false);
        checkLogin();
    }
    /**
     * Unlike onCreate, a refresh does not re-check login. loadAuthState(true) goes on to reload
     * both lists in refresh mode.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadTopInfo();
            loadAuthState(true);
        }
    }
    private class TitleScrollListener implements NestedScrollView.OnScrollChangeListener {
        /**
         * Above topHeight, the header and title alpha rise linearly. For example, with topHeight
         * 200 and scrollY 100, alpha is (int)(0.5*255) = 127. Within 5 px of the bottom of the
         * scroll range, the background is forced opaque while the title keeps the partial alpha.
         * At or past topHeight both are opaque, and so is any scroll while topHeight is still 0.
         */
        @SuppressLint("RestrictedApi")
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (scrollY < topHeight) {
                int alpha = (int) (scrollY / (float) topHeight * 255);
                tvResTitle.setVisibility(View.VISIBLE);
                reTopIdea.setBackgroundColor(Color.argb(alpha, 111, 125, 146));
                tvResTitle.setTextColor(Color.argb(alpha,255,255,255));
                if (scrollY + v.getHeight() >= v.computeVerticalScrollRange() - 5) {
                    reTopIdea.setBackgroundColor(Color.argb(255, 111, 125, 146));
                    tvResTitle.setTextColor(Color.argb(alpha,255,255,255));
                    return;
                }
            } else {
                reTopIdea.setBackgroundColor(Color.argb(255, 111, 125, 146));
                tvResTitle.setTextColor(Color.argb(255,255,255,255));
            }
        }
    }
    /**
     * Hot items always open detail with tag 0, so request code 32 is used.
     */
    private class HotItemListener implements IndexItemClickListener {
        @Override
        public void onItemClick(int position) {
            IdeaBuyBeen.Data item = hotItems.get(position);
            openDetail(0,item);
        }
    }
    private class IdeaJubaoListener implements ItemClickCallback{
        @Override
        public void onItemClick(View view, int position) {
            // Position indexes buyItems directly; the row's HotTipID goes to toJubaoPage under the
            // key "zhyb".
            IdeaBuyBeen.Data item = buyItems.get(position);
            Utils.toJubaoPage(ZhResearchActivity.this,"zhyb",String.valueOf(item.HotTipID));
        }
    }
    /**
     * Guests get the login prompt. Authorized users, or items with Tags 2, toggle the state in the
     * adapter. Everyone else is sent to payment with the default package.
     */
    private class IdeaColListener implements RvResBuyAdapter.OnRvItemColListener{
        @Override
        public void OnClick(View view, int position, boolean isSelected) {
            if (!loggedIn){
                Utils.showLoginSnackBar(ZhResearchActivity.this);
                return;
            }
            IdeaBuyBeen.Data item = buyItems.get(position);
            if (haveAuth>0||item.Tags==2){
                buyAdapter.refreshCol(position,isSelected);
            }else{
                goPay(0);
            }
        }
    }
    private class IdeaActionListener implements FooterItemListener{
        @Override
        public void onFooterClick() {
            // A footer tap posts message 11 instead of loading directly, so the handler can check
            // nextPageUrl first.
            handler.sendEmptyMessage(11);
        }
        @Override
        public void onPositionSelected(int position) {
            IdeaBuyBeen.Data item = buyItems.get(position);
            // The share link carries the item's Tags, the user and HotTipID, and the dialog uses
            // the item's title and abstract.
            String url = "https://portal.example/cctv/CommDotCircle/WisdomDetailForAPPShare?Tags="+item.Tags+"&userid="+userName+"&htid="+item.HotTipID;
            ShareDialogs.createShareDialog(ZhResearchActivity.this,url,item.TipTitle,item.Abstract).show();
        }
        @Override
        public void onItemLongPress(View view, int position, boolean isSelected) {
            if (!loggedIn){
                Utils.showLoginSnackBar(ZhResearchActivity.this);
                return;
            }
            // Needs login; the adapter handles the toggle itself.
            buyAdapter.refreshZan(position,isSelected);
        }
        @Override
        public void onPositionChanged(int position) {
            if (!loggedIn){
                Utils.showLoginSnackBar(ZhResearchActivity.this);
                return;
            }
            // Saved before opening detail so onActivityResult can refresh this row.
            clickedIndex = position;
            IdeaBuyBeen.Data item = buyItems.get(position);
            if (haveAuth > 0||item.Tags==2){
                openDetail(1,item);
            }else{
                // For a locked item, a column not on sale shows a notice, and one on sale starts
                // payment.
                if (topData.IsSale==0){
                    Utils.showToast(ZhResearchActivity.this,"已停售，暂时不可查看");
                }else{
                    goPay(0);
                }
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            if (!loggedIn){
                Utils.showLoginSnackBar(ZhResearchActivity.this);
                return;
            }
            clickedIndex = position;
            IdeaBuyBeen.Data item = buyItems.get(position);
            // Same unlock rule as onPositionChanged, but a locked on-sale item opens a lock page
            // in a WebView, started without a result instead of going to payment.
            if (haveAuth > 0||item.Tags==2){
                openDetail(1,item);
            }else{
                if (topData.IsSale==0){
                    Utils.showToast(ZhResearchActivity.this,"已停售，暂时不可查看");
                }else{
                    String url = "https://portal.example/cctv/CommDotCircle/WisdomDetailForAPP_Lock?userid="+userName+"&htid="+item.HotTipID;
                    Intent intent = new Intent(ZhResearchActivity.this, WebViewActivity.class);
                    intent.putExtra("title","智汇研报");
                    intent.putExtra("path",url);
                    startActivity(intent);
                }
            }
        }
    }
    @OnClick({R.id.iv_res_back, R.id.iv_res_share, R.id.iv_res_push, R.id.iv_res_dingyue, R.id.tv_res_arrow, R.id.tv_res_buy, R.id.ll_res_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_res_back:
                finish();
                break;
            case R.id.iv_res_share:
                // Sharing is skipped until the top info has arrived.
                if (topData == null) break;
                String url = "https://portal.example/cctv/CommDotCircle/WisdomListForAPPShare?userid="+userName;
                ShareDialogs.createShareDialog(ZhResearchActivity.this, url, topData.TipName, topData.TipDesc).show();
                break;
            case R.id.iv_res_push:
                if (loggedIn) {
                    // The toggle reads the current icon state, and setPushState changes the icon
                    // only after the server confirms.
                    if (ivResPush.isSelected()) {
                        setPushState(0);
                    } else {
                        setPushState(1);
                    }
                } else {
                    Utils.showLoginSnackBar(ZhResearchActivity.this);
                }
                break;
            case R.id.iv_res_dingyue:
                if (loggedIn){
                    // An already authorized user tapping this gets no action.
                    if (haveAuth<=0){
                        goPay(0);
                    }
                }else{
                    Utils.showLoginSnackBar(ZhResearchActivity.this);
                }
                break;
            case R.id.tv_res_arrow:
                // Collapsing limits the intro to 3 lines and hides the extra rows; expanding
                // allows 10.
                if (llResVis.getVisibility() == View.VISIBLE) {
                    llResVis.setVisibility(View.GONE);
                    tvResArrow.setSelected(false);
                    tvResArrow.setText("");
                    tvResIntrod.setMaxLines(3);
                } else {
                    llResVis.setVisibility(View.VISIBLE);
                    tvResArrow.setSelected(true);
                    tvResArrow.setText("收起");
                    tvResIntrod.setMaxLines(10);
                }
                break;
            case R.id.tv_res_buy:
                if (loggedIn){
                    goPay(1);
                }else{
                    Utils.showLoginSnackBar(ZhResearchActivity.this);
                }
                break;
            case R.id.ll_res_money:
                // packPopup is null until loadPrice finds at least one package.
                if (packPopup == null) return;
                // A single package offers nothing to choose, so only a toast is shown.
                if (packages.size() > 1) {
                    // The popup is aligned to the price bar's screen x and placed above it: the
                    // bottom offset is the bar height plus the navigation bar height.
                    int xoff[] = new int[2];
                    view.getLocationOnScreen(xoff);
                    LinearLayout root = (LinearLayout) view.getParent();
                    int buyHeight = llResMoney.getHeight();
                    int kill = Utils.getVirtualBarHeight(ZhResearchActivity.this);
                    packPopup.showAtLocation(root, Gravity.BOTTOM | Gravity.LEFT, xoff[0], buyHeight + kill);
                    // The dismiss listener is set on each show and turns the arrow back. Selecting
                    // a package in PackageSelectListener also turns it back.
                    packPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ivResArrow.animate().setDuration(500).rotation(0).start();
                        }
                    });
                    ivResArrow.animate().setDuration(500).rotation(180).start();
                } else {
                    Utils.showToast(this, "暂无套餐选择");
                }
                break;
        }
    }
    /**
     * Updates selectedPackIndex and the price text. goPay uses the choice only when called with a
     * nonzero tag, as the buy button does.
     */
    public class PackageSelectListener implements MoneyTypePopup.OnSelectListener {
        @Override
        public void OnClick(int position) {
            TypeMInfo.Result result = packages.get(position);
            selectedPackIndex = position;
            tvResMoney.setText("¥" + result.Pay_NewNum +"/"+result.Pc_unitTime);
            ivResArrow.animate().setDuration(500).rotation(0).start();
        }
    }
    /**
     * Built in initViews on the main thread, so messages run there. The activity is read from the
     * weak reference once, in the constructor. Message 10 stops the spinner, and message 11 pages
     * the item list.
     */
    private static class ActivityHandler extends android.os.Handler{
        private WeakReference<ZhResearchActivity> activityRef;
        private ZhResearchActivity activity;
        public ActivityHandler(ZhResearchActivity outAty){
            activityRef = new WeakReference<>(outAty);
            activity = activityRef.get();
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity==null) return;
            switch (msg.what){
                case 10:
                    activity.srlRes.setRefreshing(false);
                    break;
                case 11:
                    // Paging uses refresh false and action true, so parseIdeaBuy appends. Without
                    // a next page the user gets a toast.
                    if (!TextUtils.isEmpty(activity.nextPageUrl)) {
                        activity.loadIdeaList(false, true);
                    } else {
                        Utils.showToast(activity, "没有更多数据了");
                    }
                    break;
            }
        }
    }
}
