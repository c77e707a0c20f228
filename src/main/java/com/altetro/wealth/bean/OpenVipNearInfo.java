/*
 * Serializable flat record of a VIP offer: price and unit, teacher details, plan and service text,
 * counts and two share URLs, all strings.
 */
package com.altetro.wealth.bean;

import java.io.Serializable;

/**
 * 开通VIP实体类
 * 
 * 
 */
public class OpenVipNearInfo implements Serializable{
	/**
	 * Changing this value breaks deserialization of instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	public String price;
	public String Unit;
	public String teachUrl;
	public String commid;
	public String icon;
	public String teachName;
	public String teachUserid;
	public String teachDes;
	public String monthlyPlan;
	public String services;
	public String circleServices;
	public String circleDesc;
	public String PartSum;
	public String commLevel;
	public String commName;
	public String PartCount;
	public String InteractUrl;
	public String PrivateChatUrl;
}
