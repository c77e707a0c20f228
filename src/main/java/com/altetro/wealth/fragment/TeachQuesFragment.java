/*
 * Shows a teacher's question-and-answer list in a pull-to-refresh RecyclerView, loading pages with
 * Volley and falling back to a cached copy of the same URL when a request fails. onCreate reads
 * the teacher id, onCreateView binds the views, and onActivityCreated builds the listeners and
 * fires the first load. handleResponse creates the adapter on that first load and later either
 * replaces the list or appends items. Paging state lives in nextUrl, noMoreData and loadingMore,
 * while clickPos, playingPos and editPos track the row last tapped, the row playing audio and the
 * row being edited. MessageHandler carries the stop-refresh (2) and load-more (13) messages.
 */
package com.altetro.wealth.fragment;

import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.QuesAnswerActivity;
import com.altetro.wealth.activity.QuesQuestionDetailActivity;
import com.altetro.wealth.adapter.RvQsQuestionAdapter;
import com.altetro.wealth.audio.AudioLoader;
import com.altetro.wealth.audio.AudioPlayer;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.dialog.EditPopupWindow;
import com.altetro.wealth.dialog.UbExpendDialog;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.listener.PageChangeListener;
import com.altetro.wealth.listener.StartStopListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * 老师提问
 */
public class TeachQuesFragment extends SavedHiddenFragment {
    @BindView(R.id.rvView)
    RecyclerView rvView;
    /**
     * Shown in place of the list whenever a first or refreshed page comes back with no items.
     */
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;

    private String userName;
    private int userType;
    private boolean isLogined;

    /**
     * Replaced by the parsed page on a first load or a refresh, while load-more pages go to the
     * adapter through addFooterList; every row index in this class is looked up here.
     */
    private List<AskQuestionInfo.Data> dataList = new ArrayList<>();
    private RvQsQuestionAdapter adapter;
    /**
     * URL of the next page, taken from the response's url field; empty or null marks the last
     * page.
     */
    private String nextUrl;
    private String teacherId;
    /**
     * Row whose answer audio is loading or playing, or -1 when nothing plays; togglePlay and
     * stopPlay keep it in step with the adapter's wave animation.
     */
    private int playingPos = -1;
    /**
     * Row last tapped; togglePlay reads it after the permission check or the dialog, so it must be
     * set before requestStoragePermission runs.
     */
    private int clickPos;
    /**
     * firstStart skips the reload in the first onStart, dialogShowing blocks row taps while
     * UbExpendDialog is open, and loadingMore prevents overlapping next-page requests.
     */
    private boolean noMoreData, firstStart = true, dialogShowing = false, loadingMore;
    private MessageHandler handler;
    Unbinder unbinder;

    private EditPopupWindow popup;
    /**
     * Row whose edit popup is open, or -1 before any edit click.
     */
    private int editPos = -1;

    /**
     * Must run after view binding because it configures swLayout, and it creates the handler that
     * handleResponse and the error listener use, so loadQuestions depends on it having run.
     */
    private void initViews() {
        handler = new MessageHandler(this);
        isLogined = SPUtil.getBoolean(getActivity(), "user_logined", false);

        SPUtil.getInt(getActivity(), "user_role");
        userType = SPUtil.getInt(getActivity(), "UserType");
        userName = SPUtil.getString(getActivity(), "user_name", "");

        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        // Shows the spinner for the first load; message 2 hides it once a response or error
        // arrives.
        swLayout.setRefreshing(true);

        popup = new EditPopupWindow(getActivity());
        popup.setOnDismissListener(new DismissListener());
        popup.setListener(new ActionListener());
    }

