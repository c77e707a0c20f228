/*
 * Flat record with an integer Pid and string price, Name, util, RegTime and DeadLine.
 */
package com.altetro.wealth.bean;

public class CoreSpInfo {
	public int Pid;
	public String price;
	public String Name;
	public String util;
	public String RegTime;
	public String DeadLine;
}
