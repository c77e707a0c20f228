/*
 * Shows a pull-to-refresh screen with two lists loaded over Volley: a two-column grid of online
 * experts and a paged list of answered questions whose answers are audio clips. Each load builds a
 * RecyclerView adapter on first success, or pushes data into the existing one. Every successful
 * response is cached under its request URL and replayed when that request later fails. A
 * MessageHandler stops the spinner, starts next-page loads and re-attaches the question list after
 * a page is appended, while playingPosition and clickPosition drive audio playback.
 */
package com.altetro.wealth.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvQsMasterAdapter;
import com.altetro.wealth.adapter.RvQsQuestionAdapter;
import com.altetro.wealth.audio.AudioManager;
import com.altetro.wealth.audio.AudioPlayTask;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.bean.MasterRecInfo;
import com.altetro.wealth.listener.OnCountListener;
import com.altetro.wealth.listener.PlayStateListener;
import com.altetro.wealth.listener.QuestionItemListener;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.altetro.wealth.view.CountDialogFragment;
import com.altetro.wealth.view.NickDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QuesAskFragment extends BaseFragment2 implements View.OnClickListener {

    @Bind(R.id.tv_qa_more)
    TextView tvQaMore;
    @Bind(R.id.rv_qa_gv)
    RecyclerView rvQaGv;
    @Bind(R.id.rv_qa_ques)
    RecyclerView rvQaQues;
    @Bind(R.id.srl_ask)
    SwipeRefreshLayout srlAsk;
    @Bind(R.id.ll_ask)
    LinearLayout llAsk;

    /**
     * Replaced wholesale on each parse of the expert response; openMasterPage and startCreateTalk
     * index into it with grid positions, so it must hold the same items the adapter shows.
     */
    private List<MasterRecInfo.MasterRecItem> masterList = new ArrayList<>();
    private RvQsMasterAdapter masterAdapter;

    private MessageHandler handler;
    /**
     * Next-page address from the last parsed question response; load-more requests go straight to
     * it, and an empty value marks the last page.
     */
    private String url;
    private RvQsQuestionAdapter questionAdapter;

    private int pageNum = 0;
    private boolean loggedIn;
    private int userRole;
    private int userType;
    private String userName;
    /**
     * Adapter position of the clip now playing, or -1 when nothing plays; playAudio, stopAudio and
     * PlayCallback.onPlayStop are the places that reset it to -1.
     */
    private int playingPosition = -1;

    private List<AskQuestionInfo.AskQuestionItem> questionList = new ArrayList<>();
    /**
     * Row of the last tap, stored before playback or opening the detail screen so playAudio, the
     * permission result and onActivityResult act on that row.
     */
    private int clickPosition;
    /**
     * Mirrors an empty url after each question parse; LOAD_MORE_DATA reads it to decide between a
     * toast and a request.
     */
    private boolean noMoreData;

    public static QuesAskFragment newInstance() {
        return new QuesAskFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ques_ask, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first: it creates the handler that every response and error callback
        // posts to, and shows the spinner that REFRESH_COMPLETE later hides.
        initViews();
        loadOnlineExperts(false);
        // Both flags false selects the building branch of parseQuestionList, which sets up the
        // layout manager and adapter.
        loadGoodAnswers(false, false);
    }

    /**
     * 上报偷听该回答的记录
     */
    private void loadSecretlyListen(int position) {
        // The report carries the answer id, the answerer and the current user name; the success
        // body is ignored, and only a failure shows a toast.
        AskQuestionInfo.AskQuestionItem questionItem = questionList.get(position);
        String loadSecretUrl = "http://qa.example/api/AppInterface/SecretlyListen?RecordID=" + questionItem.AnswerID
                + "&Type=0&SLUserID=" + userName + "&UserID=" + questionItem.AnsUserID;
        StringRequest stringRequest = new StringRequest(loadSecretUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Bound views are null after ButterKnife.unbind in onDestroyView, so a reply
                // arriving once the view is gone does nothing.
                if (rvQaQues == null) return;
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试");
            }
        });
        VolleyUtil.getQueue(getActivity()).add(stringRequest);
    }

    /**
     * 解析在线专家列表
     */
    private void parseMasterList(String response, boolean isRefresh) {
        masterList = new com.a.a.e().a(response, MasterRecInfo.class).data;
        List<MasterRecInfo.MasterRecItem> tempList = masterList;

        // A refresh only swaps data into an adapter that already exists; if no adapter was ever
        // built, a refresh falls through and builds the grid here instead.
        if (isRefresh && masterAdapter != null) {
            masterAdapter.updateList(tempList);
            // Both branches post REFRESH_COMPLETE, so a successful expert load always hides the
            // spinner.
            handler.sendEmptyMessage(MessageHandler.REFRESH_COMPLETE);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            rvQaGv.setLayoutManager(layoutManager);
            rvQaGv.setHasFixedSize(true);
            rvQaGv.setFocusable(false);
            MasterItemClickListener itemClickListener = new MasterItemClickListener();
            masterAdapter = new RvQsMasterAdapter(getActivity(), tempList);
            masterAdapter.setOnRvItemClickListener(itemClickListener);
            rvQaGv.setAdapter(masterAdapter);
            handler.sendEmptyMessage(MessageHandler.REFRESH_COMPLETE);
        }
    }

    /**
     * 解析精彩追问列表
     */
    private void parseQuestionList(String response, boolean isFirst, boolean isLoadMore) {
        AskQuestionInfo askQuestionInfo = new com.a.a.e().a(response, AskQuestionInfo.class);

        url = askQuestionInfo.url;
        // For example, a response whose url is empty sets noMoreData to true, tells the footer all
        // data is loaded, and makes the next LOAD_MORE_DATA show a toast instead of requesting.
        noMoreData = TextUtils.isEmpty(url);//下一页地址为空，说明没有更多数据

        // Pull-to-refresh replaces the whole list in an existing adapter; when no adapter exists
        // yet, isLoadMore is false, so control reaches the building branch below.
        if(isFirst && questionAdapter != null){
            //下拉刷新
            questionList = askQuestionInfo.data;
            questionAdapter.isGetAllDataOver(noMoreData);
            questionAdapter.updateList(questionList);//adapter中list更新
            handler.sendEmptyMessage(MessageHandler.REFRESH_COMPLETE);
        }else if(isLoadMore){
            List<AskQuestionInfo.AskQuestionItem> tempList = askQuestionInfo.data;
            questionAdapter.isGetAllDataOver(noMoreData);
            questionAdapter.addFooterList(tempList);//adapter中list更新
            questionAdapter.stopFooterAnim();
            handler.sendEmptyMessageDelayed(MessageHandler.NOTIFY_REFRESH, 800);
        }else {
            questionList = askQuestionInfo.data;
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false);
            rvQaQues.setLayoutManager(layoutManager);
            rvQaQues.setHasFixedSize(true);
            rvQaQues.setFocusable(false);
            QuestionClickListener questionClickListener = new QuestionClickListener();
            questionAdapter = new RvQsQuestionAdapter(getActivity(), questionList);
            questionAdapter.isGetAllDataOver(noMoreData);
            questionAdapter.setOnRvItemFiveListener(questionClickListener);
            rvQaQues.setAdapter(questionAdapter);
            // Nested scrolling is off, so the list scrolls together with its outer layout instead
            // of on its own.
            rvQaQues.setNestedScrollingEnabled(false);
            handler.sendEmptyMessage(MessageHandler.REFRESH_COMPLETE);
        }
    }

    /**
     * 请求在线专家列表
     */
    private void loadOnlineExperts(final boolean isRefresh) {
        RequestQueue queue = VolleyUtil.getQueue(getActivity());
        // The user name is read at call time, and the full URL doubles as the cache key for this
        // response.
        final String urlExpert = "http://qa.example/api/AppInterface/GetOLExpert?UserID=" +
                SPUtil.getString(getActivity(), "user_name", "");
        JsonObjectRequest expertRequest = new JsonObjectRequest(urlExpert, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (rvQaGv == null) return;
                parseMasterList(response.toString(), isRefresh);
                CacheUtil.saveCacheInfo(getActivity(),urlExpert,response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (rvQaGv == null) return;
                // On failure the spinner stops and a toast appears, then the copy saved by the
                // last success for the same URL is parsed; with no cached copy the grid keeps what
                // it showed.
                handler.sendEmptyMessage(MessageHandler.REFRESH_COMPLETE);
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                String catche = CacheUtil.readCacheInfo(getActivity(),urlExpert);
                if(!TextUtils.isEmpty(catche)){
                    parseMasterList(catche, isRefresh);
                }
            }
        });
        queue.add(expertRequest);
    }

    /**
     * 请求精彩追问列表
     */
    private void loadGoodAnswers(final boolean isFirst, final boolean isLoadMore) {
        String urlGoodAnswer;
        // Load-more needs questionAdapter to exist; it is reached only through LOAD_MORE_DATA,
        // which the adapter's own load-more callback triggers.
        if(isLoadMore){
            //如果是加载更多
            questionAdapter.startFooterAnim();
            urlGoodAnswer = url;
        }else {
            //如果不是加载更多
            String userId = SPUtil.getString(getActivity(), "user_name", "");
            // Every non-load-more request restarts at page 1; later pages are reached only through
            // the url returned by the server.
            urlGoodAnswer = "http://qa.example/api/AppInterface/GetGoodAnswerByQue?UserID=" + userId + "&pagenum=1";
        }
        // Load-more responses are cached under their next-page URL, so a failed page falls back to
        // that page's own cached copy.
        final String cacheUrl = urlGoodAnswer;
        JsonObjectRequest answerRequest = new JsonObjectRequest(urlGoodAnswer, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (rvQaQues == null) return;
                parseQuestionList(response.toString(),isFirst,isLoadMore);
                //缓存到本地
                CacheUtil.saveCacheInfo(getActivity(),cacheUrl,response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (rvQaQues == null) return;
                // Same fallback as the expert list: stop the spinner, warn, then parse any cached
                // copy with the original isFirst and isLoadMore flags.
                handler.sendEmptyMessage(MessageHandler.REFRESH_COMPLETE);
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                String catche = CacheUtil.readCacheInfo(getActivity(),cacheUrl);
                if(!TextUtils.isEmpty(catche)){
                    parseQuestionList(catche, isFirst, isLoadMore);
                }
            }
        });
        VolleyUtil.getQueue(getActivity()).add(answerRequest);
    }

    /**
     * 跳转到在线专家主页
     */
    private void openMasterPage(int position){
        // UserType is parsed as an integer: 2 or more opens the teacher page with teachid,
        // anything lower opens TaPageActivity with userid; a non-numeric value throws
        // NumberFormatException.
        if(Integer.parseInt(masterList.get(position).UserType) >= 2){
            Intent intent = new Intent(getActivity(), TeachPageActivity.class);
            intent.putExtra("teachid",masterList.get(position).UserID);
            getActivity().startActivity(intent);
        }else {
            Intent intent = new Intent(getActivity(), TaPageActivity.class);
            intent.putExtra("userid",masterList.get(position).UserID);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 点击问专家
     */
    private void startCreateTalk(int position) {
        String masterId = masterList.get(position).UserID;
        String masterName = masterList.get(position).TrueName;

        // The expert id and name from masterList are passed on, and to_which set to to_question.
        Intent intent = new Intent(getActivity(), QuesCreateTalkActivity.class);
        intent.putExtra("to_which", "to_question");
        intent.putExtra("master_id", masterId);
        intent.putExtra("master_name", masterName);
        getActivity().startActivity(intent);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        handler = new MessageHandler(this);
        // Login state, role, type and name are read once here, so the click handlers later use the
        // values from when the view was created.
        loggedIn = SPUtil.getBoolean(getActivity(), "user_logined",
                false);
        userRole = SPUtil.getInt(getActivity(), "user_role");
        userType = SPUtil.getInt(getActivity(), "UserType");
        userName = SPUtil.getString(getActivity(), "user_name", "");

        srlAsk.setColorSchemeResources(R.color.blue, R.color.green);
        srlAsk.setOnRefreshListener(new RefreshListener());
        // The spinner shows right away because both initial loads run immediately after this
        // method.
        srlAsk.setRefreshing(true);
        tvQaMore.setOnClickListener(this);
    }

    /**
     * 音频播放和SD权限检查
     */
    public void checkPermissionAndPlay() {
        // Devices below Android M have no runtime permissions, so playback starts straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            playAudio();
        } else {
            boolean check = MyPermissionCheck.checkPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // When checkPermission returns true, the storage permission is requested and playback
            // waits for onRequestPermissionsResult; otherwise it plays now.
            if (check) {
                MyPermissionCheck.isRequestPermis(null, this, Manifest
                        .permission.WRITE_EXTERNAL_STORAGE);
            } else {
                playAudio();
            }
        }
    }

    public void playAudio() {
        // With nothing playing, clickPosition becomes the playing row and the task starts on a new
        // thread; for example, tapping row 3 sets playingPosition to 3.
        if (playingPosition < 0) {
            playingPosition = clickPosition;
            String audioUrl = questionList.get(clickPosition).AnswerRecord;//糟糕的获取方式
            AudioPlayTask audioPlayTask = new AudioPlayTask(getActivity(), audioUrl, clickPosition, new PlayCallback());
            Thread thread = new Thread(audioPlayTask);
            thread.start();
        } else {
            // Something is playing: it is stopped and its wave animation cleared before deciding
            // what to do next.
            AudioManager.stopPlay();
            questionAdapter.stopWaveAnim(playingPosition);//停止上一个点击item的波形效果
            if (playingPosition != clickPosition) {//如果点击的不是正在播放的那个，就播放点击的那个
                playingPosition = clickPosition;
                String audioUrl = questionList.get(clickPosition).AnswerRecord;//糟糕的获取方式
                AudioPlayTask audioPlayTask = new AudioPlayTask(getActivity(), audioUrl, clickPosition, new PlayCallback());
                // Tapping row 5 while row 3 plays switches playingPosition to 5 and posts the task
                // to the handler, so it runs on the handler's thread 300 ms later.
                handler.postDelayed(audioPlayTask, 300);//延迟300ms播放
            } else {
                // Tapping the row that is playing only stops it, so the same row toggles between
                // play and stop.
                playingPosition = -1;
            }
        }
    }

    /**
     * 停止音频播放
     */
    public void stopAudio() {
        // Does nothing when no clip is playing; onPause calls it so audio stops when the fragment
        // leaves the foreground.
        if (playingPosition >= 0) {
            AudioManager.stopPlay();
            questionAdapter.stopWaveAnim(playingPosition);
            playingPosition = -1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAudio();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which the null checks in the network callbacks
        // depend on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 12 is handled: a grant plays the clip at clickPosition, a denial shows
        // the dialog from MyPermissionCheck.
        if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                playAudio();
            } else {
                MyPermissionCheck.showShouldRequestDialog(null, this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 30 matches the code onItemClick uses to open the question detail; each flag is reset to
        // false once read, so a change is applied only once.
        if (requestCode == 30 && questionAdapter != null) {
            boolean isChangeQask = SPUtil.getBoolean(getActivity(), "is_change_qask", false);
            boolean isChangeZan = SPUtil.getBoolean(getActivity(), "is_change_zan", false);
            // Both changed refreshes the row with true, only the zan flag refreshes it through
            // refreshSingle, and only the qask flag refreshes it with false.
            if (isChangeQask && isChangeZan) {
                SPUtil.put(getActivity(), "is_change_qask", false);
                SPUtil.put(getActivity(), "is_change_zan", false);
                questionAdapter.refreshAudioandZan(clickPosition, true);
            } else if (isChangeZan) {
                SPUtil.put(getActivity(), "is_change_zan", false);
                questionAdapter.refreshSingle(clickPosition);
            } else if (isChangeQask) {
                SPUtil.put(getActivity(), "is_change_qask", false);
                questionAdapter.refreshAudioandZan(clickPosition, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qa_more:
                Utils.startActivity(getActivity(), MasterRecommendActivity.class);
                break;

        }
    }

    /**
     * Static and holding a weak reference, so queued or delayed messages do not keep the fragment
     * alive; messages arriving after its view is gone are dropped.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<QuesAskFragment> weakFragment;
        private QuesAskFragment fragment;
        private static final int REFRESH_COMPLETE = 2;//下拉刷新完成
        private static final int NOTIFY_REFRESH = 8;//上拉刷新完成,更新数据
        private static final int LOAD_MORE_DATA = 13;//上拉刷新时，需要判断是够还有更多数据

        public MessageHandler(QuesAskFragment fragment) {
            weakFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QuesAskFragment fragment = weakFragment.get();
            if (fragment != null && fragment.getView() != null) {
                switch (msg.what) {
                    case REFRESH_COMPLETE:
                        fragment.srlAsk.setRefreshing(false);
                        break;
                    case NOTIFY_REFRESH:
                        //重新嵌套rvqaques
                        fragment.llAsk.removeView(fragment.rvQaQues);
                        fragment.llAsk.addView(fragment.rvQaQues);
                        break;
                    case LOAD_MORE_DATA:
                        // Uses noMoreData from the last parsed page: show a toast on the last
                        // page, otherwise request the page at url.
                        if(fragment.noMoreData){
                            Utils.showToast(fragment.getActivity(),"没有更多数据了");
                        }else {
                            fragment.loadGoodAnswers(false,true);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 下拉刷新
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Both loads post REFRESH_COMPLETE on success or failure, so the spinner hides when
            // the first of them finishes.
            srlAsk.setRefreshing(true);

            loadOnlineExperts(true);
            loadGoodAnswers(true,false);
        }
    }

    private class MasterItemClickListener implements RvQsMasterAdapter.OnRvItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            openMasterPage(position);
        }

        @Override
        public void onItemInnerClick(int position) {
            // Checks run in order: logged in, a non-empty ture_name (else a nick dialog is added
            // through the child fragment manager), then only UserType 0 may ask.
            if (!loggedIn) {
                Utils.showLoginSnackBar(getActivity());
            } else if (TextUtils.isEmpty(SPUtil.getString(getActivity(), "ture_name", ""))) {
                FragmentManager manager = getChildFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(NickDialogFragment.newInstance(), "nick");
                // commitAllowingStateLoss lets the dialog be added even after the state has been
                // saved, at the cost of it not being restored.
                transaction.commitAllowingStateLoss();
            } else if(SPUtil.getInt(getActivity(), "UserType")>0){
                Utils.showTopToast(getActivity(), "只有普通用户才可以提问哦..");
            }else {
                startCreateTalk(position);
            }
        }
    }

    /**
     * 计时播放的监听
     */
    public class CountListener implements OnCountListener {
        @Override
        public void onCountFinish() {
            // Called when the CountDialogFragment countdown ends, then plays the row stored in
            // clickPosition.
            checkPermissionAndPlay();
        }
    }

    private class QuestionClickListener implements QuestionItemListener {

        @Override
        public void onLoadMore() {
            // The next-page request goes through the handler queue rather than running inside the
            // adapter callback.
            handler.sendEmptyMessage(MessageHandler.LOAD_MORE_DATA);
        }

        @Override
        public void onAudioClick(int position) {
            if (!loggedIn) {
                Utils.showLoginSnackBar(getActivity());
            } else {
                AskQuestionInfo.AskQuestionItem item = questionList.get(position);
                clickPosition = position;
                // The asker or answerer always plays; an unheard answer for an ordinary user (role
                // 0, type 0) shows the countdown first, skipped when that row is already playing;
                // other users and heard answers play directly.
                if(userName.equals(item.AnsUserID) || userName.equals(item.QueUserID)){
                    //如果是提问人或者是回答人
                    checkPermissionAndPlay();
                }else if(item.IsListen.equals("0")){
                    //答案未听过
                    if(userRole == 0 && userType == 0){
                        //普通用户
                        if(playingPosition < 0 || (playingPosition >=0 && playingPosition != clickPosition)){
                            //当前没有在播放 || 当前正在播放，但不是同一个
                            FragmentManager manager = getChildFragmentManager();
                            CountDialogFragment dialogFragment = CountDialogFragment.newInstance();
                            dialogFragment.setonCountListener(new CountListener());
                            dialogFragment.show(manager, "dg_count_listen");
                        }
                    }else {
                        //老师，和体验用户
                        checkPermissionAndPlay();
                    }
                }else{
                    //答案听过
                    checkPermissionAndPlay();
                }

            }
        }

        @Override
        public void onItemClick(View view, int position) {
            if (!loggedIn) {
                Utils.showLoginSnackBar(getActivity());
            } else {
                // Stored so that onActivityResult can refresh this row when the detail screen
                // returns.
                clickPosition = position;
                AskQuestionInfo.AskQuestionItem item = questionList.get(position);
                Intent intent = new Intent(getActivity(), QuesQuestionDetailActivity.class);
                intent.putExtra("QuestionID", item.QuestionID);
                startActivityForResult(intent, 30);
            }
        }

        @Override
        public void onZanClick(View view, int position, boolean isZan) {
            if (!loggedIn) {
                Utils.showLoginSnackBar(getActivity());
            } else {
                // Only adapter state changes here; nothing is sent over the network in this
                // method.
                questionAdapter.refreshZan(position, isZan);
            }
        }

        @Override
        public void onAvatarClick(int position) {

            // Same UserType rule as openMasterPage, but it opens the answerer's page using
            // AnsUserID.
            if(Integer.parseInt(questionList.get(position).UserType) >= 2){
                Intent intent = new Intent(getActivity(), TeachPageActivity.class);
                intent.putExtra("teachid",questionList.get(position).AnsUserID);
                startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(), TaPageActivity.class);
                intent.putExtra("userid",questionList.get(position).AnsUserID);
                startActivity(intent);
            }
        }
    }

    /**
     * 播放时的监听
     */
    private class PlayCallback implements PlayStateListener {

        @Override
        public void onPlayStart(int position) {
            AskQuestionInfo.AskQuestionItem questionItem = questionList.get(position);
            // Marks the item heard and adds one to HeardCount, e.g. "4" becomes "5", so replays in
            // this list neither count again nor report again.
            if(questionItem.IsListen.equals("0")){
                //如果未播放过
                questionItem.IsListen = "1";
                questionItem.HeardCount = String.valueOf(Integer.parseInt(questionItem.HeardCount) + 1);
                //上报偷听记录
                loadSecretlyListen(position);
            }
            questionAdapter.startWaveAnim(position);
        }

        @Override
        public void onPlayStop(int position) {
            // Clearing playingPosition means the next tap starts a new clip instead of being
            // treated as a stop.
            questionAdapter.stopWaveAnim(position);
            playingPosition = -1;
        }
    }
}
