/*
 * Flat header record for one discussion detail; all fields, counts and IDs included, are strings.
 */
package com.altetro.wealth.bean;

/**
 * 微讨论详情头部信息实体类
 * 
 * 
 */
public class DisDetailTop {
	public String DiscussionID;
	public String UserType;
	public String UserID;
	public String UserImage;
	public String TopicID;
	public String RoleID;
	/**
	 * IsClick is a string too, so checks against it must compare text, not numbers.
	 */
	public String IsClick;
	public String HeardCount;// 喜欢
	public String ReadCount;// 阅读
	public String ReplyCount;// 回复
	public String ClickCount;// 赞
	public String DiscussionDesc;// 讨论内容
	public String TopicContent;// 标题内容
	public String DiscussionRecord;// 录音地址
	public String UserDesc;// 老师信息
	public String TrueName;// 老师姓名
	public String RecordTime;
	public String RegTime;
}
