/*
 * Holds five price levels on each side of an order book, each level being a price kept as a String
 * with a matching int volume, plus the previous close. Accessors read and write single fields, and
 * no ordering rule links one level to another.
 */
package com.zenviria.net;

public class Hqwd {
	/**
	 * The first level has no digit in its field or accessor names (Buy, Sell) while its volumes
	 * are Bvol1 and Svol1, so level n pairs BuyN with BvolN only from level 2 up.
	 */
	private String Buy;	//字符串	买一价
	private String Buy2;	//字符串	买二价
	private String Buy3;	//字符串	买三价
	private String Buy4;	//字符串	买四价
	private String Buy5;	//字符串	买五价
	private String Sell;	//字符串	卖一价
	private String Sell2;	//字符串	卖二价
	private String Sell3;	//字符串	卖三价
	private String Sell4;	//字符串	卖四价
	private String Sell5;	//字符串	卖五价
	/**
	 * Volumes are int and default to 0, so an unset level cannot be told apart from one with no
	 * volume.
	 */
	private int Bvol1;	//整型	买一量
	private int Bvol2;	//整型	买二量
	private int Bvol3;	//整型	买三量
	private int Bvol4;	//整型	买四量
	private int Bvol5;	//整型	买五量
	private int Svol1;	//整型	卖一量
	private int Svol2;	//整型	卖二量
	private int Svol3;	//整型	卖三量
	private int Svol4;	//整型	卖四量
	private int Svol5;	//整型	卖五量
	/**
	 * PCPrice is text here, as in Hqpk, so it must be parsed before use in any price calculation.
	 */
	private String PCPrice;	//字符串	昨收
	/**
	 * Nothing checks that Buy is above Buy2 or that any price is numeric; each getter returns only
	 * whatever was last set.
	 */
	public String getBuy() {
		return Buy;
	}
	public String getBuy2() {
		return Buy2;
	}
	public String getBuy3() {
		return Buy3;
	}
	public String getBuy4() {
		return Buy4;
	}
	public String getBuy5() {
		return Buy5;
	}
	public int getBvol1() {
		return Bvol1;
	}
	public int getBvol2() {
		return Bvol2;
	}
	public int getBvol3() {
		return Bvol3;
	}
	public int getBvol4() {
		return Bvol4;
	}
	public int getBvol5() {
		return Bvol5;
	}
	public String getPCPrice() {
		return PCPrice;
	}
	public String getSell() {
		return Sell;
	}
	public String getSell2() {
		return Sell2;
	}
	public String getSell3() {
		return Sell3;
	}
	public String getSell4() {
		return Sell4;
	}
	public String getSell5() {
		return Sell5;
	}
	public int getSvol1() {
		return Svol1;
	}
	public int getSvol2() {
		return Svol2;
	}
	public int getSvol3() {
		return Svol3;
	}
	public int getSvol4() {
		return Svol4;
	}
	public int getSvol5() {
		return Svol5;
	}
	public void setBuy(String buy) {
		Buy = buy;
	}
	public void setBuy2(String buy2) {
		Buy2 = buy2;
	}
	public void setBuy3(String buy3) {
		Buy3 = buy3;
	}
	public void setBuy4(String buy4) {
		Buy4 = buy4;
	}
	public void setBuy5(String buy5) {
		Buy5 = buy5;
	}
	public void setBvol1(int bvol1) {
		Bvol1 = bvol1;
	}
	public void setBvol2(int bvol2) {
		Bvol2 = bvol2;
	}
	public void setBvol3(int bvol3) {
		Bvol3 = bvol3;
	}
	public void setBvol4(int bvol4) {
		Bvol4 = bvol4;
	}
	public void setBvol5(int bvol5) {
		Bvol5 = bvol5;
	}
	public void setPCPrice(String pCPrice) {
		PCPrice = pCPrice;
	}
	public void setSell(String sell) {
		Sell = sell;
	}
	public void setSell2(String sell2) {
		Sell2 = sell2;
	}
	public void setSell3(String sell3) {
		Sell3 = sell3;
	}
	public void setSell4(String sell4) {
		Sell4 = sell4;
	}
	public void setSell5(String sell5) {
		Sell5 = sell5;
	}
	public void setSvol1(int svol1) {
		Svol1 = svol1;
	}
	public void setSvol2(int svol2) {
		Svol2 = svol2;
	}
	public void setSvol3(int svol3) {
		Svol3 = svol3;
	}
	public void setSvol4(int svol4) {
		Svol4 = svol4;
	}
	public void setSvol5(int svol5) {
		Svol5 = svol5;
	}

}
