/*
 * Shows a short list of news items for the stock chosen in the host HqxqActivity, and opens a
 * detail screen or a "more" screen from it. onCreateView inflates the layout and hides both text
 * views. onActivityCreated then calls initData, which reads the stock code and name from the host,
 * sets the URL and JSON request body, and wires the click listeners. Each onStart calls getdates,
 * which posts that body off the main thread, parses the "list" field into NListxw items, binds a
 * new adapter and picks which text view to show.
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

public class XwFragment extends Fragment {

    private View mView = null;
    // 最新新闻
    ListViewForScrollView newsListView;
    // 查看更多
    TextView moreTextView;
    TextView emptyTextView;
    //接口动态参数
    String pojosnStr;
    /**
     * Set once in initData from the host activity and reused by openMore and by every request.
     */
    String url, stockCode, stockName;
    /**
     * Today's date as an eight-digit yyyyMMdd integer, sent as the end of the query's date range.
     */
    int inyr;

    /**
     * Null until the first successful response, so an item click before then throws inside the
     * listener's try and is only printed.
     */
    private HqGdxwListAdapter adapter;

    /**
     * Replaced on each response rather than appended to, and the adapter is built over this list.
     */
    public ArrayList<NListxw> ary = new ArrayList<NListxw>();

    /**
     * Hands HqMoreActivity the same URL, the stock name and code, and a channel tag, so that
     * screen can query the same endpoint.
     */
    private void openMore(View v) {
        Intent intent = new Intent(getActivity(), HqMoreActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("gpmc", stockName);
        intent.putExtra("gpdm", stockCode);
        intent.putExtra("xwpd", "zxgs");
        startActivity(intent);
    }

    /**
     * 获取数据
     */
    private void getdates() {
        // doInBackground runs the blocking POST on a worker thread, and onPostExecute runs on the
        // main thread, where the views may be touched.
        new AsyncTask<Void, Integer, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return ConnectServer.PostJson(url, pojosnStr);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // A null result leaves the list and both text views as they were, so before any
                // success the "more" link and the empty notice both stay hidden.
                if (result!=null) {

                    Gson parser = new Gson();
                    // solve json
                    try {
                        System.out.println(result);
                        JSONObject jsonObject = new JSONObject(result);
                        // The "list" field is parsed into the list; optString gives an empty
                        // string when the field is missing, for which the parser returns null, so
                        // an empty list is used instead.
                        ary = parser.fromJson(jsonObject.optString("list"), new TypeToken<ArrayList<NListxw>>(){}.getType());
                        if (ary == null) {
                            ary = new ArrayList<NListxw>();
                        }

                        try {

                            // A fresh adapter on every response means a restarted fragment shows
                            // only the latest list, not the old rows plus new ones.
                            adapter = new HqGdxwListAdapter(getActivity(), ary);
                            newsListView.setAdapter(adapter);
                            // Called after setAdapter so the height is worked out from the newly
                            // bound rows.
                            ConnectServer.setListViewHeightBasedOnChildren(newsListView);
                            // An empty list hides the "more" link and shows the empty notice; one
                            // or more items do the reverse.
                            if (ary.size() < 1) {
                                moreTextView.setVisibility(View.GONE);
                                emptyTextView.setVisibility(View.VISIBLE);
                            } else {
                                moreTextView.setVisibility(View.VISIBLE);
                                emptyTextView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Any failure while binding is printed and leaves the visibility of
                            // both text views unchanged.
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

        // The host must be an HqxqActivity, or this cast throws ClassCastException.
        HqxqActivity hqxqActivity = (HqxqActivity) getActivity();
        stockCode = hqxqActivity.gpdm;
        stockName = hqxqActivity.gpmc;
        // Locale.CHINA keeps the digits ASCII so parseInt succeeds; year Y, month M and day D give
        // Y*10000 + M*100 + D, which fits easily in an int.
        String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        inyr = Integer.parseInt(date);
        url = "http://api.example/API/NewsStockList";
        // The body names one symbol, the fields to return, a date range from a fixed start to
        // today, and start and end values of 0 and 5.
        try {
            JSONArray symbol = new JSONArray();
            // Concatenating with an empty string turns a null code into the text "null" rather
            // than a JSON null.
            symbol.put(stockCode + "");
            JSONArray filed = new JSONArray();
            filed.put("name");
            filed.put("symbol");
            filed.put("releasedate");
            filed.put("title");
            filed.put("id");

            JSONObject querydate = new JSONObject();
            querydate.put("StartDate", 20160101);
            querydate.put("EndDate", inyr);
            JSONObject parent = new JSONObject();
            parent.put("calccount", 1);
            parent.put("start", 0);
            parent.put("end", 5);
            parent.put("querydate", querydate);
            parent.put("filed", filed);
            parent.put("symbol", symbol);
            pojosnStr = parent.toString();
        } catch (JSONException e) {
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
                    // The position indexes the adapter's own list, which is the one bound by the
                    // last response.
                    NListxw xwdata = adapter.getList().get(position);
                    // The detail screen gets the item's name, release date, title and id, plus the
                    // same channel tag that openMore sends.
                    Intent intent = new Intent(getActivity(), HqxwxqActivity.class);
                    intent.putExtra("gpmc", xwdata.getName());
                    intent.putExtra("date", xwdata.getReleasedate());
                    intent.putExtra("title", xwdata.getTitle());
                    intent.putExtra("id", xwdata.getId());
                    intent.putExtra("xwpd", "zxgs");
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
        // initData needs both the host activity and the views from onCreateView, and both exist by
        // this point.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_xinwen, container, false);
        newsListView = mView.findViewById(R.id.lv_xw);
        moreTextView = mView.findViewById(R.id.tv_xw_more);
        emptyTextView = mView.findViewById(R.id.tv_xw_empty);

        moreTextView.setText("查看更多新闻");
        // Both text views stay hidden until a response decides which one to show.
        moreTextView.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.GONE);

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the fragment fetches the list again.
        getdates();
    }
}
