/*
 * Carries five text properties, all null until set; Index and Date stay strings here, so any
 * numeric or date use needs parsing by the caller.
 */
package com.zenviria.net;

public class Listzxhq {
	private String Date;
	private String GroupName;
	private String Index;
	private String Name;
	private String Symbol;
	
	public String getDate() {
		return Date;
	}
	public String getGroupName() {
		return GroupName;
	}
	public String getIndex() {
		return Index;
	}
	public String getName() {
		return Name;
	}
	public String getSymbol() {
		return Symbol;
	}
	/**
	 * Case alone separates each field from its setter parameter, so keep the two names distinct.
	 */
	public void setDate(String date) {
		Date = date;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public void setIndex(String index) {
		Index = index;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setSymbol(String symbol) {
		Symbol = symbol;
	}
	
}
