/*
 * Holds a list of notice entries, all string fields, that pair notice IDs and type with live IDs,
 * author and an ActivityUrl.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class LiveRoomJumpInfo {
	public List<Data> data;
	
	public static class Data{
		public String NoticeID;
		public String moduleID;
		public String Name;
		public String NoticeType;
		public String TID;
		public String MID;
		public String RegTime;
		public String UserImage;
		public String TrueName;
		public String HUserID;
		public String ActivityUrl;
		public String Contents;
		public String IsVideo;
	}
}
