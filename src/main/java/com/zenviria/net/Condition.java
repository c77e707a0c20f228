/*
 * Groups a security's name, symbol and decimal-place count with a list of Field entries. setField
 * stores the list reference as given, so passing null makes getField return null.
 */
package com.zenviria.net;

import java.util.ArrayList;

/**
 * 
 * 自选股条例
 */
public class Condition {

	private ArrayList<Field> field;
	private String name;//名称
	private String symbol;//代码
	/**
	 * Number of decimal places, kept as an int with no range check.
	 */
	private int decimal;//小数位
	
	public int getDecimal() {
		return decimal;
	}
	public ArrayList<Field> getField() {
		return field;
	}
	public String getName() {
		return name;
	}
	public String getSymbol() {
		return symbol;
	}
	public void setDecimal(int decimal) {
		this.decimal = decimal;
	}
	public void setField(ArrayList<Field> field) {
		this.field = field;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	
	
	
}
