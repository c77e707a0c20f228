/*
 * Holds a list of ad entries, each an integer Id with a title, an image URL and a link URL.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 最新活动广告实体类
 * 
 */
public class ActInfo {
	public List<Data> data;
	public static class Data{
		public int Id;
		public String Title;
		public String ImageUrl;
		public String LinkUrl;
	}

}
