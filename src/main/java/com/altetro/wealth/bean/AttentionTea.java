/*
 * Holds a list of pairs of an AttentionUserID and a PushWay string.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class AttentionTea {
	public List<Data> data;
	
	public static class Data {
		public String AttentionUserID;
		public String PushWay;
	}
}
