/*
 * Shows one tab of a user's profile as a list: posts when fmIndex is 0, replies otherwise. The tab
 * loads page one on start and later pages from the next-page URL that each response carries.
 * requestData picks the URL and queues a Volley request. parseResponse then does one of three
 * things: it swaps the adapter's list, appends a page to it, or builds and attaches a new adapter.
 * Each response is cached under the URL it came from, and that cache is replayed when a request
 * fails. Taps open post details for result, and on return the row saved in clickedPosition is
 * refreshed if the detail screen raised the like-change flag.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.altetro.wealth.adapter.RvReplyPostAdapter;
import com.altetro.wealth.adapter.RvZtPostAdapter;
import com.altetro.wealth.listener.OnRvItemAllListener;
import com.altetro.wealth.bean.ReplyPostInfo;
import com.altetro.wealth.bean.ZhuPostInfo;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.altetro.wealth.view.ImageDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TaPageItemFragment extends Fragment {

    /**
     * Set by the ViewBinder when the view is created and set back to null by ButterKnife.unbind in
     * onDestroyView.
     */
    @Bind(R.id.rv_page)
    RecyclerView rvPage;
    @Bind(R.id.tv_col_empty)
    TextView tvColEmpty;
    /**
     * Read from the "fmindex" argument. The value 0 takes the post branches throughout, and any
     * other value takes the reply branches.
     */
    private int postType;
    /**
     * Recomputed on every parse as "no next-page URL" and passed to the active adapter each time.
     */
    private boolean isAllDataOver;

    /**
     * Only the adapter that matches postType is ever created, so the other one stays null for the
     * life of the fragment.
     */
    private RvZtPostAdapter zhuPostAdapter;
    private RvReplyPostAdapter replyPostAdapter;

    /**
     * Replaced, not appended to, on first and refresh loads. Click handlers index into it by
     * adapter position.
     */
    private List<ZhuPostInfo.Data> zhuPostList = new ArrayList<>();
    private List<ReplyPostInfo.Data> replyPostList = new ArrayList<>();
    private String hostUserId;
    /**
     * Next-page URL from the last parsed response. A load-more request uses it exactly as it is,
     * and empty or null means there is no further page.
     */
    private String nextPageUrl;
    private String userName;
    private MessageHandler messageHandler;

    /**
     * Stores fmIndex under the key that onCreate reads back. Putting it in the arguments keeps it
     * when the system recreates the fragment.
     */
    public static TaPageItemFragment newInstance(int fmIndex){
        TaPageItemFragment fragment = new TaPageItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fmindex",fmIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Relies on arguments set through newInstance; a fragment built any other way has no
        // Bundle here.
        postType = args.getInt("fmindex");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_page_fragment,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews has to come first, because buildUrl needs userName and hostUserId and both
        // callbacks post to messageHandler.
        initViews();
        // The first load passes (false, false), which creates the adapter. Load-more assumes that
        // load has already set one, and a refresh before it builds the adapter.
        requestData(false,false);
    }

    private int clickedPosition;
    private boolean isLogined;

    private void initViews() {
        // The cast requires the host activity to be a TaPageActivity; its userId is the profile
        // owner used in the request URL.
        hostUserId = ((TaPageActivity)getActivity()).userId;
        userName = SPUtil.getString(getActivity(), "user_name", "");
        // Login state is read once here, so every click handler checks this snapshot rather than
        // the current preference.
        isLogined = SPUtil.getBoolean(getActivity(),"user_logined",false);
        messageHandler = new MessageHandler(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvPage.setHasFixedSize(false);
        rvPage.setLayoutManager(manager);
        rvPage.setFocusable(false);
    }

    /**
     * Each of the two types follows the same three paths. A refresh with an adapter already in
     * place swaps its list. A load-more appends the new page and stops the footer animation. Any
     * other call builds a fresh adapter. The empty-text view replaces the list only when a
     * replacing load returns zero items, and load-more never changes which one is visible.
     */
    private void parseResponse(String jsonStr,boolean isRefresh,boolean isLoadMore){
        com.a.a.e jsonParser = new com.a.a.e();
        if (postType == 0){
            ZhuPostInfo zhuPostInfo = jsonParser.a(jsonStr, ZhuPostInfo.class);
            nextPageUrl = zhuPostInfo.url;
            // For example, a last page whose url field is empty sets this to true, and
            // onFooterClick then shows the no-more-data toast instead of sending a request.
            isAllDataOver = TextUtils.isEmpty(nextPageUrl);
            if (isRefresh && zhuPostAdapter != null){
                zhuPostList = zhuPostInfo.data;
                if (zhuPostList.size() > 0){
                    tvColEmpty.setVisibility(View.GONE);
                    rvPage.setVisibility(View.VISIBLE);
                }else{
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvPage.setVisibility(View.GONE);
                }
                zhuPostAdapter.isGetAllDataOver(isAllDataOver);
                zhuPostAdapter.updateList(zhuPostList);
                messageHandler.sendEmptyMessage(2);
                Log.i("fm","one刷新");
            }else{
                // Needs zhuPostAdapter to already exist; requestData has also started its footer
                // animation before sending this request.
                if (isLoadMore){
                    List<ZhuPostInfo.Data> newLoadData = zhuPostInfo.data;
                    zhuPostAdapter.isGetAllDataOver(isAllDataOver);
                    zhuPostAdapter.addFooterList(newLoadData);
                    zhuPostAdapter.stopFooterAnim();
                }else{
                    zhuPostList = zhuPostInfo.data;
                    if (zhuPostList.size() > 0){
                        tvColEmpty.setVisibility(View.GONE);
                        rvPage.setVisibility(View.VISIBLE);
                    }else{
                        tvColEmpty.setVisibility(View.VISIBLE);
                        rvPage.setVisibility(View.GONE);
                    }
                    // A new adapter is built on every plain load, and on a refresh before any.
                    // Load-more would fail with a null adapter if no plain load had completed.
                    zhuPostAdapter = new RvZtPostAdapter(getActivity(),zhuPostList, 0);
                    zhuPostAdapter.isGetAllDataOver(isAllDataOver);
                    ItemClickListener listener = new ItemClickListener();
                    zhuPostAdapter.setOnRvItemAllListener(listener);
                    zhuPostAdapter.setOnRvImgClicLisener(new ImageClickListener());
                    rvPage.setAdapter(zhuPostAdapter);
                    rvPage.setNestedScrollingEnabled(false);
                }
            }
            // Sent on every post-branch path, including load-more, so the host's refresh spinner
            // stops whichever path ran.
            messageHandler.sendEmptyMessage(2);
        }else{
            ReplyPostInfo replyPostInfo = jsonParser.a(jsonStr, ReplyPostInfo.class);
            nextPageUrl = replyPostInfo.url;
            isAllDataOver = TextUtils.isEmpty(nextPageUrl);
            // Same three-way choice as the post branch, using the reply bean, adapter and list.
            if (isRefresh && replyPostAdapter != null){
                replyPostList = replyPostInfo.data;
                if (replyPostList.size() > 0){
                    tvColEmpty.setVisibility(View.GONE);
                    rvPage.setVisibility(View.VISIBLE);
                }else{
                    tvColEmpty.setVisibility(View.VISIBLE);
                    rvPage.setVisibility(View.GONE);
                }
                replyPostAdapter.isGetAllDataOver(isAllDataOver);
                replyPostAdapter.updateList(replyPostList);
                messageHandler.sendEmptyMessage(2);
                Log.i("fm","two刷新");
            }else{
                if (isLoadMore){
                    List<ReplyPostInfo.Data> newLoadData = replyPostInfo.data;
                    replyPostAdapter.isGetAllDataOver(isAllDataOver);
                    replyPostAdapter.addFooterList(newLoadData);
                    replyPostAdapter.stopFooterAnim();
                }else{
                    replyPostList = replyPostInfo.data;
                    if (replyPostList.size() > 0){
                        tvColEmpty.setVisibility(View.GONE);
                        rvPage.setVisibility(View.VISIBLE);
                    }else{
                        tvColEmpty.setVisibility(View.VISIBLE);
                        rvPage.setVisibility(View.GONE);
                    }
                    replyPostAdapter = new RvReplyPostAdapter(getActivity(), replyPostList, 0);
                    replyPostAdapter.isGetAllDataOver(isAllDataOver);
                    replyPostAdapter.setOnRvItemAllListener(new ItemClickListener());
                    replyPostAdapter.setOnRvImgClicLisener(new ReplyImageClickListener());
                    rvPage.setAdapter(replyPostAdapter);
                    rvPage.setNestedScrollingEnabled(false);
                }
            }
            messageHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Both URLs ask for page 1 for the current userName and the profile owner hostUserId; any
     * later page comes only from nextPageUrl.
     */
    private String buildUrl(){
        String url1 = "http://api.wealth-app.example/app/AppInterface/GetMyPost?UserID="+userName+
                "&HUserID="+hostUserId+
                "&AuditResult=1"+
                "&pagenum=1";
        String url2 = "http://api.wealth-app.example/app/AppInterface/GetMyReplyPost?UserID="+userName+
                "&HUserID="+hostUserId+
                "&AuditResult=1"+
                "&pagenum=1";
        // A postType of 1 gets the reply URL, and every other value gets the post URL.
        return postType == 1?url2:url1;
    }

    /**
     * isLoadMore decides the URL even if isRefresh is also true. With isLoadMore, the adapter for
     * postType must already exist, because its footer animation starts before the request is
     * queued.
     */
    public void requestData(final boolean isRefresh, final boolean isLoadMore){
        String url = "";
        if (isLoadMore){
            url = nextPageUrl;
            if (postType==0){
                zhuPostAdapter.startFooterAnim();
            }else{
                replyPostAdapter.startFooterAnim();
            }
        }else{
            url = buildUrl();
        }
        // Captured so that both callbacks save and read the cache under the exact URL that was
        // requested, whether page one or a later page.
        final String finalCacheUrl = url;
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseResponse(response.toString(),isRefresh,isLoadMore);
                // Runs after parsing, so if parseResponse throws, this response is not cached.
                CacheUtil.saveCacheInfo(getActivity(), finalCacheUrl,response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast shows even when cached data follows. Any cached copy is parsed with
                // the same refresh and load-more flags as the failed request.
                Toast.makeText(getActivity(),"网络连接异常",Toast.LENGTH_SHORT).show();
                String cacheJson = CacheUtil.readCacheInfo(getActivity(), finalCacheUrl);
                if (!TextUtils.isEmpty(cacheJson)){
                    parseResponse(cacheJson,isRefresh,isLoadMore);
                }
                // Delayed by 1000 ms, so after a failure the host spinner stays visible for about
                // a second.
                messageHandler.sendEmptyMessageDelayed(2,1000);
            }
        });
        // Tagging with the fragment lets onDestroyView cancel all of this fragment's pending
        // requests in a single call.
        request.setTag(this);
        VolleyUtil.getQueue(getActivity()).add(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before unbinding, so cancelled responses and queued messages cannot reach the view
        // fields that unbind is about to set to null.
        VolleyUtil.getQueue(getActivity()).cancelAll(this);
        if (messageHandler != null){
            messageHandler.removeCallbacksAndMessages(null);
        }
        ButterKnife.unbind(this);
    }

    /**
     * Serves both adapters. Each callback branches on postType to read zhuPostList or
     * replyPostList at the reported position.
     */
    private class ItemClickListener implements OnRvItemAllListener {
        @Override
        public void onItemClick(View v, int position) {
            if(!isLogined){
                Utils.showLoginSnackBar(getActivity());
            }else{
                // Saved so onActivityResult knows which row to redraw when the detail screen
                // returns.
                clickedPosition = position;
                if (postType == 0){
                    ZhuPostInfo.Data bean = zhuPostList.get(position);
                    // A post opens only when AuditState is 1, and any other state ignores the tap.
                    // A reply opens without this check.
                    if (bean.AuditState == 1){
                        Intent intent = new Intent(getActivity(),PostDetailActivity.class);
                        intent.putExtra("postid",bean.PostID);
                        // Request code 13 is the one onActivityResult checks for.
                        startActivityForResult(intent, 13);
                    }
                }else{
                    ReplyPostInfo.Data bean = replyPostList.get(position);
                    Intent intent = new Intent(getActivity(),PostDetailActivity.class);
                    intent.putExtra("postid",bean.PostID);
                    startActivityForResult(intent, 13);
                }
            }
        }

        @Override
        public void onInnerZanClick(View view, int position, boolean isZan) {
            if(!isLogined){
                Utils.showLoginSnackBar(getActivity());
            }else{
                if (postType == 0){
                    ZhuPostInfo.Data bean = zhuPostList.get(position);
                    // Only audited posts update their like state; replies update without a check.
                    if (bean.AuditState == 1){
                        zhuPostAdapter.refreshZan(position,isZan);
                    }
                }else{
                    replyPostAdapter.refreshZan(position,isZan);
                }
            }
        }

        //点击评论内部view
        @Override
        public void onInnerViewClick(int position) {
            // Only the reply tab reacts here: it opens the replying user's profile by UserID,
            // without the login check the other callbacks make.
            if (postType == 1){
                ReplyPostInfo.Data bean = replyPostList.get(position);
                Intent intent = new Intent(getActivity(),TaPageActivity.class);
                intent.putExtra("userid",bean.UserID);
                startActivity(intent);
            }
        }

        @Override
        public void onInnerMsgClick(int position) {
            if(!isLogined){
                Utils.showLoginSnackBar(getActivity());
            }else{
                clickedPosition = position;
                if (postType == 0){
                    ZhuPostInfo.Data bean = zhuPostList.get(position);
                    if (bean.AuditState == 1){
                        Intent intent = new Intent(getActivity(),PostDetailActivity.class);
                        intent.putExtra("postid",bean.PostID);
                        startActivityForResult(intent, 13);
                    }
                }else{
                    ReplyPostInfo.Data bean = replyPostList.get(position);
                    Intent intent = new Intent(getActivity(),PostDetailActivity.class);
                    intent.putExtra("postid",bean.PostID);
                    startActivityForResult(intent, 13);
                }
            }
        }

        @Override
        public void onFooterClick() {
            // Without a next-page URL, a toast is shown instead of a request, so requestData never
            // gets an empty load-more URL from here.
            if (!TextUtils.isEmpty(nextPageUrl)){
                requestData(false,true);
            }else{
                Utils.showToast(getActivity(),"没有更多数据了");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13){
            // The detail screen reports a like change through this shared flag. The flag is reset
            // before the row is redrawn, so a later return with no change does nothing.
            if (SPUtil.getBoolean(getActivity(), "is_change_zan", false)) {
                if (postType == 0){
                    SPUtil.put(getActivity(), "is_change_zan", false);
                    zhuPostAdapter.refreshSingle(clickedPosition);
                }else{
                    SPUtil.put(getActivity(), "is_change_zan", false);
                    replyPostAdapter.refreshSingle(clickedPosition);
                }
            }
        }
    }

    /**
     * Created in initViews, so it handles messages on the main thread. Message 2 stops the host
     * activity's swipe-refresh spinner, and message 14 requests the next page or reports that none
     * remains.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<TaPageItemFragment> fragmentRef;
        private TaPageItemFragment fragment;

        public MessageHandler(TaPageItemFragment fragment) {
            this.fragmentRef = new WeakReference<TaPageItemFragment>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment != null){
                switch (msg.what){
                    case 2:
                        ((TaPageActivity)fragment.getActivity()).swLayout.setRefreshing(false);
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

    /**
     * Shows ImageDialogFragment for the tapped image path in the host activity's support fragment
     * manager.
     */
    private class ImageClickListener implements RvZtPostAdapter.OnRvImgClickListener{
        @Override
        public void onItemClick(String pathStr) {
            ImageDialogFragment dialog = ImageDialogFragment.newInstance(pathStr);
            String tag = "dialog_vs_iv";
            dialog.show(getActivity().getSupportFragmentManager(), tag);
        }
    }

    /**
     * Same as ImageClickListener, but it implements the reply adapter's callback type.
     */
    private class ReplyImageClickListener implements RvReplyPostAdapter.OnRvImgClickListener{
        @Override
        public void onItemClick(String pathStr) {
            ImageDialogFragment dialog = ImageDialogFragment.newInstance(pathStr);
            String tag = "dialog_vs_iv";
            dialog.show(getActivity().getSupportFragmentManager(), tag);
        }
    }


}
