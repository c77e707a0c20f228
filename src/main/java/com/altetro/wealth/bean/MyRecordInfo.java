/*
 * Holds a list of entries plus a url string; each entry has public user, money and time fields.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 我的跟投记录实体类
 * 
 *
 */
public class MyRecordInfo {
	public List<Data> data;
	public String url;
	
	public static class Data{
		public String UserID;
		public String Money;
		public String TeaID;
		public String RegTime;
		public String TrueName;
		public String UserImage;
		private String TourID;
	}
}
