/*
 * Shows the groups of one community in a list, lets the user pick one and hands the chosen group
 * id to the hosting VipNearCircleActivity. onCreate reads the community id and a mode from the
 * arguments, and onCreateView inflates and binds the views. onActivityCreated then prepares the
 * list and sends the request, whose response builds the adapter. Item clicks update selectedIndex
 * through GroupItemClickListener. The sure button reads groups at that index, so groups,
 * selectedIndex and adapter are shared state between the network callback, the click listener and
 * the button handler.
 */
package com.altetro.wealth.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.VipNearCircleActivity;
import com.altetro.wealth.adapter.RvGroupListAdapter;
import com.altetro.wealth.bean.GroupListBeen;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupListDialogFragment extends BaseDialogFragment {


    @BindView(R.id.rv_gp_list)
    RecyclerView rvGpList;
    @BindView(R.id.tv_gp_cancel)
    TextView tvGpCancel;
    @BindView(R.id.tv_gp_sure)
    TextView tvGpSure;
    Unbinder binding;

    /**
     * selectedIndex indexes into groups. type picks the activity method that receives the id: 0
     * calls sendMessage, any other value calls setGroupId.
     */
    private int selectedIndex, type;
    private String commId;
    private RvGroupListAdapter adapter;
    /**
     * Starts as an empty list so the sure button's isEmpty check holds before the response
     * arrives; the response then replaces the whole list.
     */
    private List<GroupListBeen.Data> groups = new ArrayList<>();


    private void setupRecyclerView() {
        // Reset to 0 so that, without any tap, the first group is the one sent.
        selectedIndex = 0;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvGpList.setHasFixedSize(true);
        rvGpList.setLayoutManager(layoutManager);
        rvGpList.setFocusable(false);
    }

    private void getData() {

        String url = "https://app.service.example/cctv/CommDotCircle/GetCommGroup?CommID=" + commId;

        JsonObjectRequest request = new JsonObjectRequest(
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new Gson();
                        GroupListBeen been = gson.fromJson(response.toString(), GroupListBeen.class);

                        // The data is kept even when the view is already gone; only the adapter
                        // setup below is skipped.
                        groups = been.data;

                        // unbind in onDestroyView nulls rvGpList, so a response that arrives after
                        // the view is destroyed stops here instead of touching a dead view.
                        if (rvGpList == null) {
                            return;
                        }
                        adapter = new RvGroupListAdapter(getActivity(), groups, 0);
                        adapter.setOnItemClickListener(new GroupItemClickListener());
                        rvGpList.setAdapter(adapter);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Same view check as the success path: no toast once the view is gone.
                        if (rvGpList == null) {
                            return;
                        }
                        Utils.showTopToast(getActivity(), "网络连接错误，请稍后再试试。");
                    }
                }
        );

        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
        requestQueue.add(request);

    }

    /**
     * The keys "id" and "type" must match the ones onCreate reads back.
     */
    public static GroupListDialogFragment newInstance(String id, int type) {

        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("type", type);
        GroupListDialogFragment fragment = new GroupListDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupRecyclerView();
        getData();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        commId = bundle.getString("id");
        type = bundle.getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_group_list, null);
        binding = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is what the network callbacks test to detect a destroyed
        // view.
        binding.unbind();
    }


    @OnClick({R.id.tv_gp_cancel, R.id.tv_gp_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_gp_cancel:

                // Cancel only leaves the switch and reaches dismiss below.
                break;
            case R.id.tv_gp_sure:
                // With no groups loaded, this returns without dismissing, so the dialog stays
                // open.
                if (groups.isEmpty()) {
                    return;
                }
                int groupId = groups.get(selectedIndex).GroupID;
                // The host must be a VipNearCircleActivity; any other host fails this cast with
                // ClassCastException.
                VipNearCircleActivity activity = (VipNearCircleActivity) getActivity();
                if (type == 0) {
                    activity.sendMessage(String.valueOf(groupId));
                } else {
                    activity.setGroupId(String.valueOf(groupId));
                }

                break;
            default:
                // Unknown ids return without dismissing.
                return;
        }
        dismiss();
    }

    /**
     * Tapping the third row sets selectedIndex to 2 and refreshes the adapter, so sure then passes
     * groups.get(2).GroupID.
     */
    private class GroupItemClickListener implements RvGroupListAdapter.OnItemClickListener {
        @Override
        public void onClick(int position) {
            selectedIndex = position;
            adapter.updata(selectedIndex);
        }
    }
}
