/*
 * Shows a stock's daily candlestick chart in a fragment hosted by HqxqActivity, whose gpdm field
 * supplies the symbol. After the view is built, onActivityCreated builds a JSON request body and
 * posts it on a background AsyncTask. The reply's stock.history array is parsed with Gson, turned
 * into StickData bars in reverse order and handed to KLineView. Tapping the rk_fq label opens a
 * bottom dialog to switch between unadjusted, forward-adjusted (前复权) and backward-adjusted (后复权)
 * prices. Each choice rebuilds the request with its own price fields and runs a matching fetch
 * method; all fetches read the shared sjpojosnStr and refill the same list.
 */
package com.zenviria.fragment;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenviria.R;
import com.zenviria.activity.HqxqActivity;
import com.zenviria.kview.CrossView;
import com.zenviria.kview.KLineView;
import com.zenviria.kview.StickData;
import com.zenviria.net.History;
import com.zenviria.net.History_h;
import com.zenviria.net.History_q;
import com.zenviria.utils.ConnectServer;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * K线图日k
 */
public class RkFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView looks up every child view inside it.
     */
    private View mView = null;
    private KLineView kLineView;
    private TextView msgText;
    private CrossView crossView;
    /**
     * Text color for the dialog options that are not selected, while OrangeColor marks the
     * selected one.
     */
    private int BColor = 0xff6495ED;
    private int OrangeColor = 0xffF34E42;
    /**
     * Bars handed to KLineView; each successful fetch clears and refills this same list instead of
     * creating a new one.
     */
    private ArrayList<StickData> list = new ArrayList<StickData>();
    /**
     * Last parsed history for each mode: ary for unadjusted, ary_q for forward-adjusted and ary_h
     * for backward-adjusted. Each fetch replaces only its own list with Gson's result.
     */
    public ArrayList<History> ary = new ArrayList<History>();
    public ArrayList<History_q> ary_q = new ArrayList<History_q>();
    public ArrayList<History_h> ary_h = new ArrayList<History_h>();
    /**
     * Symbol copied from the host activity in initHData and reused by every later request.
     */
    String gpdm;
    /**
     * JSON body for the next request. Each option handler writes it just before starting a fetch,
     * and doInBackground reads it when the task runs, so the body sent is whatever this field
     * holds at that moment.
     */
    String sjpojosnStr;
    String url = "http://kline.example/API/KLine";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.view_rik, null);
        // initView must run before onActivityCreated starts the first fetch, because the fetch
        // result is drawn into kLineView.
        initView();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load happens here because initHData casts getActivity() to HqxqActivity to
        // read the symbol. A host of any other type would throw ClassCastException.
        initHData();
    }

    private void initHData() {
        gpdm = ((HqxqActivity) getActivity()).gpdm;
        try {
            // Unadjusted field set, using the plain price names without the _q or _h suffixes used
            // by the adjusted modes.
            JSONArray field = new JSONArray();
            field.put("symbol");
            field.put("name");
            field.put("yclose");
            field.put("open");
            field.put("price");
            field.put("high");
            field.put("low");
            field.put("vol");
            field.put("history");
            field.put("date");

            JSONObject gp = new JSONObject();
            // Appending an empty string stores the symbol as text, so a null gpdm becomes the
            // string "null".
            gp.put("symbol", gpdm + "");
            gp.put("field", field);
            gp.put("order", -1);
            gp.put("start", 0);
            gp.put("end", 1000);
            sjpojosnStr = gp.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getdata();
    }

    TextView rk_fq;

    private void initView() {
        kLineView = (KLineView) mView.findViewById(R.id.rk_klineview);
        crossView = (CrossView) mView.findViewById(R.id.rk_cross);
        msgText = (TextView) mView.findViewById(R.id.rk_msg);
        rk_fq = (TextView) mView.findViewById(R.id.rk_fq);
        // The fragment itself handles this tap and opens the adjustment dialog in onClick.
        rk_fq.setOnClickListener(this);

        kLineView.setUsedViews(crossView, msgText);
        kLineView.setType(1);
        kLineView.showVOL();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rk_fq) {
            View view = View.inflate(getActivity(), R.layout.dialog_rkxz, null);
            Button id_bfq = (Button) view.findViewById(R.id.id_bfq);
            Button id_qfq = (Button) view.findViewById(R.id.id_qfq);
            Button id_hfq = (Button) view.findViewById(R.id.id_hfq);
            // The label text doubles as the current mode. It is compared with the three strings
            // the option handlers write, each with a leading ▼ (U+25BC). Any other text, such as
            // the layout's initial label, highlights the unadjusted option.
            String s = rk_fq.getText().toString().trim() + "";
            if ("\u25BC前复权".equals(s)) {
                id_bfq.setTextColor(BColor);
                id_qfq.setTextColor(OrangeColor);
                id_hfq.setTextColor(BColor);
            } else if ("\u25BC后复权".equals(s)) {
                id_bfq.setTextColor(BColor);
                id_qfq.setTextColor(BColor);
                id_hfq.setTextColor(OrangeColor);
            } else {
                id_bfq.setTextColor(OrangeColor);
                id_qfq.setTextColor(BColor);
                id_hfq.setTextColor(BColor);
            }
            Button btn_qx = (Button) view.findViewById(R.id.btn_qx);
            // show() displays the dialog before its window attributes are changed below.
            final AlertDialog dialog1 = new AlertDialog.Builder(getActivity()).setView(view).show();
            WindowManager.LayoutParams layoutParams = dialog1.getWindow().getAttributes();
            // Full width, content height and bottom gravity make the dialog sit as a sheet along
            // the bottom edge.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            dialog1.getWindow().setAttributes(layoutParams);
            // Tapping outside closes the dialog without changing the mode or the label.
            dialog1.setCanceledOnTouchOutside(true);
            // Unadjusted: rebuilds the same body as initHData and reuses getdata.
            id_bfq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONArray field = new JSONArray();
                        field.put("symbol");
                        field.put("name");
                        field.put("yclose");
                        field.put("open");
                        field.put("price");
                        field.put("high");
                        field.put("low");
                        field.put("vol");
                        field.put("history");
                        field.put("date");

                        JSONObject gp = new JSONObject();
                        gp.put("symbol", gpdm);
                        gp.put("field", field);
                        gp.put("order", -1);
                        gp.put("start", 0);
                        gp.put("end", 1000);

                        sjpojosnStr = gp.toString();
                        getdata();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The label changes as soon as the request starts, not when data arrives, so a
                    // failed fetch still shows the new mode and highlights it the next time the
                    // dialog opens.
                    rk_fq.setText("\u25BC不复权");
                    dialog1.dismiss();
                }
            });
            // Forward-adjusted: asks for the _q price fields, while vol, history and date keep
            // their plain names in all three modes.
            id_qfq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONArray field = new JSONArray();
                        field.put("symbol");
                        field.put("name");
                        field.put("yclose_q");
                        field.put("open_q");
                        field.put("price_q");
                        field.put("high_q");
                        field.put("low_q");
                        field.put("vol");
                        field.put("history");
                        field.put("date");

                        JSONObject gp = new JSONObject();
                        gp.put("symbol", gpdm);
                        gp.put("field", field);
                        gp.put("order", -1);
                        gp.put("start", 0);
                        gp.put("end", 1000);

                        sjpojosnStr = gp.toString();
                        qianfuquanGetData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rk_fq.setText("\u25BC前复权");
                    dialog1.dismiss();
                }
            });
            // Backward-adjusted: asks for the _h price fields, which houfuquanGetData reads
            // through History_h.
            id_hfq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONArray field = new JSONArray();
                        field.put("symbol");
                        field.put("name");
                        field.put("yclose_h");
                        field.put("open_h");
                        field.put("price_h");
                        field.put("high_h");
                        field.put("low_h");
                        field.put("vol");
                        field.put("history");
                        field.put("date");

                        JSONObject gp = new JSONObject();
                        gp.put("symbol", gpdm);
                        gp.put("field", field);
                        gp.put("order", -1);
                        gp.put("start", 0);
                        gp.put("end", 1000);

                        sjpojosnStr = gp.toString();
                        houfuquanGetData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rk_fq.setText("\u25BC后复权");
                    dialog1.dismiss();
                }
            });
            btn_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
        }
    }


    /**
     * Fetches unadjusted bars. doInBackground posts sjpojosnStr to url off the UI thread, and
     * onPostExecute parses and draws on the UI thread. A null result returns early and leaves the
     * chart as it was.
     */
    private void getdata() {
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return ConnectServer.PostJson(url, sjpojosnStr);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }

                Gson jsonParser = new Gson();
                try {
                    JSONObject js = new JSONObject(result);
                    // The stock value is read as text and parsed again into its own object, and
                    // history is taken from that object.
                    String aa = js.getString("stock");
                    JSONObject object = new JSONObject(aa);
                    // A malformed history array throws JsonSyntaxException, which the outer
                    // handler catches and logs.
                    ary = jsonParser.fromJson(object.optString("history"), new TypeToken<ArrayList<History>>() {
                    }.getType());
                    try {
                        // With no entries there is nothing to draw, so the previous bars stay on
                        // screen.
                        if (ary == null || ary.isEmpty()) {
                            return;
                        }
                        list.clear();
                        // Walks history from last to first, so the chart gets the server's order
                        // reversed: entries [A, B, C] become bars [C, B, A].
                        for (int i = ary.size() - 1; i >= 0; i--) {
                            StickData stickData = new StickData();
                            stickData.setTime(ary.get(i).getDate());
                            stickData.setOpen(ary.get(i).getOpen());
                            // price fills the close, and yclose below becomes the previous close
                            // through setLast.
                            stickData.setClose(ary.get(i).getPrice());
                            stickData.setHigh(ary.get(i).getHigh());
                            stickData.setLow(ary.get(i).getLow());
                            // Volume passes through Double and is then truncated to long, so
                            // 1234.9 becomes 1234.
                            stickData.setCount(Double.valueOf(ary.get(i).getVol()).longValue());
                            stickData.setLast(ary.get(i).getYclose());
                            list.add(stickData);
                        }
                        kLineView.setDataAndInvalidate(list);
                    } catch (Exception e) {
                        // Errors while building bars are logged under the wzlog tag; by then list
                        // may already have been cleared.
                        Log.i("wzlog", "rk e in : " + e.toString());
                    }

                } catch (JSONException | JsonSyntaxException e) {
                    Log.i("wzlog", "rk e : " + e.toString());
                }
            }
        }.execute();
    }

    /**
     * Same flow as getdata for backward-adjusted data: it parses into ary_h, reads the _h getters
     * and prints stack traces instead of logging.
     */
    private void houfuquanGetData() {
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return ConnectServer.PostJson(url, sjpojosnStr);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }

                Gson jsonParser = new Gson();
                try {
                    JSONObject js = new JSONObject(result);
                    String aa = js.getString("stock");
                    JSONObject object = new JSONObject(aa);
                    ary_h = jsonParser.fromJson(object.optString("history"), new TypeToken<ArrayList<History_h>>() {
                    }.getType());
                    try {
                        if (ary_h == null || ary_h.isEmpty()) {
                            return;
                        }
                        // list is shared with the other modes, so clearing it drops the bars of
                        // whichever mode was shown before.
                        list.clear();
                        for (int i = ary_h.size() - 1; i >= 0; i--) {
                            StickData stickData = new StickData();
                            stickData.setTime(ary_h.get(i).getDate());
                            stickData.setOpen(ary_h.get(i).getOpen_h());
                            stickData.setClose(ary_h.get(i).getPrice_h());
                            stickData.setHigh(ary_h.get(i).getHigh_h());
                            stickData.setLow(ary_h.get(i).getLow_h());
                            stickData.setCount(Double.valueOf(ary_h.get(i).getVol()).longValue());
                            stickData.setLast(ary_h.get(i).getYclose_h());
                            list.add(stickData);
                        }
                        kLineView.setDataAndInvalidate(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Forward-adjusted counterpart of getdata. It parses into ary_q and reads the _q getters,
     * while volume and date stay unadjusted in every mode.
     */
    private void qianfuquanGetData() {
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return ConnectServer.PostJson(url, sjpojosnStr);
            }


            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }

                Gson jsonParser = new Gson();
                try {
                    JSONObject js = new JSONObject(result);
                    String aa = js.getString("stock");
                    JSONObject object = new JSONObject(aa);
                    ary_q = jsonParser.fromJson(object.optString("history"), new TypeToken<ArrayList<History_q>>() {
                    }.getType());
                    try {
                        if (ary_q == null || ary_q.isEmpty()) {
                            return;
                        }
                        list.clear();
                        // Reversed like the other two loops, so bars are ordered the same way in
                        // all modes.
                        for (int i = ary_q.size() - 1; i >= 0; i--) {
                            StickData stickData = new StickData();
                            stickData.setTime(ary_q.get(i).getDate());
                            stickData.setOpen(ary_q.get(i).getOpen_q());
                            stickData.setClose(ary_q.get(i).getPrice_q());
                            stickData.setHigh(ary_q.get(i).getHigh_q());
                            stickData.setLow(ary_q.get(i).getLow_q());
                            stickData.setCount(Double.valueOf(ary_q.get(i).getVol()).longValue());
                            stickData.setLast(ary_q.get(i).getYclose_q());
                            list.add(stickData);
                        }
                        kLineView.setDataAndInvalidate(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }
}
