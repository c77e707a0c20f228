/*
 * Carries one chat message: sender name, date text, body, a received flag, a numeric type, an
 * avatar URL and two optional attached lists. It can be built empty and filled through setters, or
 * built with the six scalar values at once. In both cases the two lists stay null until setHqgp or
 * setXwlb is called.
 */
package com.zenviria.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMsgEntity implements Serializable {
	/**
	 * Fixed at 1 for Java serialization; writing an instance fails if either list holds elements
	 * that are not Serializable.
	 */
	private static final long serialVersionUID = 1L;
	private static final String TAG = ChatMsgEntity.class.getSimpleName();
	
	
	private String name;
	private String date;
	private String text;
	/**
	 * Defaults to true, so an instance from the no-argument constructor counts as received until
	 * setMsgType changes it.
	 */
	private boolean isComMeg=true;// 是否为收到的消息
	private long type;//类型
	private List<Hqgp> Hqgp;
	private ArrayList<XwList> Xwlb;
	private String txUrl;//头像URL
	
	
	
	public ChatMsgEntity() {
	}

	public ChatMsgEntity(String name, String date, String text, boolean isComMsg,long type,String txUrl) {
		super();
		this.name = name;
		this.date = date;
		this.text = text;
		this.isComMeg = isComMsg;
		this.type = type;
		this.txUrl = txUrl;
	}
	
	public String getDate() {
		return date;
	}

	public List<Hqgp> getHqgp() {
		return Hqgp;
	}
	/**
	 * Returns the received flag, not the numeric type field; getType returns that.
	 */
	public boolean getMsgType() {
		return isComMeg;
	}
	
	public String getName() {
		return name;
	}
	public String getText() {
		return text;
	}
	
	public String getTxUrl() {
		return txUrl;
	}
	
	public long getType() {
		return type;
	}
	
	public ArrayList<XwList> getXwlb() {
		return Xwlb;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	
	public void setHqgp(List<Hqgp> hqgp) {
		Hqgp = hqgp;
	}
	public void setMsgType(boolean isComMsg) {
		isComMeg = isComMsg;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	public void setTxUrl(String txUrl) {
		this.txUrl = txUrl;
	}
	public void setType(long type) {
		this.type = type;
	}
	public void setXwlb(ArrayList<XwList> xwlb) {
		Xwlb = xwlb;
	}

	
}
