/*
 * Flat set of integer counters and MAX-prefixed IDs for one UserID.
 */
package com.altetro.wealth.bean;

public class MessageNumberInfo {
	public int CSum;//仅测试
	public int TSum;//通知总数（直播提示+实时互动）
	public int MsgSum;//消息总数（即时通讯)
	public int MySum;//我的数量（获取NoticeTab表中）
	public String UserID;//登陆人id
	public int MAXIMID;//显示头像的name
	public int MAXPID;//跳转用ids	
	public int MAXSDID;//跳转用id	
	public int MAXWDID;//跳转用id	
	
	
	/**
	 * Tdata and Cdata have the same shape, and no field of the outer class holds either.
	 */
	public static class Tdata{
		public int MAXCID;
		public int MID;
		public int MType;
	}
	
	public static class Cdata{
		public int MAXCID;
		public int MID;
		public int MType;
	}

}
