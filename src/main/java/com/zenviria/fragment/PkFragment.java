/*
 * Shows a live quote panel for the single symbol held by the host activity, refreshing it every
 * five seconds. onCreateView inflates the layout and binds the text views with the content hidden
 * behind a loading panel. onActivityCreated reads the symbol, builds the JSON request body once
 * and starts a self-rescheduling runnable on a main-thread Handler. Each tick posts that body in
 * an AsyncTask, parses the "stock" list, formats its first entry into the views and colours signed
 * values. onDestroy drops pending ticks, so polling lasts only while the fragment exists.
 */
package com.zenviria.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenviria.R;
import com.zenviria.activity.HqxqActivity;
import com.zenviria.net.Hqgp;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.HqUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkFragment extends Fragment {
	private View mView = null;
	/**
	 * RedColor is applied when a formatted value does not start with "-", GreenColor when it does.
	 */
	private  int RedColor = 0xFFF34E42;
	private  int GreenColor = 0xFF0B982C;



	String symbols;
	String fields;
	String url = "http://quote-api.example/API/Stock";

	TextView tx_gpdm;

	TextView prevClose;// 昨收、今开、最高、最低、现价、涨跌
	TextView openPrice;
	TextView highPrice;
	TextView lowPrice;
	TextView latestPrice;
	TextView riseFall;
	TextView volume; // 成交量、成交额
	TextView turnoverAmount;
	TextView bookRate; // 委比
	TextView bookDiffer; // 委差

	TextView amplitude;//振幅
	TextView turnoverRate;
	TextView floatMarketValue; // 流通市值、总市值、市盈率、市净率
	TextView totalMarketValue;
	TextView peRatio;
	TextView pbRatio;

	LinearLayout loadingTab; // 加载中界面
	LinearLayout contentTab;// 内容界面


	private Handler handler;
	private int i = 0;
	// 自动刷新周期（毫秒）
	private int TIME= 5 * 1000;
	/**
	 * Request body built by initHqData and reused unchanged for every poll.
	 */
	String sjpojosnStr;

	//請求完畢後數據集合
	public ArrayList<Hqgp> ary = new ArrayList<Hqgp>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		mView = inflater.inflate(R.layout.view_pk, container, false);
		initView();
		return mView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast requires the host to be HqxqActivity; any other host throws ClassCastException
		// here.
		symbols = ((HqxqActivity) getActivity()).gpdm;
		handler = new Handler();
		// The body must exist before the first tick, so it is built before the runnable is posted;
		// post runs the first tick right away rather than after TIME.
		initHqData();
		handler.post(runnable);
	}


	//初始化組裝數據
	private void initHqData() {
		try {
			JSONArray array = new JSONArray();
			// Only one symbol is requested, which is why the response is read only at index 0.
			array.put(symbols);

			JSONArray field = new JSONArray();
			field.put("decimal");
			field.put("symbol");
			field.put("name");
			field.put("price");
			field.put("open");
			field.put("high");
			field.put("low");
			field.put("yclose");
			field.put("vol");
			field.put("amount");
			field.put("risefall");
			field.put("increase");
			field.put("bookrate");
			field.put("bookdiffer");
			field.put("marketvalue");
			field.put("flowmarketvalue");
			field.put("exchangerate");
			field.put("pe");
			field.put("pb");
			field.put("amplitude");

			JSONObject sj = new JSONObject();
			sj.put("symbol", array);
			sj.put("field",field);

			sjpojosnStr = sj.toString();
		} catch (JSONException e1) {
			// On failure sjpojosnStr keeps its previous value and polling still starts.
			e1.printStackTrace();
		}

	}

	private void initView() {
		loadingTab = (LinearLayout) mView.findViewById(R.id.tab_jzz_pk);
		// The loading panel stays visible until the first response is fully applied.
		loadingTab.setVisibility(View.VISIBLE);
		contentTab = (LinearLayout) mView.findViewById(R.id.tabxs_pk);
		contentTab.setVisibility(View.GONE);
		prevClose = (TextView) mView.findViewById(R.id.zs);
		openPrice = (TextView) mView.findViewById(R.id.jk);
		highPrice = (TextView) mView.findViewById(R.id.zg);
		lowPrice = (TextView) mView.findViewById(R.id.zd);
		latestPrice = (TextView) mView.findViewById(R.id.xj);
		riseFall = (TextView) mView.findViewById(R.id.zdf);
		volume = (TextView) mView.findViewById(R.id.cjl);
		turnoverAmount = (TextView) mView.findViewById(R.id.cje);
		bookRate = (TextView) mView.findViewById(R.id.wb);
		bookDiffer = (TextView) mView.findViewById(R.id.wc);
		amplitude = (TextView) mView.findViewById(R.id.zf);
		turnoverRate = (TextView) mView.findViewById(R.id.hsl);
		floatMarketValue = (TextView) mView.findViewById(R.id.ltsz);
		totalMarketValue = (TextView) mView.findViewById(R.id.tzsz);
		peRatio = (TextView) mView.findViewById(R.id.syl);
		pbRatio = (TextView) mView.findViewById(R.id.sjl);
	}


	// 定时刷新行情数据
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				getdates();
				// The next tick is scheduled as soon as the task is started, not when it finishes,
				// so a request slower than TIME overlaps the next one. If getdates throws, nothing
				// is rescheduled and polling stops.
				handler.postDelayed(this, TIME);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void getdates(){
		new AsyncTask<Void, Integer, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// Runs off the main thread; the string it returns is handed to onPostExecute on
				// the main thread.
				return ConnectServer.PostJson(url, sjpojosnStr);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A null result leaves every view as it was, including the loading panel on the
				// first tick.
				if (null != result) {
					Gson jsonParser=new Gson();
					JSONObject object;
					System.out.println(result);
					try {
						object = new JSONObject(result);
						// A missing or malformed "stock" entry makes ary null or empty, so
						// ary.get(0) below throws and is caught at the outer catch, leaving the
						// views unchanged.
						ary = jsonParser.fromJson(object.optString("stock"), new TypeToken<ArrayList<Hqgp>>() {
						}.getType());
						try{
							// The entry's decimal field sets the precision that HqUtils.decimal
							// applies to each price and ratio; volume, amount and book difference
							// are taken raw.
							String mdecimal = ""+ary.get(0).getDecimal();
							String prevCloses = "" + HqUtils.decimal(ary.get(0).getYclose()+"", mdecimal);
							String openPrices = "" + HqUtils.decimal(ary.get(0).getOpen()+"",mdecimal);
							String highPrices = "" + HqUtils.decimal(ary.get(0).getHigh()+"", mdecimal);
							String lowPrices = "" + HqUtils.decimal(ary.get(0).getLow()+"", mdecimal);
							String latestPrices = "" + HqUtils.decimal(ary.get(0).getPrice()+"", mdecimal);
							String volume1 = ""+ ary.get(0).getVol();
							String turnoverAmount1 =   ""+ ary.get(0).getAmount();
							String bookRate1 =  "" + HqUtils.decimal(ary.get(0).getBookrate()+"", mdecimal);
							String bookDiffer1 = "" + ary.get(0).getBookdiffer();
							String amplitude1 = "" + HqUtils.decimal(ary.get(0).getAmplitude()+"", mdecimal);
							String turnoverRate1 = "" + HqUtils.decimal(ary.get(0).getExchangerate()+"", mdecimal);
							String floatMarketValue1 = "" + HqUtils.decimal(ary.get(0).getFlowmarketvalue()+"", mdecimal);
							String totalMarketValue1 = "" + HqUtils.decimal(ary.get(0).getMarketvalue()+"", mdecimal);
							String peRatio1 = "" + HqUtils.decimal(ary.get(0).getPe()+"", mdecimal);
							String pbRatio1 = "" + HqUtils.decimal(ary.get(0).getPb()+"", mdecimal);
							String riseFalls = "" + HqUtils.decimal(ary.get(0).getRisefall()+"", mdecimal);


                             prevClose.setText( "" +prevCloses);
                             openPrice.setText(  "" +openPrices);
                             highPrice.setText(  "" +highPrices);
                             lowPrice.setText(  "" +lowPrices);
                             latestPrice.setText(  "" +latestPrices);
                             // Double.valueOf throws on non-numeric text; that jumps to the outer
                             // catch, skipping the remaining updates and the switch to the content
                             // panel.
                             volume.setText(  "" +HqUtils.DealAmount(Double.valueOf(volume1), false));
                             turnoverAmount.setText(  "" +HqUtils.DealAmount(Double.valueOf(turnoverAmount1), false));
                             amplitude.setText(  "" +amplitude1+"%");
                             turnoverRate.setText(  "" +turnoverRate1+"%");
                             floatMarketValue.setText(  "" +HqUtils.DealAmount(Double.valueOf(floatMarketValue1), false));
                             totalMarketValue.setText(  "" +HqUtils.DealAmount(Double.valueOf(totalMarketValue1), false));
                             peRatio.setText(  "" +peRatio1);
                             pbRatio.setText(  "" +pbRatio1);

							try {
								// substring(0, 1) throws on an empty string; each colour check has
								// its own catch so one bad value does not block the others.
								if ("-".equals(latestPrices.substring(0, 1))){
									latestPrice.setTextColor(GreenColor);
								}else {
									latestPrice.setTextColor(RedColor);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								if ("-".equals(openPrices.substring(0, 1))){
									openPrice.setTextColor(GreenColor);
								}else {
									openPrice.setTextColor(RedColor);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}


							try {
								// For example "-0.35" starts with "-" and is shown green as is,
								// while "0.35" is shown red as "+0.35".
								if ("-".equals(riseFalls.substring(0, 1))) {
									riseFall.setTextColor(GreenColor);
									riseFall.setText(riseFalls+"");
								}else {
									riseFall.setTextColor(RedColor);
									riseFall.setText("+"+riseFalls);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								String bookdiffer =  "" + bookDiffer1;
								// Same sign rule as above: book difference shows "+" and red
								// unless it starts with "-".
								if ("-".equals(String.valueOf(bookdiffer).substring(0, 1))) {
									bookDiffer.setTextColor(GreenColor);
									bookDiffer.setText(bookDiffer1+"");
								}else {
									bookDiffer.setTextColor(RedColor);
									bookDiffer.setText("+"+bookDiffer1);

								}
							} catch (Exception e) {
								e.printStackTrace();
							}


							try {
								String bookrate =  "" + bookRate1;
								// Book rate gets the sign rule plus a "%" suffix, e.g. "1.20"
								// becomes "+1.20%".
								if ("-".equals(bookrate.substring(0, 1))) {
									bookRate.setTextColor(GreenColor);
									bookRate.setText(bookRate1+"%");
								}else {
									bookRate.setTextColor(RedColor);
									bookRate.setText("+"+bookRate1+"%");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// 关闭加载界面。显示内容界面。
							loadingTab.setVisibility(View.GONE);
							// Reached only when every assignment above succeeded, so a failed
							// first response keeps the loading panel up.
							contentTab.setVisibility(View.VISIBLE);

						}
						catch (Exception e){
							e.printStackTrace();
						}



					} catch (JSONException | JsonSyntaxException e) {
						e.printStackTrace();
					}




				}
			}
		}.execute();

		}




	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null token removes every pending runnable on this Handler, ending the polling; a
		// request already running still reaches onPostExecute.
		handler.removeCallbacksAndMessages(null);
	}


}
