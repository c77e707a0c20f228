/*
 * Shows a stock's company profile and its industry, concept and region lists, fetched as a chain
 * of JSON POST requests. onCreateView inflates the layout and binds the views, and
 * onActivityCreated then builds the first request from the host HqxqActivity's gpdm, so the views
 * exist before any callback writes to them. getdates posts that request. Its callback fills the
 * profile text and the three Gngp lists, then builds one symbol request per list and starts
 * hygetdates, gngetdates and dqgetdates. Each of those parses quotes into the shared arysj field,
 * turns them into Jksj rows and sets a fresh adapter on its list.
 */
package com.zenviria.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenviria.R;
import com.zenviria.activity.HqxqActivity;
import com.zenviria.adapter.HqJkListAdapter;
import com.zenviria.net.Gngp;
import com.zenviria.net.Jksj;
import com.zenviria.net.NListzxsj;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.ListViewForScrollView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JkFragment extends Fragment {
	/**
	 * pojosnStr holds the body of the first request, and dm holds the stock symbol that request
	 * asks about.
	 */
	String pojosnStr,dm;
	private View mView = null; // 缓存Fragment view
	ListViewForScrollView ssdq_list,ssgn_list,sshy_list;
	HqJkListAdapter dqadapter,gnadapter,hyadapter;
	String url = "http://quotes.example/API/Stock";
	private int RedColor = 0xFFF34E42; // 上涨 
	private int GreenColor = 0xFF0B982C; // 下跌 
	String sjUrl = "http://quotes.example/API/Stock";
	TextView tx_zyyw, tx_fhjg, tx_fhsl, tx_ssrq, tx_gsqc;
	/**
	 * arysj is overwritten by every follow-up callback; each callback parses into it and reads it
	 * within the same onPostExecute, which AsyncTask runs on the main thread.
	 */
	public ArrayList<NListzxsj> arysj=new ArrayList<NListzxsj>();
	/**
	 * Each ...lbarys list holds one category's Gngp entries from the first response, and the
	 * matching ...pojosnStr holds the body of that category's follow-up request.
	 */
	public ArrayList<Gngp> dqlbarys=new ArrayList<Gngp>();
	String dqpojosnStr = "";
	public ArrayList<Gngp> gnlbarys=new ArrayList<Gngp>();
	String gnpojosnStr = "";
	public ArrayList<Gngp> hylbarys=new ArrayList<Gngp>();
	String hypojosnStr = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData casts getActivity() to HqxqActivity and uses the list views bound in
		// onCreateView, so it must run after both exist.
		initData();
	}

	private void initData() {
		try {
			dm=((HqxqActivity)getActivity()).gpdm;
			//a.请求字段
			JSONArray arr1 = new JSONArray();
			// The body takes the shape
			// {"symbol":[dm],"field":["symbol","name","industry","concept","region","company"]}.
			arr1.put(dm);
			JSONArray arr2 = new JSONArray();
			arr2.put("symbol");
			arr2.put("name");
			arr2.put("industry");
			arr2.put("concept");
			arr2.put("region");
			arr2.put("company");

			JSONObject json = new JSONObject();
			json.put("symbol", arr1);
			json.put("field", arr2);

			// 请求
			pojosnStr = json.toString();
			// getdates only starts a background task, so the listeners below are attached before
			// its result arrives; a JSONException above skips the request but still attaches them.
			getdates();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		sshy_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


			}


		});
		ssgn_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


			}


		});
		ssdq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


			}


		});
	}



	private void getdates() {
		new AsyncTask<Void, Integer, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// Runs off the main thread; a null result makes onPostExecute do nothing, leaving
				// the profile and lists empty.
				String result = ConnectServer.PostJson(url,pojosnStr);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result != null) {
					Gson parser = new Gson();
					JSONArray jsonarr = null;
					System.out.println(result);
					try {
						JSONObject js = new JSONObject(result);
						 jsonarr = js.getJSONArray("stock");
						// Only the first entry of the stock array is read; its industry, concept
						// and region members are JSON arrays that Gson maps to Gngp lists.
						JSONObject jsonobj = jsonarr.getJSONObject(0);
						hylbarys = parser.fromJson(jsonobj.optString("industry"),
								new TypeToken<ArrayList<Gngp>>() {
								}.getType());
						gnlbarys = parser.fromJson(jsonobj.optString("concept"),
								new TypeToken<ArrayList<Gngp>>() {
								}.getType());
						dqlbarys = parser.fromJson(jsonobj.optString("region"),
								new TypeToken<ArrayList<Gngp>>() {
								}.getType());
					} catch (JSONException | JsonSyntaxException e) {
						e.printStackTrace();
						// A malformed body stops here, before any profile field or follow-up
						// request is touched.
						return;
					}
					try {
						//基本信息

						String gsqc=jsonarr.getJSONObject(0).getJSONObject("company").getString("name");
						String zyyw=jsonarr.getJSONObject(0).getJSONObject("company").getString("business");
						long ssrq=jsonarr.getJSONObject(0).getJSONObject("company").getLong("releasedate");
						long fhsl=jsonarr.getJSONObject(0).getJSONObject("company").getLong("vol");
						double fhjg=jsonarr.getJSONObject(0).getJSONObject("company").getDouble("price");

						// org.json returns a JSON null as the text "null", which is shown as "--".
						if ("null".equals(gsqc)){
							tx_gsqc.setText("--");
						}else {
							tx_gsqc.setText(gsqc);
						}
						if ("null".equals(zyyw)){
							tx_zyyw.setText("--");
						}else {
							tx_zyyw.setText(zyyw);
						}

						try{
							String fhjgstr=String.valueOf(fhjg);
							if ("0".equals(fhjgstr)){
								tx_fhjg.setText("--");
							}else {
								// Building the BigDecimal from the string keeps the printed digits
								// of the double; e.g. 12.345 becomes 12.35元 under half-up
								// rounding.
								BigDecimal b = new BigDecimal(fhjgstr);
								tx_fhjg.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP)+"元");
							}


						}catch (Exception e){
							e.printStackTrace();
						}

						String fhslstr=fhsl+"";
						// A zero volume shows "--"; otherwise the raw number gets the 万股 suffix,
						// e.g. 5000 becomes 5000万股.
						if ("0".equals(fhslstr)){
                            tx_fhsl.setText("--");
						}else {
							tx_fhsl.setText(fhslstr+"万股");
						}

						//ssrq 格式转化，拆字符串2015-04-28
						String aa =String.valueOf(ssrq);
						// The date arrives as a long such as 20150428 and is shown as 2015-04-28;
						// with fewer than eight digits the text view is left as it was.
						if (aa.length() >= 8) {
						//取字符串的  前四个 作为年
						String yea = (String) aa.subSequence(0, 4);
						//取字符串的    五和六  两个位作为月
						String yue = (String) aa.subSequence(4, 6);
						//取字符串的    七八两个位 作为日
						String ri = (String) aa.subSequence(6, 8);
						//然后拼接成      2015-04-28
						String finaltime = yea+"-" + yue +"-"+ ri;
						tx_ssrq.setText(""+finaltime);
						}

						// The symbol arrays and row lists are fields, so they are reset here
						// before symbols are collected again.
						hysymbolArray = new JSONArray();
						// The callback in hygetdates only appends to hyary, so this clear is what
						// keeps rows from an earlier load out of the new list.
						hyary.clear();
						for (int i =0;i<hylbarys.size();i++){
							// The "" + prefix makes each symbol a string, so a null symbol is sent
							// as the text "null".
							hysymbolArray.put(""+ hylbarys.get(i).getSymbol());
						}
						//a.请求字段
						try {
							JSONArray fieldArray = new JSONArray();
							fieldArray.put("symbol");
							fieldArray.put("name");
							fieldArray.put("increase");
							JSONObject json = new JSONObject();
							json.put("symbol", hysymbolArray);
							json.put("field", fieldArray);
							// Each follow-up body asks for symbol, name and increase of every
							// symbol in its category, e.g.
							// {"symbol":["x","y"],"field":["symbol","name","increase"]}.
							hypojosnStr = json + "";
							// The three follow-up requests start one after another without
							// waiting, so their callbacks may finish in any order; each touches
							// only its own row list, adapter and the shared arysj.
							hygetdates();
						} catch (JSONException e) {
							e.printStackTrace();
						}


						gnsymbolArray = new JSONArray();
						gnary.clear();
						for (int i =0;i<gnlbarys.size();i++){
							gnsymbolArray.put(""+ gnlbarys.get(i).getSymbol());
						}
						//a.请求字段
						try {
							JSONArray fieldArray = new JSONArray();
							fieldArray.put("symbol");
							fieldArray.put("name");
							fieldArray.put("increase");
							JSONObject json = new JSONObject();
							json.put("symbol", gnsymbolArray);
							json.put("field", fieldArray);
							gnpojosnStr = json + "";
							gngetdates();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						dqsymbolArray = new JSONArray();
						dqary.clear();
						for (int i =0;i<dqlbarys.size();i++){
							dqsymbolArray.put(""+ dqlbarys.get(i).getSymbol());
						}
						//a.请求字段
						try {
							JSONArray fieldArray = new JSONArray();
							fieldArray.put("symbol");
							fieldArray.put("name");
							fieldArray.put("increase");
							JSONObject json = new JSONObject();
							json.put("symbol", dqsymbolArray);
							json.put("field", fieldArray);
							dqpojosnStr = json + "";
							dqgetdates();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();

	}

	/**
	 * dqsymbolArray and dqary belong to the region list; dqary gathers rows across one load and is
	 * cleared in getdates.
	 */
	JSONArray dqsymbolArray=new JSONArray();
	public ArrayList<Jksj> dqary = new ArrayList<Jksj>();


	private void dqgetdates() {
		new AsyncTask<Void, Integer, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String result = ConnectServer.PostJson(sjUrl,dqpojosnStr);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result != null) {
					Gson parser = new Gson();
					try {
						JSONObject js = new JSONObject(result);
						// optString("stock") hands the stock array to Gson as JSON text.
						arysj = parser.fromJson(js.optString("stock"),
								new TypeToken<ArrayList<NListzxsj>>() {}.getType());
					} catch (JSONException | JsonSyntaxException e) {
						e.printStackTrace();
						return;
					}

					try {
						DecimalFormat df = new DecimalFormat("0.00");

							for (int i = 0; i < arysj.size(); i++) {
								String dqdm = "" + arysj.get(i).getSymbol();
								String dqmc = "" + arysj.get(i).getName();
								String zf = "" + arysj.get(i).getIncrease();
								// Each row keeps symbol and name, and its label appends the
								// increase with two decimals, e.g. a name with increase 1.5
								// becomes name(1.50%). A non-numeric increase throws here and ends
								// the callback before any adapter is set.
								dqary.add(new Jksj(dqdm,
										dqmc,dqmc+"("+ df.format(Double.valueOf(zf)) + "%)"));
							}

					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					try {

								final ArrayList<Jksj> d = new ArrayList<Jksj>();
								// The adapter gets its own copy, so later changes to dqary do not
								// reach the list on screen.
								d.addAll(dqary);
								dqadapter = new HqJkListAdapter(
										getActivity(), d);
								ssdq_list.setAdapter(dqadapter);



					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();

	}





	/**
	 * Binds the text and list views from the inflated layout; onCreateView calls it before
	 * initData uses the lists.
	 */
	private void initView() {

		tx_gsqc = (TextView) mView.findViewById(R.id.tx_gsqc);//公司全称
		tx_ssrq = (TextView) mView.findViewById(R.id.tx_ssrq);//上市日期
		tx_fhjg = (TextView) mView.findViewById(R.id.tx_fhjg);//发行价格
		tx_fhsl = (TextView) mView.findViewById(R.id.tx_fhsl);//发行数量
		tx_zyyw = (TextView) mView.findViewById(R.id.tx_zyyw);//主营业务
		sshy_list = (ListViewForScrollView)mView.findViewById(R.id.sshy_list);//所属板块
		ssgn_list = (ListViewForScrollView)mView.findViewById(R.id.ssgn_list);//所属板块
		ssdq_list = (ListViewForScrollView)mView.findViewById(R.id.ssdq_list);//所属板块
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// A new view is inflated on every call and replaces mView.
		mView = inflater.inflate(R.layout.view_gk, container, false);
		initView();
		return mView;
	}


	JSONArray hysymbolArray=new JSONArray();
	public ArrayList<Jksj> hyary = new ArrayList<Jksj>();

     private void hygetdates() {
		new AsyncTask<Void, Integer, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String result = ConnectServer.PostJson(sjUrl,hypojosnStr);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result != null) {
					Gson parser = new Gson();
					try {
						JSONObject js = new JSONObject(result);
						arysj = parser.fromJson(js.optString("stock"),
								new TypeToken<ArrayList<NListzxsj>>() {}.getType());
					} catch (JSONException | JsonSyntaxException e) {
						e.printStackTrace();
						return;
					}

					try {
						DecimalFormat df = new DecimalFormat("0.00");
						// Up to five quotes give plain labels; more than five give labels ending
						// in two spaces.
						if (arysj.size()<=5){
							String hyname="";
							String zf="";
							String dqmc="";

							for (int i = 0; i < arysj.size(); i++) {
								String hydm = "" + arysj.get(i).getSymbol();
								// 行业名称取自行业列表中代码相同的一项
								for (int h = 0; h < hylbarys.size(); h++) {
									if (("" + hylbarys.get(h).getSymbol()).equals(hydm)) {
										dqmc = "" + hylbarys.get(h).getName();
									}
								}
								zf = "" + arysj.get(i).getIncrease();
								// A quote whose name is JSON null, which becomes the text "null",
								// gets a label with no percentage, so its increase is never
								// parsed.
								if ("null".equals(""+arysj.get(i).getName())){
									hyname=""+dqmc;

									hyary.add(new Jksj(hydm,
											dqmc,hyname));
								}else {

									hyname=dqmc+"("+ df.format(Double.valueOf(zf)) + "%)";
									hyary.add(new Jksj(hydm,
											dqmc,hyname));
								}
							}
							hyname.substring(0,hyname.length()-1);

                             }else {
							String zf="";
							String dqmc="";

							for (int i = 0; i < arysj.size(); i++) {
								String hydm = "" + arysj.get(i).getSymbol();
								for (int h = 0; h < hylbarys.size(); h++) {
									if (("" + hylbarys.get(h).getSymbol()).equals(hydm)) {
										dqmc = "" + hylbarys.get(h).getName();
									}
								}

								 zf = "" + arysj.get(i).getIncrease();
								if ("null".equals(""+arysj.get(i).getName())){
									hyary.add(new Jksj(hydm,
											dqmc,dqmc+"  "));
								}else {

									hyary.add(new Jksj(hydm,
											dqmc,dqmc+"("+ df.format(Double.valueOf(zf)) + "%)"+"  "));
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					try {

						final ArrayList<Jksj> d = new ArrayList<Jksj>();
						d.addAll(hyary);
						hyadapter = new HqJkListAdapter(
								getActivity(), d);
						sshy_list.setAdapter(hyadapter);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();

	}
	JSONArray gnsymbolArray=new JSONArray();
	public ArrayList<Jksj> gnary = new ArrayList<Jksj>();

	private void gngetdates() {
		new AsyncTask<Void, Integer, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String result = ConnectServer.PostJson(sjUrl,gnpojosnStr);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result != null) {
					Gson parser = new Gson();
					try {
						JSONObject js = new JSONObject(result);
						arysj = parser.fromJson(js.optString("stock"),
								new TypeToken<ArrayList<NListzxsj>>() {}.getType());
					} catch (JSONException | JsonSyntaxException e) {
						e.printStackTrace();
						return;
					}

					try {
						DecimalFormat df = new DecimalFormat("0.00");
						// Same five-row split as the industry list, but names come from the quote
						// itself and every row parses its increase.
						if (arysj.size()<=5){
							for (int i = 0; i < arysj.size(); i++) {
								String gndm = "" + arysj.get(i).getSymbol();
								String gnmc = "" + arysj.get(i).getName();
								String zf = "" + arysj.get(i).getIncrease();
								gnary.add(new Jksj(gndm,
										gnmc,gnmc+"("+ df.format(Double.valueOf(zf)) + "%)"));
							}
						}else {
							//如果大于5的话，就value 每个有空格
							for (int i = 0; i < arysj.size(); i++) {
								String gndm = "" + arysj.get(i).getSymbol();
								String gnmc = "" + arysj.get(i).getName();
								String zf = "" + arysj.get(i).getIncrease();
								gnary.add(new Jksj(gndm,
										gnmc,gnmc+"("+ df.format(Double.valueOf(zf)) + "%)"+"  "));
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					try {

						final ArrayList<Jksj> d = new ArrayList<Jksj>();
						d.addAll(gnary);
						gnadapter = new HqJkListAdapter(
								getActivity(), d);
						ssgn_list.setAdapter(gnadapter);



					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();

	}



}
