/*
 * Holds two text properties, musicbt and musicnr, and implements Serializable; the fixed
 * serialVersionUID keeps the stream identifier stable when fields are added or removed.
 */
package com.zenviria.net;

import java.io.Serializable;

public class MusicList implements Serializable{
	private static final long serialVersionUID = 1L;
	private String musicbt;
	private String musicnr;
	
	public MusicList(){
		
	}

	public String getMusicbt() {
		return musicbt;
	}

	public String getMusicnr() {
		return musicnr;
	}

	public void setMusicbt(String musicbt) {
		this.musicbt = musicbt;
	}

	public void setMusicnr(String musicnr) {
		this.musicnr = musicnr;
	}
	
}
