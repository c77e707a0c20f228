/*
 * Carries one quote snapshot for a single symbol: prices, ratios, volumes, order-book lists, news
 * text, and nested event and finance objects, all set and read through plain accessors. The class
 * is Serializable, so a filled instance can be written to a stream and read back whole, provided
 * every object it refers to can be serialized too. No field is derived from another; values such
 * as amplitude or risefall are stored exactly as supplied.
 */
package com.zenviria.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Hqgp implements Serializable{
	/**
	 * A fixed serialVersionUID lets streams written before fields were added still deserialize,
	 * and fields missing from such a stream come back as 0 or null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Amount, vol, totalequity and decimal are long, so counts beyond the int range fit, while the
	 * price and ratio fields are double.
	 */
	private long amount;  //成交金额	
	private double amplitude; //振幅
	/**
	 * Reference fields stay null until their setter runs, so callers must check before iterating
	 * analyse, buy, sell, deal, company or word.
	 */
	private ArrayList<Analyse>analyse; //行情分析
	private long bookdiffer;//委差
	private double bookrate; //委比
	/**
	 * Buy, sell and deal are typed as List and accept any implementation, while analyse, company
	 * and word require an ArrayList in both setter and getter.
	 */
	private List<Buy> buy;//买
	private ArrayList<Company> company;//ST信息
	private List<Deal>deal;
	private long decimal;
	private double eps;//每股收益
	/**
	 * Serializing this object throws NotSerializableException if events, finance or any list
	 * element has a type that does not implement Serializable.
	 */
	private Events events; //重大事件
	private double exchangerate; //换手
	private Finance finance; //财务数据
	private double flowmarketvalue; //流通市值
	private double high; //最高
	private double increase; //涨跌幅
	private double low; //最低
	private double marketvalue; //总市值
	private String name; //名称
	private double open; //开盘价格
	private double pb;     //市净率	
	private double pe;	  //市盈率
	private double pernetassets; //每股净资产
	private double pershareearnings;//每股收益-货币：元
	private double price;//最新价格
	private double risefall; //涨跌额
	private double roe; //ROE 净资产收益率
	private List<Sell> sell;//卖
	private String symbol; //代码
	private long totalequity;//总股本
	private long vol; //成交量	
	private ArrayList<String>word;//资讯信息
	private double yclose;//昨收
	
	public long getAmount() {
		return amount;
	}
	public double getAmplitude() {
		return amplitude;
	}
	/**
	 * Getters return the stored list itself, not a copy, so changes a caller makes to it are seen
	 * by every later reader of this object.
	 */
	public ArrayList<Analyse> getAnalyse() {
		return analyse;
	}
	public long getBookdiffer() {
		return bookdiffer;
	}
	public double getBookrate() {
		return bookrate;
	}
	public List<Buy> getBuy() {
		return buy;
	}
	public ArrayList<Company> getCompany() {
		return company;
	}
	public List<Deal> getDeal() {
		return deal;
	}
	public long getDecimal() {
		return decimal;
	}
	public double getEps() {
		return eps;
	}
	public Events getEvents() {
		return events;
	}
	
	public double getExchangerate() {
		return exchangerate;
	}
	public Finance getFinance() {
		return finance;
	}
	public double getFlowmarketvalue() {
		return flowmarketvalue;
	}
	public double getHigh() {
		return high;
	}
	public double getIncrease() {
		return increase;
	}
	
	public double getLow() {
		return low;
	}
	public double getMarketvalue() {
		return marketvalue;
	}
	public String getName() {
		return name;
	}
	
	public double getOpen() {
		return open;
	}
	public double getPb() {
		return pb;
	}
	public double getPe() {
		return pe;
	}
	public double getPernetassets() {
		return pernetassets;
	}
	public double getPershareearnings() {
		return pershareearnings;
	}
	public double getPrice() {
		return price;
	}
	
	public double getRisefall() {
		return risefall;
	}
	public double getRoe() {
		return roe;
	}
	public List<Sell> getSell() {
		return sell;
	}
		
	public String getSymbol() {
		return symbol;
	}
	public long getTotalequity() {
		return totalequity;
	}
	
	public long getVol() {
		return vol;
	}
	public ArrayList<String> getWord() {
		return word;
	}
	public double getYclose() {
		return yclose;
	}
	public void setAmount(long amount) {
		this.amount = amount;
	}
	public void setAmplitude(double amplitude) {
		this.amplitude = amplitude;
	}
	/**
	 * Setters keep the reference they are given, so a list that the caller passes in and later
	 * changes also changes this object's contents.
	 */
	public void setAnalyse(ArrayList<Analyse> analyse) {
		this.analyse = analyse;
	}
	public void setBookdiffer(long bookdiffer) {
		this.bookdiffer = bookdiffer;
	}
	public void setBookrate(double bookrate) {
		this.bookrate = bookrate;
	}
	public void setBuy(List<Buy> buy) {
		this.buy = buy;
	}
	public void setCompany(ArrayList<Company> company) {
		this.company = company;
	}
	public void setDeal(List<Deal> deal) {
		this.deal = deal;
	}
	public void setDecimal(long decimal) {
		this.decimal = decimal;
	}
	public void setEps(double eps) {
		this.eps = eps;
	}
	public void setEvents(Events events) {
		this.events = events;
	}
	public void setExchangerate(double exchangerate) {
		this.exchangerate = exchangerate;
	}
	public void setFinance(Finance finance) {
		this.finance = finance;
	}
	public void setFlowmarketvalue(double flowmarketvalue) {
		this.flowmarketvalue = flowmarketvalue;
	}
	public void setHigh(double high) {
		this.high = high;
	}
	public void setIncrease(double increase) {
		this.increase = increase;
	}
	public void setLow(double low) {
		this.low = low;
	}
	public void setMarketvalue(double marketvalue) {
		this.marketvalue = marketvalue;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOpen(double open) {
		this.open = open;
	}
	public void setPb(double pb) {
		this.pb = pb;
	}
	public void setPe(double pe) {
		this.pe = pe;
	}
	public void setPernetassets(double pernetassets) {
		this.pernetassets = pernetassets;
	}
	public void setPershareearnings(double pershareearnings) {
		this.pershareearnings = pershareearnings;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setRisefall(double risefall) {
		this.risefall = risefall;
	}
	public void setRoe(double roe) {
		this.roe = roe;
	}
	public void setSell(List<Sell> sell) {
		this.sell = sell;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public void setTotalequity(long totalequity) {
		this.totalequity = totalequity;
	}
	public void setVol(long vol) {
		this.vol = vol;
	}
	public void setWord(ArrayList<String> word) {
		this.word = word;
	}
	public void setYclose(double yclose) {
		this.yclose = yclose;
	}
	
}
