/*
 * Holds market-wide counts of rising, falling, unchanged and halted stocks together with two Gngp
 * references, all read and written through accessors.
 */
package com.zenviria.net;

public class Indextop {
	private long down; //大盘跌家数
	/**
	 * downstock and upstock have no access modifier, so any class in com.zenviria.net can read or
	 * replace them directly without going through the setters.
	 */
	Gngp downstock;//个股 
	private long stop;  //大盘停牌股数
	private long unchanged;//大盘持平家数
	private long up; //大盘涨家数
	Gngp upstock;//个股
	public long getDown() {
		return down;
	}
	public Gngp getDownstock() {
		return downstock;
	}
	public long getStop() {
		return stop;
	}
	public long getUnchanged() {
		return unchanged;
	}
	public long getUp() {
		return up;
	}
	public Gngp getUpstock() {
		return upstock;
	}
	public void setDown(long down) {
		this.down = down;
	}
	public void setDownstock(Gngp downstock) {
		this.downstock = downstock;
	}
	public void setStop(long stop) {
		this.stop = stop;
	}
	public void setUnchanged(long unchanged) {
		this.unchanged = unchanged;
	}
	public void setUp(long up) {
		this.up = up;
	}
	public void setUpstock(Gngp upstock) {
		this.upstock = upstock;
	}
	
}
