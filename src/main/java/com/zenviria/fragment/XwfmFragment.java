/*
 * Lists a few news items from its endpoint for the stock selected in the host HqxqActivity, and
 * opens a detail or "more" screen on a tap. Setup runs in lifecycle order. onCreateView finds the
 * views and hides the "more" link and the empty notice. onActivityCreated runs initData to read
 * the stock code and name, build the URL and request body, and attach listeners. onStart runs
 * getdates, which posts the body in the background and then, on the main thread, turns the "list"
 * field into NListxw items shown through a new adapter.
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

public class XwfmFragment extends Fragment {

    private View mView = null;
    // 最新新闻
    ListViewForScrollView newsListView;
    // 查看更多
    TextView moreTextView;
    TextView emptyTextView;
    //接口动态参数
    String pojosnStr;
    /**
     * Filled in by initData and read later by openMore and by the background request.
     */
    String url, stockCode, stockName;
    /**
     * Holds today's date as a yyyyMMdd integer, which becomes the query's EndDate.
     */
    int inyr;

    /**
     * Stays null until a response is bound; an item click before then fails inside the listener's
     * try and is only printed.
     */
    private HqGdxwListAdapter adapter;

    /**
     * Each response replaces this list outright, and the new adapter wraps it.
     */
    public ArrayList<NListxw> ary = new ArrayList<NListxw>();

    /**
     * Sends HqMoreActivity the same URL, stock name and code, and a channel tag, so the longer
     * list comes from the same endpoint.
     */
    private void openMore(View v) {
        Intent intent = new Intent(getActivity(), HqMoreActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("gpmc", stockName);
        intent.putExtra("gpdm", stockCode);
        intent.putExtra("xwpd", "zxfm");
        startActivity(intent);
    }

    /**
     * 获取数据
     *
     */
    private void getdates() {
        // The POST runs on a worker thread in doInBackground; the views are updated in
        // onPostExecute on the main thread.
        new AsyncTask<Void, Integer, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return ConnectServer.PostJson(url, pojosnStr);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // A null result skips all parsing and view updates, so the screen keeps whatever
                // the previous state was.
                if (result!=null) {

                    Gson parser = new Gson();
                    // solve json
                    try {
                        System.out.println(result);
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing "list" field gives optString's empty string to the parser,
                        // whose null result is replaced by an empty list; a syntax exception from
                        // a malformed field is caught below along with JSONException.
                        ary = parser.fromJson(jsonObject.optString("list"), new TypeToken<ArrayList<NListxw>>(){}.getType());
                        if (ary == null) {
                            ary = new ArrayList<NListxw>();
                        }

                        try {
                            // A new adapter is built for each response, so the rows always reflect
                            // just the latest list.
                            adapter = new HqGdxwListAdapter(getActivity(), ary);
                            newsListView.setAdapter(adapter);
                            // Runs after the adapter is set so the height is measured from the
                            // rows just bound.
                            ConnectServer.setListViewHeightBasedOnChildren(newsListView);
                            // No items shows the empty notice and hides the "more" link; any items
                            // show the link and hide the notice.
                            if (ary.size() < 1) {
                                moreTextView.setVisibility(View.GONE);
                                emptyTextView.setVisibility(View.VISIBLE);
                            } else {
                                moreTextView.setVisibility(View.VISIBLE);
                                emptyTextView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // An exception here is printed and the two text views keep their
                            // previous visibility.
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

        // Requires the host to be an HqxqActivity; any other host makes this cast throw
        // ClassCastException.
        HqxqActivity hqxqActivity = (HqxqActivity) getActivity();

        stockCode = hqxqActivity.gpdm;
        stockName = hqxqActivity.gpmc;

        // Formatting with Locale.CHINA gives ASCII digits that parseInt accepts; Y*10000 + M*100 +
        // D stays well inside the int range.
        String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        inyr = Integer.parseInt(date);
        url = "http://api.example/api/NewsNegativeList";

        // Builds a body with one symbol, the fields wanted back, StartDate fixed and EndDate
        // today, and start and end values of 0 and 5.
        try {
            JSONArray symbol = new JSONArray();
            // The code goes in as it is, so it is sent exactly as the host activity holds it.
            symbol.put(stockCode);
            JSONArray filed= new JSONArray();
            filed.put("name");
            filed.put("symbol");
            filed.put("releasedate");
            filed.put("title");
            filed.put("id");

            JSONObject querydate = new JSONObject();
            querydate.put("StartDate", 20160101);
            querydate.put("EndDate", inyr);
            JSONObject parent = new JSONObject();
            parent.put("calccount",1);
            parent.put("start",0);
            parent.put("end",5);
            parent.put("querydate",querydate);
            parent.put("filed",filed);
            parent.put("symbol",symbol);
            // Concatenating with an empty string yields the same text as calling toString on the
            // object.
            pojosnStr = parent+"";
        } catch (JSONException e) {
            // On failure pojosnStr keeps its prior value, which is null the first time, and
            // getdates still sends it.
            e.printStackTrace();
        }


        moreTextView.setOnClickListener(v -> {
                // 跳转到更多界面
                openMore(v);
        });

        // 设置item的监听
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // The position indexes the list held by the adapter bound on the last
                    // response.
                    NListxw xwdata = adapter.getList().get(position);
                    // The item's name, release date, title and id go to the detail screen along
                    // with the same channel tag openMore uses.
                    Intent intent = new Intent(getActivity(), HqxwxqActivity.class);
                    intent.putExtra("gpmc", xwdata.getName());
                    intent.putExtra("date", xwdata.getReleasedate());
                    intent.putExtra("title", xwdata.getTitle());
                    intent.putExtra("id", xwdata.getId());
                    intent.putExtra("xwpd", "zxfm");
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
        // By now the host activity is attached and onCreateView has set the views, both of which
        // initData needs.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_xinwen, container, false);
        newsListView = mView.findViewById(R.id.lv_xw);
        moreTextView = mView.findViewById(R.id.tv_xw_more);
        emptyTextView = mView.findViewById(R.id.tv_xw_empty);

        moreTextView.setText("查看更多负面");
        // Both text views start hidden and are only set once a response arrives.
        moreTextView.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.GONE);

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start, including a return to this fragment, triggers a new request.
        getdates();
    }
}
