/*
 * Holds a list of live entries (integer LiveID, title, content and RegTime) plus a url string.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class BeenLiveInfo {
	public List<Data> data;
	public String url;

	public static class Data {
		public int LiveID;
		public String LiveTitle;
		public String LiveContent;
		public String RegTime;
	}
}
