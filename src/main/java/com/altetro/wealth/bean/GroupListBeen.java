/*
 * Holds a list of group entries whose field names match the keys in the sample of the class
 * comment.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 投顾课堂-课程分组表实体类
 * @返回
 *  "GroupID":"1","GroupName":"实战教学","CommID":"505","GroupCount":"1","RegTime"
 *  
 */
public class GroupListBeen{
	public List<Data> data; 
	
	public static class Data{
		/**
		 * GroupID is the only int; GroupCount stays a string.
		 */
		public int GroupID;
		public String GroupName;
		public String CommID;
		public String GroupCount;
		public String RegTime;
	}
}
