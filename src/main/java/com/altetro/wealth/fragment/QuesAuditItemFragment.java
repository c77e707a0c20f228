/*
 * Shows one tab of questions awaiting audit in a swipe-refresh list, and lets the user approve,
 * reject, answer, edit, delete or listen to each entry. requestList fetches a page with Volley and
 * passes the JSON to handleListResponse. That method builds the RecyclerView and adapter on first
 * load, replaces the rows on refresh, or appends them on load more, then posts message 11 so
 * RefreshHandler stops the spinner. Paging depends on nextUrl and noMoreData, which each parsed
 * response sets from the server's url field. Item clicks arrive in ItemClickListener keyed by a
 * type code and record selectedPosition, which the audit dialog, popup menu and listen request
 * read later. playingPosition tracks the row whose audio is playing, with -1 meaning none.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.QuesAnswerActivity;
import com.altetro.wealth.activity.QuesQuestionDetailActivity;
import com.altetro.wealth.adapter.RvQuesAuditAdapter;
import com.altetro.wealth.audio.AudioLoader;
import com.altetro.wealth.audio.AudioPlayer;
import com.altetro.wealth.bean.QuesAuditBeen;
import com.altetro.wealth.dialog.AuditDialog;
import com.altetro.wealth.dialog.EditPopupWindow;
import com.altetro.wealth.listener.PageChangeListener;
import com.altetro.wealth.listener.ViewChildClickListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.StatusBarUtils;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DividerCustom;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：问题审核Fragment
 */
public class QuesAuditItemFragment extends BaseFragment {
    /**
     * Bound by ButterKnife in onCreateView, so these views are usable only after that bind.
     */
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    Unbinder unbinder;

    /**
     * Read from the "index" argument in onCreate. buildListUrl maps 0 and 1 to the IsAnswer
     * parameter and any other value to -1.
     */
    private int tabIndex;//tab页序号
    private RvQuesAuditAdapter adapter;//问答适配器

    private EditPopupWindow actionDialog;//菜单
    /**
     * Set from each response's url field. An empty value means the last page was reached;
     * otherwise the next load-more request fetches this address.
     */
    public String nextUrl;//下一页url
    public String userName;//用户名
    private boolean noMoreData;//是否没有更多数据
    /**
     * Prevents overlapping load-more requests. It is set before the request goes out and cleared
     * in both the success and error callbacks.
     */
    private boolean loadingMore;
    private List<QuesAuditBeen.Data> dataList = new ArrayList<>();//数据源
    /**
     * Written by every item click that needs the row later, so the dialog and menu callbacks act
     * on the row last tapped.
     */
    private int selectedPosition;//当前选中的position
    /**
     * togglePlay, stopPlayback and the wave callbacks all rely on -1 as the nothing-playing value.
     */
    private int playingPosition = -1;//当前播放语音的position
    private RefreshHandler handler;
    /**
     * Set once the layout is inflated. handleListResponse drops responses that arrive before then.
     */
    private boolean viewCreated;

