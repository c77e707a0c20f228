/*
 * Lists questions and answers for the stock chosen in the host HqxqActivity, with a link to a
 * longer listing. onCreateView inflates the shared news layout with both labels hidden.
 * onActivityCreated calls initData to set url, the request body and the link's listener. The fetch
 * itself runs from onStart, which the lifecycle calls after onActivityCreated, so the body is
 * ready by then. Because onStart runs again whenever the fragment restarts, the same request is
 * sent again and the list is rebuilt each time.
 */
package com.zenviria.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenviria.R;
import com.zenviria.activity.HqMoreActivity;
import com.zenviria.activity.HqxqActivity;
import com.zenviria.adapter.HdyListAdapter;
import com.zenviria.net.NListhdy;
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

public class HdyFragment extends Fragment {
	private View mView = null;

	ListViewForScrollView xw;
	private HdyListAdapter adapter;
	/**
	 * Each reply replaces this list. If "list" is absent, Gson returns null, which is swapped for
	 * an empty list.
	 */
	public ArrayList<NListhdy> ary = new ArrayList<NListhdy>();

	String dm, mc; // 代码和名称
	String user;
	String url; // 服务器地址
	String pojosnStr;

	/**
	 * Set only in initData, so later starts reuse the end date computed when the fragment was
	 * first created.
	 */
	int inyr;

	TextView tx_gd, tx_gpdm, tx_gpmc, tx_zwsj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_xinwen, container, false);
		xw = mView.findViewById(R.id.lv_xw);
		tx_gd = mView.findViewById(R.id.tv_xw_more);
		tx_zwsj = mView.findViewById(R.id.tv_xw_empty);

		tx_gd.setText("查看更多互动易");
		tx_gd.setVisibility(View.GONE);
		tx_zwsj.setVisibility(View.GONE);

		return mView;
	}

	private void openInteractMore(View v){
		Intent intent = new Intent(getActivity(),HqMoreActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("gpmc", mc);
		intent.putExtra("gpdm", dm);
		intent.putExtra("xwpd", "zxhdy");
		startActivity(intent);
	}


	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, not once. Each run replaces ary and installs a fresh adapter.
		getdates();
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
					Gson Jsonparser = new Gson();
					System.out.println(result);
					try {
						JSONObject hdyxjson = new JSONObject(result);
						ary = Jsonparser.fromJson(
								hdyxjson.optString("list"),
								new TypeToken<ArrayList<NListhdy>>() {
								}.getType());
						if (ary == null) {
							ary = new ArrayList<NListhdy>();
						}

						try {
							adapter = new HdyListAdapter(getActivity(), ary);
							xw.setAdapter(adapter);
							ConnectServer.setListViewHeightBasedOnChildren(xw);
							// An empty list shows the empty label. Otherwise the "more" link
							// appears.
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
		dm = activity.gpdm;
		mc = activity.gpmc;

		// Eight-digit yyyyMMdd integer for today, sent as the query's end date.
		inyr = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA)
				.format(new Date(System.currentTimeMillis())));

		url = "http://quotes-api.example/API/NewsInteract";

		try {
			// 要查询的股票编号
			JSONArray gpdmJa = new JSONArray();
			gpdmJa.put(dm);

			// 查询的字段
			JSONArray filedja = new JSONArray();
			filedja.put("symbol");// 公司的股票号
			filedja.put("questioner");// 提问人
			filedja.put("question");// 问题内容
			filedja.put("questondate");// 提问时间
			filedja.put("answerer");
			filedja.put("answer"); // 回答内容
			filedja.put("answerdate"); // 回答时间
			filedja.put("id");

			// 开始
			int StartDate = 20160101;
			// 结束
			JSONObject querydate = new JSONObject();
			querydate.put("StartDate", StartDate);
			querydate.put("EndDate", inyr);

			// 参数
			JSONObject XW_pojosn = new JSONObject();
			// Uses the same paging and date keys as GgFragment's request; only the url and the
			// field list differ.
			XW_pojosn.put("calccount", 1);
			XW_pojosn.put("start", 0);
			XW_pojosn.put("end", 5);
			XW_pojosn.put("querydate", querydate);
			XW_pojosn.put("filed", filedja);
			XW_pojosn.put("symbol", gpdmJa);

			pojosnStr = XW_pojosn.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The listener passes the same url, name and code to HqMoreActivity, with the "zxhdy" tag.
		tx_gd.setOnClickListener(v -> openInteractMore(v) );// 查看更多跳到查看更多页面
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only prepares the request here; onStart sends it.
		initData();
	}
}
