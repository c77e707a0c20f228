/*
 * Binds a list of NListdy research entries to item_ggdy rows, showing name, type, title, release
 * date and a level badge, and opens HqxqActivity with the entry's name and code when the name is
 * tapped. Each getView also builds a JSON request from the row's symbol and release date, stores
 * it in the shared field gpZpojosnStr, and calls gpZgetdatess. That method posts the request on a
 * background AsyncTask through ConnectServer.PostJson. Back on the UI thread, it writes the
 * returned week1 value into that row's tx_zzf, colored by its sign. gpZpojosnStr, symbolArray,
 * symbolObj and Zary are instance fields shared by every row, so Zary holds whichever reply
 * finished last.
 */
package com.zenviria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviria.R;
import com.zenviria.activity.HqxqActivity;
import com.zenviria.net.NListdy;
import com.zenviria.net.StockDay;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.HqUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情调研信息适配器
 */
public class HqDiaoyanAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater layoutInflater;

    /**
     * Holds the caller's list by reference, not a copy, so getList returns the same object the
     * caller keeps and changes to it show on the next refresh.
     */
    private ArrayList<NListdy> arys = new ArrayList<>();

    /**
     * Replaced by each finished request with the parsed "stock" array of that reply, so its
     * content depends on which row's request completed last.
     */
    public ArrayList<StockDay> Zary = new ArrayList<>();

    /**
     * Rewritten by getView for each row just before gpZgetdatess is called, and read only at the
     * start of that call.
     */
    String gpZpojosnStr = "";
    String gpZUrl = "http://quotes.example/API/StockDay";

    /**
     * Rebuilt for every row in getView before being placed into the request.
     */
    JSONArray symbolArray = new JSONArray();
    JSONObject symbolObj = new JSONObject();

    public HqDiaoyanAdapter(Context context, ArrayList<NListdy> arys) {
        this.context = context;
        this.arys = arys;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * RedColor is used when the weekly change text does not start with "-", and GreenColor when it
     * does.
     */
    private int RedColor = 0xFFF34E42;
    private int GreenColor = 0xFF0B982C;

    /**
     * Sends the current request body off the UI thread and, when the reply arrives, updates the
     * TextView passed in, which is the tx_zzf created for the row that issued the request.
     */
    @SuppressLint("StaticFieldLeak")
    private void gpZgetdatess(final TextView tx_zzf) {
        // 请求体在发起时确定，避免被后续行覆盖
        final String requestJson = gpZpojosnStr;
        new AsyncTask<Void, Integer, String>() {

            @Override
            protected String doInBackground(Void... Void) {
                // Runs on a background thread; the reply text, or null, is handed to onPostExecute
                // on the UI thread.
                String r = ConnectServer.PostJson(gpZUrl, requestJson);
                return r;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // With a null reply the weekly change view keeps its layout default text and
                // color.
                if (result != null) {
                    Gson parser = new Gson();
                    try {
                        JSONObject obj = new JSONObject(result);
                        // optString gives "" when the reply has no "stock" member; Gson then
                        // parses the text as a list of StockDay.
                        String s = obj.optString("stock");
                        Zary = parser.fromJson(s, new TypeToken<ArrayList<StockDay>>() {
                        }.getType());
                        String str = "";
                        // Reads week1 of the first StockDay only; an empty or null list, or a
                        // missing weak object, is caught here and str stays "".
                        try {
                            str += Zary.get(0).getWeak().getWeek1();
                            //涨跌幅
                            String dpzdfstr = str + "";
                            // The value is passed through HqUtils.decimal with "2" and shown with
                            // a percent sign appended.
                            String numzdf = "" + HqUtils.decimal(dpzdfstr + "", "2");
                            tx_zzf.setText(numzdf + "%");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // The color test looks at the first character of the unrounded week1
                            // text. When str is "", substring throws, the exception is caught, and
                            // no color is set.
                            String items = str.substring(0, 1);//获取首端第一个字符
                            String fu = "-";
                            if (fu.equals(items)) {

                                tx_zzf.setTextColor(GreenColor);
                            } else {
                                tx_zzf.setTextColor(RedColor);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException | JsonSyntaxException e1) {
                        e1.printStackTrace();
                    }

                }
            }
        }.execute();
    }

    @Override
    public int getCount() {
        return arys.size();
    }

    @Override
    public Object getItem(int position) {
        return arys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry if the list is reordered.
        return position;
    }

    public ArrayList<NListdy> getList() {
        return arys;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each call also sends
        // a new request. With a null parent, the item root's layout parameters are not applied
        // from the list.
        View view = layoutInflater.inflate(R.layout.item_ggdy, null);
        TextView tx_gpmc = (TextView) view.findViewById(R.id.tx_gpmc);//股票名称
        TextView tx_type = (TextView) view.findViewById(R.id.tx_type);//股票类型
        TextView tx_title = (TextView) view.findViewById(R.id.tx_title);//股票题目
        TextView tx_releasedate = (TextView) view.findViewById(R.id.tx_releasedate);//股票时间
        TextView tx_level3 = (TextView) view.findViewById(R.id.tx_level3);//股票级别3
        TextView tx_level2 = (TextView) view.findViewById(R.id.tx_level2);//股票级别2
        TextView tx_level1 = (TextView) view.findViewById(R.id.tx_level1);//股票级别1
        TextView tx_level0 = (TextView) view.findViewById(R.id.tx_level0);//股票级别0
        TextView tx_le = (TextView) view.findViewById(R.id.tx_le);//股票级别
        TextView tx_zzf = (TextView) view.findViewById(R.id.tx_zzf);//周涨跌幅


        // Default state: the generic tx_le is shown and all four level badges are hidden until the
        // level list says otherwise.
        tx_le.setVisibility(View.VISIBLE);
        tx_level3.setVisibility(View.GONE);
        tx_level2.setVisibility(View.GONE);
        tx_level1.setVisibility(View.GONE);
        tx_level0.setVisibility(View.GONE);

        tx_gpmc.setText(arys.get(position).getName() + "");
        tx_type.setText(arys.get(position).getType() + "");
        try {
            // Carriage returns are stripped from the title; a null title becomes the text "null"
            // through the concatenation.
            tx_title.setText((arys.get(position).getTitle() + "").replaceAll("\r", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The release date is expected as at least eight digits, year first; for example 12345678
        // is shown as 1234-56-78. This step is outside any try.
        String time = arys.get(position).getReleasedate() + "";
        tx_releasedate.setText(time.subSequence(0, 4) + "-" + time.subSequence(4, 6) + "-" + time.subSequence(6, 8));

        try {
            // Each level is compared by its String.valueOf text with "3", "2", "1" and "0". A
            // match hides tx_le and shows that badge, so several matches show several badges. Any
            // other value resets to the default state and hides badges set by earlier entries.
            // Example: levels [3, 1] show tx_level3 and tx_level1, while [3, 5] ends with only
            // tx_le.
            for (int i = 0; i < arys.get(position).getLevel().size(); i++) {
                String str = String.valueOf(arys.get(position).getLevel().get(i));
                String s1 = str + "";
                String s2 = "3";
                String s3 = "2";
                String s4 = "1";
                String s5 = "0";
                if (s2.equals(s1)) {
                    tx_le.setVisibility(View.GONE);
                    tx_level3.setVisibility(View.VISIBLE);
                } else if (s3.equals(s1)) {
                    tx_le.setVisibility(View.GONE);
                    tx_level2.setVisibility(View.VISIBLE);
                } else if (s4.equals(s1)) {
                    tx_le.setVisibility(View.GONE);
                    tx_level1.setVisibility(View.VISIBLE);
                } else if (s5.equals(s1)) {
                    tx_le.setVisibility(View.GONE);
                    tx_level0.setVisibility(View.VISIBLE);
                } else {
                    tx_le.setVisibility(View.VISIBLE);
                    tx_level3.setVisibility(View.GONE);
                    tx_level2.setVisibility(View.GONE);
                    tx_level1.setVisibility(View.GONE);
                    tx_level0.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            // A null level list or any other failure in the loop falls back to the default state.
            tx_le.setVisibility(View.VISIBLE);
            tx_level3.setVisibility(View.GONE);
            tx_level2.setVisibility(View.GONE);
            tx_level1.setVisibility(View.GONE);
            tx_level0.setVisibility(View.GONE);
            e.printStackTrace();
        }
        //周涨跌幅
        String gpzCode = arys.get(position).getSymbol();
        // The same release date text is reused for the request; parseInt needs it to be all
        // digits, and this also sits outside the try.
        final String parzDates = time;
        int intzeDates = Integer.parseInt(parzDates);

        try {
            JSONArray fie = new JSONArray();
            fie.put("weak1");
            // Fresh array and object per row, so the previous row's symbol and date never enter
            // this request.
            symbolArray = new JSONArray();//清空
            symbolObj = new JSONObject();
            symbolObj.put("symbol", gpzCode + "");
            symbolObj.put("date", new Integer(intzeDates));
            symbolArray.put(symbolObj);
            JSONObject jsObj = new JSONObject();
            jsObj.put("field", fie);
            jsObj.put("stock", symbolArray);
            // Produces a body with "field" set to ["weak1"] and "stock" set to one object holding
            // the symbol and the integer date. It must be assigned before gpZgetdatess, which
            // reads the field as soon as it is called.
            gpZpojosnStr = jsObj + "";
            gpZgetdatess(tx_zzf);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The entry is read from arys at click time by the captured position, so it reflects the
        // list as it is when tapped.
        tx_gpmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String name = arys.get(position).getName() + "";
                final String code = arys.get(position).getSymbol() + "";
                Intent itt = new Intent(context, HqxqActivity.class);
                itt.putExtra("name", name + "");
                itt.putExtra("code", code + "");
                context.startActivity(itt);
            }
        });

        return view;
    }
}
