/*
 * Shows one tab of the discussion-reply audit list, chosen by fmindex, with pull-to-refresh and
 * footer paging that follows the url from each reply. Row actions send an audit code through
 * submitAudit and reload page one on success. Rows with a recording can be played through
 * AudioPlayer. playingPosition ties the single playing clip to the row whose wave animation runs.
 */
package com.altetro.wealth.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvDisReplyAuditAdapter;
import com.altetro.wealth.audio.AudioPlayer;
import com.altetro.wealth.bean.QuesDiscAnswerInfo;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论回复审核：fmindex 0 为待审核（通过/拒绝），1 为已审核（可撤回）
 */
public class DisReplyAuditItemFragment extends Fragment {

    private SwipeRefreshLayout swLayout;
    private TextView tvColEmpty;
    private RecyclerView rvView;
    private RvDisReplyAuditAdapter adapter;
    private List<QuesDiscAnswerInfo.Data> dataList = new ArrayList<>();
    /**
     * Tab index from fmindex: 1 asks the server for Audit=-1 and any other value asks for Audit=0.
     * It is also passed to the adapter.
     */
    private int fragmentIndex;
    private String userName;
    /**
     * Next page address from the last reply; empty ends paging.
     */
    private String pageUrl;
    private boolean loadingMore;
    /**
     * Row whose wave animation is running, or -1 when none is.
     */
    private int playingPosition = -1;

    public static DisReplyAuditItemFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("fmindex", index);
        DisReplyAuditItemFragment fragment = new DisReplyAuditItemFragment();
        // The index travels in the arguments so it survives the system recreating the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentIndex = getArguments().getInt("fmindex");
        userName = SPUtil.getString(getActivity(), "user_name", "");
        View view = inflater.inflate(R.layout.fragment_common, null);
        swLayout = view.findViewById(R.id.swLayout);
        tvColEmpty = view.findViewById(R.id.tv_col_empty);
        rvView = view.findViewById(R.id.rvView);
        rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        loadData(false);
        return view;
    }

    private void loadData(final boolean isLoadMore) {
        String url;
        if (isLoadMore) {
            if (loadingMore) return;
            loadingMore = true;
            adapter.startFooterAnim();
            url = pageUrl;
        } else {
            swLayout.setRefreshing(true);
            url = "http://app.service.example/api/AppInterface/GetDiscussionByAudit?Audit="
                    + (fragmentIndex == 1 ? "-1" : "0") + "&pagenum=1";
        }
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before the view check, so a reply after onDestroyView does not leave
                // load-more locked.
                if (isLoadMore) loadingMore = false;
                if (swLayout == null) return;
                swLayout.setRefreshing(false);
                QuesDiscAnswerInfo info = new Gson().fromJson(response.toString(), QuesDiscAnswerInfo.class);
                pageUrl = info.url;
                if (isLoadMore) {
                    adapter.addFooterList(info.data);
                    adapter.stopFooterAnim();
                } else {
                    // Only a refresh reassigns dataList; submitAudit and audio playback read rows
                    // from it by position.
                    dataList = info.data;
                    if (adapter == null) {
                        adapter = new RvDisReplyAuditAdapter(getActivity(), dataList, fragmentIndex);
                        adapter.setOnItemClickListener(new AuditItemListener());
                        // The audio listener is set once, with the adapter, and later refreshes
                        // keep it.
                        adapter.setOnRvAudioListener(new AudioClickListener());
                        rvView.setAdapter(adapter);
                    } else {
                        adapter.updateList(dataList);
                        if (rvView.getAdapter() != adapter) rvView.setAdapter(adapter);
                    }
                    tvColEmpty.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                }
                adapter.isGetAllDataOver(TextUtils.isEmpty(pageUrl));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isLoadMore) loadingMore = false;
                if (swLayout == null) return;
                swLayout.setRefreshing(false);
                if (isLoadMore) adapter.stopFooterAnim();
                Utils.showToast(getActivity(), "网络连接异常");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    // audit: 0 撤回为待审核，1 通过，2 拒绝；成功后重新加载
    private void submitAudit(int audit, int position) {
        // Reads the row from dataList by position and sends the reviewer's user name along with
        // the code.
        String url = "http://app.service.example/api/AppInterface/AuditDiscussion?DiscussionID="
                + dataList.get(position).DiscussionID + "&Audit=" + audit + "&UserID=" + userName;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (swLayout == null) return;
                // The reply body must be exactly "1". Anything else is treated as a busy server,
                // and the list is left as it is.
                if (response.equals("1")) loadData(false);
                else Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试。");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (swLayout != null) Utils.showTopToast(getActivity(), "网络繁忙，请稍后再试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    /**
     * Maps gestures to codes: a tap withdraws (0), a long press rejects (2) and onPositionChanged
     * approves (1). onPositionSelected does nothing.
     */
    private class AuditItemListener implements FooterItemListener {
        @Override
        public void onItemClick(View v, int position) {
            submitAudit(0, position);
        }

        @Override
        public void onFooterClick() {
            // A missing next url shows a no-more-data toast instead of loading.
            if (TextUtils.isEmpty(pageUrl)) Utils.showToast(getActivity(), "没有更多数据了");
            else loadData(true);
        }

        @Override
        public void onItemLongPress(View v, int position, boolean longPressed) {
            submitAudit(2, position);
        }

        @Override
        public void onPositionChanged(int position) {
            submitAudit(1, position);
        }

        @Override
        public void onPositionSelected(int position) {
        }
    }

    private class AudioClickListener implements RvDisReplyAuditAdapter.OnRvAudioListener {
        @Override
        public void onInnerAudioClick(final int position) {
            // Stops the previous row's animation first, so only one row animates at a time.
            if (playingPosition != -1) adapter.stopWaveAnim(playingPosition);
            String record = dataList.get(position).DiscussionRecord;
            // A row without a recording stops here and nothing is played.
            if (TextUtils.isEmpty(record)) return;
            playingPosition = position;
            adapter.startWaveAnim(position);
            AudioPlayer.play(record, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The position check keeps a late completion from an earlier clip from
                    // stopping the animation of a row started after it. The swLayout check skips
                    // the callback once the view is gone.
                    if (swLayout != null && playingPosition == position) {
                        adapter.stopWaveAnim(position);
                        playingPosition = -1;
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Audio is released along with the view, and setting swLayout to null then turns away any
        // pending reply or completion callback.
        AudioPlayer.release();
        swLayout = null;
    }
}
