/*
 * Holds a list of records of four strings each; money stays text, so totals need parsing.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 余额充值记录实体类
 * 
 *
 */
public class MoneyRecordInfo {
	public List<Data> data;
	public static class Data{
		public String type;//类型（充值/买料）
		public String name;//产品名称
		public String money;//消费金额
		public String date;//消费时间
	}
}
