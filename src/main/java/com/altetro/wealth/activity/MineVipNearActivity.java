/*
 * Shows the current user's list entries from a paged JSON endpoint in a RecyclerView, with swipe
 * to refresh, a load-more footer and an empty-state layout. loadData sends a Volley request. On
 * success handleResponse parses the body and the body is cached under the request URL; on failure
 * the cached body for that URL is replayed through the same path. handleResponse filters items by
 * userType and userRole, then creates the adapter, replaces its list or appends a page, and stores
 * nextUrl for the following page. VipNearHandler carries message 2 (stop the refresh spinner) and
 * message 14 (load the next page) back to the activity.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvVipNearAdapter;
import com.altetro.wealth.bean.VipPersonInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MineVipNearActivity extends AppCompatActivity implements View.OnClickListener {

	@BindView(R.id.ivd_left)
	ImageView ivdLeft;
	@BindView(R.id.tv_col_empty)
	TextView tvColEmpty;
	@BindView(R.id.tv_near_recommend)
	TextView tvNearRecommend;
	@BindView(R.id.ll_empty)
	LinearLayout llEmpty;
	@BindView(R.id.rvView)
	RecyclerView rvView;
	@BindView(R.id.sw_layout)
	SwipeRefreshLayout swLayout;
	private List<VipPersonInfo.Data> dataList = new ArrayList<>();
	private VipNearHandler handler;
	/**
	 * Lets the first onResume skip reloading, because onCreate has already started the first load.
	 */
	private boolean firstResume = true;
	private String userName;
	private RvVipNearAdapter adapter;
	/**
	 * Next page address taken from the last response; empty means there are no more pages.
	 */
	private String nextUrl;
	private boolean allDataOver;
	/**
	 * Blocks overlapping load-more requests; loadData sets it and both response callbacks clear
	 * it.
	 */
	private boolean loadingMore;
	private int userRole;
	private int userType;

	/**
	 * Uses the "t_user_name" preference as UserID when it is not empty, otherwise userName, and
	 * always asks for page 1.
	 */
	private String getListUrl() {
		String uid = SPUtil.getString(this, "t_user_name", "");
		if (TextUtils.isEmpty(uid)) {
			return "https://app-server.example/cctv/CommDotCircle/GetMyCommList?UserID=" + userName + "&pagenum=1";
		} else {
			return "https://app-server.example/cctv/CommDotCircle/GetMyCommList?UserID=" + uid + "&pagenum=1";
		}
	}

	private void initViews() {
		handler = new VipNearHandler(this);
		userName = SPUtil.getString(MineVipNearActivity.this, "user_name");
		swLayout.setColorSchemeResources(R.color.blue, R.color.green);
		swLayout.setOnRefreshListener(new RefreshListener());
		userRole = SPUtil.getInt(this, "user_role");
		userType = SPUtil.getInt(this, "UserType");

		LinearLayoutManager manager = new LinearLayoutManager(this);
		rvView.setHasFixedSize(false);
		rvView.setLayoutManager(manager);

		ivdLeft.setOnClickListener(this);
		tvNearRecommend.setOnClickListener(this);
	}

	/**
	 * Both flags false is the first load and builds the adapter. refresh reloads page 1. loadMore
	 * fetches nextUrl and needs an adapter, because it starts the footer animation right away.
	 */
	private void loadData(final boolean refresh, final boolean loadMore) {
		String url = loadMore ? nextUrl : getListUrl();
		if (loadMore) {
			if (loadingMore) {
				return;
			}
			loadingMore = true;
			adapter.startFooterAnim();
		} else {
			swLayout.setRefreshing(true);
		}

		// Keying the cache by URL gives each page its own stored copy for the offline fallback.
		final String cacheKey = url;
		JSONObject jsonObject = null;
		Request<JSONObject> request = new JsonObjectRequest(url, jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (loadMore) {
					loadingMore = false;
				}
				handleResponse(response.toString(), refresh, loadMore);
				CacheUtil.saveCacheInfo(MineVipNearActivity.this, cacheKey, response.toString());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// 停止刷新
				handler.sendEmptyMessage(2);
				if (loadMore) {
					loadingMore = false;
				}
				Toast.makeText(MineVipNearActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();

				// When no cached body exists for this URL, only the toast is shown and the list is
				// left unchanged.
				String val = CacheUtil.readCacheInfo(MineVipNearActivity.this, cacheKey);
				if (!TextUtils.isEmpty(val)) {
					handleResponse(val, refresh, loadMore);
				}
			}
		});

		request.setTag("MineVipNearActivity");
		VolleyQueueHolder.getRequestQueue(this).add(request);
	}

	private void handleResponse(String resoleStr, final boolean refresh, final boolean loadMore) {
		com.google.gson.Gson paser = new com.google.gson.Gson();
		VipPersonInfo vp = paser.fromJson(resoleStr, VipPersonInfo.class);

		// 没有下一页地址即已全部加载
		boolean alldat = TextUtils.isEmpty(vp.url);
		nextUrl = vp.url;
		allDataOver = alldat;

		List<VipPersonInfo.Data> dts = new ArrayList<>();
		// A userType of 2 or more keeps every item. Otherwise an item is kept only when its
		// non-empty CommType contains the userRole digits, so role 3 keeps "1,3" and drops "1,2".
		if (userType >= 2) {
			dts = vp.data;
		} else {
			for (int i = 0; i < vp.data.size(); i++) {
				String type = vp.data.get(i).CommType;
				if (!TextUtils.isEmpty(type)) {
					if (type.contains(String.valueOf(userRole))) {
						dts.add(vp.data.get(i));
					}
				}
			}
		}
		// A refresh that arrives before any adapter exists is not handled here; it falls through
		// to the else branch, which creates the adapter.
		if (refresh && adapter != null) {
			dataList = dts;
			// 显示暂无数据
			if (dataList.size() <= 0) {
				llEmpty.setVisibility(View.VISIBLE);
				rvView.setVisibility(View.GONE);
			} else {
				llEmpty.setVisibility(View.GONE);
				rvView.setVisibility(View.VISIBLE);
			}
			adapter.isGetAllDataOver(allDataOver);
			adapter.updateList(dataList);
		} else {
			// A loaded page is appended and the method returns early, skipping the stop-refresh
			// message; this path never started the swipe spinner.
			if (loadMore) {
				adapter.isGetAllDataOver(alldat);
				adapter.addFooterList(dts);
				adapter.stopFooterAnim();
				return;
			} else {
				dataList = dts;
				// 显示暂无数据
				if (dataList.size() <= 0) {
					llEmpty.setVisibility(View.VISIBLE);
					rvView.setVisibility(View.GONE);
				} else {
					llEmpty.setVisibility(View.GONE);
					rvView.setVisibility(View.VISIBLE);
				}
				// The adapter and scroll listener are created here, on the first load that is not
				// a load-more.
				adapter = new RvVipNearAdapter(this, dataList);
				adapter.setOnRvItemFiveListener(new VipNearItemListener());
				adapter.isGetAllDataOver(allDataOver);
				rvView.setAdapter(adapter);
				rvView.addOnScrollListener(new ListScrollListener());
			}
		}
		// 停止刷新
		handler.sendEmptyMessage(2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 39 is used when opening an entry from onItemClick; if that screen returns
		// result 39, this screen closes as well.
		if (requestCode == 39 && resultCode == 39) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivd_left:
			finish();
			break;
		case R.id.tv_near_recommend:
			startActivity(new Intent(MineVipNearActivity.this, VipNearActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_vip_near);
		ButterKnife.bind(this);
		Utils.setStatusBar(this);
		initViews();
		loadData(false, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VolleyQueueHolder.cancelAll("MineVipNearActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (firstResume) {
			firstResume = false;
		} else {
			// Later resumes reload page 1, but only after the first response has created the
			// adapter.
			if (adapter != null) {
				loadData(true, false);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
			loadData(true, false);
		}
	}

	private class ListScrollListener extends RecyclerView.OnScrollListener {

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Page loading starts when scrolling stops while more pages remain and the adapter's
			// last position is fully visible.
			if (newState == RecyclerView.SCROLL_STATE_IDLE && !allDataOver) {// 滚动停止
				LinearLayoutManager lm = (LinearLayoutManager) rvView.getLayoutManager();
				int lastVisibleIndex = lm.findLastCompletelyVisibleItemPosition();
				if (lastVisibleIndex == adapter.getItemCount() - 1) {
					// 加载更多
					handler.sendEmptyMessage(14);
				}
			}
		}
	}

	private class VipNearItemListener implements FooterItemEventListener {

		@Override
		public void onItemLongPress(View itemView, int position, boolean isHeader) {

		}

		@Override
		public void onItemClick(View itemView, int position) {
			VipPersonInfo.Data info = dataList.get(position);
			Intent intent = null;
			// Entries with IsMain equal to 1, or a nonzero PurID or WingPurID, open
			// VipNearCircleActivity for result. Any other entry opens the intro page, unless
			// IsSale is 0, in which case only the dialog toast is shown.
			if (info.IsMain == 1) {// 进入圈子
				intent = new Intent(MineVipNearActivity.this, VipNearCircleActivity.class);
			} else if (info.PurID != 0 || info.WingPurID != 0) {// 进入圈子
				intent = new Intent(MineVipNearActivity.this, VipNearCircleActivity.class);
			} else {// 圈子介绍页
				if (info.IsSale == 0) {
					Utils.showSimpleToast(MineVipNearActivity.this, R.layout.dialog_common);
					return;
				}
				intent = new Intent(MineVipNearActivity.this, VipNearIntroActivity.class);
				Bundle bu = new Bundle();
				bu.putSerializable("info", info);
				intent.putExtras(bu);
				startActivity(intent);
				return;
			}

			intent.putExtra("info", info);
			startActivityForResult(intent, 39);
		}

		@Override
		public void onPositionChanged(int position) {
		}

		@Override
		public void onPositionSelected(int selectPosition) {
		}

		@Override
		public void onFooterClick() {
			// 加载更多
			handler.sendEmptyMessage(14);
		}
	}

	/**
	 * Routes the listeners' messages to the activity: 2 stops the refresh spinner and 14 asks for
	 * the next page.
	 */
	private static class VipNearHandler extends Handler {

		private WeakReference<MineVipNearActivity> activityRef;
		private MineVipNearActivity activity;

		public VipNearHandler(MineVipNearActivity activity) {
			this.activityRef = new WeakReference<MineVipNearActivity>(activity);
			this.activity = activityRef.get();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case 2:// 停止刷新
				activity.swLayout.setRefreshing(false);
				break;
			case 14:// 加载更多
				// An empty nextUrl means the last response carried no further page, so a toast is
				// shown instead of a request.
				if (!TextUtils.isEmpty(activity.nextUrl)) {
					activity.loadData(false, true);
				} else {
					Utils.showToast(activity, "没有更多数据了");
				}
				break;
			}
		}
	}

}
