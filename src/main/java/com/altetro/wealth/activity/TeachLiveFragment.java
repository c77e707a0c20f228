/*
 * Lists a teacher's live sessions with pull-to-refresh and paging. requestData fetches page one
 * for the teacherId taken from the host TeachPageActivity, or the stored next-page URL for
 * load-more. Each response is cached under its URL and replayed when a request fails.
 * parseResponse swaps, appends to or rebuilds the adapter. The scroll listener and the footer tap
 * both send message 14, which MessageHandler turns into a load-more request when a next page
 * exists, and message 2 stops the spinner.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvTeachLiveAdapter;
import com.altetro.wealth.bean.ThemeLive;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeachLiveFragment extends BaseFragment {

    @Bind(R.id.tv_col_empty)
    TextView tvColEmpty;
    @Bind(R.id.rvView)
    RecyclerView rvView;
    @Bind(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    private List<ThemeLive.Data> liveList = new ArrayList<>();
    private String teacherId;
    private RvTeachLiveAdapter liveAdapter;
    private String userName;
    private MessageHandler messageHandler;
    /**
     * Next-page URL from the last response. When it is empty or null, isAllDataOver becomes true,
     * which stops scroll-triggered loading.
     */
    private String nextPageUrl;
    private boolean isAllDataOver;
    private boolean isLogined;

    public static TeachLiveFragment newInstance(){
        return new TeachLiveFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // initView runs first because requestData reads teacherId and the callbacks post to
        // messageHandler.
        requestData(false,false);
    }

    private void parseResponse(String jsonStr, boolean isRefresh, boolean isLoadMore) {
        // Returns once the views are unbound, because the ViewBinder sets rvView to null and a
        // late response would otherwise touch detached views.
        if (rvView == null) return;
        com.a.a.e jsonParser = new com.a.a.e();
        ThemeLive themeLive = jsonParser.a(jsonStr, ThemeLive.class);
        nextPageUrl = themeLive.url;
        isAllDataOver = TextUtils.isEmpty(nextPageUrl);
        // A refresh with an existing adapter swaps its list in place. A load-more appends the new
        // page. Anything else creates a new adapter with fresh listeners.
        if (isRefresh && liveAdapter != null){
            liveList = themeLive.data;
            if (liveList.size() > 0){
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }else{
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            }
            liveAdapter.updateList(liveList);
            liveAdapter.isGetAllDataOver(isAllDataOver);
            messageHandler.sendEmptyMessage(2);
        }else{
            if (isLoadMore){
                List<ThemeLive.Data> loadMoreData = themeLive.data;
                // liveAdapter is always set by this point, because the only senders of message 14
                // are listeners installed in the new-adapter branch below.
                liveAdapter.isGetAllDataOver(isAllDataOver);
                liveAdapter.addFooterList(loadMoreData);
                liveAdapter.stopFooterAnim();
            }else{
                liveList = themeLive.data;
                if (liveList.size() > 0){
                    tvColEmpty.setVisibility(View.GONE);
                    rvView.setVisibility(View.VISIBLE);
                }else{
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvView.setVisibility(View.GONE);
                }
                liveAdapter = new RvTeachLiveAdapter(getActivity(), liveList);
                LoadMoreScrollListener loadMoreOnCrollListener = new LoadMoreScrollListener();
                liveAdapter.setOnRvonFooterClick(new FooterClickListener());
                liveAdapter.setOnRvOnItemClickListener(new ItemClickListener());
                liveAdapter.isGetAllDataOver(isAllDataOver);
                // Earlier scroll listeners are cleared before one is added on a plain load, so only
                // one sends message 14.
                rvView.clearOnScrollListeners();
                rvView.addOnScrollListener(loadMoreOnCrollListener);
                rvView.setAdapter(liveAdapter);
                messageHandler.sendEmptyMessage(2);
            }
        }
    }

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only when scrolling stops and more pages remain. For example, with
            // getItemCount() at 20, message 14 is sent only once position 19 is fully visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !isAllDataOver){
                int lastCompletePo = ((LinearLayoutManager) rvView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                if (lastCompletePo == liveAdapter.getItemCount()-1){
                    messageHandler.sendEmptyMessage(14);
                }
            }
        }
    }

    private class FooterClickListener implements RvTeachLiveAdapter.onRvonFooterClick {
        @Override
        public void onFooterClick() {
            // Footer taps also go through message 14, so the next-page check lives in the handler
            // alone.
            messageHandler.sendEmptyMessage(14);
        }
    }

    private class ItemClickListener implements RvTeachLiveAdapter.OnRvOnItemClickListener {
        @Override
        public void onItemClick(int position) {
            // Checks the login snapshot taken in initView.
            if(!isLogined){
                Utils.showLoginSnackBar(getActivity());
            }else{
                TeachPageActivity activity = (TeachPageActivity) getActivity();
                ThemeLive.Data data = liveList.get(position);
                Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
                // ThemeID is sent as a string. The teacher's name comes from the host
                // TeachPageActivity and the id from this fragment.
                intent.putExtra("liveid",String.valueOf(data.ThemeID));
                intent.putExtra("islive", data.IsLive);
                intent.putExtra("theme",data.Title);
                intent.putExtra("teachname",activity.teacherName);
                intent.putExtra("teachid",teacherId);
                startActivity(intent);
            }
        }
    }

    private void requestData(final boolean isRefresh, final boolean isLoadMore) {
        String url = "";
        // A load-more request reuses nextPageUrl exactly as it is and starts the footer animation.
        // Other loads build page one and show the spinner.
        if (isLoadMore){
            url = nextPageUrl;
            liveAdapter.startFooterAnim();
        }else{
            swLayout.setRefreshing(true);
            url = "http://api.wealth-app.example/app/LiterLive/GetLiterLiveByTea?UserID="+teacherId+
                    "&pagenum=1";
        }
        final String finalUrl1 = url;
        JsonObjectRequest request = new JsonObjectRequest(url, null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseResponse(response.toString(),isRefresh,isLoadMore);
                // Saved under the requested URL so the error path can replay that same page.
                CacheUtil.saveCacheInfo(getActivity(), finalUrl1, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Uses the same unbind guard as parseResponse, so a failure that arrives after
                // onDestroyView does nothing.
                if (rvView == null) return;
                Toast.makeText(getActivity(),"网络连接异常",Toast.LENGTH_SHORT).show();
                String cacheData = CacheUtil.readCacheInfo(getActivity(), finalUrl1);
                if (!TextUtils.isEmpty(cacheData)){
                    // The cache fallback parses the same way as the failed request.
                    parseResponse(cacheData,isRefresh,isLoadMore);
                }
                // Sent immediately, whether or not cached data was found, so the spinner always
                // stops after a failure.
                messageHandler.sendEmptyMessage(2);
            }
        });
        VolleyUtil.getQueue(getActivity()).add(request);
    }

    private void initView() {
        messageHandler = new MessageHandler(this);
        userName = SPUtil.getString(getActivity(),"user_name","");
        isLogined = SPUtil.getBoolean(getActivity(),"user_logined",false);
        teacherId = ((TeachPageActivity)getActivity()).teacherId;
        swLayout.setColorSchemeResources(R.color.blue,R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(false);
        rvView.setLayoutManager(layoutManager);
        rvView.setFocusable(false);
    }
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Reloads page one with isRefresh, which swaps the list in place when an adapter
            // already exists.
            swLayout.setRefreshing(true);
            requestData(true,false);
        }
    }

    /**
     * Created in initView on the main thread. Message 2 stops swLayout only while it is still
     * bound, and message 14 asks for the next page or shows a toast when none remains.
     */
    private static class MessageHandler extends Handler{
        private WeakReference<TeachLiveFragment> fragmentRef; //弱引用
        private TeachLiveFragment fragment;

        public MessageHandler(TeachLiveFragment fragment) {
            this.fragmentRef = new WeakReference<TeachLiveFragment>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment != null){
                switch (msg.what){
                    case 2:
                        if (fragment.swLayout != null) fragment.swLayout.setRefreshing(false);
                        break;
                    case 14:
                        if (!TextUtils.isEmpty(fragment.nextPageUrl)){
                            fragment.requestData(false,true);
                        }else{
                            Utils.showToast(fragment.getActivity(),"没有更多数据了");
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, and the rvView and swLayout checks elsewhere
        // test for that.
        ButterKnife.unbind(this);
    }
}
