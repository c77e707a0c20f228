/*
 * Shows one stock's financial figures on a detail screen. onCreateView inflates the layout and
 * binds the TextViews. onActivityCreated then reads the stock code from the hosting HqxqActivity,
 * builds a JSON request body and calls getdates. getdates posts that body to url on a background
 * thread. Back on the main thread it parses the response's "stock" array into ary and writes the
 * first element's finance values into the views. Amounts are formatted by HqUtils.DealAmount after
 * their sign is split off, and per-share values by HqUtils.decimal; parse or format failures are
 * printed and leave the affected views unchanged.
 */
package com.zenviria.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenviria.R;
import com.zenviria.activity.HqxqActivity;
import com.zenviria.net.Hqgp;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.HqUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类: CwFragment <br>
 * 描述: 行情板块详细财务界面.<br>
 */

public class CwFragment extends Fragment {
	/**
	 * Copied from the host activity in onActivityCreated and sent as the only entry of the
	 * request's symbol array.
	 */
	String dm;//股票代码
	/**
	 * Root view inflated in onCreateView; initView looks the TextViews up inside it, so it must be
	 * set before initView runs.
	 */
	private View mView = null;
	TextView cwfy;//财务费用
	TextView ldzc;//流动资产
	/**
	 * Per-share net asset value, filled from getPernetasset.
	 */
	TextView mgjzc;
	TextView jlr;//净利润
	TextView yylr;//营业利润
	TextView zyywlr;//主营业务利润
	TextView zczj;//资产总计
	TextView yszk;//应收账款
	TextView jyxxjll;//经营现金净流量
	TextView fczj;//负债总计
	TextView yyzsr;//营业总收入
	TextView syzqyhj;// 所有者权益合计
	TextView tx_gpdm;//股票代码
	TextView mgsy;//每股收益
	TextView mgzbgj;//每股资本公积
	TextView mgwfplr;//每股未分配利润
	TextView mgjyxxjl;//每股经营现金流量

	/**
	 * Built once in onActivityCreated, e.g.
	 * {"symbol":["<code>"],"field":["decimal","symbol","name","finance"]}, and sent unchanged by
	 * getdates.
	 */
	String sjpojosnStr;//请求数据说明


