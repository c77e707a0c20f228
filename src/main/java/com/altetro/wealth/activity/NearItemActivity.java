/*
 * Shows one post category's screen: header counts, a strip of up to five rotating post titles, and
 * a post list with pull-to-refresh and paging. onCreate binds the views, reads stored user
 * settings and the "index" extra to pick a category id and header text, then queues three Volley
 * requests for the counts, the title strip and the first page of posts. Each successful response
 * is cached under its URL, and each failure shows a toast and replays that cached copy if there is
 * one. Shared static state links the activity to its static helpers: the handler stops the refresh
 * spinner on message 2, shows titles[titleIndex] on message 5 and pages on message 14, while
 * TitleRotator advances titleIndex every five seconds.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.RvTypePostAdapter;
import com.altetro.wealth.bean.PostTypeInfo;
import com.altetro.wealth.bean.ReplyCountInfo;
import com.altetro.wealth.dialog.ImageDialogFragment;
import com.altetro.wealth.dialog.NickNameDialog;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Also serves as click listener for the back and add icons; onClick dispatches on the view id.
 */
@Deprecated
public class NearItemActivity extends AppCompatActivity implements View.OnClickListener {
	@BindView(R.id.iv)						ImageView					iv;					//图标
	@BindView(R.id.tv_zhutie_count)			TextView					tvZhutieCount;		//主贴总数
	@BindView(R.id.tv_relpy_count)			TextView					tvRelpyCount;		//回复总数
	@BindView(R.id.rvView)                  RecyclerView                rvView;				//帖子列表
	@BindView(R.id.sr_layout)               SwipeRefreshLayout          srLayout;			//下拉刷新布局
	@BindView(R.id.tv_title)                TextView                    tvTitle;			//子标题
	@BindView(R.id.iv_f_left)               ImageView                   ivFLeft;			//左侧返回
	@BindView(R.id.title)                   TextView                    title;				//标题
	@BindView(R.id.ts_youbaitem)            TextSwitcher                tsYoubaitem;		//主贴
	@BindView(R.id.iv_add)                  ImageView                   ivAdd;				//添加按钮
	@BindView(R.id.relat_entity)            RelativeLayout	relatEntity;	//无数据时显示的布局
	private int								tabIndex;		//分类下标
	private int								userType;		//用户类型
	private int								clickedPosition;//当前点击点位置
	private boolean							isLogin;		//是否登陆中
	private String 							postTypeId;		//帖子类型ID
	private String 							userName;		//用户名称
	private boolean                         noMoreData;     //是否没有更多数据
	private boolean                         loadingMore;    //下一页请求进行中
	private RequestQueue                    requestQueue;
	private StringRequest                   replyCountRequest;
	private JsonObjectRequest               postListRequest;
	private JsonObjectRequest               titleListRequest;
	private RvTypePostAdapter               postAdapter;
	/**
	 * Reassigned on the first load and on refresh, but not on paging, which hands its page to the
	 * adapter through addFooterList; the item listeners index into this field.
	 */
	private List<PostTypeInfo.Data> 	    postList = new ArrayList<>();//贴子类别信息列表
	/**
	 * Copied from the response's url field; empty or null means the last page, which also sets
	 * noMoreData.
	 */
	private String 							nextPageUrl; //下一页Url
	/**
	 * Static so the static TitleRotator and ActivityHandler can reach them; titleIndex is reset to
	 * 0 in onDestroy.
	 */
	private static String[]					titles;
	private static ActivityHandler			handler;	//UI处理器
	private static int						titleIndex;	//要显示title的下标位置
	private TitleRotator                    titleRotator;//标题轮播启动器
	
