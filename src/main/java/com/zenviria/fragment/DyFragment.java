/*
 * Shows a short list of investor-relations research entries for one stock on its detail screen.
 * onCreateView binds the list and two text views and hides both texts. initData, called from
 * onActivityCreated, reads the stock code and name from HqxqActivity, builds the request body and
 * wires the click handlers. onStart then calls getdates, so the request goes out after that setup.
 * The response's "list" array fills an HqDiaoyanAdapter; the "more" text opens HqMoreActivity, and
 * a tapped row opens HqxwxqActivity with that row's fields.
 */
package com.zenviria.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenviria.R;
import com.zenviria.activity.HqMoreActivity;
import com.zenviria.activity.HqxqActivity;
import com.zenviria.activity.HqxwxqActivity;
import com.zenviria.adapter.HqDiaoyanAdapter;
import com.zenviria.net.NListdy;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.ListViewForScrollView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DyFragment extends Fragment {
	private View mView = null;
	ListViewForScrollView xw;
	String dm;
	String mc;
	TextView tx_gd;
	TextView tx_zwsj;
	/**
	 * Today's date as a yyyyMMdd number, sent as EndDate of the query range.
	 */
	int inyr;
	String pojosnStr;

	private HqDiaoyanAdapter adapter;

	/**
	 * Hands HqMoreActivity the same url, the stock name and code, and the "zxdy" tag that row
	 * clicks also pass.
	 */
	private void openMoreActivity(View v) {
		Intent intent = new Intent(getActivity(), HqMoreActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("gpmc", mc);
		intent.putExtra("gpdm", dm);
		intent.putExtra("xwpd", "zxdy");
		startActivity(intent);
	}

	public ArrayList<NListdy> ary = new ArrayList<>();

	/**
	 * Posts pojosnStr to url off the main thread. Because onStart calls it, each time the fragment
	 * starts again a new request is sent and a new adapter replaces the old one.
	 */
	private void getdates() {
		new AsyncTask<Void, Integer, String>() {
			@Override
			protected String doInBackground(Void... param) {
				String result = ConnectServer.PostJson(url, pojosnStr);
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

						String jstring = json.optString("list");
						ary = parser.fromJson(jstring, new TypeToken<ArrayList<NListdy>>() {
						}.getType());
						// A null parse result becomes an empty list, so the size check below shows
						// the empty-state text instead of failing.
						if (ary == null) {
							ary = new ArrayList<>();
						}
					} catch (JSONException | JsonSyntaxException e) {
						e.printStackTrace();
						return;
					}

					try {

						adapter = new HqDiaoyanAdapter(getActivity(), ary);
						xw.setAdapter(adapter);
						ConnectServer.setListViewHeightBasedOnChildren(xw);
						// Exactly one of the two texts is shown: the empty message when no rows
						// came back, otherwise the link to more entries.
						if (ary.size() < 1) {
							tx_gd.setVisibility(View.GONE);
							tx_zwsj.setVisibility(View.VISIBLE);
						} else {
							tx_gd.setVisibility(View.VISIBLE);
							tx_zwsj.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();

	}

	private void initData() {
		dm = ((HqxqActivity) getActivity()).gpdm;
		mc = ((HqxqActivity) getActivity()).gpmc;
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		String nyri = dateFormat2.format(new Date(System.currentTimeMillis()));
		// Parsing the formatted date gives an eight-digit int that can sit in the same range
		// object as the fixed StartDate.
		inyr = Integer.parseInt(nyri);
		url = "http://api.quotes.example/API/InvestorRelationsList";
		try {
			JSONArray dmary = new JSONArray();//要查看的股票代码
			dmary.put(dm);
			JSONArray ziary = new JSONArray();//要查看的字段
			ziary.put("name");
			ziary.put("symbol");
			ziary.put("releasedate");
			ziary.put("title");
			ziary.put("id");
			ziary.put("researchdate");
			ziary.put("content");
			ziary.put("type");
			ziary.put("researcher");
			ziary.put("level");
			JSONObject pobj = new JSONObject();
			pobj.put("StartDate", 20160101);
			pobj.put("EndDate", inyr);

			JSONObject symbobj = new JSONObject();//生成json样式
			// The body combines calccount, the start/end pair, the date range under querydate, the
			// field list and the code array; it is kept in pojosnStr for getdates.
			symbobj.put("calccount", 1);
			symbobj.put("start", 0);
			symbobj.put("end", 5);
			symbobj.put("querydate", pobj);
			symbobj.put("filed", ziary);
			symbobj.put("symbol", dmary);
			pojosnStr = symbobj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Handlers are attached here, which is safe because onCreateView has already bound tx_gd
		// and xw.
		tx_gd.setOnClickListener((View v) -> {
			openMoreActivity(v);

		});
		xw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Reads the row from the adapter's own list at the position the ListView
					// reports; any failure is printed and no screen opens.
					NListdy list = adapter.getList().get(position);
					Intent intent = new Intent(getActivity(), HqxwxqActivity.class);
					intent.putExtra("gpmc", list.getName());
					intent.putExtra("date", list.getReleasedate());
					intent.putExtra("title", list.getTitle());
					intent.putExtra("id", list.getId());
					intent.putExtra("xwpd", "zxdy");
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_xinwen, container, false);
		xw = (ListViewForScrollView) mView.findViewById(R.id.lv_xw);
		tx_gd = (TextView) mView.findViewById(R.id.tv_xw_more);
		tx_zwsj = (TextView) mView.findViewById(R.id.tv_xw_empty);
		tx_gd.setText("查看更多调研");
		tx_gd.setVisibility(View.GONE);
		tx_zwsj.setVisibility(View.GONE);
		return mView;
	}

	/**
	 * Assigned in initData, which runs in onActivityCreated before onStart calls getdates.
	 */
	String url;//获取调研网址

	@Override
	public void onStart() {
		super.onStart();
		getdates();
	}
}