    /**
     * Stores the tab number in the arguments so it survives fragment recreation. onCreate reads it
     * back under the same "index" key.
     */
    public static QuesAuditItemFragment newInstance(int tabIndex) {
        final QuesAuditItemFragment fragment = new QuesAuditItemFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("index", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() holds the index only when the fragment was built through newInstance.
        tabIndex = getArguments().getInt("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_common, null);
        unbinder = ButterKnife.bind(this, fragmentView);
        viewCreated = true;
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first because it creates the handler that requestList's callbacks
        // post to.
        initViews();
        // First load: both flags are false, so handleListResponse takes its setup branch and
        // builds the adapter.
        requestList(false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 23 is the request code used when opening the answer screen. On return the list is
        // reloaded from page one as a refresh.
        if (requestCode == 23) {
            requestList(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases any playing answer audio when the fragment leaves the foreground.
        stopPlayback();
    }

    private void initViews() {
        //用户名的获取
        final String tName = SPUtil.getString(getActivity(), "t_user_name", "");
        // Prefers the t_user_name preference and falls back to user_name when it is empty. The
        // result is sent as UserID or SLUserID in the requests.
        userName = TextUtils.isEmpty(tName) ? SPUtil.getString(getActivity(), "user_name", "") : tName;
        handler = new RefreshHandler(this);//回到主线程的玩意
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        // The spinner is shown at once because onActivityCreated starts the first request right
        // after this.
        swLayout.setRefreshing(true);
        //菜单
        actionDialog = new EditPopupWindow(getActivity());
        actionDialog.setOnDismissListener(new PopupDismissListener());
        actionDialog.setListener(new ActionDialogListener());
    }

    /**
     * refresh replaces the current rows, loadMore appends the page at nextUrl, and both false
     * means the first load that sets up the list. For example, requestList(false, true) while a
     * previous load-more is still pending returns at once without sending anything.
     */
    private void requestList(final boolean refresh, final boolean loadMore) {
        final String url;
        if (loadMore) {
            if (loadingMore) return;
            loadingMore = true;
            // Load more is reached only from the scroll listener, which checks that the adapter
            // exists, or from adapter clicks, so the adapter is set here.
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            url = buildListUrl();
        }

        final JsonObjectRequest req = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The flag is cleared before parsing so the next scroll can request the following
                // page.
                if (loadMore) loadingMore = false;
                handleListResponse(response.toString(), refresh, loadMore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadMore) {
                    loadingMore = false;
                    adapter.stopFooterAnim();
                }
                // Message 11 only stops the refresh spinner; the list keeps the rows it already
                // shows.
                handler.sendEmptyMessage(11);
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(req);
    }

    /*问答列表请求地址*/
    private String buildListUrl() {
        // Tab 0 asks for IsAnswer=0, tab 1 for IsAnswer=1 and any other tab for -1. The page
        // number is always 1, because later pages come from the server's url field.
        final int teaType;
        if (tabIndex == 0) teaType = 0;
        else if (tabIndex == 1) teaType = 1;
        else teaType = -1;
        return "https://app.example/cctv/AppInterface/GetQuestionAudit?IsAnswer=" + teaType + "&IsAudit=1&UserID=" + userName + "&pagenum=" + 1;
    }

    private void handleListResponse(String response, boolean refresh, boolean loadMore) {
        if (!viewCreated) return;
        final QuesAuditBeen been = new Gson().fromJson(response, QuesAuditBeen.class);

        //判断是否更多数据交给服务器
        noMoreData = TextUtils.isEmpty(nextUrl = been.url);
        final List<QuesAuditBeen.Data> list = been.data;
        // A refresh replaces data here only when the adapter exists. A refresh before the first
        // load has succeeded falls through to the setup branch below.
        if (refresh && adapter != null) {
            dataList = list;
            if (dataList.size() < 1) {
                rvView.setVisibility(View.GONE);
                tvColEmpty.setVisibility(View.VISIBLE);
            } else {
                rvView.setVisibility(View.VISIBLE);
                tvColEmpty.setVisibility(View.GONE);
            }
            adapter.updateList(dataList);

        } else if (loadMore) {
            // The footer is told whether more pages exist before the new rows are added.
            adapter.isGetAllDataOver(noMoreData);
            adapter.addFooterList(list);
            adapter.stopFooterAnim();

        } else {
            // Setup branch: installs the layout manager, divider, scroll listener and adapter, and
            // shows the empty text when the first page has no rows.
            dataList = list;
            if (dataList.size() < 1) {
                rvView.setVisibility(View.GONE);
                tvColEmpty.setVisibility(View.VISIBLE);
            } else {
                rvView.setVisibility(View.VISIBLE);
                tvColEmpty.setVisibility(View.GONE);
            }
            //这里关注空指针异常
            final LinearLayoutManager llmVertical = new LinearLayoutManager(getActivity());
            // Stops here if the fragment has been detached, before the steps that need the
            // Activity as a Context.
            if (getActivity() == null) return;
            final DividerCustom divider = new DividerCustom(getActivity(), LinearLayoutManager.VERTICAL, 20, R.color.white_dim);
            final ScrollLoadListener scrollListener = new ScrollLoadListener();
            rvView.setLayoutManager(llmVertical);
            rvView.addItemDecoration(divider);
            rvView.setHasFixedSize(true);
            rvView.setFocusable(false);
            rvView.addOnScrollListener(scrollListener);
            adapter = new RvQuesAuditAdapter(getActivity(), dataList);
            adapter.isGetAllDataOver(noMoreData);
            adapter.setOnRvItemClickListener(new ItemClickListener());
            rvView.setAdapter(adapter);
        }
        // Stops the refresh spinner on every path that reaches this line.
        handler.sendEmptyMessage(11);
    }

    /*校验权限，播放语音*/
    public void playAudio(int index) {
        // On API 23 and above, when MyPermissionCheck.checkPermission returns true it requests the
        // storage permission and returns without playing. Otherwise the tapped answer's playback
        // is toggled.
        if (Build.VERSION.SDK_INT >= 23) {
            if (MyPermissionCheck.checkPermission(getActivity(), MyPermissionCheck.P_STORAGE)) {
                MyPermissionCheck.toRequestPermis(getActivity(), null, MyPermissionCheck.P_STORAGE);
                return;
            }
        }
        togglePlay(index);
    }

    /**
     * With nothing playing, this loads the row's clip on a new thread. Tapping the playing row
     * stops it and resets playingPosition to -1. Tapping another row stops the current clip and
     * schedules the new load 300 ms later.
     */
    private void togglePlay(int position) {
        if (playingPosition < 0) {
            playingPosition = position;
            final String srcPath = dataList.get(position).AnswerRecord;
            AudioLoader loader = new AudioLoader(getActivity(), srcPath, position, new WaveAnimListener());
            // AudioLoader runs as a Runnable off the main thread. Its WaveAnimListener callbacks
            // drive the row's wave animation.
            new Thread(loader).start();

        } else {
            AudioPlayer.release();
            adapter.stopWaveAnim(playingPosition);
            if (playingPosition != position) {
                playingPosition = position;
                final String srcPath = dataList.get(position).AnswerRecord;
                AudioLoader loader = new AudioLoader(getActivity(), srcPath, position, new WaveAnimListener());
                // postDelayed runs this loader through the handler after 300 ms instead of on a
                // new thread.
                handler.postDelayed(loader, 300);
            } else playingPosition = -1;
        }
    }

    /**
     * Reports a listen to the server with the answer id, the current user and the answer's author.
     * Playback starts only after a successful response, so a failed report plays nothing.
     */
    private void requestListen(final int position) {
        QuesAuditBeen.Data data = dataList.get(position);
        final String urlStr = "https://app.example/cctv/AppInterface/" + "SecretlyListen" +
                "?" + "RecordID=" + data.AnswerID +
                "&" + "Type=0" +
                "&" + "SLUserID=" + userName +
                "&" + "UserID=" + data.TeaUserID;
        StringRequest request = new StringRequest(urlStr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any response body counts as success here.
                playAudio(position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(getActivity(), "\u7f51\u7edc\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    /**
     * Sends the audit decision for a row. On a "1" reply the adapter marks the row passed when
     * AuditStatus is 1 and not passed otherwise; any other reply shows an error toast.
     */
    public void auditQuestion(final int position, final int AuditStatus) {
        String url = "https://app.example/cctv/AppInterface/QuestionAudit?QuestionID=" + dataList.get(position).QuestionID + "&Audit=" + AuditStatus + "&UserID=" + userName;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("1")) {
                    if (AuditStatus == 1) adapter.refreshPass(position, true);

                    else adapter.refreshPass(position, false);

                } else Utils.showTopToast(getActivity(), "\u8bf7\u6c42\u5931\u8d25\uff01");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u8bd5\u3002");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    /**
     * Does nothing when playingPosition is -1, so it can be called whether or not audio is
     * playing.
     */
    public void stopPlayback() {
        if (playingPosition >= 0) {
            AudioPlayer.release();
            adapter.stopWaveAnim(playingPosition);
            playingPosition = -1;
        }
    }

    /*列表回来处理类*/
    private static class RefreshHandler extends Handler {
        private WeakReference<QuesAuditItemFragment> fragmentRef;
        private QuesAuditItemFragment fragment;

        public RefreshHandler(QuesAuditItemFragment fm) {
            fragmentRef = new WeakReference<>(fm);
            // The weak reference is read once at construction, and handleMessage uses the fragment
            // field kept from that read.
            fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) return;
            switch (msg.what) {
                case 11:
                    fragment.swLayout.setRefreshing(false);
                    break;
                case 12:
                    if (fragment.noMoreData)
                        Utils.showToast(fragment.getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                    else fragment.requestList(false, true);
                    break;
            }
        }
    }

    /*刷新监听器*/
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // A pull to refresh reloads page one and replaces the rows.
            requestList(true, false);
        }
    }

    /*滚动到底部加载更多*/
    private class ScrollLoadListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checks position only when scrolling stops, more pages remain and the adapter exists.
            final boolean condition = newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData && adapter != null;
            if (condition) {
                final LinearLayoutManager llm = (LinearLayoutManager) rvView.getLayoutManager();
                int lastVisibleItem = llm.findLastCompletelyVisibleItemPosition();
                // Fires when the last completely visible row is the adapter's last item; with 10
                // items that is position 9.
                if (lastVisibleItem == adapter.getItemCount() - 1) {
                    requestList(false, true);
                }
            }
        }
    }

    /*对话框 立即审核菜单处理 点击监听*/
    private class ItemMenuClickListener implements AuditDialog.OnAuditListener {

        @Override
        public void OnClick(int index) {
            // Menu index 0 approves with status 1, and any other index sends status 2, both for
            // the row saved in selectedPosition.
            if (index == 0) auditQuestion(selectedPosition, 1);
            else auditQuestion(selectedPosition, 2);
        }
    }

    /*动画回调*/
    private class WaveAnimListener implements PageChangeListener {

        @Override
        public void onPageSelected(int position) {
            adapter.startWaveAnim(position);
        }

        @Override
        public void onPageScrolled(int position) {
            adapter.stopWaveAnim(position);
            playingPosition = -1;
        }
    }

    /*弹出菜单关闭时恢复透明度*/
    private class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Restores full window opacity after the menu dimmed it to 0.7 when it opened.
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 1f;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    /*弹框按钮点击*/
    private class ActionDialogListener implements EditPopupWindow.EditActionListener {

        @Override public void onEdit(View view) {
            // Opens the answer screen in edit mode with the selected row's ids and text. isPers is
            // 1 only when IsPers is the string "1".
            final QuesAuditBeen.Data data = dataList.get(selectedPosition);

            Intent intent = new Intent(getActivity(), QuesAnswerActivity.class);
            intent.putExtra("upload_what", "edit_answer");
            intent.putExtra("QuestionID", String.valueOf(data.QuestionID));
            intent.putExtra("answerID", String.valueOf(data.AnswerID));
            intent.putExtra("anserContent", data.AnswerDesc);
            intent.putExtra("isPers", "1".equals(data.IsPers) ? 1 : 0);
            startActivity(intent);
            actionDialog.dismiss();
        }

        @Override public void onDelete(View view) {
            // Deletes the selected row's answer. On a "1" reply it reloads the list as a refresh
            // and closes the menu; otherwise the menu stays open and a toast is shown.
            String url = "https://app.example/cctv/AppInterface/DeleteAnswer?AnswerID=" + dataList.get(selectedPosition).AnswerID;

            StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response.equals("1")) {
                        Utils.showToast(getActivity(), "\u5220\u9664\u6210\u529f\uff01");
                        requestList(true, false);
                        swLayout.setRefreshing(true);
                        actionDialog.dismiss();
                    } else Utils.showToast(getActivity(), "\u7f51\u7edc\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.showToast(getActivity(), "\u7f51\u7edc\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                }
            });
            VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
        }
    }

    /*条目点击*/
    private class ItemClickListener implements ViewChildClickListener {

        @Override
        public void onChildClick(View v, int position, int type) {
            // Each type code selects one action: 3 audit, 6 listen, 5 details, 4 answer, 0 load
            // more, 7 menu.
            switch (type) {
                case 3:  //立即审核
                    selectedPosition = position;
                    int[] location = new int[2];
                    if (v != null) v.getLocationOnScreen(location);
                    final int statusbarHeight = StatusBarUtils.HEIGHT_STATUSBAR;
                    // Places the audit dialog just below the tapped view: screen y, minus the
                    // status bar height, plus the view height. A view at y 400 with height 60 and
                    // a 50 px status bar gives 410.
                    location[1] = location[1] - statusbarHeight + v.getHeight();

                    AuditDialog dialog = new AuditDialog(getActivity());
                    dialog.setPosition(location);
                    dialog.setListener(new ItemMenuClickListener());
                    dialog.show();
                    break;
                case 6:  //听语音
                    final QuesAuditBeen.Data listenData = dataList.get(position);
                    selectedPosition = position;
                    // Unheard answers go through requestListen, which reports the listen before
                    // playing. Any current audio is released first.
                    if (listenData.IsListen == 0) {//没有听过组装听语音监控
                        if (playingPosition != -1) {
                            AudioPlayer.release();
                            adapter.stopWaveAnim(playingPosition);
                        }
                        if (listenData.IsListen == 0) requestListen(position);
                        else playAudio(selectedPosition);

                    } else playAudio(selectedPosition);
                    break;
                case 5:  //条目详情
                    final QuesAuditBeen.Data detailData = dataList.get(position);

                    Intent intent = new Intent(getActivity(), QuesQuestionDetailActivity.class);
                    intent.putExtra("QuestionID", String.valueOf(detailData.QuestionID));
                    startActivity(intent);
                    break;
                case 4:  //回答问题
                    final QuesAuditBeen.Data answerData = dataList.get(position);

                    Intent answerIntent = new Intent(getActivity(), QuesAnswerActivity.class);
                    answerIntent.putExtra("upload_what", "upload_answer");
                    answerIntent.putExtra("QuestionID", String.valueOf(answerData.QuestionID));
                    answerIntent.putExtra("isPers", "1".equals(answerData.IsPers) ? 1 : 0);
                    // Opened for a result with code 23, so onActivityResult reloads the list after
                    // answering.
                    startActivityForResult(answerIntent, 23);
                    break;
                case 0:  //加载更多数据
                    // Sent through the handler, which checks noMoreData before requesting the next
                    // page.
                    handler.sendEmptyMessage(12);
                    break;
                case 7:  //打开菜单
                    // Returns without opening anything while actionDialog is null; initViews
                    // creates it.
                    if (actionDialog == null) return;
                    selectedPosition = position;
                    //计算菜单弹出位置
                    int[] menuLocation = new int[2];
                    if (v != null) v.getLocationOnScreen(menuLocation);

                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 0.7f;
                    getActivity().getWindow().setAttributes(lp);

                    View contentView = actionDialog.getContentView();
                    // Measuring with unspecified specs gives the popup's natural size before it is
                    // shown.
                    contentView.measure(0, 0);

                    int actionDialogHeight = contentView.getMeasuredHeight();
                    int xOffset = (contentView.getMeasuredWidth() - v.getWidth() / 2);
                    // Places the popup above the tapped view with its bottom at the view's top,
                    // using x = viewX + width/2 − (popupWidth − width/2). A view at x 600, 100
                    // wide, with a popup 300 wide gives x = 600 + 50 − 250 = 400, so the popup's
                    // right edge lands at 700, level with the view's right edge.
                    actionDialog.showAtLocation(v, Gravity.NO_GRAVITY, menuLocation[0] + v.getWidth() / 2 - xOffset, menuLocation[1] - actionDialogHeight);
                    break;
            }
        }
    }
}
