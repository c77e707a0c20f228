/*
 * Shows a screen with an auto-scrolling three-image pager, a pull-to-refresh stock list, and up to
 * four tabs whose selected item fills a detail panel. onCreate binds the views, starts two Volley
 * requests and then wires the views. Each successful response is parsed with Gson, shown, and
 * saved in CacheUtil under its request address. A failure shows a toast and, at most once per
 * instance, falls back to the cached text. Showing a detail, ending the refresh and moving the
 * pager are done through numbered MainHandler messages, and the scroll task runs from onResume to
 * onStop, reposting itself every six seconds.
 */
package com.altetro.wealth.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jaeger.library.StatusBarUtil;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.adapter.MyVsLvAdapter;
import com.altetro.wealth.bean.StockKLineInfo;
import com.altetro.wealth.bean.StockLvInfo;
import com.altetro.wealth.dialog.ZoomImageFragment;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.ImageCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.MyListView;
import com.altetro.wealth.view.MyRippleBg;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class GupiaoVipActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.vp_vip_stock)
    ViewPager vpVipStock;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.lv_vs)
    MyListView lvVs;
    @BindView(R.id.tv_vs_s1)
    TextView tvVsS1;
    @BindView(R.id.bg_vs_s1)
    View bgVsS1;
    @BindView(R.id.tv_vs_s2)
    TextView tvVsS2;
    @BindView(R.id.bg_vs_s2)
    View bgVsS2;
    @BindView(R.id.tv_vs_s3)
    TextView tvVsS3;
    @BindView(R.id.bg_vs_s3)
    View bgVsS3;
    @BindView(R.id.tv_vs_s4)
    TextView tvVsS4;
    @BindView(R.id.bg_vs_s4)
    View bgVsS4;
    @BindView(R.id.iv_vs_s)
    ImageView ivVsS;
    @BindView(R.id.tv_vs_name)
    TextView tvVsName;
    @BindView(R.id.tv_vs_origin)
    TextView tvVsOrigin;
    @BindView(R.id.tv_vs_code)
    TextView tvVsCode;
    @BindView(R.id.tv_vs_state)
    TextView tvVsState;
    @BindView(R.id.tv_vs_in_date)
    TextView tvVsInDate;
    @BindView(R.id.tv_vs_in_space)
    TextView tvVsInSpace;
    @BindView(R.id.tv_vs_out_date)
    TextView tvVsOutDate;
    @BindView(R.id.tv_vs_out_space)
    TextView tvVsOutSpace;
    @BindView(R.id.tv_vs_days)
    TextView tvVsDays;
    @BindView(R.id.tv_vs_earn)
    TextView tvVsEarn;
    @BindView(R.id.tv_vs_tip)
    TextView tvVsTip;
    @BindView(R.id.tv_vs_buy)
    TextView tvVsBuy;
    @BindView(R.id.tv_vs_main)
    TextView tvVsMain;
    @BindView(R.id.tv_vs_reason)
    TextView tvVsReason;
    @BindView(R.id.srl_vs)
    SwipeRefreshLayout srlVs;
    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Drawables for the pager's pages; initViews reads exactly indices 0 to 2.
     */
    private int[] pictureIds = new int[]{R.drawable.pic_vip_stock1, R.drawable.pic_vip_stock2, R.drawable.pic_vip_stock3};
    private List<View> views;
    private MainHandler handler;
    private AutoScrollTask autoScrollTask;
    /**
     * Pager position advanced by AutoScrollTask and applied by message 21; it wraps modulo the
     * page count.
     */
    private int currentPage = 0;
    /**
     * Items of the analysis response, replaced wholesale by showAnalysis, with tab i showing item
     * i. It stays empty until that response or its cache arrives, so showDetail's bound check
     * returns early before then.
     */
    private List<StockKLineInfo.StockKLineDetail> stockDetails = new ArrayList<>();
    private MyVsLvAdapter stockListAdapter;
    /**
     * Tab currently marked selected; it starts at 0, so the first showDetail call deselects tab 0
     * before selecting its own tab.
     */
    private int selectedIndex = 0;
    /**
     * True until the first stock list is shown; decides whether showStockPool builds or updates
     * the adapter, and whether loadStockPool turns the spinner on itself.
     */
    private boolean firstLoad = true;
    /**
     * Each fallback flag lets a failed request show its cached response at most once per instance;
     * later failures only toast.
     */
    private boolean poolCacheFallback = true;
    private boolean analysisCacheFallback = true;
    /**
     * Parallel arrays filled in initViews and indexed by tab position 0 to 3, so tab i's label and
     * indicator share index i.
     */
    private TextView[] tabTexts = new TextView[4];
    private View[] tabIndicators = new View[4];
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vip_stock);
        StatusBarUtil.setColor(this, Color.parseColor("#393939"), 0);
        // Binding must come before the loads, because loadStockPool touches srlVs right away.
        ButterKnife.bind(this);
        // The requests start before initViews creates handler; Volley delivers callbacks on the
        // main thread after onCreate returns, so handler exists by the time they use it.
        loadStockPool();
        loadAnalysis();
        initViews();
    }

    private void initViews() {
        handler = new MainHandler(this);
        tabTexts[0] = tvVsS1;
        tabTexts[1] = tvVsS2;
        tabTexts[2] = tvVsS3;
        tabTexts[3] = tvVsS4;
        tabIndicators[0] = bgVsS1;
        tabIndicators[1] = bgVsS2;
        tabIndicators[2] = bgVsS3;
        tabIndicators[3] = bgVsS4;
        // A pull gesture goes through RefreshListener, which reloads only the stock pool and not
        // the analysis.
        srlVs.setColorSchemeResources(R.color.blue, R.color.green);
        srlVs.setOnRefreshListener(new RefreshListener());
        // vp设置内容
        views = new ArrayList<>();
        // One full-size ImageView per drawable; the size of views becomes the page count that
        // AutoScrollTask wraps on.
        for (int i = 0; i < 3; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(pictureIds[i]);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(iv);
        }
        MyBaseVpAdapter vpAdapter = new MyBaseVpAdapter(views);
        vpVipStock.setAdapter(vpAdapter);
        ivdLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fetches the analysis list. On success it shows the list, then caches the raw JSON text under
     * the same address, so the fallback reads back exactly what the last success showed.
     */
    private void loadAnalysis() {
        requestQueue = VolleyQueueHolder.getRequestQueue(this);
        JsonObjectRequest objectRequest = new JsonObjectRequest("https://app.stocks.example/cctv/AppInterface/GetVIPStockAnls?pageNumber=1",
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String responseString = response.toString();
                showAnalysis(responseString);
                CacheUtil.saveCacheInfo(GupiaoVipActivity.this,
                        "https://app.stocks.example/cctv/AppInterface/GetVIPStockAnls?pageNumber=1", responseString);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast appears on every failure; the cached text is shown only if one exists
                // and no fallback has happened yet.
                Utils.showToast(GupiaoVipActivity.this, "\u8bbf\u95ee\u670d\u52a1\u5f02\u5e38");
                String cache = CacheUtil.readCacheInfo(GupiaoVipActivity.this,
                        "https://app.stocks.example/cctv/AppInterface/GetVIPStockAnls?pageNumber=1");
                if (!TextUtils.isEmpty(cache) && analysisCacheFallback) {
                    analysisCacheFallback = false;
                    showAnalysis(cache);
                }
            }
        });
        requestQueue.add(objectRequest);
    }

    /**
     * Fetches the stock pool the same way as loadAnalysis. The spinner is switched on here only
     * before the first list is shown; later reloads rely on RefreshListener having set it.
     */
    private void loadStockPool() {
        if (firstLoad) {
            srlVs.setRefreshing(true);
        }
        requestQueue = VolleyQueueHolder.getRequestQueue(this);
        JsonObjectRequest objectRequest = new JsonObjectRequest("https://app.stocks.example/cctv/AppInterface/GetVIPStockPool?pageNumber=1",
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String responseString = response.toString();
                showStockPool(responseString);
                CacheUtil.saveCacheInfo(GupiaoVipActivity.this,
                        "https://app.stocks.example/cctv/AppInterface/GetVIPStockPool?pageNumber=1", responseString);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Message 3 stops the spinner before any fallback; showStockPool sends it again if
                // the cache is shown.
                handler.sendEmptyMessage(3);
                Utils.showToast(GupiaoVipActivity.this, "\u8bbf\u95ee\u670d\u52a1\u5f02\u5e38");
                String cache = CacheUtil.readCacheInfo(GupiaoVipActivity.this,
                        "https://app.stocks.example/cctv/AppInterface/GetVIPStockPool?pageNumber=1");
                if (!TextUtils.isEmpty(cache) && poolCacheFallback) {
                    poolCacheFallback = false;
                    showStockPool(cache);
                }
            }
        });
        requestQueue.add(objectRequest);
    }

    /**
     * Parses into StockKLineInfo and swaps stockDetails for its data list. Each item labels the
     * tab at its own index, after Utils.compareStockName, and makes that tab clickable. Tabs
     * beyond the list keep their old text and get no listener.
     */
    private void showAnalysis(String responseString) {
        Gson parser = new Gson();
        StockKLineInfo stock = parser.fromJson(responseString, StockKLineInfo.class);
        stockDetails = stock.data;
        for (int i = 0; i < stockDetails.size(); i++) {
            String gpfxTitle = Utils.compareStockName(stockDetails.get(i).GpfxTitle);
            tabTexts[i].setText(gpfxTitle);
            tabTexts[i].setOnClickListener(this);
        }
        // Only with at least one item does the panel show item 0, via message 11, and does the top
        // image open a zoom dialog on click.
        if (stockDetails.size() > 0) {
            handler.sendEmptyMessage(11);
            ivVsS.setOnClickListener(this);
        }
    }

    /**
     * The first list creates the adapter and binds it to lvVs; later lists go to the existing
     * adapter's updateList. Either path sends message 3 to stop the spinner.
     */
    private void showStockPool(String responseString) {
        Gson parser = new Gson();
        StockLvInfo stockLvInfo = parser.fromJson(responseString, StockLvInfo.class);
        List<StockLvInfo.StockLvDetail> resultList = stockLvInfo.data;
        if (firstLoad) {
            stockListAdapter = new MyVsLvAdapter(GupiaoVipActivity.this, resultList);
            lvVs.setAdapter(stockListAdapter);
            handler.sendEmptyMessage(3);
            firstLoad = false;
        } else {
            stockListAdapter.updateList(resultList);
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Passes the address and ivVsS to the ImageCacheUtil instance, which sets the picture.
     */
    private void loadTopImage(final String imgUrl) {
        ImageCacheUtil imageCacheUtil = ImageCacheUtil.getInstance(this);
        imageCacheUtil.setPicture(imgUrl, ivVsS);
    }

    // Messages: 3 ends the refresh, 11-14 show the stock of tab 1-4, 21 moves the pager to the current page
    private static class MainHandler extends Handler {
        /**
         * The constructor resolves this reference once into activity, and handleMessage checks
         * that for null before any view work.
         */
        private WeakReference<GupiaoVipActivity> activityRef;
        private GupiaoVipActivity activity;

        public MainHandler(GupiaoVipActivity activity) {
            activityRef = new WeakReference<GupiaoVipActivity>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int index = -1;
            if (activity == null) {
                return;
            }
            // Messages 12 and 13 only set index and are shown after the switch, while 11 and 14
            // call showDetail directly; both routes end in the same call, and -1 means nothing to
            // show.
            switch (msg.what) {
                case 21:
                    activity.vpVipStock.setCurrentItem(activity.currentPage);
                    break;
                case 3:
                    activity.srlVs.setRefreshing(false);
                    break;
                case 11:
                    activity.showDetail(0);
                    break;
                case 12:
                    index = 1;
                    break;
                case 13:
                    index = 2;
                    break;
                case 14:
                    activity.showDetail(3);
                    break;
                default:
                    break;
            }
            if (index != -1) {
                activity.showDetail(index);
            }
        }
    }

    /**
     * Moves the pager one page and reposts itself, forming a chain that repeats until its
     * callbacks are removed from handler.
     */
    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            // 根据当前页，循环获得下一页
            int count = views.size();
            if (count == 0) {
                currentPage = 0;
            } else {
                // With three pages currentPage goes 0, 1, 2, 0; with zero pages it is pinned to 0
                // rather than taking a modulo by zero.
                currentPage = ((++currentPage) % count);
            }
            // The pager move itself goes through message 21.
            handler.sendEmptyMessage(21);
            handler.postDelayed(this, 6 * 1000);
        }
    }

    /**
     * Sets a fresh MyRippleBg(0, 0) as the background of the label at index; any index outside 0
     * to 3 changes nothing.
     */
    private void highlightTab(int index) {
        MyRippleBg rippleBg = new MyRippleBg(0, 0);
        switch (index) {
            case 0:
                tvVsS1.setBackground(rippleBg);
                break;
            case 1:
                tvVsS2.setBackground(rippleBg);
                break;
            case 2:
                tvVsS3.setBackground(rippleBg);
                break;
            case 3:
                tvVsS4.setBackground(rippleBg);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the detail panel from the item at index and moves the selection marker to its tab. An
     * index past the end of stockDetails returns before any view changes; for example, tab 4
     * (index 3) does nothing when only two items are loaded.
     */
    private void showDetail(int index) {
        if (index > stockDetails.size() - 1) {
            return;
        }
        StockKLineInfo.StockKLineDetail detail = stockDetails.get(index);
        loadTopImage(detail.GpfxImage);
        tvVsName.setText(detail.GpfxStockName);
        tvVsCode.setText(detail.GpfxStockCode);
        tvVsOrigin.setText(detail.GpfxGene);
        tvVsState.setText(detail.GpfxSkill);
        tvVsInDate.setText(detail.GpfxInDate);
        tvVsInSpace.setText(detail.GpfxInInterval);
        tvVsOutDate.setText(detail.GpfxOutDate);
        tvVsOutSpace.setText(detail.GpfxOutInterval);
        tvVsDays.setText(detail.GpfxDay);
        tvVsEarn.setText(detail.GpfxInCome);
        tvVsTip.setText(detail.Gpfx_1_Wxzn);
        tvVsBuy.setText(detail.Gpfx_1_Dkcl);
        tvVsMain.setText(detail.Gpfx_1_Zlxw);
        tvVsReason.setText(detail.Gpfx_1_Czjy);
        // 切换前恢复设置
        tabTexts[selectedIndex].setSelected(false);
        tabIndicators[selectedIndex].setSelected(false);
        // Example: with tab 0 selected, showDetail(2) clears tab 0's label and indicator, stores
        // 2, then marks tab 2's pair.
        selectedIndex = index;
        // 切换后改变样式
        tabTexts[index].setSelected(true);
        tabIndicators[index].setSelected(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a fresh task. Any earlier task is removed first, so at most one
        // repeating chain runs.
        handler.removeCallbacks(autoScrollTask);
        autoScrollTask = new AutoScrollTask();
        handler.postDelayed(autoScrollTask, 6 * 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the task ends the repeating chain while the screen is stopped; onResume starts
        // a new one.
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets firstLoad, so any later showStockPool on this instance builds a new adapter.
        firstLoad = true;
    }

    /**
     * Pull-to-refresh keeps the spinner on and reloads only the stock pool; message 3 stops the
     * spinner on both success and failure.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            srlVs.setRefreshing(true);
            loadStockPool();
        }
    }

    /**
     * Opens ZoomImageFragment on the selected item's image address under the tag dialog_vs_iv.
     * This is reachable only after showAnalysis has set the listener on ivVsS, which it does only
     * for a non-empty list.
     */
    private void showImageDialog() {
        ZoomImageFragment zoomFragment = ZoomImageFragment.newInstance(stockDetails.get(selectedIndex).GpfxImage);
        zoomFragment.show(getSupportFragmentManager(), "dialog_vs_iv");
    }

    /**
     * A tab click restyles its label at once, while the detail update is queued as message 11 to
     * 14 and runs on a later pass of the main loop.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vs_s1:
                highlightTab(0);
                handler.sendEmptyMessage(11);
                break;
            case R.id.tv_vs_s2:
                highlightTab(1);
                handler.sendEmptyMessage(12);
                break;
            case R.id.tv_vs_s3:
                highlightTab(2);
                handler.sendEmptyMessage(13);
                break;
            case R.id.tv_vs_s4:
                highlightTab(3);
                handler.sendEmptyMessage(14);
                break;
            case R.id.iv_vs_s:
                showImageDialog();
                break;
            default:
                break;
        }
    }
}
