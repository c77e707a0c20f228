/*
 * Holds a list of Data records whose fields, counts and flags included, are all kept as strings.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class ActLiveInfo {
	public List<Data> data;
	
	public static class Data {
		public String ThemeID;
		public String UserID;
		public String Title;
		public String Type;
		public String Url;
		public String ClickCount;
		public String PartCount;
		public String RegTime;
		public String DelFlag;
		public String EntityKey;
		public String EntityState;
		public String IsShow;
	}
}
