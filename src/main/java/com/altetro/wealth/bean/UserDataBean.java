/*
 * Holds one user's profile strings and int counters such as AttentionCount, FansCount and
 * QuesCount, with no methods.
 */
package com.altetro.wealth.bean;

public class UserDataBean {
	
	public String UserID;
	public String UserImage;
	public String TrueName;
	public String RealName;
	
	public String UserDesc;
	public String UserIntro;
	public String Phone;
	public String ProNum;
	public int AttentionCount;
	public int FansCount;
	public int TopicCount;
	public int AnswerCount;
	public int QuesExpend;
	
	public int QuesCount;
	public int ListenCount;
	public int NoteRate;
	public int NoteCount;
	public int OptionalStockCount;
	public String Assistant;
	/**
	 * UserType is an int here, while other beans in this package declare UserType as a string.
	 */
	public int UserType;

}
