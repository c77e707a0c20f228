/*
 * Holds rows under a field named Table, each a date plus seccode, secname, price, zhangdie,
 * zhangdiefu and zhenfu strings.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class HQInfo {
	public List<Data> Table;
	
	public static class Data{
		public String date;
		public String seccode;
		public String secname;
		public String price;
		public String zhangdie;
		public String zhangdiefu;
		public String zhenfu;
	}
}
