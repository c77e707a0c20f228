/*
 * Groups a name and a symbol with two lists of Gngp and one Week; all references start null and
 * are stored and returned without copying.
 */
package com.zenviria.net;

import java.util.List;

public class YjhyStock {
	private String name;
	private String symbol;
	/**
	 * Both lists share the Gngp element type, so passing one in place of the other compiles
	 * without error.
	 */
	private List<Gngp> concept;
	private List<Gngp> industry;
	private Week week;
	
	public List<Gngp> getConcept() {
		return concept;
	}
	public List<Gngp> getIndustry() {
		return industry;
	}
	public String getName() {
		return name;
	}
	public String getSymbol() {
		return symbol;
	}
	public Week getWeek() {
		return week;
	}
	public void setConcept(List<Gngp> concept) {
		this.concept = concept;
	}
	public void setIndustry(List<Gngp> industry) {
		this.industry = industry;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public void setWeek(Week week) {
		this.week = week;
	}
	
	
}