	/**
	 * doInBackground does only the network call; onPostExecute runs on the main thread and does
	 * all parsing and view updates, so views are touched only there. A null result skips
	 * everything.
	 */
	private void getdates() {
		new AsyncTask<Void, Integer, String>() {
			@Override
			protected String doInBackground(Void... param) {
				String result = ConnectServer.PostJson(url, sjpojosnStr);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result != null) {
					Gson parser = new Gson();
					System.out.println(result);
					try {
						JSONObject json = new JSONObject(result);

						// Only the "stock" member is parsed into Hqgp objects; other top-level
						// members of the response are ignored.
						String jstring = json.optString("stock");
						ary = parser.fromJson(jstring, new TypeToken<ArrayList<Hqgp>>() {
						}.getType());
					} catch (JSONException | JsonParseException e) {
						e.printStackTrace();
						return;
					}
					try {
					// All five per-share strings are computed before any view is written. If ary
					// is empty or null, ary.get(0) throws here and the outer catch skips every
					// update in this block.
					String persearning = ""+HqUtils.decimal(""+ary.get(0).getFinance().getPersearning(),"2");//每股收益
					String percreserve = ""+HqUtils.decimal(""+ary.get(0).getFinance().getPercreserve(),"2");//每股资本公积
					String peruprofit = ""+HqUtils.decimal(""+ary.get(0).getFinance().getPeruprofit(),"2");//每股未分配利润
					String perccfo = ""+HqUtils.decimal(""+ary.get(0).getFinance().getPerccfo(),"2");//每股经营活动现金流量
					String pernetasset = ""+HqUtils.decimal(""+ary.get(0).getFinance().getPernetasset(),"2");//每股净资产
						try {
							// String concatenation turns a null amount into "null", which
							// Double.valueOf rejects. That exception, like the one substring
							// throws on an empty value, is caught below, so only this field keeps
							// its old text.
							String nprofit = ""+ary.get(0).getFinance().getNprofit();//净利润
							// A leading minus is stripped so DealAmount gets the magnitude, then
							// put back in front: "-1500" becomes "-" followed by
							// DealAmount(1500.0, false).
							if("-".equals(nprofit.substring(0,1))){
								String zfk = nprofit.substring(1,nprofit.length());
								jlr.setText("-"+HqUtils.DealAmount(Double.valueOf(zfk),false));
							}else {
								jlr.setText(""+HqUtils.DealAmount(Double.valueOf(nprofit),false));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// Same sign-splitting pattern as net profit. Each amount has its own
							// try, so one bad value does not stop the remaining fields.
							String cassets = ""+ary.get(0).getFinance().getCassets();//流动资产
							if("-".equals(cassets.substring(0,1))){
								String zfk = cassets.substring(1,cassets.length());
								ldzc.setText("-"+HqUtils.DealAmount(Double.valueOf(zfk),false));
							}else {
								ldzc.setText(""+HqUtils.DealAmount(Double.valueOf(cassets),false));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String areceivable = ""+ary.get(0).getFinance().getAreceivable();//应收账款
							if("-".equals(areceivable.substring(0,1))){
								String zfk = areceivable.substring(1,areceivable.length());
								yszk.setText("-"+HqUtils.DealAmount(Double.valueOf(zfk),false));
							}else {
								yszk.setText(""+HqUtils.DealAmount(Double.valueOf(areceivable),false));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String financialcost = ""+ary.get(0).getFinance().getFinancialcost();//财务费用
							if("-".equals(financialcost.substring(0,1))){
								String zfk = financialcost.substring(1,financialcost.length());
								cwfy.setText("-"+HqUtils.DealAmount(Double.valueOf(zfk),false));
							}else {
								cwfy.setText(""+HqUtils.DealAmount(Double.valueOf(financialcost),false));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String ccfo = ""+ary.get(0).getFinance().getCcfo();//经营现金净流量
							if("-".equals(ccfo.substring(0,1))){
								String zfk = ccfo.substring(1,ccfo.length());
								jyxxjll.setText("-"+HqUtils.DealAmount(Double.valueOf(zfk),false));
							}else {
								jyxxjll.setText(""+HqUtils.DealAmount(Double.valueOf(ccfo),false));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String orevenues = ""+ary.get(0).getFinance().getOrevenues();//营业总收入
							if("-".equals(orevenues.substring(0,1))){
								String zfk = orevenues.substring(1,orevenues.length());
								yyzsr.setText("-"+HqUtils.DealAmount(Double.valueOf(zfk),false));
							}else {
								yyzsr.setText(""+HqUtils.DealAmount(Double.valueOf(orevenues),false));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							String moprofit = ""+ary.get(0).getFinance().getMoprofit();//主营业务利润
							if("-".equals(moprofit.substring(0,1))){
								String zfk = moprofit.substring(1,moprofit.length());
								zyywlr.setText("-"+HqUtils.DealAmount(Double.valueOf(zfk),false));
							}else {
								zyywlr.setText(""+HqUtils.DealAmount(Double.valueOf(moprofit),false));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String oprofit = ""+ary.get(0).getFinance().getOprofit();//营业利润
							if("-".equals(oprofit.substring(0,1))){
								String zfk = oprofit.substring(1,oprofit.length());
								yylr.setText("-"+HqUtils.DealAmount(Double.valueOf(zfk),false));
							}else {
								yylr.setText(""+HqUtils.DealAmount(Double.valueOf(oprofit),false));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							String totalassets = ""+ary.get(0).getFinance().getTotalassets();//资产总计
							if("-".equals(totalassets.substring(0,1))){
								String zfk = totalassets.substring(1,totalassets.length());
								zczj.setText("-"+HqUtils.DealAmount(Double.valueOf(zfk),false));
							}else {
								zczj.setText(""+HqUtils.DealAmount(Double.valueOf(totalassets),false));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String totalliabilities = ""+ary.get(0).getFinance().getTotalliabilities();//负债总计
							if("-".equals(totalliabilities.substring(0,1))){
								String zfk = totalliabilities.substring(1,totalliabilities.length());
								fczj.setText("-"+HqUtils.DealAmount(Double.valueOf(zfk),false));
							}else {
								fczj.setText(""+HqUtils.DealAmount(Double.valueOf(totalliabilities),false));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							String totalownersequity = ""+ary.get(0).getFinance().getTotalownersequity();//所有者权益合计
							if("-".equals(totalownersequity.substring(0,1))){
								String zfk = totalownersequity.substring(1,totalownersequity.length());
								syzqyhj.setText("-"+HqUtils.DealAmount(Double.valueOf(zfk),false));
							}else {
								syzqyhj.setText(""+HqUtils.DealAmount(Double.valueOf(totalownersequity),false));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Reached whenever the per-share strings were built, because each amount's
						// failure above is caught inside its own block.
						mgsy.setText(""+persearning);
						mgzbgj.setText(""+percreserve);
						mgwfplr.setText(""+peruprofit);
						mgjyxxjl.setText(""+perccfo);
						mgjzc.setText(""+pernetasset);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();

	}

	/**
	 * Binds the views inside mView. onCreateView calls it right after inflation, before
	 * onActivityCreated starts the request, so the fields are set when onPostExecute writes to
	 * them.
	 */
	private void initView() {
		mgsy = (TextView) mView.findViewById(R.id.mgsy);
		mgjzc = (TextView) mView.findViewById(R.id.mgjzc);
		mgzbgj = (TextView) mView.findViewById(R.id.mgzbgj);
		mgwfplr = (TextView) mView.findViewById(R.id.mgwfplr);
		mgjyxxjl = (TextView) mView.findViewById(R.id.mgjyxxjl);
		yyzsr = (TextView) mView.findViewById(R.id.yyzsr);
		zyywlr = (TextView) mView.findViewById(R.id.zyywlr);
		yylr = (TextView) mView.findViewById(R.id.yylr);
		jlr = (TextView) mView.findViewById(R.id.jlr);
		ldzc = (TextView) mView.findViewById(R.id.ldzc);
		yszk = (TextView) mView.findViewById(R.id.yszk);
		cwfy = (TextView) mView.findViewById(R.id.cwfy);
		jyxxjll = (TextView) mView.findViewById(R.id.jyxxjll);
		zczj = (TextView) mView.findViewById(R.id.zczj);
		fczj = (TextView) mView.findViewById(R.id.fczj);
		syzqyhj = (TextView) mView.findViewById(R.id.syzqyhj);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			dm = ((HqxqActivity) getActivity()).gpdm;
			JSONArray dmary = new JSONArray();//要查看的股票代码
			dmary.put(dm);
			JSONArray ziary  = new JSONArray();//要查看的字段
			ziary.put("decimal");
			ziary.put("symbol");
			ziary.put("name");
			ziary.put("finance");
			JSONObject symbobj = new JSONObject();//生成json样式
			symbobj.put("symbol", dmary);
			symbobj.put("field", ziary);
			sjpojosnStr = symbobj.toString();
			getdates();//请求财务数据
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		mView = inflater.inflate(R.layout.view_cw, container, false);
		initView();
		return mView;
	}

	/**
	 * A field initializer, so it is set at construction and is available to getdates despite being
	 * declared at the end of the class.
	 */
	String url = "http://api.quotes.example/API/Stock";
	/**
	 * Replaced by the parsed list on each successful response; only element 0 is read.
	 */
	public ArrayList<Hqgp> ary = new ArrayList<>();

}
