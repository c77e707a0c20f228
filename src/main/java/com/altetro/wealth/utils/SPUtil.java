/*
 * Wraps one private SharedPreferences file named by SP_NAME and lists the key strings the app
 * stores in it. Each getter opens the file and reads one key with a fixed default. put chooses the
 * typed setter from the runtime class of its value. Writes use apply, so they take effect in
 * memory at once and reach disk asynchronously.
 */
package com.altetro.wealth.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 工具類 
 * 获取系统中保存的信息
 */
public class SPUtil {

	//配置文件名称
	public static final String SP_NAME = "fxg_config";

	//保留字段         软件中缓存的数据
	//最新的消息编号
	public static final String NEW_MSG_NUMBER = "new_msg_number";
	//最新的文章编号
	public static final String NEW_INFO_NUMBER = "new_info_number";
	//最新的问答编号
	public static final String NEW_QUES_NUMBER = "new_ques_number";
	//账号  电话密码
	public static final String USER_NAME = "user_name";
	//密码
	public static final String USER_PWD = "user_pwd";

	//登录类型
	public static final String USER_TYPE = "UserType";
	//训练营
	public static final String USER_KEY = "user_key";
	//代表用户昵称
	public static final String Ture_Name = "ture_name";
	//开关
	public static final String IS_ROISK = "is_roisk";
	//第一次点击问答详情
	public static final String IS_PAGE = "is_page";
	//	帖子
	//评论数目
	public static final String DISCUSS_COUNT = "discuss_count";
	//听课数目
	public static final String LISTEN_COUNT = "listen_count";
	//问答数目
	public static final String ASK_COUNT = "ask_count";
	//UB币数目
	public static final String UB_COUNT = "ub_count";
	//ud删除
	public static final String ADD_DISASK = "add_dis_ask";
	//是否改变了帖子的语音
	public static final String IS_CHANGE = "is_change";
	//	问答
	//是否改变了问题的语音
	public static final String ISCHANGE_qASK = "is_change_qask";
	//语音点赞个数
	public static final String IS_CHANGE_qZAN = "is_change_zan";
	/**
	 * Holds the same key string as IS_CHANGE_qZAN, so both constants read and write one stored
	 * entry.
	 */
	public static final String IS_CHANGE_postZAN = "is_change_zan";
	//用户签名
	public static final String USER_Intro = "user_intro";
	//用户职位
	public static final String USER_JZXG = "user_jzxg";
	//用户地址
	public static final String USER_DES = "user_des";
	//点击取消百分比
	public static final String IS_ASSESS = "is_assess";
	//用户等级
	public static final String IS_ASSESS_level = "is_assess_level";
	//微信获取用户信息
	public static final String WX_NICE_NAME = "wx_nice_name";
	public static final String WX_IMG_URL = "wx_img_url";
	public static final String WX_OPENID = "wx_openid";
	//时间
	public static final String EXPIRES_TIME = "expires_time";
	//角色
	public static final String ROLE_TIME = "role_time";
	//是否登录
	public static final String USER_LOGINED = "user_logined";
	//是否被视频播放
	public static final String ON_JUMP = "on_jump";
	//在VIP课程中
	public static final String ON_PRIV_LESSON = "on_priv_lesson";
	//定义上一个版本换的编号
	public static final String OLD_VERSION_CODE = "old_version_code";
	//用户角色
	public static final String USER_ROLE = "user_role";
	public static final String USER_PWD64 = "user_pwd64";
	public static final String USER_SENDURL = "user_sendurl";
	public static final String USER_TALKURL = "user_talkurl";

	public static final String USER_NUMBER = "user_number";

	public static final String STOCK_SEARCH_HISTORY = "stock_search_history";

	public static final String KEY_READ_STOCK = "key_read_stock";
	public static final String KEY_READ_INFO = "key_read_info";
	public static final String KEY_READ_TEACH = "key_read_teach";

	public static final String KEY_READ_ZANFA = "key_read_zhanfa";
	public static final String KEY_READ_WAY = "key_read_way";
	public static final String KEY_READ_TACTICS = "key_read_tactics";

	public static final String MSG_HAS_NEW_NOTIFICATION = "msg_has_new_notification";
	public static final String HOME_HAS_NEW_NOTIFICATION
			= "home_has_new_notification";

	public static final String ADVERT_TIME_HOME = "advert_time_home";

	public static final String HAS_SIGN = "has_sign";
	//跳转到指定界面的标识
	public static final String INDEX_TEACH = "index_teach";


