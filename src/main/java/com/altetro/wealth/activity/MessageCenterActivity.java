package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyMsgOptionsAdapter;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.bean.InfoInfo;
import com.altetro.wealth.bean.LetterInfo;
import com.altetro.wealth.bean.MessageNumberInfo;
import com.altetro.wealth.bean.MsgCenterOptionsInfo;
import com.altetro.wealth.bean.PostMessageInfo;
import com.altetro.wealth.bean.QuesDiscAnswerInfo;
import com.altetro.wealth.bean.QuesDiscInfo;
import com.altetro.wealth.bean.ReplyPostInfo;
import com.altetro.wealth.bean.ZhuPostInfo;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.listener.IndexItemClickListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CleanNewsUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Message center Activity
 */

public class MessageCenterActivity extends AppCompatActivity implements
        View.OnClickListener{

    private static MessageHandler handler;
    private RefreshTask refreshTask;

    private int userType;
    private int userRole;
    private String userName;

    private String[] titles = {"最新情报", "我的私信", "问答消息","笔记动态"};
    private String[] auditNames = {"主帖发布审核", "回帖发布审核", "讨论发布审核", "讨论回复审核"};

    private int[] icons = {R.drawable.pic_news, R.drawable.pic_leter, R.drawable.pic_ques,
            R.drawable.pic_post};
    private int[] auditIcons = {R.drawable.pic_news, R.drawable.pic_leter, R.drawable.pic_ques,
            R.drawable.pic_dis_autio};

    private List<MsgCenterOptionsInfo> options = new ArrayList<>();
    private int loadedCount = 0;

    @BindView(R.id.tv_mc_read)
    TextView tvMcRead;

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;

    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;

    @BindView(R.id.rv_mc_news)
    RecyclerView rvMcNews;

    private MyMsgOptionsAdapter adapter;

    private MessageNumberInfo messageNumber;

    private int selectedTab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);

        Utils.setStatusBar(this);

        initViews();
        initOptions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         adapter.refreshSingle(selectedTab);
    }

    private void initViews() {
        handler = new MessageHandler(this);

        refreshTask = new RefreshTask();

        userName = SPUtil.getString(this, "user_name");
        userType = SPUtil.getInt(this, "UserType");
        userRole = SPUtil.getInt(this, "user_role");

        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        swLayout.setRefreshing(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);

        ItemClickListener listener = new ItemClickListener();

        rvMcNews.setLayoutManager(manager);
        rvMcNews.setHasFixedSize(true);

        adapter = new MyMsgOptionsAdapter(this, options);
        adapter.setOnRvItemClickListener(listener);
        rvMcNews.setAdapter(adapter);

        ivdLeft.setOnClickListener(this);
        tvMcRead.setOnClickListener(this);
    }

    private void initOptions() {
        if (userType == 3) {
            for (int i = 0; i < 4; i++){
                MsgCenterOptionsInfo info = new MsgCenterOptionsInfo();
                info.optionName = auditNames[i];
                info.optionImg = auditIcons[i];
                options.add(info);
            }

            loadAuditList(0);
            loadAuditList(1);
            loadAuditList(2);
            loadAuditList(3);
        } else {
            for (int i = 0; i < 4; i++) {
                MsgCenterOptionsInfo info = new MsgCenterOptionsInfo();
                info.optionName = titles[i];
                info.optionImg = icons[i];
                options.add(info);
            }

            // 加载未读消息小红点提示
            loadMessageTotals();
        }
    }



    private void loadMessageTotals() {
        String url;
        String extWD = "";
        String extPI = "";

        int rid = userRole+1;
        if(userType>0){
            extWD="16";
            extPI="16";
        }else{
            extWD="17";
            extPI="17";
        }


        url = "https://api.service.example/AppMessageCenter/GetMsgTotals?uid=" + userName + "&rid=" + rid+"&extwd="+extWD+"&extpi="+extPI;

        JsonObjectRequest messageRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson jsonParser = new Gson();
                        messageNumber = jsonParser.fromJson(response.toString(), MessageNumberInfo.class);
                        loadRemindList(0);
                        loadRemindList(1);
                        loadRemindList(2);
                        loadRemindList(3);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handler.sendEmptyMessage(12);
                    }
                });

        VolleyQueueHolder.getRequestQueue(this).add(messageRequest);
    }

    private void loadAuditList(int type) {
        String url = null;
        switch (type) {
            case 0:
                url = "https://api.service.example/AppInterface/GetPostByAudit?UserID=" + userName
                        + "&Audit=0&pagenum=1";
                break;
            case 1:
                url = "https://api.service.example/AppInterface/GetReplyPostByAudit?UserID=" + userName
                        + "&Audit=0&pagenum=1";
                break;
            case 2:
                url = "https://api.service.example/AppInterface/GetTopicByAudit?Audit=0&pagenum=1";
                break;
            case 3:
                url = "https://api.service.example/AppInterface/GetDiscussionByAudit?Audit=0&pagenum=1";
                break;
        }

        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        switch (type) {
                            case 0:
                                onZhuPostLoaded(response);
                                break;
                            case 1:
                                onReplyPostLoaded(response);
                                break;
                            case 2:
                                onQuesDiscLoaded(response);
                                break;
                            case 3:
                                onQuesDiscAnswerLoaded(response);
                                break;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handler.sendEmptyMessage(12);
                    }
                });

        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    private void loadRemindList(int type) {
        String url = null;
        switch (type) {
            case 0:
                url = "https://api.service.example/AppInterface/GetAppInfoMsgForContent?pageNumber=1";
                break;
case 1:
                url="https://api.service.example/AppInterface/GetServiceDynaByAttOrRID?UserID=" + userName + "&RID=" + userRole + "&pagenum=1";
                break;
            case 2:
                if(userType==2||userType==1){
                    url = "https://api.service.example/AppInterface/GetQueAnsRemind?IsAnswer=0&UserID=" + userName+"&SendExt=16&pagenum=1";
                }else{
                    url = "https://api.service.example/AppInterface/GetQueAnsRemind?UserID=" + userName+"&SendExt=17&pagenum=1";
                }
                break;
            case 3:
                if(userType>0){
                    url = "https://api.service.example/AppPost/GetRPostAnsRemind?IsAnswer=0&UserID=" + userName+"&SendExt=16&pagenum=1";
                }else{
                    url = "https://api.service.example/AppPost/GetRPostAnsRemind?IsAnswer=1&UserID=" + userName+"&SendExt=17&pagenum=1";
                }
                break;
        }

        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        switch (type) {
                            case 0:
                                onInfoLoaded(response);
                                break;
                            case 1:
                                onLetterLoaded(response);
                                break;
                            case 2:
                                onAskQuestionLoaded(response);
                                break;
                            case 3:
                                onPostMessageLoaded(response);
                                break;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handler.sendEmptyMessage(12);
                    }
                });

        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    private void checkNewNotification() {
        boolean hasNewNotification = SPUtil.getBoolean(this, "msg_has_new_notification", false);
        if (hasNewNotification) {
            loadMessageTotals();
            SPUtil.put(this, "msg_has_new_notification", false);
        }
    }

    private void onZhuPostLoaded(String result) {
        Gson jsonParser = new Gson();
        ZhuPostInfo postInfo = jsonParser.fromJson(result, ZhuPostInfo.class);
        List<ZhuPostInfo.Data> latest = postInfo.data;
        MsgCenterOptionsInfo info = options.get(0);
        if (latest.size() > 0) {
            ZhuPostInfo.Data data = latest.get(0);
            info.content = data.PostTitle;
            info.date = data.RegTime;
        }

        loadedCount += 1;
        handler.sendEmptyMessage(11);
    }

    private void onReplyPostLoaded(String result) {
        Gson jsonParser = new Gson();
        ReplyPostInfo postInfo = jsonParser.fromJson(result, ReplyPostInfo.class);
        List<ReplyPostInfo.Data> latest = postInfo.data;
        MsgCenterOptionsInfo info = options.get(1);
        if (latest.size() > 0) {
            ReplyPostInfo.Data data = latest.get(0);
            info.content = data.ReplyPostContent;
            info.date = data.RegTime;
        }

        loadedCount += 1;
        handler.sendEmptyMessage(11);
    }

    private void onQuesDiscLoaded(String result) {
        Gson jsonParser = new Gson();
        QuesDiscInfo discInfo = jsonParser.fromJson(result, QuesDiscInfo.class);
        List<QuesDiscInfo.Data> latest = discInfo.data;
        MsgCenterOptionsInfo info = options.get(2);
        if (latest.size() > 0) {
            QuesDiscInfo.Data data = latest.get(0);
            info.content = data.TopicContent;
            info.date = data.RegTime;
        }

        loadedCount += 1;
        handler.sendEmptyMessage(11);
    }

    private void onQuesDiscAnswerLoaded(String result) {
        Gson jsonParser = new Gson();
        QuesDiscAnswerInfo discAnswerInfo = jsonParser.fromJson(result, QuesDiscAnswerInfo.class);
        List<QuesDiscAnswerInfo.Data> latest = discAnswerInfo.data;
        MsgCenterOptionsInfo info = options.get(3);
        if (latest.size() > 0) {
            QuesDiscAnswerInfo.Data data = latest.get(0);
            info.content = data.TopicContent;
            info.date = data.RegTime;
        }

        loadedCount += 1;
        handler.sendEmptyMessage(11);
    }

    private void onInfoLoaded(String result) {
        Gson jsonParser = new Gson();
        InfoInfo infoInfo = jsonParser.fromJson(result, InfoInfo.class);
        List<InfoInfo.Data> latest = infoInfo.data;
        MsgCenterOptionsInfo info = options.get(0);
        if (latest.size() > 0) {
            InfoInfo.Data data = latest.get(0);
            info.content = data.Title;
            info.date = data.Date;
            info.tipNum = messageNumber.MAXIMID;
        }

        loadedCount += 1;

        handler.sendEmptyMessage(11);
    }

    private void onLetterLoaded(String result) {
        Gson jsonParser = new Gson();
        LetterInfo letterInfo = jsonParser.fromJson(result, LetterInfo.class);
        List<LetterInfo.Data> latest = letterInfo.data;
        MsgCenterOptionsInfo info = options.get(1);
        if (latest.size() > 0) {
            LetterInfo.Data data = latest.get(0);
            info.content = data.Title;
            info.date = data.RegTime;
            info.tipNum = messageNumber.MAXSDID;
        }

        loadedCount += 1;
        handler.sendEmptyMessage(11);
    }

    private void onAskQuestionLoaded(String result) {
        Gson jsonParser = new Gson();
        AskQuestionInfo askQuesInfo = jsonParser.fromJson(result, AskQuestionInfo.class);
        List<AskQuestionInfo.Data> latest = askQuesInfo.data;
        MsgCenterOptionsInfo info = options.get(2);
        if (latest.size() > 0) {
            AskQuestionInfo.Data data = latest.get(0);
            info.content = data.QuestionContent;
            info.date = data.RegTime;
            info.tipNum = messageNumber.MAXWDID;
        }

        loadedCount += 1;
        handler.sendEmptyMessage(11);
    }

    private void onPostMessageLoaded(String result) {
        Gson jsonParser = new Gson();
        PostMessageInfo msgInfo = jsonParser.fromJson(result, PostMessageInfo.class);
        List<PostMessageInfo.Data> latest = msgInfo.data;
        MsgCenterOptionsInfo info = options.get(3);
        if (latest.size() > 0) {
            PostMessageInfo.Data data = latest.get(0);
            info.content = data.PostTitle;
            info.date = data.RegTime;
            info.tipNum = messageNumber.MAXPID;
        }

        loadedCount += 1;
        handler.sendEmptyMessage(11);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshTask != null) {
            handler.postDelayed(refreshTask, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivd_left:
                finish();
                break;
            case R.id.tv_mc_read:
                setResult(12);
                CleanNewsUtil.toClickClean(this,"-1",new CleanCallback());
                break;
        }
    }

    private static class MessageHandler extends Handler {
        private WeakReference<MessageCenterActivity> activityRef;

        public MessageHandler(MessageCenterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MessageCenterActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) { return; }

            switch (msg.what) {
                case 6: // 检查新通知
                    activity.checkNewNotification();
                    break;
                case 11: // 判断加载的项是否完毕
                    if (activity.loadedCount == 4) {
                        activity.swLayout.setRefreshing(false);
                        activity.loadedCount = 0;
                        activity.adapter.updateList(activity.options);
                    }
                    break;
                case 12:
                    activity.swLayout.setRefreshing(false);
                    break;
            }
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadedCount = 0;
            if (userType == 3) {
                loadAuditList(0);
                loadAuditList(1);
                loadAuditList(2);
                loadAuditList(3);
            } else {
                loadMessageTotals();
            }
        }
    }

    private class ItemClickListener implements IndexItemClickListener {

        @Override
        public void onItemClick(int position) {
            Intent intent = null;

            if (position == 0) {
                selectedTab = 0;
                if (userType == 3) {
                    intent = new Intent(MessageCenterActivity.this, PostAuditActivity.class);
                }else {
                    setResult(12);
                    intent = new Intent(MessageCenterActivity.this, InfosActivity.class);
                }

            } else if (position == 1) {
                selectedTab = 1;
                if (userType == 3) {
                    intent = new Intent(MessageCenterActivity.this, ReplyAuditActivity.class);
                } else {
                    setResult(12);
                    intent = new Intent(MessageCenterActivity.this, MsgActivity.class);
                }
            } else if (position == 2) {
                selectedTab = 2;
                if (userType == 3) {
                    intent = new Intent(MessageCenterActivity.this, DisAuditActivity.class);
                } else {
                    setResult(12);
                    intent = new Intent();
                    intent.setClass(MessageCenterActivity.this,userType>0?QuesMessageActivity.class:QuesRemindActivity.class);
                }
            } else if(position == 3){
                selectedTab = 3;
                if (userType == 3) {
                    intent = new Intent(MessageCenterActivity.this, DisReplyAuditActivity.class);
                } else {
                    setResult(12);
                    intent = new Intent(MessageCenterActivity.this, PostMessageActivity.class);
                }
            } else {
                return;
            }

            startActivityForResult(intent, 22);
        }
    }

    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            handler.sendEmptyMessage(6);
            handler.postDelayed(this, 1000);
        }
    }

    private class CleanCallback implements ResultCallback{


        @Override
        public void onSucceed() {
            loadMessageTotals();
        }

        @Override
        public void onFailed(String msg) {

        }
    }
}
