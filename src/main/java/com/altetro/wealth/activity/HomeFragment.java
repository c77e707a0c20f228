/*
 * Drives the app's home screen. Once the activity exists it reads the user's role, name and login
 * flag from preferences and fires Volley requests for a banner carousel, scrolling live-course
 * titles, a paged info list, a post-type list and a short question list. Each success binds the
 * response and saves its text with CacheUtil under the request URL; each failure shows a toast and
 * binds the cached copy if there is one. A static MainHandler turns message codes from binders,
 * tickers and the touch listener into view updates: 1 moves the banner, 2 shows a live title, 4
 * and 5 stop the refresh spinner, 8 re-adds the info list and 20 opens the popup ad. Tickers are
 * posted on resume or unhide and removed on pause or hide, and onDestroyView cancels this
 * fragment's requests and resets the static state.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.adapter.MyHlvAdapter;
import com.altetro.wealth.adapter.MyVpAdapter;
import com.altetro.wealth.adapter.RvQsQuestionHomeAdapter;
import com.altetro.wealth.adapter.RvTypePostHomeAdapter;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.bean.AyInfo;
import com.altetro.wealth.bean.HomeLiveInfo;
import com.altetro.wealth.bean.HomeNearInfo;
import com.altetro.wealth.bean.InfoInfo;
import com.altetro.wealth.bean.VPInfo;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.ShareUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.altetro.wealth.view.CallDialogFragment;
import com.altetro.wealth.view.DialogActivity;
import com.altetro.wealth.view.DividerSimple;
import com.altetro.wealth.view.JazzyViewPager;
import com.altetro.wealth.view.MyViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.vp_home) JazzyViewPager vpHome;
    @Bind(R.id.ll_point_home)LinearLayout llPointHome;
    @Bind(R.id.vp_h_table) MyViewPager vpHTable;
    @Bind(R.id.tv_home_vp) TextView tvHomeVp;
    @Bind(R.id.ts_home) TextSwitcher tsHome;
    @Bind(R.id.lv_home) RecyclerView lvHome;
    @Bind(R.id.srl_home) SwipeRefreshLayout srlHome;
    @Bind(R.id.iv_home_left) ImageView ivHomeLeft;
    @Bind(R.id.iv_home_right) ImageView ivHomeRight;
    @Bind(R.id.tv_hlv) TextView tvHlv;
    @Bind(R.id.ll_cont) LinearLayout llCont;
    @Bind(R.id.iv_mci_tip) ImageView ivMciTip;
    @Bind(R.id.tv_qz) TextView tvQz;
    @Bind(R.id.lv_qz) RecyclerView lvQz;
    @Bind(R.id.tv_ques) TextView tvQues;
    @Bind(R.id.lv_ques) RecyclerView lvQues;
    //用户相关数据
    private int userRole;
    /**
     * Preference value with an empty default. It is sent as UserID in the question and popup
     * requests and is the prefix of the unread-flag keys read in updateMciTip.
     */
    private String userName;
    /**
     * Read once in initData. Many clicks show the login snackbar instead of opening a screen when
     * it is false, and the popup ad is scheduled only when it is true.
     */
    private boolean loggedIn;
    //Volley相关
    private RequestQueue requestQueue;
    /**
     * Static so the static ticker runnables can reach it. It is created in initData and set to
     * null in onDestroyView, after the pending requests of this fragment are cancelled.
     */
    private static MainHandler handler;
    //首页轮播UI数据
    private VpBannerTicker vpTicker;
    /**
     * Both tickers are created once in initData and reused, so removeCallbacks with the same
     * instance cancels any post made earlier.
     */
    private LiveTitleTicker liveTicker;
    private VPInfo vpInfo;
    /**
     * Static like the indexes so the static ticker runnables can read it. Its size sets the
     * wrap-around point for vpIndex, and null means no banner set has been bound, which onResume
     * and onHiddenChanged test before posting the ticker.
     */
    private static ArrayList<ImageView> vpViews;
    /**
     * Kept parallel to vpViews: entry i is the caption shown in tvHomeVp while page i is current.
     */
    private static ArrayList<String> vpTitles;
    /**
     * Every TransitionEffect value is appended on each banner bind, and the random index chosen
     * there selects the pager effect.
     */
    private ArrayList<JazzyViewPager.TransitionEffect> transitionEffects = new ArrayList<>();
    /**
     * Current banner and live-title positions, shared by the tickers, the touch listener and
     * MainHandler. Because they are static they outlive the view, so onDestroyView puts both back
     * to 0.
     */
    private static int vpIndex = 0, liveIndex = 0;
    //直播
    private static  String[] liveTitles;
    //首页信息列表
    private List<InfoInfo.InfoDetail> infoList;
    /**
     * Next-page URL from the last info response. An empty value marks the end: it is passed to the
     * adapter as the all-loaded flag, and a footer click then shows a toast instead of requesting.
     */
    private String infoNextUrl;
    private MyHlvAdapter hlvAdapter;
    /**
     * Application-wide handler taken from MyApp. This fragment sends it code 8 from the posts
     * header, and code 9 from the questions header and from question item clicks.
     */
    private Handler appHandler;
    //网络失败时缓存只使用一次
    private boolean vpCacheAllowed = true, infoCacheAllowed = true;
    //fragment是否处于显示状态
    private boolean resumed = true;
    //已加载完成的列表数，达到3时结束刷新动画
    private int loadCount = 0;
    /**
     * Created by the first bind that finds none, whether from the network or from the cache, and
     * updated in place on later refreshes.
     */
    private RvTypePostHomeAdapter postAdapter;
    private List<HomeNearInfo.Data> nearList = new ArrayList<>();
    private RvQsQuestionHomeAdapter questionAdapter;
    /**
     * Whole list from the last question response; bindQuestionList hands the adapter at most its
     * first two entries.
     */
    private List<AskQuestionInfo.AskQuestionItem> questionList = new ArrayList<>();//问题列表
    /**
     * Factory with no arguments; all state is loaded later in initData.
     */
    public static HomeFragment newInstance(){
        HomeFragment fragment = new HomeFragment();
        return  fragment;
    }
    /**
     * Fetches the first page of answered questions for userName and binds the response before
     * caching it. On failure it binds the cached copy if one exists, then sends 5 so the spinner
     * stops even when no cache was found.
     */
    private void requestQuestionList(final boolean refresh) {
        final String url = "http://app.service.example/svc/AppInterface/GetGoodAnswerByQue?UserID="+userName+"&pagenum=1";
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                bindQuestionList(response.toString(), refresh);
                CacheUtil.saveCacheInfo(getActivity(),url,response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                String cacheStr = CacheUtil.readCacheInfo(getActivity(),url);
                if(!TextUtils.isEmpty(cacheStr)){
                    bindQuestionList(cacheStr,refresh);
                }
                // Sent after a cache bind as well, so a failed request still ends the refresh
                // animation.
                handler.sendEmptyMessage(5);
            }
        });
        // Tagged with this fragment so that requestQueue.cancelAll(this) in onDestroyView drops
        // the request if it is still pending.
        request.setTag(this);
        requestQueue.add(request);
    }
    /**
     * dataList is a subList view of questionList, so the adapter sees at most two items. For
     * example, five questions leave items 0 and 1.
     */
    private void bindQuestionList(String response, final boolean refresh) {
        questionList = new com.a.a.e().a(response,AskQuestionInfo.class).data;
        List<AskQuestionInfo.AskQuestionItem> dataList = questionList;
        if(questionList.size() > 2){
            dataList = questionList.subList(0,2);
        }
        // The adapter is created on the first bind that finds none, which may be a refresh after
        // a failed first load.
        if(refresh && questionAdapter != null){
            questionAdapter.updateList(dataList);
        }else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lvQues.setLayoutManager(linearLayoutManager);
            lvQues.setHasFixedSize(true);
            lvQues.setFocusable(false);
            questionAdapter = new RvQsQuestionHomeAdapter(getActivity(),dataList);
            questionAdapter.setOnRvitemClickListener(new QuestionItemClickListener());
            lvQues.setAdapter(questionAdapter);
        }
        // Counts one of the three first-page lists (info, posts, questions). Message 4 stops the
        // spinner and resets the count once it reaches 3.
        loadCount++;
        handler.sendEmptyMessage(4);
    }
    /**
     * Every question item sends code 9 to the application handler, the same code as the questions
     * header; the position is not used.
     */
    private class QuestionItemClickListener implements RvQsQuestionHomeAdapter.OnRvitemClickListener{

        @Override
        public void onItemClick(int position) {
            appHandler.sendEmptyMessage(9);
        }
    }

    /**
     * Maps the clicked post's type name to the index that openNearItem passes to NearItemActivity:
     * the three named types give 1, 8 and 9, and any other name gives 10. position indexes
     * nearList, the same list the adapter was given or updated with.
     */
    private class PostItemClickListener implements RvTypePostHomeAdapter.OnRvClickListener{

        @Override
        public void onItemClick(int position) {
            HomeNearInfo.Data postInfo = nearList.get(position);
            if(postInfo.PostTypeName.equals("牛人笔记")){
                openNearItem(1);
            }else if(postInfo.PostTypeName.equals("美女操盘")){
                openNearItem(8);
            }else if(postInfo.PostTypeName.equals("晒晒战绩")){
                openNearItem(9);
            }else{
                openNearItem(10);
            }
        }
    }
    /**
     * Same success, cache and failure pattern as the question request, for the post-type list; the
     * fixed URL string doubles as the cache key.
     */
    private void requestNearList(final boolean refresh) {
        JsonObjectRequest request = new JsonObjectRequest("http://app.service.example/svc/AppPost/GetCountOrTitle", null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                bindNearList(response.toString(), refresh);
                CacheUtil.saveCacheInfo(getActivity(),"http://app.service.example/svc/AppPost/GetCountOrTitle",response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                String cacheStr = CacheUtil.readCacheInfo(getActivity(),"http://app.service.example/svc/AppPost/GetCountOrTitle");
                if(!TextUtils.isEmpty(cacheStr))
                    bindNearList(cacheStr,refresh);
                handler.sendEmptyMessage(5);
            }
        });
        request.setTag(this);
        requestQueue.add(request);
    }
    /**
     * nearList is replaced before the branch, so the adapter and PostItemClickListener both work
     * from the new list after a refresh.
     */
    private void bindNearList(String response, final boolean refresh) {
        nearList = new com.a.a.e().a(response,HomeNearInfo.class).data;
        if(refresh && postAdapter != null){
            postAdapter.updateList(nearList);
        }else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lvQz.setLayoutManager(linearLayoutManager);
            lvQz.setHasFixedSize(true);
            lvQz.setFocusable(false);
            postAdapter = new RvTypePostHomeAdapter(getActivity(),nearList);
            postAdapter.setOnRvClicLisener(new PostItemClickListener());
            lvQz.setAdapter(postAdapter);
        }
        loadCount++;
        handler.sendEmptyMessage(4);
    }


    /**
     * Adds the popup through the child fragment manager. commitAllowingStateLoss lets the
     * transaction commit even after the fragment's state has been saved, which can happen because
     * this runs from a network callback.
     */
    private void showActiveDialog(AyInfo aInfo) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        DialogFragment dialogActive = DialogActivity.newInstance(aInfo);
        transaction.add(dialogActive,"active_dg");
        transaction.commitAllowingStateLoss();
    }
    /**
     * 创建标题字体样式
     */
    private class TitleViewFactory implements ViewSwitcher.ViewFactory {

        /**
         * The TextSwitcher calls this for each child view it creates. One line with an end
         * ellipsis keeps long titles from growing the header.
         */
        @Override
        public View makeView() {
            TextView tv = new TextView(getContext());
            tv.setTextColor(0xff666666);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            tv.setLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            return tv;
        }

    }
    /**
     * Opens TeleItemActivity whichever title is showing.
     */
    private class LiveTitleClickListener implements View.OnClickListener{
        List<HomeLiveInfo.Data> liveData;
        public LiveTitleClickListener(List<HomeLiveInfo.Data> data){
            liveData = data;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(),TeleItemActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 轮播直播课程标题
     */
    private static class LiveTitleTicker implements Runnable{
        public LiveTitleTicker(){
        }
        /**
         * Advances liveIndex with wrap-around, for example 0, 1, 2, 0 with three titles, then
         * posts message 2 so MainHandler shows the title and reposts itself every 6 s. An empty
         * array resets the index to 0 instead of taking a modulo by zero. It reads the static
         * liveTitles and handler, so it is removed in onPause, on hide and in onDestroyView.
         */
        @Override
        public void run() {
            int titleCount = liveTitles.length;

            if(titleCount==0)liveIndex = 0;
            else
                liveIndex = (liveIndex + 1)%titleCount;

            handler.sendEmptyMessage(2);
            handler.postDelayed(this,6000);
        }
    }
    /**
     * 轮播Vp的Runnable
     */
    private static class VpBannerTicker implements Runnable{
        public VpBannerTicker(){

        }
        /**
         * Same cycle for banners every 8 s; for example, with 4 banners, index 3 wraps to 0 and
         * message 1 moves the pager.
         */
        @Override
        public void run() {
            int vpCount = vpViews.size();
            if(vpCount==0)vpIndex=0;
            else
                vpIndex = (vpIndex +1)%vpCount;
            handler.sendEmptyMessage(1);
            handler.postDelayed(this,8000);
        }
    }

    /**
     * Runs when the host shows or hides this fragment instead of pausing it. Hiding removes both
     * tickers and clears resumed, so onResume will not restart them while the fragment is hidden.
     * Showing restarts only the tickers whose data exists and refreshes the message tip.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            resumed = false;
            handler.removeCallbacks(vpTicker);
            handler.removeCallbacks(liveTicker);
        }else{
            resumed = true;
            if(liveTitles!=null)
            handler.postDelayed(liveTicker, 6000);
            if(vpViews!=null)
            handler.postDelayed(vpTicker, 8000);
            updateMciTip();
        }
    }
    /**
     * Skipped while hidden. The tickers are posted again here because onPause removed them.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            if(liveTitles!=null)
                handler.postDelayed(liveTicker,6000);
            if(vpViews!=null)
                handler.postDelayed(vpTicker,8000);
            updateMciTip();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(vpTicker);
        handler.removeCallbacks(liveTicker);
    }
    /**
     * Order matters here. Tagged requests are cancelled first, then every pending handler message
     * and ticker post is dropped, then the static handler is nulled, and only at the end does
     * ButterKnife.unbind null the views. The static banner and title state is cleared because the
     * next view rebuilds it and the tickers test it for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.cancelAll(this);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        vpIndex = 0;
        liveIndex = 0;
        // vpTitles is always filled alongside vpViews in bindVpBanners, so one null check covers
        // both lists.
        if(vpViews!=null){
            vpViews.clear();
            vpTitles.clear();
        }
        vpViews = null;
        vpTitles = null;
        liveTitles = null;
        ButterKnife.unbind(this);
    }

    /**
     * Only request code 12 with at least one result is handled. A grant opens the call dialog, and
     * a denial shows the dialog explaining the phone-state permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==12 && grantResults.length > 0){
            if(grantResults[0]== PackageManager.PERMISSION_GRANTED){
               showCallDialog();
            }else{
                MyPermissionCheck.showShouldRequestDialog(null,this,android.Manifest.permission.READ_PHONE_STATE);
            }
        }
    }

    /**
     * Inflates with a null parent, so the root's XML layout params are not resolved against the
     * container. The views are bound here and unbound in onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home,null);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Loading waits until now because initData needs getActivity() and its application.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }
    /**
     * User state is read first because the request URLs use the role and name. The handler and
     * tickers are created before any request because the binders post to them. The five first
     * loads then pass false, so their binds build views and adapters from scratch. The spinner is
     * switched on last and is stopped by message 4 or 5.
     */
    private void initData() {
        userRole = SPUtil.getInt(getActivity(),"user_role");
        userName = SPUtil.getString(getActivity(),"user_name","");
        loggedIn = SPUtil.getBoolean(getActivity(),"user_logined",false);
        requestQueue = VolleyUtil.getQueue(getActivity());
        handler = new MainHandler(this);
        vpTicker = new VpBannerTicker();
        liveTicker = new LiveTitleTicker();
        requestVpBanners(false);
        requestLiveTitles(false);
        requestInfoList(false, false);
        initTableView();
        requestNearList(false);
        requestQuestionList(false);
        //事件监听
        tvQues.setOnClickListener(this);
        tvQz.setOnClickListener(this);
        ivHomeLeft.setOnClickListener(this);
        ivHomeRight.setOnClickListener(this);
        tvHlv.setOnClickListener(this);
        //下拉刷新
        srlHome.setColorSchemeResources(R.color.blue,R.color.green);
        srlHome.setOnRefreshListener(new RefreshListener());
        srlHome.setRefreshing(true);
        appHandler = ((MyApp)getActivity().getApplication()).getAppHandler();

        // Guests never get message 20, so showPopupAd runs only for logged-in users.
        if(loggedIn){
            //延迟请求弹窗活动
            handler.sendEmptyMessageDelayed(20,1000);
        }
    }
    /*
    * 开始一个活动
    * index(1.牛人笔记；8.美女操盘；9.晒晒战绩；10.其他)
    * */
    public void openNearItem(int index){
        Intent intent = new Intent(getActivity(),NearItemActivity.class);
        intent.putExtra("index",index);
        startActivity(intent);
    }
    /**
     * 请求直播课程标题
     * @param forceRefresh 是否由下拉刷新触发
     */
    private void requestLiveTitles(final boolean forceRefresh) {
        // Stops a running title ticker so a refresh does not leave a tick posted against the old
        // array; bindLiveTitles posts it again when titles arrive.
        if(liveTitles!=null)handler.removeCallbacks(liveTicker);
        // rid is role + 1; for example, role 0 requests rid 1.
        final String url = "http://app.service.example/svc/AppInterface/GetLiveCourse?rid="+(userRole+1);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                bindLiveTitles(response.toString(),forceRefresh);
                CacheUtil.saveCacheInfo(getActivity(),url,response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                String cacheStr = CacheUtil.readCacheInfo(getActivity(),url);
                // Unlike the three list requests, this failure path neither counts toward
                // loadCount nor sends message 5.
                if(!TextUtils.isEmpty(cacheStr))
                bindLiveTitles(cacheStr,forceRefresh);
            }
        });
        request.setTag(this);
        requestQueue.add(request);
    }
    /**
     * A refresh resets the index to 0 so the first new title shows. An empty result sets nothing,
     * so after a refresh liveTitles stays null and the ticker is not restarted. The factory and
     * animations are installed only when refresh is false, because setFactory creates the
     * switcher's child views.
     */
    private void bindLiveTitles(String response,boolean refresh) {
        List<HomeLiveInfo.Data> data = new com.a.a.e().a(response,HomeLiveInfo.class).data;
        if(refresh){
            liveTitles=null;
            liveIndex = 0;
        }
        if (data.size()>0) {
            liveTitles = new String[data.size()];
            for(int i=0;i<data.size();i++){
                liveTitles[i] = data.get(i).Title;
            }
            //设置标题动画样式
            Animation inAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
            Animation outAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_from_top);
            if(!refresh){
                tsHome.setFactory(new TitleViewFactory());
                tsHome.setInAnimation(inAnim);
                tsHome.setOutAnimation(outAnim);
            }
            // liveIndex is 0 here on a refresh, and on a first bind it holds its static start or
            // the value reset in onDestroyView.
            tsHome.setText(liveTitles[liveIndex]);
            tsHome.setOnClickListener(new LiveTitleClickListener(data));
            handler.postDelayed(liveTicker,6000);
        }
    }

    /**
     * Builds the single fixed page of the table pager from home_table_view1 and sends clicks on
     * its cells to onClick.
     */
    private void initTableView() {
        List<View> tables = new ArrayList<>();
        View newsView = View.inflate(getActivity(), R.layout.home_table_view1,null);
        TextView tvServer = (TextView)newsView. findViewById(R.id.tvh_server);
        TextView tvSigned = (TextView) newsView.findViewById(R.id.tvh_sign);
        RelativeLayout gvSign = (RelativeLayout) newsView.findViewById(R.id.gv_sign);
        TextView tvNC= (TextView) newsView.findViewById(R.id.tvh_neican);
        TextView tvAccess = (TextView) newsView.findViewById(R.id.tvh_access);
        RelativeLayout gvAccess = (RelativeLayout) newsView.findViewById(R.id.gv_access);
        TextView tvRelax = (TextView) newsView.findViewById(R.id.tvh_relax);
        TextView tv2V = (TextView) newsView.findViewById(R.id.tvh_3refer);
        TextView tv3V = (TextView) newsView.findViewById(R.id.tvh_vip_refer);
        TextView tvWay = (TextView) newsView.findViewById(R.id.tvh_way);
        RelativeLayout gvWay = (RelativeLayout) newsView.findViewById(R.id.gv_way);


        tvRelax.setOnClickListener(this);
        tv2V.setOnClickListener(this);
        tv3V.setOnClickListener(this);

        tvServer.setOnClickListener(this);
        tvNC.setOnClickListener(this);
        gvSign.setOnClickListener(this);
        gvAccess.setOnClickListener(this);
        gvWay.setOnClickListener(this);

        tables.add(newsView);

        MyBaseVpAdapter adapter = new MyBaseVpAdapter(tables);
        vpHTable.setAdapter(adapter);
        vpHTable.setFocusable(false);
    }
    /**
     * Does its own swipe handling. It records x on down; on up, a move of more than 50 px left
     * advances vpIndex and more than 50 px right goes back, wrapping at both ends, and message 1
     * shows the result. For example, with 3 banners at index 2, a swipe from x=300 to x=200 (-100)
     * gives index 0. A move of 50 px or less changes nothing, and every event is reported as
     * handled.
     */
    public class VpTouchListener implements View.OnTouchListener {
        int downX = 0, upX = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    upX = (int) event.getX();
                    if (upX - downX < -50) {
                        // 手指左滑，显示下一张
                        if(vpIndex == vpViews.size()-1){
                            vpIndex = 0;
                            handler.sendEmptyMessage(1);
                        }else {
                            vpIndex += 1;
                            handler.sendEmptyMessage(1);
                        }
                    }else if(upX - downX > 50){
                        // 手指右滑，显示上一张
                        if(vpIndex == 0){
                            vpIndex = vpViews.size()-1;
                            handler.sendEmptyMessage(1);
                        }else{
                            vpIndex -= 1;
                            handler.sendEmptyMessage(1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // If no down event was seen (downX still 0), the first move position is taken
                    // as the start.
                    if(downX==0)
                        downX  = (int) event.getX();
                    break;
                default:
                    break;
            }
            return true;
        }
    }
    /**
     * 处理轮播、刷新状态及弹窗活动的消息
     */
    private static class MainHandler extends Handler{
        /**
         * The fragment is taken from the WeakReference once, in the constructor, and kept in the
         * fragment field that handleMessage checks.
         */
        private WeakReference<HomeFragment> fragmentRef;
        private HomeFragment fragment;
        public MainHandler(HomeFragment f){
            fragmentRef = new WeakReference<>(f);
            fragment = fragmentRef.get();
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A Handler built with no looper argument uses the looper of the thread that creates
            // it. initData creates this one on the main thread, so these view updates run on the
            // UI thread.
            if(fragment==null)return;
            switch (msg.what){
                case 1:
                    // Code 1: vpIndex has already been moved by a ticker or a swipe, and the pager
                    // and caption follow it.
                    fragment.vpHome.setCurrentItem(vpIndex);
                    fragment.tvHomeVp.setText(vpTitles.get(vpIndex));//顶部文字
                    break;
                case 2:
                    fragment.tsHome.setText(liveTitles[liveIndex]);
                    break;
                case 4:
                    // Code 4: each first-page binder sends it after counting, so only the third
                    // stops the spinner and resets the count. For example, info, posts and
                    // questions arriving give 1, 2, 3, then stop.
                    if(fragment.loadCount==3){
                        fragment.srlHome.setRefreshing(false);
                        fragment.loadCount = 0;
                    }
                    break;
                case 8:
                    // Code 8: removing lvHome and adding it back as the last child makes llCont
                    // lay it out again after a load-more.
                    fragment.llCont.removeView(fragment.lvHome);
                    fragment.llCont.addView(fragment.lvHome);
                    break;
                case 20:
                    // Code 20: sent 1 s after initData for logged-in users.
                    fragment.showPopupAd();
                    break;
                case 5://网络请求失败
                    fragment.srlHome.setRefreshing(false);
                    break;
            }
        }
    }
    /**
     * A pull starts all five requests with refresh set to true; the three list binds then drive
     * loadCount up to 3 again to stop the spinner.
     */
    private class RefreshListener  implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            requestInfoList(true, false);
            requestNearList(true);
            requestQuestionList(true);
            requestVpBanners(true);
            requestLiveTitles(true);
        }
    }

    /**
     * 请求资讯列表
     */
    private void requestInfoList(final boolean forceRefresh,final boolean loadMore){
        // loadMore uses the next URL from the last response and starts the footer animation first,
        // so it needs hlvAdapter to exist. It is reached only from the footer that adapter draws.
        // Otherwise page 1 is requested.
        String infoUrl;
        if(!loadMore){//第一页
            infoUrl = "http://app.service.example/svc/AppInterface/GetAppInfoMsgAllType?pageNumber=" + 1;
        }else{
            hlvAdapter.startFooterAnim();
            infoUrl = infoNextUrl;
        }
        final String finalInfoUrl = infoUrl;
        JsonObjectRequest request = new JsonObjectRequest(finalInfoUrl, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                bindInfoList(response.toString(), forceRefresh,loadMore);
                CacheUtil.saveCacheInfo(getActivity(),finalInfoUrl,response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Message 5 stops the spinner. The cached page is bound at most once per fragment
                // instance, controlled by infoCacheAllowed, with the same flags as the failed
                // request.
                handler.sendEmptyMessage(5);
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                String infoCache = CacheUtil.readCacheInfo(getActivity(),finalInfoUrl);
                if(!TextUtils.isEmpty(infoCache)&&infoCacheAllowed){
                    infoCacheAllowed = false;
                    bindInfoList(infoCache,forceRefresh,loadMore);
                }
            }
        });
        request.setTag(this);
        requestQueue.add(request);
    }
    /**
     * There are three cases. Load-more appends to the adapter and leaves infoList and loadCount
     * untouched. A refresh with an adapter replaces infoList and updates the adapter. Otherwise,
     * on a first load or a refresh before any adapter exists, the list view and a new adapter are
     * set up. Only the two page-one cases count toward loadCount and send message 4.
     */
    private void bindInfoList(String response, boolean forceRefresh, boolean loadMore) {
        InfoInfo infoInfo =  new com.a.a.e().a(response,InfoInfo.class);
        infoNextUrl = infoInfo.url;
        boolean footerOver = TextUtils.isEmpty(infoNextUrl);
        if(!loadMore)loadCount++;
        if (loadMore) {
            List<InfoInfo.InfoDetail> moreDetails = infoInfo.data;
            hlvAdapter.isGetAllDataOver(footerOver);
            hlvAdapter.addFooterList(moreDetails);
            hlvAdapter.stopFooterAnim();
            // After 800 ms MainHandler removes lvHome from llCont and adds it back.
            handler.sendEmptyMessageDelayed(8,800);
        } else if(forceRefresh && hlvAdapter != null){
            infoList = infoInfo.data;
            hlvAdapter.updateList(infoList);
            handler.sendEmptyMessage(4);
        }else{
            infoList = infoInfo.data;
            // The cast requires the host activity to be MainActivity; any other host throws
            // ClassCastException here.
            final MainActivity context = (MainActivity) getActivity();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            DividerSimple dividerSimple = new DividerSimple(context);

            lvHome.setLayoutManager(linearLayoutManager);
            lvHome.setHasFixedSize(true);
            lvHome.addItemDecoration(dividerSimple);
            lvHome.setFocusable(false);

            InfoItemClickListener infoItemClickListener = new InfoItemClickListener();
            InfoFooterClickListener infoFooterClickListener = new InfoFooterClickListener();
            InfoInnerClickListener innerClickListener = new InfoInnerClickListener();
            hlvAdapter = new MyHlvAdapter(context,infoList,userRole);
            hlvAdapter.isGetAllDataOver(footerOver);
            hlvAdapter.setOnRvItemClickListener(infoItemClickListener);
            hlvAdapter.setOnRvFooterClickListener(infoFooterClickListener);
            hlvAdapter.setOnInnerclickListener(innerClickListener);
            lvHome.setNestedScrollingEnabled(false);
            lvHome.setAdapter(hlvAdapter);
            handler.sendEmptyMessage(4);
        }

    }

    /**
     * 记录资讯已读
     * @param itemPosition 项角标
     */
    private void markItemRead(int itemPosition) {
        // Guests get the login snackbar and nothing is stored. Read ids are kept in one preference
        // string, each prefixed by '#': for example, an empty string becomes "#A" after id A, then
        // "#A#B" after id B. The row is refreshed even when its id was already stored.
        if(!loggedIn){
            Utils.showLoginSnackBar(getActivity());
        }else{
            String readInfoStr = SPUtil.getString(getActivity(),"key_read_stock","");
            String itemId = infoList.get(itemPosition).Id;
            if(!readInfoStr.contains(itemId)){
                readInfoStr = readInfoStr + "#" + itemId;
                SPUtil.put(getActivity(),"key_read_stock",readInfoStr);
            }
            hlvAdapter.refreshSingleItem(itemPosition);
        }

    }
    /**
     * An empty next URL means the last page has been loaded, so the toast replaces the request.
     */
    private class InfoFooterClickListener implements MyHlvAdapter.OnRvFooterClickListener {

        @Override
        public void onFooterClick() {
            if(!TextUtils.isEmpty(infoNextUrl))
            requestInfoList(false,true);
            else
                Utils.showToast(getActivity(),"没有更多数据了");
        }
    }
    private class InfoItemClickListener implements MyHlvAdapter.OnRvItemClickListener {

        @Override
        public void onItemClick(View itemView, int itemPosition) {
            markItemRead(itemPosition);
        }
    }
    /**
     * Builds the share link from the item's Id and shares it under the item's Title; the position
     * indexes infoList.
     */
    private class InfoInnerClickListener implements MyHlvAdapter.OnInnerItemClickListener {

        @Override
        public void onItemInnerClick(int itemPosition) {
            InfoInfo.InfoDetail item = infoList.get(itemPosition);
            String url = "http://app.service.example/svc/Share/InfoMsg?MsgID="+item.Id;
            ShareUtil.createShareMenu(getActivity(),item.Title,url);

        }
    }
    /**
     * 请求Vp轮播数据
     * @param forceRefresh 是否由下拉刷新触发
     */
    private void requestVpBanners(final boolean forceRefresh){
        // buildActUrl makes the URL depend on the role, and the URL doubles as the cache key, so
        // each role has its own cached banners.
        final String url = buildActUrl();
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(url,null, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        String rspStr = response.toString();
                        bindVpBanners(rspStr, forceRefresh);

                        CacheUtil.saveCacheInfo(getActivity(), url, rspStr);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                        String vpBannerCache = CacheUtil.readCacheInfo(getActivity(),url);
                        // The cache is used on the first failure only; later failures leave the
                        // current banners in place.
                        if(!TextUtils.isEmpty(vpBannerCache)&&vpCacheAllowed){
                            vpCacheAllowed = false;
                            bindVpBanners(vpBannerCache,forceRefresh);
                        }
                    }
                });
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Role 1 gives typeid 2, role 2 gives typeid 3, and any other role, including 0, gives typeid
     * 1.
     */
    private String buildActUrl(){
        String actUrl = "http://app.service.example/svc/AppInterface/GetAppAct?typeid=1";
        if(userRole == 1){
            actUrl = "http://app.service.example/svc/AppInterface/GetAppAct?typeid=2";
        }else if(userRole == 2){
            actUrl = "http://app.service.example/svc/AppInterface/GetAppAct?typeid=3";
        }
        return actUrl;
    }
    /**
     * 绑定Vp轮播数据
     * @param responseStr response
     */
    private void bindVpBanners(final String responseStr,boolean forceRefresh){
        // An empty result leaves the previous banners, dots and ticker untouched. Otherwise it
        // builds new page views, titles and dots, sets a new adapter and touch listener, adds a
        // page-change listener, picks an effect and posts the ticker.
        vpInfo = new com.a.a.e().a(responseStr, VPInfo.class);
        ArrayList<VPInfo.VPDetail> detailList = vpInfo.data;
        if(detailList.size()>=1) {
            vpViews = new ArrayList<>();
            vpTitles = new ArrayList<>();
            // On a refresh the ticker is stopped and the old dots are removed, so the indicator
            // holds one dot per new banner.
            if(forceRefresh) {
                handler.removeCallbacks(vpTicker);
                vpViews.clear();
                vpTitles.clear();
                llPointHome.removeAllViews();
            }
            // Without an overridden sizeOf, LruCache counts entries, so this cache holds up to
            // 102400 bitmaps. Each bind creates its own cache.
            int cacheSize = 1024 * 100;//LRU图片缓存
            final LruCache<String, Bitmap> lru = new LruCache<String, Bitmap>(cacheSize);
            ImageLoader.ImageCache cache = new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    Bitmap bitmap = lru.get(url);
                    return bitmap;
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    lru.put(url,bitmap);
                }
            };
            ImageLoader imageLoader = new ImageLoader(requestQueue,cache);
            for(int i = 0;i<detailList.size();i++){
                String vpImageUrl =  detailList.get(i).ImageUrl;
                ImageView iv = new ImageView(getActivity());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // The default drawable shows while an image loads and when it fails; images are
                // fetched through the fragment's request queue.
                imageLoader.get(vpImageUrl, ImageLoader.getImageListener(iv, R.drawable.vp_default, R.drawable.vp_default));
                vpViews.add(iv);
                vpTitles.add(detailList.get(i).Title);
                //添加下面的指示器
                View dot = new View(getActivity());
                dot.setBackgroundResource(R.drawable.dot_bg);
                // Dots are 15 by 15 px with a 40 px right margin; the values are raw pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15,15);
                params.rightMargin = 40;
                llPointHome.addView(dot, params);
            }


            //默认第一张
            llPointHome.getChildAt(0).setBackgroundResource(R.drawable.dot_white);
            //获取翻页效果数组
            Collections.addAll(transitionEffects, JazzyViewPager.TransitionEffect.values());
            MyVpAdapter adapter = new MyVpAdapter(getActivity(),vpHome,vpViews,detailList);
            //每次打开首页或者下拉刷新均调用
            vpHome.setAdapter(adapter);
            vpHome.addOnPageChangeListener(new VpPageChangeListener(llPointHome));//监听页面改变切换指示点
            vpHome.setOnTouchListener(new VpTouchListener());//监听页面触摸实现自定义滑动
            vpHome.setFocusable(false);
            // nextInt(10) yields 0 to 9, an index into transitionEffects, which holds every
            // TransitionEffect value appended on this bind and earlier ones.
            int random = new Random().nextInt(10);
            vpHome.setTransitionEffect(transitionEffects.get(random));
            // The first tick comes after 5 s; the ticker then reposts itself every 8 s.
            handler.postDelayed(vpTicker,5000);
        }
    }
    /**
     * 页面切换时更新指示点
     */
    private class VpPageChangeListener implements ViewPager.OnPageChangeListener{
        private LinearLayout dotLL;
        public VpPageChangeListener(LinearLayout linearLayout){
            dotLL = linearLayout;
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Makes dot i red when i is the selected page and every other dot gray; for example, page
         * 2 of 4 gives gray, gray, red, gray.
         */
        @Override
        public void onPageSelected(int position) {
            int dotCount = dotLL.getChildCount();
            for(int i=0;i<dotCount;i++){
                View dot = dotLL.getChildAt(i);
                if(position == i ){
                    dot.setBackgroundResource(R.drawable.dot_red);
                }else{
                    dot.setBackgroundResource(R.drawable.dot_gray);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    /**
     * Same child-fragment pattern as showActiveDialog, so it can run from a permission callback.
     */
    private void showCallDialog(){
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        DialogFragment dialog = CallDialogFragment.newInstance();
        transaction.add(dialog,"dialog_home_call");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reads the role again from preferences and builds the popup URL with typeid role + 3; for
     * example, role 1 requests typeid 4. The background task only creates and enqueues the
     * request. A result with an empty ImageUrl shows nothing, and errors are ignored.
     */
    private void showPopupAd(){
        final int userRole = SPUtil.getInt(getActivity(),"user_role");
        new AsyncTask<Void, Void, String>(){

            @Override
            protected String doInBackground(Void... params) {
                final String actUlr =
                        "http://app.service.example/svc/AppInterface/PopupActivity?typeid="+(3+userRole)+"&UserID="+userName;
                JsonObjectRequest jsonObjectRequest =
                        new JsonObjectRequest(actUlr, null, new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                com.a.a.e parser = new com.a.a.e();
                                AyInfo info = parser.a(response.toString(),AyInfo.class);
                                if(!TextUtils.isEmpty(info.ImageUrl))
                                    showActiveDialog(info);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                 jsonObjectRequest.setTag(HomeFragment.this);
                 VolleyUtil.getQueue(getActivity()).add(jsonObjectRequest);
                return null;
            }
        }.execute();

    }
    /**
     * Below Android M, dangerous permissions are granted at install, so the dialog opens directly.
     * From M on, a true result from checkPermission leads to a runtime request, whose answer
     * arrives in onRequestPermissionsResult.
     */
    private void requestCallPermission(){
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            showCallDialog();
        }else{
            boolean shouldRequest = MyPermissionCheck.checkPermission(getActivity(), android.Manifest.permission.READ_PHONE_STATE);
            if(shouldRequest){
                MyPermissionCheck.isRequestPermis(null,this,android.Manifest.permission.READ_PHONE_STATE);
            }else{
                showCallDialog();
            }
        }
    }
    /**
     * One dispatcher, switched on view id, for the header views and the table cells. Most targets
     * require loggedIn, and the role then chooses the screen: for example, tvh_vip_refer opens
     * WayItemActivity with fmIndex 5 for role 2 and AccessItemActivity with index 2 for other
     * roles.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_home_left:
                if(loggedIn)
                Utils.startActivity(getActivity(),MessageCenterActivity.class);
                else
                    Utils.showLoginSnackBar(getActivity());
                break;
            case R.id.iv_home_right:
                requestCallPermission();
                break;
            case R.id.tv_qz:
                // Codes 8 and 9 go to the application handler, which decides what the posts and
                // questions headers open.
                appHandler.sendEmptyMessage(8);
                break;
            case R.id.tv_ques:
                appHandler.sendEmptyMessage(9);
                break;

            case R.id.tv_hlv:
                Utils.startActivity(getActivity(),InfosActivity.class);
                break;

            case R.id.tvh_relax:
                if(loggedIn){
                    Intent t3refer = new Intent(getActivity(),FxStockActivity.class);
                    t3refer.putExtra("title","策略中心");
                    startActivity(t3refer);
                }else{
                    Utils.showLoginSnackBar(getActivity());
                }
                break;
            case R.id.tvh_3refer:
                if(loggedIn){
                    Intent t3refer = new Intent(getActivity(),FxStockActivity.class);
                    t3refer.putExtra("title","实战培训");
                    startActivity(t3refer);
                }else{
                    Utils.showLoginSnackBar(getActivity());
                }

                break;
            case R.id.tvh_vip_refer:
                if(loggedIn){
                    if(userRole==2){
                        Intent fasu = new Intent(getActivity(),WayItemActivity.class);
                        fasu.putExtra("fmIndex",5);
                        startActivity(fasu);
                    }else{
                        Intent referIntent = new Intent(getActivity(), AccessItemActivity.class);
                        referIntent.putExtra("index",2);
                        startActivity(referIntent);
                    }
                }else{
                    Utils.showLoginSnackBar(getActivity());
                }

                break;
            case R.id.tvh_server:
                if(loggedIn)
                    Utils.startActivity(getActivity(),ServerActivity.class);
                else{
                    Utils.showLoginSnackBar(getActivity());
                }

                break;
            case R.id.tvh_neican:
                if(loggedIn){
                    Intent vizz = new Intent(getActivity(),FxStockActivity.class);
                    vizz.putExtra("title","放心选股");
                    startActivity(vizz);
                }else{
                    Utils.showLoginSnackBar(getActivity());
                }
                break;
            case R.id.gv_sign:
                if(loggedIn){
                    Intent sign = new Intent(getActivity(), HomeVpWebActivity.class);
                    sign.putExtra("path","http://os.service.example/app/AppPage/SignInIndex?uid="+userName);
                    sign.putExtra("title","每日签到");
                    startActivity(sign);
                }else{
                    Utils.showLoginSnackBar(getActivity());
                }
                break;
            case R.id.gv_access:
                if(loggedIn){
                    // Reads the role from preferences again instead of using userRole. Role 0 goes
                    // to AccessItemActivity with index 1, and any other role to
                    // HuntingLodgeActivity.
                    if(SPUtil.getInt(getActivity(),"user_role")==0){
                        Intent access = new Intent(getActivity(),AccessItemActivity.class);
                        access.putExtra("index",1);
                        startActivity(access);
                    }else{

                        Utils.startActivity(getActivity(),HuntingLodgeActivity.class);
                    }
                }else{
                    Utils.showLoginSnackBar(getActivity());
                }
                break;
            case R.id.gv_way:
                if(loggedIn){
                    Intent fxGs = new Intent(getActivity(),FxStockActivity.class);
                    fxGs.putExtra("title","庄股龙头烈");
                    startActivity(fxGs);
                }else{
                    Utils.showLoginSnackBar(getActivity());
                }
                break;

            // userRole above 0 opens WayItemActivity with fmIndex 1, while lower roles go to
            // AccessItemActivity with index 1. Several cases below repeat this pattern with a
            // threshold of above 1 and index 2.
            case R.id.tvh_3way:
                if(userRole>0){
                    Intent starWay = new Intent(getActivity(),WayItemActivity.class);
                    starWay.putExtra("fmIndex",1);
                    startActivity(starWay);
                }else{
                    Intent referIntent = new Intent(getActivity(), AccessItemActivity.class);
                    referIntent.putExtra("index",1);
                    startActivity(referIntent);
                }
                break;
            case R.id.tvh_vip_way:
                if(userRole>1){
                    Intent vizz = new Intent(getActivity(),WayItemActivity.class);
                    vizz.putExtra("fmIndex",2);
                    startActivity(vizz);
                }else{
                    Intent referIntent = new Intent(getActivity(), AccessItemActivity.class);
                    referIntent.putExtra("index",2);
                    startActivity(referIntent);
                }
                break;

            // This cell opens its screen with no login or role check.
            case R.id.tvh_group:
                Intent xfStar = new Intent(getActivity(),StockItemActivity.class);
                xfStar.putExtra("index",0);
                startActivity(xfStar);
                break;
            case R.id.tvh_gold:
                if(userRole>0){
                    Intent starStock = new Intent(getActivity(),StockItemActivity.class);
                    starStock.putExtra("index",1);
                    startActivity(starStock);
                }else{
                    Intent referIntent = new Intent(getActivity(), AccessItemActivity.class);
                    referIntent.putExtra("index",1);
                    startActivity(referIntent);
                }
                break;
            case R.id.tvh_pool:
                if(userRole>1){
                    Intent bigPool = new Intent(getActivity(),StockVipActivity.class);
                    startActivity(bigPool);
                }else{
                    Intent referIntent = new Intent(getActivity(), AccessItemActivity.class);
                    referIntent.putExtra("index",2);
                    startActivity(referIntent);
                }
                break;
            case R.id.tvh_day:
                if(loggedIn) {
                    Intent daily = new Intent(getActivity(), TeachItemActivity.class);
                    daily.putExtra("index", 0);
                    startActivity(daily);
                }else{
                    Utils.showLoginSnackBar(getActivity());
                }
                break;
            case R.id.tvh_week:
                if(loggedIn) {
                    if(userRole>0) {
                        Intent weekNews = new Intent(getActivity(), TeachItemActivity.class);
                        weekNews.putExtra("index", 1);
                        startActivity(weekNews);
                    }else{
                        // Unlike the other fallbacks, this intent carries no index extra.
                        Intent going = new Intent(getActivity(),AccessItemActivity.class);
                        startActivity(going);
                    }
                }else {
                    Utils.showLoginSnackBar(getActivity());
                }
                break;
            case R.id.tvh_vip_teach:
                if(loggedIn) {
                    if(userRole>1){
                        Intent vizz = new Intent(getActivity(), TeachItemActivity.class);
                        vizz.putExtra("index", 2);
                        startActivity(vizz);
                    }else{
                        Intent referIntent = new Intent(getActivity(), AccessItemActivity.class);
                        referIntent.putExtra("index",2);
                        startActivity(referIntent);
                    }
                }else{
                    Utils.showLoginSnackBar(getActivity());
                }
                break;
        }
    }
    /**
     * Shows the tip when any of the three per-user flags is set; each flag is keyed by userName
     * plus its own suffix. A UserType of 3 always hides it.
     */
    private void updateMciTip(){
        if(SPUtil.getInt(getActivity(),"UserType")!=3) {
            boolean question = SPUtil.getBoolean(getActivity(), userName + "new_ques", false);
            boolean letter = SPUtil.getBoolean(getActivity(), userName + "new_msg", false);
            boolean news = SPUtil.getBoolean(getActivity(), userName + "new_info", false);
            if(question||letter||news)
                ivMciTip.setVisibility(View.VISIBLE);
            else
                ivMciTip.setVisibility(View.GONE);
        }else{
            ivMciTip.setVisibility(View.GONE);
        }
    }
}