	// 图片上传管理名称 只有当h_portraitUrl与l_portraitUr不相等时，才启动下载
	public static final String USER_PORTRAIT_URL = "user_portrait_url";
	/**
	 * PortraitUtil.setHeadPhoto compares this with USER_PORTRAIT_URL and writes the remote URL
	 * here when it starts a download.
	 */
	public static final String  USER_PORTRAIT_LOCAL_URL = "user_portrait_local_url";

	// 周的编号
	public static final String WEEK_INDEX = "week_index";
	// 是否展示音频特点按钮
	public static final String SHOW_AUDIO_COMMIT = "show_audio_commit";

	// 是否已经完善了个人信息，即是否有nickName
	public static final String IS_HAS_NICK = "is_has_nick";

	public static final String PWD_LESSON = "pad_lesson";

	// 上次保存的userName
    public static final String UP_USER_NAME = "up_user_name";

    public static final String USER_HAS_PHONE = "user_have_phone";

	public static final String T_USER_NAME = "t_user_name";

	/**
	 * int值获取方法
	 * @param context
	 * @param key
	 * @return
	 */
	public static int getInt(Context context,String key){
		// Absent keys read as 0. As with every getter here, a key stored under a different type
		// makes SharedPreferences throw ClassCastException.
		SharedPreferences prefs = getSharedPreferences(context);//拿到配置文件
		return prefs.getInt(key, 0);
	}

	public static String getString(Context context,String key,String value){
		SharedPreferences prefs = getSharedPreferences(context);
		// Returns the supplied value when the key is absent, which can be null if null is passed.
		return prefs.getString(key, value);
	}

	/**
	 * String 的值获取方法
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getString(Context context,String key){
		SharedPreferences prefs = getSharedPreferences(context);
		// The empty-string default means callers never get null for a missing key; PortraitUtil
		// relies on this when it calls equals and isEmpty.
		return prefs.getString(key, "");
	}

	/**
	 * 获取boolean的方法
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean getBoolean(Context context,String key){
		SharedPreferences prefs = getSharedPreferences(context);
		// Absent keys read as true, not false, so flags read through this overload default to on.
		return prefs.getBoolean(key, true);
	}

	/**
	 * float 的值获取方法
	 * @param context
	 * @param key
	 * @return
	 */
	public static float getFloat(Context context,String key){
		SharedPreferences prefs = getSharedPreferences(context);
		// Absent keys read as 0.
		return prefs.getFloat(key, 0f);
	}
	/**
	 * long 的值获取方法
	 * @param context
	 * @param key
	 * @return
	 */
	public static long getLong(Context context,String key){
		SharedPreferences prefs = getSharedPreferences(context);
		// Absent keys read as 0. put has no Long branch, so a Long passed to it is never stored.
		return prefs.getLong(key, 0);
	}
	/**
	 * boolean值的获取方法
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean getBoolean(Context context,String key,
									 boolean value){
		SharedPreferences prefs = getSharedPreferences(context);
		// The caller chooses the default, unlike the two-argument overload, which always falls
		// back to true.
		return prefs.getBoolean(key, value);
	}

	/**
	 * 任意类型的值  数据的写入
	 * @param context  上下文
	 * @param key   键
	 * @param value  值
	 */
	public static void put(Context context, String key,Object value) {
		// Dispatches on runtime type: Boolean, String, Integer and Float are stored, and null
		// removes the key. Any other type, such as Long or Double, leaves the file unchanged,
		// although apply still runs. The removal branch applies once itself, and the final apply
		// then commits an empty edit.
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean)value);
		} else if (value instanceof String) {
			editor.putString(key, (String)value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer)value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float)value);
		}  else if(value == null){
			editor.remove(key).apply()
			;
		}
		editor.apply();
	}

	/**
	 * 删除任何类型的键值
	 * @param context
	 * @param key
	 */
	public static void removeAnyKey(Context context,String key){
		SharedPreferences prefs = getSharedPreferences(context);
		// Removes the key whatever the type of its value; a missing key changes nothing.
		prefs.edit().remove(key).apply();
	}
	/**
	 * 清空所有的数据
	 */
	public static void clearAllData(Context context){
		SharedPreferences prefs =     getSharedPreferences(context);
		// Clears every key in SP_NAME, including login fields such as USER_NAME, so the getters
		// return their defaults afterwards.
		prefs.edit().clear().apply();
	}

	//获取自定义存储文件
	public static  SharedPreferences getSharedPreferences(Context context){
		// MODE_PRIVATE limits the file to this app. The platform caches the instance per name, so
		// each helper call reuses the same object.
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}



}
