/*
 * Shows a paged list of guide entries for one user in a pull-to-refresh RecyclerView, with an
 * empty-state panel when the list is empty. Each load goes through requestData, whose Volley
 * callbacks pass the JSON text (or its cached copy on error) to handleResponse. handleResponse
 * builds the adapter on the first load, replaces its list on refresh, and appends to it on
 * load-more. FragmentHandler is where message 14 (end of list or footer click) starts the next
 * page and message 2 stops the refresh spinner. The next-page URL in the field url, with
 * noMoreData and loadingMore, is state shared across these steps.
 */
package com.altetro.wealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.altetro.wealth.activity.SilkBagDetailActivity;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.adapter.RvSlikBagAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.LiveSilkInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Created through newInstance so that onCreate finds the "tauserid" argument; views are ready only
 * after onCreateView has bound them.
 */
public class LiveSilkbagFragment extends SavedHiddenFragment implements View.OnClickListener{


    Unbinder unbinder;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.tv_em_title)
    TextView tvEmTitle;
    @BindView(R.id.tv_em_content)
    TextView tvEmContent;
    @BindView(R.id.tv_em_server)
    TextView tvEmServer;
    @BindView(R.id.tv_em_se_content)
    TextView tvEmSeContent;
    private LinearLayout emptyLayout;

    /**
     * Next-page URL from the last parsed response; empty or null means the last page was reached.
     */
    private String url;
    private List<LiveSilkInfo.Data> dataList = new ArrayList<>();
    private RvSlikBagAdapter adapter;
    private FragmentHandler handler;
    private String taUserId;
    private String userName;
    /**
     * Set from url in handleResponse and read by ScrollListener to stop paging.
     */
    private boolean noMoreData;
    /**
     * True while a load-more request is in flight. It is cleared by the response, the error
     * callback and onStop.
     */
    private boolean loadingMore;

    /**
     * Runs in onActivityCreated before the first requestData, because handleResponse posts to
     * handler and reads userName.
     */
    private void initViews() {
        handler = new FragmentHandler(this);
        SPUtil.getBoolean(getActivity(), "user_logined", false);
        userName = SPUtil.getString(getActivity(), "user_name", "");
        SPUtil.getInt(getActivity(), "user_role");
        SPUtil.getInt(getActivity(), "UserType");


        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new LiveSilkbagFragment.RefreshListener());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(manager);
        rvView.setFocusable(false);
    }

    /**
     * Packs both ids into the arguments Bundle, which survives fragment recreation, unlike
     * constructor parameters.
     */
    public static LiveSilkbagFragment newInstance(String liveId, String taUserId) {
        Bundle bundle = new Bundle();
        bundle.putString("liveid", liveId);
        bundle.putString("tauserid", taUserId);
        LiveSilkbagFragment fragment = new LiveSilkbagFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            swLayout.setRefreshing(true);
            // A refresh is not load-more, so it always requests page 1 and replaces the list in
            // place.
            requestData(true, false);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Paging is checked only when a scroll settles, not on every frame. Once noMoreData is
            // set, paging stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData) {
                int lastCompleteItemPosition = ((LinearLayoutManager) rvView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                // With 10 rows, the last fully visible index must be 9 (getItemCount() - 1) before
                // the next page is requested through the handler.
                if (lastCompleteItemPosition == adapter.getItemCount() - 1) {
                    handler.sendEmptyMessage(14);
                }
            }
        }
    }

    private class ItemClickListener implements FooterItemEventListener {
        @Override
        public void onItemClick(View convertView, final int position) {
            final LiveSilkInfo.Data data = dataList.get(position);
            Intent it;
            // Entries whose UserID matches the logged-in name always open the web page. For other
            // entries, PurID "0" with IsSale "0" shows a toast, PurID "0" with any other IsSale
            // opens the detail screen, and any other PurID opens the web page.
            if (userName.equals(data.UserID)) {
                it = new Intent(getActivity(), WebViewActivity.class);
                it.putExtra("path", "https://api.example/cctv/CommDotCircle/SKilBagApp_info?UserID=" + userName + "&GuideID=" + data.GuideID);
                it.putExtra("title", "锦囊");
                startActivity(it);

            } else {
                if (data.PurID.equals("0")) {
                    if (data.IsSale.equals("0")) {
                        Utils.showSimpleToast(getActivity(), R.layout.dialog_common);
                    } else {
                        it = new Intent(getActivity(), SilkBagDetailActivity.class);
                        it.putExtra("data", data);
                        // A result of 31 from the detail screen triggers a refresh in
                        // onActivityResult.
                        startActivityForResult(it, 31);
                    }
                } else {
                    it = new Intent(getActivity(), WebViewActivity.class);
                    it.putExtra("path", "https://api.example/cctv/CommDotCircle/SKilBagApp_info?UserID=" + userName + "&GuideID=" + data.GuideID);
                    it.putExtra("title", "锦囊");
                    startActivity(it);
                }
            }
        }

        @Override
        public void onItemLongPress(View view, int position, boolean enable) {
        }

        @Override
        public void onPositionSelected(int positon) {

        }

        @Override
        public void onPositionChanged(int position) {

        }

        @Override
        public void onFooterClick() {
            // A footer click follows the same path as scrolling to the end, so the empty-url check
            // in the handler also applies here.
            handler.sendEmptyMessage(14);
        }
    }

    /**
     * isLoadMore selects the URL: the stored next-page url, or page 1 built from userName and
     * taUserId. isRefresh is only passed through to handleResponse to choose between replacing and
     * rebuilding the list.
     */
    public void requestData(final boolean isRefresh, final boolean isLoadMore) {
        String regularUrl;

        if (isLoadMore) {
            // Drops a second load-more request while one is pending, so the same page is not
            // appended twice.
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            regularUrl = url;
        } else {
            swLayout.setRefreshing(true);
            regularUrl = "https://api.example/cctv/AppInterface/GetAppGuideList?UserID=" + userName + "&HUserID=" + taUserId + "&pagenum=1&IsHot=-1";
        }

        // The request URL doubles as the cache key, so each page is cached and replayed
        // separately.
        final String cacheKey = regularUrl;
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        final Request<JSONObject> request = new JsonObjectRequest(
                regularUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (isLoadMore) loadingMore = false;
                        handleResponse(response.toString(), isRefresh, isLoadMore);
                        // Caching runs after handling, so the stored text is what a later error
                        // replays for the same URL.
                        CacheUtil.saveCacheInfo(getActivity(), cacheKey, response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                        if (isLoadMore) loadingMore = false;
                        // On failure, cached text is handled the way the failed request would
                        // have been. Without a cache the footer or the spinner is stopped.
                        String cache = CacheUtil.readCacheInfo(getActivity(), cacheKey);
                        if (!TextUtils.isEmpty(cache)) {
                            handleResponse(cache, isRefresh, isLoadMore);
                        } else if (isLoadMore) {
                            adapter.stopFooterAnim();
                        } else {
                            swLayout.setRefreshing(false);
                        }
                    }
                }
        );

        // The tag lets onStop cancel every pending request from this fragment at once.
        request.setTag("LiveSilkbagFragment");
        queue.add(request);
    }

    /**
     * Parses the text with Gson and updates url and noMoreData before touching any view, so the
     * adapter and the scroll listener see the new paging state.
     */
    private void handleResponse(String response, final boolean isRefresh, boolean isLoadMore) {
        Gson jsonParser = new Gson();
        LiveSilkInfo liveSilkInfo = jsonParser.fromJson(response, LiveSilkInfo.class);

        url = liveSilkInfo.url;
        noMoreData = TextUtils.isEmpty(url);

        // A refresh before any adapter exists falls to the first-load path below, which builds the
        // adapter instead.
        if (isRefresh && adapter != null) {
            dataList = liveSilkInfo.data;
            if (dataList.size() <= 0) {
                // AutoImageUrl must split on '|' into at least four pieces. For example, "a|b|c|d"
                // fills the four empty-state texts in order.
                String[] sp = liveSilkInfo.AutoImageUrl.split("\\|");
                tvEmTitle.setText(sp[0]);
                tvEmContent.setText(sp[1]);
                tvEmServer.setText(sp[2]);
                tvEmSeContent.setText(sp[3]);
                emptyLayout.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            // A refresh keeps the existing adapter and replaces its list; without one it builds it
            // below.
            adapter.updateList(dataList);
            adapter.isGetAllDataOver(noMoreData);
        } else {
            // Load-more appends and returns early without message 2, because it uses the footer
            // animation and not the swipe spinner.
            if (isLoadMore) {
                List<LiveSilkInfo.Data> tempDataList = liveSilkInfo.data;
                adapter.isGetAllDataOver(noMoreData);
                adapter.addFooterList(tempDataList);
                adapter.stopFooterAnim();
                return;
            } else {
                dataList = liveSilkInfo.data;
                if (dataList.size() <= 0) {
                    String[] sp = liveSilkInfo.AutoImageUrl.split("\\|");
                    tvEmTitle.setText(sp[0]);
                    tvEmContent.setText(sp[1]);
                    tvEmServer.setText(sp[2]);
                    tvEmSeContent.setText(sp[3]);
                    emptyLayout.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                // Only the first-load path creates the adapter and attaches the item and scroll
                // listeners.
                adapter = new RvSlikBagAdapter(getActivity(), dataList);
                LiveSilkbagFragment.ScrollListener listener = new ScrollListener();

                adapter.isGetAllDataOver(noMoreData);
                adapter.setOnRvItemFiveListener(new ItemClickListener());
                rvView.addOnScrollListener(listener);
                rvView.setAdapter(adapter);
            }
        }
        // Posting message 2 lets the handler stop the spinner after both the refresh and the
        // first-load paths.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments set by newInstance; without them, getString would fail on null.
        Bundle arguments = getArguments();
        arguments.getString("liveid");
        taUserId = arguments.getString("tauserid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_silkbag, null);
        unbinder = ButterKnife.bind(this, view);
        // emptyLayout is looked up by hand because it has no binding; handleResponse toggles it
        // against rvView.
        emptyLayout = view.findViewById(R.id.v_tea_empty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // The first load passes isRefresh false, so handleResponse creates the adapter.
        requestData(false, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
    }

    // Message 14 loads the next page, message 2 stops the refresh indicator.
    private static class FragmentHandler extends Handler {
        private WeakReference<LiveSilkbagFragment> fragmentRef;
        private LiveSilkbagFragment fragment;

        public FragmentHandler(LiveSilkbagFragment fragment) {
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
                case 14:
                    // The url is checked again here because a footer click reaches this case
                    // without the noMoreData test in ScrollListener.
                    if (!TextUtils.isEmpty(fragment.url)) {
                        fragment.requestData(false, true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;
                case 2:
                    fragment.swLayout.setRefreshing(false);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 31 to reload page 1.
        if (requestCode == 31 && resultCode == 31) {
            requestData(true, false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        VolleyQueueHolder.cancelAll("LiveSilkbagFragment");
        // Cancelled requests call neither listener, so the flag is reset here; otherwise every
        // later load-more would be ignored.
        loadingMore = false;
    }
}
