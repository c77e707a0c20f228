/*
 * Wraps one Table and one Status; Table's gegulist holds package-level Data records, since neither
 * BanKuanInfo nor Table declares a nested Data.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class BanKuanInfo {
	public Table Table;
	public Status Status;
	public static class Table{
		public String shangzhang,xiadie,zhangdie,zhangdiefu,zhenfu,pingpan,price,seccode,secname;
		public List<Data> gegulist;
	}
}
