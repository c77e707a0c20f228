/*
 * Holds a list of Result entries alongside int PageIndex, PageSize and TotalCount counters.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 打赏产品
 */
public class TypeMInfo {
	public int PageIndex;
	public int PageSize;
	public int TotalCount;
	/**
	 * The field and its element type are both named Result. Java keeps field names and type names
	 * apart, so this compiles.
	 */
	public List<Result> Result;
	
	public static class Result {
		public int DelFlag;
		public int Type;
		public String Proid;
		public String OrderName;
		public String ReturnValue;
		public String ImgUrl;
		/**
		 * Each Result carries its own PageIndex and PageSize, separate from the outer ones.
		 */
		public int PageIndex;
		public int TOP;
		public int PageSize;
		public String LinkUrl;
		public int Sort;
		public String Pay_Name;
		public int Pc_payType;
		public int Pay_OldNum;
		public String Pc_unitTime;
		public int Num;
		public int Pay_Id;
		public int IsView;
		public int Pay_NewNum;
	}
}
