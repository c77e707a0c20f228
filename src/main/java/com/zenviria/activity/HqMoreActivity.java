/*
 * Shows one kind of list for a single stock, chosen by the xwpd extra: company news, negative
 * news, announcements, research visits or investor Q&A, all fetched by posting a JSON body to the
 * url extra. onCreate reads the extras and hands off to init, which sets the label, builds the
 * request body into pojosnStr and starts the matching first-page loader. Each loader runs
 * ConnectServer.PostJson off the main thread, then parses count and the item array with Gson and
 * binds a new adapter; the load-more loaders refill the existing list instead. Refresh resets
 * pageSize to 10 and load-more raises it by 10, and every request asks for rows 0 to pageSize, so
 * each reply holds the whole list so far. Tapping a row opens HqxwxqActivity with that row's
 * fields.
 */
package com.zenviria.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenviria.R;
import com.zenviria.adapter.HdyListAdapter;
import com.zenviria.adapter.HqDiaoyanAdapter;
import com.zenviria.adapter.HqGdxwListAdapter;
import com.zenviria.adapter.HqGgListAdapter;
import com.zenviria.net.NListdy;
import com.zenviria.net.NListhdy;
import com.zenviria.net.NListxw;
import com.zenviria.net.TxUrl;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.HqUtils;
import com.zenviria.view.GListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 股票新闻界面
 */
public class HqMoreActivity extends Activity implements View.OnClickListener {
    ImageView bt_more_xq_x;//返回
    TextView tx_gpmc;
    TextView tx_pdxs;//判断是新闻还是研报官方
    GListView xw_list;
    /**
     * Set from the gpmc extra in onCreate before init writes it into tx_gpmc, so init must not run
     * earlier than the extras are read.
     */
    String gpmc;
    /**
     * Endpoint taken from the url extra; every loader posts pojosnStr here, so the data returned
     * depends on the caller's url as well as on pdxs.
     */
    String url;
    /**
     * Read in init from SharedPreferences file "test", key "userName", with an empty string as
     * default; sent as userid in every request body.
     */
    String user;
    /**
     * Stock code from the gpdm extra, sent as the only element of the symbol array; if the extra
     * is absent, "" + gpdm turns it into the text "null".
     */
    String gpdm;
    /**
     * Always compared as "" + pdxs, so a missing extra becomes "null", matches no branch in init,
     * starts no request and leaves the progress view showing.
     */
    String pdxs;//判断是新闻还是研报官方
    /**
     * Today as an eight-digit yyyyMMdd integer, computed once in init and used as EndDate in every
     * later request, so it does not advance while the screen stays open across midnight.
     */
    int inyr;
    /**
     * End row of each request, whose start row is always 0. Refresh sets it to 10 and each
     * load-more adds 10, so the third page asks for rows 0 to 30. The loaders also compare it with
     * the server's count.
     */
    int pageSize;
    /**
     * Shown in init and hidden only after a reply parses without exception, so a null or malformed
     * reply leaves it visible.
     */
    LinearLayout jc_jzz;//进度
    /**
     * Each first-page loader creates a new adapter here; the matching load-more loader uses
     * whatever adapter is current, so it depends on a first-page reply having arrived before it.
     */
    private HqGdxwListAdapter gsadapter;
    private HqGgListAdapter ggadapter;
    private HqDiaoyanAdapter dyadapter;
    private HdyListAdapter hdyadapter;
    /**
     * Request body shared by all loaders. doInBackground reads this field when the task runs
     * rather than when it is created, so it must be assigned before a loader is called, and a
     * newer assignment can change what a still-pending task sends.
     */
    String pojosnStr;
    /**
     * Backing lists. A first-page loader replaces the field with a freshly parsed list; a
     * load-more loader clears and refills the list the field then refers to and notifies the
     * current adapter.
     */
    public ArrayList<NListxw> gsary = new ArrayList<NListxw>();
    public ArrayList<NListxw> ggary = new ArrayList<NListxw>();
    public ArrayList<NListdy> dyary = new ArrayList<NListdy>();
    public ArrayList<NListhdy> hdyary = new ArrayList<NListhdy>();

    ArrayList<TxUrl> txary = new ArrayList<TxUrl>();
    String xxUrl = "http://api.example/API/MultiUserInfo";
    String xxStr = "";
    JSONArray useridArray = new JSONArray();

