package com.altetro.wealth.bean;

import java.util.List;

/**
 * 我的直播bean
 * 
 *
 */
public class MeLiveInfo {
	/**
	 * A list of my live sessions plus a url string.
	 */
	public List<Data> data;
	public String url;
	
	public static class Data{
		public int ThemeID;
		public String LiveName;
		public String Title;// 标题
		public String UserImage;//用户头像
		public String UserID;//用户id
		public String TrueName;
		public String UserDesc;//个签
		public String PartCount;// 参与数
		/**
		 * IsLive is an int status here, while it is a String in HomeActInfo.
		 */
		public int IsLive;//直播状态
		public int ClickCount;//点击次数
		/**
		 * Kept for sharing per the existing notes.
		 */
		public String InteractUrl;//实时互动, 用于分享
		public String PrivateChatUrl;//实时互动-私聊, 用于分享
		public int RoleID;//角色ID
		public int UserType;
		public int IsClick;
	}
}
