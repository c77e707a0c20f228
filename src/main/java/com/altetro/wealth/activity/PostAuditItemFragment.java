/*
 * Shows a pull-to-refresh, paged list of posts fetched by audit state, and lets the user send an
 * audit value for a single post. onActivityCreated sets up the views and issues the first list
 * request. requestData takes its URL either from buildListUrl (first page) or from the
 * server-supplied nextPageUrl, and parseResponse then builds the adapter, replaces its list, or
 * appends a page. Listener callbacks and network results pass follow-up work through
 * MessageHandler: a successful audit triggers a refresh, a load-more message asks for the next
 * page, and refresh-complete stops the spinner. parseResponse writes dataList, adapter,
 * nextPageUrl and allDataOver, and the listeners read them.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvPostAuditAdapter;
import com.altetro.wealth.listener.OnRvItemAllListener;
import com.altetro.wealth.bean.ZhuPostInfo;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.altetro.wealth.view.ImageDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @desc 发帖审核页Item界面
 */
public class PostAuditItemFragment extends Fragment {

    /**
     * Message codes that MessageHandler switches on, so each must stay distinct.
     */
    private static final int WHAT_REFRESH_COMPLETE = 2;
    private static final int WHAT_RECEIVER_AUDITRESULT = 3;
    private static final int WHAT_LOAD_MORE = 14;
    @Bind(R.id.rvView)
    RecyclerView rvView;
    @Bind(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    private List<ZhuPostInfo.Data> dataList = new ArrayList<>();
    private MessageHandler handler;
    /**
     * userName comes from preferences in initView and is sent as UserID in both the list and audit
     * URLs. nextPageUrl holds the url field of the last parsed page.
     */
    private String userName, nextPageUrl;
    /**
     * Stays null until the first successful response builds it in the last branch of
     * parseResponse.
     */
    private RvPostAuditAdapter adapter;
    /**
     * True when the last response had an empty next-page url. ScrollListener checks it before
     * asking for more.
     */
    private boolean allDataOver;
    @Bind(R.id.tv_col_empty)
    TextView tvColEmpty;
    private int fragmentIndex;//页面索引，为1时请求Audit=-1的列表

    /**
     * Keeps the index in the arguments Bundle so that onCreate reads it back, also when the
     * framework recreates the fragment.
     */
    public static PostAuditItemFragment newInstance(int fmindex) {
        Bundle args = new Bundle();
        args.putInt("fmindex", fmindex);
        PostAuditItemFragment f = new PostAuditItemFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentIndex = getArguments().getInt("fmindex");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds rvView, swLayout and tvColEmpty to this view. They become null again
        // after onDestroyView unbinds them, which the network callbacks check for.
        View view = inflater.inflate(R.layout.fragment_common, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Must run after initView, because requestData uses the swLayout listener setup, the
        // handler and the userName that initView prepares.
        requestData(false, false);
    }

    private void initView() {
        handler = new MessageHandler(this);
        // Falls back to an empty string when no user name is saved, so the URLs then carry an
        // empty UserID.
        userName = SPUtil.getString(getActivity(), "user_name", "");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());

        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(llManager);
        // No adapter is attached here; parseResponse sets one when the first page arrives.
        rvView.setFocusable(false);
    }


    /**
     * 审核贴子
     *
     * @param isAgree  审核状态值
     * @param position 索引
     */
    private void auditPost(final int isAgree, final int position) {
        // Uses the PostID of the post at position in dataList, the given audit value and the
        // current user. For example, position 3 with isAgree 1 sends that post's PostID with
        // Audit=1.
        String deleteUrl = "http://api.example/service/AppInterface/AuditPost?PostID=" + dataList.get(position).PostID
                + "&Audit=" + isAgree + "&UserID=" + userName;
        RequestQueue queue = VolleyUtil.getQueue(getActivity());
        StringRequest stringRequest = new StringRequest(deleteUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only a body of exactly "1" counts as success and leads to a refresh through the
                // handler. Any other body is silently ignored.
                if (response.equals("1")) {
                    handler.sendEmptyMessage(WHAT_RECEIVER_AUDITRESULT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A null rvView means the view was unbound while the request was in flight, so no
                // toast is shown.
                if (rvView == null) return;
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试。");
            }
        });
        queue.add(stringRequest);
    }

    /**
     * 解析jsonObj数据
     *
     * @param response  json字符串
     * @param isRefresh 是否是刷新
     * @param isLoad    是否是加载更多
     */
    private void parseResponse(String response, boolean isRefresh, boolean isLoad) {
        ZhuPostInfo result = new com.a.a.e().a(response, ZhuPostInfo.class);
        // An empty url marks the last page. A page that carries a url leaves allDataOver false, so
        // scrolling to the bottom can load the next one.
        nextPageUrl = result.url;
        allDataOver = TextUtils.isEmpty(nextPageUrl);
        // Refresh branch: swaps in the new first page on the existing adapter and toggles the
        // empty-state text against the list.
        if (isRefresh && adapter != null) {
            dataList = result.data;
            adapter.isGetAllDataOver(allDataOver);
            if (dataList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter.isGetAllDataOver(allDataOver);
            adapter.updateList(dataList);
            handler.sendEmptyMessage(WHAT_REFRESH_COMPLETE);
        } else if (isLoad) {
            List<ZhuPostInfo.Data> comeList = result.data;
            adapter.isGetAllDataOver(allDataOver);
            adapter.addFooterList(comeList);
            adapter.stopFooterAnim();
        } else {
            dataList = result.data;
            if (dataList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter = new RvPostAuditAdapter(getActivity(), dataList, fragmentIndex);
            adapter.isGetAllDataOver(allDataOver);
            ItemClickListener itemClickListener = new ItemClickListener();
            adapter.setOnRvItemAllListener(itemClickListener);
            adapter.setOnRvImgClicLisener(new ImageClickListener());
            rvView.setAdapter(adapter);
            rvView.addOnScrollListener(new ScrollListener());
            handler.sendEmptyMessage(WHAT_REFRESH_COMPLETE);
        }
    }


    /**
     * 下拉刷新监听
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Shows the spinner at once; requestData also sets it for any request that is not a
            // load-more.
            swLayout.setRefreshing(true);
            requestData(true, false);
        }
    }

    /**
     * 加载更多监听
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only when scrolling has stopped and more pages exist. It loads more when the
            // last fully visible position equals getItemCount() - 1; for example, a count of 21
            // needs position 20 to be fully shown.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !allDataOver) {
                LinearLayoutManager llManager = (LinearLayoutManager) rvView.getLayoutManager();
                int lastVisibItem = llManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibItem == (adapter.getItemCount()) - 1) {
                    handler.sendEmptyMessage(WHAT_LOAD_MORE);
                }
            }
        }

    }

    /**
     * rv布局点击回调
     */
    private class ItemClickListener implements OnRvItemAllListener {

        @Override
        public void onItemClick(View view, int i) {
            // The item click, the inner like click and the inner message click each send a
            // different audit value (0, 1 and 2) for the clicked position.
            auditPost(0, i);
        }

        @Override
        public void onInnerZanClick(View v, int i, boolean doZan) {
            auditPost(1, i);
        }

        @Override
        public void onInnerViewClick(int position) {
            ZhuPostInfo.Data data = dataList.get(position);
            // A UserType of 2 or higher opens TeachPageActivity with the teachid extra. Lower
            // values open TaPageActivity with the userid extra.
            if (Integer.parseInt(data.UserType) >= 2) {
                Intent toTeachIntent = new Intent(getActivity(), TeachPageActivity.class);
                toTeachIntent.putExtra("teachid", data.UserID);
                startActivity(toTeachIntent);
            } else {
                Intent toTapIntent = new Intent(getActivity(), TaPageActivity.class);
                toTapIntent.putExtra("userid", data.UserID);
                startActivity(toTapIntent);
            }
        }

        @Override
        public void onInnerMsgClick(int position) {
            auditPost(2, position);
        }

        @Override
        public void onFooterClick() {
            // Goes through the handler, so the nextPageUrl check there applies before any request
            // is made.
            handler.sendEmptyMessage(WHAT_LOAD_MORE);
        }

    }

    /**
     * 图片点击监听
     */
    private class ImageClickListener implements RvPostAuditAdapter.OnRvImgClickListener {
        @Override
        public void onItemClick(String imgUrl) {
            ImageDialogFragment dialogFragment = ImageDialogFragment.newInstance(imgUrl);
            // Shows the tapped image in a dialog on the activity's support fragment manager, under
            // the tag "dialog_vs_iv".
            dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog_vs_iv");
        }
    }

    /**
     * 拼接请求url
     *
     * @return 对应请求链接
     */
    private String buildListUrl() {
        // Always requests page 1. Index 1 asks for Audit=-1 and any other index for Audit=0; later
        // pages come from nextPageUrl.
        String listUrl = "http://api.example/service/AppInterface/GetPostByAudit?UserID=" + userName + "&Audit=0&pagenum=1";
        if (fragmentIndex == 1) {
            listUrl = "http://api.example/service/AppInterface/GetPostByAudit?UserID=" + userName + "&Audit=-1&pagenum=1";
        }
        return listUrl;
    }

    /**
     * 请求数据
     *
     * @param isRefresh 是否是刷新
     * @param isLoad    是否是加载更多
     */
    private void requestData(final boolean isRefresh, final boolean isLoad) {
        String listUrl;
        // Load-more reuses nextPageUrl and shows the footer animation. Otherwise the first page is
        // requested with the swipe spinner on.
        if (isLoad) {
            adapter.startFooterAnim();
            listUrl = nextPageUrl;
        } else {
            swLayout.setRefreshing(true);
            listUrl = buildListUrl();
        }
        RequestQueue queue = VolleyUtil.getQueue(getActivity());
        JsonObjectRequest jObjRequest = new JsonObjectRequest(listUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (rvView == null) return;
                        // Marks the result as a refresh only when an adapter already exists, so a
                        // refresh before the first successful load builds the adapter instead.
                        parseResponse(response.toString(), isRefresh && adapter != null, isLoad);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // If the view is still bound, this undoes whichever indicator this request
                // started: the footer animation for load-more, otherwise the spinner.
                if (swLayout == null) return;
                if (isLoad) {
                    adapter.stopFooterAnim();
                } else {
                    swLayout.setRefreshing(false);
                }
                Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试。");
            }
        });
        queue.add(jObjRequest);
    }


    /**
     * Static handler that carries work from click, scroll and network callbacks back to the
     * fragment on the Looper of the thread that created it; initView creates it during
     * onActivityCreated.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<PostAuditItemFragment> fragmentRef;
        private PostAuditItemFragment fragment;

        public MessageHandler(PostAuditItemFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment field is read from the weak reference once, in the constructor.
            // Messages are dropped only if nothing was captured then.
            if (fragment == null) return;
            switch (msg.what) {
                case WHAT_REFRESH_COMPLETE://刷新完成
                    fragment.swLayout.setRefreshing(false);
                    break;
                case WHAT_RECEIVER_AUDITRESULT://自动刷新
                    // After a successful audit, reloads the first page as a refresh so the list
                    // shows the server's new state.
                    fragment.requestData(true, false);
                    break;
                case WHAT_LOAD_MORE://加载更多
                    // Requests the next page only when a URL is known; otherwise it tells the user
                    // there is no more data.
                    if (!TextUtils.isEmpty(fragment.nextPageUrl)) {
                        fragment.requestData(false, true);
                    } else {
                        Utils.showToast(fragment.getActivity(), "没有更多数据了");
                    }
                    break;

            }
        }
    }

}
