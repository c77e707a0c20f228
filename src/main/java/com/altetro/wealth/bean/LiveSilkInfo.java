/*
 * Holds a list of Data entries with two page-level strings beside them; only Data implements
 * Serializable, so entries can be serialized but the whole holder cannot.
 */
package com.altetro.wealth.bean;

import java.io.Serializable;
import java.util.List;

public class LiveSilkInfo  {
	
	public List<Data> data;
	public String url;//邀请老师地址
	public String AutoImageUrl;//直播间背景
	
	public static class Data implements Serializable{
	
		/**
		 * Changing this number breaks deserialization of Data objects serialized earlier.
		 */
		private static final long serialVersionUID = 3L;
		public String UserImage;
		public String TrueName;
		public String UserDesc;
		
		public String RegTime;
		
		public String TipUrl;
		public String Deadline;
		public String Feature;
		public String Painter;
		public String RecordReview;
		public String Risktip;
		
		/**
		 * GuideID, TipID, ActTag and WingPurID are the only ints; prices, counts and flags such as
		 * IsSale and IsRun are strings that must be parsed before numeric or boolean use.
		 */
		public int GuideID;
		public String GuideName;
		public String ProNum;
		public String PurID;
		public String Icon;
		public String TipName;
		public String PartCount;
		public String IsPer;
		public String PartCountU;
		public String RealName;//实名
		public String IsForever;
		public String IsSale;
		public String IsRun;
		public String PayUrl;
		public String Unit;
		public String PresaleTime;
		public String Permission;
		public String days; 
		public String UserID;
		public int TipID;
		public String UserIntro;//简介
		public int ActTag;//特权标签
		public String Price;//钱
		public String RoleID;//试用的
		public String UserType;
		public int WingPurID;
	}
}
