/*
 * Mutable holder of three strings with no constructor or checks; every field is null until its
 * setter is called.
 */
package com.zenviria.net;

public class TxUrl {
	private String userid;
	private String nick;
	private String face;
	public String getFace() {
		return face;
	}
	public String getNick() {
		return nick;
	}
	public String getUserid() {
		return userid;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
}
