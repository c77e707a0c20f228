/*
 * Mutable holder of six string fields; setters assign directly, so there is no validation,
 * trimming or defaulting, and unset fields read as null.
 */
package com.zenviria.net;

public class User {
	private String CName;
	/**
	 * Stored as a plain string; nothing here interprets or restricts its value, so any comparison
	 * happens in callers.
	 */
	private String Authority;
	private String UserID;
	private String QQ;
	private String WeChat;
	private String GroupName;

	public String getAuthority() {
		return Authority;
	}

	public String getCName() {
		return CName;
	}

	public String getGroupName() {
		return GroupName;
	}

	public String getQQ() {
		return QQ;
	}

	public String getUserID() {
		return UserID;
	}

	public String getWeChat() {
		return WeChat;
	}

	public void setAuthority(String authority) {
		Authority = authority;
	}

	public void setCName(String cName) {
		CName = cName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public void setWeChat(String weChat) {
		WeChat = weChat;
	}

}
