/*
 * Holds a list of lesson entries plus a url string.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class FxLessonBeen{
	public List<Data> data;
	public String url;
	
	public static class Data{
		/**
		 * ClassID, lessonID and IsPay are ints; the rest, StuCount included, are strings, and each
		 * entry carries two video URLs, VideoUrl and TYVideoUrl.
		 */
		public int ClassID;
		public String ClassImage;
		public String UserImage;
		public String ClassDesc;
		public String RegTime;
		public String StuCount;
		public int lessonID;
		public String lessonName;
		public int IsPay;
		public String Password;
		public String UserName;
		public String VideoUrl;
		public String TYVideoUrl;
	}
}