    /**
     * Reports that the current user listened to the answer in row pos, as a one-off GET; the
     * response is only printed, and only a failure reaches the user as a toast.
     */
    private void uploadListen(int pos){
        AskQuestionInfo.Data data = dataList.get(pos);
        String temp = SPUtil.getString(getActivity(), "t_user_name", "");
        // A stored t_user_name, when present, takes precedence over user_name as the user's
        // identity, the same rule QuesItemClickListener applies.
        String realName = TextUtils.isEmpty(temp)?userName:temp;
        String url = "https://server.example/cctv/AppInterface/SecretlyListen" + "?RecordID=" + data.AnswerID + "&Type=0&SLUserID="+realName+"&UserID=" + data.AnsUserID;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("upload listen "+ response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    /**
     * Stores the teacher id in the arguments so onCreate can read it back, including when the
     * system recreates the fragment.
     */
    public static TeachQuesFragment newInstance(String teacherId) {
        Bundle args = new Bundle();
        args.putString("teacherId", teacherId);
        TeachQuesFragment fragment = new TeachQuesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Parses a page with Gson and routes it three ways: a refresh with an adapter replaces the
     * list, a load appends to the footer and returns early, and anything else builds the layout
     * manager, adapter and listeners. The JSON can come from the network or from CacheUtil, so
     * both must have the same shape.
     */
    private void handleResponse(String resp, boolean refresh, boolean load) {
        Gson parser = new Gson();
        AskQuestionInfo info = parser.fromJson(resp, AskQuestionInfo.class);
        //下一页的url为空，则没有更多数据
        nextUrl = info.url;
        // For example, a response whose url is empty sets noMoreData, which tells the adapter all
        // data is loaded and makes the scroll listener and message 13 stop requesting pages.
        noMoreData = TextUtils.isEmpty(nextUrl);
        List<AskQuestionInfo.Data> infoList = info.data;
        // A refresh that arrives before any adapter exists falls through to the build branch, so
        // the RecyclerView is still set up.
        if (refresh && adapter != null) {
            dataList = infoList;
            if (dataList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter.isGetAllDataOver(noMoreData);
            adapter.updateList(dataList);
        } else {
            if (load) {
                adapter.isGetAllDataOver(noMoreData);
                adapter.addFooterList(infoList);
                adapter.stopFooterAnim();
                // Returns without sending message 2, since a load-more does not start the swipe
                // spinner; the footer animation is stopped instead.
                return;
            } else {
                dataList = infoList;
                if (dataList.size() <= 0) {
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else {
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }

                // Builds the list from scratch: a new adapter over dataList, the item, edit and
                // picture listeners, and the scroll listener that triggers paging.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                rvView.setLayoutManager(layoutManager);
                rvView.setHasFixedSize(true);
                rvView.setFocusable(false);
                QuesItemClickListener listener = new QuesItemClickListener();
                adapter = new RvQsQuestionAdapter(getActivity(), dataList);
                adapter.isGetAllDataOver(noMoreData);
                adapter.setOnItemClickListener(listener);
                adapter.setOnEditClickListener(new EditClickListener());
                adapter.setOnQuesPicClickListene(new PicClickListener());
                rvView.setAdapter(adapter);
                rvView.addOnScrollListener(new ScrollListener());
            }
        }
        //停止刷新
        handler.sendEmptyMessage(2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills rvView, tvColEmpty and swLayout from this layout; the returned
        // Unbinder is released in onDestroyView.
        View v = inflater.inflate(R.layout.fragment_common, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound by now, so initViews can configure them before the first load requests
        // page 1 with neither refresh nor load set.
        initViews();
        loadQuestions(false, false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        teacherId = bundle.getString("teacherId");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the player and resets playingPos whenever the fragment is paused.
        stopPlay();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first start is skipped because onActivityCreated already loads; later starts, such
        // as returning from an activity opened here, reload page 1 only while the fragment is
        // marked visible to the user.
        if (firstStart) {
            firstStart = false;
        } else {
            if (getUserVisibleHint()) {
                loadQuestions(true, false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the list requests tagged TeachQuesFragment so their listeners do not run;
        // uploadListen and delete requests carry no tag and are left alone. loadingMore is reset
        // because a cancelled load-more would never clear it.
        VolleyQueueHolder.cancelAll("TeachQuesFragment");
        loadingMore = false;
    }

    /**
     * Leads to togglePlay for clickPos. On API 23 and above, a true result from checkPermission
     * starts a permission request and skips togglePlay here; below 23 playback goes ahead at once.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (MyPermissionCheck.checkPermission(getActivity(),MyPermissionCheck.P_STORAGE)) {
                MyPermissionCheck.toRequestPermis(null,this, MyPermissionCheck.P_STORAGE);
            } else {
                togglePlay();
            }
        } else {
            togglePlay();
        }
    }

    /**
     * 加载提问列表
     *
     * @param refresh 是否下拉刷新
     * @param load    是否上位加载更多
     */
    public void loadQuestions(boolean refresh, boolean load) {
        String url;
        if (load) {
            // Only one next-page request runs at a time; the flag is cleared in both listeners and
            // in onStop.
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            // Refresh and first load always fetch page 1, so a refresh drops any pages loaded
            // after it.
            url = "https://server.example/cctv/AppInterface/GetTeaQuestions" + "?UserID="+userName+"&HuserID=" + teacherId + "&pagenum=1";
        }
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());

        // The request URL is also the cache key, so each page is cached and restored separately.
        final String cacheKey = url;
        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (load) loadingMore = false;
                // The cache is written only after handleResponse returns, so a response that
                // throws while being handled is not stored.
                handleResponse(response.toString(), refresh, load);
                CacheUtil.saveCacheInfo(getActivity(), cacheKey, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (load) loadingMore = false;
                // Stops the spinner first; a cached page is then handled like a fresh one, which
                // sends message 2 again for non-load calls.
                handler.sendEmptyMessage(2);
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                if (!TextUtils.isEmpty(cacheInfo)) {
                    handleResponse(cacheInfo, refresh,load);
                }
            }
        });
        request.setTag("TeachQuesFragment");
        // 13-second timeout with zero retries and a backoff multiplier of 1, so a failure reaches
        // the error listener and its cache fallback after one attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(13000, 0, 1));
        queue.add(request);
    }

    //开始或停止播放逻辑
    public void togglePlay() {
        // Three cases, decided by playingPos and clickPos. Nothing playing: start clickPos on a
        // new thread. Same row tapped: stop it and set -1. Another row: stop the current one and
        // post the new load on the handler after 300 ms; e.g. playingPos 2 and clickPos 5 releases
        // the player, stops the animation on row 2 and sets playingPos to 5.
        if (playingPos < 0) { //去播放
            playingPos = clickPos;
            String url = dataList.get(playingPos).AnswerRecord;
            AudioLoader loader = new AudioLoader(getActivity(), url, clickPos, new PlaybackCallback());
            Thread thread = new Thread(loader);
            thread.start();
        } else {
            //停止当前正在播放的
            AudioPlayer.release();
            adapter.stopWaveAnim(playingPos);
            if (playingPos != clickPos) {
                playingPos = clickPos;
                String url = dataList.get(playingPos).AnswerRecord;
                AudioLoader loader = new AudioLoader(getActivity(), url, clickPos, new PlaybackCallback());
                handler.postDelayed(loader, 300);
            } else {
                //不去播放
                playingPos = -1;
            }
        }
    }

    /**
     * Does nothing when playingPos is -1; otherwise it matches togglePlay's stop branch.
     */
    public void stopPlay() {
        if (playingPos >= 0) {
            AudioPlayer.release();
            adapter.stopWaveAnim(playingPos);
            playingPos = -1;
        }
    }

    /**
     * Handles the edit popup's two actions for the row in editPos.
     */
    private class ActionListener implements EditPopupWindow.EditActionListener {

        @Override
        public void onEdit(View v) {
            AskQuestionInfo.Data data = dataList.get(editPos);
            Intent intent = new Intent(getActivity(), QuesAnswerActivity.class);
            intent.putExtra("upload_what", "edit_answer");
            intent.putExtra("QuestionID", data.QuestionID);
            intent.putExtra("answerID", data.AnswerID);
            intent.putExtra("anserContent", data.AnswerDesc);
            intent.putExtra("isPers", data.IsPers);
            startActivity(intent);
            popup.dismiss();
        }

        @Override
        public void onDelete(View v) {
            // Skips the delete when no edit click has set editPos yet.
            if (editPos != -1) {
                AskQuestionInfo.Data data = dataList.get(editPos);
                String url = "https://server.example/cctv/AppInterface/DeleteAnswer" + "?AnswerID=" + data.AnswerID;
                StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only a body of exactly "1" counts as success; any other body shows the
                        // busy toast and leaves the popup open.
                        if (response.equals("1")) {
                            Utils.showToast(getActivity(), "删除成功！");
                            // Reloads page 1 and shows the spinner, which message 2 hides when the
                            // reload finishes.
                            loadQuestions(true, false);
                            swLayout.setRefreshing(true);
                            popup.dismiss();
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

    /**
     * Restores the full window opacity that EditClickListener lowers to 0.7 while the popup is
     * shown.
     */
    private class DismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = 1.0f;
            getActivity().getWindow().setAttributes(params);
        }
    }

    private class QuesItemClickListener implements FooterItemEventListener {

        @Override
        public void onPositionSelected(int pos) {
            if (dialogShowing) return;

            if (!isLogined) {
                Utils.showLoginSnackBar(getActivity());
                return;
            }

            AskQuestionInfo.Data data = dataList.get(pos);
            clickPos = pos;
            String temp = SPUtil.getString(getActivity(), "t_user_name", "");
            String userName = TextUtils.isEmpty(temp)? TeachQuesFragment.this.userName :temp;
            if(!userName.equals(data.AnsUserID)
                    && !userName.equals(data.QueUserID)
                    && userType != 2
                    && data.IsListen.equals("0")
                    && data.ListenExpend > 0) {
                // Set before showing so further taps are ignored; cleared by
                // DialogListener.onStart2 or when PlaybackCallback.onPageSelected fires.
                dialogShowing = true;
                FragmentManager childFragmentManager = getChildFragmentManager();
                UbExpendDialog expend = UbExpendDialog.newInstance(0, data.ListenExpend);
                expend.setCallback(new DialogListener());
                expend.show(childFragmentManager, "dg_ub_listen");
            } else {
                requestStoragePermission();
            }
        }

        @Override
        public void onPositionChanged(int pos) {

        }

        @Override
        public void onFooterClick() {
            // Footer taps go through message 13, which checks noMoreData again before loading.
            handler.sendEmptyMessage(13);
        }

        @Override
        public void onItemClick(View view, int pos) {
            if (!isLogined) {
                Utils.showLoginSnackBar(getActivity());
                return;
            }
            // clickPos is updated here too, so a later togglePlay acts on the row whose detail was
            // opened.
            clickPos = pos;
            AskQuestionInfo.Data data = dataList.get(pos);
            Intent intent = new Intent(getActivity(), QuesQuestionDetailActivity.class);
            intent.putExtra("QuestionID", data.QuestionID);
            intent.putExtra("ubExpend", data.ListenExpend);
            startActivityForResult(intent, 32);
        }

        @Override
        public void onItemLongPress(View view, int pos, boolean doZan) {
            if (!isLogined) {
                Utils.showLoginSnackBar(getActivity());
                return;
            }
            // The like state changes in the adapter only; nothing is sent from this method.
            adapter.refreshZan(pos, doZan);
        }
    }

    /**
     * Callbacks from UbExpendDialog: onStart2 only re-enables row taps, while onStop2 continues to
     * the permission check and playback of clickPos.
     */
    private class DialogListener implements StartStopListener {

        @Override
        public void onStart2() {
            dialogShowing = false;
        }

        @Override
        public void onStop2() {
            requestStoragePermission();
        }
    }

    public class EditClickListener implements RvQsQuestionAdapter.onEditClickListener{

        @Override
        public void onEditClick(View v, int pos) {
            if (popup == null) return;
            // Remembered for ActionListener, which acts on this row after the user picks an
            // action.
            editPos = pos;
            int[] location = new int[2];
            if (v != null) {
                v.getLocationOnScreen(location);
            }

            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            // Dims the window behind the popup; DismissListener restores it to 1.0.
            params.alpha = 0.7f;
            getActivity().getWindow().setAttributes(params);
            View contentView = popup.getContentView();
            // Measuring with specs of 0 gives the popup's natural size before it is shown, which
            // the placement below needs.
            contentView.measure(0, 0);
            int height = contentView.getMeasuredHeight();
            int width = contentView.getMeasuredWidth();
            // Places the popup's bottom on the view's top and its right edge at the view's right
            // edge: e.g. view left 600, width 40 and popup width 200 give xOffset 180 and x = 600
            // + 20 - 180 = 440, so the popup spans 440 to 640.
            int xOffset = width - v.getWidth() / 2;
            popup.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - xOffset,
                    location[1] - height);
        }
    }

    private class PicClickListener implements RvQsQuestionAdapter.onQuesPicClickListener{

        @Override
        public void onPicClick(View v, int pos) {
            AskQuestionInfo.Data data = dataList.get(pos);
            Utils.startTaActivity(getActivity(), "0", data.QueUserID);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checks only when scrolling stops: if the last fully visible position equals
            // getItemCount() - 1 and more pages exist, message 13 loads the next one; e.g. a count
            // of 11 needs position 10 fully visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int last = ((LinearLayoutManager) TeachQuesFragment.this.rvView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                if (!noMoreData && last == TeachQuesFragment.this.adapter.getItemCount() - 1) {
                    TeachQuesFragment.this.handler.sendEmptyMessage(13);
                }
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it, which
     * is the main thread since initViews runs there. Message 2 stops the refresh spinner and
     * message 13 loads the next page unless noMoreData is set.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<TeachQuesFragment> fragmentRef;
        private TeachQuesFragment fragment;

        public MessageHandler(TeachQuesFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) return;
            if (msg.what == 2) {
                fragment.swLayout.setRefreshing(false);
            } else if (msg.what == 13){
                if (fragment.noMoreData) {
                    Utils.showToast(fragment.getActivity(), "没有更多数据了");
                } else {
                    fragment.loadQuestions(false, true);
                }
            }
        }
    }

    private class PlaybackCallback implements PageChangeListener {
        @Override
        public void onPageSelected(int position) {
            AskQuestionInfo.Data data = dataList.get(position);
            if(data.IsListen.equals("0")) {
                data.IsListen = "1";
                int count = Integer.parseInt(data.HeardCount);
                data.HeardCount = String.valueOf(count + 1);
                uploadListen(position);
            }
            adapter.startWaveAnim(position);
            dialogShowing = false;
        }

        @Override
        public void onPageScrolled(int position) {
            adapter.stopWaveAnim(position);
            playingPos = -1;
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            loadQuestions(true, false);
        }
    }
}
