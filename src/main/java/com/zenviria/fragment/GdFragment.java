/*
 * Shows a stock's capital and shareholder figures and its top-ten shareholder list, all taken from
 * one POST reply. onCreateView inflates the layout and binds the widgets through initView.
 * onActivityCreated then calls initData, which reads the stock code from the host HqxqActivity,
 * builds the request body into sjpojosnStr and starts getdates. getdates posts that body on a
 * background thread. Back on the main thread, it fills the list adapter and the five text fields
 * from the first element of the reply's "stock" array. The widgets are bound in onCreateView,
 * which runs before onActivityCreated, so they exist before the reply arrives.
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
import com.zenviria.adapter.HqgdListAdapter;
import com.zenviria.net.Top10shareholder;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.HqUtils;
import com.zenviria.utils.ListViewForScrollView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GdFragment extends Fragment {
	private View mView = null;

	private HqgdListAdapter adapter;

	/**
	 * Each parsed reply replaces this list. After parsing it is never null, because a null result
	 * from Gson is swapped for an empty list.
	 */
	public ArrayList<Top10shareholder> ary = new ArrayList<Top10shareholder>();

	String url = "http://quotes-api.example/API/Stock";
	String dm;
	/**
	 * Request body written by initData and read by getdates, so initData must set it before the
	 * request starts.
	 */
	String sjpojosnStr;

	TextView zgb, ltag, ltagzb, gdrs, ssylxdwz;
	ListViewForScrollView gd;

	private void getdates() {
		new AsyncTask<Void, Integer, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String s = ConnectServer.PostJson(url, sjpojosnStr);
				return s;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A null result from PostJson skips all parsing and leaves every widget at its
				// layout default.
				if (result != null) {
					Gson Jsonparser = new Gson();
					System.out.println(result);
					try {
						// 返回的jsontext文本中的数据
						JSONObject stockjson = new JSONObject(result);
						JSONArray stocksja = stockjson
								.getJSONArray("stock");

						JSONObject top10shareholder = stocksja.getJSONObject(0)
								.getJSONObject("top10shareholder");
						// optString returns an empty string when "list" is absent, and Gson
						// returns null for empty input, which is why the null check below is
						// needed.
						ary = Jsonparser.fromJson(
								top10shareholder.optString("list"),
								new TypeToken<ArrayList<Top10shareholder>>() {
								}.getType());
						if (ary == null) {
							ary = new ArrayList<Top10shareholder>();
						}

						// Binding sits in its own try, so a failure in the adapter or in the
						// height calculation does not stop the capital figures from being shown.
						try {
							adapter = new HqgdListAdapter(getActivity(), ary);
							gd.setAdapter(adapter);
							ConnectServer.setListViewHeightBasedOnChildren(gd);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// All five values are read before any is displayed. One missing key
						// therefore throws JSONException here, and none of the text fields is
						// changed.
						try {
							// 总股本
							long total = stocksja.getJSONObject(0)
									.getJSONObject("capital")
									.getLong("total");
							// 流通A股

							long a = stocksja.getJSONObject(0)
									.getJSONObject("capital")
									.getLong("a");
							// 流通A股占总股本

							double arate = stocksja.getJSONObject(0)
									.getJSONObject("capital")
									.getDouble("arate");
							// 股东人数
							long count = stocksja.getJSONObject(0)
									.getJSONObject("shareholder")
									.getLong("count");
							// 实际流通比例-单位占比
							double pos = stocksja.getJSONObject(0)
									.getJSONObject("shareholder")
									.getDouble("pos");

							// Rounds to two places, half up. For example, a pos of 12.345 becomes
							// BigDecimal 12.345, then 12.35, and is shown as "12.35%".
							try {
								String ssylxdzb = String.valueOf(pos);
								if ("0".equals(ssylxdzb)) {
									ssylxdwz.setText("--");
								} else {
									BigDecimal ssylx = new BigDecimal(ssylxdzb);
									BigDecimal ssylx2 = (ssylx).setScale(2,
											BigDecimal.ROUND_HALF_UP);
									ssylxdwz.setText(ssylx2 + "%");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								String ssylzb = String.valueOf(arate);
								if ("0".equals(ssylzb)) {
									ltagzb.setText("--");
								} else {
									BigDecimal ssylx = new BigDecimal(ssylzb);
									BigDecimal ssylx2 = (ssylx).setScale(2,
											BigDecimal.ROUND_HALF_UP);
									ltagzb.setText(ssylx2 + "%");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// A long zero prints as "0", so a zero share count shows "--". A
							// nonzero count is formatted through HqUtils.DealAmount. Total and
							// holder count follow the same rule below.
							if ("0".equals("" + a)) {
								ltag.setText("--");
							} else {
								ltag.setText(""
										+ HqUtils.DealAmount(
												Double.valueOf(a).doubleValue(),
												false));
							}

							String szgbs = "" + total;
							if ("0".equals(szgbs)) {
								zgb.setText("--");
							} else {
								zgb.setText(""
										+ HqUtils.DealAmount(
												Double.valueOf(szgbs).doubleValue(),
												false));
							}
							String sgdrs = "" + count;
							if ("0".equals(sgdrs)) {
								gdrs.setText("--");
							} else {
								gdrs.setText(""
										+ HqUtils.DealAmount(
												Double.valueOf(sgdrs).doubleValue(),
												false));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} catch (org.json.JSONException | JsonSyntaxException e2) {
						e2.printStackTrace();
					}

				}

			}

		}.execute();

	}

	private void initData() {
		try {
			// The cast requires the host to be HqxqActivity. Any other host throws
			// ClassCastException, which the JSONException handler below does not catch.
			HqxqActivity activity = (HqxqActivity) getActivity();
			dm = activity.gpdm;
			JSONArray gpdmja = new JSONArray();
			gpdmja.put(dm + "");

			JSONArray filedja = new JSONArray();
			filedja.put("symbol");
			filedja.put("name");
			filedja.put("capital");
			filedja.put("shareholder");
			filedja.put("top10shareholder");

			// The body has two keys: "symbol", a one-element array holding the code, and "field",
			// the five section names above.
			JSONObject XW_pojosn = new JSONObject();
			XW_pojosn.put("symbol", gpdmja);
			XW_pojosn.put("field", filedja);

			sjpojosnStr = XW_pojosn.toString();
			getdates();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void initView() {
		zgb = (TextView) mView.findViewById(R.id.zgb);
		ltag = (TextView) mView.findViewById(R.id.ltag);
		ltagzb = (TextView) mView.findViewById(R.id.ltagzb);
		gdrs = (TextView) mView.findViewById(R.id.gdrs);
		ssylxdwz = (TextView) mView.findViewById(R.id.ssylxdwz);
		gd = (ListViewForScrollView) mView.findViewById(R.id.gd);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		mView = inflater.inflate(R.layout.view_gd, container, false);
		initView();
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
}
