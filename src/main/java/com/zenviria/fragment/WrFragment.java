/*
 * Polls a quote endpoint for a stock's minute data over the last five trading days and plots it on
 * a WMinChart. onCreateView inflates the layout and binds the views. onActivityCreated builds the
 * JSON request body from the host activity's symbol and starts a Handler loop. Each tick starts an
 * AsyncTask whose onPostExecute runs on the main thread; it parses the reply with Gson, flattens
 * every day's minutes into rows of [time, price, cumulative volume, average price] and passes them
 * to fillMinData. Hiding the fragment stops the loop, showing it restarts the loop, and
 * onDestroyView clears all pending callbacks.
 */
package com.zenviria.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenviria.R;
import com.zenviria.activity.HqxqActivity;
import com.zenviria.kview.MinData;
import com.zenviria.kview.MinPoint;
import com.zenviria.kview.WMinChart;
import com.zenviria.net.Minute;
import com.zenviria.net.NWrsj;
import com.zenviria.utils.ConnectServer;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WrFragment extends Fragment {

    private View mView = null;


    /**
     * Replaced on every successful reply. Entry 0 supplies the previous close and the open price,
     * and the dates of entries 0 to 4 become the chart's day labels.
     */
    public ArrayList<NWrsj> aryA = new ArrayList<>();
    String url = "http://web4.quote-data.example/API/StockMinuteDay";

    private WMinChart minChart = null;
    private MinData m_minData = new MinData();
    private TextView[] landItemDetailValueTvs = null;


    private final String MIN_START_TIME = "093000";
    private String minDataLastTime = "093000";
    private int minDataLen = 0;
    /**
     * Delay in milliseconds between fetch launches. The runnable reposts itself right after
     * starting the task, so a reply is not awaited before the next request is scheduled.
     */
    private int TIME = 5 * 1000;

    LinearLayout fs_bt;
    TextView[] tv_texts = new TextView[10];
    private float stk_close = 0;
    private float stk_open = 0;
    DecimalFormat mFormat1 = new DecimalFormat("#0.00");

    /**
     * Last positive cumulative volume seen. It is a field so the value outlives a single
     * fillMinData call.
     */
    private double minLastVol = 0;
    private Handler handler;

    String gpdm,sjpojosnStr;

    /**
     * Turns flattened minute rows into MinPoints in m_minData and pushes them to the chart.
     * Synchronized so two fills cannot interleave writes to the shared arrays and counters. Any
     * parse failure is logged and ends the fill, leaving the chart's earlier data untouched.
     */
    private synchronized void fillMinData(JSONArray m_minstk,float m_fPreClosePrice) {
        try {
            int nLen = m_minstk.length();
            int nMaxlen = this.m_minData.minPoints.length;
            // Rows beyond the capacity of minPoints are dropped, so the writes by index below stay
            // in bounds.
            int nCount = nLen > nMaxlen ? nMaxlen : nLen;
            this.m_minData.m_fPreClosePrice = m_fPreClosePrice;
            this.minDataLastTime = "093000";

            if (nCount > 0) {
                String startStr = "093000";
                if (startStr.equals(MIN_START_TIME)) {
                    this.minDataLen = nCount;
                    double lastv = 0;


                    for (int i = 0; i < nCount; i++) {
                        JSONArray minStk = m_minstk.getJSONArray(i);
                        MinPoint minPoint = new MinPoint();

                        // 现价格
                        minPoint.m_fCurPrice = Float.parseFloat(minStk.optString(1));
                        // A zero price becomes the previous close for the first row and the
                        // previous point's price for later rows, so gaps draw as flat segments
                        // instead of drops to zero.
                        if (minPoint.m_fCurPrice == 0.0F) {
                            if (i == 0) {
                                minPoint.m_fCurPrice = m_fPreClosePrice;
                            } else {
                                minPoint.m_fCurPrice = this.m_minData.minPoints[i - 1].m_fCurPrice;
                            }
                        }

                        // 均价
                        minPoint.m_fAvgPrice = Float.parseFloat(minStk.optString(3));
                        // A zero average falls back the same way: to the current price on the
                        // first row, otherwise to the prior point's average.
                        if (minPoint.m_fAvgPrice == 0.0F) {
                            minPoint.m_fAvgPrice = i == 0 ? minPoint.m_fCurPrice : this.m_minData.minPoints[i - 1].m_fAvgPrice;
                        }
                        minPoint.m_nMinuteNum = minStk.optString(0);

                        // 成交量
                        double vol = Double.parseDouble(minStk.optString(2));
                        if (i == 0) {
                            if (minPoint.m_fCurPrice == 0.0F) {
                                minPoint.m_fCurPrice = m_fPreClosePrice;
                            }
                            minPoint.m_nVol = vol;
                        } else {
                            if (vol == 0) {
                                minPoint.m_nVol = 0;
                            } else if (vol < lastv) {
                                // A total below the baseline starts a new day's cumulative count.
                                minPoint.m_nVol = vol;
                            } else {
                                minPoint.m_nVol = vol -lastv;
                            }
                        }
                        // Only positive totals move the baseline, so a zero row does not reset the
                        // subtraction base.
                        if (vol >0)  {
                            minLastVol = vol;
                            lastv = vol;
                        }

                        this.m_minData.minPoints[i] = minPoint;
                    }
                } else {
                    int nStartNum = minDataLen-1;
                    double lastvv = 0;

                    for (int i = 0; i < nCount; i++) {
                        JSONArray minStk = m_minstk.getJSONArray(i);
                        MinPoint minPoint = new MinPoint();

                        // 现价格
                        minPoint.m_fCurPrice = Float.parseFloat(minStk.optString(1));
                        if (minPoint.m_fCurPrice == 0.0F)
                            minPoint.m_fCurPrice = this.m_minData.minPoints[nStartNum + i - 1].m_fCurPrice;

                        // 均价
                        minPoint.m_fAvgPrice = Float.parseFloat(minStk.optString(3));
                        if (minPoint.m_fAvgPrice == 0.0F)
                            minPoint.m_fAvgPrice = this.m_minData.minPoints[nStartNum + i - 1].m_fAvgPrice;
                        minPoint.m_nMinuteNum = minStk.optString(0);

                        // 成交量
                        double vol = Double.parseDouble(minStk.optString(2));
                        if (i == 0) {
                            if (vol == 0) {
                                minPoint.m_nVol = 0;
                            } else {
                                minPoint.m_nVol = vol -minLastVol;
                            }
                        } else {
                            if (vol == 0) {
                                minPoint.m_nVol = 0;
                            } else {
                                minPoint.m_nVol = vol -lastvv;
                            }
                        }
                        if (vol >0)   {
                            minLastVol = vol;
                            lastvv = vol;
                        }

                        this.m_minData.minPoints[nStartNum] = minPoint;
                    }
                    minDataLen = minDataLen + nCount - 1;
                }
                // In this branch minDataLen equals nCount, so the chart draws exactly the rows
                // just filled.
                this.m_minData.minPointsLen = minDataLen;
                this.m_minData.m_ftodayOpenPrice = this.stk_open;
                try {
                    // Needs at least five entries in aryA. With fewer, get throws, the error is
                    // logged and setRqStr is skipped, so the chart keeps any labels it had before.
                    ArrayList<String> rq_strs = new ArrayList<>();
                    rq_strs.add( ""+aryA.get(0).getDate());
                    rq_strs.add( ""+aryA.get(1).getDate());
                    rq_strs.add( ""+aryA.get(2).getDate());
                    rq_strs.add( ""+aryA.get(3).getDate());
                    rq_strs.add( ""+aryA.get(4).getDate());

                    minChart.setRqStr(rq_strs);
                } catch (Exception e) {
                    Log.i("wzlog", "wuri fill rqstr: " + e.toString());
                }
                // Text views and data are handed over before setViewLand is called.
                this.minChart.setDetailTvs(this.tv_texts);
                this.minChart.setData(this.m_minData, this.mFormat1);
                this.minChart.setViewLand(true);

                // Records the time of the last row. Any time in the 15 o'clock hour is clamped to
                // the close, "150000".
                minDataLastTime = m_minstk.getJSONArray(nCount - 1).optString(0);
                if (minDataLastTime.startsWith("15")) {
                    this.minDataLastTime = "150000";
                }

                if ("0".equals(minDataLastTime)) {
                    minDataLastTime = correctMinTime(minDataLen-1);
                }



            }
        } catch (Exception e) {
            Log.i("wzlog", "wuri fill : " + e.toString());
        }
    }
    // Converts a minute index counted from 09:30 into HHmmss, skipping the midday break
    private String correctMinTime(int i) {
        String strTime = "";
        // Adds 570 minutes (09:30) and, past the 120-minute morning session, another 89 to jump
        // the midday break. Example: 0 gives 570, which is 09:30; 120 gives 690, which is 11:30;
        // 121 gives 780, which is 13:00.
        i = i + 570 + (i<121?0:89);
        int h = i/60;
        int m = i%60;
        // Hour and minute are each zero-padded to two digits, giving HHmmss with seconds fixed at
        // 00.
        strTime = (h/10<1?"0":"") + h;
        strTime = strTime + (m/10<1?"0" + m:"" + m);
        return strTime + "00";
    }
    /**
     * Fetches, then schedules the next run. If getdata throws, postDelayed is skipped and polling
     * stops until onHiddenChanged posts the runnable again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                getdata();
                handler.postDelayed(this, TIME);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The POST runs off the main thread. The parsing and the chart update in onPostExecute run on
     * the main thread. A null result ends the tick without changing anything.
     */
    private void getdata() {
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return ConnectServer.PostJson(url, sjpojosnStr);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result == null) return;
                try {
                    Gson parser = new Gson();
                    JSONObject jb = new JSONObject(result);
                    // A reply that is malformed, or has no usable "list", either throws and
                    // returns, or yields a null or empty list that the check below rejects.
                    aryA = parser.fromJson(jb.optString("list"), new TypeToken<ArrayList<NWrsj>>() {
                    }.getType());
                } catch (JSONException | JsonSyntaxException e) {
                    Log.i("wzlog", "wuri e : " + e.toString());
                    return;
                }
                try {
                    if (aryA == null || aryA.isEmpty()) {
                        return;
                    }

                    // Both values are read from the first list entry.
                    String pre_close = ""+aryA.get(0).getYclose();
                    float stockprice = Float.parseFloat(""+aryA.get(0).getPrice());
                    float preclose = Float.parseFloat(pre_close);
                    stk_close = preclose;
                    stk_open = stockprice;

                    JSONArray minArrayList = new JSONArray();
                    // Days are appended in list order into one array. The drop in cumulative
                    // volume where one day ends and the next begins is handled in fillMinData.
                    for (int i = 0; i < aryA.size(); i++) {
                        for (int j = 0; j < aryA.get(i).getMinute().size(); j++) {
                            JSONArray arr = new JSONArray();
                            Minute min = aryA.get(i).getMinute().get(j);
                            int tm = min.getTime();
                            // Pads the integer time to four digits, then inserts a colon. Example:
                            // 931 becomes "0931", then "09:31".
                            String gs = String.format(Locale.CHINA,"%04d",tm);
                            String ttm = String.format("%s%s:%s%s",gs.substring(0,1),gs.substring(1,2),gs.substring(2,3),gs.substring(3,4));

                            arr.put(ttm);
                            arr.put(""+min.getPrice());
                            arr.put(""+min.getVol());
                            arr.put(""+min.getAvprice());
                            minArrayList.put(arr);
                        }
                    }
                    fillMinData(minArrayList,preclose);

                } catch (Exception e) {
                    Log.i("wzlog", "wuri e in : " + e.toString());
                }


            }
        }.execute();
    }
    private void initHqData() {
        // Requires the host to be an HqxqActivity; any other host throws a ClassCastException.
        gpdm = ((HqxqActivity) getActivity()).gpdm;
        try {
            JSONObject j = new JSONObject();
            j.put("symbol", gpdm);
            // Asks for five days, matching the five date labels set in fillMinData.
            j.put("count",5);
            sjpojosnStr = j.toString();
        } catch (JSONException e) {
            Log.i("wzlog", "wuri hdata : " + e.toString());
        }
        // Created with no arguments on the main thread, so the runnable and its reposts run on the
        // main looper.
        handler = new Handler();
        // The first fetch is posted at once; later fetches follow every TIME milliseconds.
        handler.post(runnable);
    }


    private void initView() {
        fs_bt = mView.findViewById(R.id.wr_bt);
        minChart = (WMinChart) mView.findViewById(R.id.chartView_wr);
        tv_texts[0] = mView.findViewById(R.id.wr_sj);
        tv_texts[1] = mView.findViewById(R.id.wr_jg);
        tv_texts[2] = mView.findViewById(R.id.wr_jj);
        tv_texts[3] = mView.findViewById(R.id.wr_zf);
        tv_texts[4] = mView.findViewById(R.id.wr_cjl);
        tv_texts[5] = mView.findViewById(R.id.wr_cje);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so minChart and the text views are already bound before the
        // first reply arrives.
        initHqData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.view_wuri, container, false);
        initView();

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing every callback and message stops the polling loop once the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden removes the pending run. Shown posts an immediate fetch, which then reschedules
        // itself.
        if (hidden) {
            // 不在最前端显示 相当于调用了onPause();
            handler.removeCallbacks(runnable);
        } else {
            // 重新显示到最前端
            handler.post(runnable);
        }
    }

}
