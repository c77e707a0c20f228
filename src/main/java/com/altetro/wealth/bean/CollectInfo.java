/*
 * Holds a list of collected items plus a url string; each item mixes post fields, image fields and
 * author fields with its own CollectionID.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class CollectInfo{
		public List<Data> data;
		public String url;
		
		public static class Data{
			public String ID;
			public String PostID;
			public String PostTitle;
			public String PostImg;
			public String PostContent;
			public int ImageW;//服务器生成文件宽度mm
			public int ImageH;//服务器生成文件高度mm
			public String Title;
			public String ImageUrl;
			public String MTitle;
			public String Content;
			public int PostTypeID;
			public int RoleID;
			public String TrueName;
			public int AuditState;
			public String UserImage;
			public String FilePath;//播放录音
			public String RegTime;
			/**
			 * ReplyCount and SeeCount are strings while ReadCount and ClickCount are ints, so
			 * summing these counts needs a parse step for the first two.
			 */
			public String ReplyCount;
			public String SeeCount;
			public int SortID;
			public int ReadCount;
			public int ClickCount;
			public int IsClick;
			public int UserType;
			public String CollectionID;
			public String UserID;
		}
	
}
