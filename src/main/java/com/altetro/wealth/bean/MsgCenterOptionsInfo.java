/*
 * One message-center row: an int optionImg, a name, an unread count, content and date.
 */
package com.altetro.wealth.bean;

/**
 * 消息中心bean
 * 
 * 
 */
public class MsgCenterOptionsInfo {
	public int optionImg;
	public String optionName;
	public int tipNum;// 未读提示数量
	public String content;// 内容
	public String date;// 时间
}
