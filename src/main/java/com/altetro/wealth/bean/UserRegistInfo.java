/*
 * Holds one registration record. Apart from the int InfoID, every field is a string, including
 * dates such as IDExpiryDate and Birthdate.
 */
package com.altetro.wealth.bean;

/**
 * 用户信息注册认证信息
 */
public class UserRegistInfo {

	public int InfoID;
	public String UserID;
	public String TrueName;
	public String MobilePhone;
	public String Education;
	public String Profession;
	public String IncomeName;
	public String ControlName;
	public String WorkUnit;
	public String IDCardNo;
	public String IDExpiryDate;
	public String Birthdate;
	public String ContactAddress;
	public String PostCode;
	public String EntityKey;
	/**
	 * DelFlag is a string here, while TypeMInfo.Result declares DelFlag as an int.
	 */
	public String DelFlag;
	public String RegTime;
	public String EntityState;
}
