/*
 * Shows the question-and-answer page: a two-column grid of recommended masters above a paged list
 * of answered questions, both fetched from the app server with Volley and parsed with Gson.
 * onActivityCreated binds listeners and starts both requests; pull-to-refresh reloads both, the
 * list footer asks MainHandler for the next page, and coming back to a visible fragment reloads
 * the questions. Tapping an answer may pass through a coin-cost dialog and a storage permission
 * check before AudioLoader fetches the recording, with clickedIndex and playingIndex tracking the
 * selected and sounding rows. Other row callbacks open question details, user profiles, a rating
 * dialog and an edit/delete popup.
 */
package com.altetro.wealth.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.MasterRecommendActivity;
import com.altetro.wealth.activity.QuesAnswerActivity;
import com.altetro.wealth.activity.QuesCreateQuesActivity;
import com.altetro.wealth.activity.QuesQuestionDetailActivity;
import com.altetro.wealth.adapter.RvQsMasterAdapter;
import com.altetro.wealth.adapter.RvQsQuestionAdapter;
import com.altetro.wealth.audio.AudioLoader;
import com.altetro.wealth.audio.AudioPlayer;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.bean.MasterRecInfo;
import com.altetro.wealth.dialog.AssessDialog;
import com.altetro.wealth.dialog.EditPopupWindow;
import com.altetro.wealth.dialog.NickNameDialog;
import com.altetro.wealth.dialog.UbExpendDialog;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.listener.PageChangeListener;
import com.altetro.wealth.listener.StartStopListener;
import com.altetro.wealth.listener.StringItemClickListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import org.json.JSONObject;

public class QuesAskFragment extends PermissionDispatchFragment implements View.OnClickListener {
    @BindView(R.id.tv_qa_more)
    ImageView tvQaMore;
    @BindView(R.id.ll_qa_more)
    LinearLayout llQaMore;
    @BindView(R.id.rv_qa_gv)
    RecyclerView rvQaGv;
    @BindView(R.id.rv_qa_ques)
    RecyclerView rvQaQues;
    @BindView(R.id.srl_ask)
    SwipeRefreshLayout srlAsk;
    @BindView(R.id.ll_ask)
    LinearLayout llAsk;

    /**
     * Released in onDestroyView; the bound views must not be touched after that.
     */
    Unbinder unbinder;

    /**
     * Created in initViews and set to null in onDestroyView, so it only exists while the view
     * does.
     */
    private MainHandler handler;

    /**
     * Replaced with a new list by every showMasters call, so indexes handed to the master
     * listeners refer to the latest response.
     */
    private List<MasterRecInfo.Data> masterList = new ArrayList<>();
    private RvQsMasterAdapter masterAdapter;
    /**
     * Stays true only between onCreateView and onDestroyView; showMasters and showQuestions return
     * early when it is false, so a response arriving after the view is gone does not reach unbound
     * views.
     */
    private boolean viewReady = false; //视图是否已创建

    /**
     * Set from the url field of every question response; an empty value marks the last page and
     * makes noMoreData true.
     */
    private String nextPageUrl; //下一页的URL
    private boolean noMoreData;
    /**
     * Stops a second load-more request while one is in flight; cleared on response, on error and
     * in onDestroyView.
     */
    private boolean loadingMore;

    /**
     * Row of the latest tap; playAudio and AssessLevelListener read it later, after a dialog or
     * permission prompt, so they act on whatever row was tapped last.
     */
    private int clickedIndex;//选中的item
    /**
     * -1 means no audio is playing; otherwise it is the row whose audio was started.
     */
    private int playingIndex = -1;//正在播放的item
    /**
     * onActivityCreated already loads page 1, so the first onStart skips the reload.
     */
    private boolean firstStart = true;
    private List<AskQuestionInfo.Data> questionList = new ArrayList<>();
    private RvQsQuestionAdapter questionAdapter;
    private boolean listenDialogPending = false; //标志是否正在显示听问题需花费U币的对话框

