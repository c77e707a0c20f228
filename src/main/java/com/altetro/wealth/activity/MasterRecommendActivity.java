/*
 * Shows a paged list of experts fetched as JSON through a Volley queue. The first response builds
 * the adapter, a pull-to-refresh replaces the list, and reaching the last item (or tapping the
 * footer) requests the next page from the URL the previous response returned. parseResponse
 * records that URL in moreUrl and sets noMoreData, and both the scroll listener and the handler
 * read them. A Handler stops the refresh spinner and starts load-more requests. Item taps are
 * routed by a type code to profile, ask, like or follow actions, and asking checks login, a stored
 * name, the user type and the question cost.
 */
package com.altetro.wealth.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvMasterRecAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.MasterRecInfo;
import com.altetro.wealth.bean.MasterRecInfo.Data;
import com.altetro.wealth.listener.StartStopListener;
import com.altetro.wealth.listener.ViewChildClickListener;
import com.altetro.wealth.dialog.NickNameDialog;
import com.altetro.wealth.dialog.UbExpendDialog;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONObject;

//高手推荐

public class MasterRecommendActivity extends AppCompatActivity implements OnClickListener {
	//topbar
	@BindView(R.id.ivd_left) ImageView ivdLeft;
	@BindView(R.id.tvd_top_title)TextView tvdTopTitle;

	@BindView(R.id.srl_mr) SwipeRefreshLayout srlMr;
	@BindView(R.id.rv_mr) RecyclerView rvMr;
	@BindView(R.id.tv_col_empty)TextView tvColEmpty;

	/**
	 * Stays null until the first successful response reaches the initial branch of parseResponse,
	 * which creates it.
	 */
	private RvMasterRecAdapter adapter;
	private List<Data> masterList=new ArrayList<>();

	/**
	 * Read once in initViews and used only in the first-page URL.
	 */
	private String userName;
	private boolean loggedIn;
	/**
	 * True when the latest response carried no next-page URL, which keeps the scroll listener from
	 * requesting more.
	 */
	private boolean noMoreData;
	/**
	 * Next-page URL taken from the last parsed response; the load-more path requests it as is.
	 */
	private String moreUrl;
	/**
	 * Allows only one load-more request at a time; it is cleared on success in parseResponse or in
	 * the error listener.
	 */
	private boolean loadingMore;

