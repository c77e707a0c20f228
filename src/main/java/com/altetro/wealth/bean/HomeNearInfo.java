/*
 * Holds a list of per post-type entries with name, title, UserID and two integer counts, PostCount
 * and ReplyPostCount.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class HomeNearInfo {
	public List<Data> data;
	
	public static class Data{
		public int PostTypeID;
		public String PostTypeName;
		public String PostTitle;
		public String UserID;
		public int PostCount;;
		public int ReplyPostCount;
	}
}
