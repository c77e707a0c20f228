/*
 * Flat stock row with five of the string fields of package-level Data, without zhenfu or
 * istingpai.
 */
package com.altetro.wealth.bean;

public class LingZhang {
	public String seccode;
	public String secname;
	public String price;
	public String zhangdie;
	public String zhangdiefu;
}
