/*
 * Shows a short page of announcements for the stock selected in the host HqxqActivity, with links
 * to a full listing and to each announcement's detail. onCreateView inflates the shared news
 * layout and hides both the "more" link and the empty label. onActivityCreated runs initData,
 * which fills url, the request body and the click listeners, and then getdates, which posts the
 * body in the background. The reply's "report" array becomes the adapter's list, and its size
 * decides whether the link or the empty label appears.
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
import com.zenviria.adapter.HqGgListAdapter;
import com.zenviria.net.NListxw;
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

public class GgFragment extends Fragment {

	private View mView = null;

	ListViewForScrollView xw;
	private HqGgListAdapter adapter;
	/**
	 * Each parsed reply replaces this list. A missing "report" key makes Gson return null, which
	 * is swapped for an empty list.
	 */
	public ArrayList<NListxw> ary = new ArrayList<>();

	String gpdm, gpmc;
	String url; // 服务器地址
	String pojosnStr;

	/**
	 * Today's date as a yyyyMMdd integer, sent as the query's end date.
	 */
	int inyr;

	TextView tx_gd, tx_zwsj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_xinwen, container, false);
		xw = mView.findViewById(R.id.lv_xw);
		tx_gd = mView.findViewById(R.id.tv_xw_more);
		tx_zwsj = mView.findViewById(R.id.tv_xw_empty);

		tx_gd.setText("查看更多公告");
		// Both labels stay hidden until a reply decides which one to show. A null or unparsable
		// reply leaves both hidden.
		tx_gd.setVisibility(View.GONE);
		tx_zwsj.setVisibility(View.GONE);

		return mView;
	}

	private void getdates() {

		new AsyncTask<Void, Integer, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String s = ConnectServer.PostJson(url, pojosnStr);
				return s;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				if (result != null) {

					try {
						Gson Jsonparser = new Gson();
						// 返回的jsontext文本中的数据
						JSONObject xwjson = new JSONObject(result);
						ary = Jsonparser
								.fromJson(xwjson.optString("report"),
										new TypeToken<ArrayList<NListxw>>() {
										}.getType());
						if (ary == null) {
							ary = new ArrayList<>();
						}

						try {
							adapter = new HqGgListAdapter(getActivity(), ary);
							xw.setAdapter(adapter);
							ConnectServer.setListViewHeightBasedOnChildren(xw);
							// An empty list shows the empty label and hides the link. Any entries
							// show the link instead.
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
					} catch (JSONException | JsonSyntaxException e) {
						e.printStackTrace();
					}

				}

			}
		}.execute();

	}

	private void initData() {

		HqxqActivity activity = (HqxqActivity) getActivity();
		gpdm = activity.gpdm;
		gpmc = activity.gpmc;

		// The yyyyMMdd pattern produces eight digits, well within int range, so parseInt succeeds.
		inyr = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA)
				.format(new Date(System.currentTimeMillis())));

		url = "http://quotes-api.example/API/reportStockList";

		try {
			// 要查询的股票编号
			JSONArray gpdmJa = new JSONArray();
			gpdmJa.put(gpdm);

			// 查询的字段
			JSONArray filedja = new JSONArray();
			filedja.put("name");// 公司名
			filedja.put("symbol");// 公司的股票号
			filedja.put("releasedate");// 发布时间
			filedja.put("title");// 公告名称
			filedja.put("id");// 公告code

			// 开始
			int StartDate = 20160101;
			// 结束
			JSONObject querydate = new JSONObject();
			querydate.put("StartDate", StartDate);
			querydate.put("EndDate", inyr);

			// 参数
			JSONObject XW_pojosn = new JSONObject();
			// start and end set the slice of results requested. querydate limits results to the
			// span from the fixed start date to today.
			XW_pojosn.put("calccount", 1);
			XW_pojosn.put("start", 0);
			XW_pojosn.put("end", 5);
			XW_pojosn.put("querydate", querydate);
			XW_pojosn.put("filed", filedja);
			XW_pojosn.put("symbol", gpdmJa);

			// If any put above throws, pojosnStr stays null, and getdates still posts it.
			pojosnStr = XW_pojosn.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Registered after the fields are set, so the "more" screen receives the same url, name
		// and code that the preview used.
		tx_gd.setOnClickListener(v -> openNoticeMore(v) ); // 查看更多公告

		xw.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 点击某条公告进入公告内容项
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							// Reads from the adapter's list rather than from ary. The surrounding
							// catch absorbs an index or null failure, so such a click simply does
							// nothing.
							NListxw xiangmu = adapter.getList().get(
									position);

							Intent intent = new Intent(getActivity(),
									HqxwxqActivity.class);
							intent.putExtra("gpmc", xiangmu.getName());
							intent.putExtra("date", xiangmu.getReleasedate());
							intent.putExtra("title", xiangmu.getTitle());
							intent.putExtra("id", xiangmu.getId());
							intent.putExtra("source", xiangmu.getSource());
							intent.putExtra("filetype", xiangmu.getFiletype());
							// openNoticeMore passes the same channel value, so the list screen and
							// the detail screen receive a matching tag.
							intent.putExtra("xwpd", "zxgggg");
							startActivity(intent);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

	private void openNoticeMore(View v){
		Intent intent = new Intent(getActivity(),HqMoreActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("gpmc", gpmc);
		intent.putExtra("gpdm", gpdm);
		intent.putExtra("xwpd", "zxgggg");
		startActivity(intent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData must run first, because getdates reads url and pojosnStr, and both are null
		// until initData sets them.
		initData();
		getdates();
	}
}
