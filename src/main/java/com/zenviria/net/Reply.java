/*
 * Mutable holder of six string fields with no explicit constructor, so every field is null until
 * its setter runs.
 */
package com.zenviria.net;

public class Reply {
	private String reply;
	private String date;
	private String gps;
	private String nack;
	private String txurl;
	private String content;
	
	
	/**
	 * Getters return the stored reference unchanged, and nothing is validated, trimmed or
	 * converted, so dates stay as raw strings.
	 */
	public String getContent() {
		return content;
	}
	public String getDate() {
		return date;
	}
	public String getGps() {
		return gps;
	}
	public String getNack() {
		return nack;
	}
	public String getReply() {
		return reply;
	}
	public String getTxurl() {
		return txurl;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setGps(String gps) {
		this.gps = gps;
	}
	public void setNack(String nack) {
		this.nack = nack;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public void setTxurl(String txurl) {
		this.txurl = txurl;
	}
	
}
