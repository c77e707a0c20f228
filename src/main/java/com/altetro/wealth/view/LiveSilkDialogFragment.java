/*
 * Shows a full-screen dialog holding a paged, pull-to-refresh list of tips that are fetched with
 * Volley from a role-dependent URL. onActivityCreated runs init() and then the first
 * loadData(false, false). Every response, whether from the network or from the cached copy of the
 * same URL, passes through processdata(), which picks one of three paths: first fill, refresh, or
 * append. The server-supplied next-page URL is kept in urlMore, and its emptiness becomes
 * isDataEnd. Both the scroll listener and the footer click post TO_LOAD_MORE to MyHandler, which
 * starts the footer load. Tapping an item calls UseTip, and a "1" reply opens the tip's page.
 */
package com.altetro.wealth.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvLiveSlikAdapter;
import com.altetro.wealth.bean.LiveTipInfo;
import com.altetro.wealth.listener.OnRvItemAllListener;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveSilkDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final int REFRESH_PULL_DOWN = 2;
    private static final int TO_LOAD_MORE = 14;

    /**
     * Next-page URL taken from the last parsed response. It is read both by the footer load and by
     * the TO_LOAD_MORE check.
     */
    private String urlMore;
    /**
     * True when the last response had an empty next-page URL. While it is true, scrolling to the
     * bottom never asks for more data.
     */
    private boolean isDataEnd;
    private RvLiveSlikAdapter adapter;
    private String mUserid;
    private MyHandler handler;
    /**
     * Holds the current first page. Refresh and first fill replace it, but footer loads go only to
     * the adapter, so positions past the first page are not held here.
     */
    private List<LiveTipInfo.Data> qList = new ArrayList<>();
    @Bind(R.id.tv_col_empty)
    TextView tvColEmpty;
    @Bind(R.id.rvView)
    RecyclerView rvView;
    @Bind(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @Bind(R.id.iv_x)
    ImageView ivX;

    /**
     * Sends a UseTip request for the tapped row. It passes the row's IntegNum negated through num,
     * so an IntegNum of 5 gives num=-5. Only a "1" reply adds a WebDialogFragment for TipUrl. A
     * "2" reply and any other reply each show their own toast.
     */
    private void CheckNume(int position) {
        final LiveTipInfo.Data data = qList.get(position);
        String urlClick = "http://" + "os.service.example/app/AppService/UseTip?uid=" +
                mUserid + "&tid=" + data.TipID + "&num=-" + data.IntegNum;
        VolleyUtil.getQueue(getActivity()).add(new StringRequest(urlClick, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // ButterKnife.unbind in onDestroyView nulls the bound views, so a null rvView
                // means the view is gone. In that case the reply is dropped rather than touching
                // the fragment.
                if (rvView == null) return;
                if (response.equals("1")) {
                    FragmentTransaction fg = getFragmentManager().beginTransaction();
                    fg.add(WebDialogFragment.newInstance(data.TipUrl), "web_dialog");
                    fg.commit();
                } else if (response.equals("2")) {
                    Toast.makeText(getActivity(), "积分不足", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (rvView == null) return;
                Toast.makeText(getActivity(), "网络加载失败！请稍后再试！",
                        Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Must run after onCreateView, because it uses the views bound there. The user id read here is
     * put into every UseTip URL, and it defaults to an empty string.
     */
    private void init() {
        handler = new MyHandler(this);
        mUserid = SPUtil.getString(getActivity(), "user_name", "");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new MyOnSrRefreshListener());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvView.setHasFixedSize(true);
        rvView.setLayoutManager(llm);
        rvView.setFocusable(false);
        ivX.setOnClickListener(this);
    }

    /**
     * With isFooterLoad set, it fetches urlMore and animates the footer. Otherwise it shows the
     * spinner and fetches page 1 for the stored role. The two flags are passed unchanged to
     * processdata so it can choose its branch.
     */
    private void loadData(final boolean isRefresh, final boolean isFooterLoad) {
        String url = "";
        if (isFooterLoad) {
            adapter.startFooterAnim();
            url = urlMore;
        } else {
            swLayout.setRefreshing(true);
            // The stored user_role is sent plus one, so role 0 requests Typeid=1.
            url = "http://app.service.example/api/AppInterface/GetHotTip?Typeid=" +
                    (SPUtil.getInt(getActivity(), "user_role") + 1) + "&pagenum=1";
        }
        final String finalUrl = url;
        VolleyUtil.getQueue(getActivity()).add(new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (rvView == null) {
                            return;
                        }
                        processdata(response.toString(), isRefresh, isFooterLoad);
                        // The raw reply is saved under the exact URL that was fetched. This lets a
                        // later failure of that same URL fall back to it.
                        CacheUtil.saveCacheInfo(getActivity(), finalUrl, response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (rvView == null) return;
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                // On failure, a cached reply for this URL is processed as if it had just arrived.
                // When nothing is cached, only the toast is shown and the spinner state is left
                // unchanged.
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), finalUrl);
                if (!TextUtils.isEmpty(cacheInfo)) {
                    processdata(cacheInfo, isRefresh, isFooterLoad);
                }
            }
        }));
    }

    public static LiveSilkDialogFragment newInstance() {
        return new LiveSilkDialogFragment();
    }

    /**
     * The third parameter is the isFooterLoad flag from loadData. isDataEnd is refreshed on every
     * call, before the branch is chosen.
     */
    private void processdata(String s, boolean isRefresh, boolean noFull) {
        LiveTipInfo info = new e().a(s, LiveTipInfo.class);
        urlMore = info.url;
        isDataEnd = TextUtils.isEmpty(urlMore);
        // A refresh only takes this branch once an adapter exists. A pull-to-refresh that finishes
        // before the first load falls to the last branch and builds the adapter there.
        if (isRefresh && adapter != null) {
            qList = info.data;
            adapter.updateList(qList);
            if (qList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            adapter.isGetAllDataOver(isDataEnd);
            handler.sendEmptyMessage(REFRESH_PULL_DOWN);
        } else if (noFull) {
            List<LiveTipInfo.Data> more = info.data;
            adapter.isGetAllDataOver(isDataEnd);
            adapter.addFooterList(more);
            adapter.stopFooterAnim();
        } else {
            qList = info.data;
            adapter = new RvLiveSlikAdapter(getActivity(), qList);
            if (qList.size() <= 0) {
                tvColEmpty.setVisibility(View.VISIBLE);
                rvView.setVisibility(View.GONE);
            } else {
                tvColEmpty.setVisibility(View.GONE);
                rvView.setVisibility(View.VISIBLE);
            }
            MyOnRvScrollListener rvScrollListener = new MyOnRvScrollListener();
            MyOnRvItemClickListener rvItemClickListener = new MyOnRvItemClickListener();
            adapter.isGetAllDataOver(isDataEnd);
            rvView.addOnScrollListener(rvScrollListener);
            adapter.setOnRvItemAllListener(rvItemClickListener);
            rvView.setAdapter(adapter);
            // The spinner is stopped through the handler rather than directly, just as in the
            // refresh branch.
            handler.sendEmptyMessage(REFRESH_PULL_DOWN);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        loadData(false, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_x:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen no-title theme makes the dialog cover the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_silk, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound views. Pending Volley callbacks check rvView against null for
        // exactly this reason.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnimTopBottom);
    }

    /**
     * Runs two messages on the main thread. REFRESH_PULL_DOWN stops the spinner. TO_LOAD_MORE
     * starts a footer load when urlMore is non-empty, and otherwise shows a no-more-data toast.
     */
    private static class MyHandler extends Handler {
        private WeakReference<LiveSilkDialogFragment> refer;
        private LiveSilkDialogFragment instance;

        public MyHandler(LiveSilkDialogFragment instance) {
            refer = new WeakReference<>(instance);
            this.instance = refer.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // instance is read once in the constructor and stored as a strong field, so this check
            // only fails if the fragment was already gone when the handler was built.
            if (instance == null) {
                return;
            }
            switch (msg.what) {
                case REFRESH_PULL_DOWN:
                    instance.swLayout.setRefreshing(false);
                    break;
                case TO_LOAD_MORE:
                    if (!TextUtils.isEmpty(instance.urlMore)) {
                        instance.loadData(false, true);
                    } else {
                        Utils.showToast(instance.getActivity(), "没有更多数据了");
                    }
                    break;
            }
        }
    }

    /**
     * Acts only when scrolling stops and more pages remain.
     */
    private class MyOnRvScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!isDataEnd) {
                    LinearLayoutManager llm = (LinearLayoutManager) rvView.getLayoutManager();
                    int lastCompletelyVisibleItemPosition = llm
                            .findLastCompletelyVisibleItemPosition();
                    // This compares against the adapter's last position. With getItemCount() equal
                    // to 11, the load fires once position 10 is completely visible.
                    int itemCount = adapter.getItemCount() - 1;
                    boolean lastItemComplete = (lastCompletelyVisibleItemPosition == itemCount);
                    if (lastItemComplete) {
                        handler.sendEmptyMessage(TO_LOAD_MORE);
                    }
                }
            }
        }
    }

    /**
     * Only the footer click and the item click have behaviour. The other callbacks are left empty.
     */
    private class MyOnRvItemClickListener implements OnRvItemAllListener {
        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(TO_LOAD_MORE);
        }

        @Override
        public void onInnerViewClick(int position) {
        }

        @Override
        public void onInnerZanClick(View v, int type, boolean is) {

        }

        @Override
        public void onItemClick(View v, int position) {
            CheckNume(position);
        }

        @Override
        public void onInnerMsgClick(int position) {

        }
    }

    /**
     * A pull-to-refresh reloads page 1 with isRefresh set, so processdata replaces the list
     * instead of appending to it.
     */
    private class MyOnSrRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            swLayout.setRefreshing(true);
            loadData(true, false);
        }
    }
}
