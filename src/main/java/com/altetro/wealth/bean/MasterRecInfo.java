package com.altetro.wealth.bean;

import java.util.List;

/**
 * 老师推荐实体类
 * 
 *
 */
public class MasterRecInfo {
	/**
	 * A list of recommended teachers plus a url string.
	 */
	public List<Data> data;
	public String url;
	public static class Data{
		public String UserID;
		public String TrueName;
		public String RealName;
		public String UserType;
		public String UserDesc;
		public String UserImage;
		public String AppUserInfoID;
		/**
		 * Per the existing note, 1 means yes and 0 means no; as an int it reads 0 when unset.
		 */
		public int IsAttention;//返回值 1：是 0：否
    	public String AnswerCount;//回答数
    	public String FansCount;//粉丝数
    	public String ProNum;//标签张数
    	public String TagsLabel;//标签
    	/**
    	 * Point costs are ints, while the answer and fan counts are Strings.
    	 */
    	public int QuesExpend;//提问花费积分
    	public int ListenExpend;//偷听花费积分
    	public int IsGood;//返回值 1：是 0：否
    	public int GoodCount;//点赞总数
	}
}
