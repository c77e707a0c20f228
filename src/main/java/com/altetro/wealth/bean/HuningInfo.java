/*
 * Holds an integer count, a url string and a list of stock entries with code, name, price and
 * RegTime; count is a separate field, not derived from the list.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class HuningInfo {
	public int count;
	public String url;
	public List<Data> data;
	
	public static class Data{
		public String SecCode;
		public String SecName;
		public String Price;
		public String RegTime;
	}
}
