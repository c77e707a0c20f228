/*
 * Holds a list of entries with an integer ID, a Title and a TimeSpan string.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class HomeLiveInfo {
	public List<Data> data;
	
	public static class Data{
		public int ID;
		public String Title;
		public String TimeSpan;
	}
}
