/*
 * Holds eight text fields plus an isChecked flag and implements Serializable with a fixed
 * serialVersionUID, so the flag is written out and read back together with the text.
 */
package com.zenviria.net;

import java.io.Serializable;

public class NmusicList implements Serializable{
	/**
	 * Because the identifier is fixed, adding a field keeps earlier serialized objects readable,
	 * with the new field left at its default when they are read.
	 */
	private static final long serialVersionUID = 1L;
	private String newsid;
	private String symbol;
	private String musicbt;
	private String musicnr;
	private String musicxnr;
	private String musicsj;
	private String name;
	private String type;
	private boolean isChecked = false;
	
	public NmusicList(){
		
	}

	public String getMusicbt() {
		return musicbt;
	}

	public String getMusicnr() {
		return musicnr;
	}

	public String getMusicsj() {
		return musicsj;
	}

	public String getMusicxnr() {
		return musicxnr;
	}

	public String getName() {
		return name;
	}

	public String getNewsid() {
		return newsid;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getType() {
		return type;
	}

	/**
	 * Follows the usual boolean accessor pattern, isChecked with setChecked, so tools using
	 * JavaBeans naming see a property called checked rather than isChecked.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setMusicbt(String musicbt) {
		this.musicbt = musicbt;
	}

	public void setMusicnr(String musicnr) {
		this.musicnr = musicnr;
	}

	public void setMusicsj(String musicsj) {
		this.musicsj = musicsj;
	}

	public void setMusicxnr(String musicxnr) {
		this.musicxnr = musicxnr;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setType(String type) {
		this.type = type;
	}

}
