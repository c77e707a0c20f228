/*
 * Holds one record made only of string fields, with no methods.
 */
package com.altetro.wealth.bean;

public class WebInfo {
	
	public String RID;
	public String MType;
	public String MTitle;
	public String FilePath;
	public String RegTime;

}
