/*
 * Holds a list of goods entries: an integer ID plus Name, Price, Content and NoPurURL strings.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 操件地带商品信息
 */
public class CjddShopBean {
	public List<Data> data;
	public static class Data{
		public String Name , Price , Content , NoPurURL;
		public int ID;
	}
}
