/*
 * Renders question-and-answer rows with the questioner, question, answer, both dates turned from
 * yyyyMMdd into yyyy-MM-dd, and the answerer name. Tapping the answerer name opens HqxqActivity
 * with that name and the symbol. For each row, getView builds a JSON request for the stock's
 * "weak1" field on the answer date, stores it in gpZpojosnStr and calls gpZgetdatess. gpZgetdatess
 * posts the request on an AsyncTask and writes the returned percentage into that row's tx_zzf
 * view. The request fields and Zary are shared by all rows, so each row overwrites them.
 */
package com.zenviria.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenviria.R;
import com.zenviria.activity.HqxqActivity;
import com.zenviria.net.NListhdy;
import com.zenviria.net.StockDay;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.HqUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HdyListAdapter extends BaseAdapter {
	private ArrayList<NListhdy> arys = new ArrayList<NListhdy>();
	private Context context;
	private final LayoutInflater layoutInflater;
	/**
	 * Holds the most recently parsed response; each completed request replaces it.
	 */
	public ArrayList<StockDay> Zary = new ArrayList<StockDay>();

	/**
	 * getView writes this just before calling gpZgetdatess, and gpZgetdatess reads it once, at its
	 * start.
	 */
	String gpZpojosnStr = "";
	String gpZUrl = "http://stockdata.example/API/StockDay";

	JSONArray symbolArrayS = new JSONArray();
	JSONObject symbolArrays = new JSONObject();
	
	private int RedColor = 0xfff34e42;//红色
	private int GreenColor = 0xff0b982c;//绿色
	
	/**
	 * The POST runs in doInBackground, and the view update runs in onPostExecute on the main
	 * thread. The response must carry a "stock" array of StockDay; only its first element's week1
	 * value is shown. A null result leaves the view untouched.
	 */
	private void gpZgetdatess(final TextView TX_z) {
		// 请求参数在此固定下来，后续行会改写 gpZpojosnStr
		final String requestJson = gpZpojosnStr;
		new AsyncTask<Void, Integer, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected String doInBackground(Void... params) {
				return ConnectServer.PostJson(gpZUrl, requestJson);
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result != null) {
					Gson parser = new Gson();
					System.out.println(result);
					Log.i("llc", "获取的字段：" + result);
					JSONObject objs;
					try {
						objs = new JSONObject(result);
						Zary = parser
						    	.fromJson(objs.optString("stock"), 
						    	new TypeToken<ArrayList<StockDay>>(){}.getType());
						String infomation = "";
						try{
							// If the array is empty the exception is caught, infomation stays "",
							// and the view keeps its layout text.
							infomation =""+Zary.get(0).getWeak().getWeek1();
							// The raw value goes through HqUtils.decimal with "2", and "%" is
							// appended for display.
							String percent = ""+ HqUtils.decimal(""+ infomation, "2") ;
			        	    TX_z.setText(percent+"%");
						}catch(Exception e){
							e.printStackTrace();
						}
			        	try{
			        		/*下跌为绿色，其余为红色*/
				        	if("-".equals(infomation.substring(0, 1))){
				        		TX_z.setTextColor(GreenColor);
				        	}else {
				        		TX_z.setTextColor(RedColor);
				        	}
			        	}catch(Exception e){
			        		e.printStackTrace();
			        	}
					} catch (JSONException | JsonSyntaxException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();
	}


	public HdyListAdapter(Context context,ArrayList<NListhdy> arys) {
		this.context = context;
		this.arys = arys;
		System.out.println("arys:"+this.arys.size());
		this.layoutInflater = LayoutInflater.from(context);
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
		return position;
	}
	
	public ArrayList<NListhdy> getList() {
		return arys;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		
		// A fresh zxwt_item row is inflated for every position.
		View resView = layoutInflater.inflate(R.layout.zxwt_item, null);
		TextView ask = (TextView) resView.findViewById(R.id.question);
		TextView q_tim = (TextView) resView.findViewById(R.id.regtime);
		TextView ans = (TextView) resView.findViewById(R.id.answer);
		TextView tim = (TextView) resView.findViewById(R.id.anstime);
		final TextView gpmc = (TextView) resView.findViewById(R.id.gpmc);
		TextView name = (TextView) resView.findViewById(R.id.questioner);
		TextView ZZF = (TextView) resView.findViewById(R.id.tx_zzf);
		
		String questioner = "" + arys.get(i).getQuestioner();
		try{
			// Removes \r and \n so the questioner name stays on one line.
			name.setText(""+questioner.replaceAll("\r|\n", ""));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		ask.setText(""+arys.get(i).getQuestion());
		ans.setText(""+arys.get(i).getAnswer());
		
		// Each date string needs at least eight characters. A missing value becomes "null", and
		// subSequence then throws, which is not caught here.
		String questondateStr = ""+arys.get(i).getQuestondate();
		String year = (String) questondateStr.subSequence(0, 4);//取“20160407”中的“2016”
		String month = (String) questondateStr.subSequence(4, 6);//取“20160407”中的“04”
		String day = (String) questondateStr.subSequence(6, 8);//取“20160407”中的“07”
		q_tim.setText(year+"-"+month+"-"+day);
		
		gpmc.setText(""+arys.get(i).getAnswerer());
		
		String answerdateStr = ""+arys.get(i).getAnswerdate();
		final String symbol = ""+arys.get(i).getSymbol();

		//回答日期
		String yeat = (String) answerdateStr.subSequence(0, 4);//取“20160407”中的“2016”
		String month1 = (String) answerdateStr.subSequence(4, 6);//取“20160407”中的“04”
		String day1 = (String) answerdateStr.subSequence(6, 8);//取“20160407”中的“07”
		tim.setText(yeat+"-"+month1+"-"+day1);
		
		// The answer date becomes the request's integer "date", e.g. "20160407" gives 20160407.
		// Non-numeric text throws NumberFormatException here.
		final int Z_date = Integer.parseInt(answerdateStr);
		
		//构造请求参数
		try {
			// Builds a request of the form
			// {"field":["weak1"],"stock":[{"symbol":…,"date":20160407}]}.
			JSONArray datesArray = new JSONArray();
			datesArray.put("weak1");
			// The shared arrays are recreated per row, so entries from earlier rows are not
			// carried into this request.
			symbolArrayS = new JSONArray();
			symbolArrays = new JSONObject();
			symbolArrays.put("symbol", ""+symbol);
			symbolArrays.put("date", new Integer(Z_date));//回答日期
			symbolArrayS.put(symbolArrays);
			JSONObject oit = new JSONObject();
			oit.put("field", datesArray);//需要返回的字段
			oit.put("stock", symbolArrayS);//需要查涨跌幅的股票
			gpZpojosnStr = "" + oit;
			// Starts this row's request; the percentage arrives after getView has returned.
			gpZgetdatess(ZZF);
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		
		//股票名称单击事件
		gpmc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the item at index i when the click happens, from whichever list arys then
				// refers to.
				String name = "" + arys.get(i).getAnswerer();
				String code = "" + arys.get(i).getSymbol();
				Intent intent = new Intent(context, HqxqActivity.class);
				intent.putExtra("name", ""+name);
				intent.putExtra("code", ""+code);
				context.startActivity(intent);
			}
		});
			
		return resView;
	}
}
