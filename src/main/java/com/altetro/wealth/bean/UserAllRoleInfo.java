/*
 * Groups nine role records, one field for each nested type. All nine nested types declare the same
 * seven fields with the same types, but they share no supertype. Code that reads them must
 * therefore name each type, and a change to one type does not reach the others. PID and IsView are
 * ints and read 0 when unset.
 */
package com.altetro.wealth.bean;

/**
 * 用户全部角色信息
 */
public class UserAllRoleInfo {

	public Pklz pklz;
	public Xlsx xlsx;
	public Zgfxg zgfxg;
	public Jzxg jzxg;
	public Zgzw zgzw;
	public YZJK yzjk;
	public ZDCP zdcp;
	public YZDT yzdt;
	public ZHYB zhyb;

	/**
	 * This has the same field set as the other eight nested types, so any field added here has to
	 * be added to each of them by hand.
	 */
	public static class ZHYB{
		public String RegTime;
		public int IsView;
		/**
		 * Pay_OldNum and Pay_NewNum are strings here, whereas TypeMInfo.Result declares them as
		 * ints.
		 */
		public String Pay_OldNum;
		public int PID;
		public String unitTime;
		public String Pay_NewNum;
		public String DeadLine;
	}
	public static class YZDT{
		public String RegTime;
		public int IsView;
		public String Pay_OldNum;
		public int PID;
		public String unitTime;
		public String Pay_NewNum;
		public String DeadLine;
	}
	public static class ZDCP{
		public String RegTime;
		public int IsView;
		public String Pay_OldNum;
		public int PID;
		public String unitTime;
		public String Pay_NewNum;
		public String DeadLine;
	}
	public static class YZJK{
		public String RegTime;
		public int IsView;
		public String Pay_OldNum;
		public int PID;
		public String unitTime;
		public String Pay_NewNum;
		public String DeadLine;
	}
	public static class Jzxg{
		public String RegTime;
		public int IsView;
		public String Pay_OldNum;
		public int PID;
		public String unitTime;
		public String Pay_NewNum;
		public String DeadLine;
	}
	public static class Zgzw{
		public String RegTime;
		public int IsView;
		public String Pay_OldNum;
		public int PID;
		public String unitTime;
		public String Pay_NewNum;
		public String DeadLine;

	}
	public static class Zgfxg{
		public String RegTime;
		public int IsView;
		public String Pay_OldNum;
		public int PID;
		public String unitTime;
		public String Pay_NewNum;
		public String DeadLine;

	}
	public static class Xlsx{
		public String RegTime;
		public int IsView;
		public String Pay_OldNum;
		public int PID;
		public String unitTime;
		public String Pay_NewNum;
		public String DeadLine;
	}
	public static class Pklz{
		public String RegTime;
		public int IsView;
		public String Pay_OldNum;
		public int PID;
		public String unitTime;
		public String Pay_NewNum;
		public String DeadLine;
	}
}
