/*
 * Holds a results count and an items list of top-up records.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 历史充值记录
 */
public class MoneyHistoryBean {
	public int results;
	public List<Data> items;
	
	public static class Data{
		public int TopUpID;
		public String TopUpTypeID;
		public String UID;
		public String TopUpDate;
		public String TopUpPrice;
		public String TopUpNum;
		public int IsDraw;//是否兑奖
		 /**
		  * Nested LuckDrawIBeen for this record; null until assigned.
		  */
		 public LuckDrawIBeen LuckDraw;
	}
}
