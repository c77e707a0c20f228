/*
 * Stock row used as the element type of BanKuanInfo.Table.gegulist; istingpai is its only int.
 */
package com.altetro.wealth.bean;

public class Data {
	public String seccode;
	public String secname;
	public String price;
	public String zhangdie;
	public String zhangdiefu;
	public String zhenfu;
	public int istingpai;
}
