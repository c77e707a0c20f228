/*
 * Describes one saved favourite: collection and news ids, owner, numeric type, name, symbol, title
 * and two date strings, plus a checked flag. Values come in only through setters, because the
 * class declares no constructor with arguments. Ids therefore read as 0 and strings as null until
 * they are set.
 */
package com.zenviria.net;

public class CollectionList {
	
	private long collectionid;//收藏id
	private String userid;
	private long type;//类型
	private long newsid;
	private String name;//名称
	private String symbol;//代码
	private String collectiondate;//收藏时间
	private String newsdate;//发布时间
	private String title;//标题
	/**
	 * Local selection state rather than one of the record's stored values; it starts false and
	 * changes only through setChecked.
	 */
	private boolean isChecked=false;
	
	public String getCollectiondate() {
		return collectiondate;
	}
	public long getCollectionid() {
		return collectionid;
	}
	public String getName() {
		return name;
	}
	public String getNewsdate() {
		return newsdate;
	}
	public long getNewsid() {
		return newsid;
	}
	public String getSymbol() {
		return symbol;
	}
	public String getTitle() {
		return title;
	}
	public long getType() {
		return type;
	}

	public String getUserid() {
		return userid;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setCollectiondate(String collectiondate) {
		this.collectiondate = collectiondate;
	}
	public void setCollectionid(long collectionid) {
		this.collectionid = collectionid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNewsdate(String newsdate) {
		this.newsdate = newsdate;
	}
	public void setNewsid(long newsid) {
		this.newsid = newsid;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(long type) {
		this.type = type;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}


	
	
}
