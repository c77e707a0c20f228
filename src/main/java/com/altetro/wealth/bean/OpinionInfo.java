/*
 * Holds a list of note entries, each an integer NoteID with title, content and RegTime, plus a url
 * string.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 观点实体类
 * 
 *
 */
public class OpinionInfo {
	public List<Data> data;
	public String url;
	
	public static class Data{
		public int NoteID;
		public String NotesTitle;
		public String NotesContent;	
		public String RegTime;
	}
}