    private boolean isLoggedIn;
    private String userName;
    /**
     * Compared with 0 in askMaster and with 2 in onPositionSelected.
     */
    private int userType;

    /**
     * Stored in askMaster before the cost dialog opens, so openCreateQuestion can still find the
     * master after the user confirms.
     */
    private int selectedMasterIndex;

    //修改/删除提问的相关变量
    private int editIndex = -1; //正在编辑的item，默认为-1
    private EditPopupWindow itemMenu; //提问item的操作界面 “修改与删除”

    public static QuesAskFragment newInstance() {
        return new QuesAskFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's XML layout params are not resolved against the container.
        View view = inflater.inflate(R.layout.fragment_ques_ask, null);
        unbinder = ButterKnife.bind(this, view);
        viewReady = true;
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before the loads: they read userName, and the question error path
        // sends messages through handler.
        initViews();
        // Both requests pass isFromSwipe false, so each list gets a newly built adapter.
        loadMasters(false);
        loadQuestions(false, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the question-list requests carry this tag; master, listen-report and delete
        // requests are not cancelled here.
        VolleyQueueHolder.cancelAll("QuesAskFragment");
        loadingMore = false;
        // Drops pending spinner-stop, relayout and load-more messages, and any audio loader posted
        // with a delay, before the handler is released.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        viewReady = false;
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the player and wave animation when the fragment leaves the foreground.
        stopAudio();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(firstStart){
            firstStart = false;
        }else if (getUserVisibleHint()) {
            loadQuestions(true, false);
        }
    }

    /**
     * 重新加载问题列表(QuesFragment 切换回问答页时调用)
     */
    public void refresh() {
        // With isFromSwipe true, an existing adapter keeps its place and only its data is
        // replaced.
        loadQuestions(true, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 12 are handled; a granted first permission goes straight
        // to playAudio, which uses the clickedIndex stored before the prompt.
        if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                playAudio();
            } else {
                //用户取消了请求权限
                MyPermissionCheck.showShouldRequestDialog(null,this,MyPermissionCheck.P_STORAGE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qa_more://查看更多大师
            case R.id.ll_qa_more://查看更多大师
                Utils.startActivity(getActivity(), MasterRecommendActivity.class);
                break;
        }
    }

    /**
     * 主页面的handler，其中包含了一个更新布局的动态的刷新列表的任务
     */
    private static class MainHandler extends Handler {
        private WeakReference<QuesAskFragment> fragmentRef;
        private QuesAskFragment fragment;

        public MainHandler(QuesAskFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
            // The fragment is read from the weak reference once here and kept in a plain field for
            // handleMessage.
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) return;
            switch (msg.what) {
                case 2://关闭下拉刷新
                    fragment.srlAsk.setRefreshing(false);
                    break;
                case 8:
                    // Removing and adding the list again makes llAsk lay it out anew; addView
                    // without an index puts it back as the last child. Sent 800 ms after a page is
                    // appended.
                    fragment.llAsk.removeView(fragment.rvQaQues);
                    fragment.llAsk.addView(fragment.rvQaQues);
                    break;
                case 13: //上拉加载更多
                    // noMoreData comes from the latest showQuestions, so it reflects the last page
                    // received.
                    if (fragment.noMoreData) {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    } else {
                        fragment.loadQuestions(false, true);
                    }

            }
        }

    }

    private void initViews() {
        handler = new MainHandler(this);

        // Login state and user fields are read only here, so later changes are seen only once the
        // view is created again.
        isLoggedIn = SPUtil.getBoolean(getActivity(), "user_logined", false);
        SPUtil.getInt(getActivity(), "user_role");
        userType = SPUtil.getInt(getActivity(), "UserType");
        userName = SPUtil.getString(getActivity(), "user_name", "");

        srlAsk.setColorSchemeResources(R.color.blue, R.color.green);
        srlAsk.setOnRefreshListener(new RefreshListener());
        // The spinner shows at once and is turned off by message 2 when the questions arrive or
        // fail.
        srlAsk.setRefreshing(true);

        tvQaMore.setOnClickListener(this);

        //设置编辑（修改/删除）提问的弹出窗口
        itemMenu = new EditPopupWindow(getActivity());
        itemMenu.setOnDismissListener(new PopupDismissListener());
        itemMenu.setListener(new EditMenuListener());

        llQaMore.setOnClickListener(this);
    }

    /**
     * 加载大师列表
     */
    private void loadMasters(final boolean isFromSwipe) {
        // On success the masters are shown and the raw JSON is cached under the URL; on failure
        // the cached JSON, if any, is shown instead, so an offline start still fills the grid from
        // the last good response.
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        // userName is empty when no user is stored, giving an empty UserID parameter.
        final String url = "https://app-server.example/cctv/AppInterface/GetOLExpert?UserID=" + userName;
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        showMasters(response.toString(), isFromSwipe);
                        CacheUtil.saveCacheInfo(getActivity(), url, response.toString());

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("wzlog", "ask m err : " + error);
                        String cacheInfo = CacheUtil.readCacheInfo(getActivity(), url);
                        if (!TextUtils.isEmpty(cacheInfo)) {
                            showMasters(cacheInfo, isFromSwipe);
                        }

                    }
                });
        queue.add(request);
    }

    /**
     * A swipe with an existing adapter updates it in place; any other case builds a 2-column grid
     * and a new adapter. For example, loadMasters(false) from onActivityCreated always builds,
     * while RefreshListener passes true and reuses.
     */
    private void showMasters(String response, boolean isFromSwipe) {
        if (!viewReady) return;
        // info.data becomes the new masterList.
        MasterRecInfo info = new Gson().fromJson(response, MasterRecInfo.class);
        masterList = info.data;
        if (isFromSwipe && masterAdapter != null) {
            masterAdapter.updateList(masterList);
        } else {
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            rvQaGv.setLayoutManager(manager);
            rvQaGv.setHasFixedSize(true);
            rvQaGv.setFocusable(false);
            masterAdapter = new RvQsMasterAdapter(getActivity(), masterList);
            masterAdapter.setOnRvItemClickListener(new MasterItemClickListener());
            rvQaGv.setAdapter(masterAdapter);
        }
    }

    /**
     * @param isFromSwipe     是否是下拉刷新方式
     * @param isFromLiftUpper 是否是上拉加载方式
     */
    private void loadQuestions(final boolean isFromSwipe, final boolean isFromLiftUpper) {
        String url;
        if(isFromLiftUpper){
            // A repeated footer tap while a page is loading returns here before starting the
            // footer animation again.
            if (loadingMore) return;
            loadingMore = true;
            // Only reached from a footer click, which needs an adapter, so questionAdapter is
            // already built here.
            questionAdapter.startFooterAnim();
            url = nextPageUrl;
        } else {
            url = "https://app-server.example/cctv/AppInterface/GetGoodAnswerByQue?UserID=" + userName + "&pagenum=1";
        }
        Log.i("wzlog","ques : " + url);
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before rendering so a footer tap after this response can request the
                // next page.
                if (isFromLiftUpper) loadingMore = false;
                showQuestions(response.toString(),isFromSwipe,isFromLiftUpper);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("wzlog","ask q err : " + error);
                if (isFromLiftUpper) {
                    loadingMore = false;
                    // On failure the footer animation stops and nothing is retried; the user can
                    // tap the footer again.
                    questionAdapter.stopFooterAnim();
                }
                // Every failure turns the swipe spinner off, whatever mode started it.
                handler.sendEmptyMessage(2);
            }
        });
        // This tag is what onDestroyView cancels.
        request.setTag("QuesAskFragment");
        queue.add(request);
    }

    private void showQuestions(String response,boolean isFromSwipe, boolean isFromLiftUpper){
        if (!viewReady) return;
        AskQuestionInfo info = new Gson().fromJson(response, AskQuestionInfo.class);
        // Updated in every mode, so a refresh resets paging to the link sent with page 1.
        nextPageUrl = info.url;
        noMoreData = TextUtils.isEmpty(nextPageUrl);
        List<AskQuestionInfo.Data> list = info.data;
        if (isFromSwipe && questionAdapter != null) {
            //刷新操作
            questionList = list;
            // The adapter is told whether this was the last page, in every mode, before the list
            // is given to it.
            questionAdapter.isGetAllDataOver(noMoreData);
            questionAdapter.updateList(questionList);
        } else {
            // Load-more returns early, skipping message 2, and queues message 8 800 ms later to
            // lay the list out again.
            if (isFromLiftUpper) {
                //加载更多
                questionAdapter.isGetAllDataOver(noMoreData);
                questionAdapter.addFooterList(list);
                questionAdapter.stopFooterAnim();
                handler.sendEmptyMessageDelayed(8, 800);
                return;
            } else {
                // Only this branch and the refresh branch replace questionList.
                questionList = list;
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                rvQaQues.setLayoutManager(manager);
                rvQaQues.setHasFixedSize(true);
                rvQaQues.setFocusable(false);
                questionAdapter = new RvQsQuestionAdapter(getActivity(),questionList);
                questionAdapter.isGetAllDataOver(noMoreData);
                questionAdapter.setOnItemClickListener(new QuesItemClickListener());
                questionAdapter.setOnRvAssessListener(new AssessClickListener());
                questionAdapter.setOnQuesPicClickListene(new PicClickListener());
                questionAdapter.setOnEditClickListener(new EditClickListener());
                rvQaQues.setAdapter(questionAdapter);
                rvQaQues.setNestedScrollingEnabled(false);
            }

        }
        handler.sendEmptyMessage(2);
    }

    /**
     * Toggles playback. Nothing playing and row 3 tapped: playingIndex becomes 3 and a loader
     * thread starts. Row 3 tapped again: the player is released, its wave stops and playingIndex
     * returns to -1. Row 5 tapped while 3 plays: 3 is stopped, playingIndex becomes 5 and the
     * loader is posted to handler 300 ms later, so it runs on the main thread.
     */
    public void playAudio() {
        if (playingIndex < 0) {
            playingIndex = clickedIndex;
            // AnswerRecord is handed to the loader with the row index, which comes back to
            // AudioPlayCallback.
            String audioUrl = questionList.get(clickedIndex).AnswerRecord;
            AudioLoader loader = new AudioLoader(getActivity(), audioUrl, clickedIndex, new AudioPlayCallback());
            new Thread(loader).start();
        } else {
            AudioPlayer.release();
            questionAdapter.stopWaveAnim(playingIndex);
            if (playingIndex != clickedIndex) {
                playingIndex = clickedIndex;
                String path = questionList.get(clickedIndex).AnswerRecord;
                AudioLoader loader = new AudioLoader(getActivity(), path, clickedIndex, new AudioPlayCallback());
                handler.postDelayed(loader, 300);
            } else {
                playingIndex = -1;
            }
        }
    }

    public void stopAudio() {
        // Does nothing when no row is playing.
        if (playingIndex >= 0) {
            AudioPlayer.release();
            questionAdapter.stopWaveAnim(playingIndex);
            playingIndex = -1;
        }
    }

    /**
     * Reports that the current user listened to this answer; the listener id is t_user_name if
     * stored, else userName, and the answerer id comes from the row. Success is ignored; failure
     * only shows a toast.
     */
    private void reportListen(int position) {
        AskQuestionInfo.Data newQuestion = questionList.get(position);
        String userId = SPUtil.getString(getActivity(), "t_user_name", "");
        if (TextUtils.isEmpty(userId)) {
            userId = userName;
        }
        final String url = "https://app-server.example/cctv/AppInterface/SecretlyListen?RecordID=" + newQuestion.AnswerID
                + "&Type=0" + "&SLUserID=" + userId + "&UserID=" + newQuestion.AnsUserID;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //不做任何改变
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(getActivity(),"网络繁忙，请稍后再试");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }
    /**
     * Checks in order: logged in, phone bound, nickname set, ordinary user (userType 0 or below).
     * Only then does it open the cost dialog when QuesExpend is above 0, or the create screen
     * directly.
     */
    private void askMaster(int position) {
        if (!isLoggedIn) {
            Utils.showLoginSnackBar(getActivity());
            return;
        }
        boolean isBindPhone = SPUtil.getBoolean(getActivity(), "user_have_phone", false);
        if (!isBindPhone) {
            Utils.showBindPhoneSnackBar(getActivity());
            return;
        }
        String true_name = SPUtil.getString(getActivity(), "ture_name", "");

        // With no nickname stored, the call ends after adding NickNameDialog; it does not go on to
        // ask.
        if (TextUtils.isEmpty(true_name)) {//没有昵称
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction= manager.beginTransaction();
            NickNameDialog nameDialog = NickNameDialog.newInstance();
            transaction.add(nameDialog,"dg_ques_nick");
            transaction.commit();

        } else {
            selectedMasterIndex = position;
            // selectedMasterIndex is already stored even when this check stops the flow.
            if(userType > 0){
                Utils.showTopToast(getActivity(),"只有普通用户才可以提问哦..");
                return;
            } else {//有昵称
                final MasterRecInfo.Data data = masterList.get(position);
                int ubConsumed = data.QuesExpend;
                // Confirming the dialog reaches ExpendConfirmListener.onStop2, which opens the
                // create screen.
                if(ubConsumed > 0){
                    //需要花费U币的弹窗
                    FragmentManager manager = getChildFragmentManager();
                    UbExpendDialog dialog = UbExpendDialog.newInstance(1, ubConsumed);
                    dialog.setCallback(new ExpendConfirmListener());
                    dialog.show(manager, "dg_ub_ask");
                } else {
                    // 向该大师提问
                    openCreateQuestion();
                }

            }
        }

    }

    /**
     * Reads the master stored by askMaster; masterList may have been replaced by a refresh between
     * the dialog and the confirmation.
     */
    private void openCreateQuestion(){
        final MasterRecInfo.Data data = masterList.get(selectedMasterIndex);
        Intent intent = new Intent(getActivity(), QuesCreateQuesActivity.class);
        intent.putExtra("to_which", "to_question");
        intent.putExtra("master_id", data.UserID);
        intent.putExtra("master_name", data.TrueName);
        intent.putExtra("ubExpend", data.QuesExpend);
        getActivity().startActivity(intent);
    }

    //audio相关的请求权限
    public void requestPlayPermission() {
        // On API 23 and above, when checkPermission returns true the permission request is started
        // and playback waits for onRequestPermissionsResult; otherwise playAudio runs at once.
        if (Build.VERSION.SDK_INT >= 23) {
            if (MyPermissionCheck.checkPermission(getActivity(), MyPermissionCheck.P_STORAGE)) {
                MyPermissionCheck.toRequestPermis(null,this,MyPermissionCheck.P_STORAGE);
                return;
            }
        }
        playAudio();
    }

    //Listeners
    public class EditClickListener implements RvQsQuestionAdapter.onEditClickListener {

        @Override
        public void onEditClick(View v, int position) {
            if(itemMenu == null) return;
            // Stored so EditMenuListener knows which row to edit or delete.
            editIndex = position;

            int[] location = new int[2];
            if (v != null) v.getLocationOnScreen(location); // 获取按钮在屏幕上的位置

            //预先设置PopupWindow的View，否则拿不到高宽
            View contentView = itemMenu.getContentView();
            // measure(0, 0) is an unspecified spec, giving the content's own size before the popup
            // is shown.
            contentView.measure(0, 0);
            int popupHeight = contentView.getMeasuredHeight();
            int popupWidth = contentView.getMeasuredWidth();
            //设置矩形的显示位置
            int offsetX = popupWidth - (v.getWidth()/2);
            itemMenu.showAtLocation(v, Gravity.NO_GRAVITY,location[0]+(v.getWidth()/2)-offsetX,location[1]-popupHeight);
        }
    }


    /**
     * A row tap opens that master's profile; the inner ask button goes through askMaster.
     */
    private class MasterItemClickListener implements RvQsMasterAdapter.OnRvItemClickListener {

        @Override
        public void onItemClick(View view, int index) {
            MasterRecInfo.Data data = masterList.get(index);
            Utils.startTaActivity(getActivity(), data.UserType, data.UserID);
        }

        /**
         * 去提问
         */
        @Override
        public void onItemInnerClick(int position) {
            askMaster(position);
        }
    }

    private class QuesItemClickListener implements FooterItemEventListener {//问题列表页的点击事件

        @Override
        public void onItemClick(View view, int position) {//查看问题详情
            if (!isLoggedIn) {
                Utils.showLoginSnackBar(getActivity());
                return;
            }
            clickedIndex = position;
            AskQuestionInfo.Data data = questionList.get(clickedIndex);
            Intent intent = new Intent(getActivity(), QuesQuestionDetailActivity.class);
            intent.putExtra("QuestionID", data.QuestionID);
            intent.putExtra("ubExpend", data.ListenExpend);
            startActivityForResult(intent, 30);
        }

        @Override
        public void onItemLongPress(View view, int position, boolean isLiked) {
            if(!isLoggedIn){
                Utils.showLoginSnackBar(getActivity());
                return;
            }
            // The adapter gets the liked state it reported and updates that row.
            questionAdapter.refreshZan(position, isLiked);
        }

        @Override
        public void onPositionSelected(final int position) {
            if(listenDialogPending) return;
            if (!isLoggedIn) {
                Utils.showLoginSnackBar(getActivity());
                return;
            }
            AskQuestionInfo.Data data = questionList.get(position);
            clickedIndex = position;
            String t_userName = SPUtil.getString(getActivity(), "t_user_name", "");
            // Same id rule as reportListen: t_user_name first, else userName.
            String userId = TextUtils.isEmpty(t_userName) ? userName : t_userName;
            if (userId.equals(data.AnsUserID) || userId.equals(data.QueUserID) || userType == 2) {//是大师或者本人无需花费U币
                requestPlayPermission();
            } else {//非大师要考虑听问题是否需要花费U币
                String isListened = data.IsListen;
                int consumeUb = data.ListenExpend;
                if (isListened.equals("0") && consumeUb > 0) {
                    //需要花费U币的弹窗
                    listenDialogPending = true;
                    FragmentManager manager = getChildFragmentManager();
                    UbExpendDialog dialog = UbExpendDialog.newInstance(0, consumeUb);
                    dialog.setCallback(new ListenConfirmListener());
                    dialog.show(manager, "dg_ub_listen");
                } else {
                    requestPlayPermission();
                }
            }
        }

        @Override
        public void onPositionChanged(int position) {
            // Opens the answerer's profile using the row's UserType.
            String pic_userType = questionList.get(position).UserType;
            Utils.startTaActivity(getActivity(), pic_userType, questionList.get(position).AnsUserID);

        }

        @Override
        public void onFooterClick() {
            // The footer tap goes through message 13, which checks noMoreData before loading.
            handler.sendEmptyMessage(13);
        }
    }


    private class AssessClickListener implements RvQsQuestionAdapter.onRvAssessListener {//点击评价等级

        @Override
        public void onItemClick(int position) {
            // Stored so AssessLevelListener updates the same row when the rating returns.
            clickedIndex = position;
            AskQuestionInfo.Data data = questionList.get(clickedIndex);
            String recordId = data.AnswerID;
            FragmentManager manager = getChildFragmentManager();
            AssessDialog dialog = AssessDialog.newInstance(recordId);
            dialog.setResultListener(new AssessLevelListener());
            dialog.show(manager, "dg_assess");
        }
    }

    private class PicClickListener implements RvQsQuestionAdapter.onQuesPicClickListener {

        @Override
        public void onPicClick(View view, int position) {
            AskQuestionInfo.Data data = questionList.get(position);
            // QueUserType is parsed as an integer; only values below 2 open the asker's profile,
            // always with type "0".
            int type = Integer.parseInt(data.QueUserType);
            if(type < 2){
                Utils.startTaActivity(getActivity(),"0",data.QueUserID);
            }
        }
    }


    /**
     * 评价等级的回调
     */
    public class AssessLevelListener implements StringItemClickListener {
        @Override
        public void onItemClick(String text) {
            AskQuestionInfo.Data data = questionList.get(clickedIndex);
            data.EvalLevel = Integer.parseInt(text);
            questionAdapter.upLevel(clickedIndex);
        }
    }

    private class AudioPlayCallback implements PageChangeListener {

        @Override
        public void onPageSelected(int position) {
            AskQuestionInfo.Data data = questionList.get(position);
            if (data.IsListen.equals("0")) {
                data.IsListen = "1";
                int heardCount = Integer.parseInt(data.HeardCount);
                data.HeardCount = String.valueOf(heardCount + 1);
                reportListen(position);
            }
            questionAdapter.startWaveAnim(position);
            listenDialogPending = false;
        }

        @Override
        public void onPageScrolled(int position) {
            questionAdapter.stopWaveAnim(position);
            playingIndex = -1;
        }
    }

    /**
     * onStart2 only clears the pending flag; onStop2 goes on to the permission check and playback,
     * and the flag stays set until AudioPlayCallback.onPageSelected clears it.
     */
    private class ListenConfirmListener implements StartStopListener {
        @Override
        public void onStart2() {
            listenDialogPending = false;
        }

        @Override
        public void onStop2() {
            requestPlayPermission();
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Both lists reload with isFromSwipe true, so existing adapters are updated in place.
            srlAsk.setRefreshing(true);
            loadMasters(true);
            loadQuestions(true, false);
        }
    }

    /**
     * onStop2 opens the create screen for selectedMasterIndex; onStart2 does nothing.
     */
    private class ExpendConfirmListener implements StartStopListener{
        @Override
        public void onStart2() {

        }

        @Override
        public void onStop2() {
            openCreateQuestion();
        }
    }

    /**修改/删除提问的编辑操作*/
    private class EditMenuListener implements EditPopupWindow.EditActionListener {

        @Override
        public void onEdit(View v) {
            // Opens the answer editor with the row's question id, answer id, text and IsPers
            // value, then closes the popup.
            AskQuestionInfo.Data data = questionList.get(editIndex);
            Intent intent = new Intent(getActivity(), QuesAnswerActivity.class);
            intent.putExtra("upload_what","edit_answer");
            intent.putExtra("QuestionID",data.QuestionID);
            intent.putExtra("answerID",data.AnswerID);
            intent.putExtra("anserContent",data.AnswerDesc);
            intent.putExtra("isPers",data.IsPers);
            startActivity(intent);
            itemMenu.dismiss();
        }

        @Override
        public void onDelete(View v) {
            // editIndex is -1 until a row's edit button has been tapped.
            if (editIndex != -1) {
                AskQuestionInfo.Data data = questionList.get(editIndex);
                String url = "https://app-server.example/cctv/AppInterface/DeleteAnswer?AnswerID=" + data.AnswerID;
                StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only the exact response "1" counts as deleted; then page 1 reloads with
                        // the spinner shown and the popup closes, while any other response or an
                        // error only shows a toast.
                        if (response.equals("1")) {
                            Utils.showToast(getActivity(), "删除成功！");
                            loadQuestions(true,false);
                            srlAsk.setRefreshing(true);
                            itemMenu.dismiss();
                        } else {
                            Utils.showToast(getActivity(), "网络繁忙，请稍后再试");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utils.showToast(getActivity(), "网络繁忙，请稍后再试");
                    }
                });
                VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
            }
        }


    }

    /**编辑提问的弹出窗口*/
    private class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Sets the activity window back to full opacity whenever the popup closes.
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = 1f;
            getActivity().getWindow().setAttributes(params);
        }
    }

}
