/*
 * Shows one of two paged lists for the user name stored under user_name: questions with playable
 * audio answers when tabType is 0, or discussion topics otherwise. Both lists sit in one
 * RecyclerView with pull-to-refresh and load-more. loadData sends a Volley JSON request, and
 * handleResponse parses the reply with Gson into the matching list and adapter. The reply's url
 * field becomes listUrl, the next page's address, and an empty url sets noMoreData. On the
 * question tab, selectedPosition, playingPosition and editPosition are shared by the inner
 * listeners to tie row taps to audio playback, the assessment dialog, the edit popup and the
 * detail screen, whose result is merged back in onActivityResult.
 */
package com.altetro.wealth.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.altetro.wealth.activity.QuesAnswerActivity;
import com.altetro.wealth.activity.QuesDiscussDetailActivity;
import com.altetro.wealth.activity.QuesQuestionDetailActivity;
import com.altetro.wealth.adapter.RvMeQeryAdapter;
import com.altetro.wealth.adapter.RvQsDiscAdapter;
import com.altetro.wealth.audio.AudioLoader;
import com.altetro.wealth.audio.AudioPlayer;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.bean.QuesDiscInfo;
import com.altetro.wealth.dialog.AssessDialog;
import com.altetro.wealth.dialog.EditPopupWindow;
import com.altetro.wealth.listener.FooterIndexListener;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.listener.PageChangeListener;
import com.altetro.wealth.listener.StringItemClickListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class QuesItemFragment extends Fragment{
    /**
     * Set from the fmIndex argument in onCreate; handleResponse, loadData and ScrollListener treat
     * 0 as the question tab and any other value as the discussion tab.
     */
    private int tabType;
    /**
     * Becomes true when a reply has an empty url field; ScrollListener and FragmentHandler then
     * stop requesting further pages.
     */
    private boolean noMoreData;
    /**
     * Guards loadData against a second load-more request while one is in flight; cleared on
     * success, on failure and in onDestroyView.
     */
    private boolean loadingMore;
    /**
     * Null until the first question-tab reply arrives; handleResponse creates it once and reuses
     * it after that.
     */
    private RvMeQeryAdapter queryAdapter;
    private List<AskQuestionInfo.Data> questionList = new ArrayList<>();
    private List<QuesDiscInfo.Data> discussList = new ArrayList<>();
    private RvQsDiscAdapter discussAdapter;
    /**
     * Next-page address taken from the last reply; load-more requests fetch this instead of
     * building a URL.
     */
    private String listUrl;
    /**
     * Created in initViews; it carries message 11 (stop the refresh spinner), message 12 (load
     * more unless noMoreData) and the delayed audio loader.
     */
    private QuesItemFragment.FragmentHandler handler;
    private EditPopupWindow editPopup;
    /**
     * -1 means idle; startPlaying and stopPlaying keep this in step with the adapter's wave
     * animation.
     */
    private int playingPosition = -1; //正在播放的位置
    /**
     * Set by EditClickListener before the popup is shown and read by EditMenuListener; stays -1
     * until a row's edit button is tapped.
     */
    private int editPosition = -1;     //当前编辑的位置
    /**
     * Shared by playback, the assessment dialog, the permission callback and onActivityResult,
     * which all act on the last row stored here.
     */
    private int selectedPosition;       //点击得到的位置
    private String userName;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * three bound views.
     */
    Unbinder unbinder;

    /**
     * Always builds page 1; later pages come from listUrl. tabType 1 gives the topic list and any
     * other value the question list. Both use userName, so initViews must have run first.
     */
    private String buildListUrl() {
        String url="https://api.example/cctv/AppInterface/GetMyQuestions?UserID="+userName+"&pagenum=1";
        if(tabType == 1)
           url = "https://api.example/cctv/AppInterface/GetMyTopicList?UserID="+userName+"&pagenum=1";

        return url;
    }

    private void initViews() {
        // The handler, the user name and the listeners must exist before loadData runs, which is
        // why onActivityCreated calls this first.
        handler = new QuesItemFragment.FragmentHandler(this);
        // Falls back to an empty string when no user name is stored, and that value goes into the
        // request URLs unchanged.
        userName = SPUtil.getString(getActivity(), "user_name","");

        swLayout.setColorSchemeResources(R.color.blue,R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());

        ScrollListener listener = new ScrollListener();
        RecyclerView.LayoutManager layoutMng = new LinearLayoutManager(getActivity());
        rvView.setLayoutManager(layoutMng);
        rvView.setHasFixedSize(true);
        rvView.addOnScrollListener(listener);

        // Built once and reused for every row; its dismiss listener restores the window alpha that
        // EditClickListener dims.
        editPopup = new EditPopupWindow(getActivity());
        editPopup.setOnDismissListener(new DismissListener());
        editPopup.setListener(new EditMenuListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance, so the fragment must be created through it for this
        // read to succeed.
        tabType = getArguments().getInt("fmIndex");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters of the root element are not applied from
        // a container.
        View view = inflater.inflate(R.layout.fragment_common, null);
        // Fills rvView, swLayout and tvColEmpty through QuesItemFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before loadData, because loadData uses swLayout and buildListUrl
        // needs userName.
        initViews();
        // Neither refresh nor load-more, so handleResponse takes the first-load branch and creates
        // the adapter.
        loadData(false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 comes from AnswerItemListener.onItemClick opening the question detail
        // screen. Three flags read through SPUtil say what changed there, and only the question
        // adapter is updated.
        if(requestCode == 10 && queryAdapter != null) {
            boolean changeqask = SPUtil.getBoolean(getActivity(), "is_change_qask", false);

            boolean changezan = SPUtil.getBoolean(getActivity(), "is_change_zan", false);

            boolean isAssess = SPUtil.getBoolean(getActivity(), "is_assess", false);

            // The branches run from all three flags down to single flags, so the most specific
            // adapter refresh wins, and each branch resets only the flags it consumed. Example:
            // isAssess and changezan true with changeqask false fail the first two tests and take
            // refreshZanAssess.
            if (isAssess && changeqask && changezan) {

                SPUtil.put(getActivity(), "is_assess", false);
                // The level arrives as a string with default -1 and is parsed into EvalLevel. It
                // is then reset to -1 so a later result does not reuse it.
                String level = SPUtil.getString(getActivity(), "is_assess_level", "-1");
                questionList.get(selectedPosition).EvalLevel = Integer.parseInt(level);

                SPUtil.put(getActivity(), "is_assess_level", "-1");
                SPUtil.put(getActivity(), "is_change_qask", false);
                SPUtil.put(getActivity(), "is_change_zan", false);

                queryAdapter.refreshthree(selectedPosition);
            } else if (isAssess && changeqask) {
                SPUtil.put(getActivity(), "is_assess", false);
                String level = SPUtil.getString(getActivity(), "is_assess_level", "-1");
                questionList.get(selectedPosition).EvalLevel = Integer.parseInt(level);

                SPUtil.put(getActivity(), "is_assess_level", "-1");
                SPUtil.put(getActivity(), "is_change_qask", false);


                queryAdapter.refreshAudoandAssess(selectedPosition);

            } else if (changezan && isAssess) {
                SPUtil.put(getActivity(), "is_change_zan", false);
                SPUtil.put(getActivity(), "is_assess", false);
                String level = SPUtil.getString(getActivity(), "is_assess_level", "-1");
                questionList.get(selectedPosition).EvalLevel = Integer.parseInt(level);

                SPUtil.put(getActivity(), "is_assess_level", "-1");

                queryAdapter.refreshZanAssess(selectedPosition);
            } else if (changeqask && changezan) {
                SPUtil.put(getActivity(), "is_change_qask", false);
                SPUtil.put(getActivity(), "is_change_zan", false);

                queryAdapter.refreshAudioandZan(selectedPosition, true);

            } else if (changeqask) {
                SPUtil.put(getActivity(), "is_change_qask", false);

                queryAdapter.refreshAudioandZan(selectedPosition, false);

            } else if (changezan) {
                SPUtil.put(getActivity(), "is_change_zan", false);

                queryAdapter.refreshSingle(selectedPosition);
            }else if(isAssess){
                SPUtil.put(getActivity(), "is_assess", false);
                String level = SPUtil.getString(getActivity(), "is_assess_level", "-1");
                questionList.get(selectedPosition).EvalLevel = Integer.parseInt(level);

                SPUtil.put(getActivity(), "is_assess_level", "-1");
                queryAdapter.upLevel(selectedPosition);
            }

        }
    }

    /**
     * refresh and isLoadmore pass through to handleResponse, and both false means the first load.
     * A load-more request uses listUrl and the footer animation; any other request rebuilds the
     * page-1 URL and shows the swipe spinner.
     */
    private void loadData(boolean refresh, boolean isLoadmore) {
        String url;
        if(isLoadmore) { //加载更多
            // A second load-more while one is in flight is dropped, not queued.
            if(loadingMore) return;
            loadingMore = true;
            if(tabType == 0) {
                queryAdapter.startFooterAnim();
            }
            else {
                discussAdapter.startFooterAnim();
            }
            url = listUrl;
        }
        else {
            swLayout.setRefreshing(true);
            url = buildListUrl();
        }

        // Volley delivers both callbacks on the main thread, so they can touch views directly; the
        // tag set below lets onDestroyView cancel them.
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before handleResponse, which stops the footer animation itself on the
                // load-more path.
                if(isLoadmore) loadingMore = false;
                handleResponse(response.toString(), refresh, isLoadmore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the indicator that was started is stopped: the footer animation
                // for load-more, the spinner otherwise. The lists keep their current rows.
                if(isLoadmore) {
                    loadingMore = false;
                    if(tabType == 0) {
                        queryAdapter.stopFooterAnim();
                    }
                    else {
                        discussAdapter.stopFooterAnim();
                    }
                }
                else {
                    swLayout.setRefreshing(false);
                }
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试");
            }
        });

        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        request.setTag("QuesItemFragment");
        queue.add(request);
    }

    //回答收到监听个数
    private void reportListen(int position) {
        // Sends the row's AnswerID, AnsUserID and userName to the server. The reply body is
        // ignored and only a failure shows a toast. The request has no tag, so onDestroyView does
        // not cancel it.
        AskQuestionInfo.Data item = questionList.get(position);
        String url = "https://api.example/cctv/AppInterface/SecretlyListen?RecordID=" + item.AnswerID
                + "&Type=0&SLUserID=" +userName+ "&UserID=" + item.AnsUserID;

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试");
            }
        });

        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        queue.add(request);
    }

    /**
     * fmIndex becomes tabType in onCreate; pass 0 for the question tab.
     */
    public static QuesItemFragment newInstance(int fmIndex) {
        Bundle bd = new Bundle();
        bd.putInt("fmIndex", fmIndex);
        QuesItemFragment fm = new QuesItemFragment();
        fm.setArguments(bd);
        return fm;
    }

    /**
     * Works as a toggle. When idle, it loads the row's audio on a new thread. When playing, it
     * releases the player and stops the old row's wave, then starts the new row after 300 ms, or
     * stays idle if the same row was tapped. Example: with row 2 playing, a tap on row 5 releases
     * 2 and posts 5's loader; a second tap on row 5 sets playingPosition to -1.
     */
    private void startPlaying(int position) {
        if(playingPosition < 0) { //当前没有播放
            playingPosition = position;

            String url = questionList.get(position).AnswerRecord;
            AudioLoader loader = new AudioLoader(getActivity(), url, position, new PlayListener());
            // AudioLoader reports back through PlayListener, which starts the wave animation and
            // counts the listen.
            new Thread(loader).start();
        }
        else {  //已经在播放，
            AudioPlayer.release();
            queryAdapter.stopWaveAnim(playingPosition);

            if(playingPosition != position) {
                playingPosition = position;

                String url = questionList.get(position).AnswerRecord;
                AudioLoader loader = new AudioLoader(getActivity(), url, position, new PlayListener());
                // Posted through the handler with a delay, after the previous player has been
                // released.
                handler.postDelayed(loader, 300);
            } else {
                playingPosition = -1; //停止播放
            }
        }
    }

    /**
     * Both tabs follow the same steps: parse with Gson, keep the reply's url as the next page, set
     * noMoreData when it is empty, then replace, append or create. An empty list shows tvColEmpty
     * in place of rvView.
     */
    private void handleResponse(String response, boolean refresh, boolean isLoadmore) {
        if(this.tabType == 0) {
            AskQuestionInfo result = new com.google.gson.Gson().fromJson(response, AskQuestionInfo.class);
            listUrl = result.url;
            // Example: a reply whose url is empty or missing marks the last page, so
            // ScrollListener stops asking and isGetAllDataOver hands the flag to the adapter.
            if(TextUtils.isEmpty(listUrl))
                noMoreData = true;
            else
                noMoreData = false;

            List<AskQuestionInfo.Data> newList = result.data;
            // Refresh reuses the existing adapter; a pull before a first load has built one takes
            // the first-load branch.
            if(refresh && queryAdapter != null)  {
                questionList = newList;

                if (questionList.size() <= 0){//当达到所有数据为空时
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else{
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }

                queryAdapter.isGetAllDataOver(noMoreData);
                queryAdapter.updateList(questionList);
            }
            else if(isLoadmore) {
                queryAdapter.isGetAllDataOver(noMoreData);
                queryAdapter.addFooterList(newList);
                queryAdapter.stopFooterAnim();
                return;
            }
            else {
                questionList = newList;
                if (questionList.size() <= 0){//当达到所有数据为空时
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else{
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }

                // On the first load the adapter is created here with every question-tab listener
                // attached; later refreshes reuse it.
                AnswerItemListener itemListener = new AnswerItemListener();
                queryAdapter = new RvMeQeryAdapter(getActivity(),questionList);
                queryAdapter.setOnItemClickListener(itemListener);
                queryAdapter.setOnEditClickListener(new EditClickListener());
                queryAdapter.setOnRvAssessListener(new AssessClickListener());
                queryAdapter.isGetAllDataOver(noMoreData);
                rvView.setAdapter(queryAdapter);
            }
        }
        else {
            QuesDiscInfo result = new com.google.gson.Gson().fromJson(response, QuesDiscInfo.class);
            listUrl = result.url;
            if(TextUtils.isEmpty(listUrl))
                noMoreData = true;
            else
                noMoreData = false;

            List<QuesDiscInfo.Data> newList = result.data;
            if(refresh && discussAdapter != null) {
                discussList = newList;

                discussAdapter.isGetAllDataOver(noMoreData);
                if (discussList.size() <= 0){//当达到所有数据为空时
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else{
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }

                discussAdapter.isGetAllDataOver(noMoreData);
                discussAdapter.updateList(discussList);
            } else if(isLoadmore) {
                discussAdapter.isGetAllDataOver(noMoreData);
                discussAdapter.addFooterList(newList);
                discussAdapter.stopFooterAnim();
                return;
            }
            else {
                discussList = newList;

                if (discussList.size() <= 0){//当达到所有数据为空时
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else{
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }

                DiscussItemListener itemListener = new DiscussItemListener();
                // The discussion adapter gets only an item listener, and the third argument is
                // passed as 1.
                discussAdapter = new RvQsDiscAdapter(getActivity(), discussList, 1);

                discussAdapter.isGetAllDataOver(noMoreData);
                discussAdapter.setOnItemClickListener(itemListener);
                rvView.setAdapter(discussAdapter);
            }
        }

        // Message 11 stops the swipe spinner once a first load or a refresh has been applied.
        handler.sendEmptyMessage(11);
    }

    //请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 12:
                // Code 12 is expected to match the request made in checkPermissionThenPlay.
                // Playback resumes for selectedPosition, because the row passed to that method is
                // not kept. An empty result, from a cancelled request, is ignored.
                if(grantResults.length == 0) break;
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startPlaying(selectedPosition);
                }
                else {
                    // When permission is denied, MyPermissionCheck shows its dialog for storage
                    // and nothing plays.
                    MyPermissionCheck.showShouldRequestDialog(null, this, MyPermissionCheck.P_STORAGE);
                }

                break;
        }
    }

    /**
     * On API 23 and above, when MyPermissionCheck.checkPermission returns true for storage, a
     * request is made through this fragment and playback waits for onRequestPermissionsResult.
     * Otherwise the row plays at once.
     */
    public void checkPermissionThenPlay(int position) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(MyPermissionCheck.checkPermission(getActivity(), MyPermissionCheck.P_STORAGE))  {
                MyPermissionCheck.toRequestPermis(null, this, MyPermissionCheck.P_STORAGE);
                return;
            }
        }

        startPlaying(position);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any audio and its wave animation.
        stopPlaying();
    }

    public void stopPlaying() {
        // Does nothing when no row is playing or the question adapter does not exist yet.
        if(queryAdapter != null && playingPosition >= 0) {
            AudioPlayer.release();
            queryAdapter.stopWaveAnim(playingPosition);

            playingPosition = -1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels the tagged list requests so their callbacks do not reach views that are about to
        // be unbound. loadingMore is reset so a recreated view can load more.
        VolleyQueueHolder.cancelAll("QuesItemFragment");
        loadingMore = false;
        unbinder.unbind();
    }

    /**
     * Built with the no-argument Handler constructor in initViews, so it runs on the main thread
     * and may touch views.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<QuesItemFragment> fragmentRef;
        private QuesItemFragment fragment;

        public FragmentHandler(QuesItemFragment fragment) {
            fragmentRef = new WeakReference<QuesItemFragment>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(fragment == null) return;

            switch (msg.what) {
                case 11:
                    fragment.swLayout.setRefreshing(false);
                    break;
                case 12:
                    // Message 12 is the single entry for load-more from the scroll listener and
                    // both footer listeners. Once noMoreData is set, it shows a toast instead.
                    if(fragment.noMoreData) {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    else {
                        fragment.loadData(false, true);
                    }
                    break;
            }
        }
    }

    /**
     * Question rows report events here. Taps that start audio or open the detail screen store the
     * row in selectedPosition first, so the permission result and the activity result can find it.
     */
    private class AnswerItemListener implements FooterItemEventListener {
        @Override
        public void onPositionSelected(int position) {
            AskQuestionInfo.Data answerInfo = questionList.get(position);

            selectedPosition = position;
            checkPermissionThenPlay(selectedPosition);
        }

        @Override
        public void onItemClick(View view, int position) {
            selectedPosition = position;

            AskQuestionInfo.Data item = questionList.get(position);
            Intent intent = new Intent(getActivity(), QuesQuestionDetailActivity.class);
            intent.putExtra("QuestionID", item.QuestionID);
            // Request code 10 routes the detail screen's result to onActivityResult.
            startActivityForResult(intent, 10);
        }

        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(12);
        }

        @Override
        public void onItemLongPress(View view, int position, boolean isReal) {
            queryAdapter.refreshZan(position, isReal);
        }

        @Override
        public void onPositionChanged(int position) {
            String ansUserType = questionList.get(position).UserType;
            Utils.startTaActivity(getActivity(), ansUserType, questionList.get(position).AnsUserID); //跳转到答主
        }
    }

    private class DiscussItemListener implements FooterIndexListener {
        @Override
        public void onPositionSelected(int position) {
        }

        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(12);
        }

        @Override
        public void onItemClick(View view, int position) {
            QuesDiscInfo.Data info = discussList.get(position);
            Intent intent = new Intent(getActivity(), QuesDiscussDetailActivity.class);
            intent.putExtra("topid", info.TopicID);
            // Started without a request code, so nothing is merged back when the topic screen
            // closes.
            startActivity(intent);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Checks only when scrolling stops and more pages exist. Example: with 21 items the
            // last position is 20; when it is fully visible, message 12 asks for the next page.
            if(newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData) {
                int lastVisiblePosition = ((LinearLayoutManager)(rvView.getLayoutManager())).findLastCompletelyVisibleItemPosition();
                boolean isReaded = false;
                if(tabType == 0) {
                    if(queryAdapter != null && lastVisiblePosition == queryAdapter.getItemCount() - 1) {
                        isReaded = true;
                    }
                }
                else {
                    if(discussAdapter != null && lastVisiblePosition == discussAdapter.getItemCount() - 1) {
                        isReaded = true;
                    }
                }

                if(isReaded) {
                    handler.sendEmptyMessage(12);
                }
            }
        }
    }

    private class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full window opacity after EditClickListener dimmed it to 0.7.
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 1f;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    private class EditMenuListener implements EditPopupWindow.EditActionListener {
        @Override
        public void onEdit(View view) {
            // editPosition was set by EditClickListener when the popup opened, so it names the row
            // whose menu is showing.
            AskQuestionInfo.Data data = questionList.get(editPosition);
            Intent intent = new Intent(getActivity(), QuesAnswerActivity.class);
            intent.putExtra("upload_what", "edit_answer");
            intent.putExtra("QuestionID", data.QuestionID);
            intent.putExtra("answerID", data.AnswerID);
            intent.putExtra("anserContent", data.AnswerDesc);
            startActivity(intent);
            editPopup.dismiss();
        }

        @Override
        public void onDelete(View view) {
            if(editPosition != -1) {
                String url = "https://api.example/cctv/AppInterface/DeleteAnswer?AnswerID=" + questionList.get(editPosition).AnswerID;
                StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply of 1 means success: the list reloads as a refresh so the deleted
                        // row goes away, and the popup closes. On any other reply the popup stays
                        // open.
                        if(response.equals("1")) {
                            Utils.showToast(getActivity(), "删除成功！");
                            loadData(true, false);
                            swLayout.setRefreshing(true);
                            editPopup.dismiss();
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

                RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
                queue.add(request);
            }
        }
    }

    public class EditClickListener implements RvMeQeryAdapter.onEditClickListener{
        @Override
        public void onEditClick(View view, int position)
        {
            if(editPopup == null)
                return;

            editPosition = position;
            int[] pos = new int[2];
            if(view != null)
                view.getLocationOnScreen(pos);
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = .7f;
            getActivity().getWindow().setAttributes(lp);
            View contentView = editPopup.getContentView();
            // measure(0, 0) measures with an unspecified size, which gives the popup's natural
            // width and height before it is shown.
            contentView.measure(0, 0);
            int height = contentView.getMeasuredHeight();
            int width = contentView.getMeasuredWidth();
            // Places the popup above the tapped view with both right edges aligned, so x = pos[0]
            // + view width - popup width. Example: a view at x 600 that is 80 wide and a popup 300
            // wide give xoff 260 and x 380, so both right edges sit at 680. y is the view's top
            // minus the popup height.
            int xoff = width - view.getWidth() / 2;
            editPopup.showAtLocation(view, Gravity.NO_GRAVITY, pos[0] + view.getWidth() / 2
                    - xoff, pos[1] - height);
        }
    }

    public class AssessLevelListener implements StringItemClickListener {

        @Override
        public void onItemClick(String levelStr) {
            // This is the callback from AssessDialog and relies on selectedPosition set by
            // AssessClickListener before the dialog opened. The chosen level string is parsed into
            // EvalLevel, and then the row is redrawn.
            AskQuestionInfo.Data info = questionList.get(selectedPosition);  //这个要记下自己点击的那个
            info.EvalLevel = Integer.parseInt(levelStr);

            queryAdapter.upLevel(selectedPosition);
        }
    }

    private class AssessClickListener implements RvMeQeryAdapter.onRvAssessListener {
        @Override
        public void onItemClick(int position) {
            selectedPosition = position;
            final AskQuestionInfo.Data item = questionList.get(position);
            FragmentManager fm = getChildFragmentManager();
            // Shown with the child fragment manager under the tag dg_assess, and given the row's
            // AnswerID.
            AssessDialog dialog = AssessDialog.newInstance(item.AnswerID);
            dialog.setResultListener(new QuesItemFragment.AssessLevelListener());
            dialog.show(fm, "dg_assess");
        }
    }

    private class PlayListener implements PageChangeListener {
        @Override
        public void onPageScrolled(int position) {
            // Clears the row's wave animation and marks nothing as playing, so the next tap starts
            // fresh.
            queryAdapter.stopWaveAnim(position);
            playingPosition = -1;
        }

        @Override
        public void onPageSelected(int position) {
            AskQuestionInfo.Data info = questionList.get(position);
            // Each row is counted once: IsListen flips to 1, HeardCount goes up locally and the
            // listen is reported. Example: HeardCount 4 becomes 5.
            if(info.IsListen.equals("0")) {
                info.IsListen = "1";
                info.HeardCount = String.valueOf(Integer.parseInt(info.HeardCount) + 1);
                reportListen(position);
            }

            queryAdapter.startWaveAnim(position);
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads page 1; if no adapter exists yet, handleResponse treats it
            // as a first load.
            loadData(true, false);
        }
    }
}
