/*
 * Shows a five-level buy and sell order book for one stock and refreshes it every five seconds
 * while the fragment is visible. onActivityCreated takes the stock code from the host activity,
 * builds one JSON request body, then starts a Handler loop whose runnable calls getdata and
 * re-posts itself. getdata posts the body off the main thread and, back on the UI thread, parses
 * the reply and writes each level's price and volume into twenty TextViews. The request body, the
 * Handler and the view fields are set once and shared by every poll.
 */
package com.zenviria.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.zenviria.net.Buy;
import com.zenviria.net.Hqgp;
import com.zenviria.net.Sell;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.HqUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WudangFragment extends Fragment{
	private View mView=null;
	/**
	 * Replaced wholesale by each successful parse; only element 0 is ever read.
	 */
	public ArrayList<Hqgp> ary = new ArrayList<Hqgp>();
	private int redColor = 0xFFF34E42;
	private int greenColor = 0xFF0B982C;
	private Handler handler;
	String symbols;

	
	String url = "http://stock-api.example/API/Stock";
	
	/**
	 * Poll interval in milliseconds, used as the postDelayed delay.
	 */
	private int TIME = 5*1000;
	String fields;
	/**
	 * Request body built once in iniHqData and reused unchanged by every poll.
	 */
	String sjpojosnStr;
	
	TextView tx_buy1;
	TextView tx_buy2;
	TextView tx_buy3;
	TextView tx_buy4;
	TextView tx_buy5;
	TextView tx_buys1;
	TextView tx_buys2;
	TextView tx_buys3;
	TextView tx_buys4;
	TextView tx_buys5;

	TextView tx_sell1;
	TextView tx_sell2;
	TextView tx_sell3;
	TextView tx_sell4;
	TextView tx_sell5;
	TextView tx_sells1;
	TextView tx_sells2;
	TextView tx_sells3;
	TextView tx_sells4;
	TextView tx_sells5;
	
	/**
	 * getdata only starts an AsyncTask, so the re-post happens at once and the next poll follows
	 * five seconds after the previous one started, not after its reply arrived. If getdata throws,
	 * the catch skips the re-post and polling stops until onHiddenChanged posts the runnable
	 * again.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				getdata();
				//每TIME毫秒执行一次
				handler.postDelayed(this, TIME);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	
	/**
	 * Reference price for colouring the levels, refreshed from yclose on every parsed reply.
	 */
	double previousClose;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//获取布局
		mView=inflater.inflate(R.layout.view_wd, container,false);
		// View fields must be bound before the first poll's onPostExecute writes to them.
		initView();
		return mView;
		
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //透传数据
        symbols = ((HqxqActivity)getActivity()).gpdm;
        //生成请求参数
        iniHqData();
        // The Handler is created here, so onHiddenChanged and onDestroy depend on this having run;
        // posting instead of calling getdata directly makes the first fetch immediate.
        handler=new Handler();
        handler.post(runnable);
    }
	
	/**
	 * Produces a body of the form
	 * {"symbol":[code],"field":["symbol","name","yclose","buy","sell","decimal"]}; on a
	 * JSONException sjpojosnStr keeps its previous value.
	 */
	private void iniHqData() {
    	try {
    		//生成请求的json格式
    		JSONArray symbolJS = new JSONArray();
			symbolJS.put(symbols);
    		JSONArray fieldJS = new JSONArray();
    		fieldJS.put("symbol");
    		fieldJS.put("name");
    		fieldJS.put("yclose");
    		fieldJS.put("buy");
    		fieldJS.put("sell");
    		fieldJS.put("decimal");
    		JSONObject json = new JSONObject();
    		json.put("symbol", symbolJS);
    		json.put("field", fieldJS);
    		sjpojosnStr = json.toString();
    		
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message, so no further poll is scheduled
		// after destruction.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
	    super.onHiddenChanged(hidden);
	    
	    if(hidden){
	        // Drops the pending re-post, which ends the loop while hidden.
	        handler.removeCallbacks(runnable);
	    }else{
	    	// Fetches immediately on becoming visible, then resumes the five-second cadence
	    	// through the runnable's own re-post.
	    	handler.post(runnable);
	    }
	}
	
	private void initView() {
		tx_buy1 = (TextView)mView.findViewById(R.id.tx_buy1);
		tx_buy2 = (TextView)mView.findViewById(R.id.tx_buy2);
		tx_buy3 = (TextView)mView.findViewById(R.id.tx_buy3);
		tx_buy4 = (TextView)mView.findViewById(R.id.tx_buy4);
		tx_buy5 = (TextView)mView.findViewById(R.id.tx_buy5);
		tx_buys1 = (TextView)mView.findViewById(R.id.tx_buys1);
		tx_buys2 = (TextView)mView.findViewById(R.id.tx_buys2);
		tx_buys3 = (TextView)mView.findViewById(R.id.tx_buys3);
		tx_buys4 = (TextView)mView.findViewById(R.id.tx_buys4);
		tx_buys5 = (TextView)mView.findViewById(R.id.tx_buys5);

		tx_sell1 = (TextView)mView.findViewById(R.id.tx_sell1);
		tx_sell2 = (TextView)mView.findViewById(R.id.tx_sell2);
		tx_sell3 = (TextView)mView.findViewById(R.id.tx_sell3);
		tx_sell4 = (TextView)mView.findViewById(R.id.tx_sell4);
		tx_sell5 = (TextView)mView.findViewById(R.id.tx_sell5);
		tx_sells1 = (TextView)mView.findViewById(R.id.tx_sells1);
		tx_sells2 = (TextView)mView.findViewById(R.id.tx_sells2);
		tx_sells3 = (TextView)mView.findViewById(R.id.tx_sells3);
		tx_sells4 = (TextView)mView.findViewById(R.id.tx_sells4);
		tx_sells5 = (TextView)mView.findViewById(R.id.tx_sells5);
	}
	
	//从网络服务器获取五档买卖盘数据
	private void getdata() {
		AsyncTask<Void, Integer, String> as = new AsyncTask<Void, Integer, String>() {

			@Override
			protected String doInBackground(Void... arg0) {
				// Runs on a worker thread; a null result is treated as no data.
				String data = ConnectServer.PostJson(url,sjpojosnStr);
				return data;
			}
			
			@Override
			protected void onPostExecute(String data) {
				super.onPostExecute(data);
				// On a failed request every view keeps the values from the last good poll.
				if (data == null) {
					return;
				}
				try {
					Gson parser = new Gson();
					JSONObject jsonObject = new JSONObject(data);
					// The stock list arrives as a JSON string under the "stock" key and is parsed
					// by Gson into Hqgp objects; a parse error aborts this update and leaves the
					// views as they were.
					ary = parser.fromJson(
							jsonObject.optString("stock"),
							new TypeToken<ArrayList<Hqgp>>() {
							}.getType());
				} catch (JSONException | JsonSyntaxException e) {
					e.printStackTrace();
					return;
				}
				// An empty list makes ary.get(0) throw here, and this outer catch then leaves
				// every view unchanged.
				try {
					//数据更新
					previousClose = ary.get(0).getYclose();
					// The decimal count is passed as a string to HqUtils.decimal, which formats
					// each level's price.
					String decimal = ary.get(0).getDecimal() + "";
					List<Buy> buys = ary.get(0).getBuy();
					// Each level has its own try so a short list still updates the levels present:
					// with three bid levels, get(3) and get(4) throw and only levels four and five
					// are blanked. A null list blanks all five.
					try {
						double price = buys.get(0).getPrice();
						long vol = buys.get(0).getVol();
						// The colour is set in a separate try so a failure there does not prevent
						// the text from being written.
						try {
							// A price below the previous close is green, otherwise red: with
							// previousClose 10.00, a bid at 9.98 is green and one at 10.00 or
							// 10.02 is red.
							if (previousClose > price) {
								tx_buy1.setTextColor(greenColor);
							} else {
								tx_buy1.setTextColor(redColor);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						String s = HqUtils.decimal(price + "", decimal);
						tx_buy1.setText(s);
						// Volume is shown as the raw long, without formatting.
						tx_buys1.setText(vol + "");
					} catch (Exception ex) {
						tx_buy1.setText("");
						tx_buys1.setText("");
						ex.printStackTrace();
					}
					try {
						double price = buys.get(1).getPrice();
						long vol = buys.get(1).getVol();
						try {
							if (previousClose > price) {
								tx_buy2.setTextColor(greenColor);
							} else {
								tx_buy2.setTextColor(redColor);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						String s = HqUtils.decimal(price + "", decimal);
						tx_buy2.setText(s);
						tx_buys2.setText(vol + "");
					} catch (Exception ex) {
						tx_buy2.setText("");
						tx_buys2.setText("");
						ex.printStackTrace();
					}
					
					try {
						double price = buys.get(2).getPrice();
						long vol = buys.get(2).getVol();
						try {
							if (previousClose > price) {
								tx_buy3.setTextColor(greenColor);
							} else {
								tx_buy3.setTextColor(redColor);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						String s = HqUtils.decimal(price + "", decimal) + "";
						tx_buy3.setText(s);
						tx_buys3.setText(vol + "");
					} catch (Exception ex) {
						tx_buy3.setText("");
						tx_buys3.setText("");
						ex.printStackTrace();
					}
					
					try {
						double price = buys.get(3).getPrice();
						long vol = buys.get(3).getVol();
						try {
							if (previousClose > price) {
								tx_buy4.setTextColor(greenColor);
							} else {
								tx_buy4.setTextColor(redColor);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						String s = HqUtils.decimal(price + "", decimal) + "";
						tx_buy4.setText(s);
						tx_buys4.setText(vol + "");
					} catch (Exception ex) {
						tx_buy4.setText("");
						tx_buys4.setText("");
						ex.printStackTrace();
					}
					
					try {
						double price = buys.get(4).getPrice();
						long vol = buys.get(4).getVol();
						try {
							if (previousClose > price) {
								tx_buy5.setTextColor(greenColor);
							} else {
								tx_buy5.setTextColor(redColor);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						String s = HqUtils.decimal(price + "", decimal) + "";
						tx_buy5.setText(s);
						tx_buys5.setText(vol + "");
					} catch (Exception ex) {
						tx_buy5.setText("");
						tx_buys5.setText("");
						ex.printStackTrace();
					}
					
					// The ask side repeats the bid-side rules for sell levels one to five: the
					// same colour test, formatting and per-level blanking.
					List<Sell> sells = ary.get(0).getSell();
					try {
						double price = sells.get(0).getPrice();
						long vol = sells.get(0).getVol();
						try {
							if (previousClose > price) {
								tx_sell1.setTextColor(greenColor);
							} else {
								tx_sell1.setTextColor(redColor);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						String s = HqUtils.decimal(price + "", decimal) + "";
						tx_sell1.setText(s);
						tx_sells1.setText(vol + "");
					} catch (Exception ex) {
						tx_sell1.setText("");
						tx_sells1.setText("");
						ex.printStackTrace();
					}
					
					try {
						double price = sells.get(1).getPrice();
						long vol = sells.get(1).getVol();
						try {
							if (previousClose > price) {
								tx_sell2.setTextColor(greenColor);
							} else {
								tx_sell2.setTextColor(redColor);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						String s = HqUtils.decimal(price + "", decimal) + "";
						tx_sell2.setText(s);
						tx_sells2.setText(vol + "");
					} catch (Exception ex) {
						tx_sell2.setText("");
						tx_sells2.setText("");
						ex.printStackTrace();
					}
					
					try {
						double price = sells.get(2).getPrice();
						long vol = sells.get(2).getVol();
						try {
							if (previousClose > price) {
								tx_sell3.setTextColor(greenColor);
							} else {
								tx_sell3.setTextColor(redColor);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						String s = HqUtils.decimal(price + "", decimal) + "";
						tx_sell3.setText(s);
						tx_sells3.setText(vol + "");
					} catch (Exception ex) {
						tx_sell3.setText("");
						tx_sells3.setText("");
						ex.printStackTrace();
					}
					
					try {
						double price = sells.get(3).getPrice();
						long vol = sells.get(3).getVol();
						try {
							if (previousClose > price) {
								tx_sell4.setTextColor(greenColor);
							} else {
								tx_sell4.setTextColor(redColor);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						String s = HqUtils.decimal(price + "", decimal) + "";
						tx_sell4.setText(s);
						tx_sells4.setText(vol + "");
					} catch (Exception ex) {
						tx_sell4.setText("");
						tx_sells4.setText("");
						ex.printStackTrace();
					}
					
					try {
						double price = sells.get(4).getPrice();
						long vol = sells.get(4).getVol();
						try {
							if (previousClose > price) {
								tx_sell5.setTextColor(greenColor);
							} else {
								tx_sell5.setTextColor(redColor);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						String s = HqUtils.decimal(price + "", decimal) + "";
						tx_sell5.setText(s);
						tx_sells5.setText(vol + "");
					} catch (Exception ex) {
						tx_sell5.setText("");
						tx_sells5.setText("");
						ex.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// The result is applied in onPostExecute on the UI thread, which is why the TextViews can
		// be written there directly.
		as.execute();
	}
}
