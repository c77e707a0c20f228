/*
 * Holds a url string and a list of tip entries.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 直播间提示列表
 * 
 */
public class LiveTipInfo {
	 public String url;
	public List<Data> data;

	public static class Data{
		public String UserID;
		public String TrueName;
		public String TipTitle;
		public String TipContent;
		public String RegTime;
		/**
		 * TipType, IntegNum, IsRead and TipID are ints, while the content and URL fields stay
		 * strings.
		 */
		public int TipType;
		public int IntegNum;
		public int IsRead;//0未读1已读
		public int TipID;
		public String TipDesc;
		public String TipUrl;
	}
}
