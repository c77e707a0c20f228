/*
 * Shows one of two rankings for an index symbol taken from the host HqxqActivity, refreshed every
 * six seconds. fmIndex picks the order: 0 asks for the top 20 in descending order, and any other
 * value asks for ascending order. The lifecycle sets the order of calls: newInstance stores
 * fmIndex, onCreate reads it, onActivityCreated builds the URL and Handler, onStart begins polling
 * and onStop cancels it. Each GET response is parsed with Gson into HqZdListInfo, and its Table
 * rows are copied into the list that the adapter shows. Tapping a row opens HqxqActivity for that
 * row's code and name, and passes userId along.
 */
package com.zenviria.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenviria.R;
import com.zenviria.activity.HqxqActivity;
import com.zenviria.adapter.HqLzldListAdapter;
import com.zenviria.net.HqZdListInfo;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class LzLdFragment extends Fragment {
    /**
     * Holds only the most recent request, which is the one onStop cancels.
     */
    private AsyncTask<Void, Void, String> asyncTask;
    private String userId;
    private ListViewForScrollView lzld_lv;
    private HqLzldListAdapter adapter;
    private int fmIndex = 0;
    private Handler handler;
    private String url;
    private List<HqZdListInfo.Data> list = new ArrayList<>();
    /**
     * Remembers the last onHiddenChanged value so that onStart does not restart polling for a
     * hidden fragment.
     */
    private boolean isHidden = false;
    /**
     * True from onCreateView until onDestroyView; responses that arrive outside that span are
     * dropped.
     */
    private boolean isViewCreate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was built through newInstance, so any other
        // way of creating it fails here.
        fmIndex = getArguments().getInt("fmIndex");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.view_lzld, container, false);
        lzld_lv = mView.findViewById(R.id.lzld_list);
        isViewCreate = true;
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before onStart, which posts to the handler created in initData.
        initData();
    }

    private void initData() {
        HqxqActivity activity = (HqxqActivity) getActivity();
        String gpdm = activity.gpdm;
        userId = activity.userId;
        // For example, fmIndex 0 with gpdm "X" requests ...symbol=X&order=desc&top=20, while
        // fmIndex 1 requests order=asc.
        if (fmIndex == 0) {
            url = "http://index-api.example:8080/StockApi/AppService/GetZhiShuCodeOrder?symbol="
                    + gpdm + "&order=desc&top=20";
        } else {
            url = "http://index-api.example:8080/StockApi/AppService/GetZhiShuCodeOrder?symbol="
                    + gpdm + "&order=asc&top=20";
        }
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread here, so the runnable can touch views.
        handler = new Handler();
    }

    /**
     * Each run fetches once and then schedules itself 6000 ms later, so polling continues until
     * its callbacks are removed from the handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getData();
            handler.postDelayed(this, 6000);
        }
    };

    /**
     * The anonymous AsyncTask keeps a reference to this fragment, and that warning is suppressed
     * here.
     */
    @SuppressLint("StaticFieldLeak")
    private void getData() {
        asyncTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String response = ConnectServer.requestByGet(url);
                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s == null) {
                    return;
                }
                // After onDestroyView, lzld_lv belongs to a view that no longer exists.
                if (!isViewCreate) {
                    return;
                }
                Gson gson = new Gson();
                HqZdListInfo info;
                try {
                    info = gson.fromJson(s, HqZdListInfo.class);
                } catch (JsonParseException e) {
                    // An unparseable response keeps the previous rows on screen.
                    return;
                }
                if (info == null || info.Table == null) {
                    return;
                }
                // Refills the shared list in place, so the adapter and the click handler read the
                // same rows.
                list.clear();
                list.addAll(info.Table);
                // The adapter is null on the first response and again after onDestroyView, so a
                // recreated view gets a fresh adapter and click listener.
                if (adapter == null) {
                    adapter = new HqLzldListAdapter(getActivity(), list);
                    lzld_lv.setAdapter(adapter);
                    lzld_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes the latest response list, which the adapter
                            // also shows.
                            HqZdListInfo.Data data = list.get(position);
                            Intent intent = new Intent(getActivity(), HqxqActivity.class);
                            intent.putExtra("name", data.secname);
                            intent.putExtra("code", data.seccode);
                            intent.putExtra("userId",userId);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Later responses only notify the adapter, since the list was refilled in
                    // place.
                    adapter.notifyDataSetChanged();
                }
            }
        };
        asyncTask.execute();
    }

    /**
     * Creating the fragment through this method puts fmIndex in the arguments Bundle, which is
     * kept when the fragment is recreated.
     */
    public static LzLdFragment newInstance(int fmIndex) {
        LzLdFragment lzLdFragment = new LzLdFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fmIndex", fmIndex);
        lzLdFragment.setArguments(bundle);
        return lzLdFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden) {
            handler.post(runnable);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        // Hiding removes the pending runs; showing posts the runnable at once so data is fetched
        // right away.
        if (hidden) {
            handler.removeCallbacks(runnable);
        } else {
            handler.post(runnable);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreate = false;
        // Reset so the next response binds a new adapter to the recreated ListView.
        adapter = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears every pending post on the handler. cancel(true) interrupts a running request, and
        // a cancelled AsyncTask gets onCancelled instead of onPostExecute.
        handler.removeCallbacksAndMessages(null);
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
    }
}
