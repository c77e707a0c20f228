/*
 * Handles push broadcasts for the app. When a notification arrives, the code sets the
 * new-notification flags in preferences. If the payload has isopen 1, the app is in the foreground
 * and a user is logged in, it also fetches the linked dynamic item and shows it in DialogActivity.
 * When a notification is tapped, the payload's typeid picks an activity, which is started either
 * directly or from the callback of a Volley request. Payloads are a JSON string under the EXTRA
 * key, and each field is parsed on its own, so one bad field only defaults that field.
 */
package com.altetro.wealth.receive;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.activity.DialogActivity;
import com.altetro.wealth.activity.InfosActivity;
import com.altetro.wealth.activity.MsgActivity;
import com.altetro.wealth.activity.QuesMessageActivity;
import com.altetro.wealth.activity.QuesRemindActivity;
import com.altetro.wealth.activity.ReviewActivity;
import com.altetro.wealth.activity.VipNearCircleActivity;
import com.altetro.wealth.activity.VipNearIntroActivity;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.activity.ZhResearchActivity;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.UserAllRoleInfo;
import com.altetro.wealth.bean.VipPersonInfo;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	
	
	private NotificationManager nm;
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		if (nm == null) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		// Registration and custom-message broadcasts are only logged; any other action is ignored.
		if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
			Log.i("wzlog", "JPush用户注册成功");
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
			Log.i("wzlog", "接受到推送下来的自定义消息");
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
			Log.i("wzlog", "接受到推送下来的通知");
			receivingNotification(context, bundle);
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
			Log.i("wzlog", "用户点击打开了通知");
			openNotification(context, bundle);
		}
	}

	private void openNotification(Context context, Bundle bundle){
		// Any parse failure sets typeid to -1, so it falls through to the default branch. A
		// missing typeid fails too, because optString gives "" and parseInt rejects it. commid
		// stays "" in that case because it is read after the parse.
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		int typeid;
		String commid="";
		try {
			JSONObject json_extra=new JSONObject(extras);
			typeid=Integer.parseInt(json_extra.optString("typeid"));
			commid=json_extra.optString("commid");
		} catch (Exception e) {
			typeid=-1;
			Log.i("wzlog", "Unexpected: extras is not a valid json, " + e.toString());
		}

		//获取video参数
		int is_video=-1;
		// Parsed again on its own, so a missing or non-integer IsVideo leaves is_video at -1
		// without touching typeid.
		try {
			JSONObject json_extra=new JSONObject(extras);
			is_video=json_extra.getInt("IsVideo");
		} catch (Exception e) {
			Log.i("wzlog", "Unexpected: extras is not a valid json, " + e.toString());
		}

		Class<?> destActivity=null;
		// Routing by typeid: 16 and 17 open the question screens, 0 to 2 the info list, and 40 the
		// research list. 20 and 21 first look up a circle by commid; for example, typeid "21" with
		// commid "5" calls getdata(context, "5", 1) and leaves destActivity null. Anything else
		// opens the stock-picking web page when IsVideo is 8, and otherwise the message centre.
		if(typeid==16||typeid==17){
			if(typeid==16){
				destActivity= QuesMessageActivity.class;
			}else{
				destActivity=QuesRemindActivity.class;
			}
			String u_name=SPUtil.getString(context, "user_name");
			// Unread counters are stored per user by prefixing the key with the user name, e.g.
			// user "u1" clears "u1new_ques_number".
			SPUtil.put(context, u_name+"new_ques_number", 0);//重置未读提问数量
		}else if(typeid==0||typeid==1||typeid==2){
			destActivity=InfosActivity.class;
			String u_name=SPUtil.getString(context, "user_name");
			SPUtil.put(context, u_name+"new_info_number", 0);//重置未读资讯数量
		}else if(typeid==20){
			getdata(context,commid,0);
		}else if(typeid==21){
			getdata(context,commid,1);
		}else if(typeid==40){//跳转到助研资讯
			destActivity= ZhResearchActivity.class;
		}else{
			if(is_video==8){//跳转极智选股页
				getUserAllRole(context);
			}else{//跳转到消息中心
				destActivity= MsgActivity.class;
				String u_name=SPUtil.getString(context, "user_name");
				SPUtil.put(context, u_name+"new_msg_number", 0);//重置未读消息数量
			}
		}
		// Null for branches whose activity is started later from a network callback.
		if(destActivity!=null) {
			Intent i = new Intent(context,destActivity);
			// The original bundle is forwarded so the target can read the push extras. NEW_TASK is
			// needed because a receiver context has no task of its own.
			i.putExtras(bundle);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

	/**
	 * Fetches the user's permissions for the stored user_name and parses them with Gson, then
	 * opens WebViewActivity on one of two stock-picking pages.
	 */
	private void getUserAllRole(final Context context){
		final String user_id= SPUtil.getString(context, "user_name",  "");
		String url="https://alpha.service.example/app/AppService/GetAllAuth?uid="+user_id;
		StringRequest allRoleRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson parser = new Gson();
				UserAllRoleInfo allRoleInfo = parser.fromJson(response, UserAllRoleInfo.class);

				// A jzxg PID of exactly 1 selects the newer page; any other value, including 0,
				// selects the older one.
				Intent intent = new Intent(context,WebViewActivity.class);
				//判断选股权限
				if(allRoleInfo.jzxg.PID==1){//新版
					intent.putExtra("path", "https://alpha.service.example/app/PurPage/jzxg_m?uid="+user_id);
				}else{//老版选股
					intent.putExtra("path", "https://alpha.service.example/app/apppage/jzxg?uid="+user_id);
				}
				intent.putExtra("title", "极智选股");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure only a toast is shown and nothing is opened.
				Utils.showTopToast(context, "网络繁忙请稍后再试试。");
			}
		});
		VolleyQueueHolder.getRequestQueue(context).add(allRoleRequest);
	}

	/**
	 * Requests the circle for this commid and passes the result to processdata with the same type.
	 * UserID is t_user_name when that is non-empty, else user_name; e.g. t_user_name "" and
	 * user_name "u1" give UserID=u1.
	 */
	private void getdata(Context context, String commid,int type) {
		String TUserID=SPUtil.getString(context, "t_user_name", "");
		String user_name= SPUtil.getString(context, "user_name", "");
		String path= TextUtils.isEmpty(TUserID)?
				"https://beta.service.example/cctv/AppMouldsInfo/GetCommCir?UserID="+user_name+"&CommID="+commid:
				"https://beta.service.example/cctv/AppMouldsInfo/GetCommCir?UserID="+TUserID+"&CommID="+commid;

		JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(path, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						// Re-serialised to a string so processdata can map it onto VipPersonInfo
						// with Gson.
						processdata(context, json.toString(),type);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Utils.showTopToast(context, "网络连接错误，请稍后再试试。");
			}
		});

		VolleyQueueHolder.getRequestQueue(context)
				.add(mJsonObjectRequest);
	}

	/**
	 * Only the first entry of data is used; an empty list shows a toast and opens nothing.
	 */
	private void processdata(Context context, String json,int type) {
		Gson parser = new Gson();
		VipPersonInfo info = parser.fromJson(json, VipPersonInfo.class);
		if (info.data.size() < 1) {
			Utils.showTopToast(context, "暂无详情");
			return;
		}
		VipPersonInfo.Data data = info.data.get(0);
		Intent intent=null;
		// Type 0 (typeid 20) counts access only when IsMain equals 1, while type 1 (typeid 21)
		// accepts any non-zero IsMain. So IsMain 2 with both purchase ids 0 opens the intro for
		// type 0 but ReviewActivity for type 1. Type 1 without membership opens the circle screen
		// with the data.
		if(type==0) {
			intent=new Intent();
			if (data.IsMain == 1 || data.PurID != 0
					|| data.WingPurID != 0) {//已有权限
				intent.setClass(context,VipNearCircleActivity.class);
			} else {
				intent.setClass(context,VipNearIntroActivity.class);
			}
			intent.putExtra("info", data);
		}else{
			if (data.IsMain != 0
					|| data.PurID != 0
					|| data.WingPurID != 0) {//已加入vip圈子
				intent=new Intent();
				intent.setClass(context, ReviewActivity.class);
				intent.putExtra("index", 0);
				intent.putExtra("commid", data.CommID);
			} else {//未加入vip圈子
				intent=new Intent();
				intent.setClass(context, VipNearCircleActivity.class);
				intent.putExtra("info", data);
			}
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	private void receivingNotification(Context context, Bundle bundle){
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		Log.i("wzlog", "extras: "+extras);
		int typeid;
		try {
			JSONObject json_extra=new JSONObject(extras);
			typeid=Integer.parseInt(json_extra.getString("typeid"));
		} catch (Exception e) {
			Log.i("wzlog", "receivingNotification: "+e.toString());
			typeid=0;
		}
		// A missing or non-integer isopen leaves it at 0, so the popup needs an explicit isopen of
		// 1.
		int isopen=0;
		try {
			JSONObject json_extra=new JSONObject(extras);
			isopen=json_extra.getInt("isopen");
		} catch (Exception e) {
			Log.i("wzlog", "receivingNotification: "+e.toString());
		}
		//接受推送消息时，先将以下几类消息的little_dot置为true
		SPUtil.put(context, "msg_has_new_notification", true);
		SPUtil.put(context, "home_has_new_notification", true);
		
		//专属弹窗逻辑：判断条件：isopen=1(需要弹窗)；app进入前台（前台判断）；用户已经登录
		boolean appIsOnForeground = Utils.isAppOnForeground(context);
		boolean isLogin=SPUtil.getBoolean(context, "user_logined", false);
		// All three conditions must hold, while the flags above are set for every received
		// notification.
		if(isopen==1&&appIsOnForeground&&isLogin) {
			processExtraData(context, extras);
		}
	}
	/**
	 * Picks a branch by substring checks on the raw JSON text, so a key name that appears inside a
	 * value also matches. With TID, IsVideo and DynID all present, the tid is passed on. With only
	 * DynID, tid is null, and isvideo is 0 when the text has no IsVideo. A JSONException, such as
	 * a non-integer IsVideo, drops the popup; without DynID nothing happens.
	 */
	private void processExtraData(Context context, String extras){
		if (extras.contains("TID") && extras.contains("IsVideo") && extras.contains("DynID")) {
			try {
				JSONObject job = new JSONObject(extras);
				String tid = job.getString("TID");
				int isvideo = job.getInt("IsVideo");
				String dynid = job.getString("DynID");
				loadData(context, dynid, tid, isvideo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (extras.contains("DynID")) {
			try {
				JSONObject job = new JSONObject(extras);
				String dynid = job.getString("DynID");
				if (extras.contains("IsVideo")) {
					loadData(context, dynid, null, job.getInt("IsVideo"));
				} else {
					loadData(context, dynid, null, 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	private void loadData(final Context context, String dynid, final String tid, final int isvideo) {
		// IsVideo 8 fetches a republished item using dynid as RID; any other value fetches the
		// dynamic by DynID. Request errors are ignored, so no popup appears.
		String url = isvideo==8?"https://alpha.service.example/app/appservice/GetRepublishesByRid?RID=" + dynid:"https://beta.service.example/cctv/AppMouldsInfo/GetDyna?DynID=" + dynid;
		VolleyQueueHolder.getRequestQueue(context).add(
				new StringRequest(url, new Response.Listener<String>() {	
					@Override
					public void onResponse(String response) {
						processActiveData(context, response, tid,isvideo);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {}
				}));
	}

	/**
	 * Opens DialogActivity only if the response has a data array whose first object has a
	 * non-empty Title. A missing array, an empty array or a missing Title throws JSONException,
	 * which is logged and ends the flow. The raw response is passed along as extras.
	 */
	private void processActiveData(Context context, String response, String tid, int isvideo) {
		try {
			Log.i("wzlog", "rece active : "+response);
			JSONObject job = new JSONObject(response);
			JSONArray data = job.getJSONArray("data");
			JSONObject job2 = data.getJSONObject(0);
			String title = job2.getString("Title");
			if (!TextUtils.isEmpty(title)) {
				Intent i = new Intent(context, DialogActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("extras", response);
				if (tid != null) {
					i.putExtra("tid", tid);
				}
				i.putExtra("isVideo", isvideo);
				context.startActivity(i);
			}

		} catch (JSONException e) {
			Log.i("wzlog", "rece active : "+e.toString());
			e.printStackTrace();
		}
	}

}
