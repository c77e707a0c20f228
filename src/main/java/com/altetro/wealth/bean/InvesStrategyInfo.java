/*
 * Holds a list of strategy entries plus a url string.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 直播间投资策略实体类
 * 
 *
 */
public class InvesStrategyInfo {
	public List<Data> data;
	public String url;
	
	public static class Data{
		public String DecisionID;//决策策略id
		/**
		 * InDate and Positions are strings, so sorting by date or summing positions needs parsing.
		 */
		public String InDate;//入围时间
		public String DecisionDesc;//策略内容
		public String StockName;//股票名称
		public String StockCode;//股票代码
		public String Positions;//股票比例
	}
}
