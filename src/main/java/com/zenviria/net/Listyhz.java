/*
 * Holds eight text properties behind plain getters and setters; with only the default constructor
 * each stays null until set, and values are kept exactly as given, with no parsing.
 */
package com.zenviria.net;

public class Listyhz {
	private String Average;
	private String Code;
	private String Date;
	private String Money;
	private String Name;
	private String Price;
	private String Rate;
	private String Size;

	public String getAverage() {
		return Average;
	}

	public String getCode() {
		return Code;
	}

	public String getDate() {
		return Date;
	}

	public String getMoney() {
		return Money;
	}

	public String getName() {
		return Name;
	}

	public String getPrice() {
		return Price;
	}

	public String getRate() {
		return Rate;
	}

	public String getSize() {
		return Size;
	}

	/**
	 * Field and parameter differ only in case, which is what lets this bare assignment reach the
	 * field; giving the parameter the field's exact name would make it assign to itself.
	 */
	public void setAverage(String average) {
		Average = average;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setMoney(String money) {
		Money = money;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	public void setSize(String size) {
		Size = size;
	}
}
