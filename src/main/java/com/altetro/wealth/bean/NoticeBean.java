/*
 * Five string fields, TID, MID, HUserID, Url and IsVideo, with no parsing.
 */
package com.altetro.wealth.bean;

/**
 * 提示通知实体类
 * 
 *
 */
public class NoticeBean {
	public String  TID;
	public String  MID;
	public String  HUserID;
	public String  Url;
	public String  IsVideo;
}
