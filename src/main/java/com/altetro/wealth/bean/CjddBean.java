/*
 * Holds a results count beside an items list of stock records.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 操件地带
 */
public class CjddBean {
	public int results;
	public List<Data> items;
	public static class Data{
		public int AppRID;
		public String CreateDate;
		public String RegTime;
		public double Price;
		public int EntityState;
		public int DelFlag;
		public String StockCode;
		public String StockName;
		/**
		 * Typed Object, so any value type fits here and callers must cast before use.
		 */
		public Object EntityKey;
		public int IsApp;
		public int StockID;
	}

}
