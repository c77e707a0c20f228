package com.altetro.wealth.bean;

/**
 * 用户相关状态
 */
public class UserStateInfo {
	/**
	 * All int flags default to 0, which for isLogin means not logged in.
	 */
	public int isLogin; // 是否登陆 1登陆 0未登陆
	public int pur; // 0 1 2 3 VIP身份 1-VIP会员 2-特权会员 3-周周牛会员
	public int isLoginOut; // 退出需要同步的
	public int isSign; // 有无问道权限 0不可以 1可以
	/**
	 * uCurrency and newJF are Strings, so any numeric use has to parse them first.
	 */
	public String uCurrency; // 用户金币币
	public int isBindPhone; // 0 弹窗       1 绑定成功        2 显示服务热线
	public String newJF;       // 最新积分 

}
