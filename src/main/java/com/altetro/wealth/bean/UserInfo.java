/*
 * Holds session and client values. Every field is a string, including expires_time, so comparing
 * times needs parsing first.
 */
package com.altetro.wealth.bean;

/**
 * 用户信息
 */
public class UserInfo {
	public String access_token;
	public String expires_time; // 过期时间
	public String access_code;
	public String sendMsgUrl; // 企业通讯
	public String TalkUrl; // 讨论组
	public String client_uid;
	public String client_crm;
	public String client_crmvalue;
	public String client_auth;
	public String isJzxg;// 是否培训游学
	public String role_time;// 实战培训传递过去的时间
}