	/**
	 * Set by checkAndAsk and read later by openCreateQuestion, which may run from the cost
	 * dialog's callback after the tap has returned.
	 */
	private int clickedPosition;
	private MasterRecHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_masterrecommend);
		Utils.setStatusBar(this);
		ButterKnife.bind(this);
		initViews();
		// Both flags false selects the initial mode, which shows the spinner and, on response,
		// builds the adapter.
		requestData(false, false);
	}

	private void initViews() {
		handler=new MasterRecHandler(this);
		loggedIn = SPUtil.getBoolean(this,"user_logined",false);
		userName = SPUtil.getString(this, "user_name", "");
		LayoutManager lm=new LinearLayoutManager(this);
		rvMr.setHasFixedSize(true);
		rvMr.setLayoutManager(lm);
		srlMr.setColorSchemeResources(R.color.blue,R.color.green);
		srlMr.setOnRefreshListener(new PullRefreshListener());

		ivdLeft.setOnClickListener(this);
	}

	/**
	 * Three modes: (false,false) is the first load, (true,false) is a pull refresh, and
	 * (false,true) is load-more; the first two always request page 1.
	 */
	private void requestData(final boolean isPull,final boolean isLoadMore){
		String url="";
		if(isLoadMore){
			// Repeated idle-scroll or footer events while a page is in flight are dropped here.
			if(loadingMore)return;
			loadingMore=true;
			adapter.startFooterAnim();
			url=moreUrl;
		}else{
			srlMr.setRefreshing(true);
			// The user name is encoded so spaces or symbols cannot break the query string.
			url="https://service.example/cctv/AppInterface/GetMoreExpert?UserID="+Uri.encode(userName)+"&type=1&pagenum=1";
		}
		RequestQueue queue= VolleyQueueHolder.getRequestQueue(this);
		JsonObjectRequest request=new JsonObjectRequest(url, null, new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String resultStr=response.toString();
				parseResponse(resultStr,isPull,isLoadMore);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Clearing the flag lets the next scroll retry; the message stops any refresh
				// spinner.
				if(isLoadMore)loadingMore=false;
				handler.sendEmptyMessage(MasterRecHandler.HD_MR_REFRESH);
				Utils.showToast(MasterRecommendActivity.this,"访问服务异常");
			}
		});
		queue.add(request);
	}
	private void parseResponse(String resp,boolean isPull,boolean isLoadMore){
		Gson pr=new Gson();
		MasterRecInfo info=pr.fromJson(resp, MasterRecInfo.class);
		moreUrl = info.url;
		// A null or empty URL means the server has no further pages.
		noMoreData = TextUtils.isEmpty(moreUrl);
		List<Data> tempList=info.data;
		// A pull that finishes before the adapter exists falls through to the initial branch
		// (isLoadMore is false there), so the adapter is still built.
		if(isPull&&adapter!=null){//下拉刷新
			masterList=tempList;
			adapter.updateList(masterList);
			// An empty result hides the list and shows the empty-state text instead.
			if(masterList.size()<=0){
				tvColEmpty.setVisibility(VISIBLE);
				rvMr.setVisibility(GONE);
			}else{
				tvColEmpty.setVisibility(GONE);
				rvMr.setVisibility(VISIBLE);
			}
			adapter.isGetAllDataOver(noMoreData);
		}else{
			if(isLoadMore){//加载更多
				// The end flag is passed before the new rows are appended so the footer can
				// reflect it.
				adapter.isGetAllDataOver(noMoreData);
				adapter.addFooterList(tempList);
				adapter.stopFooterAnim();
				loadingMore=false;
				// Returning here skips the spinner message, because load-more never started the
				// refresh spinner.
				return;
			}else{//初始化
				masterList=tempList;
				ItemClickListener icl=new ItemClickListener();
				if(masterList.size()<=0){
					tvColEmpty.setVisibility(VISIBLE);
					rvMr.setVisibility(GONE);
				}else{
					tvColEmpty.setVisibility(GONE);
					rvMr.setVisibility(VISIBLE);
				}
				adapter=new RvMasterRecAdapter(this,masterList);
				adapter.isGetAllDataOver(noMoreData);
				adapter.setOnItemClickListener(icl);
				rvMr.setAdapter(adapter);
				// The scroll listener is attached only when the adapter is first built.
				rvMr.addOnScrollListener(new LoadMoreScrollListener());
			}
		}
		handler.sendEmptyMessage(MasterRecHandler.HD_MR_REFRESH);
	}
	/**
	 * Login is read again on each tap because the user may have logged in after this screen
	 * opened.
	 */
	private void checkAndAsk(int position){
		loggedIn = SPUtil.getBoolean(this,"user_logined",false);
		if(!loggedIn){
			Utils.showLoginSnackBar(this);
			return;
		}
		// With no stored name, a name dialog is shown and the question flow stops here.
		String trueName=SPUtil.getString(this, "ture_name");
		if(TextUtils.isEmpty(trueName)){
			FragmentManager fm=getSupportFragmentManager();
			FragmentTransaction tr=fm.beginTransaction();
			NickNameDialog ndg=NickNameDialog.newInstance();
			tr.add(ndg,"nick");
			tr.commit();
		}else{
			clickedPosition=position;
			int userType=SPUtil.getInt(this, "UserType");
			// Any positive user type is refused; only a type of 0 or below may ask.
			if(userType>0){
				Utils.showTopToast(this,"只有普通用户才可以提问哦..");
			}else{
				Data data=masterList.get(position);
				int rsUBExpend=data.QuesExpend;
				// A positive cost first opens a confirm dialog whose onStop2 opens the question
				// screen; a cost of 0 opens it directly.
				if(rsUBExpend>0){
		            FragmentManager fm=getSupportFragmentManager();
		            UbExpendDialog uDialog=UbExpendDialog.newInstance(1,rsUBExpend);
		            uDialog.setCallback(new AskDialogListener());
		            uDialog.show(fm, "dg_ub_ask");
				}else{
					openCreateQuestion();
				}
			}
		}
	}
	/**
	 * Uses clickedPosition rather than a parameter so the dialog callback can reach the same row.
	 */
	private void openCreateQuestion(){
		Data data=masterList.get(clickedPosition);
		Intent intent=new Intent(this,QuesCreateQuesActivity.class);
		intent.putExtra("to_which", "to_question");
		intent.putExtra("master_id",data.UserID);
		intent.putExtra("master_name", data.TrueName);
		intent.putExtra("ubExpend", data.QuesExpend);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivd_left:
			finish();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class PullRefreshListener implements OnRefreshListener{
		@Override
		public void onRefresh() {
			requestData(true, false);
		}
	}
	private class LoadMoreScrollListener extends OnScrollListener{
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Checks only when scrolling has settled and more pages exist.
			if(newState==RecyclerView.SCROLL_STATE_IDLE
					&&!noMoreData){
				LayoutManager layout = rvMr.getLayoutManager();
				int position = ((LinearLayoutManager) layout).findLastCompletelyVisibleItemPosition();
				// For example, with 10 items it fires once position 9 is fully visible.
				if (position == adapter.getItemCount() - 1) {
					handler.sendEmptyMessage(MasterRecHandler.HD_MR_LOAD_MORE);
				}
			}
		}
	}
	private class ItemClickListener implements ViewChildClickListener{
		@Override
		public void onChildClick(View view, int position, int type) {
			String userType;
			Data data;
			// Type codes: 0 footer, 1 profile, 2 ask, 3 like, 4 follow.
			switch (type) {
			case 0://加载更多
				handler.sendEmptyMessage(MasterRecHandler.HD_MR_LOAD_MORE);
				break;
			case 1://个人主页
				userType=masterList.get(position).UserType;
				Utils.startTaActivity(MasterRecommendActivity.this,userType,masterList.get(position).UserID);
				break;
			case 2://提问
				checkAndAsk(position);
				break;
			case 3://点赞
				// The view's current selected state is passed to the adapter as 1 or 0.
				boolean isZan=view.isSelected();
				data=masterList.get(position);
				adapter.refreshZan(position,data.UserID, isZan?1:0);
				break;
			case 4://关注
				boolean isFollow=view.isSelected();
				data=masterList.get(position);
				adapter.refreshFollow(position,data.UserID, isFollow?1:0);
				break;
			default:
				break;
			}
		}
	}
	private class AskDialogListener implements StartStopListener{
		@Override
		public void onStart2() {
		}
		@Override
		public void onStop2() {
			openCreateQuestion();
		}
	}
	/**
	 * Turns messages into UI actions on the main thread, either stopping the spinner or requesting
	 * the next page.
	 */
	private static class MasterRecHandler extends Handler{
		private static final int HD_MR_REFRESH		= 0x0C;
		private static final int HD_MR_LOAD_MORE 	= 0x0D;
		private WeakReference<MasterRecommendActivity> activityRef;
		private MasterRecommendActivity activity;
		public MasterRecHandler(MasterRecommendActivity activity) {
			activityRef=new WeakReference<MasterRecommendActivity>(activity);
			this.activity=activityRef.get();
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A null activity means there is nowhere to deliver the message, so it is ignored.
			if(null==activity)return;
			switch (msg.what) {
			case HD_MR_REFRESH:
				activity.srlMr.setRefreshing(false);
				break;
			case HD_MR_LOAD_MORE:
				// An empty next URL shows a toast instead of sending a request.
				if(!TextUtils.isEmpty(activity.moreUrl))
				activity.requestData(false, true);
				else Utils.showToast(activity, "没有更多数据了");
				break;
			default:
				break;
			}
		}
	}
}
