/*
 * Holds a list of entries that mix tip fields such as TipID, PurID and TipTitle with activity
 * fields such as ActivityType, ActivityUrl and ActivityImage.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class InfosVpBean {
	public List<Data> data;
	
	public static class Data{
		/**
		 * HotTipID is a string here but an int in IdeaBuyBeen.Data, so matching the two needs a
		 * conversion.
		 */
		public String HotTipID;
		public int TipID;
		public int PurID;
		public String TipTitle;
		public String Abstract;
		public int ActivityType;
		public String ActivityUrl;
		public String ActivityDesc;
		public String ActivityImage;
		public String IsVisible;
		public int ClickCount;
		public int ReplyCount;
		public int Tags;
		public String RegTime;
		public String DelFlag;
		public int IsClick;
	}
}
