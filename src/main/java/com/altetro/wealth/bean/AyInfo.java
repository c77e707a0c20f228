/*
 * Has the same four fields as ActInfo.Data, in a standalone class that implements Serializable.
 */
package com.altetro.wealth.bean;

import java.io.Serializable;

/**
 * 最新活动广告实体类
 * 
 */
public class AyInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public int Id;
	public String Title;
	public String ImageUrl;
	public String LinkUrl;
}
