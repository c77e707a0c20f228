/*
 * Holds a list of Data entries, with no URL. Every field is a string, including IsLive, StartTime
 * and EndTime.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 预告
 */
public class TrailerInfo {
	public List<Data> data;
	public static class Data {
		public String UserID;
		public String UserName;
		public String UserType;
		public String RoleID;
		public String CourseName;
		public String StartTime;
		public String EndTime;
		public String IsLive;
		public String UserImage;
		public String Wings;
	}
}
