/*
 * Holds a list of entries that carry only a TrueName and a UserID.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 购买跟投用户信息Bean
 * 
 *
 */
public class BuyUserInfo {
	public List<Data> data;
	public static class Data{
		public String TrueName , UserID;
	}
}
