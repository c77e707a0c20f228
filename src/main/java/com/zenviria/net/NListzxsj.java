/*
 * Holds fifteen values, a symbol, a name, a long vol and twelve doubles, all set by one positional
 * constructor with no no-argument alternative. The class computes nothing: price, yclose, risefall
 * and the rest are stored side by side with no check that they agree, and each setter replaces one
 * field alone.
 */
package com.zenviria.net;

public class NListzxsj {
	private String symbol;
	private String name;
	private double price;
	private double open;
	private double high;
	private double low;
	private double yclose;
	/**
	 * The only whole-number field; handing it a double fails to compile, which flags some
	 * misordered arguments.
	 */
	private long vol;
	private double risefall;
	private double exchangerate;
	private double bookrate;
	private double pe;
	private double pb;
	private double amplitude;
	private double increase;
	
	/**
	 * vol is the eighth argument here, after yclose, not the third as in NListzgsj; a long or int
	 * in any double slot widens silently, so passing a volume of 2000 where yclose belongs stores
	 * 2000.0 as yclose.
	 */
	public NListzxsj(String symbol, String name, double price, double open,
			double high, double low, double yclose, long vol, double risefall,
			double exchangerate, double bookrate, double pe, double pb,
			double amplitude, double increase) {
		this.symbol = symbol;
		this.name = name;
		this.price = price;
		this.open = open;
		this.high = high;
		this.low = low;
		this.yclose = yclose;
		this.vol = vol;
		this.risefall = risefall;
		this.exchangerate = exchangerate;
		this.bookrate = bookrate;
		this.pe = pe;
		this.pb = pb;
		this.amplitude = amplitude;
		this.increase = increase;
	}
	public double getAmplitude() {
		return amplitude;
	}
	public double getBookrate() {
		return bookrate;
	}
	public double getExchangerate() {
		return exchangerate;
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
	public double getPrice() {
		return price;
	}
	public double getRisefall() {
		return risefall;
	}
	public String getSymbol() {
		return symbol;
	}
	public long getVol() {
		return vol;
	}
	public double getYclose() {
		return yclose;
	}
	public void setAmplitude(double amplitude) {
		this.amplitude = amplitude;
	}
	public void setBookrate(double bookrate) {
		this.bookrate = bookrate;
	}
	public void setExchangerate(double exchangerate) {
		this.exchangerate = exchangerate;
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
	public void setPrice(double price) {
		this.price = price;
	}
	public void setRisefall(double risefall) {
		this.risefall = risefall;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public void setVol(long vol) {
		this.vol = vol;
	}
	public void setYclose(double yclose) {
		this.yclose = yclose;
	}
	
}
