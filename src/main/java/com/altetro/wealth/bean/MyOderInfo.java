/*
 * Holds a list of order entries plus a url string; every field, IsPay and Price included, is a
 * string.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 我的订单
 *
 *
 */
public class MyOderInfo {
	public List<Data> data;
	public String url;
	public static class Data{
		public String OrderCode;
		public String TrueName;
		public String PurID;
		public String Price;
		public String Deadline;
		public String Monthly;
		public String CommName;
		public String OrderID;
		public String UserID;
		public String RegTime;
		/**
		 * IsPay is text, so payment checks compare strings rather than numbers.
		 */
		public String IsPay;
		public String PayType;
		public String TeaID;
		public String fingerprint;
		public String TID;
	}

}
