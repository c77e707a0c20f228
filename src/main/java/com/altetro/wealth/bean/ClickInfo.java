/*
 * Pairs a Flag string with a ClockCount string; neither is parsed here.
 */
package com.altetro.wealth.bean;

public class ClickInfo {
	public String Flag;
	public String ClockCount;
	
}
