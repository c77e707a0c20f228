/*
 * Combines a name and a symbol with two lists, day of Portfolios and dayincrease of Dayincrease;
 * both are stored by reference, and nothing here keeps their lengths or order matched.
 */
package com.zenviria.net;

import java.util.List;

public class Portfolio {
	private String name;
	private String symbol;
	private List<Portfolios>day;
	private List<Dayincrease>dayincrease;
	
	public List<Portfolios> getDay() {
		return day;
	}
	public List<Dayincrease> getDayincrease() {
		return dayincrease;
	}
	public String getName() {
		return name;
	}
	public String getSymbol() {
		return symbol;
	}
	public void setDay(List<Portfolios> day) {
		this.day = day;
	}
	public void setDayincrease(List<Dayincrease> dayincrease) {
		this.dayincrease = dayincrease;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

}