	/**
	 * Touches bound views, so it must run after ButterKnife.bind, and it creates the handler
	 * before any request is queued because every response callback sends messages through it.
	 */
	private void initData() {
		handler = new ActivityHandler(this);
		requestQueue = VolleyQueueHolder.getRequestQueue(this);
		
		// A stored UserType of 0 hides the add button below.
		userType = SPUtil.getInt(this, "UserType");
		isLogin = SPUtil.getBoolean(this, "user_logined", false);
		titleRotator = new TitleRotator();
		
		SPUtil.getInt(this, "user_role");
		userName = SPUtil.getString(this, "user_name","");
		Intent intent = getIntent();
		// Defaults to 0, which selects the followed-posts feed.
		tabIndex = intent.getIntExtra("index", 0);
		//设置下拉刷新的按钮的颜色
		srLayout.setColorSchemeResources(R.color.blue,R.color.green);
		srLayout.setOnRefreshListener(new SwipeRefreshListener());
		//创建和设置RecycleView的属性
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NearItemActivity.this);
		rvView.setHasFixedSize(false);
		rvView.setLayoutManager(linearLayoutManager);
		ivFLeft.setOnClickListener(this);
		
		//不是新手，显示添加
		if (userType == 0) {
			ivAdd.setVisibility(View.GONE);
		} else {
			ivAdd.setVisibility(View.VISIBLE);
		}
		// For indexes 2 to 11 the category id is index + 1 (index 2 gives "3"), while index 1
		// gives "1"; index 0 and unknown indexes leave postTypeId unset, and index 0 also hides
		// the add button whatever the user type.
		switch (tabIndex) {
			case 7://个股精灵营
				tvTitle.setText("我们是点股成金的精灵");
				title.setText("个股精灵营");
				postTypeId = "8";
				break;
			//关注动态
			case 0:
				iv.setImageResource(R.drawable.icon_dynamic_s);
				tvTitle.setText("来吧，时刻与高手形影不离");
				title.setText("关注动态");
				ivAdd.setVisibility(View.GONE);
				break;

			case 1://牛人笔记
				tvTitle.setText("高手云集，各位大牛只为帮到您");
				title.setText("牛人笔记");
				postTypeId = "1";
				break;
			case 2:
				//股市杂谈
				iv.setImageResource(R.drawable.icon_talk);
				tvTitle.setText("股海风云，大家一起来玩吧");
				title.setText("股市杂谈");
				postTypeId = "3";
				break;
			case 3://精彩问答
				tvTitle.setText("精不精彩，您说了才算");
				title.setText("精彩问答");
				postTypeId = "4";
				break;
			case 4://仓位战略营
				tvTitle.setText("让有战略思维的人聚在一起");
				title.setText("仓位战略营");
				postTypeId = "5";
				break;
			case 5://指标战略营
				tvTitle.setText("我们寻找实战中的致命一击");
				title.setText("指标战略营");
				postTypeId = "6";
				break;
			case 6:
				tvTitle.setText("在下一个风口，我们一起飞");
				title.setText("主题风口营");
				postTypeId = "7";
				break;
			
			case 8://美女操盘
				iv.setImageResource(R.drawable.icon_beauty);
				tvTitle.setText("中国股市最靓丽的一道风景线");
				title.setText("美女操盘");
				postTypeId = "9";
				break;
			case 9:
				//晒晒战绩
				iv.setImageResource(R.drawable.icon_home_zhan);
				tvTitle.setText("战绩，战绩，晒晒更健康");
				title.setText("晒晒战绩");
				postTypeId = "10";
				break;
			case 10://股市段子
				tvTitle.setText("在这里，你会忘记所有烦恼");
				title.setText("股市段子");
				postTypeId = "11";
				break;
			case 11://新手必备
				tvTitle.setText("菜鸟股民必须知道的那些事儿");
				title.setText("新手必备");
				postTypeId = "12";
				break;

			default:
				break;
		}
	}


	//构建请求url
	private String buildSortAscUrl() {
		// Always asks for page 1 with issort=1; the followed feed at tab 0 uses a different
		// endpoint without ptid.
		String ascurl = "https://app.example/cctv/apppost/GetPostByType?UserID=" + userName + "&ptid=" + postTypeId + "&issort=1&pagenum=1";
		if(tabIndex == 0) {
			ascurl = "https://app.example/cctv/AppInterface/GetMyAttentionPost?UserID=" + userName + "&issort=1&pagenum=1";
		}
		return ascurl;
	}
	//构建请求url
	private String buildSortDescUrl() {
		// Same as the ascending URL but with issort=-1; this ordering feeds the post list itself.
		String dscurl = "https://app.example/cctv/apppost/GetPostByType?UserID=" + userName + "&ptid=" + postTypeId + "&issort=-1&pagenum=1";
		if(tabIndex == 0) {
			dscurl = "https://app.example/cctv/AppInterface/GetMyAttentionPost?UserID=" + userName + "&issort=-1&pagenum=1";
		}
		return dscurl;
	}


	/**
	 * 加载头布局列表的数据
	 */
	private void loadPostList() {
		// This ascending first page is used only to fill the title strip, not the list.
		final String url = buildSortAscUrl();
		JsonObjectRequest ascRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				startTitleRotation(response.toString());
				// Cached under the exact request URL so the error listener can replay it offline.
				CacheUtil.saveCacheInfo(NearItemActivity.this,url,response.toString());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(NearItemActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
				String cacheInfo = CacheUtil.readCacheInfo(NearItemActivity.this,url);
				if(!TextUtils.isEmpty(cacheInfo)){
					startTitleRotation(cacheInfo);
				}
				// Clears the refresh spinner even when no cache exists.
				handler.sendEmptyMessage(2);
			}
		});
		titleListRequest = ascRequest;
		requestQueue.add(ascRequest);
	}

	/**
	 * 加载主贴和回复的总数
	 */
	private void loadReplyCount() {
		// Counts for a category by ptid, or for the user's own posts when tab 0 is shown.
		String rUrl = "https://app.example/cctv/apppost/GetPostOrReplyCount?ptid=" + postTypeId;
		if(tabIndex == 0) {
			rUrl = "https://app.example/cctv/apppost/GetMyPostOrReplyCount?UserID="+userName;
		}
		final String requestUrl = rUrl;
		replyCountRequest = new StringRequest(rUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				showReplyCount(response.toString());
				CacheUtil.saveCacheInfo(NearItemActivity.this,requestUrl,response.toString());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(NearItemActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
				String cacheInfo = CacheUtil.readCacheInfo(NearItemActivity.this,requestUrl);
				if(!TextUtils.isEmpty(cacheInfo)){
					showReplyCount(cacheInfo);
				}
				handler.sendEmptyMessage(2);
			}
		});
		requestQueue.add(replyCountRequest);
	}

	/**
	 * 加载帖子详情列表
	 * @param isRefresh 是否为下拉刷新
	 * @param isLoading 是否为加载下一页
	 */
	private void loadPosts(final boolean isRefresh, boolean isLoading) {
		String url = "";
		//如果是加载下一页
		if(isLoading) {
			// Drops a page request while one is in flight; both callbacks clear loadingMore.
			if(loadingMore){
				return;
			}
			loadingMore = true;
			// Needs postAdapter, so paging is only reachable after the first load has built it.
			postAdapter.startFooterAnim();
			url = nextPageUrl;
		}else{
			// Only the non-paging path shows the spinner; message 2 or the end of showPostList
			// hides it.
			srLayout.setRefreshing(true);
			url = buildSortDescUrl();
		}
		final String requestUrl = url;
		// Overwritten on every call, so onDestroy cancels only the latest post request.
		postListRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if(isLoading){
					loadingMore = false;
				}
				showPostList(response.toString(), isRefresh,isLoading);
				CacheUtil.saveCacheInfo(NearItemActivity.this,requestUrl,response.toString());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(isLoading){
					loadingMore = false;
				}
				Toast.makeText(NearItemActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
				String cacheInfo = CacheUtil.readCacheInfo(NearItemActivity.this,requestUrl);
				if(!TextUtils.isEmpty(cacheInfo)){
					// The cached page keeps the same mode flags, so a failed refresh still
					// replaces the list from cache.
					showPostList(cacheInfo, isRefresh,isLoading);
				}
				handler.sendEmptyMessage(2);
			}
		});
		requestQueue.add(postListRequest);
	}
	
	//绑定按钮监听
	private void bindClickListeners(){
		ivFLeft.setOnClickListener(this);
		ivAdd.setOnClickListener(this);
	}
	//显示贴子列表数据
	private void showPostList(String resString,boolean isRefresh,boolean isLoading){
		Gson gson = new Gson();

		PostTypeInfo info = gson.fromJson(resString, PostTypeInfo.class);
		nextPageUrl = info.url;
		// noMoreData is passed to the adapter so it can mark the footer as the end of the list.
		noMoreData = TextUtils.isEmpty(nextPageUrl);
		List<PostTypeInfo.Data> list = info.data;
		//如果是刷新状态
		if(isRefresh && postAdapter != null){
			postList = list;
			//如果数据大小为0 则显示空页面布局
			if(postList.size() <= 0){
				relatEntity.setVisibility(View.VISIBLE);
				rvView.setVisibility(View.GONE);
			}else{
				relatEntity.setVisibility(View.GONE);
				rvView.setVisibility(View.VISIBLE);
			}
			rvView.removeAllViews();
			postAdapter.isGetAllDataOver(noMoreData);
			postAdapter.updateList(postList);
		}else{
			// Returns before message 2 since the paging path never turned the spinner on.
			if(isLoading){
				postAdapter.isGetAllDataOver(noMoreData);
				postAdapter.addFooterList(list);
				postAdapter.stopFooterAnim();
				return;
			}else {
				postList = list;
				//如果数据大小为0 则显示空页面布局
				if(postList.size() <= 0){
					relatEntity.setVisibility(View.VISIBLE);
					rvView.setVisibility(View.GONE);
				}else{
					relatEntity.setVisibility(View.GONE);
					rvView.setVisibility(View.VISIBLE);
				}
				PostItemListener itemListener = new PostItemListener();
				// A fresh adapter is built only here, also when a refresh finds none yet. Paging
				// calls assume this first load has already completed.
				postAdapter = new RvTypePostAdapter(this, postList);
				postAdapter.isGetAllDataOver(noMoreData);
				postAdapter.setOnRvItemAllListener(itemListener);
				postAdapter.setOnRvImgClickListener(new ImageClickListener());
				rvView.setNestedScrollingEnabled(false);
				rvView.setAdapter(postAdapter);
			}
		}
		handler.sendEmptyMessage(2);
	}

	/**
	 * 开始标题轮播
	 * @param resString json字符串
	 */
	private void startTitleRotation(String resString) {
		Gson gson = new Gson();
		PostTypeInfo info = gson.fromJson(resString, PostTypeInfo.class);
		List<PostTypeInfo.Data> data = info.data;
		if (data.size() > 0) {
			int dataSize = data.size();
			List<PostTypeInfo.Data> itemlist = data;
			//最多取五条数据当标题
			if (dataSize >= 5) {
				itemlist = data.subList(0,5);
				titles = new String[5];
			} else {
				titles = new String[data.size()];
			}
			for (int i = 0; i < titles.length; i++) {
				titles[i] = itemlist.get(i).PostTitle;
			}
			Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
			Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_out_from_top);
			tsYoubaitem.setFactory(new TextViewFactory());
			tsYoubaitem.setInAnimation(in);
			tsYoubaitem.setOutAnimation(out);
			// titleIndex is static and may already be past 0 from an earlier rotation.
			tsYoubaitem.setText(titles[titleIndex]);
			// The listener keeps the full list and indexes it by titleIndex, which stays below
			// titles.length and so within the list.
			tsYoubaitem.setOnClickListener(new TopicClickListener(data));
			// First step after five seconds; TitleRotator then reschedules itself.
			handler.postDelayed(titleRotator, 5 * 1000);
		}
	}

	//显示回复总数
	private void showReplyCount(String resString){
		Gson gson = new Gson();
		ReplyCountInfo info = gson.fromJson(resString, ReplyCountInfo.class);
		if(!TextUtils.isEmpty(info.PostCount)){tvZhutieCount.setText(info.PostCount);
		}else{tvZhutieCount.setText("0");}
		if(!TextUtils.isEmpty(info.ReplyPostCount)){tvRelpyCount.setText(info.ReplyPostCount);
		}else{tvRelpyCount.setText("0");}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 12 && resultCode == 58){
			if(postAdapter != null){
				loadPosts(true,false);
			}
			setResult(10);
		}

		// The zan check sits in a separate if chain, so it can run after a code-58 reload too.
		if(requestCode== 33 && resultCode == 33){
			// A stored UserType below 1 means the post awaits review.
			Toast.makeText(this, SPUtil.getInt(this, "UserType") < 1 ?"已提交审核！":"发表成功！", Toast.LENGTH_LONG).show();
			setResult(10);
			loadPosts(true,false);
		//检测到赞的数据已经被更新了
		}else if(requestCode== 12 &&  SPUtil.getBoolean(this, "is_change_zan",false)){
			SPUtil.put(this, "is_change_zan",false);
			// clickedPosition was recorded by the item listener before it opened the detail page.
			postAdapter.refreshSingle(clickedPosition);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_f_left:
				finish();
				break;
			case R.id.iv_add:
				if(!isLogin){
					Utils.showLoginSnackBar(this);
				}else{
					if (TextUtils.isEmpty(SPUtil.getString(this, "ture_name", ""))) {
						FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
						fm.add(NickNameDialog.newInstance(), "nick");
						// Allows the commit after state is saved, at the cost of the dialog being
						// lost on restore.
						fm.commitAllowingStateLoss();
					} else {
						Intent intent = new Intent(this, PostAddActivity.class);
						intent.putExtra("ptid", postTypeId);
						startActivityForResult(intent, 33);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearitem);
		Utils.setStatusBar(this);
		ButterKnife.bind(this);
		initData();
		loadReplyCount();
		loadPostList();
		loadPosts(false,false);
		// ivFLeft's listener was already set in initData; setting it again replaces it with the
		// same one.
		bindClickListeners();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(replyCountRequest != null){
			replyCountRequest.cancel();
		}
		if(postListRequest != null){
			postListRequest.cancel();
		}
		if(titleListRequest != null){
			titleListRequest.cancel();
		}
		titleIndex = 0;
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels only queued requests whose tag equals this activity.
		requestQueue.cancelAll(this);
	}

	//消息处理
	private static class ActivityHandler extends Handler{
		private WeakReference<NearItemActivity> activityRef;
		/**
		 * Taken from the weak reference once at construction and kept as a strong field.
		 */
		private NearItemActivity activity;

		public ActivityHandler(NearItemActivity activity){
			activityRef = new WeakReference<NearItemActivity>(activity);
			this.activity = activityRef.get();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(activity == null ){ return ;}

			// Code 2 stops the spinner, 5 shows the current title and 14 requests the next page.
			switch (msg.what){
				case 2:
					activity.srLayout.setRefreshing(false);
					break;
				//展示标题
				case 5:
					activity.tsYoubaitem.setText(titles[titleIndex]);
					break;
				case 14:
					// Same check as onFooterClick: page only when a next URL exists, otherwise
					// toast.
					if (!TextUtils.isEmpty(activity.nextPageUrl)) {
						activity.loadPosts(false,true);
					}else{
						Utils.showToast(activity,"没有更多数据了");
					}
					break;
				default:break;
			}
		}
	}


	/**
	 * Each pos indexes into postList; only posts with AuditState 1 open or take likes.
	 */
	private class PostItemListener implements FooterItemListener{
		@Override
		public void onItemClick(View v, int pos) {//点击事件
			clickedPosition = pos;
			PostTypeInfo.Data data = postList.get(pos);
			//如果贴子已经审核
			if(data.AuditState == 1){
				Intent intent = new Intent(NearItemActivity.this, PostDetailWebActivity.class);
				intent.putExtra("postid", data.PostID);
				// clickedPosition, set above, lets onActivityResult refresh this row when code 12
				// returns.
				startActivityForResult(intent, 12);
			}else{
				Toast.makeText(NearItemActivity.this, "此贴正在审核中..", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onItemLongPress(View v, int pos, boolean reset) {
			if(!isLogin){
				Utils.showLoginSnackBar(NearItemActivity.this);
			}else{
				PostTypeInfo.Data data = postList.get(pos);
				//如果贴子已经审核
				if(data.AuditState == 1){
					// reset is passed through so the adapter decides whether to add or undo the
					// like.
					postAdapter.refreshZan(pos,reset);
				}else{
					Toast.makeText(NearItemActivity.this, "此贴正在审核中..", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onFooterClick() {
			if (!TextUtils.isEmpty(nextPageUrl)) {
				loadPosts(false,true);
			}else{
				Utils.showToast(NearItemActivity.this,"没有更多数据了");
			}
		}

		@Override
		public void onPositionSelected(int pos) {
			PostTypeInfo.Data data = postList.get(pos);
			String userType = String.valueOf(data.UserType);
			String userId = data.UserID;
			// Opens the author's page with the post's user type and id as strings.
			Utils.startTaActivity(NearItemActivity.this,userType,userId);
		}

		@Override
		public void onPositionChanged(int pos) {
			clickedPosition = pos;
			PostTypeInfo.Data data = postList.get(pos);
			//如果贴子已经审核
			if(data.AuditState == 1){
				Intent intent = new Intent(NearItemActivity.this, PostDetailWebActivity.class);
				intent.putExtra("postid", data.PostID);
				startActivityForResult(intent, 12);
			}else{
				Toast.makeText(NearItemActivity.this, "此贴正在审核中..", Toast.LENGTH_SHORT).show();
			}
		}
	}
	//下拉刷新的监听器
	class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
		@Override
		public void onRefresh() {
			// Shows the spinner explicitly, then reloads page 1 in refresh mode.
			srLayout.setRefreshing(true);
			loadPosts(true,false);
		}
	}

	//主贴点击监听器
	private class TopicClickListener implements View.OnClickListener{
		List<PostTypeInfo.Data> items ;
		public TopicClickListener(List<PostTypeInfo.Data> items){
			this.items = items;
		}
		@Override
		public void onClick(View v) {
			PostTypeInfo.Data data = items.get(titleIndex);
			Intent intent = new Intent(NearItemActivity.this,PostDetailWebActivity.class);
			intent.putExtra("postid",data.PostID);
			startActivity(intent);
		}
	}

	//主贴图片的点击监听
	private class ImageClickListener implements RvTypePostAdapter.OnRvImgClickListener{
		@Override
		public void onItemClick(String imgUrl) {
			ImageDialogFragment.newInstance(imgUrl).show(getSupportFragmentManager(), "dialog_vs_iv");
		}
	}

	//标题轮播任务
	private static class  TitleRotator implements Runnable{
		@Override
		public void run() {
			int length = titles.length;
			if (length == 0) { titleIndex = 0;
			} else {titleIndex = (titleIndex + 1) % length;	}
			handler.sendEmptyMessage(5);
			// Reschedules itself every five seconds until onDestroy removes the handler's
			// callbacks.
			handler.postDelayed(this, 5 * 1000);
		}
	}

	//标题视图的工厂
	private class TextViewFactory implements ViewSwitcher.ViewFactory {
		@Override
		public View makeView() {
			TextView text = new TextView(NearItemActivity.this);
			text.setTextColor(0xFF666666);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			text.setLines(1);
			text.setEllipsize(TextUtils.TruncateAt.END);
			return text;
		}
	}
}