    //获取历史公司新闻
    private void gsgetdates() {
        // First-page loader for the news kinds zxgs, zxgg and zxfm: posts pojosnStr to url in the
        // background, then on the main thread parses the reply and binds a new HqGdxwListAdapter.
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                // Runs off the main thread; the result is handed to onPostExecute, where a null
                // return skips all parsing and leaves the list and progress view as they were.
                return ConnectServer.PostJson(url, pojosnStr);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // Placed before the null check so the list's refresh and load-more indicators are
                // stopped even when the request returned nothing.
                xw_list.stopLoadMore();
                xw_list.stopRefresh();

                if (result != null) {
                    Gson mParser = new Gson();
                    System.out.println(result);
                    Log.i("llc", "获取的字段：" + result);
                    // 解析Json为一个类中对象
                    try {
                        JSONObject object = new JSONObject(result);
                        // getInt throws JSONException when count is absent or not numeric; the
                        // catch below then skips binding, so the old adapter stays and the
                        // progress view remains visible.
                        int count = object.getInt("count");
                        // optString yields an empty string when list is missing, and Gson turns an
                        // empty string into null; the check below swaps that for an empty list so
                        // the adapter and the size test never see null.
                        gsary = mParser.fromJson(object.optString("list"),
                                new TypeToken<ArrayList<NListxw>>() {
                                }.getType());
                        if (gsary == null) {
                            gsary = new ArrayList<NListxw>();
                        }

                        // A new adapter per first-page load, so after a refresh the view shows
                        // only this reply's rows.
                        gsadapter = new HqGdxwListAdapter(HqMoreActivity.this,
                                gsary);
                        xw_list.setAdapter(gsadapter);
                        // Decides whether more rows may remain. Example: 10 rows with count 35 and
                        // pageSize 10 gives 35 > 10, so only setPullLoadEnable(true) runs; 10 rows
                        // with count 10 also calls setsetjawan; 7 rows calls setsetjawan whatever
                        // count says.
                        if (gsary.size() < 10) {
                            xw_list.setPullLoadEnable(true);
                            xw_list.setsetjawan();
                        } else {
                            if (count > pageSize) {
                                xw_list.setPullLoadEnable(true);
                            } else {
                                xw_list.setPullLoadEnable(true);
                                xw_list.setsetjawan();
                            }
                        }
                        gsadapter.notifyDataSetChanged();
                        // Reached only on the success path; any exception above jumps past it.
                        jc_jzz.setVisibility(View.GONE);
                    } catch (JSONException | JsonSyntaxException e) {
                        // Parse failures are only printed; the list keeps its previous adapter and
                        // rows.
                        e.printStackTrace();
                    }
                }
            }
        }.execute();

    }

    //获取历史调研
    private void dygetdates() {
        // Same flow as gsgetdates for research visits (zxdy), parsing list into NListdy items and
        // binding a new HqDiaoyanAdapter.
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                return ConnectServer.PostJson(url, pojosnStr);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                xw_list.stopLoadMore();
                xw_list.stopRefresh();

                if (result != null) {
                    Gson mParser = new Gson();
                    System.out.println(result);
                    Log.i("llc", "获取的字段：" + result);
                    // 解析Json为一个类中对象
                    try {
                        JSONObject object = new JSONObject(result);
                        int count = object.getInt("count");
                        // A missing list key becomes null through Gson and is replaced by an empty
                        // list below, so the adapter is always built on a non-null list.
                        dyary = mParser.fromJson(object.optString("list"),
                                new TypeToken<ArrayList<NListdy>>() {
                                }.getType());
                        if (dyary == null) {
                            dyary = new ArrayList<NListdy>();
                        }

                        dyadapter = new HqDiaoyanAdapter(HqMoreActivity.this,
                                dyary);
                        xw_list.setAdapter(dyadapter);
                        // Same rule as the news loader: under 10 rows, or a count not above
                        // pageSize, also calls setsetjawan.
                        if (dyary.size() < 10) {
                            xw_list.setPullLoadEnable(true);
                            xw_list.setsetjawan();
                        } else {
                            if (count > pageSize) {
                                xw_list.setPullLoadEnable(true);
                            } else {
                                xw_list.setPullLoadEnable(true);
                                xw_list.setsetjawan();
                            }
                        }
                        dyadapter.notifyDataSetChanged();
                        jc_jzz.setVisibility(View.GONE);
                    } catch (JSONException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    //加载更多调研
    private void dynewgetdates() {
        // Load-more for research visits. The request covers rows 0 to the enlarged pageSize, so
        // the reply already includes the rows on screen and the list is replaced, not appended to.
        // Unlike the first-page loaders it calls neither stopLoadMore nor stopRefresh.
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                return ConnectServer.PostJson(url, pojosnStr);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null) {
                    Gson mParser = new Gson();
                    System.out.println(result);
                    // 解析Json为一个类中对象
                    try {
                        JSONObject object = new JSONObject(result);
                        int count = object.getInt("count");
                        // Parsed into a local list first, so dyary is cleared only after the reply
                        // parsed; a JSON or Gson error leaves the shown rows untouched.
                        ArrayList<NListdy> newgsary = mParser.fromJson(object.optString("list"), new TypeToken<ArrayList<NListdy>>() {
                        }.getType());
                        // Inner catch: if list was absent, newgsary is null and addAll throws
                        // after dyary was already cleared, so the list is left empty without a
                        // notify; if no first-page reply has set dyadapter yet, the notify call
                        // throws. Either way the exception is only printed.
                        try {
                            dyary.clear();
                            dyary.addAll(newgsary);
                            dyadapter.notifyDataSetChanged();
                            jc_jzz.setVisibility(View.GONE);
                            // Example: after two load-mores pageSize is 30; a reply of 30 rows
                            // with count 42 only keeps loading enabled, while a reply of 25 rows
                            // also calls setsetjawan.
                            if (dyary.size() < 10) {
                                xw_list.setPullLoadEnable(true);
                                xw_list.setsetjawan();
                            } else {
                                if (count > pageSize) {
                                    xw_list.setPullLoadEnable(true);
                                } else {
                                    xw_list.setPullLoadEnable(true);
                                    xw_list.setsetjawan();
                                }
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

    //获取互动易
    private void hdygetdates() {
        // First-page loader for investor Q&A (zxhdy); it parses list into NListhdy items and binds
        // a new HdyListAdapter, otherwise matching gsgetdates step for step.
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                return ConnectServer.PostJson(url, pojosnStr);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                xw_list.stopLoadMore();
                xw_list.stopRefresh();

                if (result != null) {
                    Gson mParser = new Gson();
                    System.out.println(result);
                    Log.i("llc", "获取的字段：" + result);
                    // 解析Json为一个类中对象
                    try {
                        JSONObject object = new JSONObject(result);
                        int count = object.getInt("count");
                        hdyary = mParser.fromJson(object.optString("list"),
                                new TypeToken<ArrayList<NListhdy>>() {
                                }.getType());
                        // Keeps hdyary non-null so the size check and hdynewgetdates can rely on
                        // it after a reply without a list key.
                        if (hdyary == null) {
                            hdyary = new ArrayList<NListhdy>();
                        }

                        hdyadapter = new HdyListAdapter(HqMoreActivity.this,
                                hdyary);
                        xw_list.setAdapter(hdyadapter);
                        if (hdyary.size() < 10) {
                            xw_list.setPullLoadEnable(true);
                            xw_list.setsetjawan();
                        } else {
                            if (count > pageSize) {
                                xw_list.setPullLoadEnable(true);
                            } else {
                                xw_list.setPullLoadEnable(true);
                                xw_list.setsetjawan();
                            }
                        }
                        hdyadapter.notifyDataSetChanged();
                        jc_jzz.setVisibility(View.GONE);
                    } catch (JSONException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    //加载更多互动易
    private void hdynewgetdates() {
        // Load-more for Q&A; it replaces hdyary's contents with the full reply and relies on
        // hdyadapter having been set by an earlier hdygetdates reply.
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                return ConnectServer.PostJson(url, pojosnStr);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null) {
                    Gson mParser = new Gson();
                    System.out.println(result);
                    // 解析Json为一个类中对象
                    try {
                        JSONObject object = new JSONObject(result);
                        int count = object.getInt("count");
                        ArrayList<NListhdy> newgsary = mParser.fromJson(object.optString("list"), new TypeToken<ArrayList<NListhdy>>() {
                        }.getType());
                        try {
                            // Clearing before addAll keeps rows from doubling, since the reply
                            // already contains the rows from earlier pages.
                            hdyary.clear();
                            hdyary.addAll(newgsary);
                            hdyadapter.notifyDataSetChanged();
                            jc_jzz.setVisibility(View.GONE);
                            if (hdyary.size() < 10) {
                                xw_list.setPullLoadEnable(true);
                                xw_list.setsetjawan();
                            } else {
                                if (count > pageSize) {
                                    xw_list.setPullLoadEnable(true);
                                } else {
                                    xw_list.setPullLoadEnable(true);
                                    xw_list.setsetjawan();
                                }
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

    //获取历史公告
    private void gggetdates() {
        // First-page loader for announcements (zxgggg). Unlike the other loaders it reads the item
        // array from the report key rather than list, and binds a HqGgListAdapter.
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                return ConnectServer.PostJson(url, pojosnStr);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                xw_list.stopLoadMore();
                xw_list.stopRefresh();

                if (result != null) {
                    Gson mParser = new Gson();
                    System.out.println(result);
                    Log.i("llc", "获取的字段：" + result);
                    // 解析Json为一个类中对象
                    try {
                        JSONObject object = new JSONObject(result);
                        int count = object.getInt("count");
                        // If a reply holds no report key, optString gives an empty string, the
                        // list ends up empty and setsetjawan is called, even when count is large.
                        ggary = mParser.fromJson(object.optString("report"),
                                new TypeToken<ArrayList<NListxw>>() {
                                }.getType());
                        if (ggary == null) {
                            ggary = new ArrayList<NListxw>();
                        }

                        ggadapter = new HqGgListAdapter(HqMoreActivity.this,
                                ggary);
                        xw_list.setAdapter(ggadapter);
                        if (ggary.size() < 10) {
                            xw_list.setPullLoadEnable(true);
                            xw_list.setsetjawan();
                        } else {
                            if (count > pageSize) {
                                xw_list.setPullLoadEnable(true);
                            } else {
                                xw_list.setPullLoadEnable(true);
                                xw_list.setsetjawan();
                            }
                        }
                        ggadapter.notifyDataSetChanged();
                        jc_jzz.setVisibility(View.GONE);
                    } catch (JSONException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    //加载更多公告
    private void ggnewgetdates() {
        // Load-more for announcements; like gggetdates it reads report, and it refills ggary in
        // place using the adapter gggetdates created.
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                return ConnectServer.PostJson(url, pojosnStr);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null) {
                    Gson mParser = new Gson();
                    System.out.println(result);
                    // 解析Json为一个类中对象
                    try {
                        JSONObject object = new JSONObject(result);
                        int count = object.getInt("count");
                        // Must read the same key as gggetdates; otherwise the result is null and
                        // the inner catch fires after ggary has been cleared.
                        ArrayList<NListxw> newgsary = mParser.fromJson(object.optString("report"), new TypeToken<ArrayList<NListxw>>() {
                        }.getType());
                        try {
                            ggary.clear();
                            ggary.addAll(newgsary);
                            ggadapter.notifyDataSetChanged();
                            jc_jzz.setVisibility(View.GONE);
                            if (ggary.size() < 10) {
                                xw_list.setPullLoadEnable(true);
                                xw_list.setsetjawan();
                            } else {
                                if (count > pageSize) {
                                    xw_list.setPullLoadEnable(true);
                                } else {
                                    xw_list.setPullLoadEnable(true);
                                    xw_list.setsetjawan();
                                }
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

    //加载更多公司新闻
    private void gsnewgetdates() {
        // Load-more for the company news list. It is used for zxgs, zxgg and zxfm, since all share
        // gsary and gsadapter.
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                return ConnectServer.PostJson(url, pojosnStr);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null) {
                    Gson mParser = new Gson();
                    System.out.println(result);
                    // 解析Json为一个类中对象
                    try {
                        // Shares its key and item type with gsgetdates, so a change in the reply's
                        // shape has to be made in both loaders.
                        JSONObject object = new JSONObject(result);
                        int count = object.getInt("count");
                        ArrayList<NListxw> newgsary = mParser.fromJson(object.optString("list"), new TypeToken<ArrayList<NListxw>>() {
                        }.getType());
                        try {
                            // Replaces rather than appends: with pageSize 20 the request asked for
                            // rows 0 to 20, so the reply already contains the first ten rows.
                            gsary.clear();
                            gsary.addAll(newgsary);
                            gsadapter.notifyDataSetChanged();
                            jc_jzz.setVisibility(View.GONE);
                            if (gsary.size() < 10) {
                                xw_list.setPullLoadEnable(true);
                                xw_list.setsetjawan();
                            } else {
                                if (count > pageSize) {
                                    xw_list.setPullLoadEnable(true);
                                } else {
                                    xw_list.setPullLoadEnable(true);
                                    xw_list.setsetjawan();
                                }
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

    //初始化界面控件

    private void init() {
        // Back button; onClick finishes the activity when this id is tapped.
        bt_more_xq_x = (ImageView) findViewById(R.id.bt_more_xq_x);
        bt_more_xq_x.setOnClickListener(this);

        tx_gpmc = (TextView) findViewById(R.id.tx_gpmc);
        tx_gpmc.setText(gpmc);

        tx_pdxs = (TextView) findViewById(R.id.tx_pdxs);
        // Starts visible and is hidden by a loader on a successful parse. It also gets this
        // activity as click listener, but its id falls to the default case in onClick, so a tap on
        // it does nothing further.
        jc_jzz = (LinearLayout) findViewById(R.id.tab_jzz);
        jc_jzz.setVisibility(View.VISIBLE);
        jc_jzz.setOnClickListener(this);

        xw_list = (GListView) findViewById(R.id.xw_list);
        //获取当前登录用户名
        final SharedPreferences shPreference = this.getSharedPreferences("test",
                MODE_PRIVATE);
        // An absent key gives an empty string, and the request then carries an empty userid.
        user = shPreference.getString("userName", "");

        //当天日期，作为查询截止日期
        Date currentTime = new Date(System.currentTimeMillis());
        // Formatted in the device's default time zone and parsed to an int for EndDate; eight
        // digits always fit an int.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String inyrmonth = formatter.format(currentTime);
        inyr = Integer.parseInt(inyrmonth);
        // Must be set before any body is built below, since it becomes the end row of the first
        // request.
        pageSize = 10;

        //对interface传来的pdxs 进行判断  然后对ui进行从定义和请求对应的数据
        if ("zxgs".equals("" + pdxs)
                || "zxgg".equals("" + pdxs)) {
            // zxgs and zxgg share this branch, its label, request body and loader; their rows
            // differ later only in the xwpd value passed on a tap.
            tx_pdxs.setText("-新闻");

            //选择上市公司单选时的传入参数  (历史)
            try {
                // Layout used by every body in this class: userid, calccount, a row window from
                // start 0 to end pageSize, a querydate range from a fixed start value to today,
                // the field names to return under the key filed, and a one-element symbol array.
                JSONArray symbolarray = new JSONArray();
                symbolarray.put("" + gpdm);
                JSONArray fieldarray = new JSONArray();
                fieldarray.put("name");
                fieldarray.put("symbol");
                fieldarray.put("releasedate");
                fieldarray.put("title");
                fieldarray.put("id");
                JSONObject jsondate = new JSONObject();
                jsondate.put("StartDate", new Integer(20160101));
                jsondate.put("EndDate", new Integer(inyr));
                JSONObject pojos = new JSONObject();
                pojos.put("userid", "" + user);
                pojos.put("calccount", new Integer(1));
                pojos.put("start", new Integer(0));// 开始行
                pojos.put("end", new Integer(pageSize));//结束行
                pojos.put("querydate", jsondate);
                pojos.put("filed", fieldarray);
                pojos.put("symbol", symbolarray);
                // Stored before the loader is called, because the task reads pojosnStr only when
                // it runs.
                pojosnStr = "" + pojos;
                gsgetdates();  //如果查询公司
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("zxfm".equals("" + pdxs)) {

            //选择负面新闻，然后改掉单选文字
            tx_pdxs.setText("-负面新闻");

            // The body is the same as in the zxgs and zxgg branch, so any difference in the rows
            // returned comes from the url extra; only the label differs here.
            try {
                JSONArray symbolarray = new JSONArray();
                symbolarray.put("" + gpdm);
                JSONArray fieldarray = new JSONArray();
                fieldarray.put("name");
                fieldarray.put("symbol");
                fieldarray.put("releasedate");
                fieldarray.put("title");
                fieldarray.put("id");
                JSONObject jsondate = new JSONObject();
                jsondate.put("StartDate", new Integer(20160101));
                jsondate.put("EndDate", new Integer(inyr));
                JSONObject pojos = new JSONObject();
                pojos.put("userid", "" + user);
                pojos.put("calccount", new Integer(1));
                pojos.put("start", new Integer(0));// 开始行
                pojos.put("end", new Integer(pageSize));//结束行
                pojos.put("querydate", jsondate);
                pojos.put("filed", fieldarray);
                pojos.put("symbol", symbolarray);
                pojosnStr = "" + pojos;
                gsgetdates();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("zxgggg".equals("" + pdxs)) {

            //选择上市公司公告，然后改掉单选文字
            tx_pdxs.setText("-公告");

            //选择上市公告单选时的传入参数   （历史）
            try {
                // Same request fields as the news branches, but loaded by gggetdates, which reads
                // the report key and uses a different adapter.
                JSONArray symbolarray = new JSONArray();
                symbolarray.put("" + gpdm);
                JSONArray fieldarray = new JSONArray();
                fieldarray.put("name");
                fieldarray.put("symbol");
                fieldarray.put("releasedate");
                fieldarray.put("title");
                fieldarray.put("id");
                JSONObject jsondate = new JSONObject();
                jsondate.put("StartDate", new Integer(20160101));
                jsondate.put("EndDate", new Integer(inyr));
                JSONObject pojos = new JSONObject();
                pojos.put("userid", "" + user);
                pojos.put("calccount", new Integer(1));
                pojos.put("start", new Integer(0));// 开始行
                pojos.put("end", new Integer(pageSize));//结束行
                pojos.put("querydate", jsondate);
                pojos.put("filed", fieldarray);
                pojos.put("symbol", symbolarray);
                pojosnStr = "" + pojos;
                gggetdates();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("zxdy".equals("" + pdxs)) {

            // 选择上市公司 调研 然后改掉单选文字
            tx_pdxs.setText("-调研");

            //传入参数 调研（历史）
            try {
                // Research visits ask for five fields beyond the news set: researchdate, content,
                // type, researcher and level.
                JSONArray symbolarray = new JSONArray();
                symbolarray.put("" + gpdm);
                JSONArray fieldarray = new JSONArray();
                fieldarray.put("name");
                fieldarray.put("symbol");
                fieldarray.put("releasedate");
                fieldarray.put("title");
                fieldarray.put("id");
                fieldarray.put("researchdate");
                fieldarray.put("content");
                fieldarray.put("type");
                fieldarray.put("researcher");
                fieldarray.put("level");
                JSONObject jsondate = new JSONObject();
                jsondate.put("StartDate", new Integer(20160101));
                jsondate.put("EndDate", new Integer(inyr));
                JSONObject pojos = new JSONObject();
                pojos.put("userid", "" + user);
                pojos.put("calccount", new Integer(1));
                pojos.put("start", new Integer(0));// 开始行
                pojos.put("end", new Integer(pageSize));//结束行
                pojos.put("querydate", jsondate);
                pojos.put("filed", fieldarray);
                pojos.put("symbol", symbolarray);
                pojosnStr = "" + pojos;
                dygetdates();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("zxhdy".equals("" + pdxs)) {

            // 选择上市公司 互动易 然后改掉单选文字
            tx_pdxs.setText("-互动易");

            //传入参数 互动易（历史）
            try {
                // Q&A uses its own field set of question and answer data, without name or title.
                JSONArray symbolarray = new JSONArray();
                symbolarray.put("" + gpdm);
                JSONArray fieldarray = new JSONArray();
                fieldarray.put("symbol");
                fieldarray.put("questioner");
                fieldarray.put("question");
                fieldarray.put("questondate");
                fieldarray.put("answerer");
                fieldarray.put("answer");
                fieldarray.put("answerdate");
                fieldarray.put("id");
                JSONObject jsondate = new JSONObject();
                jsondate.put("StartDate", new Integer(20160101));
                jsondate.put("EndDate", new Integer(inyr));
                JSONObject pojos = new JSONObject();
                pojos.put("userid", "" + user);
                pojos.put("calccount", new Integer(1));
                pojos.put("start", new Integer(0));// 开始行
                pojos.put("end", new Integer(pageSize));//结束行
                pojos.put("querydate", jsondate);
                pojos.put("filed", fieldarray);
                pojos.put("symbol", symbolarray);
                pojosnStr = "" + pojos;
                hdygetdates();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        //加载开启
        xw_list.setPullLoadEnable(true);
        xw_list.setPullRefreshEnable(true);
        // Each gesture rebuilds the request body from scratch rather than editing pojosnStr, so
        // between requests only pageSize and the loader change.
        xw_list.setXListViewListener(new GListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Back to one page: refresh always asks for rows 0 to 10 and goes through the
                // first-page loaders, which bind a new adapter.
                pageSize = 10;

                // Unlike init, this branch groups zxfm with zxgs and zxgg, since all three send
                // the same body to gsgetdates; no label is changed on refresh.
                if ("zxgs".equals("" + pdxs)
                        || "zxgg".equals("" + pdxs)
                        || "zxfm".equals("" + pdxs)) {
                    //选择上市公司单选时的传入参数  (历史)
                    try {
                        JSONArray symbolarray = new JSONArray();
                        symbolarray.put("" + gpdm);
                        JSONArray fieldarray = new JSONArray();
                        fieldarray.put("name");
                        fieldarray.put("symbol");
                        fieldarray.put("releasedate");
                        fieldarray.put("title");
                        fieldarray.put("id");
                        JSONObject jsondate = new JSONObject();
                        jsondate.put("StartDate", new Integer(20160101));
                        jsondate.put("EndDate", new Integer(inyr));
                        JSONObject pojos = new JSONObject();
                        pojos.put("userid", "" + user);
                        pojos.put("calccount", new Integer(1));
                        pojos.put("start", new Integer(0));// 开始行
                        pojos.put("end", new Integer(pageSize));//结束行
                        pojos.put("querydate", jsondate);
                        pojos.put("filed", fieldarray);
                        pojos.put("symbol", symbolarray);
                        pojosnStr = "" + pojos;
                        gsgetdates();    //如果查询公司
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if ("zxgggg".equals("" + pdxs)) {
                    //选择上市公告单选时的传入参数   （历史）
                    try {
                        JSONArray symbolarray = new JSONArray();
                        symbolarray.put("" + gpdm);
                        JSONArray fieldarray = new JSONArray();
                        fieldarray.put("name");
                        fieldarray.put("symbol");
                        fieldarray.put("releasedate");
                        fieldarray.put("title");
                        fieldarray.put("id");
                        JSONObject jsondate = new JSONObject();
                        jsondate.put("StartDate", new Integer(20160101));
                        jsondate.put("EndDate", new Integer(inyr));
                        JSONObject pojos = new JSONObject();
                        pojos.put("userid", "" + user);
                        pojos.put("calccount", new Integer(1));
                        pojos.put("start", new Integer(0));// 开始行
                        pojos.put("end", new Integer(pageSize));//结束行
                        pojos.put("querydate", jsondate);
                        pojos.put("filed", fieldarray);
                        pojos.put("symbol", symbolarray);
                        pojosnStr = "" + pojos;
                        gggetdates();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if ("zxdy".equals("" + pdxs)) {
                    // 获取历史调研
                    //传入参数 调研（历史）
                    try {
                        JSONArray symbolarray = new JSONArray();
                        symbolarray.put("" + gpdm);
                        JSONArray fieldarray = new JSONArray();
                        fieldarray.put("name");
                        fieldarray.put("symbol");
                        fieldarray.put("releasedate");
                        fieldarray.put("title");
                        fieldarray.put("id");
                        fieldarray.put("researchdate");
                        fieldarray.put("content");
                        fieldarray.put("type");
                        fieldarray.put("researcher");
                        fieldarray.put("level");
                        JSONObject jsondate = new JSONObject();
                        jsondate.put("StartDate", new Integer(20160101));
                        jsondate.put("EndDate", new Integer(inyr));
                        JSONObject pojos = new JSONObject();
                        pojos.put("userid", "" + user);
                        pojos.put("calccount", new Integer(1));
                        pojos.put("start", new Integer(0));// 开始行
                        pojos.put("end", new Integer(pageSize));//结束行
                        pojos.put("querydate", jsondate);
                        pojos.put("filed", fieldarray);
                        pojos.put("symbol", symbolarray);
                        pojosnStr = "" + pojos;
                        dygetdates();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("zxhdy".equals("" + pdxs)) {
                    //传入参数 互动易（历史）
                    try {
                        JSONArray symbolarray = new JSONArray();
                        symbolarray.put("" + gpdm);
                        JSONArray fieldarray = new JSONArray();
                        fieldarray.put("symbol");
                        fieldarray.put("questioner");
                        fieldarray.put("question");
                        fieldarray.put("questondate");
                        fieldarray.put("answerer");
                        fieldarray.put("answer");
                        fieldarray.put("answerdate");
                        fieldarray.put("id");
                        JSONObject jsondate = new JSONObject();
                        jsondate.put("StartDate", new Integer(20160101));
                        jsondate.put("EndDate", new Integer(inyr));
                        JSONObject pojos = new JSONObject();
                        pojos.put("userid", "" + user);
                        pojos.put("calccount", new Integer(1));
                        pojos.put("start", new Integer(0));// 开始行
                        pojos.put("end", new Integer(pageSize));//结束行
                        pojos.put("querydate", jsondate);
                        pojos.put("filed", fieldarray);
                        pojos.put("symbol", symbolarray);
                        pojosnStr = "" + pojos;
                        hdygetdates();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onLoadMore() {
                //加载更多：每次多取10条
                pageSize = pageSize + 10;

                // Each branch here calls a load-more loader, which refills the current list
                // instead of binding a new adapter.
                if ("zxgs".equals("" + pdxs)
                        || "zxgg".equals("" + pdxs)
                        || "zxfm".equals("" + pdxs)) {
                    //选择上市公司单选时的传入参数   （加载更多）
                    try {
                        JSONArray symbolarray = new JSONArray();
                        symbolarray.put("" + gpdm);
                        JSONArray fieldarray = new JSONArray();
                        fieldarray.put("name");
                        fieldarray.put("symbol");
                        fieldarray.put("releasedate");
                        fieldarray.put("title");
                        fieldarray.put("id");
                        JSONObject jsondate = new JSONObject();
                        jsondate.put("StartDate", new Integer(20160101));
                        jsondate.put("EndDate", new Integer(inyr));
                        JSONObject pojos = new JSONObject();
                        pojos.put("userid", "" + user);
                        pojos.put("calccount", new Integer(1));
                        pojos.put("start", new Integer(0));// 开始行
                        pojos.put("end", new Integer(pageSize));//结束行
                        pojos.put("querydate", jsondate);
                        pojos.put("filed", fieldarray);
                        pojos.put("symbol", symbolarray);
                        pojosnStr = "" + pojos;
                        // gsnewgetdates works on gsadapter, which gsgetdates created for all three
                        // of these pdxs values.
                        gsnewgetdates();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("zxgggg".equals("" + pdxs)) {
                    //选择上市公告单选时的传入参数  （加载更多）
                    try {
                        JSONArray symbolarray = new JSONArray();
                        symbolarray.put("" + gpdm);
                        JSONArray fieldarray = new JSONArray();
                        fieldarray.put("name");
                        fieldarray.put("symbol");
                        fieldarray.put("releasedate");
                        fieldarray.put("title");
                        fieldarray.put("id");
                        JSONObject jsondate = new JSONObject();
                        jsondate.put("StartDate", new Integer(20160101));
                        jsondate.put("EndDate", new Integer(inyr));
                        JSONObject pojos = new JSONObject();
                        pojos.put("userid", "" + user);
                        pojos.put("calccount", new Integer(1));
                        pojos.put("start", new Integer(0));// 开始行
                        pojos.put("end", new Integer(pageSize));//结束行
                        pojos.put("querydate", jsondate);
                        pojos.put("filed", fieldarray);
                        pojos.put("symbol", symbolarray);
                        pojosnStr = "" + pojos;
                        // Refills ggary through ggadapter, both set by gggetdates.
                        ggnewgetdates();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("zxdy".equals("" + pdxs)) {
                    //传入参数 调研（加载更多）
                    try {
                        JSONArray symbolarray = new JSONArray();
                        symbolarray.put("" + gpdm);
                        JSONArray fieldarray = new JSONArray();
                        fieldarray.put("name");
                        fieldarray.put("symbol");
                        fieldarray.put("releasedate");
                        fieldarray.put("title");
                        fieldarray.put("id");
                        fieldarray.put("researchdate");
                        fieldarray.put("content");
                        fieldarray.put("type");
                        fieldarray.put("researcher");
                        fieldarray.put("level");
                        JSONObject jsondate = new JSONObject();
                        jsondate.put("StartDate", new Integer(20160101));
                        jsondate.put("EndDate", new Integer(inyr));
                        JSONObject pojos = new JSONObject();
                        pojos.put("userid", "" + user);
                        pojos.put("calccount", new Integer(1));
                        pojos.put("start", new Integer(0));// 开始行
                        pojos.put("end", new Integer(pageSize));//结束行
                        pojos.put("querydate", jsondate);
                        pojos.put("filed", fieldarray);
                        pojos.put("symbol", symbolarray);
                        pojosnStr = "" + pojos;
                        // Refills dyary through dyadapter, both set by dygetdates.
                        dynewgetdates();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if ("zxhdy".equals("" + pdxs)) {
                    //传入参数 互动易（加载更多）
                    try {
                        JSONArray symbolarray = new JSONArray();
                        symbolarray.put("" + gpdm);
                        JSONArray fieldarray = new JSONArray();
                        fieldarray.put("symbol");
                        fieldarray.put("questioner");
                        fieldarray.put("question");
                        fieldarray.put("questondate");
                        fieldarray.put("answerer");
                        fieldarray.put("answer");
                        fieldarray.put("answerdate");
                        fieldarray.put("id");
                        JSONObject jsondate = new JSONObject();
                        jsondate.put("StartDate", new Integer(20160101));
                        jsondate.put("EndDate", new Integer(inyr));
                        JSONObject pojos = new JSONObject();
                        pojos.put("userid", "" + user);
                        pojos.put("calccount", new Integer(1));
                        pojos.put("start", new Integer(0));// 开始行
                        pojos.put("end", new Integer(pageSize));//结束行
                        pojos.put("querydate", jsondate);
                        pojos.put("filed", fieldarray);
                        pojos.put("symbol", symbolarray);
                        pojosnStr = "" + pojos;
                        // Refills hdyary through hdyadapter, both set by hdygetdates.
                        hdynewgetdates();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //listview itemclick
        xw_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int s,
                                    long id) {
                // Any exception here, such as an out-of-range index or an adapter still null
                // because no reply has arrived, is caught and only printed, so the tap is ignored.
                // Only five pdxs values have a branch; zxhdy matches none, so tapping a Q&A row
                // starts nothing.
                try {
                    //选择上市公司界面
                    if ("zxgs".equals("" + pdxs)) {
                        // The tapped position is lowered by one before indexing: position 1 opens
                        // entry 0, and position 0 gives index -1, which throws and is caught
                        // below.
                        NListxw notice = gsadapter.getList().get(s - 1);
                        Intent intent = new Intent(HqMoreActivity.this,
                                HqxwxqActivity.class);
                        intent.putExtra("gpmc", notice.getName());
                        intent.putExtra("date", notice.getReleasedate());
                        intent.putExtra("title", notice.getTitle());
                        intent.putExtra("id", notice.getId());
                        // xwpd tells HqxwxqActivity which kind of item it shows; each branch
                        // passes its own pdxs value under the same key onCreate reads here.
                        intent.putExtra("xwpd", "zxgs");
                        startActivity(intent);
                        //公告
                    } else if ("zxgggg".equals("" + pdxs)) {
                        // Announcements read from ggadapter and also pass source and filetype,
                        // which the other branches leave out.
                        NListxw notice = ggadapter.getList().get(s - 1);
                        Intent intent = new Intent(HqMoreActivity.this,
                                HqxwxqActivity.class);
                        intent.putExtra("gpmc", notice.getName());
                        intent.putExtra("date", notice.getReleasedate());
                        intent.putExtra("title", notice.getTitle());
                        intent.putExtra("id", notice.getId());
                        intent.putExtra("xwpd", "zxgggg");

                        intent.putExtra("source", notice.getSource());
                        intent.putExtra("filetype", notice.getFiletype());
                        startActivity(intent);
                    } else if ("zxgg".equals("" + pdxs)) {
                        //查看历史公告内容传回数据
                        NListxw notice = gsadapter.getList().get(s - 1);
                        Intent intent = new Intent(HqMoreActivity.this,
                                HqxwxqActivity.class);
                        intent.putExtra("gpmc", notice.getName());
                        intent.putExtra("date", notice.getReleasedate());
                        intent.putExtra("title", notice.getTitle());
                        intent.putExtra("id", notice.getId());
                        intent.putExtra("xwpd", "zxgg");
                        startActivity(intent);
                    } else if ("zxfm".equals("" + pdxs)) {
                        //查看负面新闻内容传回数据
                        NListxw notice = gsadapter.getList().get(s - 1);
                        Intent intent = new Intent(HqMoreActivity.this,
                                HqxwxqActivity.class);
                        intent.putExtra("gpmc", notice.getName());
                        intent.putExtra("date", notice.getReleasedate());
                        intent.putExtra("title", notice.getTitle());
                        intent.putExtra("id", notice.getId());
                        intent.putExtra("xwpd", "zxfm");
                        startActivity(intent);
                    } else if ("zxdy".equals("" + pdxs)) {
                        // 进入调研界面
                        NListdy notice = dyadapter.getList().get(s - 1);
                        Intent intent = new Intent(HqMoreActivity.this,
                                HqxwxqActivity.class);
                        intent.putExtra("gpmc", notice.getName());
                        intent.putExtra("date", notice.getReleasedate());
                        intent.putExtra("title", notice.getTitle());
                        intent.putExtra("id", notice.getId());
                        intent.putExtra("xwpd", "zxdy");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back button has a case; other views that use this listener, such as the
        // progress view, reach default and nothing happens.
        switch (v.getId()) {

            case R.id.bt_more_xq_x:
                HqMoreActivity.this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_xq);
        HqUtils.setStatusBarColor(this);

        // Extras are read before init because init uses gpmc, gpdm and pdxs right away and its
        // loaders post to url.
        Intent intent = getIntent();
        gpmc = intent.getStringExtra("gpmc");//公司名称
        gpdm = intent.getStringExtra("gpdm");//股票代码
        url = intent.getStringExtra("url");//网络请求
        // A value outside the six compared in init leaves the screen with its label unset and no
        // request sent.
        pdxs = intent.getStringExtra("xwpd");//判断语句


        // Builds the views and also starts the first request, so one fetch begins per creation of
        // the activity.
        init();

    }
}
