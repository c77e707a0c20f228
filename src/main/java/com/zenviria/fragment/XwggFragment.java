/*
 * Shows up to a handful of news items from its endpoint for the stock picked in the host
 * HqxqActivity, with taps leading to a detail or "more" screen. onCreateView binds the views and
 * hides the "more" link and the empty notice. initData, called from onActivityCreated, copies the
 * stock code and name from the host and prepares the URL, JSON body and listeners. getdates,
 * called from each onStart, sends the body in the background, then parses the "list" field into
 * NListxw items and binds them through a fresh adapter.
 */
package com.zenviria.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenviria.R;
import com.zenviria.activity.HqMoreActivity;
import com.zenviria.activity.HqxqActivity;
import com.zenviria.activity.HqxwxqActivity;
import com.zenviria.adapter.HqGdxwListAdapter;
import com.zenviria.net.NListxw;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.ListViewForScrollView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XwggFragment extends Fragment {

    private View mView = null;
    // 最新新闻
    ListViewForScrollView newsListView;
    // 查看更多
    TextView moreTextView;
    TextView emptyTextView;
    //接口动态参数
    String pojosnStr;
    /**
     * Assigned in initData and used afterwards by openMore and by each background request.
     */
    String url, stockCode, stockName;
    /**
     * Today's date packed as a yyyyMMdd integer and sent as EndDate.
     */
    int inyr;

    /**
     * Null until the first response is bound, so an earlier item click throws inside the
     * listener's try and is just printed.
     */
    private HqGdxwListAdapter adapter;

    /**
     * Swapped for a new list on each response, and the adapter is built over it.
     */
    public ArrayList<NListxw> ary = new ArrayList<NListxw>();

    /**
     * Passes HqMoreActivity the URL, the stock name and code, and a channel tag, so it can load a
     * longer list from the same endpoint.
     */
    private void openMore(View v) {
        Intent intent = new Intent(getActivity(), HqMoreActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("gpmc", stockName);
        intent.putExtra("gpdm", stockCode);
        intent.putExtra("xwpd", "zxgg");
        startActivity(intent);
    }

    /**
     * 获取数据
     *
     */
    private void getdates() {
        // The network call runs in doInBackground off the main thread; onPostExecute applies the
        // result on the main thread.
        new AsyncTask<Void, Integer, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return ConnectServer.PostJson(url, pojosnStr);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // A null result changes nothing on screen, so before any success both text views
                // stay hidden.
                if (result!=null) {

                    Gson parser = new Gson();
                    // solve json
                    try {
                        System.out.println(result);
                        JSONObject jsonObject = new JSONObject(result);
                        // The "list" field feeds the parser; if it is missing, optString passes an
                        // empty string, and the null result is replaced by an empty list.
                        ary = parser.fromJson(jsonObject.optString("list"), new TypeToken<ArrayList<NListxw>>(){}.getType());
                        if (ary == null) {
                            ary = new ArrayList<NListxw>();
                        }

                        try {
                            // Creating a new adapter per response keeps rows from earlier
                            // responses off the list.
                            adapter = new HqGdxwListAdapter(getActivity(), ary);
                            newsListView.setAdapter(adapter);
                            // Placed after setAdapter so the height is computed from the current
                            // rows.
                            ConnectServer.setListViewHeightBasedOnChildren(newsListView);
                            // With zero items the empty notice shows and the "more" link hides;
                            // otherwise the link shows and the notice hides.
                            if (ary.size() < 1) {
                                moreTextView.setVisibility(View.GONE);
                                emptyTextView.setVisibility(View.VISIBLE);
                            } else {
                                moreTextView.setVisibility(View.VISIBLE);
                                emptyTextView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // A failure while binding is only printed, and both text views keep
                            // their visibility.
                            e.printStackTrace();
                        }

                    } catch (JSONException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

            }

        }.execute();
    }


    private void initData() {

        // A host that is not an HqxqActivity makes this cast throw ClassCastException.
        HqxqActivity hqxqActivity = (HqxqActivity) getActivity();

        stockCode = hqxqActivity.gpdm;
        stockName = hqxqActivity.gpmc;

        // Locale.CHINA yields ASCII digits for parseInt; the value Y*10000 + M*100 + D fits well
        // within an int.
        String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        inyr = Integer.parseInt(date);
        url = "http://api.example/API/NewsTopManagersList";

        // The body asks for the listed fields for one symbol, from a fixed StartDate to today,
        // with start 0 and end 5.
        try {
            JSONArray symbol = new JSONArray();
            // Appending an empty string sends a null code as the text "null" instead of a JSON
            // null.
            symbol.put(stockCode + "");

            JSONArray filed= new JSONArray();
            filed.put("name");
            filed.put("symbol");
            filed.put("releasedate");
            filed.put("title");
            filed.put("id");

            JSONObject querydate = new JSONObject();
            // Boxing the values puts the same numbers into the JSON as passing plain ints would.
            querydate.put("StartDate", new Integer(20160101));
            querydate.put("EndDate", new Integer(inyr));

            JSONObject parent = new JSONObject();
            parent.put("calccount",new Integer(1));
            parent.put("start",new Integer(0));
            parent.put("end",new Integer(5));
            parent.put("querydate",querydate);
            parent.put("filed",filed);
            parent.put("symbol",symbol);
            // Concatenating with an empty string gives the object's toString text.
            pojosnStr = parent+"";
        } catch (JSONException e) {
            // If building fails, pojosnStr keeps its previous value, null on the first run, and is
            // still sent.
            e.printStackTrace();
        }


        moreTextView.setOnClickListener(v -> {
                openMore(v);
        });

        // 设置item的监听
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // The position indexes the adapter's list from the most recent response.
                    NListxw xwdata = adapter.getList().get(position);
                    // The item's name, release date, title and id are passed on with the same
                    // channel tag that openMore uses.
                    Intent intent = new Intent(getActivity(), HqxwxqActivity.class);
                    intent.putExtra("gpmc", xwdata.getName());
                    intent.putExtra("date", xwdata.getReleasedate());
                    intent.putExtra("title", xwdata.getTitle());
                    intent.putExtra("id", xwdata.getId());
                    intent.putExtra("xwpd", "zxgg");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both the host activity and the views set in onCreateView are available here, and
        // initData needs both.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_xinwen, container, false);
        newsListView = mView.findViewById(R.id.lv_xw);
        moreTextView = mView.findViewById(R.id.tv_xw_more);
        emptyTextView = mView.findViewById(R.id.tv_xw_empty);

        moreTextView.setText("查看更多高管");
        // Neither text view shows until a response decides between them.
        moreTextView.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.GONE);

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start of the fragment sends a fresh request.
        getdates();
    }
}
