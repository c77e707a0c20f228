/*
 * Shows one of two lists, chosen by the "fmIndex" argument: index 0 lists the user's questions,
 * whose recorded answers can be played, and any other index lists discussion topics.
 * onActivityCreated runs initViews and then requestData, which sends a Volley request; the
 * response goes to parseResponse, which builds the adapter on the first load, replaces its data on
 * a pull-to-refresh and appends rows on load-more. Paging is driven by the "url" field of each
 * response, kept in nextUrl, with noMoreData set when it is empty. ItemHandler messages 11 and 12
 * stop the refresh spinner and start a load-more. playingPosition is shared by the click, playback
 * and pause paths to track which row's audio is playing.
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
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvMeQeryAdapter;
import com.altetro.wealth.adapter.RvQsDiscAdapter;
import com.altetro.wealth.audio.AudioManager;
import com.altetro.wealth.audio.AudioPlayTask;
import com.altetro.wealth.listener.ItemEventListener;
import com.altetro.wealth.listener.PlayStateListener;
import com.altetro.wealth.listener.QuestionItemListener;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.bean.QuesDiscInfo;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 提问/讨论 列表 fragment
 */
public class QuesItemFragment extends Fragment {
    /**
     * These views are bound in onCreateView and unbound in onDestroyView, which is why the network
     * callbacks check rvView for null before touching the UI.
     */
    @Bind(R.id.rvView)
    RecyclerView rvView;
    @Bind(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @Bind(R.id.tv_col_empty)
    TextView tvColEmpty;   

    /**
     * Only the adapter that matches index is ever created; the other one stays null for the life
     * of the fragment.
     */
    private RvQsDiscAdapter discAdapter;
    private RvMeQeryAdapter askAdapter;
    /**
     * Both lists are replaced by the parsed data on the first load and on refresh; load-more pages
     * are passed to the adapter's addFooterList and are not appended to these fields in this
     * class.
     */
    private List<QuesDiscInfo.QuesDiscItem> discItems = new ArrayList<>();
    private List<AskQuestionInfo.AskQuestionItem> askItems = new ArrayList<>();
    private ItemHandler handler;
    /**
     * Address of the next page, taken from the last response; an empty value means the server has
     * no further pages.
     */
    private String nextUrl;
    /**
     * Derived from nextUrl after every response, and checked by both ScrollListener and message 12
     * before any load-more is requested.
     */
    private boolean noMoreData;
    private String userName;
    private int index; //ViewPager 当前View的位置

    /**
     * Row whose answer audio is playing, or -1 when nothing is playing.
     */
    private int playingPosition = -1; //语音播放位置
    /**
     * Last row tapped in the question list; onActivityResult and the permission result both act on
     * this row, so it must be set before those flows start.
     */
    private int clickPosition;

    /**
     * onCreate reads the index back from the "fmIndex" key set here.
     */
    public static QuesItemFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("fmIndex", index);
        QuesItemFragment fragment = new QuesItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 解析请求到的数据
     */
    private void parseResponse(String response, boolean isOnRefresh, boolean isLoadMore) {
        Gson gson = new Gson();
        // Each list type takes one of three paths: a refresh with an existing adapter replaces its
        // data, a load-more appends rows, and anything else builds a new adapter. A refresh that
        // arrives while the adapter is still null falls through to the last path, so it builds the
        // adapter.
        if (index == 0) {
            AskQuestionInfo info = gson.fromJson(response, AskQuestionInfo.class);
            nextUrl = info.url;
            noMoreData = TextUtils.isEmpty(nextUrl);
            if (isOnRefresh && askAdapter != null) {
                askItems = info.data;
                // An empty page swaps the list for the empty-state text, so the user sees a
                // message and not a blank list.
                if (askItems.size() <= 0) {
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                askAdapter.isGetAllDataOver(noMoreData);
                askAdapter.updateList(askItems);
                // Message 11 clears the spinner that requestData turned on for this non-load-more
                // request.
                handler.sendEmptyMessage(11);
            } else if (isLoadMore) {
                List<AskQuestionInfo.AskQuestionItem> itemList = info.data;
                askAdapter.isGetAllDataOver(noMoreData);
                askAdapter.addFooterList(itemList);
                // Load-more never turns on the pull-to-refresh spinner, so this path only stops
                // the footer animation and sends no message 11.
                askAdapter.stopFooterAnim();
            } else {
                askItems = info.data;
                if (askItems.size() <= 0) {
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                ItemClickListener listener = new ItemClickListener();
                askAdapter = new RvMeQeryAdapter(getActivity(), askItems);
                askAdapter.setOnItemClickListener(listener);
                askAdapter.isGetAllDataOver(noMoreData);
                rvView.setAdapter(askAdapter);
                handler.sendEmptyMessage(11);
            }
            // Returning here keeps the discussion parsing below from running on question data.
            return;
        }
        QuesDiscInfo discInfo = gson.fromJson(response, QuesDiscInfo.class);
        nextUrl = discInfo.url;
        noMoreData = TextUtils.isEmpty(nextUrl);
        // Same three-way choice as the question branch, using QuesDiscInfo and RvQsDiscAdapter.
        if (isOnRefresh && discAdapter != null) {
            discItems = discInfo.data;
            discAdapter.isGetAllDataOver(noMoreData);
            if (discItems.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            discAdapter.isGetAllDataOver(noMoreData);
            discAdapter.updateList(discItems);
            handler.sendEmptyMessage(11);
        } else if (isLoadMore) {
            List<QuesDiscInfo.QuesDiscItem> itemList = discInfo.data;
            discAdapter.isGetAllDataOver(noMoreData);
            discAdapter.addFooterList(itemList);
            discAdapter.stopFooterAnim();
        } else {
            discItems = discInfo.data;
            if (discItems.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            DiscussClickListener discussClickListener = new DiscussClickListener();
            // The extra argument 1 is passed to the adapter unchanged; its meaning lies inside
            // RvQsDiscAdapter.
            discAdapter = new RvQsDiscAdapter(getActivity(), discItems, 1);
            discAdapter.isGetAllDataOver(noMoreData);
            discAdapter.setOnItemClickListener(discussClickListener);
            rvView.setAdapter(discAdapter);
            handler.sendEmptyMessage(11);
        }
    }

    /**
     * 请求数据
     */
    private void requestData(final boolean isOnRefresh, final boolean isLoadMore) {
        String url;
        // Load-more fetches nextUrl and shows the footer animation; any other request fetches page
        // 1 and shows the pull-to-refresh spinner. This branch decides which indicator the error
        // listener must undo.
        if (isLoadMore) {
            if (index == 0) {
                askAdapter.startFooterAnim();
            } else {
                discAdapter.startFooterAnim();
            }
            url = nextUrl;
        } else {
            swLayout.setRefreshing(true);
            url = buildListUrl();
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response can arrive after the view is gone, so parsing is skipped
                        // when the bound views have been cleared.
                        if (rvView == null) {
                            return;
                        }
                        parseResponse(response.toString(), isOnRefresh, isLoadMore);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (rvView == null) {
                    return;
                }
                // The error path stops only the indicator that this request started, footer or
                // spinner, before showing the busy toast.
                if (isLoadMore) {
                    if (index == 0) {
                        askAdapter.stopFooterAnim();
                    } else {
                        discAdapter.stopFooterAnim();
                    }
                } else {
                    swLayout.setRefreshing(false);
                }
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试");
            }
        });
        VolleyUtil.getQueue(getActivity()).add(jsonRequest);
    }

    private void initViews() {
        // The handler is created before the first request is sent, because parseResponse posts
        // message 11 to it.
        handler = new ItemHandler(this);
        // The stored user name, or an empty string when none is saved, is put into every request
        // URL built by this class.
        userName = SPUtil.getString(getActivity(), "user_name", "");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        RefreshListener mListener = new RefreshListener();
        swLayout.setOnRefreshListener(mListener);
        ScrollListener scrollListener = new ScrollListener();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvView.setLayoutManager(manager);
        rvView.setHasFixedSize(true);
        rvView.addOnScrollListener(scrollListener);
    }

    /**
     * 创建请求数据的url
     */
    private String buildListUrl() {
        String url = "http://api.example/app/AppInterface/GetMyQuestions?UserID=" + userName + "&pagenum=1";
        // Index 1 selects the topic list and every other index selects the question list; both
        // always start at page 1, and later pages come from nextUrl.
        if (index == 1) {
            url = "http://api.example/app/AppInterface/GetMyTopicList?UserID=" + userName + "&pagenum=1";
        }
        return url;
    }

    /**
     * 设置偷偷听的图标显示
     */
    private void secretlyListen(final int position) {
        // Reports a listen to the server for this row's answer, and on success asks the adapter to
        // refresh its listened state.
        AskQuestionInfo.AskQuestionItem item = askItems.get(position);
        final String url = "http://api.example/app/AppInterface/SecretlyListen?RecordID="
                + item.AnswerID + "&Type=0" + "&SLUserID=" + userName + "&UserID=" + item.AnsUserID;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                askAdapter.refreshHear(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (rvView == null) return;
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试");
            }
        });
        VolleyUtil.getQueue(getActivity()).add(stringRequest);
    }

    /**
     * 播放/暂停 语音
     */
    private void playAudio(int position) {
        // Toggles playback. For example, with nothing playing (-1), tapping row 3 starts row 3 on
        // a new thread; tapping row 3 again stops it and resets to -1; tapping row 5 while row 3
        // plays stops row 3, records 5 and starts it through the handler after 300 ms.
        if (playingPosition < 0) {
            playingPosition = position;
            String audioPath = askItems.get(playingPosition).AnswerRecord;
            AudioPlayTask startTask = new AudioPlayTask(getActivity(), audioPath, position,
                    new WaveListener());
            new Thread(startTask).start();
        } else {
            AudioManager.stop();
            askAdapter.stopWaveAnim(playingPosition);
            if (playingPosition != position) { //点击的不是同一项
                playingPosition = position;
                String audioPath = askItems.get(playingPosition).AnswerRecord;
                AudioPlayTask startTask = new AudioPlayTask(getActivity(), audioPath,
                        position, new WaveListener());
                handler.postDelayed(startTask, 300);
            } else {
                playingPosition = -1;
            }
        }
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        // Does nothing unless the question adapter exists and a row is playing; onPause calls this
        // so audio stops when the fragment leaves the screen.
        if (null != askAdapter && playingPosition >= 0) {
            AudioManager.stop();
            askAdapter.stopWaveAnim(playingPosition);
            playingPosition = -1;
        }
    }

    /**
     * 播放按钮点击事件，有些手机需要动态申请读写权限
     */
    public void onPlayClick(int position) {
        // Below API 23 no runtime permission is needed, so playback starts at once.
        if (Build.VERSION.SDK_INT < 23) {
            playAudio(position);
        } else {
            // When checkPermission returns true, a permission request is made and nothing plays
            // here; playback resumes only in onRequestPermissionsResult for request code 12, which
            // uses clickPosition rather than this position argument.
            boolean perm = MyPermissionCheck.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (perm) {
                MyPermissionCheck.isRequestPermis(null, this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                playAudio(position);
            }
        }
    }

    /**
     * 点击事件
     */
    private class ItemClickListener implements QuestionItemListener {

        @Override
        public void onPlayClick(int position) {
            AskQuestionInfo.AskQuestionItem item = askItems.get(position);
            // clickPosition is set first because the permission path later replays this row from
            // that field.
            clickPosition = position;
            QuesItemFragment.this.onPlayClick(clickPosition);
        }

        @Override
        public void onItemClick(View v, int position) {
            clickPosition = position;
            AskQuestionInfo.AskQuestionItem item = askItems.get(position);
            Intent intent = new Intent(getActivity(), QuesQuestionDetailActivity.class);
            intent.putExtra("QuestionID", item.QuestionID);
            // Request code 10 is matched in onActivityResult so that this row can be refreshed
            // when the user returns from the detail screen.
            startActivityForResult(intent, 10); //用于在详情页面点赞后返回

        }

        @Override
        public void onZanChanged(View view, int position, boolean isChanged) {
            askAdapter.refreshZan(position, isChanged);
        }

        @Override
        public void onLoadMore() {
            handler.sendEmptyMessage(12);
        }

        @Override
        public void onUserClick(int position) {
            // A UserType of 2 or higher opens TeachPageActivity with "teachid", and any lower
            // value opens TaPageActivity with "userid"; both use the answering user's id.
            int userType = Integer.parseInt(askItems.get(position).UserType);
            if (userType >= 2) {
                Intent intent = new Intent(getActivity(), TeachPageActivity.class);
                intent.putExtra("teachid", askItems.get(position).AnsUserID);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), TaPageActivity.class);
                intent.putExtra("userid", askItems.get(position).AnsUserID);
                startActivity(intent);
            }
        }
    }

