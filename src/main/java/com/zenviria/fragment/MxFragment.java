/*
 * Shows up to ten recent trade records for the stock held by the host HqxqActivity, refreshed
 * every TIME milliseconds. The request body is built once in onActivityCreated. runGetZsj then
 * checks the activity's tx_zs text every 200 ms until it is non-empty, stores it in zsj and starts
 * the polling runnable. Each response's "stock" array is parsed into Hqgp objects, and the deal
 * list of the first entry is copied into a new HqMxListAdapter together with zsj. Hiding the
 * fragment stops polling and showing it restarts polling, and onDestroy clears all pending posts.
 */
package com.zenviria.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenviria.R;
import com.zenviria.activity.HqxqActivity;
import com.zenviria.adapter.HqMxListAdapter;
import com.zenviria.net.Deal;
import com.zenviria.net.Hqgp;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MxFragment extends Fragment {
     String gpdm;
    private View mView = null;
    private HqMxListAdapter adapter;
    private TextView tvZsj;
    /**
     * Refilled on each response; only its first element is read.
     */
    public ArrayList<Hqgp> ary = new ArrayList<>();
    String url = "http://quote-api.example/API/Stock";
    String sjpojosnStr;
    /**
     * Delay in milliseconds between two polls.
     */
    private int TIME = 5000;
    private Handler handler;
    /**
     * Set once, by the first non-empty read in runGetZsj, and passed to every adapter built
     * afterwards.
     */
    String zsj;
    ListViewForScrollView mx;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.view_mx, container, false);
        mx = mView.findViewById(R.id.mx_lv);
        return mView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        HqxqActivity activity = (HqxqActivity) getActivity();
         gpdm = activity.gpdm;
        // This view belongs to the activity's layout, not to this fragment, so the activity must
        // contain tx_zs for runGetZsj to work.
        tvZsj = activity.findViewById(R.id.tx_zs);
        // The body must exist before polling starts, since getdata posts sjpojosnStr.
        initHqData();
        handler = new Handler();
        handler.post(runGetZsj);
    }

    /**
     * Puts the single code gpdm in a "symbol" array, along with the requested field names; every
     * poll sends the same body.
     */
    private void initHqData() {
        try {
            JSONArray plate = new JSONArray();
            plate.put(gpdm);
            JSONArray field = new JSONArray();
            field.put("symbol");
            field.put("name");
            field.put("yclose");
            field.put("deal");
            field.put("decimal");
            JSONObject sjposn = new JSONObject();
            sjposn.put("symbol", plate);
            sjposn.put("field", field);
            sjpojosnStr = sjposn.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // Waits until the activity shows the reference price, then starts polling.
    Runnable runGetZsj = new Runnable() {
        @Override
        public void run() {
            // Trimming makes text made only of whitespace count as empty.
            zsj=tvZsj.getText().toString().trim();
            if (TextUtils.isEmpty(zsj)){
                // Retries every 200 ms; text that shows up after about one second takes roughly
                // five retries.
                handler.postDelayed(this,200);
            }else {
                // zsj is already set when the first request goes out, so every adapter receives
                // it.
                handler.post(runnable);
            }
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                getdata();
                // The reschedule follows getdata inside the try, so if getdata throws, polling
                // stops.
                handler.postDelayed(this, TIME);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void getdata() {
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String str = ConnectServer.PostJson(url, sjpojosnStr);
                return str;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s != null) {

                    ArrayList<Hqgp> jsonList;
                    Gson gson = new Gson();

                    try {
                        JSONObject obj = new JSONObject(s);
                        // A missing "stock" key gives an empty string, which Gson parses to null,
                        // and addAll then throws into the inner catch.
                        String stockStr = obj.optString("stock");
                        jsonList = gson.fromJson(stockStr, new TypeToken<ArrayList<Hqgp>>() {
                        }.getType());
                        try {
                            ary.clear();
                            ary.addAll(jsonList);
                            ArrayList<Deal> dataList = new ArrayList<>();
                            if (ary != null) {
                                // An empty stock array makes get(0) throw; the catch below prints
                                // it and the list keeps its old adapter.
                                List<Deal> deal = ary.get(0).getDeal();

                                int len = deal.size();

                                // Caps the list at ten rows: 25 deals show the first 10, and 4
                                // deals show all 4.
                                if (len > 10) {
                                    len = 10;
                                }

                                for (int i = 0; i < len; i++) {
                                    // Copies the five fields into new Deal objects, so the
                                    // adapter's list holds its own objects rather than the parsed
                                    // ones.
                                    Deal deal1 = new Deal();
                                    deal1.setAmount(deal.get(i).getAmount());
                                    deal1.setPrice(deal.get(i).getPrice());
                                    deal1.setTime(deal.get(i).getTime());
                                    deal1.setVol(deal.get(i).getVol());
                                    deal1.setBs(deal.get(i).getBs());
                                    dataList.add(deal1);

                                }
                                // Builds a new adapter on every poll instead of notifying the old
                                // one.
                                adapter = new HqMxListAdapter(getActivity(), dataList, zsj);
                                mx.setAdapter(adapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding removes pending polls; showing posts the runnable at once for a fresh fetch.
        if (hidden){
            handler.removeCallbacks(runnable);
        }
        else {
            handler.post(runnable);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both pending runGetZsj retries and pending polls; a request that is already
        // running still finishes.
        handler.removeCallbacksAndMessages(null);
    }
}
