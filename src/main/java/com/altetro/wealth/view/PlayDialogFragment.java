/*
 * Shows a full-screen dialog that lists teacher entries for the ID passed to newInstance, loaded
 * one page at a time with Volley. onCreate reads the ID, onCreateView inflates the views, and
 * onActivityCreated sets up the list and requests page 1. processData parses each JSON reply. The
 * first page builds the adapter and attaches the scroll listener, and later pages are appended
 * through the adapter's footer. Each reply's url is kept as the address of the next page, and an
 * empty url marks the end.
 */
package com.altetro.wealth.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.a.a.e;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvTeleLvAdapter;
import com.altetro.wealth.bean.PlayTeachInfo;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlayDialogFragment extends DialogFragment implements View.OnClickListener {
    private RecyclerView rvView;
    private RvTeleLvAdapter adapter;
    private ImageView ivout;
    private String id, muserid, urlMore;
    /**
     * Replaced by the first page's list. Later pages go to the adapter through addFooterList and
     * are not assigned here.
     */
    private List<PlayTeachInfo.Data> infodata = new ArrayList<>();
    private boolean isDataEnd;//默认到最后一组不是最后一页有数据，所以开始为false
    /**
     * True while a load-more request is in flight, so the scroll listener does not start a second
     * one. It is cleared on both success and error.
     */
    private boolean isLoading;

    /**
     * onCreate reads the ID back from the "id" argument key. Arguments are kept when the fragment
     * is re-created.
     */
    public static PlayDialogFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString("id", text);
        PlayDialogFragment fragment = new PlayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.dialog_play, null);
        ivout = (ImageView) view.findViewById(R.id.iv_x);
        rvView = (RecyclerView) view.findViewById(R.id.dialogView);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the full-screen no-title theme to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        id = getArguments().getString("id");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ivout.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvView.setLayoutManager(layoutManager);
        rvView.setHasFixedSize(false);
        rvView.setFocusable(false);
        // The saved user name is sent as UserID. If none is saved, an empty string is sent.
        muserid = SPUtil.getString(getActivity(), "user_name", "");
        loaddata(false);//false不是加载更多
    }

    /**
     * When b is true, the next page is loaded from urlMore; when false, page 1 is requested. Only
     * the true path touches adapter. That path is safe from a null adapter because the only caller
     * passing true is the scroll listener, which is attached in the same step that creates the
     * adapter.
     */
    private void loaddata(final boolean b) {
        String url = null;
        if (b) {//true是加载更多
            adapter.startFooterAnim();
            isLoading = true;
            url = urlMore;
        } else {
            url = "http://wealth-app.example/app/AppInterface/GetLiveTeacher?LiveID=" + id + "&UserID=" + muserid + "&pagenum=1";
        }
        VolleyUtil.getQueue(getActivity()).add(new JsonObjectRequest(url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before parsing, so a later idle scroll can request the following page.
                isLoading = false;
                processData(response.toString(), b);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing else changes on failure. urlMore and isDataEnd keep their values, so the
                // next idle scroll at the bottom asks for the same page again.
                isLoading = false;
            }
        }));
    }

    private void processData(String response, final boolean b) {
        e jsonParser = new e();
        PlayTeachInfo info = jsonParser.a(response, PlayTeachInfo.class);
        urlMore = info.url;
        // For example, a reply whose url is null or "" sets isDataEnd to true. That stops the
        // scroll listener from loading more, and the value is also passed to the adapter.
        isDataEnd = TextUtils.isEmpty(urlMore);
        if (b) {
            List<PlayTeachInfo.Data> itemInfoData = info.data;
            // The end flag is passed to the adapter before the new items are appended and the
            // footer animation stops.
            adapter.isGetAllDataOver(isDataEnd);
            adapter.addFooterList(itemInfoData);
            adapter.stopFooterAnim();
        } else {
            infodata = info.data;
            adapter = new RvTeleLvAdapter(getActivity(), infodata);
            adapter.isGetAllDataOver(isDataEnd);
            rvView.setAdapter(adapter);
            // Added each time a first page is processed. This is when the load-more path first
            // becomes possible.
            rvView.addOnScrollListener(new MyOnRvScrollListener());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The dialog window exists only after the dialog is created, so the enter and exit
        // animation is set here rather than in onCreate.
        window.setWindowAnimations(R.style.DialogAnimTopBottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_x:
                dismiss();
                break;
            default:
                break;
        }
    }

    private class MyOnRvScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvView.getLayoutManager();
            // Loads more only when scrolling has stopped, more data exists, no request is pending,
            // and the last adapter position is fully visible. For example, when getItemCount is
            // 10, position 9 must be completely on screen.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !isDataEnd && !isLoading
                    && (layoutManager.findLastCompletelyVisibleItemPosition()
                    == (adapter.getItemCount() - 1))) {
                if (!TextUtils.isEmpty(urlMore)) {
                    loaddata(true);
                } else {
                    Utils.showToast(getActivity(), "没有更多数据了");
                }
            }
        }
    }

}
