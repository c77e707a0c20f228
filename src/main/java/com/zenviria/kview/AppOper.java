package com.zenviria.kview;

/**
 * Callback through which a control reports a user action, identified by an int code.
 */
public interface AppOper {
	/**
	 * 响应应用程序的操作
	 * @param oper 操作标识
	 * @param parm 参数
	 */
	public abstract void OnAction(int oper, Object parm);
}
