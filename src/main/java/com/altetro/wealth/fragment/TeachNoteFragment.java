/*
 * Shows a host user's posts in a paged list, with a one-line title strip above it that rotates.
 * The host id comes from TeachPageActivity.teachId and the viewer from the stored "user_name".
 * loadData fetches pages, caches each successful reply under its URL and replays that cache on
 * failure. handleResponse builds, replaces or extends the RvTypePostAdapter. loadTitles fills the
 * static titles array, and TitleRotator advances the static titleIndex every five seconds and
 * posts message 5 so that NoteHandler shows the next title. Message 2 stops the spinner and
 * message 14 loads the next page.
 */
package com.altetro.wealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.PostDetailWebActivity;
import com.altetro.wealth.activity.TeachPageActivity;
import com.altetro.wealth.adapter.RvTypePostAdapter;
import com.altetro.wealth.bean.PostTypeInfo;
import com.altetro.wealth.dialog.ImageDialogFragment;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查看 老师的笔记
 */
public class TeachNoteFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.ts_youba)
    TextSwitcher tsYouba;
    @BindView(R.id.siv)
    TextView siv;
    /**
     * Static, so it is shared by every instance. Each initViews replaces it, and the static
     * TitleRotator posts through whichever handler was created last.
     */
    private static NoteHandler handler;

    private String userName;
    private String hostUserId;//我正在查看的用户的id
    private RvTypePostAdapter adapter;
    private List<PostTypeInfo.Data> dataList = new ArrayList<>();
    private String nextUrl;
    private boolean noMoreData;//标记是否获取所有数据
    private boolean loadingMore;
    /**
     * Read once in initViews; a long press checks it before changing anything.
     */
    private boolean isLogined;
    private TitleRotator rotator;

    /**
     * Static title state shared with TitleRotator and NoteHandler. handleTitles fills it and
     * onDestroyView resets it to null and 0.
     */
    private static String[] titles;
    private static int titleIndex;
    /**
     * Row last opened for detail, which onActivityResult refreshes when is_change_zan was set.
     */
    private int clickedPosition;

    private void initViews() {
        handler = new NoteHandler(this);
        userName = SPUtil.getString(getActivity(), "user_name");
        isLogined = SPUtil.getBoolean(getActivity(), "user_logined", false);
        rotator = new TitleRotator();

        // The host activity must be a TeachPageActivity; any other host throws ClassCastException
        // at this cast.
        hostUserId = ((TeachPageActivity) getActivity()).teachId;

        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new NoteRefreshListener());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(manager);
        rvView.setFocusable(false);
    }

    /**
     * A pending rotation is removed first, because handleTitles posts a fresh one when the reply
     * arrives. refresh is passed through so that handleTitles can reset the title state.
     */
    private void loadTitles(final boolean refresh) {
        if(titles!=null) {
            handler.removeCallbacks(rotator);
        }
        // Same first-page query as loadData except issort=1; only the post titles of this reply
        // are used.
        String url = "https://service.example/cctv/AppPost/GetHomePostByType?UserID=" + userName + "&HUserID=" + hostUserId + "&ptid=-1&issort=1&pagenum=1";
        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleTitles(response.toString(), refresh);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the strip keeps its current text, but a rotation removed above stays
                // stopped until onResume posts it again.
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        // The tag lets onStop cancel this request with cancelAll("TeachNoteFragment").
        request.setTag("TeachNoteFragment");
        queue.add(request);
    }

    public static TeachNoteFragment newInstance() {
        TeachNoteFragment fragment = new TeachNoteFragment();
        return fragment;
    }

    /**
     * Same three paths as TeachMoneyFragment: refresh replaces the list, load-more appends, and a
     * first load (or a refresh before one) creates the adapter and the scroll listener once.
     */
    private void handleResponse(String response, boolean refresh, boolean loadMore) {
        PostTypeInfo info = new Gson().fromJson(response, PostTypeInfo.class);
        nextUrl = info.url;
        noMoreData = TextUtils.isEmpty(nextUrl);

        List<PostTypeInfo.Data> data = info.data;
        if (refresh && adapter != null) {
            dataList = data;
            if (dataList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            rvView.removeAllViews();
            adapter.isGetAllDataOver(noMoreData);
            adapter.updateList(dataList);
        } else {
            // Load-more appends and returns without posting message 2, because only the footer
            // shows its progress.
            if (loadMore) {
                adapter.isGetAllDataOver(noMoreData);
                adapter.addFooterList(data);
                adapter.stopFooterAnim();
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
                adapter = new RvTypePostAdapter(getActivity(), dataList);
                // Both listeners are attached before setAdapter, so the first rows already respond
                // to taps and image clicks.
                adapter.setOnRvItemAllListener(new NoteItemListener());
                adapter.setOnRvImgClickListener(new ImageClickListener());
                adapter.isGetAllDataOver(noMoreData);
                rvView.setAdapter(adapter);
                rvView.addOnScrollListener(new NoteScrollListener());
            }
        }

        // Message 2 stops the swipe spinner for the first-load and refresh paths.
        handler.sendEmptyMessage(2);
    }

    private void handleTitles(String response, boolean refresh) {
        PostTypeInfo info = new Gson().fromJson(response, PostTypeInfo.class);
        final List<PostTypeInfo.Data> items = info.data;

        // A refresh restarts from the first title; without the reset, titleIndex could point past
        // a shorter new list, e.g. index 4 with only 3 new titles.
        if (refresh) {
            titles = null;
            titleIndex = 0;
        }

        // The listener captures this reply's items, which are the same list the titles array is
        // built from, so titleIndex selects the matching post.
        tsYouba.setOnClickListener(new TitleClickListener(items));

        //定义动画效果，when View appears and disappears
        if (items.size() > 0) {
            titles = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                titles[i] = items.get(i).PostTitle;
            }
            // The factory and animations are set only while the switcher has no views. A
            // TextSwitcher takes its factory once, and a refresh keeps the views it already made.
            if (tsYouba.getChildCount() == 0) {
                Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
                Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_from_top);
                // set the animation type of TextSwitcher
                tsYouba.setFactory(new TitleViewFactory());
                tsYouba.setInAnimation(in);
                tsYouba.setOutAnimation(out);
            }

            // Shows the title at titleIndex at once and schedules the first rotation five seconds
            // later.
            if (items.size() > 0) {
                tsYouba.setText(titles[titleIndex]);
                handler.postDelayed(rotator, 5000);
            }

        } else {
            // With no titles, a switcher that has no views yet is only prepared. One that already
            // has views has its rotation stopped and its text blanked.
            if (tsYouba.getChildCount() == 0) {
                Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
                Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_from_top);
                // set the animation type of TextSwitcher
                tsYouba.setFactory(new TitleViewFactory());
                tsYouba.setInAnimation(in);
                tsYouba.setOutAnimation(out);
            } else {
                handler.removeCallbacks(rotator);
                tsYouba.setText("");
            }
        }
    }

    /**
     * Every successful response is cached under its URL. On error the cached copy for the same URL
     * is replayed, so an offline page shows its last known content. An empty cache leaves the list
     * unchanged and stops the footer or the spinner.
     */
    public void loadData(final boolean refresh, final boolean loadMore) {
        String url;
        if (loadMore) {
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            // Page one for the list uses issort=-1; later pages use the nextUrl supplied by the
            // server.
            url = "https://service.example/cctv/AppPost/GetHomePostByType?UserID=" + userName +
                    "&HUserID=" + hostUserId + "&ptid=-1&issort=-1&pagenum=1";
        }
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        // The exact URL is the cache key. Each nextUrl page gets its own entry, while a first load
        // and a refresh share one.
        final String cacheKey = url;
        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadMore) loadingMore = false;
                handleResponse(response.toString(), refresh, loadMore);
                // Saved only after handleResponse returns, so a reply that handleResponse throws
                // on is never cached.
                CacheUtil.saveCacheInfo(getActivity(), cacheKey, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                // Cleared before any cached replay, so another load-more can follow a replayed
                // page.
                if (loadMore) loadingMore = false;
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                if (!TextUtils.isEmpty(cacheInfo)) {
                    handleResponse(cacheInfo, refresh, loadMore);
                } else if (loadMore) {
                    adapter.stopFooterAnim();
                } else {
                    // With no cache on a first load or refresh, the list stays as it was and only
                    // the spinner stops.
                    handler.sendEmptyMessage(2);
                }
            }
        });
        request.setTag("TeachNoteFragment");
        queue.add(request);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadData(false, false);
        // The title request runs independently of the list request, and either one can finish
        // first.
        loadTitles(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only refreshes once an adapter exists. Because the next check is a separate if, a
        // request-11 result can also reach the is_change_zan branch below.
        if (requestCode == 11 && resultCode == 58) {
            if (adapter != null) {
                loadData(true, false);
            }
        }

        if (requestCode == 10 && resultCode == 10) {
            if (adapter != null) {
                loadData(true, false);
            }
        } else if (requestCode == 11 &&
                SPUtil.getBoolean(getActivity(), "is_change_zan", false)) {
            SPUtil.put(getActivity(), "is_change_zan", false);
            // The flag is cleared first so that the single-row refresh runs once per change.
            adapter.refreshSingle(clickedPosition);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teach_note, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending rotations and messages so that none of them reach views that are being
        // unbound. The static title state is reset so the next view starts from its first title.
        handler.removeCallbacksAndMessages(null);
        titleIndex = 0;
        titles = null;

        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the rotation that onStop removed, but only when titles exist.
        if (titles != null) {
            handler.postDelayed(rotator, 5000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("wzlog", "onStop : " + isDetached());
        handler.removeCallbacks(rotator);
        // Cancelled Volley requests deliver no callback, so loadingMore is cleared here; otherwise
        // it would stay set and block every later load-more.
        VolleyQueueHolder.cancelAll("TeachNoteFragment");
        loadingMore = false;
    }

    /**
     * Message 2 stops the spinner. Message 14 loads the next page when nextUrl is set and
     * otherwise shows a toast. Message 5 shows the title at the shared titleIndex.
     */
    private static class NoteHandler extends Handler {
        private WeakReference<TeachNoteFragment> fragmentRef;
        private TeachNoteFragment fragment;

        public NoteHandler(TeachNoteFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 2://停止刷新动画
                    fragment.swLayout.setRefreshing(false);
                    break;
                case 14:
                    if (!TextUtils.isEmpty(fragment.nextUrl)) {
                        fragment.loadData(false, true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
                case 5:
                    // Reads the static titles, which TitleRotator only advances while the array is
                    // set.
                    fragment.tsYouba.setText(titles[titleIndex]);
                    break;
            }
        }
    }

    /**
     * Advances titleIndex with wraparound and reposts itself every 5000 ms, so one post keeps the
     * rotation going until removeCallbacks runs. For example, with 3 titles the index goes 0, 1,
     * 2, 0. It requires titles to be non-null when it runs.
     */
    private static class TitleRotator implements Runnable {

        @Override
        public void run() {
            int count = titles.length;
            if (count == 0) {
                titleIndex = 0;
            } else {
                titleIndex = (titleIndex + 1) % count;
            }
            handler.sendEmptyMessage(5);
            handler.postDelayed(this, 5000);
        }
    }

    class NoteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Reloads the title strip and page one of the list together.
            loadTitles(true);
            loadData(true, false);
        }
    }

    private class NoteScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Same bottom check as the money list. When the last item is completely visible after
            // scrolling stops, message 14 is posted.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData) {
                LinearLayoutManager manager = (LinearLayoutManager) rvView.getLayoutManager();
                int lastPosition = manager.findLastCompletelyVisibleItemPosition();
                if (lastPosition == adapter.getItemCount() - 1) {//找到底部刷新数据
                    handler.sendEmptyMessage(14);
                }
            }
        }
    }

    /**
     * Every position indexes this fragment's dataList, which handleResponse replaces on each first
     * load and refresh.
     */
    private class NoteItemListener implements FooterItemListener {

        @Override
        public void onPositionSelected(int position) {
            PostTypeInfo.Data data = dataList.get(position);
            Utils.startTaActivity(getActivity(), String.valueOf(data.UserType), data.UserID);
        }

        @Override
        public void onItemLongPress(View convertView, int position, boolean isZan) {
            if (!isLogined) {
                Utils.showLoginSnackBar(getActivity());
                return;
            }
            PostTypeInfo.Data data = dataList.get(position);
            // Only a post with AuditState 1 reaches refreshZan; any other value shows the toast
            // instead.
            if (data.AuditState == 1) {
                adapter.refreshZan(position, isZan);
            } else {
                Toast.makeText(getActivity(), "此贴正在审核中..", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPositionChanged(int position) {
            clickedPosition = position;
            PostTypeInfo.Data data = dataList.get(position);
            if (data.AuditState == 1) {
                Intent intent = new Intent(getActivity(), PostDetailWebActivity.class);
                intent.putExtra("postid", data.PostID);
                // Started through the host activity with request code 11.
                getActivity().startActivityForResult(intent, 11);
            } else {
                Toast.makeText(getActivity(), "此贴正在审核中..", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFooterClick() {
            // A footer tap takes the same path as reaching the bottom by scrolling.
            handler.sendEmptyMessage(14);
        }

        @Override
        public void onItemClick(View convertView, int position) {
            //进入帖子详情
            clickedPosition = position;
            PostTypeInfo.Data data = dataList.get(position);
            if (data.AuditState == 1) {
                Intent intent = new Intent(getActivity(), PostDetailWebActivity.class);
                intent.putExtra("postid", data.PostID);
                // Started from the fragment with request code 11, so the result comes back to this
                // fragment's onActivityResult.
                startActivityForResult(intent, 11);
            } else {
                Toast.makeText(getActivity(), "此贴正在审核中..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class ImageClickListener implements RvTypePostAdapter.OnRvImgClickListener {

        @Override
        public void onItemClick(String url) {
            ImageDialogFragment fragment = ImageDialogFragment.newInstance(url);
            // Opens the tapped image URL in an ImageDialogFragment tagged "dialog_vs_iv".
            fragment.show(getActivity().getSupportFragmentManager(), "dialog_vs_iv");
        }
    }

    /**
     * Produces single-line, end-ellipsized 14sp grey TextViews. TextSwitcher.setFactory calls it
     * to create its two children, which is why handleTitles sets the factory only while the
     * switcher has no children.
     */
    private class TitleViewFactory implements ViewSwitcher.ViewFactory {


        @Override
        public View makeView() {
            TextView textView = new TextView(getContext());
            textView.setTextColor(0xFF666666);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            return textView;
        }
    }

    private class TitleClickListener implements View.OnClickListener {
        List<PostTypeInfo.Data> items;

        public TitleClickListener(List<PostTypeInfo.Data> items) {
            this.items = items;
        }

        @Override
        public void onClick(View v) {
            // A tap on an empty strip does nothing; otherwise it opens the post whose title is
            // currently shown.
            if (items.size() > 0) {
                //切换的标题
                PostTypeInfo.Data data = items.get(titleIndex);
                Intent intent = new Intent(getActivity(), PostDetailWebActivity.class);
                intent.putExtra("postid", data.PostID);
                startActivity(intent);
            }
        }
    }

}
