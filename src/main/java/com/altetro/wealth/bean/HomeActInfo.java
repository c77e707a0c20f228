/*
 * Holds a list of home activity entries in which every field is a string, IsLive and ClickCount
 * included, so flag and count checks must compare or parse text.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class HomeActInfo {
	public List<Data> data;
	
	public static class Data{
		public String ThemeID;
		public String UserID;
		public String Title;
		public String ActTag;
		public String ActUrl;
		public String ActTitle;
		public String ActType;
		public String ClickCount;
		public String InteractUrl;
		public String PrivateChatUrl;
		public String IsLive;
		public String TrueName;
	}
}
