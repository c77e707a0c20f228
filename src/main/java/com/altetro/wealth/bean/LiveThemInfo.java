/*
 * Holds theme entries under items rather than data, each with string IDs, title and counts.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class LiveThemInfo {
	public List<Data> items;
	
	public static class Data{
		public String ThemeID;
		public String UserID;
		public String Title;
		public String ClickCount;
		public String PartCount;
	}
}
