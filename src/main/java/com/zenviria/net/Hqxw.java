/*
 * Read-only pair with getters only; both fields start null.
 */
package com.zenviria.net;

/**
 * 个股新闻的标题和日期（yyyyMMdd 开头的文本）
 */
public class Hqxw {
	private String title;//标题
	private String date;//日期

	public String getDate() {
		return date;
	}
	public String getTitle() {
		return title;
	}
}
