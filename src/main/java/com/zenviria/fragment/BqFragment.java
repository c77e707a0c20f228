/*
 * Shows the tags of one stock, each with a related name and an increase value, in a list inside a
 * fragment. A runnable on the main-thread handler starts a chain of three JSON POSTs. The first
 * fetches the stock's tag words, the second searches those tags, and the third fetches the
 * increase for each symbol found. Each step's result is stored in a field and used to build the
 * next request body. When the chain completes, the rows are merged and handed to a new
 * HqBiaoqianAdapter, and the empty-state text is shown on most failures.
 */
package com.zenviria.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.zenviria.adapter.HqBiaoqianAdapter;
import com.zenviria.net.Hqgp;
import com.zenviria.net.StockWord;
import com.zenviria.net.StockWordD;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.ListViewForScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BqFragment extends Fragment {
    /**
     * Holds the stocks from the first request. Only the first entry's word list is used, both to
     * build the tag search and to order the final rows.
     */
    public ArrayList<Hqgp> ary = new ArrayList<Hqgp>();
    public ArrayList<Hqgp> iary = new ArrayList<Hqgp>();
    /**
     * Holds the tag search results from stUrl. Only the first list item of each StockWord supplies
     * the symbol and name used later.
     */
    public ArrayList<StockWord> wordary = new ArrayList<StockWord>();
    /**
     * Holds the rows for the adapter, rebuilt on each completed run of the chain.
     */
    public ArrayList<StockWordD> wordaryD;
    ListViewForScrollView bq_lv;
    TextView tv_bq_null;
    /**
     * Holds the request bodies for the three steps, each filled before its request is sent.
     */
    String pojosnStr;
    String stsjpojosnStr;
    String ysjpojosnStr;
    String gpdm;
    String stUrl = "http://quotes.example/API/StockWordCalculate";
    String url = "http://quotes.example/API/Stock";
    private HqBiaoqianAdapter adapter;
    private Handler handler;
    private int TIME = 5000;
    //定义Runnable线程
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                getdata();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * This first step posts pojosnStr, built by initHqData, so initHqData must run before the
     * runnable is posted.
     */
    private void getdata() {
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... params) {//后台运行的内容都写在这里面。
                return ConnectServer.PostJson(url, pojosnStr);//我就在这里写联网请求，不过我封装了。
            }

            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);//这个方法是主线程，就相当于runnOnUithread();
                Log.i("wzlog", "bq get : " + str);
                // A null response stops the chain without showing the empty text.
                if (str != null) {
                    try {
                        JSONObject jsob = new JSONObject(str);//解析数据
                        String strr = jsob.optString("stock");


                        Type type = new TypeToken<ArrayList<Hqgp>>() {
                        }.getType();
                        ArrayList<Hqgp> aries = new Gson().fromJson(strr, type);
                        try {
                            ary.clear();
                            ary.addAll(aries);
                            try {
                                // An empty first tag shows the empty text and sends no further
                                // request. An empty stock list makes get(0) throw instead, which
                                // lands in the e2 catch.
                                if (TextUtils.isEmpty(ary.get(0).getWord().get(0))) {
                                    tv_bq_null.setVisibility(View.VISIBLE);
                                    return;
                                }
                                JSONArray jsob2 = new JSONArray();
                                ArrayList<String> bq = ary.get(0).getWord();
                                for (int i = 0; i < bq.size(); i++) {
                                    jsob2.put(bq.get(i));
                                }

                                // This body goes to stUrl. For tags A and B it is
                                // {"searchkey":["A","B"],"searchtype":2}.
                                JSONObject js = new JSONObject();//创建一个JsonObjecd键值对
                                js.put("searchkey", jsob2); // 把JsonArray 放入JsonObject
                                js.put("searchtype", 2);
                                stsjpojosnStr = js.toString();
                                Log.i("wzlog", "stsjpojosnStr : " + stsjpojosnStr);

                                stGetData();
                            } catch (JSONException e3) {
                                Log.i("wzlog", "bq ge e3 : " + e3.toString());
                                tv_bq_null.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e2) {
                            // Any non-JSON failure here, such as an empty or null parsed list,
                            // also drops every pending handler post.
                            Log.i("wzlog", "bq ge e2 : " + e2.toString());
                            tv_bq_null.setVisibility(View.VISIBLE);
                            handler.removeCallbacksAndMessages(null);
                        }
                    } catch (JSONException | JsonSyntaxException e1) {
                        Log.i("wzlog", "bq ge e1 : " + e1.toString());
                        tv_bq_null.setVisibility(View.VISIBLE);
                    }
                }

            }
        }.execute();//务必要写
    }

    private void initHqData() {
        try {
            JSONArray jsob = new JSONArray();
            jsob.put(gpdm);
            JSONArray jsob2 = new JSONArray();
            jsob2.put("symbol");
            jsob2.put("word");

            JSONObject js = new JSONObject();//创建一个JsonObjecd键值对
            js.put("symbol", jsob); // 把JsonArray 放入JsonObject
            js.put("field", jsob2);
            pojosnStr = js.toString();
            Log.i("wzlog", "pojosnStr : " + pojosnStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This second step needs stsjpojosnStr from getdata, and the symbols it gathers feed yGetData.
     */
    private void stGetData() {
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... params) {//后台运行的内容都写在这里面。
                return ConnectServer.PostJson(stUrl, stsjpojosnStr);//我就在这里写联网请求，不过我封装了。
            }

            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);//这个方法是主线程，就相当于runnOnUithread();
                Log.i("wzlog", "biaoqian st get : " + str);
                if (str != null) {
                    try {
                        JSONObject jsob = new JSONObject(str);//解析数据
                        String strr = jsob.optString("list");

                        Type type = new TypeToken<ArrayList<StockWord>>() {
                        }.getType();
                        ArrayList<StockWord> aries = new Gson().fromJson(strr, type);
                        try {
                            wordary.clear();
                            wordary.addAll(aries);
                            // An empty result shows the empty text but still continues, so
                            // yGetData is sent an empty symbol array.
                            if (wordary.size() < 1) {
                                tv_bq_null.setVisibility(View.VISIBLE);
                            }
                            try {
                                JSONArray jsob2 = new JSONArray();
                                for (int i = 0; i < wordary.size(); i++) {
                                    // A StockWord with an empty list throws here. That exception
                                    // is not a JSONException, so it reaches the e2 catch, which
                                    // drops pending posts without showing the empty text.
                                    jsob2.put(wordary.get(i).getList().get(0).getSymbol());
                                }
                                JSONArray jsob3 = new JSONArray();
                                jsob3.put("symbol");
                                jsob3.put("increase");
                                JSONObject js = new JSONObject();//创建一个JsonObjecd键值对
                                js.put("symbol", jsob2); // 把JsonArray 放入JsonObject
                                js.put("field", jsob3);
                                ysjpojosnStr = js.toString();
                                Log.i("wzlog", "ysjpojosnStr : " + ysjpojosnStr);
                                yGetData();
                            } catch (JSONException e3) {
                                Log.i("wzlog", "bq stg e3 : " + e3.toString());
                            }

                        } catch (Exception e2) {
                            Log.i("wzlog", "bq stg e2 : " + e2.toString());
                            handler.removeCallbacksAndMessages(null);
                        }
                    } catch (JSONException | JsonSyntaxException e1) {
                        Log.i("wzlog", "bq stg e1 : " + e1.toString());
                    }
                }

            }
        }.execute();//务必要写
    }

    /**
     * This third step posts the gathered symbols to url and merges the answer with ary and
     * wordary.
     */
    private void yGetData() {
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... params) {//后台运行的内容都写在这里面。
                return ConnectServer.PostJson(url, ysjpojosnStr);//我就在这里写联网请求，不过我封装了。
            }

            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);//这个方法是主线程，就相当于runnOnUithread();
                Log.i("wzlog", "biaoqian y get : " + str);
                if (str != null) {
                    try {
                        JSONObject jsob = new JSONObject(str);//解析数据
                        String strr = jsob.optString("stock");


                        Type type = new TypeToken<ArrayList<Hqgp>>() {
                        }.getType();
                        ArrayList<Hqgp> aries = new Gson().fromJson(strr, type);
                        try {
                            iary.clear();
                            iary.addAll(aries);
                            wordaryD = new ArrayList<StockWordD>();
                            // Rows follow the order of the first stock's tags, not the order of
                            // the search results.
                            ArrayList<String> bq = ary.get(0).getWord();
                            for (int i = 0; i < bq.size(); i++) {
                                String search = bq.get(i);
                                String gn = "";
                                String gnInCreate = "";
                                // There is no break, so if several results or stocks match, the
                                // last match wins, and a tag with no match keeps empty strings.
                                // For example, tag A matching a result whose first item has name X
                                // and symbol S1, with S1's increase 2.5 in iary, gives the row (A,
                                // X, 2.5).
                                for (int j = 0; j < wordary.size(); j++) {
                                    if (search.equals(wordary.get(j).getName())) {
                                        gn = wordary.get(j).getList().get(0).getName();
                                        String x = wordary.get(j).getList().get(0).getSymbol();
                                        for (int k = 0; k < iary.size(); k++) {
                                            if (x.equals(iary.get(k).getSymbol())) {
                                                gnInCreate = iary.get(k).getIncrease() + "";
                                            }
                                        }

                                    }
                                }
                                wordaryD.add(new StockWordD(search, gn + "", gnInCreate + ""));
                            }
                            // When a later row has the same search key as row i, row i is removed,
                            // so the later one stays. For example, keys A, B, A become B, A.
                            for (int i = 0; i < wordaryD.size() - 1; i++) {
                                for (int j = wordaryD.size() - 1; j > i; j--) {
                                    if (wordaryD.get(j).getSearchkey().equals(wordaryD.get(i).getSearchkey())) {
                                        wordaryD.remove(i);
                                    }
                                }
                            }
                            // A new adapter is built on each completed run rather than refreshing
                            // the old one.
                            adapter = new HqBiaoqianAdapter(getActivity(), wordaryD);
                            bq_lv.setAdapter(adapter);

                        } catch (Exception e2) {
                            tv_bq_null.setVisibility(View.VISIBLE);
                            e2.printStackTrace();
                        }
                    } catch (JSONException | JsonSyntaxException e1) {
                        tv_bq_null.setVisibility(View.VISIBLE);
                        e1.printStackTrace();
                    }
                }

            }
        }.execute();//务必要写
    }

    /**
     * 当Activity创建后调用
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity must be HqxqActivity, or this cast throws. The stock code must be read
        // before initHqData builds the first body.
        gpdm = ((HqxqActivity) getActivity()).gpdm;
        initHqData();

        // The handler is created here on the main thread. onHiddenChanged and onDestroy use it, so
        // they rely on this having run.
        handler = new Handler();
        handler.post(runnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_bq, container, false);
        bq_lv = (com.zenviria.utils.ListViewForScrollView) rootView.findViewById(R.id.bq_lv);
        tv_bq_null = (TextView) rootView.findViewById(R.id.tv_bq_null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This drops pending posts, but AsyncTasks already running still reach their
        // onPostExecute.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding cancels a pending start. Showing posts the runnable again, which reruns the whole
        // chain.
        if (hidden) {
            handler.removeCallbacks(runnable);
        } else {
            handler.post(runnable);

        }
    }

}
