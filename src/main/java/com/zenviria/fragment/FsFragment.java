/*
 * Shows an intraday price chart for the stock code held by the host HqxqActivity and keeps it
 * refreshed. initView reads that code and splits it into a six-character number and a two-letter
 * suffix; initHqData builds a JSON request from it and starts a Handler loop whose runnable calls
 * getData every TIME milliseconds. getData posts the request off the main thread and turns the
 * first returned stock's minute list into rows of time, price, volume and average price. It hands
 * those rows to fillMinData or fillMinDataHk, chosen by suffix, which rebuild the shared m_minData
 * and draw it on one of two chart views. A ViewPager below the chart holds three child fragments,
 * switched by three tab labels.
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
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zenviria.R;
import com.zenviria.activity.HqxqActivity;
import com.zenviria.adapter.HqFmPageAdapter;
import com.zenviria.kview.MinChart;
import com.zenviria.kview.MinChartH;
import com.zenviria.kview.MinData;
import com.zenviria.kview.MinPoint;
import com.zenviria.net.Minute;
import com.zenviria.net.NFssj;
import com.zenviria.utils.ConnectServer;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FsFragment extends Fragment {
    private View mView = null;
    /**
     * Replaced on every successful response with the parsed stock list; only element 0 is read.
     */
    public ArrayList<NFssj> aryA = new ArrayList<>();
    /**
     * Endpoint that getData posts sjJsonStr to on each refresh.
     */
    String url = "http://stockdata.example/API/Stock";
    private MinChart minChart = null;
    private MinChartH minChartHk = null;
    /**
     * Single buffer reused by both fill methods; each refresh overwrites its points from index 0
     * and resets minPointsLen.
     */
    private MinData m_minData = new MinData();
    private final String MIN_START_TIME = "093000";
    /**
     * Time string of the last drawn point, reset to MIN_START_TIME at the start of each fill and
     * updated after the chart is drawn.
     */
    private String minDataLastTime = MIN_START_TIME;
    /**
     * Number of valid points in m_minData.minPoints after the latest fill.
     */
    private int minDataLen = 0;
    /**
     * Polling interval in milliseconds between refreshes.
     */
    private int TIME = 5000;
    /**
     * jqdm and dmhz are filled by initView from gpdm; dmhz decides between the two fill methods.
     */
    String jqdm = "", gpdm, dmhz = "";
    /**
     * ARGB colour ints for the tab labels and their underline views; a value of 0 has alpha 0, so
     * an unselected underline is fully transparent.
     */
    private int tabTvPressColor = 0xffF34E42, tabTvNormalColor = 0xff232323,
            vsPressColor = 0xffF34E42, vsNormalColor = 0;
    /**
     * Index of the currently highlighted tab, used by MyOnPageChangeListener to reset the old
     * tab's colours.
     */
    private int curPageIndex = 0;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Set from the latest response's current price and passed to the chart as today's open price.
     */
    private float stk_open = 0;
    /**
     * Last non-zero running volume total seen while filling, carried across points.
     */
    private double minLastVol = 0;
    /**
     * Passed to the charts as their detail labels; initView fills only slots 0 to 3.
     */
    private TextView[] tv_texts = new TextView[10];
    /**
     * Two-decimal price format handed to the chart's setData.
     */
    private DecimalFormat mFormat = new DecimalFormat("#0.00");
    LinearLayout ll_chart_tip, la_xs;

    private TextView text_wd, text_mx, text_bq;
    private View vs_wd, vs_mx, vs_bq;
    private ViewPager mPageVp;
    String sjJsonStr;
    /**
     * Created in initHqData on the main thread; onDestroyView and onHiddenChanged use it, so they
     * depend on initHqData having run first.
     */
    private Handler handler;

    WudangFragment wdFg;
    MxFragment mxFg;
    BqFragment bqFg;

    /**
     * Polling step: fetches once, then reschedules itself on the handler. If getData throws,
     * postDelayed is skipped and polling stops until the runnable is posted again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                getData();
                handler.postDelayed(this, TIME);
            } catch (Exception e) {
                Log.i("wzlog", "fs run : " + e.toString());
            }
        }
    };
    // converts a minute index into an HHmm00 time string
    private String correctMinTime(int num) {
        // Counts minutes from 9:30 (570). When num is 121 or more, 89 minutes are added to skip a
        // midday gap. Worked values: num 0 gives 093000, num 120 gives 690 minutes or 113000, num
        // 121 gives 570 + 121 + 89 = 780 or 130000, and num 240 gives 899 or 145900.
        int min = 9 * 60 + 30;
        min += num;
        if (num >= 120 + 1) {
            min += 89;
        }
        int hour = min / 60;
        String hourStr = (hour < 10) ? ("0" + hour) : ("" + hour);
        int minute = min % 60;
        String minuteStr = (minute < 10) ? ("0" + minute) : ("" + minute);

        return hourStr + minuteStr + "00";
    }
    /**
     * Rebuilds m_minData from rows of [time, price, running volume, average price] and draws it on
     * minChart, hiding minChartHk. It is synchronized on the fragment so the two fill methods
     * never write the shared buffer together. Any parse or index failure is caught and printed,
     * leaving the chart as it was.
     */
    private synchronized void fillMinData(JSONArray jsonArray, float preClose) {
        try {
            int dataLen = jsonArray.length();
            m_minData.m_fPreClosePrice = preClose;
            minDataLastTime = MIN_START_TIME;

            if (dataLen > 0) {
                if (MIN_START_TIME.equals(MIN_START_TIME)) {
                    // Takes the rows from the first branch: the whole series is rewritten starting
                    // at index 0, and minDataLen becomes the row count.
                    minDataLen = dataLen;
                    double volSum = 0;

                    for (int i = 0; i < dataLen; i++) {
                        JSONArray subArray = jsonArray.getJSONArray(i);

                        MinPoint mp = new MinPoint();
                        // A zero price means no trade that minute. It is replaced by the previous
                        // point's price, or by the previous close for the first point, so the line
                        // never drops to zero.
                        mp.m_fCurPrice = Float.parseFloat(subArray.optString(1));
                        if (mp.m_fCurPrice == 0) {
                            if (i == 0) {
                                mp.m_fCurPrice = preClose;
                            } else {
                                mp.m_fCurPrice = m_minData.minPoints[i - 1].m_fCurPrice;
                            }
                        }

                        // A zero average is carried forward from the previous point; for the first
                        // point it falls back to the price just resolved.
                        mp.m_fAvgPrice = Float.parseFloat(subArray.optString(3));
                        if (mp.m_fAvgPrice == 0) {
                            if (i == 0) {
                                mp.m_fAvgPrice = mp.m_fCurPrice;
                            } else {
                                mp.m_fAvgPrice = m_minData.minPoints[i - 1].m_fAvgPrice;
                            }
                        }

                        mp.m_nMinuteNum = subArray.optString(0);
                        // The third field is treated as a running total, and each point's volume
                        // is the increase over the last non-zero total. For example, totals 100,
                        // 250, 0 and 400 give volumes 100, 150, 0 and 150, because a zero total
                        // leaves volSum at 250.
                        double totalVol = Double.parseDouble(subArray.optString(2));

                        if (i == 0) {
                            if (mp.m_fCurPrice == 0) {
                                mp.m_fCurPrice = preClose;
                            }
                            mp.m_nVol = totalVol;
                        } else {
                            if (totalVol == 0) {
                                mp.m_nVol = 0;
                            } else {
                                mp.m_nVol = totalVol - volSum;
                            }
                        }

                        // Only positive totals advance volSum, so a zero row does not reset the
                        // baseline for the next minute.
                        if (totalVol > 0) {
                            minLastVol = totalVol;
                            volSum = totalVol;
                        }

                        m_minData.minPoints[i] = mp;
                    }
                } else {
                    int minStartIndex = minDataLen - 1;
                    double volSum = 0;

                    for (int i = 0; i < dataLen; i++) {
                        JSONArray subArray = jsonArray.getJSONArray(i);

                        MinPoint mp = new MinPoint();
                        mp.m_fCurPrice = Float.parseFloat(subArray.optString(1));
                        if (mp.m_fCurPrice == 0) {
                            mp.m_fCurPrice = m_minData.minPoints[minStartIndex + i - 1].m_fCurPrice;
                        }

                        mp.m_fAvgPrice = Float.parseFloat(subArray.optString(3));
                        if (mp.m_fAvgPrice == 0) {
                            mp.m_fAvgPrice = m_minData.minPoints[minStartIndex + i - 1].m_fAvgPrice;
                        }

                        mp.m_nMinuteNum = subArray.optString(0);
                        double totalVol = Double.parseDouble(subArray.optString(2));

                        if (i == 0) {
                            if (totalVol == 0) {
                                mp.m_nVol = 0;
                            } else {
                                mp.m_nVol = totalVol - minLastVol;
                            }
                        } else {
                            if (totalVol == 0) {
                                mp.m_nVol = 0;
                            } else {
                                mp.m_nVol = totalVol - volSum;
                            }
                        }
                        if (totalVol > 0) {
                            minLastVol = totalVol;
                            volSum = totalVol;
                        }
                        m_minData.minPoints[minStartIndex] = mp;
                    }

                    minDataLen += dataLen - 1;
                }

                // Publishes the point count and open price before setData, so the chart reads a
                // complete buffer.
                m_minData.minPointsLen = minDataLen;
                m_minData.m_ftodayOpenPrice = stk_open;

                minChart.setDetailTvs(tv_texts);
                minChart.setData(m_minData, mFormat);
                minChart.setVisibility(View.VISIBLE);
                minChartHk.setVisibility(View.GONE);
                ll_chart_tip.setVisibility(View.VISIBLE);
                minChart.setViewLand(true);

                // Records the last row's time. Times from the 15 o'clock hour are clamped to
                // 150000, and a bare "0" is rebuilt from the point index through correctMinTime.
                minDataLastTime = jsonArray.getJSONArray(dataLen - 1).optString(0);
                if (minDataLastTime.startsWith("15")) {
                    minDataLastTime = "150000";
                }
                if ("0".equals(minDataLastTime)) {
                    minDataLastTime = correctMinTime(minDataLen - 1);
                }
                // With exactly 241 points held, the recorded time goes back to the start constant.
                if (minDataLen == 241) {
                    minDataLastTime = MIN_START_TIME;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }
    /**
     * Same per-row rules as fillMinData, including the price and average carry-forward and the
     * volume differencing. The differences are that it draws on minChartHk and hides minChart, and
     * that it has no 241-point reset.
     */
    private synchronized void fillMinDataHk(JSONArray jsonArray, float preClose) {
        try {
            int dataLen = jsonArray.length();
            m_minData.m_fPreClosePrice = preClose;
            minDataLastTime = MIN_START_TIME;

            if (dataLen > 0) {
                if (MIN_START_TIME.equals(MIN_START_TIME)) {
                    // The whole series is rebuilt from index 0, exactly as in fillMinData.
                    minDataLen = dataLen;
                    double volSum = 0;

                    for (int i = 0; i < dataLen; i++) {
                        JSONArray subArray = jsonArray.getJSONArray(i);

                        MinPoint mp = new MinPoint();
                        mp.m_fCurPrice = Float.parseFloat(subArray.optString(1));
                        if (mp.m_fCurPrice == 0) {
                            if (i == 0) {
                                mp.m_fCurPrice = preClose;
                            } else {
                                mp.m_fCurPrice = m_minData.minPoints[i - 1].m_fCurPrice;
                            }
                        }

                        mp.m_fAvgPrice = Float.parseFloat(subArray.optString(3));
                        if (mp.m_fAvgPrice == 0) {
                            if (i == 0) {
                                mp.m_fAvgPrice = mp.m_fCurPrice;
                            } else {
                                mp.m_fAvgPrice = m_minData.minPoints[i - 1].m_fAvgPrice;
                            }
                        }

                        mp.m_nMinuteNum = subArray.optString(0);
                        // Running total converted to per-minute volume as in fillMinData: the
                        // increase over the last positive total, or 0 for a zero row.
                        double totalVol = Double.parseDouble(subArray.optString(2));

                        if (i == 0) {
                            if (mp.m_fCurPrice == 0) {
                                mp.m_fCurPrice = preClose;
                            }
                            mp.m_nVol = totalVol;
                        } else {
                            if (totalVol == 0) {
                                mp.m_nVol = 0;
                            } else {
                                mp.m_nVol = totalVol - volSum;
                            }
                        }

                        if (totalVol > 0) {
                            minLastVol = totalVol;
                            volSum = totalVol;
                        }

                        m_minData.minPoints[i] = mp;
                    }
                } else {
                    int minStartIndex = minDataLen - 1;
                    double volSum = 0;

                    for (int i = 0; i < dataLen; i++) {
                        JSONArray subArray = jsonArray.getJSONArray(i);

                        MinPoint mp = new MinPoint();
                        mp.m_fCurPrice = Float.parseFloat(subArray.optString(1));
                        if (mp.m_fCurPrice == 0) {
                            mp.m_fCurPrice = m_minData.minPoints[minStartIndex + i - 1].m_fCurPrice;
                        }

                        mp.m_fAvgPrice = Float.parseFloat(subArray.optString(3));
                        if (mp.m_fAvgPrice == 0) {
                            mp.m_fAvgPrice = m_minData.minPoints[minStartIndex + i - 1].m_fAvgPrice;
                        }

                        mp.m_nMinuteNum = subArray.optString(0);
                        double totalVol = Double.parseDouble(subArray.optString(2));

                        if (i == 0) {
                            if (totalVol == 0) {
                                mp.m_nVol = 0;
                            } else {
                                mp.m_nVol = totalVol - minLastVol;
                            }
                        } else {
                            if (totalVol == 0) {
                                mp.m_nVol = 0;
                            } else {
                                mp.m_nVol = totalVol - volSum;
                            }
                        }
                        if (totalVol > 0) {
                            minLastVol = totalVol;
                            volSum = totalVol;
                        }

                        m_minData.minPoints[minStartIndex] = mp;
                    }

                    minDataLen += dataLen - 1;
                }

                m_minData.minPointsLen = minDataLen;
                m_minData.m_ftodayOpenPrice = stk_open;

                minChartHk.setDetailTvs(tv_texts);
                minChartHk.setData(m_minData, mFormat);
                minChart.setVisibility(View.GONE);
                minChartHk.setVisibility(View.VISIBLE);
                ll_chart_tip.setVisibility(View.VISIBLE);
                minChartHk.setViewLand(true);

                // Only the 15 o'clock clamp and the "0" rebuild apply here; the recorded time is
                // otherwise the last row's first field.
                minDataLastTime = jsonArray.getJSONArray(dataLen - 1).optString(0);
                if (minDataLastTime.startsWith("15")) {
                    minDataLastTime = "150000";
                }
                if ("0".equals(minDataLastTime)) {
                    minDataLastTime = correctMinTime(minDataLen - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Starts one AsyncTask per call. The network post runs in doInBackground, and parsing plus
     * drawing run in onPostExecute on the main thread, where touching the chart views is allowed.
     */
    private void getData() {
        AsyncTask<Void, Integer, String> task = new AsyncTask<Void, Integer, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                // Sends the request body built by initHqData; a null result ends this refresh
                // without changing the chart.
                return ConnectServer.PostJson(url, sjJsonStr);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                if (result == null) {
                    return;
                } else {

                    try {
                        Gson parser = new Gson();

                        JSONObject js = new JSONObject(result);
                        // The stock list sits under the "stock" key and is parsed by Gson into
                        // NFssj objects; a missing key or bad JSON is caught below and printed.
                        String stockJson = js.optString("stock");

                        Type type = new TypeToken<ArrayList<NFssj>>() {}.getType();

                        aryA = parser.fromJson(stockJson, type);

                        if (aryA!=null && !aryA.isEmpty()) {
                            NFssj nFssj = aryA.get(0);
                            double yclose = nFssj.getYclose();
                            double price = nFssj.getPrice();
                            float y_ = (float) yclose;
                            // The current price is what is stored in stk_open, and the fill
                            // methods pass it to the chart as the open price.
                            stk_open = (float) price;
                            List<Minute> minute = nFssj.getMinute();

                            if (minute == null) {
                                return;
                            }

                            // Rebuilds the minute list as JSON rows in the order the fill methods
                            // read them: index 0 time, 1 price, 2 volume, 3 average price.
                            JSONArray minuteArray = new JSONArray();

                            for (int i = 0; i < minute.size(); i++) {

                                JSONArray minuteItem = new JSONArray();

                                Minute minute1 = minute.get(i);
                                int time = minute1.getTime();
                                // Pads the integer time to four digits and inserts a colon, for
                                // example 930 becomes 0930 and then 09:30, and 1500 becomes 15:00,
                                // which the fill methods' startsWith("15") check matches.
                                String min = String.format(Locale.CHINA, "%04d", time);
                                String timeText = String.format("%s%s:%s%s", min.substring(0, 1), min.substring(1, 2), min.substring(2, 3),min.substring(3,4));

                                minuteItem.put(timeText);
                                minuteItem.put(minute1.getPrice()+"");
                                minuteItem.put(minute1.getVol()+"");
                                minuteItem.put(minute1.getAvprice()+"");

                                minuteArray.put(minuteItem);

                            }

                            // Codes with the hk suffix are drawn on the alternate chart; every
                            // other suffix, including an empty one, goes to fillMinData.
                            if ("hk".equals(dmhz)) {
                                fillMinDataHk(minuteArray, y_);
                            } else {
                                fillMinData(minuteArray, y_);
                            }

                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (JsonParseException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        };
        task.execute();
    }

    /**
     * Builds the request body once, for example
     * {"symbol":[gpdm],"field":["symbol","name","price","yclose","minute"]}, then starts polling
     * with an immediate first fetch. It relies on initView having set gpdm, which holds because
     * onCreateView runs before onActivityCreated.
     */
    private void initHqData() {
        try {
            JSONArray symbol = new JSONArray();
            symbol.put(gpdm);
            JSONArray field = new JSONArray();

            field.put("symbol");
            field.put("name");
            field.put("price");
            field.put("yclose");
            field.put("minute");

            JSONObject params = new JSONObject();
            params.put("symbol", symbol);
            params.put("field", field);
            sjJsonStr = params.toString();

            // The Handler binds to the calling thread's looper, here the main thread, so the
            // runnable and the AsyncTask it starts both begin on the UI thread.
            handler = new Handler();
            handler.post(runnable);
        } catch (JSONException e1) {
            Log.i("wzlog", "fs iniHDate : " + e1.toString());
        }
    }

    /**
     * Binds the chart, detail-label and tab views from mView and derives jqdm and dmhz from the
     * host's code. The host activity must be an HqxqActivity, or the cast fails.
     */
    private void initView() {
        gpdm = ((HqxqActivity) getActivity()).gpdm;

        ll_chart_tip = mView.findViewById(R.id.ll_chart_tip);
        minChart = mView.findViewById(R.id.chartView);
        minChartHk = mView.findViewById(R.id.chartViewH);
        la_xs = mView.findViewById(R.id.la_xs);
        tv_texts[0] = (TextView) mView.findViewById(R.id.fs_sj);
        tv_texts[1] = (TextView) mView.findViewById(R.id.fs_jg);
        tv_texts[2] = (TextView) mView.findViewById(R.id.fs_jj);
        tv_texts[3] = (TextView) mView.findViewById(R.id.fs_zf);

        text_wd = (TextView) mView.findViewById(R.id.text_wd_fs);
        text_mx = (TextView) mView.findViewById(R.id.text_mx_fs);
        text_bq = (TextView) mView.findViewById(R.id.text_bq_fs);

        vs_wd = (View) mView.findViewById(R.id.vs_wd_fs);
        vs_mx = (View) mView.findViewById(R.id.vs_mx_fs);
        vs_bq = (View) mView.findViewById(R.id.vs_bq_fs);
        // Only the first tab's underline is visible at first, matching page 0 shown by the
        // ViewPager.
        vs_wd.setVisibility(View.VISIBLE);
        vs_mx.setVisibility(View.INVISIBLE);
        vs_bq.setVisibility(View.INVISIBLE);

        TabWdListener listener = new TabWdListener();

        text_wd.setOnClickListener(listener);
        text_mx.setOnClickListener(listener);
        text_bq.setOnClickListener(listener);

        mPageVp = (ViewPager) mView.findViewById(R.id.fs_page_xs);

        try {

            // Assumes the code is at least six characters long, with a two-letter market suffix at
            // the end. A shorter code throws, and the exception is printed with la_xs left at its
            // layout default.
            jqdm = gpdm.substring(0, 6);
            dmhz = gpdm.substring(gpdm.length() - 2, gpdm.length());
            // la_xs is hidden for some sh/sz codes and for all hk codes
            if ("sh".equals(dmhz)) {
                String si = jqdm.substring(0, 1);
                // Worked case: a code starting 000001 with suffix sh has first character "0" and
                // numeric value 1, which is below 3000, so la_xs is hidden. A non-numeric jqdm
                // throws here and falls to the catch.
                int ji =  Integer.valueOf(jqdm);
                if ("0".equals(si) && ji <3000) {
                    la_xs.setVisibility(View.GONE);
                    return;
                } else {
                    la_xs.setVisibility(View.VISIBLE);
                }

            } else if ("sz".equals(dmhz)) {

                // For sz codes, only the first two characters are tested, and the prefix 39 hides
                // la_xs.
                String codePrefix = jqdm.substring(0, 2);
                if ("39".equals(codePrefix)) {
                    la_xs.setVisibility(View.GONE);
                    return;
                } else {
                    la_xs.setVisibility(View.VISIBLE);
                }

            } else if ("hk".equals(dmhz)) {
                la_xs.setVisibility(View.GONE);
                return;
            } else {
                la_xs.setVisibility(View.VISIBLE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Creates the three child pages in the order 0, 1, 2, which TabWdListener and
     * MyOnPageChangeListener both assume. It uses the child fragment manager so the pages live
     * inside this fragment, then marks the first tab as selected.
     */
    public void initFragment() {
        wdFg = new WudangFragment();
        mxFg = new MxFragment();
        bqFg = new BqFragment();

        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(wdFg);
        fragmentList.add(mxFg);
        fragmentList.add(bqFg);

        FragmentManager fragmentManager = getChildFragmentManager();
        HqFmPageAdapter myFragmentPagerAdapter = new HqFmPageAdapter(fragmentManager, fragmentList);
        mPageVp.setAdapter(myFragmentPagerAdapter);
        mPageVp.addOnPageChangeListener(new MyOnPageChangeListener());

        text_wd.setTextColor(tabTvPressColor);
        vs_wd.setBackgroundColor(tabTvPressColor);
        vs_wd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // By this point onCreateView has run, so gpdm and mPageVp are already bound. Polling
        // starts before the pager is set up.
        super.onActivityCreated(savedInstanceState);

        initHqData();
        initFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.view_fenshi, container, false);
        initView();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending post, so the polling loop stops once the view is
        // gone; a task already running can still finish in onPostExecute.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the loop. Showing again posts the runnable at once, so a refresh runs
        // immediately rather than after TIME.
        if (hidden) {
            handler.removeCallbacks(runnable);
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Maps each tab label to its page. Recolouring is left to MyOnPageChangeListener, which reacts
     * to the page change.
     */
    public class TabWdListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_wd_fs:
                    mPageVp.setCurrentItem(0);
                    break;
                case R.id.text_mx_fs:
                    mPageVp.setCurrentItem(1);
                    break;
                case R.id.text_bq_fs:
                    mPageVp.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Keeps the tab colours in step with the visible page; scroll callbacks are ignored.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageSelected(int position) {
            // Highlights the new tab first, then returns the previously recorded tab to normal
            // colours. If position equals curPageIndex, the reset runs last and that tab ends in
            // normal colours.
            switch (position) {
                case 0:

                    text_wd.setTextColor(tabTvPressColor);
                    vs_wd.setBackgroundColor(vsPressColor);
                    break;
                case 1:

                    text_mx.setTextColor(tabTvPressColor);
                    vs_mx.setBackgroundColor(vsPressColor);
                    break;
                case 2:

                    text_bq.setTextColor(tabTvPressColor);
                    vs_bq.setBackgroundColor(vsPressColor);
                    break;
            }
            switch (curPageIndex) {
                case 0:
                    text_wd.setTextColor(tabTvNormalColor);
                    vs_wd.setBackgroundColor(vsNormalColor);
                    break;
                case 1:

                    text_mx.setTextColor(tabTvNormalColor);
                    vs_mx.setBackgroundColor(vsNormalColor);
                    break;
                case 2:

                    text_bq.setTextColor(tabTvNormalColor);
                    vs_bq.setBackgroundColor(vsNormalColor);

                    break;
            }
            // Recorded last, so the next selection knows which tab to reset.
            curPageIndex = position;
        }
    }

}
