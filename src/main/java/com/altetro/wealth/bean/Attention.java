/*
 * Holds a list of followed users plus a url string.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 关注
 * 
 * 
 */
public class Attention {
	public List<Data> data;
	public String url;

	/**
	 * Each entry puts the followed user's profile fields beside the follow record's own
	 * AttentionID and AttentionUserID.
	 */
	public static class Data {
		public int RoleID;
		public String TrueName;
		public String UserID;
		public String UserImage;
		public String UserType;
		public String UserDesc;
		public int AttentionID;// 关注ID
		public String AttentionUserID;// 关注用户ID
	}

}
