/*
 * Holds a list of entries that each carry only a Date string.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 历史发布次数
 */
public class HunTimes {

	public List<Data> data;
	
	public static class Data{
		public String Date;
	}
}
