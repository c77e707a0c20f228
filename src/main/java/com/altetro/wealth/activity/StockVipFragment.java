/*
 * Shows a swipe-refreshable stock list, an auto-advancing image pager and a detail panel for one
 * of up to four stocks picked by tabs. onActivityCreated queues two network requests, one for the
 * list and one for the stock analyses. initViews then creates the Handler and the tab arrays that
 * the request callbacks and clicks rely on. Each response is parsed and cached under its URL; when
 * a request fails, the cached text can be used instead. UI changes from callbacks, clicks and the
 * pager timer go as numbered messages through FragmentHandler, which calls back into the fragment.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.adapter.MyVsLvAdapter;
import com.altetro.wealth.bean.StockKLineInfo;
import com.altetro.wealth.bean.StockLvInfo;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.ImageCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.altetro.wealth.view.IvDialogFragment;
import com.altetro.wealth.view.MyListView;
import com.altetro.wealth.view.MyRippleBg;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * vip板块-金股
 */
@Deprecated
public class StockVipFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.tv_vs_in_space)
    TextView tvVsInSpace;
    @Bind(R.id.tv_vs_out_date)
    TextView tvVsOutDate;
    @Bind(R.id.tv_vs_out_space)
    TextView tvVsOutSpace;
    @Bind(R.id.tv_vs_days)
    TextView tvVsDays;
    @Bind(R.id.tv_vs_earn)
    TextView tvVsEarn;
    @Bind(R.id.tv_vs_tip)
    TextView tvVsTip;
    @Bind(R.id.tv_vs_buy)
    TextView tvVsBuy;
    @Bind(R.id.tv_vs_main)
    TextView tvVsMain;
    @Bind(R.id.tv_vs_reason)
    TextView tvVsReason;
    @Bind(R.id.tv_vs_name)
    TextView tvVsName;
    @Bind(R.id.tv_vs_origin)
    TextView tvVsOrigin;
    @Bind(R.id.tv_vs_code)
    TextView tvVsCode;
    @Bind(R.id.tv_vs_state)
    TextView tvVsState;
    @Bind(R.id.tv_vs_in_date)
    TextView tvVsInDate;
    @Bind(R.id.srl_vs)
    SwipeRefreshLayout srlVs;
    @Bind(R.id.vp_vip_stock)
    ViewPager vpVipStock;
    @Bind(R.id.lv_vs)
    MyListView lvVs;
    @Bind(R.id.tv_vs_s1)
    TextView tvVsS1;
    @Bind(R.id.tv_vs_s2)
    TextView tvVsS2;
    @Bind(R.id.tv_vs_s3)
    TextView tvVsS3;
    @Bind(R.id.tv_vs_s4)
    TextView tvVsS4;
    @Bind(R.id.bg_vs_s1)
    View bgVsS1;
    @Bind(R.id.bg_vs_s2)
    View bgVsS2;
    @Bind(R.id.bg_vs_s3)
    View bgVsS3;
    @Bind(R.id.bg_vs_s4)
    View bgVsS4;
    @Bind(R.id.iv_vs_s)
    ImageView ivVsS;

    /**
     * Created in initViews and shared by the request callbacks, onClick, the pager task and the
     * lifecycle methods.
     */
    private FragmentHandler handler;
    private AutoScrollTask autoScrollTask;//自动轮播task
    private int[] pageImages = {R.drawable.pic_vip_stock1,
            R.drawable.pic_vip_stock2,
            R.drawable.pic_vip_stock3,
    };//轮播图片数组
    private int currentPage = 0;//当前页标识
    private List<View> pageViews;//待轮播的ImageView
    private MyVsLvAdapter stockListAdapter;//ListView适配器
    private RequestQueue requestQueue;
    private List<StockKLineInfo.StockKLineDetail> stockDetails = new ArrayList<>();
    /**
     * Index of the stock in the detail panel and of the selected tab; showStock moves it and
     * showImageDialog reads it.
     */
    private int currentIndex = 0;
    /**
     * Tells updateStockList whether to create the list adapter or update it. onDestroyView sets it
     * back to true, so a recreated view gets a fresh adapter for its new list.
     */
    private boolean firstLoad = true;//首次加载股票列表
    /**
     * While true, a failed pool request may fall back to the cached response. It turns false after
     * the first fallback and nothing here resets it, so the cache is used at most once per
     * fragment instance; anlsErrorShown does the same for the analysis request.
     */
    private boolean stockPoolErrorShown = true;//股票批次时网络异常，加载缓存内容
    private boolean anlsErrorShown = true;//股票解读时网络异常，加载缓存内容
    /**
     * Filled in initViews so that index i matches stock i in stockDetails; showStock and
     * loadKLineData index into them directly.
     */
    private TextView[] tabViews = new TextView[4];
    private View[] tabIndicators = new View[4];

    public static StockVipFragment newInstance() {
        return new StockVipFragment();
    }

    //显示第i个股票的图片和信息
    private void showStock(int i) {
        // Acts only when index i exists. For example, with two stocks loaded, a tap on the third
        // tab (i = 2) changes nothing, since 2 > 1.
        if (stockDetails.size() - 1 >= i) {
            StockKLineInfo.StockKLineDetail detail = stockDetails.get(i);
            loadStockImage(detail.GpfxImage);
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

            // The old tab and indicator are deselected before the new ones are selected, so when i
            // equals currentIndex the same tab ends up selected.
            tabViews[currentIndex].setSelected(false);
            tabViews[i].setSelected(true);

            tabIndicators[currentIndex].setSelected(false);
            tabIndicators[i].setSelected(true);
            currentIndex = i;
        }
    }

    //更新股票列表
    private void updateStockList(String response) {
        com.a.a.e gson = new com.a.a.e();
        StockLvInfo stockListInfo = gson.a(response, StockLvInfo.class);
        // This local list of list entries hides the field of K-line details with the same name;
        // only the list adapter receives it.
        List<StockLvInfo.StockLvDetail> stockDetails = stockListInfo.data;
        // Both branches send message 3, so the refresh spinner stops once the list is shown.
        if (firstLoad) {//首次加载
            stockListAdapter = new MyVsLvAdapter(getActivity(), stockDetails);
            lvVs.setAdapter(stockListAdapter);
            handler.sendEmptyMessage(3);
            firstLoad = false;
        } else {
            stockListAdapter.updateList(stockDetails);
            handler.sendEmptyMessage(3);
        }
    }

    private void initViews() {
        // Runs after both requests were queued. Volley delivers responses on the main thread after
        // this method returns, so their callbacks find handler and the tab arrays ready.
        handler = new FragmentHandler(this);

        tabViews[0] = tvVsS1;
        tabViews[1] = tvVsS2;
        tabViews[2] = tvVsS3;
        tabViews[3] = tvVsS4;

        tabIndicators[0] = bgVsS1;
        tabIndicators[1] = bgVsS2;
        tabIndicators[2] = bgVsS3;
        tabIndicators[3] = bgVsS4;

        /**股票列表下拉刷新初始化 start*/
        srlVs.setColorSchemeResources(R.color.blue, R.color.green);
        srlVs.setOnRefreshListener(new RefreshListener());
        /**股票列表下拉刷新初始化 end*/

        /**轮播初始化 start*/
        //填充page图片
        pageViews = new ArrayList<>();

        //ImageView作为每一页Item
        for (int i = 0; i < pageImages.length; i++) {
            // One ImageView per drawable, stretched with FIT_XY. The pager adapter gets this same
            // list, and AutoScrollTask wraps around its size.
            ImageView pageImage = new ImageView(getActivity());
            pageImage.setImageResource(pageImages[i]);
            pageImage.setScaleType(ImageView.ScaleType.FIT_XY);
            pageViews.add(pageImage);
        }
        MyBaseVpAdapter vpAdapter = new MyBaseVpAdapter(pageViews);
        vpVipStock.setAdapter(vpAdapter);
        /**轮播初始化 end*/
    }

    //下拉刷新监听
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // A pull reloads only the stock pool; the analysis tabs keep their data.
            srlVs.setRefreshing(true);
            loadStockPool();
        }
    }

    //加载股票k线图详细信息
    private void loadKLineData(String response) {
        com.a.a.e gson = new com.a.a.e();
        // Replaces the whole stockDetails list. Entry i then labels tab i and makes it clickable,
        // and onClick maps tab i back to stock i.
        stockDetails = gson.a(response, StockKLineInfo.class).data;
        for (int i = 0; i < stockDetails.size(); i++) {
            String stockName = Utils.compareStockName(stockDetails.get(i).GpfxTitle);
            tabViews[i].setText(stockName);
            tabViews[i].setOnClickListener(this);
        }
        // With at least one stock, message 11 shows the first one. Only then does the image get a
        // click listener, so a tap before any stock is loaded does nothing.
        if (stockDetails.size() > 0) {
            handler.sendEmptyMessage(11);
            ivVsS.setOnClickListener(this);
        }
    }

    //加载股票池页面
    private void loadStockPool() {
        // Later calls come from the pull gesture, whose listener already turned the spinner on.
        if (firstLoad) {
            srlVs.setRefreshing(true);
        }
        // requestQueue is assigned only here, so this method must run before loadStockAnalysis,
        // which adds to the same queue; onActivityCreated keeps that order.
        requestQueue = VolleyUtil.getQueue(getActivity());
        final String url = "http://app.stockdata.example/api/AppInterface/GetVIPStockPool?pageNumber=1";
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String result = response.toString();
                updateStockList(result);
                // The raw text is cached under the request URL, the same key the error path reads
                // back.
                CacheUtil.saveCacheInfo(getActivity(), url, result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner stops whether or not a cached copy is shown afterwards.
                handler.sendEmptyMessage(3);
                Utils.showToast(getActivity(), "网络连接异常");
                String cache = CacheUtil.readCacheInfo(getActivity(), url);
                if (!TextUtils.isEmpty(cache) && stockPoolErrorShown) {
                    stockPoolErrorShown = false;
                    updateStockList(cache);
                }
            }
        });
        // The tag lets onDestroyView cancel this request with cancelAll(this), so its callbacks do
        // not reach views after unbinding.
        request.setTag(this);
        requestQueue.add(request);
    }

    //加载股票头像图片
    private void loadStockImage(String imageUrl) {
        ImageCacheUtil imageCacheUtil = ImageCacheUtil.getInstance(getActivity());
        imageCacheUtil.setPicture(imageUrl, ivVsS);
    }

    //加载股票分析页面
    private void loadStockAnalysis() {
        final String url = "http://app.stockdata.example/api/AppInterface/GetVIPStockAnls?pageNumber=1";
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String result = response.toString();
                // Rebuilding the analysis list relabels the tabs and shows the first stock.
                loadKLineData(result);
                CacheUtil.saveCacheInfo(getActivity(), url, result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the pool path, no message 3 is sent, since this request does not drive
                // the spinner.
                Utils.showToast(getActivity(), "网络连接异常");
                String cache = CacheUtil.readCacheInfo(getActivity(), url);
                if (!TextUtils.isEmpty(cache) && anlsErrorShown) {
                    anlsErrorShown = false;
                    loadKLineData(cache);
                }
            }
        });
        request.setTag(this);
        requestQueue.add(request);
    }

    private void showImageDialog() {
        // Opens the image of the stock now in the detail panel. The child fragment manager ties
        // the dialog to this fragment.
        IvDialogFragment dialog = IvDialogFragment.newInstance(stockDetails.get(currentIndex).GpfxImage);
        dialog.show(getChildFragmentManager(), "dialog_vs_iv");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_stock, null);
        // Binding here must come before initViews, which copies the bound tab views into the
        // arrays.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //加载股票池
        loadStockPool();
        //加载股票k线图(股票解读)
        loadStockAnalysis();
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests tagged with this fragment are dropped before the views are unbound.
        requestQueue.cancelAll(this);
        ButterKnife.unbind(this);
        firstLoad = true;
    }

    @Override
    public void onClick(View v) {
        // Tab k (0 to 3) gets a ripple background and sends message 11 + k, which the handler
        // turns into showStock(k). For example, the third tab sends 13 and shows stock 2.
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
        }
    }

    private void highlightTab(int i) {
        // A new drawable is made per tap and set only on the tapped tab. Other tabs keep their
        // background, and an index outside 0 to 3 sets none.
        MyRippleBg bgDrawable = new MyRippleBg(0, 0);
        switch (i) {
            case 0:
                tvVsS1.setBackground(bgDrawable);
                break;
            case 1:
                tvVsS2.setBackground(bgDrawable);
                break;
            case 2:
                tvVsS3.setBackground(bgDrawable);
                break;
            case 3:
                tvVsS4.setBackground(bgDrawable);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any task still posted from an earlier resume is removed before a new one is posted, so
        // tasks do not pile up; onStop removes the current one.
        handler.removeCallbacks(autoScrollTask);
        autoScrollTask = new AutoScrollTask();
        //轮播自动滚动task
        handler.postDelayed(autoScrollTask, 6000);
    }

    //轮播自动滚动
    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            // Advances one page with wrap-around. For example, with three pages, currentPage 2
            // becomes (2 + 1) % 3 = 0; the zero check avoids a modulo by an empty list. Message 21
            // moves the pager, and the task reposts itself every 6000 ms.
            int num = pageViews.size();
            if (num == 0) {
                currentPage = 0;
            } else {
                currentPage = (currentPage + 1) % num;
            }
            handler.sendEmptyMessage(21);
            handler.postDelayed(this, 6000);
        }
    }

    private static class FragmentHandler extends Handler {

        private WeakReference<StockVipFragment> fragmentRef;
        private StockVipFragment fragment;

        public FragmentHandler(StockVipFragment fragment) {
            fragmentRef = new WeakReference<StockVipFragment>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (fragment == null) return;
            // 3 stops the refresh spinner, 11 to 14 show stock 0 to 3, and 21 moves the pager to
            // currentPage.
            switch (msg.what) {
                case 3:
                    fragment.srlVs.setRefreshing(false);
                    break;

                case 11:
                    fragment.showStock(0);
                    break;
                case 12:
                    fragment.showStock(1);
                    break;
                case 13:
                    fragment.showStock(2);
                    break;
                case 14:
                    fragment.showStock(3);
                    break;

                case 21:
                    fragment.vpVipStock.setCurrentItem(fragment.currentPage);
                    break;

            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The pager stays still while the fragment is stopped; onResume starts the 6000 ms cycle
        // again with a new task.
        handler.removeCallbacks(autoScrollTask);
    }
}
