/*
 * Builds a JSON request for the stock code held by the host HqxqActivity, posts it once on a
 * background thread and shows the returned rows in a list. The request asks for symbol, name,
 * price, vol and increase, with order -1 on the increase field and rows from start 0 to end 10.
 * The "stock" array of the response is parsed with Gson into Plate objects, copied into ary and
 * bound to a new HqZdListAdapter. Tapping a row opens HqxqActivity again for that row's name and
 * symbol.
 */
package com.zenviria.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenviria.R;
import com.zenviria.activity.HqxqActivity;
import com.zenviria.adapter.HqZdListAdapter;
import com.zenviria.net.Plate;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.ListViewForScrollView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LzFragment extends Fragment {
    /**
     * Request body, built once in initView and read by the background task in getdates.
     */
    String sjpojosnStr;
    String gpdm;
    private View mView = null;
    ListViewForScrollView lzld_list;
    private HqZdListAdapter adapter;
    /**
     * Backing list for the adapter; it is cleared and refilled with each parsed response.
     */
    public ArrayList<Plate> ary = new ArrayList<>();
    String url = "http://quote-api.example/API/Stock";
    private int i=0;
    private int TIME = 5000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mView = inflater.inflate(R.layout.view_lzld, container, false);
        initView();
        return mView;
    }


    /**
     * Needs mView already inflated, since the list is looked up inside it; the host must be an
     * HqxqActivity or the cast throws.
     */
    private void initView() {
        HqxqActivity activity = (HqxqActivity) getActivity();
         gpdm = activity.gpdm;
        lzld_list = mView.findViewById(R.id.lzld_list);
        try {
            JSONArray plate = new JSONArray();
            plate.put(gpdm);
            JSONArray field = new JSONArray();
            field.put("symbol");
            field.put("name");
            field.put("price");
            field.put("vol");
            field.put("increase");
            JSONObject sjposn = new JSONObject();
            sjposn.put("plate", plate);
            sjposn.put("field", field);
            sjposn.put("order", -1);
            sjposn.put("orderfield","increase");
            sjposn.put("start", 0);
            sjposn.put("end", 10);
            // Concatenating with an empty string turns the object into its compact JSON text.
            sjpojosnStr = sjposn + "";
            // Runs only after the body is built, because the background call posts sjpojosnStr.
            getdates();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        lzld_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The adapter stays null until the first response arrives, so a tap before
                    // then throws, and the catch below only prints it.
                    Plate plate = adapter.getList().get(position);
                    Intent it = new Intent(getActivity(), HqxqActivity.class);
                    it.putExtra("name", plate.getName());
                    it.putExtra("code", plate.getSymbol());
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }




    /**
     * Makes one fetch only: doInBackground runs the POST on a worker thread and onPostExecute
     * updates the list on the main thread.
     */
    private void getdates() {
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String str = ConnectServer.PostJson(url, sjpojosnStr);
                return str;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // A null response leaves the list as it was.
                if (s != null) {
                    ArrayList<Plate> jsonList;
                    Gson gson = new Gson();
                    System.out.println(s);
                        try {
                            JSONObject obj = new JSONObject(s);
                            // optString gives an empty string when "stock" is missing; Gson turns
                            // that into null, so addAll throws after ary has been cleared and the
                            // inner catch prints it.
                            String stockStr = obj.optString("stock");
                            jsonList = gson.fromJson(stockStr, new TypeToken<ArrayList<Plate>>(){}.getType());
                            try {
                                ary.clear();
                                ary.addAll(jsonList);
                                if (ary != null) {
                                    // A new adapter is built for every response, and the list is
                                    // resized only after setAdapter so the new rows are counted.
                                    adapter = new HqZdListAdapter(getActivity(), ary);
                                    lzld_list.setAdapter(adapter);
                                    ConnectServer.setListViewHeightBasedOnChildren(lzld_list);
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
}
