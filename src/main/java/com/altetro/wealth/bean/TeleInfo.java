/*
 * Holds a URL and a list of TeleDetail entries, each made only of string fields such as title,
 * picture, URL and RegTime.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 电视头条
 */
public class TeleInfo {
	public String url;
	public List<TeleDetail> data ;
	
	public static class TeleDetail{
		public String FilePath;
		public String MTitle;
		public String Picture;
		public String RegTime;
		public String URL;
		public String RID;
	}
}
