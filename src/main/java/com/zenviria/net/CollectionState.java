/*
 * Holds the favourite status of one news item: its news id, its collection id and an int flag for
 * whether it is collected.
 */
package com.zenviria.net;

public class CollectionState {
	
	private long newsid;
	private long collectionid;
	private int iscollection;
	public long getCollectionid() {
		return collectionid;
	}
	public int getIscollection() {
		return iscollection;
	}
	public long getNewsid() {
		return newsid;
	}
	public void setCollectionid(long collectionid) {
		this.collectionid = collectionid;
	}
	public void setIscollection(int iscollection) {
		this.iscollection = iscollection;
	}
	public void setNewsid(long newsid) {
		this.newsid = newsid;
	}
	
	
}
