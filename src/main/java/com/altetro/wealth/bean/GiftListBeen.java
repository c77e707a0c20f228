/*
 * Holds a list of gift entries beside a rows string.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 馈赠礼品列表
 *
 */
public class GiftListBeen{
	public List<Data> data;
	public String rows;
	public static class Data{
		public String GiftImage;
		public String BigImage;
		public int GiftID;
		public String GiftDesc;
		public String GiftName;
		public int DelFlag;
		public String GiftType;
		public String RegTime;
		/**
		 * IntegralNum is a string, so comparing costs needs parsing; GiftID, DelFlag and
		 * EntityState are ints.
		 */
		public String IntegralNum;
		public int EntityState;
	}
}
