/*
 * Holds a URL and a list of entries that carry only a title.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 导师直播
 */
public class TeachLiveInfo {
	public List<Data> data;
	public String url;

	public static class Data{
		public String title;

	}
}
