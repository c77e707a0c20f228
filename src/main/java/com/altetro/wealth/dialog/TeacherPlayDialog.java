/*
 * Full-screen dialog that lists the teachers of a live session, paged from a server endpoint with
 * Volley and parsed with Gson. onCreate reads the live id from the arguments and onCreateView
 * finds the views. onActivityCreated then sets up the list, reads the stored user name and
 * requests the first page. The first response creates the adapter and attaches the scroll
 * listener; each later page is appended when the list comes to rest on its last item. Each
 * response's url field holds the next page's address, and an empty one marks the end.
 */
package com.altetro.wealth.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvTeleLvAdapter;
import com.altetro.wealth.bean.PlayTeachInfo;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONObject;

public class TeacherPlayDialog extends DialogFragment implements View.OnClickListener {

    private ImageView closeButton;
    private RvTeleLvAdapter adapter;
    /**
     * The first page's list replaces this field. Later pages are added through the adapter, not
     * through this field.
     */
    private List<PlayTeachInfo.Data> items = new ArrayList<>();
    private String liveId;
    private RecyclerView recyclerView;

    private String userName;

    /**
     * nextUrl and noMoreData come from the last parsed response. loadingMore blocks a second
     * load-more while one is in flight.
     */
    private String nextUrl;
    private boolean noMoreData;
    private boolean loadingMore;

    private void loadData(final boolean fromLoadMore) {
        String url;
        // A load-more uses the server-given next URL and starts the footer animation. The first
        // load builds the page 1 URL from the live id and user name.
        if (fromLoadMore) {
            adapter.startFooterAnim();
            loadingMore = true;
            url = nextUrl;
        } else {
            url = "https://app.stockservice.example/cctv/AppInterface/GetLiveTeacher?LiveID=" + liveId + "&UserID=" + userName + "&pagenum=1";
        }

        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (fromLoadMore) {
                    // The flag is cleared before parsing so that a further load can start once
                    // this page has been added.
                    loadingMore = false;
                }
                TeacherPlayDialog.this.parseResponse(response.toString(), fromLoadMore);
            }
        }, new Response.ErrorListener() {
            // Errors only allow a later load-more; on load-more the footer animation is never stopped.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (fromLoadMore) {
                    loadingMore = false;
                }
            }
        });
        requestQueue.add(objectRequest);
    }

    public static TeacherPlayDialog newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        TeacherPlayDialog dialog = new TeacherPlayDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private void parseResponse(String json, boolean fromLoadMore) {
        Gson parser = new Gson();
        // If the JSON has no url, Gson leaves nextUrl null, and TextUtils.isEmpty treats that as
        // the end of the data.
        PlayTeachInfo info = parser.fromJson(json, PlayTeachInfo.class);
        nextUrl = info.url;
        noMoreData = TextUtils.isEmpty(nextUrl);

        List<PlayTeachInfo.Data> data = info.data;

        // A load-more appends to the existing adapter and stops its footer animation. The first
        // load instead builds the adapter from the parsed list.
        if (fromLoadMore) {
            adapter.isGetAllDataOver(noMoreData);
            adapter.addFooterList(data);
            adapter.stopFooterAnim();
        } else {
            items = data;

            // The adapter is created only here, and the scroll listener is attached in the same
            // step, so a load-more cannot run before the adapter exists.
            adapter = new RvTeleLvAdapter(getActivity(), items);

            adapter.isGetAllDataOver(noMoreData);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new LoadMoreScrollListener());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        closeButton.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);

        // The user name has to be read before loadData, which puts it into the first-page URL.
        userName = SPUtil.getString(getActivity(), "user_name", "");

        loadData(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_x:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen theme with no title bar. It is set in onCreate because setStyle must come
        // before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        liveId = getArguments().getString("id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_play, null);
        closeButton = (ImageView) view.findViewById(R.id.iv_x);
        recyclerView = (RecyclerView) view.findViewById(R.id.dialogView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnimTopBottom);
    }

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Reacts only when scrolling has stopped, more pages remain and no load-more is
            // running.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData && !loadingMore) {
                // 判断手机是否上滑到底部
                LinearLayoutManager manager = (LinearLayoutManager) TeacherPlayDialog.this.recyclerView.getLayoutManager();
                // Loads the next page when the adapter's last position is completely visible; with
                // 20 items counted by the adapter, that is position 19.
                if (manager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                    if (!TextUtils.isEmpty(nextUrl)) {
                        // 还有数据没加载完，做加载数据操作
                        loadData(true);
                    } else {
                        Utils.showToast(getActivity(), "没有更多数据了");
                    }
                }
            }
        }
    }
}
