/*
 * Shows a notes screen: a short list of at most two posts above two NoteItemFragment tabs that
 * share one FrameLayout and are switched by two text buttons. onActivityCreated creates or
 * recovers the tab fragments, registers the button clicks and requests the post list. Each
 * successful response is cached under its url, and that cache is replayed when a later request
 * fails. A swipe refresh reloads both the top list and the tab on screen, and swiping is enabled
 * only while the app bar is fully expanded.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.PostDetailWebActivity;
import com.altetro.wealth.adapter.RvNoteRecItemAdapter;
import com.altetro.wealth.bean.PostTypeInfo;
import com.altetro.wealth.listener.AppBarStateListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NoteFragment extends PermissionDispatchFragment
        implements View.OnClickListener {
    Unbinder binder;
    @BindView(R.id.appbarly_ar)
    AppBarLayout appbarlyAr;
    private MessageHandler handler;
    @BindView(R.id.rec_view)
    RecyclerView recView;
    @BindView(R.id.tv_note_all)
    TextView tvNoteAll;
    @BindView(R.id.tv_note_follow)
    TextView tvNoteFollow;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.fl_base)
    FrameLayout flBase;
    private RvNoteRecItemAdapter adapter;
    private List<PostTypeInfo.Data> dataList = new ArrayList<>();
    private String userId;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index into fragments of the tab on screen; starts at 0, matching the fragment initView adds.
     */
    private int currentTab = 0;

    /**
     * Does nothing for the tab already shown. Otherwise one transaction adds the target to fl_base
     * the first time it is used, then hides the current tab and shows the target. Hidden tabs stay
     * added, so switching back keeps their state. For example, the first switch from 0 to 1 adds
     * fragment 1, hides 0 and shows 1.
     */
    private void switchTab(int index) {
        if (currentTab == index) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = fragments.get(index);
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_base, fragment);
        }
        transaction.hide(fragments.get(currentTab));
        transaction.show(fragment);
        transaction.commit();
        currentTab = index;
    }

    private void initView(boolean savedInstanceStateNull) {
        handler = new MessageHandler(this);
        userId = SPUtil.getString(getActivity(), "user_name");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());
        swLayout.setRefreshing(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recView.setHasFixedSize(false);
        recView.setLayoutManager(manager);
        recView.setFocusable(false);
        FragmentManager childManager = getChildFragmentManager();
        // On a fresh start both tabs are created anew. After recreation the child manager's
        // restored fragments are reused in its order, and tab 1 is created if fewer than two came
        // back, e.g. when only tab 0 had ever been added.
        if (savedInstanceStateNull) {
            NoteItemFragment fragment1 = NoteItemFragment.newInstance(0);
            NoteItemFragment fragment2 = NoteItemFragment.newInstance(1);
            fragments.clear();
            fragments.add(fragment1);
            fragments.add(fragment2);
        }else {
            fragments = new ArrayList<>(childManager.getFragments());
            if (fragments.size() < 2) {
                fragments.add(NoteItemFragment.newInstance(1));
            }
        }
        FragmentTransaction transaction = childManager.beginTransaction();
        // Skips adding a restored fragment that is already attached, which would otherwise be
        // added twice.
        if (!fragments.get(0).isAdded()) {
            transaction.add(R.id.fl_base, fragments.get(0));
        }
        transaction.commit();
        tvNoteAll.setSelected(true);
        tvNoteFollow.setSelected(false);
        // Swipe refresh is on only in the EXPANDED state and off in every other state.
        appbarlyAr.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, ExpandState state) {
                if (state == ExpandState.EXPANDED) {
                    swLayout.setEnabled(true);
                } else {
                    swLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * True from onCreateView until onDestroyView; handleResponse drops responses while it is
     * false.
     */
    private boolean viewCreated = false;

    /**
     * Always asks for page one with ptid -1 and issort 1. On success it shows the data and stores
     * the raw JSON under the url as key. On failure it shows the JSON cached for that same url, if
     * there is any, and otherwise leaves the list as it is.
     */
    private void loadData(final boolean refresh) {
        String url = "https://app-api.example/cctv/apppost/GetPostByType?" +
                "UserID=" + userId +
                "&ptid=" + -1 +
                "&issort=" + 1 +
                "&pagenum=" + 1;
        Log.i("wzlog", "note : " + url);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                handleResponse(jsonObject.toString(), refresh);
                // The cache is written even when handleResponse returned early because the view
                // was gone.
                CacheUtil.saveCacheInfo(getActivity(), url, jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("wzlog", "note err : " + volleyError);
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), url);
                if (!TextUtils.isEmpty(cacheInfo)) {
                    handleResponse(cacheInfo, refresh);
                }
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    public NoteFragment() {

    }

    /**
     * No arguments are stored; the fragment needs none.
     */
    public static NoteFragment newInstance() {
        NoteFragment fragment = new NoteFragment();
        return fragment;
    }

    private void setListeners() {
        tvNoteAll.setOnClickListener(this);
        tvNoteFollow.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null savedInstanceState marks a first creation, so initView builds new tab fragments
        // instead of reusing restored ones.
        initView(savedInstanceState ==null);
        setListeners();
        loadData(false);
    }

    /**
     * Updates both buttons' selected state, then switches the tab; switchTab ignores a tap on the
     * tab already shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_note_all:
                tvNoteAll.setSelected(true);
                tvNoteFollow.setSelected(false);
                switchTab(0);
                break;
            case R.id.tv_note_follow:
                tvNoteFollow.setSelected(true);
                tvNoteAll.setSelected(false);
                switchTab(1);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_note, null);
        binder = ButterKnife.bind(this, view);
        viewCreated = true;
        return view;
    }

    /**
     * Keeps at most two posts from the response: with more than two the first two are copied,
     * otherwise the response list is used as is. refresh reuses the existing adapter, and the
     * first load (or a refresh before any adapter exists) creates it.
     */
    private void handleResponse(String response, boolean refresh) {
        if (!viewCreated) {
            return;
        }
        Gson gson = new Gson();
        PostTypeInfo info = gson.fromJson(response, PostTypeInfo.class);
        dataList.clear();
        if (info.data.size() > 2) {
            dataList.add(info.data.get(0));
            dataList.add(info.data.get(1));
        } else {
            dataList = info.data;
        }
        if (refresh && adapter != null) {
            adapter.updata(dataList);
        } else {
            adapter = new RvNoteRecItemAdapter(getActivity(), dataList);
            adapter.setOnRvItemClickListener(new ItemClickListener());
            recView.setAdapter(adapter);
            recView.setNestedScrollingEnabled(false);
        }
        handler.sendEmptyMessage(MessageHandler.STOP_REFRESH);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    private static class MessageHandler extends Handler {
        static final int STOP_REFRESH = 2;
        private WeakReference<NoteFragment> fragmentRef;
        private NoteFragment fragment;

        public MessageHandler(NoteFragment fragment) {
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
            }
        }
    }

    /**
     * Reloads the top list and also makes the visible tab reload its first page in refresh mode.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadData(true);
            refreshCurrentList();
        }
    }

    /**
     * Every entry in fragments must be a NoteItemFragment, or the cast fails.
     */
    private void refreshCurrentList() {
        NoteItemFragment fragment = (NoteItemFragment) fragments.get(currentTab);
        fragment.loadData(true,false);
    }

    /**
     * swLayout is null until ButterKnife binds the view, so the check lets callers use this method
     * at any time.
     */
    public void stopRefresh() {
        if (swLayout != null) {
            swLayout.setRefreshing(false);
        }
    }

    /**
     * Opens the post detail for the tapped item, using the position as an index into the trimmed
     * dataList.
     */
    private class ItemClickListener implements RvNoteRecItemAdapter.OnRvItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            PostTypeInfo.Data data = dataList.get(position);
            Intent intent = new Intent(getActivity(), PostDetailWebActivity.class);
            intent.putExtra("postid", data.PostID);
            startActivity(intent);
        }
    }
}
