/*
 * Shows one tab of a paged question-and-answer list. It fetches pages with Volley, parses them
 * with Gson into AskQuestionInfo, and fills one of three adapters that all share dataList;
 * tabIndex picks the adapter. The lifecycle fixes the call order: onCreate reads the tab and
 * content type, onCreateView binds the views, and onActivityCreated runs initView before the first
 * loadData, so the handler and views exist before any response arrives. Later pages follow the
 * server's next-page URL, and every page is cached under its URL for offline replay. Row callbacks
 * drive voice playback, answer assessment and the edit/delete popup.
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
import android.widget.Toast;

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
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.QuesAnswerActivity;
import com.altetro.wealth.activity.QuesQuestionDetailActivity;
import com.altetro.wealth.adapter.RvQsRemindAdapter;
import com.altetro.wealth.adapter.RvQuesMessageAdapter;
import com.altetro.wealth.adapter.RvQuesMessageUnAdapter;
import com.altetro.wealth.audio.AudioLoader;
import com.altetro.wealth.audio.AudioPlayer;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.dialog.AssessDialog;
import com.altetro.wealth.dialog.EditPopupWindow;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.listener.PageChangeListener;
import com.altetro.wealth.listener.StringItemClickListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QuesRemindFragment extends Fragment {

    /**
     * Next-page URL copied from the last parsed response. Load-more requests use it, and an empty
     * or null value marks the last page.
     */
    private String url;
    private boolean isLastPage;
    /**
     * Set while a load-more request is in flight, so a second scroll-to-end or footer tap is
     * dropped instead of fetching the same page twice.
     */
    private boolean loadingMore;
    /**
     * Tab index from the arguments. 0 uses unAdapter, 1 uses messageAdapter, and any other value
     * uses remindAdapter in handleResponse and the scroll listener. Playback and wave animation
     * only act on tabs 1 and 2.
     */
    private int tabIndex;
    /**
     * Handler message codes: M_SWIPE ends the pull-to-refresh spinner, and M_SCROLL asks for the
     * next page.
     */
    private static final int M_SWIPE = 11;
    private static final int M_SCROLL = 12;
    /**
     * Content type from the arguments. It picks the endpoint family in buildUrl, and only 0 lets a
     * tap on an unanswered row open the answer screen.
     */
    private int contentType;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    private ReminderHandler handler;
    Unbinder unbinder;

    private String userName;

    private boolean isPlaying;
    /**
     * dataList index of the row whose recording is loading or playing, or -1 when nothing plays.
     */
    private int playingPosition = -1;
    /**
     * Row last tapped for play or assessment. The permission result and the assessment result read
     * it later, after their asynchronous round trip.
     */
    private int clickedPosition;
    /**
     * Row whose edit icon opened the popup. It stays -1 until the first edit tap, and onDelete
     * checks for that.
     */
    private int editPosition = -1;
    private RvQuesMessageUnAdapter unAdapter;
    /**
     * Row data shared with whichever adapter is active. First load and refresh replace it with the
     * parsed list, so positions reported by the adapters index into it.
     */
    private List<AskQuestionInfo.Data> dataList = new ArrayList<>();
    private RvQuesMessageAdapter messageAdapter;
    private RvQsRemindAdapter remindAdapter;
    private EditPopupWindow popupWindow;

    /**
     * Builds a fragment for a tab and content type; onCreate reads both back. For example,
     * newInstance(1, 0) gives tab 1 of the remind endpoint family, which buildUrl maps to
     * IsAnswer=1.
     */
    public static QuesRemindFragment newInstance(int index, int type) {
        Bundle args = new Bundle();
        args.putInt("fmIndex", index);
        args.putInt("type", type);
        QuesRemindFragment fragment = new QuesRemindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stopped state: starts an AudioLoader on a new thread for the row's AnswerRecord. Playing
     * state: releases the player and the current row's wave animation, then either schedules the
     * new row or stops. For example, with row 2 playing, a tap on row 5 releases 2 and posts 5's
     * loader after 300 ms, while a second tap on row 2 leaves playingPosition at -1.
     */
    private void togglePlay(int position) {
        /*
         * 播放中点击相同item，停止播放;
         * 播放中点击不同item，停止播放，开始播放该条;
         * 停止播放，开始播放该条
         */
        if (playingPosition < 0) { // 停止播放 ->开始播放
            playingPosition = position;
            String voiceUrl = dataList.get(playingPosition).AnswerRecord;
            // Passing the row position lets WaveAnimListener start and stop the animation on the
            // same row the loader is playing.
            AudioLoader audioLoader = new AudioLoader(getActivity(), voiceUrl, position, new WaveAnimListener());
            new Thread(audioLoader).start();
        } else {
            AudioPlayer.release();
            if (tabIndex == 1) {
                messageAdapter.stopWaveAnim(playingPosition);
            } else if (tabIndex == 2) {
                remindAdapter.stopWaveAnim(playingPosition);
            }
            if (playingPosition != position) { // 播放中->不同
                playingPosition = position;
                String voiceUrl = dataList.get(playingPosition).AnswerRecord;
                AudioLoader audioLoader = new AudioLoader(getActivity(), voiceUrl, position, new WaveAnimListener());
                // Posting to the handler runs the loader's run() on the main thread after 300 ms
                // rather than on a new thread, and onDestroyView's removeCallbacksAndMessages can
                // still cancel it.
                handler.postDelayed(audioLoader, 300);
            } else {
                playingPosition = -1;
            }
        }
    }


    /**
     * Parses a page, then takes one of three paths for the active tab. A refresh with an existing
     * adapter swaps in the new list. A load-more appends the page and returns early. Anything else
     * shows the first page and builds, wires and attaches a new adapter. All three tab branches
     * share this shape and differ only in the adapter class and the row listeners it accepts.
     */
    private void handleResponse(String response, boolean isRefresh, boolean isScroll) {
        AskQuestionInfo markerInfo;

        List<AskQuestionInfo.Data> data;

        if (tabIndex == 0) {
            markerInfo = new Gson().fromJson(response, AskQuestionInfo.class);
            url = markerInfo.url;
            // TextUtils.isEmpty is true for both null and "", so a response with no url field also
            // ends paging and tells the adapter that all data is loaded.
            isLastPage = TextUtils.isEmpty(url);
            data = markerInfo.data;
            if (isRefresh && unAdapter != null) {
                // A refresh replaces dataList with the server list and reuses the adapter built on
                // first load; without one it takes the first-load branch.
                dataList = data;
                // An empty first page hides the list and shows the empty-state text, and a
                // non-empty one does the reverse; only refresh and first load toggle this.
                if (dataList.size() <= 0) {
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                unAdapter.isGetAllDataOver(isLastPage);
                unAdapter.updateList(dataList);
            } else {
                // A load-more page is appended by the adapter into its list, which is dataList
                // itself, so row positions of appended rows index dataList too.
                if (isScroll) {
                    unAdapter.isGetAllDataOver(isLastPage);
                    unAdapter.addFooterList(data);
                    unAdapter.stopFooterAnim();
                    // Returning here skips M_SWIPE, because a load-more ends by stopping the
                    // footer spinner rather than the swipe spinner.
                    return;
                } else {
                    dataList = data;
                    if (dataList.size() <= 0) {
                        tvColEmpty.setVisibility(View.VISIBLE);
                        rvView.setVisibility(View.GONE);
                    } else {
                        tvColEmpty.setVisibility(View.GONE);
                        rvView.setVisibility(View.VISIBLE);
                    }
                    // The scroll listener is attached only when an adapter is first built, so
                    // refreshes, which reuse the adapter, do not attach another.
                    LoadMoreScrollListener scrollListener = new LoadMoreScrollListener();
                    rvView.addOnScrollListener(scrollListener);
                    ItemListener itemListener = new ItemListener();
                    unAdapter = new RvQuesMessageUnAdapter(getActivity(), dataList);
                    unAdapter.isGetAllDataOver(isLastPage);
                    unAdapter.setOnRvItemFiveListener(itemListener);
                    unAdapter.setOnPickClcikListener(new UnPickListener());
                    rvView.setAdapter(unAdapter);
                }
            }
        } else if (tabIndex == 1) {
            // Tab 1 follows the same three paths, but its adapter also reports assessment taps,
            // edit taps and a pick type for opening either the asker's or the answerer's profile.
            markerInfo = new Gson().fromJson(response, AskQuestionInfo.class);
            url = markerInfo.url;
            isLastPage = TextUtils.isEmpty(url);
            data = markerInfo.data;
            if (isRefresh && messageAdapter != null) {
                dataList = data;
                if (dataList.size() <= 0) {
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                messageAdapter.isGetAllDataOver(isLastPage);
                messageAdapter.updateList(dataList);
            } else {
                if (isScroll) {
                    messageAdapter.isGetAllDataOver(isLastPage);
                    messageAdapter.addFooterList(data);
                    messageAdapter.stopFooterAnim();
                    return;
                } else {
                    dataList = data;
                    if (dataList.size() <= 0) {
                        tvColEmpty.setVisibility(View.VISIBLE);
                        rvView.setVisibility(View.GONE);
                    } else {
                        tvColEmpty.setVisibility(View.GONE);
                        rvView.setVisibility(View.VISIBLE);
                    }
                    LoadMoreScrollListener scrollListener = new LoadMoreScrollListener();
                    ItemListener itemListener = new ItemListener();
                    messageAdapter = new RvQuesMessageAdapter(getActivity(), dataList);
                    messageAdapter.isGetAllDataOver(isLastPage);
                    messageAdapter.setOnItemClickListener(itemListener);
                    messageAdapter.setOnRvAssessListener(new MessageAssessListener());
                    messageAdapter.setOnEditClickListener(new MessageEditListener());
                    messageAdapter.setOnPickClcikListener(new PickListener());
                    rvView.addOnScrollListener(scrollListener);
                    rvView.setAdapter(messageAdapter);
                }
            }
        } else {
            // Every tab index other than 0 and 1 lands here with the remind adapter, whose
            // callbacks mirror tab 1's.
            markerInfo = new Gson().fromJson(response, AskQuestionInfo.class);
            url = markerInfo.url;
            isLastPage = TextUtils.isEmpty(url);
            data = markerInfo.data;
            if (isRefresh && remindAdapter != null) {
                dataList = data;
                if (dataList.size() <= 0) {
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                remindAdapter.isGetAllDataOver(isLastPage);
                remindAdapter.updateList(dataList);
            } else {
                if (isScroll) {
                    remindAdapter.isGetAllDataOver(isLastPage);
                    remindAdapter.addFooterList(data);
                    remindAdapter.stopFooterAnim();
                    return;
                } else {
                    dataList = data;
                    if (dataList.size() <= 0) {
                        tvColEmpty.setVisibility(View.VISIBLE);
                        rvView.setVisibility(View.GONE);
                    } else {
                        tvColEmpty.setVisibility(View.GONE);
                        rvView.setVisibility(View.VISIBLE);
                    }
                    LoadMoreScrollListener scrollListener = new LoadMoreScrollListener();
                    rvView.addOnScrollListener(scrollListener);
                    ItemListener itemListener = new ItemListener();
                    remindAdapter = new RvQsRemindAdapter(getActivity(), dataList);
                    remindAdapter.isGetAllDataOver(isLastPage);
                    remindAdapter.setOnItemClickListener(itemListener);
                    remindAdapter.setOnRvAssessListener(new RemindAssessListener());
                    remindAdapter.setOnEditClickListener(new RemindEditListener());
                    remindAdapter.setOnPickClcikListener(new RemindPickListener());
                    rvView.setAdapter(remindAdapter);
                }
            }
        }
        // Reached after a refresh or first load, so the pull-to-refresh spinner stops once the
        // list is shown.
        handler.sendEmptyMessage(M_SWIPE);
    }

    /**
     * Type 0 opens the asker's profile with the user type fixed to "1"; any other type opens the
     * answerer's profile with that row's own UserType.
     */
    private void openUserProfile(int position, int type) {
        AskQuestionInfo.Data data = dataList.get(position);
        if (type == 0) {
            Utils.startTaActivity(getActivity(), "1", data.QueUserID);
        } else {
            Utils.startTaActivity(getActivity(), data.UserType, data.AnsUserID);
        }
    }

    /**
     * Receives the AudioLoader's callbacks. onPageSelected means playback of that row began, and
     * onPageScrolled means it ended, so the row's wave animation starts and stops with the sound
     * on tabs 1 and 2.
     */
    private class WaveAnimListener implements PageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (tabIndex == 1) {
                messageAdapter.startWaveAnim(position);
            } else if (tabIndex == 2) {
                remindAdapter.startWaveAnim(position);
            }
        }

        @Override
        public void onPageScrolled(int position) {
            if (tabIndex == 1) {
                messageAdapter.stopWaveAnim(position);
            } else if (tabIndex == 2) {
                remindAdapter.stopWaveAnim(position);
            }
            // Clearing the position here means the next tap starts a fresh recording instead of
            // taking the stop branch of togglePlay.
            playingPosition = -1; // 结束播放
            isPlaying = false;
        }
    }

    /**
     * Builds the first-page URL, always pagenum=1; later pages come from the server's url field.
     * contentType 0 uses the remind endpoint with SendExt=16, and any other value uses the
     * my-questions endpoint with SendExt=17. Tabs 0, 1 and 2 map to IsAnswer 0, 1 and -1. For
     * example, contentType 1 on tab 2 gives the my-questions URL with IsAnswer=-1 for the stored
     * userName.
     */
    private String buildUrl() {
        String url = null;
        if (contentType == 0) {
            url = "https://api.example/cctv/AppInterface/GetQueAnsRemind?IsAnswer=0&UserID=" + userName + "&SendExt=16&pagenum=1";
            if (tabIndex == 1) {
                url = "https://api.example/cctv/AppInterface/GetQueAnsRemind?IsAnswer=1&UserID=" + userName + "&SendExt=16&pagenum=1";
            } else if (tabIndex == 2) {
                url = "https://api.example/cctv/AppInterface/GetQueAnsRemind?IsAnswer=-1&UserID=" + userName + "&SendExt=16&pagenum=1";
            }
        } else {
            url = "https://api.example/cctv/AppInterface/GetMyQueAns?IsAnswer=0&UserID=" + userName + "&SendExt=17&pagenum=1";
            if (tabIndex == 1) {
                url = "https://api.example/cctv/AppInterface/GetMyQueAns?IsAnswer=1&UserID=" + userName + "&SendExt=17&pagenum=1";
            } else if (tabIndex == 2) {
                url = "https://api.example/cctv/AppInterface/GetMyQueAns?IsAnswer=-1&UserID=" + userName + "&SendExt=17&pagenum=1";
            }
        }
        return url;
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // A pull refetches page 1 and, through handleResponse's refresh path, replaces the
            // list in the existing adapter.
            loadData(true, false);
        }
    }

    /**
     * Creates the handler before any request can answer, since both response paths post to it. The
     * user id prefers the "t_user_name" preference, falls back to "user_name", and is empty when
     * neither is stored. One popup is built here and reused for every edit tap.
     */
    private void initView() {
        handler = new ReminderHandler(this);
        String tUser = SPUtil.getString(getActivity(), "t_user_name", "");
        if (TextUtils.isEmpty(tUser)) {
            tUser = SPUtil.getString(getActivity(), "user_name", "");
        }
        this.userName = tUser;
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvView.setLayoutManager(manager);
        rvView.setHasFixedSize(true);
        rvView.setFocusable(false);
        popupWindow = new EditPopupWindow(getActivity());
        popupWindow.setOnDismissListener(new PopupDismissListener());
        popupWindow.setListener(new EditMenuListener());
    }

    private class UnPickListener implements RvQuesMessageUnAdapter.OnPickClcikListener {
        @Override
        public void OnPickClick(int position) {
            // The unanswered-tab adapter reports only a position, so its taps always open the
            // asker's profile.
            openUserProfile(position, 0);
        }
    }

    private class PickListener implements RvQuesMessageAdapter.OnPickClcikListener {

        @Override
        public void OnPickClick(int position, int type) {
            openUserProfile(position, type);
        }
    }

    private class RemindPickListener implements RvQsRemindAdapter.OnPickClcikListener {

        @Override
        public void OnPickClick(int position, int type) {
            openUserProfile(position, type);
        }
    }


    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        /**
         * When scrolling settles with the adapter's last row fully visible and more pages remain,
         * posts M_SCROLL. For example, with getItemCount() of 21, only lastPos 20 triggers a load;
         * a list stopped one row short does not.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isLastPage) return;
                LinearLayoutManager manager = (LinearLayoutManager) rvView.getLayoutManager();
                boolean canScroll = false;
                int lastPos = manager.findLastCompletelyVisibleItemPosition();
                if (tabIndex == 0) {
                    if (unAdapter != null && lastPos == unAdapter.getItemCount() - 1) {
                        canScroll = true;
                    }
                } else if (tabIndex == 1) {
                    if (messageAdapter != null && lastPos == messageAdapter.getItemCount() - 1) {
                        canScroll = true;
                    }
                } else {
                    if (remindAdapter != null && lastPos == remindAdapter.getItemCount() - 1) {
                        canScroll = true;
                    }
                }
                if (canScroll) {
                    handler.sendEmptyMessage(M_SCROLL);
                }
            }
        }

    }

    /**
     * Refresh and first load fetch buildUrl's page 1, while a load-more fetches the stored
     * next-page URL behind the loadingMore guard. On success the page is handled first and then
     * its raw JSON is cached under the URL. On failure the swipe spinner stops, a toast shows, and
     * the cached copy, if any, goes through handleResponse with the same flags, so an offline user
     * still sees the last page fetched from that URL.
     */
    private void loadData(final boolean isRefresh, final boolean isLoadMore) {
        String url;
        if (isLoadMore) {
            if (loadingMore) return;
            loadingMore = true;
            url = this.url;
            if (tabIndex == 0) {
                // The footer spinner starts before the request; on success handleResponse stops
                // it, and the error path stops it unless a cached page is found.
                unAdapter.startFooterAnim();
            } else if (tabIndex == 1) {
                messageAdapter.startFooterAnim();
            } else {
                remindAdapter.startFooterAnim();
            }
        } else {
            url = buildUrl();
        }
        // The request URL doubles as the cache key, so each page, including later load-more pages,
        // has its own cache entry.
        final String cacheKey = url;
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The guard is cleared before handling, so a scroll triggered while the new rows
                // are laid out can ask for the following page.
                if (isLoadMore) loadingMore = false;
                handleResponse(response.toString(), isRefresh, isLoadMore);
                CacheUtil.saveCacheInfo(getActivity(), cacheKey, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The swipe spinner stops here even when a cached page is then shown, because the
                // load-more path of handleResponse never sends M_SWIPE.
                handler.sendEmptyMessage(M_SWIPE);
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                if (isLoadMore) loadingMore = false;
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                if (!TextUtils.isEmpty(cacheInfo)) {
                    handleResponse(cacheInfo, isRefresh, isLoadMore);
                } else if (isLoadMore) {
                    if (tabIndex == 0) {
                        unAdapter.stopFooterAnim();
                    } else if (tabIndex == 1) {
                        messageAdapter.stopFooterAnim();
                    } else {
                        remindAdapter.stopFooterAnim();
                    }
                }
            }
        });
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
        // The tag carries the tab index, so onDestroyView cancels only this tab's list requests;
        // listen and delete requests carry no tag.
        request.setTag("QuesRemindFragment" + tabIndex);
        requestQueue.add(request);
    }

    private class ItemListener implements FooterItemEventListener {
        @Override
        public void onPositionSelected(int position) {
            AskQuestionInfo.Data data = dataList.get(position);
            clickedPosition = position;
            if (data.IsListen.equals("0")) {
                if (playingPosition != -1) {
                    AudioPlayer.release();
                    if (tabIndex == 1) {
                        messageAdapter.stopWaveAnim(playingPosition);
                    } else if (tabIndex == 2) {
                        remindAdapter.stopWaveAnim(playingPosition);
                    }
                }
                if (data.IsListen.equals("0")) {
                    requestListen(position);
                    return;
                }
            }
            checkPermissionAndPlay(clickedPosition);
        }

        @Override
        public void onItemLongPress(View v, int pos, boolean isZan) {
            if (tabIndex == 1) {
                messageAdapter.refreshZan(pos, isZan);
            } else if (tabIndex == 2) {
                remindAdapter.refreshZan(pos, isZan);
            }
        }

        @Override
        public void onPositionChanged(int position) {
            String type = dataList.get(position).UserType;
            Utils.startTaActivity(getActivity(), type, dataList.get(position).AnsUserID);

        }

        @Override
        public void onFooterClick() {
            // A footer tap takes the same handler path as scrolling to the end, so it gets the
            // same last-page toast and the same duplicate guard.
            handler.sendEmptyMessage(M_SCROLL);
        }

        @Override
        public void onItemClick(View view, int position) {
            clickedPosition = position;
            AskQuestionInfo.Data data = dataList.get(position);
            Intent intent;
            if (data.AnswerID.equals("0")) { // 回答问题
                if (contentType == 0) {
                    intent = new Intent(getActivity(), QuesAnswerActivity.class);
                    intent.putExtra("upload_what", "upload_answer");
                    intent.putExtra("QuestionID", data.QuestionID);
                    intent.putExtra("isPers", data.IsPers);
                    QuesRemindFragment.this.startActivityForResult(intent, 23);
                }
            } else {  // 问题详情
                intent = new Intent(getActivity(), QuesQuestionDetailActivity.class);
                intent.putExtra("QuestionID", data.QuestionID);
                QuesRemindFragment.this.startActivityForResult(intent, 12);
            }
        }
    }

    /**
     * Reports the listen to the server for the row's answer, then on any successful response
     * starts playback and marks the row heard. Failures only show a busy toast and nothing plays.
     */
    private void requestListen(final int position) {
        AskQuestionInfo.Data data = dataList.get(position);
        String url = "https://api.example/cctv/AppInterface/SecretlyListen?RecordID=" + data.AnswerID + "&Type=0&SLUserID=" + userName + "&UserID=" + data.AnsUserID;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                checkPermissionAndPlay(position);
                if (tabIndex == 1) {
                    messageAdapter.refreshHear(true);
                } else if (tabIndex == 2) {
                    remindAdapter.refreshHear(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Assumes the fragment was made by newInstance, since getArguments() is used without a
        // null check.
        tabIndex = args.getInt("fmIndex");
        contentType = args.getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own root layout parameters are not applied
        // against a parent.
        View view = inflater.inflate(R.layout.fragment_common, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs setup, then the first page load, with isRefresh and isLoadMore both false, so
        // handleResponse builds the adapter.
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData(false, false);
    }

    @Override
    public void onDestroyView() {
        // Cancels this tab's pending list requests, resets the load-more guard so a recreated view
        // can page again, and drops queued handler work, including a delayed AudioLoader posted by
        // togglePlay.
        super.onDestroyView();
        String tag = "QuesRemindFragment" + tabIndex;
        VolleyQueueHolder.cancelAll(tag);
        loadingMore = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 23 and 12 are the ones onItemClick starts the answer and detail screens with;
        // returning from either reloads page 1.
        if (requestCode == 23 || requestCode == 12) {
            loadData(true, false);
        }
    }

    /**
     * On Android M and later, checkPermission returning true means storage access is missing. The
     * fragment then requests it and returns; playback for clickedPosition resumes in
     * onRequestPermissionsResult once it is granted. Below M, it plays at once.
     */
    public void checkPermissionAndPlay(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean deny = MyPermissionCheck.checkPermission(getActivity(), MyPermissionCheck.P_STORAGE);
            if (deny) {
                MyPermissionCheck.toRequestPermis(getActivity(), null, MyPermissionCheck.P_STORAGE);
                return;
            }
        }
        togglePlay(position);
    }

    /**
     * Runs on the thread that created it in initView. M_SWIPE stops the refresh spinner. M_SCROLL
     * shows a no-more-data toast on the last page and otherwise starts a load-more.
     */
    private static class ReminderHandler extends Handler {
        private WeakReference<QuesRemindFragment> fragmentRef;
        private QuesRemindFragment fragment;

        public ReminderHandler(QuesRemindFragment fragment) {
            super();
            this.fragmentRef = new WeakReference<QuesRemindFragment>(fragment);
            // The fragment taken from the weak reference at construction is what handleMessage
            // checks for null and uses.
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) return;
            switch (msg.what) {
                case M_SWIPE:
                    fragment.swLayout.setRefreshing(false);
                    break;
                case M_SCROLL:
                    if (fragment.isLastPage) {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    } else {
                        fragment.loadData(false, true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read. Granted replays the toggle for clickedPosition;
        // denied shows the explanation dialog instead.
        if (requestCode == 12 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                togglePlay(clickedPosition);
            } else {
                MyPermissionCheck.showShouldRequestDialog(getActivity(), null, MyPermissionCheck.P_STORAGE);
            }
        }
    }

    /**
     * Stores the chosen level on the row that opened the dialog and redraws it. level must be a
     * decimal integer string, because Integer.parseInt throws NumberFormatException otherwise.
     */
    public class AssessResultListener implements StringItemClickListener {
        @Override
        public void onItemClick(String level) {
            dataList.get(clickedPosition).EvalLevel = Integer.parseInt(level);
            if (tabIndex == 1) {
                messageAdapter.upLevel(clickedPosition);
            } else if (tabIndex == 2) {
                remindAdapter.upLevel(clickedPosition);
            }
        }
    }

    // RvQuesMessageAdapter回调
    private class MessageAssessListener implements RvQuesMessageAdapter.onRvAssessListener {
        @Override
        public void onItemClick(int position) { // 点击质量评价
            clickedPosition = position;
            AskQuestionInfo.Data data = dataList.get(position);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            AssessDialog dialog = AssessDialog.newInstance(data.AnswerID);
            dialog.setResultListener(new AssessResultListener());
            dialog.show(fm, "dg_assess");
        }
    }

    // QsRemindAdapter回调
    private class RemindAssessListener implements RvQsRemindAdapter.onRvAssessListener {
        @Override
        public void onItemClick(int position) {
            clickedPosition = position;
            AskQuestionInfo.Data data = dataList.get(position);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            AssessDialog dialog = AssessDialog.newInstance(data.AnswerID);
            dialog.setResultListener(new AssessResultListener());
            dialog.show(fm, "dg_assess");
        }
    }

    /**
     * Restores full window brightness after the popup closes, undoing the 0.7 dim the edit
     * listeners apply before showing it.
     */
    private class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 1.0f;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    // MessageAdapter回调
    private class MessageEditListener implements RvQuesMessageAdapter.onEditClickListener {
        @Override
        public void onEditClick(View v, int pos) {
            if (popupWindow == null) return;
            editPosition = pos;
            int[] anchor = new int[2];
            if (v != null) {
                v.getLocationOnScreen(anchor);
            }
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 0.7f;
            getActivity().getWindow().setAttributes(lp);
            View contentView = popupWindow.getContentView();
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int pH = contentView.getMeasuredHeight();
            int pW = contentView.getMeasuredWidth();
            int offsetX = pW - v.getWidth() / 2;
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, anchor[0] + v.getWidth() / 2 - offsetX, anchor[1] - pH);
        }
    }

    // RemindAdapter回调
    private class RemindEditListener implements RvQsRemindAdapter.onEditClickListener {
        @Override
        public void onEditClick(View v, int pos) {
            if (popupWindow == null) return;
            editPosition = pos;
            int[] anchor = new int[2];
            if (v != null) {
                v.getLocationOnScreen(anchor);
            }
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 0.7f;
            getActivity().getWindow().setAttributes(lp);
            View contentView = popupWindow.getContentView();
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int pH = contentView.getMeasuredHeight();
            int pW = contentView.getMeasuredWidth();
            int offsetX = pW - v.getWidth() / 2;
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, anchor[0] + v.getWidth() / 2 - offsetX, anchor[1] - pH);
        }
    }

    // EditPopupWindow回调
    private class EditMenuListener implements EditPopupWindow.EditActionListener {
        @Override
        public void onEdit(View v) { // 修改回答
            AskQuestionInfo.Data data = dataList.get(editPosition);
            Intent intent = new Intent(getActivity(), QuesAnswerActivity.class);
            intent.putExtra("upload_what", "edit_answer");
            intent.putExtra("QuestionID", data.QuestionID);
            intent.putExtra("answerID", data.AnswerID);
            intent.putExtra("anserContent", data.AnswerDesc);
            intent.putExtra("anseryuxin", data.AnswerRecord);
            intent.putExtra("isPers", data.IsPers);

            startActivity(intent);
            popupWindow.dismiss();
        }

        @Override
        public void onDelete(View v) { // 删除回答
            if (editPosition != -1) {
                String url = "https://api.example/cctv/AppInterface/DeleteAnswer?AnswerID=" + dataList.get(editPosition).AnswerID;
                StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.equals("1")) {
                            Utils.showToast(getActivity(), "删除成功！");
                            loadData(true, false);
                            popupWindow.dismiss();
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

    /**
     * Tab 0 never plays audio, so it returns at once. Otherwise, if something is playing, it
     * releases the player, stops that row's wave and clears the position so the next tap starts
     * fresh.
     */
    public void stopPlaying() {
        if (tabIndex == 0) return;
        if (playingPosition >= 0) {
            AudioPlayer.release();
            if (tabIndex == 1) {
                messageAdapter.stopWaveAnim(playingPosition);
            } else if (tabIndex == 2) {
                remindAdapter.stopWaveAnim(playingPosition);
            }
            playingPosition = -1; // 结束播放
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the fragment leaves the foreground.
        stopPlaying();
    }
}
