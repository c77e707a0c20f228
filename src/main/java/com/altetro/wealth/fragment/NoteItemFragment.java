/*
 * Shows one tab of a post list in a RecyclerView, fetching JSON with Volley, parsing it with Gson
 * and handing it to an adapter; the tab index picks which of two list endpoints supplies the first
 * page. onStart starts the first load once the view exists and the fragment is visible,
 * handleResponse then builds or updates the adapter, and later pages follow the next-page URL each
 * response carries. A network failure replays the last body cached under the same URL. Adapter
 * callbacks and the scroll listener post message 14 to the handler to request the next page, and
 * message 2 asks the parent NoteFragment to stop its refresh spinner.
 */
package com.altetro.wealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.PostDetailWebActivity;
import com.altetro.wealth.adapter.RvTypePostAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.PostTypeInfo;
import com.altetro.wealth.dialog.ImageDialogFragment;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.listener.ItemClickCallback;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NoteItemFragment extends PermissionDispatchFragment {

    /**
     * Read from the "fmIndex" argument in onCreate; 0 selects the first URL in buildRequestUrl and
     * any other value selects the second.
     */
    private int tabIndex = 0;
    /**
     * Replaced wholesale on a first load or a refresh, while load-more pages are passed only to
     * the adapter's addFooterList; the click callbacks index this list by position.
     */
    private List<PostTypeInfo.Data> items = new ArrayList<>();
    private String userName;
    private boolean loggedIn;
    private RvTypePostAdapter adapter;
    /**
     * Next-page URL from the last parsed response; empty or null means there is no further page,
     * which also sets noMoreData.
     */
    private String nextUrl;
    /**
     * Position of the last opened item, used after returning from the detail page to refresh only
     * that row.
     */
    private int clickedPosition;
    private boolean noMoreData;
    /**
     * Blocks a second load-more request while one is pending; both Volley callbacks clear it.
     */
    private boolean loadingMore;
    private NoteHandler handler;
    Unbinder unbinder;
    @BindView(R.id.tv_nt_empty)
    TextView tvEmpty;
    @BindView(R.id.rv_nt)
    RecyclerView rv;

    /**
     * True from onCreateView until onDestroyView; handleResponse drops responses outside that
     * window, so unbound views are never touched.
     */
    private boolean viewCreated = false;
    /**
     * One shared instance, so handleResponse can remove it before adding it again for a new
     * adapter.
     */
    private final NoteScrollListener scrollListener = new NoteScrollListener();


    /**
     * The fragment must be built through this factory, because onCreate reads the "fmIndex"
     * argument without checking for it.
     */
    public static NoteItemFragment newInstance(int tabIndex) {
        Bundle args = new Bundle();
        args.putInt("fmIndex", tabIndex);
        NoteItemFragment fragment = new NoteItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabIndex = getArguments().getInt("fmIndex");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_note_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView creates the handler, reads the login values and configures the RecyclerView;
        // the data load itself waits for onStart.
        initView();
    }

    private String buildRequestUrl() {
        // Both URLs ask for page 1 and append the stored user name as UserID; every later page
        // uses nextUrl instead.
        String ja = "https://app.service.example/cctv/apppost/GetPostByType?ptid=-1&issort=-1&pagenum=1&UserID=" + userName;
        String guanzhu = "https://app.service.example/cctv/AppInterface/GetMyAttentionPost?issort=-1&pagenum=1&UserID=" + userName;
        if (tabIndex != 0) {
            return guanzhu;
        } else {
            return ja;
        }
    }

    //网络请求
    public void loadData(final boolean refresh, final boolean loadMore) {

        // refresh reloads the first page into the existing adapter, loadMore fetches nextUrl and
        // appends, and with both false a new adapter is built. A load-more call made while another
        // is pending returns without a request.
        String url;
        if (loadMore) {
            if (loadingMore) return;
            loadingMore = true;
            // Needs an adapter, so load more can only follow a first page that has already been
            // shown.
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            url = buildRequestUrl();
        }

        Log.i("wzlog", "note item : " + tabIndex + ", " + url);

        // The request URL is also the cache key, so each tab and each page is cached separately.
        final String cacheKey = url;

        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (loadMore) loadingMore = false;
                        handleResponse(response.toString(), refresh, loadMore);
                        // The raw body is cached after it has been handled, overwriting any
                        // earlier entry for the same URL.
                        CacheUtil.saveCacheInfo(getActivity(), cacheKey, response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("wzlog", "note item err : " + error);
                if (loadMore) loadingMore = false;

                // On a network error the last cached body for the same URL is replayed. Without a
                // cache entry the footer animation or the parent's spinner is stopped.
                String cachedJsonStr = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                if (!TextUtils.isEmpty(cachedJsonStr)) {
                    handleResponse(cachedJsonStr, refresh, loadMore);
                } else if (loadMore) {
                    adapter.stopFooterAnim();
                } else if (viewCreated) {
                    handler.sendEmptyMessage(2);
                }

            }
        });
        requestQueue.add(request);
    }

    private void initView() {
        // handleResponse, the listeners and the error path all post to this handler, so initView
        // must run before any load.
        handler = new NoteHandler(this);
        // Read once per view creation; buildRequestUrl and onItemLongPress use these stored
        // values, so a change of login shows only after the view is created again.
        userName = SPUtil.getString(getActivity(), "user_name");
        loggedIn = SPUtil.getBoolean(getActivity(), "user_logined", false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv.setHasFixedSize(true);
        rv.setLayoutManager(layoutManager);
        rv.setFocusable(false);
    }


    //回调
    private class NoteItemActionListener implements FooterItemListener {

        @Override
        public void onPositionChanged(int position) {
            // Opens the detail page only for a post with AuditState 1, starting it through the
            // host activity, unlike onItemClick, which starts it from the fragment.
            clickedPosition = position;

            PostTypeInfo.Data data = items.get(position);
            if (data.AuditState == 1) {
                Intent intent = new Intent(getActivity(), PostDetailWebActivity.class);
                intent.putExtra("postid", data.PostID);
                getActivity().startActivityForResult(intent, 11);
            } else {
                Toast.makeText(getActivity(), "此贴正在审核中..", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFooterClick() {
            // Footer taps go through the same handler message as scroll-triggered loads, where an
            // empty nextUrl shows a toast instead of sending a request.
            handler.sendEmptyMessage(14);
        }

        @Override
        public void onItemClick(View view, int position) {
            clickedPosition = position;

            PostTypeInfo.Data data = items.get(position);
            if (data.AuditState == 1) {
                Intent intent = new Intent(getActivity(), PostDetailWebActivity.class);
                intent.putExtra("postid", data.PostID);
                // Started from the fragment, so the result comes back to onActivityResult below
                // with request code 11.
                startActivityForResult(intent, 11);
            } else {
                Toast.makeText(getActivity(), "此贴正在审核中..", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPositionSelected(int position) {
            PostTypeInfo.Data data = items.get(position);
            // Opens the author's page using the post's user type and user ID.
            Utils.startTaActivity(getActivity(), String.valueOf(data.UserType), data.UserID);
        }

        @Override
        public void onItemLongPress(View view, int position, boolean isClicked) {
            // Liking needs a login; the flag checked here is the one read in initView.
            if (!loggedIn) {
                Utils.showLoginSnackBar(getActivity());
                return;
            }
            PostTypeInfo.Data data = items.get(position);
            if (data.AuditState == 1) {
                // Only posts with AuditState 1 can be liked; the adapter receives the position and
                // the clicked state it supplied.
                adapter.refreshZan(position, isClicked);
            } else {
                Toast.makeText(getActivity(), "此贴正在审核中..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //大图点击事件
    private class NoteImageClickListener implements RvTypePostAdapter.OnRvImgClickListener {

        @Override
        public void onItemClick(String url) {
            // Shows the tapped image URL in a dialog under the tag "dialog_vs_iv".
            ImageDialogFragment.newInstance(url)
                    .show(getActivity().getSupportFragmentManager(), "dialog_vs_iv");
        }
    }

    //举报点击
    private class NoteReportListener implements ItemClickCallback {

        @Override
        public void onItemClick(View view, int position) {
            PostTypeInfo.Data data = items.get(position);
            // Opens the report page for this post with the fixed type "bj".
            Utils.toJubaoPage(getActivity(), "bj", String.valueOf(data.PostID));
        }
    }

    //上拉加载更多滑动监听
    private class NoteScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checks only once scrolling has settled and more pages exist; the next page is
            // requested when the last adapter position is fully visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisiblePosition == adapter.getItemCount() - 1) {
                    //更多加载
                    handler.sendEmptyMessage(14);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 11 with result 58 reloads the first page in place; a null adapter means
        // nothing has been shown yet, and onStart does the first load.
        if (requestCode == 11 && resultCode == 58) {
            if (adapter != null) {
                loadData(true, false);
            }
        }

        // Code 10 with result 10 also reloads. Otherwise, on return from the detail page, a
        // preference flag asks for a refresh of the single row at clickedPosition, and the flag is
        // reset so it acts only once.
        if (requestCode == 10 && resultCode == 10) {
            if (adapter != null) {
                loadData(true, false);
            }
        } else if (requestCode == 11 && SPUtil.getBoolean(getActivity(), "is_change_zan", false)) {
            //置false
            SPUtil.put(getActivity(), "is_change_zan", false);
            adapter.refreshSingle(clickedPosition);
        }
    }

    /**
     * The three cases are: refresh replaces data in the existing adapter, loadMore appends and
     * returns early without notifying the parent, and otherwise (also a refresh before any
     * adapter exists) a new adapter and scroll listener are attached.
     */
    private void handleResponse(String response, boolean refresh, boolean loadMore) {

        if (!viewCreated) {
            return;
        }

        Gson jp = new Gson();
        PostTypeInfo postTypeInfo = jp.fromJson(response, PostTypeInfo.class);

        // nextUrl and noMoreData are set before branching, so a cached replay also resets paging
        // to the link stored in that cached page.
        nextUrl = postTypeInfo.url;
        noMoreData = TextUtils.isEmpty(nextUrl);
        List<PostTypeInfo.Data> data = postTypeInfo.data;
        if (refresh && adapter != null) {
            items = data;

            // An empty result hides the list and shows the empty label; a non-empty one does the
            // reverse.
            if (items.size() <= 0) {
                tvEmpty.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
            }

            rv.removeAllViews();
            adapter.isGetAllDataOver(noMoreData);
            adapter.updateList(items);
        } else {
            // A load-more response relies on the adapter built by an earlier page.
            if (loadMore) {
                adapter.isGetAllDataOver(noMoreData);
                adapter.addFooterList(data);
                adapter.stopFooterAnim();
                return;
            } else {
                items = data;


                if (items.size() <= 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                }


                // Every plain load builds a new adapter, so a reload from onStart replaces the
                // earlier adapter and its listeners.
                adapter = new RvTypePostAdapter(getActivity(), items);

                adapter.setOnRvItemAllListener(new NoteItemActionListener());
                adapter.setOnRvImgClickListener(new NoteImageClickListener());
                adapter.setOnRvJbListener(new NoteReportListener());
                adapter.isGetAllDataOver(noMoreData);

                rv.setAdapter(adapter);
                // This runs on every non-refresh, non-loadMore response, so the one scroll listener
                // is removed first to keep repeated onStart loads from stacking it.
                rv.removeOnScrollListener(scrollListener);
                rv.addOnScrollListener(scrollListener);
            }
        }
        // Message 2 makes the handler call refreshParentFragment, which stops the parent's refresh
        // indicator.
        handler.sendEmptyMessage(2);
    }

    /**
     * Casts the parent fragment to NoteFragment, so this fragment must be hosted inside one.
     */
    private void refreshParentFragment() {
        ((NoteFragment) getParentFragment()).stopRefresh();
    }


    //销毁BufferKnife绑定
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding, so Volley callbacks that arrive later skip all view work.
        viewCreated = false;
        unbinder.unbind();
    }


    //加入hanndler消息机制
    private static class NoteHandler extends Handler {
        /**
         * handleMessage checks the fragment field, which is taken from the weak reference once, in
         * the constructor.
         */
        private WeakReference<NoteItemFragment> fragmentRef;
        private NoteItemFragment fragment;

        public NoteHandler(NoteItemFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) {
                return;
            }
            // Case 2 stops the parent's spinner; case 14 loads the next page, or shows a toast
            // when nextUrl is empty.
            switch (msg.what) {
                case 2:
                    fragment.refreshParentFragment();
                    break;
                case 14:
                    //加载更多
                    if (!TextUtils.isEmpty(fragment.nextUrl)) {
                        fragment.loadData(false, true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
            }
        }
    }

    //fragment可见的时候 再去获得数据
    @Override
    public void onStart() {
        super.onStart();

        // Loads only when the fragment is marked visible to the user and its view exists, so
        // hidden pager tabs wait; each start that passes both checks builds a fresh adapter.
        if (getUserVisibleHint() && viewCreated) {
            loadData(false, false);
        }
    }
}
