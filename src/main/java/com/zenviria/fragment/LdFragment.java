/*
 * Lists the entries of the plate named by the host activity's symbol, requested sorted by
 * increase, and opens a detail screen when a row is tapped. onCreateView inflates the layout and
 * calls initView, which reads gpdm from the HqxqActivity host, builds the request, starts getdates
 * and attaches the click listener. getdates posts in the background, then on the main thread
 * parses the stock array into Plate objects, refills ary and sets a new adapter.
 */
package com.zenviria.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.zenviria.R;
import com.zenviria.activity.HqxqActivity;
import com.zenviria.adapter.HqZdListAdapter;
import com.zenviria.net.Plate;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.ListViewForScrollView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LdFragment extends Fragment {
	String sjpojosnStr,gpdm;
	private View mView = null; // 缓存Fragment view
	ListViewForScrollView  lzld_list;
	private HqZdListAdapter adapter;
	String url = "http://quotes.example/API/Stock";
	public ArrayList<Plate> ary=new ArrayList<Plate>();
	private int i = 0;
	private int TIME = 5000;

	private void initView() {
		gpdm=((HqxqActivity)getActivity()).gpdm;
		lzld_list = (ListViewForScrollView)mView.findViewById(R.id.lzld_list);
		//a.请求字段
		try {
			JSONArray arr1 = new JSONArray();
			// gpdm is sent as the plate to query, so the host must have set it before this
			// fragment's view is created.
			arr1.put(gpdm);

			JSONArray arr2 = new JSONArray();
			arr2.put("symbol");
			arr2.put("name");
			arr2.put("price");
			arr2.put("vol");
			arr2.put("increase");
			JSONObject json = new JSONObject();
			json.put("plate", arr1);
			json.put("field", arr2);
			// 排涨幅
			json.put("order", 1);
			json.put("orderfield", "increase"); //按什么气质排，如：plate or stock.字段
			json.put("start", 0); //请求的起始结点
			json.put("end", 10); //请求的结束节点

			// 请求
			sjpojosnStr = json + "";
			getdates();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		lzld_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				try {
					// Rows are read from the adapter's own list; a tap before any data arrives
					// throws on the null adapter and is caught here, doing nothing.
					Plate gng = adapter.getList().get(i);
					Intent intent = new Intent(getActivity(), HqxqActivity.class);
					// The new HqxqActivity receives the tapped entry's name and symbol as the
					// "name" and "code" extras.
					intent.putExtra("name", gng.getName());
					intent.putExtra("code", gng.getSymbol());
					startActivity(intent);

				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void getdates() {
		new AsyncTask<Void, Integer, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String result = ConnectServer.PostJson(url,sjpojosnStr);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result != null) {
					Gson parser = new Gson();
					System.out.println(result);
					ArrayList<Plate> arr;
					try {
						JSONObject js = new JSONObject(result);
						arr = parser.fromJson(js.optString("stock"),
								new TypeToken<ArrayList<Plate>>() {
								}.getType());

					} catch (JSONException | JsonSyntaxException e) {
						e.printStackTrace();
						return;
					}
					try {
						// ary is cleared and refilled in place rather than replaced, and that same
						// list object is handed to the new adapter.
						ary.clear();
						ary.addAll(arr);
						if (ary != null) {
							adapter = new HqZdListAdapter(
									getActivity(), ary);
							lzld_list.setAdapter(adapter);
							ConnectServer.setListViewHeightBasedOnChildren(lzld_list);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.view_lzld, container, false);
		initView();
		return mView;
	}


}
