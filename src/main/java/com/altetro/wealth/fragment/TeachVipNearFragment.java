/*
 * Shows a host user's list of circle entries in a RecyclerView, fetched as JSON with Volley, with
 * pull-to-refresh and paging that follows a next-page URL returned by the server. onCreate reads
 * the host id from the arguments. onActivityCreated sets up the views and requests page 1. Each
 * response goes through handleResult, which can filter entries by the stored user role and then
 * builds the adapter, replaces its list or appends a page. Paging and the refresh spinner go
 * through MainHandler messages, where 14 loads more and 2 ends the refresh. The request code, the
 * scroll listener and the handler all share noMoreData, loadingMore and nextUrl.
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
import com.altetro.wealth.activity.TeachPageActivity;
import com.altetro.wealth.activity.VipNearCircleActivity;
import com.altetro.wealth.activity.VipNearIntroActivity;
import com.altetro.wealth.adapter.RvTeachVipNearAdapter;
import com.altetro.wealth.bean.VipPersonInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeachVipNearFragment extends SavedHiddenFragment implements View.OnClickListener {
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    /**
     * Not a bound field, so it is looked up by hand in onCreateView. It replaces rvView on screen
     * when a first load or refresh yields no entries.
     */
    private LinearLayout emptyView;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    private RvTeachVipNearAdapter adapter;
    /**
     * hostUserId comes from the "teacherId" argument. userName comes from preferences and is used
     * in the list URL only when "t_user_name" is empty.
     */
    private String hostUserId, userName;
    private Handler handler;
    /**
     * Set when the last response had an empty url. The scroll listener then stops asking for
     * pages.
     */
    private boolean noMoreData;
    /**
     * Blocks a second load-more while one is in flight. It is cleared on response, on error and in
     * onStop.
     */
    private boolean loadingMore;
    /**
     * The server's url field from the last response; empty or null means there is no further page.
     */
    private String nextUrl;
    /**
     * Read from preferences in initViews. A userType below 2 turns on filtering by role in
     * handleResult.
     */
    private int userRole, userType;
    /**
     * The list handed to the adapter and indexed by ItemListener on click. It is replaced on a
     * first load or refresh, while load-more pages go to adapter.addFooterList instead of being
     * added here.
     */
    private List<VipPersonInfo.Data> items = new ArrayList<>();
    @BindView(R.id.tv_em_title)
    TextView tvEmTitle;
    @BindView(R.id.tv_em_content)
    TextView tvEmContent;
    @BindView(R.id.tv_em_server)
    TextView tvEmServer;
    @BindView(R.id.tv_em_se_content)
    TextView tvEmSeContent;


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder binding;

    /**
     * Always asks for page 1, because later pages come from nextUrl. UserID is the stored
     * "t_user_name" when non-empty, else userName, and HUserID is the host id.
     */
    private String buildListUrl() {
        String tUserName = SPUtil.getString(getActivity(), "t_user_name", "");
        if (TextUtils.isEmpty(tUserName))
            return "https://app.host.example/cctv/CommDotCircle/GetHomeCommList?UserID=" + userName + "&HUserID=" + hostUserId + "&pagenum=1";
        else
            return "https://app.host.example/cctv/CommDotCircle/GetHomeCommList?UserID=" + tUserName + "&HUserID=" + hostUserId + "&pagenum=1";
    }

    /**
     * Created without a Looper in initViews, which runs in onActivityCreated, so messages are
     * handled on the main thread. It keeps the fragment taken from the weak reference at
     * construction and does nothing if that was null.
     */
    private static class MainHandler extends Handler {
        private WeakReference<TeachVipNearFragment> fragmentRef;
        private TeachVipNearFragment fragment;

        public MainHandler(TeachVipNearFragment f) {
            fragmentRef = new WeakReference<>(f);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == fragment)
                return;
            // 14 loads the next page, 2 ends the refresh indicator
            switch (msg.what) {
                case 14:
                    // Both the scroll listener and the footer click send 14. This check stops a
                    // request once the last page came back without a url.
                    if (!TextUtils.isEmpty(fragment.nextUrl))
                        fragment.requestData(false, true);
                    else
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    break;
                case 2:
                    fragment.swLayout.setRefreshing(false);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Must run after onCreateView has bound swLayout and rvView. It also creates the handler that
     * handleResult and the listeners send to, so no request may finish before it.
     */
    private void initViews() {
        handler = new MainHandler(this);
        userName = SPUtil.getString(getActivity(), "user_name", "");
        SPUtil.getBoolean(getActivity(), "user_logined", false);
        userRole = SPUtil.getInt(getActivity(), "user_role");
        userType = SPUtil.getInt(getActivity(), "UserType");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        LinearLayoutManager myLinearLayoutManager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(myLinearLayoutManager);
        rvView.setFocusable(false);
    }

    /**
     * Stores tid under "teacherId", which onCreate reads back as hostUserId. onCreate calls
     * getArguments() with no null check, so the fragment must be built here.
     */
    public static TeachVipNearFragment newInstance(String tid) {
        Bundle args = new Bundle();
        args.putString("teacherId", tid);
        TeachVipNearFragment teachVipNearFragment = new TeachVipNearFragment();
        teachVipNearFragment.setArguments(args);
        return teachVipNearFragment;
    }

    /**
     * Parses the text with Gson and takes the next-page URL from url. A refresh with an existing
     * adapter replaces its list. A load-more appends a page and returns early. Any other call,
     * meaning the first load or a refresh before an adapter exists, creates the adapter and adds
     * the scroll listener.
     */
    private void handleResult(String result, boolean isRefresh, boolean isLoadMore) {
        VipPersonInfo vpi = new com.google.gson.Gson().fromJson(result, VipPersonInfo.class);
        nextUrl = vpi.url;
        noMoreData = TextUtils.isEmpty(nextUrl);
        List<VipPersonInfo.Data> temp = new ArrayList<>();
        // When userType is 2 or more, every entry is kept. Otherwise an entry stays only if its
        // CommType text contains the role number as a substring, and an empty CommType drops it.
        // For example, with role 3, entries with CommType "13", "2" and "" leave only "13".
        if (userType >= 2) {
            temp = vpi.data;
        } else {
            for (int i = 0; i < vpi.data.size(); i++) {
                String ct = vpi.data.get(i).CommType;
                if (!TextUtils.isEmpty(ct)) {
                    if (ct.contains(String.valueOf(userRole)))
                        temp.add(vpi.data.get(i));
                }
            }
        }
        // A refresh reuses the adapter only if one exists; otherwise it falls through to the
        // branch that creates one.
        if (isRefresh && adapter != null) {
            items = temp;
            if (items.size() <= 0) {
                // With no entries, the empty view's four texts come from AutoImageUrl split on
                // '|'. Parts 0 to 3 fill the title, content, server and server content, in that
                // order.
                String[] imgSt = vpi.AutoImageUrl.split("\\|");
                tvEmTitle.setText(imgSt[0]);
                tvEmContent.setText(imgSt[1]);
                tvEmServer.setText(imgSt[2]);
                tvEmSeContent.setText(imgSt[3]);
                emptyView.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter.isGetAllDataOver(noMoreData);
            adapter.updateList(items);
        } else {
            if (isLoadMore) {
                // temp here is already filtered by role, like the entries of a full load.
                adapter.isGetAllDataOver(noMoreData);
                adapter.addFooterList(temp);
                adapter.stopFooterAnim();
                // Returns before message 2 because load-more never starts the swipe spinner.
                return;
            } else {
                items = temp;
                if (items.size() <= 0) {
                    String[] imgSt = vpi.AutoImageUrl.split("\\|");
                    tvEmTitle.setText(imgSt[0]);
                    tvEmContent.setText(imgSt[1]);
                    tvEmServer.setText(imgSt[2]);
                    tvEmSeContent.setText(imgSt[3]);
                    emptyView.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }
                // The first load (or a refresh before it) creates the adapter; load-more calls into
                // this adapter and would fail with null if it ran before it.
                adapter = new RvTeachVipNearAdapter(getActivity(), items);
                adapter.setOnRvItemFiveListener(new ItemListener());
                adapter.isGetAllDataOver(noMoreData);
                rvView.setAdapter(adapter);
                rvView.addOnScrollListener(new ScrollListener());
            }
        }
        // Ends the spinner that requestData or onRefresh turned on.
        handler.sendEmptyMessage(2);
    }

    /**
     * Pull-to-refresh reloads page 1 through requestData(true, false).
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            TeachVipNearFragment.this.swLayout.setRefreshing(true);
            requestData(true, false);
        }
    }

    /**
     * Asks for the next page when scrolling stops with the adapter's last position fully visible.
     * For example, if getItemCount() returns 11, message 14 is sent only when position 10 is the
     * last completely visible one.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Message 14 checks nextUrl again, and requestData ignores the call while
                // loadingMore is set.
                if (!noMoreData) {
                    int last = ((LinearLayoutManager) rvView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    if (last == adapter.getItemCount() - 1) {
                        handler.sendEmptyMessage(14);
                    }
                }
            }
        }
    }

    private class ItemListener implements FooterItemEventListener {

        @Override
        public void onItemClick(View item, int position) {
            // The entry is read from this fragment's items list by the adapter position.
            VipPersonInfo.Data data = items.get(position);
            if (data.IsMain == 1) {
                // The cast requires the host activity to be a TeachPageActivity, and the result
                // for code 39 goes to that activity.
                TeachPageActivity tp = (TeachPageActivity) getActivity();
                Intent sc = new Intent(getActivity(), VipNearCircleActivity.class);
                sc.putExtra("info", data);
                tp.startActivityForResult(sc, 39);
            } else {
                // An entry that is not main and has both PurID and WingPurID at 0 opens the intro
                // screen if IsSale is non-zero; otherwise only a toast layout is shown.
                if (data.PurID == 0 && data.WingPurID == 0) {
                    if (data.IsSale == 0) {
                        Utils.showSimpleToast(getActivity(),R.layout.dialog_common);
                    } else {
                        Intent sc = new Intent(getActivity(), VipNearIntroActivity.class);
                        Bundle args = new Bundle();
                        args.putSerializable("info", data);
                        sc.putExtras(args);
                        startActivity(sc);
                    }
                } else {
                    TeachPageActivity tp = (TeachPageActivity) getActivity();
                    Intent sc = new Intent(getActivity(), VipNearCircleActivity.class);
                    sc.putExtra("info", data);
                    tp.startActivityForResult(sc, 39);
                }
            }
        }

        @Override
        public void onFooterClick() {
            // Sends the same message as the scroll listener, so footer clicks pass the same
            // nextUrl check and loadingMore guard.
            handler.sendEmptyMessage(14);
        }

        @Override
        public void onItemLongPress(View v, int index, boolean isSelected) {
        }

        @Override
        public void onPositionSelected(int index) {
        }

        @Override
        public void onPositionChanged(int index) {
        }
    }

    /**
     * Sends one Volley GET for a JSON object, and Volley calls its listeners on the main thread.
     * Load-more uses nextUrl and starts the footer animation, so it needs an adapter and can only
     * follow a finished first load. Every other call reloads page 1 with the spinner shown.
     */
    public void requestData(final boolean isRefresh, final boolean isLoadMore) {
        String url;
        if (isLoadMore) {
            // Only load-more is guarded this way; refreshes can overlap.
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            url = nextUrl;
        } else {
            swLayout.setRefreshing(true);
            url = buildListUrl();
        }
        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The flag is cleared before handleResult, so a later load-more is allowed even if
                // handling throws.
                if (isLoadMore) loadingMore = false;
                handleResult(response.toString(), isRefresh, isLoadMore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the toast and message 2 clear the spinner; the footer animation
                // started for load-more is stopped here.
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                if (isLoadMore) {
                    loadingMore = false;
                    adapter.stopFooterAnim();
                }
                handler.sendEmptyMessage(2);
            }
        });
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(getActivity());
        // Matches the tag that onStop cancels.
        request.setTag("TeachVipNearFragment");
        queue.add(request);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        requestData(false, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostUserId = getArguments().getString("teacherId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, null);
        binding = ButterKnife.bind(this, view);
        // Not a ButterKnife field, so unbind does not clear it.
        emptyView = view.findViewById(R.id.v_tea_empty);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, so no code touching rvView, swLayout or the
        // empty-state texts may run after this.
        binding.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelled Volley requests never reach their listeners. loadingMore is reset here because
        // a cancelled load-more would otherwise leave it set.
        VolleyQueueHolder.cancelAll("TeachVipNearFragment");
        loadingMore = false;
    }
}
