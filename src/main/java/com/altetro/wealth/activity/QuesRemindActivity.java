/*
 * Shows a paged list of question-and-answer reminders and plays the recorded answers. Each page is
 * fetched as JSON with Volley, parsed with Gson and shown in a RecyclerView with pull-to-refresh
 * and load-more. Every response is cached under its request URL, and on a network error the cached
 * copy is shown instead. The next-page URL from each response is kept in pageUrl, and an empty one
 * marks the end of the list. Tapping a row opens an answer or detail screen for a result, and the
 * row is then updated from flags stored through SPUtil. Audio state lives in playingPos, where -1
 * means nothing is playing.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvQsRemindAdapter;
import com.altetro.wealth.audio.AudioLoader;
import com.altetro.wealth.audio.AudioPlayer;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.dialog.AssessDialog;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.listener.PageChangeListener;
import com.altetro.wealth.listener.StringItemClickListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.CleanNewsUtil;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DividerSimple;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 问答提醒类
 */

public class QuesRemindActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.iv_f_left)
    ImageView ivFLeft;           //返回键
    @BindView(R.id.title)
    TextView title;              //当前页面标题
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;         //刷新按钮
    @BindView(R.id.rv_remind)
    RecyclerView rvRemind;       //回答列表
    @BindView(R.id.srl_remind)
    SwipeRefreshLayout srlRemind;//刷新布局管理器
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;

    /**
     * Stays null until the first parse creates it; load-more and stopPlaying dereference it, so
     * they only run after a list is shown.
     */
    private RvQsRemindAdapter adapter;
    /**
     * Replaced with each response's list on refresh and first load; load-more pages go to the
     * adapter through addFooterList.
     */
    private List<AskQuestionInfo.Data> dataList = new ArrayList<>();
    /**
     * Next-page URL from the last parsed response, used unchanged as the load-more request URL.
     */
    private String pageUrl;
    private String userName;
    private boolean isAudioBusy;            //当前是否音频在播放
    /**
     * True when the last response's url was null or empty.
     */
    private boolean noMoreData;             //是否还有更多数据
    /**
     * Set before a load-more request and cleared in both callbacks, so scrolling again while a
     * page is pending sends no second request.
     */
    private boolean loadingMore;            //下一页请求进行中
    private MessageHandler messageHandler;  //自定义异步消息处理类
    /**
     * Read by onActivityResult, the permission callback and the assess dialog callback to find the
     * row they update.
     */
    private int selectedPos; // 记录用户最后一次选择或点击的item
    private int playingPos=-1;//当前正在播放的position


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ques_remind);

        //初始化状态栏背景的颜色
        Utils.setStatusBar(this);
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
        // The adapter is still null here, so the response takes parseAndShow's last branch, which
        // builds the list.
        loadData(false, false);
        CleanNewsUtil.toClickClean(this, "2",null);
    }

    private void initViews() {
        // Created on the main thread, so its messages and posted Runnables run there; it must
        // exist before any response arrives because the callbacks send message 11 to it.
        messageHandler = new MessageHandler(this);
        //初始化刷新布局
        srlRemind.setColorSchemeResources(
                R.color.blue, R.color.green);
        srlRemind.setOnRefreshListener(new RefreshListener());
        // Defaults to an empty string when no user is stored; this value goes into every request
        // URL.
        userName = SPUtil.getString(this, "user_name", "");

        ivFLeft.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
    }


    /**
     * 拉取消息列表数据后，进行解析和展示。
     *
     * @param isRefresh  是否为刷新
     * @param isLoadMore 是否为加载下一页
     */
    private void loadData(final boolean isRefresh, final boolean isLoadMore) {
        String url;
        if (isLoadMore) {
            // A second load-more while one is pending is dropped.
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            adapter.startFooterAnim();
            url = pageUrl;
        } else {
            // The spinner is turned off later by message 11, sent from parseAndShow or from the
            // error path.
            srlRemind.setRefreshing(true);
            int roleType = SPUtil.getInt(this, "UserType");
            // User types 1 and 2 get one SendExt value and every other type gets the other; both
            // ask for page 1.
            if(roleType != 2 && roleType != 1){
                url = "https://app.example/cctv/AppInterface/GetQueAnsRemind?UserID="
                        + userName + "&SendExt=17&pagenum=1";

            }else {
                url = "https://app.example/cctv/AppInterface/GetQueAnsRemind?UserID="
                        + userName + "&SendExt=16&pagenum=1";
            }
        }
        // Keying the cache by URL stores the first page and each later page separately.
        final String cacheKey = url;
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(this);
        requestQueue.add(new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (isLoadMore) {
                            loadingMore = false;
                        }
                        String resp = response.toString();
                        parseAndShow(resp, isRefresh, isLoadMore);
                        CacheUtil.saveCacheInfo(QuesRemindActivity.this, cacheKey, resp);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isLoadMore) {
                            loadingMore = false;
                        }
                        // The spinner is stopped before the cache is read, so it also stops when
                        // there is no cached copy.
                        messageHandler.sendEmptyMessage(11);
                        Toast.makeText(QuesRemindActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
                        //读取缓存数据
                        String resp = CacheUtil.readCacheInfo(QuesRemindActivity.this, cacheKey);
                        if (!TextUtils.isEmpty(resp))
                            parseAndShow(resp, isRefresh, isLoadMore);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_f_left:                     //回退键
                // Result code 1 is returned to the caller before closing.
                setResult(1);
                finish();
                break;
            case R.id.iv_refresh:                    //刷新键
                loadData(true, false);
                break;
        }
    }

    /**
     * Reports the listen with the answer id, the current user and the answerer's id; the response
     * body is ignored, and playback starts only when the request succeeds.
     */
    private void requestListen(final int position) {
        AskQuestionInfo.Data data = dataList.get(position);

        String url="https://app.example/cctv/AppInterface/SecretlyListen?RecordID=" + data.AnswerID+
                "&Type=0"+
                "&SLUserID="+ userName +
                "&UserID=" + data.AnsUserID;

        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        checkPermissionAndPlay(position);

                        adapter.refreshHear(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utils.showTopToast(QuesRemindActivity.this, "网络繁忙，请稍后再试");
                    }
                });

        VolleyQueueHolder.getRequestQueue(this).add(request);
    }


    private void playAudio(int position) {
        // Acts as a toggle. With nothing playing, tapping row 3 starts it. Tapping row 3 again
        // stops it and resets playingPos to -1. Tapping row 5 while row 3 plays stops row 3 and
        // starts row 5.
        if (playingPos < 0) {
            playingPos=position;

            String url = dataList.get(position).AnswerRecord;

            AudioLoader loader = new AudioLoader(this, url, position, new WaveAnimHandler());
            // The first load runs on its own thread.
            new Thread(loader).start();
        } else {
            AudioPlayer.release();
            adapter.stopWaveAnim(playingPos);

            if(playingPos!=position){
                playingPos=position;

                String url = dataList.get(position).AnswerRecord;

                AudioLoader loader = new AudioLoader(this, url, position, new WaveAnimHandler());
                // When switching rows, the loader is posted with a 300 ms delay after the release,
                // so it runs on the handler's main thread instead of a new thread.
                messageHandler.postDelayed(loader, 300);
            }else {
                playingPos = -1;
            }

        }
    }

    /**
     * The three branches: refresh replaces the list in the existing adapter, load-more appends a
     * page and returns before message 11, and the initial load (or a refresh before any adapter
     * exists) sets up the RecyclerView and creates the adapter.
     */
    private void parseAndShow(String response, boolean isRefresh, boolean isLoadMore) {
        AskQuestionInfo info = new Gson().fromJson(response, AskQuestionInfo.class);
        pageUrl = info.url;
        // An example: a response whose url is "" sets noMoreData, which stops the scroll listener
        // and makes a footer click show the no-more-data toast.
        noMoreData = TextUtils.isEmpty(pageUrl);
        List<AskQuestionInfo.Data> pageData = info.data;
        if (isRefresh && adapter != null) {
            // The refresh branch replaces the whole list and then hands the new list to the
            // existing adapter.
            dataList = pageData;

            if (dataList.size() <=0){
                tvColEmpty.setVisibility(View.VISIBLE);
                rvRemind.setVisibility(View.GONE);
            }else {
                tvColEmpty.setVisibility(View.GONE);
                rvRemind.setVisibility(View.VISIBLE);
            }
            adapter.isGetAllDataOver(noMoreData);
            adapter.updateList(dataList);
        } else if (isLoadMore) {
            // This branch leaves the empty-state views as they are.
            adapter.isGetAllDataOver(noMoreData);
            adapter.addFooterList(pageData);
            adapter.stopFooterAnim();
            return;
        } else {
            dataList = pageData;

            if (dataList.size() <=0){
                tvColEmpty.setVisibility(View.VISIBLE);
                rvRemind.setVisibility(View.GONE);
            }else {
                tvColEmpty.setVisibility(View.GONE);
                rvRemind.setVisibility(View.VISIBLE);
            }

            // This branch runs while the adapter is null; the adapter is assigned at its end, so
            // later refreshes take the first branch.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            DividerSimple divider = new DividerSimple(this);
            ScrollListener listener = new ScrollListener();
            rvRemind.setLayoutManager(layoutManager);
            rvRemind.addItemDecoration(divider);
            rvRemind.setHasFixedSize(true);
            rvRemind.setFocusable(false);
            rvRemind.addOnScrollListener(listener);

            RemindItemHandler handler = new RemindItemHandler();
            adapter = new RvQsRemindAdapter(this, dataList);

            adapter.isGetAllDataOver(noMoreData);
            adapter.setOnItemClickListener(handler);
            adapter.setOnRvAssessListener(new AssessClickHandler());
            rvRemind.setAdapter(adapter);
        }
        // Message 11 stops the refresh spinner.
        messageHandler.sendEmptyMessage(11);
    }


    public void checkPermissionAndPlay(int position) {
        // As used here, a true result from checkPermission leads to a permission request instead
        // of playback; playback then resumes in onRequestPermissionsResult with selectedPos.
        if (Build.VERSION.SDK_INT >= 23 && MyPermissionCheck.checkPermission(QuesRemindActivity.this, MyPermissionCheck.P_STORAGE)) {
            MyPermissionCheck.toRequestPermis(QuesRemindActivity.this, null, MyPermissionCheck.P_STORAGE);
        } else {
            playAudio(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 23 is the answer screen, started for rows whose AnswerID is "0"; result 23
        // from it triggers a full refresh.
        if (requestCode == 23 && resultCode == 23) {
            loadData(true, false);
        }else if( requestCode == 12){
            if(adapter==null){
                return;
            }
            boolean is_change_qask = SPUtil.getBoolean(this,"is_change_qask",false);
            boolean is_change_zan = SPUtil.getBoolean(this,"is_change_zan",false);
            boolean is_assess = SPUtil.getBoolean(this,"is_assess",false);

            // The combined cases are tested before the single ones, so every set flag is handled
            // together. For example, is_assess and is_change_zan without is_change_qask reach
            // refreshZanAssess. Each branch resets the flags it consumed.
            if(is_assess&&is_change_qask&&is_change_zan){
                SPUtil.put(this,"is_assess",false);
                String level = SPUtil.getString(this,"is_assess_level","-1");
                // The stored level is a string, and "-1" is both its default and the value it is
                // reset to.
                dataList.get(selectedPos).EvalLevel = Integer.parseInt(level);
                SPUtil.put(this,"is_assess_level","-1");
                SPUtil.put(this,"is_change_qask",false);
                SPUtil.put(this,"is_change_zan",false);
                adapter.refreshthree(selectedPos);
            }else if(is_assess&&is_change_qask){
                SPUtil.put(this,"is_assess",false);
                String level = SPUtil.getString(this,"is_assess_level","-1");
                dataList.get(selectedPos).EvalLevel=Integer.parseInt(level);
                SPUtil.put(this,"is_assess_level","-1");
                SPUtil.put(this,"is_change_qask",false);
                adapter.refreshAudoandAssess(selectedPos);
            }else if(is_change_zan&&is_assess){
                SPUtil.put(this,"is_change_zan",false);
                SPUtil.put(this,"is_assess",false);
                String level = SPUtil.getString(this,"is_assess_level","-1");
                dataList.get(selectedPos).EvalLevel=Integer.parseInt(level);
                SPUtil.put(this,"is_assess_level","-1");
                adapter.refreshZanAssess(selectedPos);
            }else if(is_change_qask && is_change_zan){
                SPUtil.put(this,"is_change_qask",false);
                SPUtil.put(this,"is_change_zan",false);
                adapter.refreshAudioandZan(selectedPos,true);
            }else if(is_change_zan){
                SPUtil.put(this,"is_change_zan",false);
                adapter.refreshSingle(selectedPos);
            }else if(is_change_qask){
                SPUtil.put(this,"is_change_qask",false);
                adapter.refreshAudioandZan(selectedPos,false);
            }else if(is_assess){
                SPUtil.put(this,"is_assess",false);
                String level = SPUtil.getString(this,"is_assess_level","-1");
                dataList.get(selectedPos).EvalLevel = Integer.parseInt(level);
                SPUtil.put(this,"is_assess_level","-1");
                adapter.upLevel(selectedPos);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 12 is assumed to be the storage request made in checkPermissionAndPlay.
        // An empty result, from a cancelled request, is ignored.
        if (requestCode == 12 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // selectedPos was set by the tap that led to the permission request.
                playAudio(selectedPos);
            } else {
                // A denied permission shows an explanation dialog instead of playing.
                MyPermissionCheck.showShouldRequestDialog(this,null,MyPermissionCheck.P_STORAGE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //每次页面离开时清除记录
        stopPlaying();
    }

    /**
     * This does nothing when nothing is playing; otherwise it releases the player, stops the row's
     * animation and clears playingPos.
     */
    public void stopPlaying() {
        if (playingPos >= 0) {
            AudioPlayer.release();
            adapter.stopWaveAnim(playingPos);
            playingPos = -1;
        }
    }


    /**
     * 点击set评价等级ok后回调
     */
    public class AssessLevelHandler implements StringItemClickListener {

        @Override
        public void onItemClick(String Number) {
            // selectedPos was set by AssessClickHandler before the dialog was shown, so the level
            // goes to the row that opened it.
            dataList.get(selectedPos).EvalLevel = Integer.parseInt(Number); //更新数据
            adapter.upLevel(selectedPos);  //更新图
        }
    }

    //此hander只负责对弹出窗口进行初始化；显示由AssessDialog负责；数据回传由AssessLevelHandler.onItemClick()控制；
    private class AssessClickHandler implements RvQsRemindAdapter.onRvAssessListener {

        @Override
        public void onItemClick(int position) {

            selectedPos = position; // 记录被点击的position

            AskQuestionInfo.Data data = dataList.get(position);

            FragmentManager fragementManager = getSupportFragmentManager();
            // The dialog is created for the row's answer id.
            AssessDialog dialog = AssessDialog.newInstance(data.AnswerID);
            dialog.setResultListener(new AssessLevelHandler());

            dialog.show(fragementManager, "dg_assess");
        }
    }

    /**
     * Holds the activity through a weak reference. Message 11 stops the refresh spinner and
     * message 12 asks for the next page.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<QuesRemindActivity> activityRef;
        private QuesRemindActivity activity;

        public MessageHandler(QuesRemindActivity activity) {
            activityRef = new WeakReference<QuesRemindActivity>(activity);
            // The activity is read from the reference once, at construction.
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 11:
                    activity.srlRemind.setRefreshing(false);
                    break;
                case 12:
                    // Message 12 comes from a footer click: it shows a toast at the end of the
                    // list, or else loads the next page.
                    if (activity.noMoreData)
                        Utils.showToast(activity,"没有更多数据了");
                    else
                        activity.loadData(false, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新列表
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // This is a refresh, so parseAndShow swaps the list in the existing adapter when there
            // is one.
            loadData(true, false);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checked only when scrolling stops and more pages exist.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvRemind.getLayoutManager();
                int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();
                // Loads when the last fully visible position is the adapter's last index; for
                // example, with getItemCount() of 21, that is position 20.
                if (lastPos == adapter.getItemCount() - 1) {
                    loadData(false, true);
                }
            }

        }
    }

    /**
     * Passed to every AudioLoader. onPageSelected starts the row's wave animation. onPageScrolled
     * stops it and clears playingPos, which puts playAudio back into its nothing-playing branch.
     */
    private class WaveAnimHandler implements PageChangeListener {


        @Override
        public void onPageSelected(int position) {
            adapter.startWaveAnim(position);
        }


        @Override
        public void onPageScrolled(int position) {
            adapter.stopWaveAnim(position);

            playingPos = -1;
            isAudioBusy = false;
        }
    }

    private class RemindItemHandler implements FooterItemEventListener {
        @Override
        public void onFooterClick() {
            // Goes through messageHandler so the noMoreData check in message 12 applies.
            messageHandler.sendEmptyMessage(12);
        }

        @Override
        public void onPositionChanged(int position) {
            // Opens the answerer's page, using the row's user type and answerer id.
            String userRole = dataList.get(position).UserType;
            Utils.startTaActivity(QuesRemindActivity.this, userRole, dataList.get(position).AnsUserID);
        }


        @Override
        public void onItemClick(View view, int position) {

            AskQuestionInfo.Data data = dataList.get(position);

            String s = data.AnswerID;

            Intent i;
            // Recorded before launching, so onActivityResult updates the same row.
            selectedPos = position;

            // An AnswerID of "0" opens the answer screen under request 23; any other value opens
            // the detail screen under request 12.
            if (s.equals("0")) {
                i = new Intent(QuesRemindActivity.this, QuesAnswerActivity.class);
                i.putExtra("upload_what", "upload_answer");
                i.putExtra("QuestionID", data.QuestionID);
                i.putExtra("isPers", data.IsPers);
                QuesRemindActivity.this.startActivityForResult(i,23);
            } else {
                i = new Intent(QuesRemindActivity.this, QuesQuestionDetailActivity.class);
                i.putExtra("QuestionID", data.QuestionID);
                QuesRemindActivity.this.startActivityForResult(i,12);
            }

        }

        @Override
        public void onPositionSelected(int position) {
            //未听过的回答先停止正在播放的音频并上报收听，否则直接播放

            AskQuestionInfo.Data data = dataList.get(position);
            selectedPos = position;
            if(data.IsListen.equals("0")){
                // Only the current player and its animation are stopped here; playback of the
                // tapped row starts from requestListen's success callback.
                if(playingPos!=-1){
                    AudioPlayer.release();
                    adapter.stopWaveAnim(playingPos);
                }
                if(data.IsListen.equals("0")){
                    requestListen(position);
                    return;
                }
            }
            checkPermissionAndPlay(selectedPos);
        }

        @Override
        public void onItemLongPress(View view, int position, boolean whetherClick) {
            // The long press passes the row and the click flag straight to the adapter, which
            // redraws that row's like state.
            adapter.refreshZan(position, whetherClick);
        }
    }

}