    /**
     * 播放状态监听
     */
    private class WaveListener implements PlayStateListener {

        @Override
        public void onPlayStart(int position) {
            AskQuestionInfo.AskQuestionItem item = askItems.get(position);
            // Only the first play of an unheard answer counts: the row is marked heard, its count
            // string goes up by one (for example "4" becomes "5") and the listen is reported.
            // Later plays skip all three steps.
            if (item.IsListen.equals("0")) {
                item.IsListen = "1";
                int hearVal = Integer.parseInt(item.HeardCount);
                item.HeardCount = String.valueOf(hearVal + 1);
                secretlyListen(position);
            }
            askAdapter.startWaveAnim(position);
        }

        @Override
        public void onPlayStop(int position) {
            askAdapter.stopWaveAnim(position);
            // Resetting the position when playback ends lets the next tap start fresh and not be
            // treated as a stop.
            playingPosition = -1;
        }
    }

    /**
     * 刷新监听
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            requestData(true, false);
        }
    }

    /**
     * RecyclerView 滑动到底部加载更多监听
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A load-more is asked for only once scrolling has stopped, more pages exist and the
            // last fully visible row is the adapter's last item. For example, with 20 items, a
            // last visible position of 19 sends message 12.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData) {
                LinearLayoutManager manager = (LinearLayoutManager) rvView.getLayoutManager();
                int lastPosition = manager.findLastCompletelyVisibleItemPosition();
                if (index == 0) {
                    if (lastPosition == askAdapter.getItemCount() - 1) {
                        handler.sendEmptyMessage(12);
                    }
                } else {
                    if (lastPosition == discAdapter.getItemCount() - 1) {
                        handler.sendEmptyMessage(12);
                    }
                }
            }
        }
    }

    /**
     * QuesItemFragment 的 Handler
     */
    private static class ItemHandler extends Handler {
        private WeakReference<QuesItemFragment> fragmentRef;
        /**
         * The fragment is taken from the weak reference once, in the constructor, and
         * handleMessage uses that field.
         */
        private QuesItemFragment fragment;

