/*
 * Holds a list of info entries plus a url string.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class InfoInfo {
	public List<Data> data;
	public String url;
	public static class Data{
		public String InfoMsgContent;
		public String Id;
		public String TypeID;
		public String ReadCount;
		public String Title;
		public String Date;
		public String Abstract;
		public String Icon;
		public String Week;
		/**
		 * IsShow is the only int; ReadCount and Id stay strings.
		 */
		public int IsShow;
	}
}
