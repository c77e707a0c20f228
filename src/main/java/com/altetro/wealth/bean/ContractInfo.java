/*
 * Holds a results string beside an items list of contract records, every field of which is a
 * String.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class ContractInfo {
	public List<Data> items;
	public String results;
	
	public static class Data{
		public String Uid;
		public String Way;
		public String Number;
		public String PName;
		/**
		 * PDateBegin, PDateEnd and PPrice are strings, so comparing dates or prices needs parsing
		 * first.
		 */
		public String PDateBegin;
		public String PDateEnd;
		public String PPrice;
		public String CardA;
		public String NameA;
		public String PhoneA;
		public String ZhangHaoB;
		public String KaiHuHangB;
		public String KaiHuMingB;
		public String Code;
		public String IsCheck;
		public String Message;
		public String Id;
		public String RegTime;
		public String DelFlag;
		public String EntityKey;
		public String EntityState;
	}
}