        public ItemHandler(QuesItemFragment frm) {
            fragmentRef = new WeakReference<>(frm);
            fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment != null) {
                switch (msg.what) {
                    // Message 11 is sent by parseResponse after a first load or a refresh.
                    case 11: // swiperefresh 停止
                        fragment.swLayout.setRefreshing(false);
                        break;
                    case 12: //去加载更多数据
                        // Message 12 comes from scrolling or from an adapter's onLoadMore; it
                        // shows a toast when no pages remain and otherwise starts a load-more
                        // request.
                        if (fragment.noMoreData) {
                            Utils.showToast(fragment.getActivity(), "没有更多数据了");
                        } else {
                            fragment.requestData(false, true);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 讨论列表 item 点击进入详情界面监听
     */
    private class DiscussClickListener implements ItemEventListener {

        @Override
        public void onItemClick(View view, int position) {
            QuesDiscInfo.QuesDiscItem item = discItems.get(position);
            Intent intent = new Intent(getActivity(), QuesDiscussDetailActivity.class);
            // The topic id is passed to the discussion detail screen under "topid".
            intent.putExtra("topid", item.TopicID);
            startActivity(intent);
        }

        @Override
        public void onLoadMore() {
            handler.sendEmptyMessage(12);
        }

        /**
         * Discussion rows have no audio, so play clicks are ignored here.
         */
        @Override
        public void onPlayClick(int position) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before the first request, because it sets up the handler, the user
        // name and the layout manager that the request path depends on.
        initViews();
        requestData(false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen reports changes through the shared flags "is_change_qask" and
        // "is_change_zan"; each flag is cleared once it has been read, so a later return does not
        // refresh the same row again. Both flags refresh audio and likes, likes alone refresh the
        // single row, and audio alone refreshes only the count.
        if (requestCode == 10 && askAdapter != null) {
            boolean isChangeAudio = SPUtil.getBoolean(getActivity(), "is_change_qask", false);
            boolean isChangeZan = SPUtil.getBoolean(getActivity(), "is_change_zan", false);
            if (isChangeAudio && isChangeZan) {// 有人来回答，回答人也被点赞了
                SPUtil.put(getActivity(), "is_change_qask", false);
                SPUtil.put(getActivity(), "is_change_zan", false);
                askAdapter.refreshAudioandZan(clickPosition, true);
            } else if (isChangeZan) {//回答人被点赞了
                SPUtil.put(getActivity(), "is_change_zan", false);
                askAdapter.refreshSingle(clickPosition);
            } else if (isChangeAudio) {//没人回答，只刷新一个数字
                SPUtil.put(getActivity(), "is_change_qask", false);
                askAdapter.refreshAudioandZan(clickPosition, false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The index comes from the arguments set by newInstance.
        index = bundle.getInt("fmIndex");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common,null);
        // Binding here fills rvView, swLayout and tvColEmpty before onActivityCreated uses them.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, which makes the rvView null checks in the network
        // callbacks take effect.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any playing audio is stopped when the fragment pauses.
        stopPlaying();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 12:
                // Request code 12 resumes playback of clickPosition once the storage permission is
                // granted, and otherwise shows the dialog that explains why the permission is
                // needed.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    playAudio(clickPosition);
                } else {
                    MyPermissionCheck.showShouldRequestDialog(null, this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
        }
    }
}
