/*
 * Shows a teacher's answered questions in a pull-to-refresh list, loading pages over Volley and
 * playing each answer's audio. onActivityCreated reads login state, role, user type and user name
 * from preferences, then requests page one. handleResponse builds the adapter on the first load,
 * replaces the rows on refresh and appends them on load-more. Each response is cached under its
 * URL, and a failed request falls back to the saved copy. Scrolling to the last row sends message
 * 13, which fetches nextPageUrl until it comes back empty. playingPosition marks the one answer
 * playing, and position marks the last tapped row; the click, playback and result paths all share
 * both fields.
 */
package com.altetro.wealth.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvQsQuestionAdapter;
import com.altetro.wealth.audio.AudioManager;
import com.altetro.wealth.audio.AudioPlayTask;
import com.altetro.wealth.listener.CountListener;
import com.altetro.wealth.listener.PlayStateListener;
import com.altetro.wealth.listener.QuestionItemListener;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.altetro.wealth.view.CountDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeachQuesFragment extends BaseFragment {
    @Bind(R.id.tv_col_empty)
    TextView tvColEmpty;
    @Bind(R.id.rvView)
    RecyclerView rvView;
    @Bind(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    /**
     * Created in initData before the first load, because both response callbacks post message 2
     * through it.
     */
    private MessageHandler handler;
    private String teacherId;
    private boolean isLogined;
    /**
     * Next-page URL from the last response, requested as-is on load-more; an empty value sets
     * isAllDataOver.
     */
    private String nextPageUrl;
    private boolean isAllDataOver;
    private int role; //角色
    private int userType;//用户类型
    /**
     * Row last tapped for playback or details; togglePlay and onActivityResult act on this field,
     * not on a parameter.
     */
    private int position;
    private RvQsQuestionAdapter adapter;
    private String userName;
    /**
     * Read by index from the click and playback callbacks, so adapter indices must match this
     * list.
     */
    private List<AskQuestionInfo.AskQuestionItem> items = new ArrayList<>();

    //音频播放
    private int playingPosition = -1; //正在播放的问题索引
    /**
     * Blocks a second load-more request while one is in flight.
     */
    private boolean isLoadingMore;

    public static TeachQuesFragment newInstance() {
        return new TeachQuesFragment();
    }

    //上传听评信息
    private void uploadListen(int position) {
        AskQuestionInfo.AskQuestionItem item = items.get(position);

        // Builds the report from the answer's AnswerID and AnsUserID and the current userName,
        // with Type fixed at 0.
        String url = "http://app.example/api/AppInterface/SecretlyListen?RecordID=" + item.AnswerID +
                "&Type=0" + "&SLUserID=" + userName + "&UserID=" + item.AnsUserID;


        StringRequest request = new StringRequest(url, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                String result = (String) o;
                // On success the reply is only printed; its content is not checked.
                System.out.println("upload listen " + result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // rvView is nulled by ButterKnife.unbind in onDestroyView, so no toast is shown
                // once the view is gone.
                if (rvView == null) return;
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试");
            }
        });

        VolleyUtil.getQueue(getActivity()).add(request);
    }

    //处理加载的回复信息
    private void handleResponse(String json, boolean isRefresh, boolean isLoadMore) {
        com.a.a.e parser = new com.a.a.e();
        // Only the url and data fields of the result are used here.
        AskQuestionInfo info = parser.a(json, AskQuestionInfo.class);

        nextPageUrl = info.url;
        // A null or empty next-page URL marks the last page, which stops further load-more
        // requests from the scroll listener and the handler.
        isAllDataOver = TextUtils.isEmpty(nextPageUrl) ? true : false;

        // There are three modes. Refresh replaces the list in the existing adapter, and load-more
        // appends to it. The first load builds the layout manager, adapter and scroll listener, so
        // it must run before either of the other two, which both use adapter. A refresh before any
        // adapter exists is handled as a first load.
        if (isRefresh && adapter != null) {
            items = info.data;
            // An empty page shows the empty-state text in place of the list.
            if (items.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }

            adapter.isGetAllDataOver(isAllDataOver);
            adapter.updateList(items);
            // Message 2 turns off the swipe-refresh spinner.
            handler.sendEmptyMessage(2);
        } else if (isLoadMore) {
            List<AskQuestionInfo.AskQuestionItem> data = info.data;

            // Load-more leaves the empty view alone, and stopFooterAnim ends the footer animation
            // started in loadQuestions.
            adapter.isGetAllDataOver(isAllDataOver);
            adapter.addFooterList(data);
            adapter.stopFooterAnim();
        } else {
            items = info.data;

            if (items.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }

            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvView.setLayoutManager(manager);
            rvView.setHasFixedSize(true);
            rvView.setFocusable(false);
            // ItemClickListener routes play, like, detail and load-more events from the adapter
            // back into this fragment.
            ItemClickListener itemListener = new ItemClickListener();
            adapter = new RvQsQuestionAdapter(getActivity(), items);
            adapter.isGetAllDataOver(isAllDataOver);
            adapter.setOnRvItemFiveListener(itemListener);
            rvView.setAdapter(adapter);
            rvView.addOnScrollListener(new ScrollListener());
            handler.sendEmptyMessage(2);
        }
    }

    //加载问题
    private void loadQuestions(final boolean pullLoad, final boolean isLoadMore) {
        // pullLoad is handed to handleResponse as its refresh flag; isLoadMore picks the URL and
        // the append path.
        String url;

        if (isLoadMore) {
            // The adapter must already exist here, which holds because load-more is only triggered
            // from the list.
            if (isLoadingMore) return;
            isLoadingMore = true;
            adapter.startFooterAnim();
            url = nextPageUrl;
        } else {
            // The initial load and a pull refresh both request pagenum=1.
            url = "http://app.example/api/AppInterface/GetTeaQuestions?UserID=" + userName +
                    "&HuserID=" + teacherId + "&pagenum=1";
        }

        //缓存的key
        final String cacheKey = url;

        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                JSONObject object = (JSONObject) o;
                // The flag is reset before the view check, so a reply that arrives after the view
                // is destroyed cannot leave load-more blocked.
                if (isLoadMore) isLoadingMore = false;
                if (rvView == null) return;
                // The body is handled first and then cached, so the cache holds the last
                // successful reply for each URL.
                handleResponse(object.toString(), pullLoad, isLoadMore);

                //唯一的url作为key缓存数据
                CacheUtil.saveCacheInfo(getActivity(), cacheKey, object.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isLoadMore) isLoadingMore = false;
                if (rvView == null) return;
                // The spinner is stopped on failure too, before any cached copy is used.
                handler.sendEmptyMessage(2);

                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();

                //读取缓存
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                // A cached copy goes through handleResponse with the original mode flags; with no
                // cache the list stays as it was.
                if (!TextUtils.isEmpty(cacheInfo)) {
                    handleResponse(cacheInfo, pullLoad, isLoadMore);
                }
            }
        });

        VolleyUtil.getQueue(getActivity()).add(jsonRequest);
    }

    //初始化数据
    private void initData() {
        // The handler must exist before loadQuestions runs, because both response callbacks post
        // to it.
        handler = new MessageHandler(this);

        //是否登录
        isLogined = SPUtil.getBoolean(getActivity(), "user_logined", false);
        //角色
        role = SPUtil.getInt(getActivity(), "user_role");
        // role and userType decide in onPlayClick whether an unheard answer needs the count dialog
        // first.
        userType = SPUtil.getInt(getActivity(), "UserType");
        //用户ID
        userName = SPUtil.getString(getActivity(), "user_name", "");
        //教师ID
        teacherId = ((TeachPageActivity) getActivity()).teacherId;


        //下拉刷新
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        // The spinner shows during the first load; message 2 turns it off whether the load
        // succeeds or fails.
        swLayout.setRefreshing(true);
    }

    //播放
    public void requestPlay() {
        // Below API 23 no runtime permission check is made, so playback starts at once.
        if (Build.VERSION.SDK_INT < 23) {
            togglePlay();
        } else {
            // When checkPermission returns true, a permission request is made instead and this
            // call does not start playback.
            if (MyPermissionCheck.checkPermission
                    (getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                MyPermissionCheck.isRequestPermis(null, this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                togglePlay();
            }
        }
    }

    //播放控制
    public void togglePlay() {
        //没有音频在播放时
        if (playingPosition < 0) {
            // Nothing is playing, so this row is marked and its audio task starts on a new thread.
            playingPosition = position;

            String url = items.get(position).AnswerRecord;
            AudioPlayTask r = new AudioPlayTask(getActivity(), url, position, new AudioPlayCallback());

            new Thread(r).start();
        } else { //有音频播放时
            // Something is playing: its audio and wave animation are stopped before deciding what
            // to do next.
            AudioManager.stop();
            adapter.stopWaveAnim(playingPosition);

            //播放的不同一条
            if (playingPosition != position) {
                playingPosition = position;
                String url = items.get(position).AnswerRecord;
                AudioPlayTask r = new AudioPlayTask(getActivity(), url, position, new AudioPlayCallback());
                // A different row was tapped, so its task is posted to the handler 300 ms after
                // the stop and runs on the handler's thread, not on a new thread.
                handler.postDelayed(r, 300);
            } else { //点击同一条
                // Tapping the playing row again only stops it, so the play button toggles.
                playingPosition = -1;
            }
        }
    }

    //停止播放
    public void stopPlay() {
        // Does nothing when playingPosition is -1, so it can be called from onPause at any time.
        if (playingPosition >= 0) {
            AudioManager.stop();
            adapter.stopWaveAnim(playingPosition);
            playingPosition = -1;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        //加载数据
        loadQuestions(false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 32 is the detail screen opened in onItemClick, which reports changes
        // through preference flags that are read here for the row in position.
        if (requestCode == 32 && adapter != null) {
            //是否从详情页面返回的数据
            boolean isQaskChange = SPUtil.getBoolean(getActivity(), "is_change_qask", false);
            boolean changeZan = SPUtil.getBoolean(getActivity(), "is_change_zan", false);

            // Each flag is cleared once handled, so the next return from detail does not repeat
            // the refresh.
            if(isQaskChange && changeZan) {
                //去除标记位
                SPUtil.put(getActivity(), "is_change_qask", false);
                SPUtil.put(getActivity(), "is_change_zan", false);
                adapter.refreshAudioandZan(position, true);
            } else if(changeZan) {
                SPUtil.put(getActivity(), "is_change_zan", false);
                adapter.refreshSingle(position);
            } else if (isQaskChange) {
                //去除标记位
                SPUtil.put(getActivity(), "is_change_qask", false);
                adapter.refreshAudioandZan(position, false);
            }
        }
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, null);
        // Fills the three @Bind fields through the generated ViewBinder.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why the callbacks check rvView or swLayout before
        // touching them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面暂停时停止播放
        stopPlay();
    }


    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // A pull refresh reloads page one with the refresh flag set, so the existing adapter's
            // rows are replaced.
            loadQuestions(true, false);
        }

    }

    /**
     * Holds the fragment through a weak reference, and each message is ignored once the fragment
     * is gone or its views are unbound.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<TeachQuesFragment> fragmentRef;

        public MessageHandler(TeachQuesFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TeachQuesFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.swLayout == null) return;

            switch (msg.what) {
                case 2:
                    fragment.swLayout.setRefreshing(false);
                    break;
                case 13:
                    // Message 13 requests the next page; once the last page has arrived it only
                    // shows a toast.
                    if(fragment.isAllDataOver) {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    } else {
                        fragment.loadQuestions(false, true);
                    }
                    break;
            }
        }
    }

    //根据最后一个item的索引判断有没有滚动到底
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checks only when scrolling stops and more pages remain.
            if(newState == RecyclerView.SCROLL_STATE_IDLE && !isAllDataOver) {

                LinearLayoutManager manager = (LinearLayoutManager) rvView.getLayoutManager();
                int last = manager.findLastCompletelyVisibleItemPosition();

                // Sends message 13 when the last adapter row is fully visible; with an item count
                // of 21, index 20 must be completely shown.
                if(last == adapter.getItemCount() - 1) {
                    handler.sendEmptyMessage(13);
                }
            }
        }
    }

    private class ItemClickListener implements QuestionItemListener {
        @Override
        public void onPlayClick(int index) {
            // Logged-out users get the login prompt instead of playback.
            if(isLogined) {
                AskQuestionInfo.AskQuestionItem item = items.get(index);
                position = index;

                // The user's own question or answer plays with no listen checks.
                if(userName.equals(item.AnsUserID) || userName.equals(item.QueUserID)) {
                    //自己提问或回答的问题，直接播放
                    requestPlay();
                } else {
                    //该音频是否已听过
                    if(item.IsListen.equals("0")) {
                        // An unheard answer for role 0 and user type 0 goes through the count
                        // dialog, whose confirm calls requestPlay through RecordCallback; all
                        // other users play it at once.
                        if(role == 0 && userType == 0) {
                            //点击的是正在播放的条目
                            if(playingPosition >= 0 && playingPosition == position) {
                                return;
                            }

                            //弹出听音频次数对话框
                            FragmentManager fm = getChildFragmentManager();
                            CountDialogFragment dialogFragment =
                                    CountDialogFragment.newInstance();
                            dialogFragment.setonCountListener(new RecordCallback());
                            dialogFragment.show(fm, "dg_count_listen");
                        } else {
                            //直接播放
                            requestPlay();
                        }
                    } else {
                        //音频已经被听过
                        requestPlay();
                    }
                }
            } else {
                Utils.showLoginSnackBar(getActivity());
            }
        }

        @Override
        public void onZanClick(View view, int position, boolean isZan) {
            if(isLogined) {
                // Only the adapter is updated; the fragment's list is not touched here.
                adapter.refreshZan(position, isZan);
            } else {
                Utils.showLoginSnackBar(getActivity());
            }
        }

        @Override
        public void onItemEvent(int position) {

        }

        @Override
        public void onItemClick(View view, int position) {
            if(isLogined) {
                // Stores the row so onActivityResult knows which row to refresh.
                TeachQuesFragment.this.position = position;

                AskQuestionInfo.AskQuestionItem item = items.get(position);
                Intent intent = new Intent(getActivity(), QuesQuestionDetailActivity.class);
                intent.putExtra("QuestionID", item.QuestionID);
                startActivityForResult(intent, 32);
            } else {
                Utils.showLoginSnackBar(getActivity());
            }
        }

        @Override
        public void onLoadMore() {
            // Uses the same message 13 path as the scroll listener, so the last-page toast applies
            // here too.
            handler.sendEmptyMessage(13);
        }
    }

    //计数器回调 OK点击
    public class RecordCallback implements CountListener {
        @Override
        public void onCountConfirm() {
            // Playback starts only after the dialog is confirmed.
            requestPlay();
        }
    }

    private class AudioPlayCallback implements PlayStateListener {
        @Override
        public void onPlayStart(int position) {
            // position is the index given to AudioPlayTask, not the fragment's position field.
            AskQuestionInfo.AskQuestionItem item = items.get(position);
            // On the first play of an unheard answer, it is marked heard locally and HeardCount
            // goes up by one ("7" becomes "8"), and the listen is reported once.
            if(item.IsListen.equals("0")) {
                //当前用户客户端该音频没有被听过
                item.IsListen = "1";
                item.HeardCount = String.valueOf(Integer.parseInt(item.HeardCount) + 1);
                uploadListen(position);
            }

            //播放动画
            adapter.startWaveAnim(position);
        }

        @Override
        public void onPlayStop(int position) {
            adapter.stopWaveAnim(position);
            // When playback ends on its own, playingPosition is reset, so the next tap starts a
            // fresh play.
            playingPosition = -1;
        }
    }

}
