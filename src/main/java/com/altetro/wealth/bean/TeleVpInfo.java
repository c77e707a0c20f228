/*
 * Holds a list of Data entries, with no URL field. Ids such as ActivityID, TID, LiveID and MID are
 * ints, while HUserID is a string.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 电视头条
 */
public class TeleVpInfo {
	public List<Data> data;

	public static class Data{
		public int ActivityID;
		public int TID;
		public int LiveID;
		public int MID;
		public String HUserID;
		public String TrueName;
		public String UserImage;
		public String ActivityDesc;
		public String ImageUrl;
		/**
		 * IsVideo and IsLive are ints, so when left unset they read as 0.
		 */
		public int IsVideo;
		public String RegTime;
		public int IsLive;
		public String LiveCode;
		public String PrivateChatUrl;
		public String InteractUrl;
		public String Url;
	}
}
