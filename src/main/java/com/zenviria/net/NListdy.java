/*
 * Holds twelve properties with no explicit constructor, so each starts at its Java default: null
 * for the nine text fields and for level, 0 for collectionid and ScCheck. Values are stored and
 * returned as given, and level is the caller's own list rather than a copy.
 */
package com.zenviria.net;

import java.util.ArrayList;

public class NListdy {
	private String id;
	private String title;
	private String content;
	private String symbol;
	private String name;
	private String researcher;
	private String researchdate;
	private String releasedate;
	private String type;
	/**
	 * An ArrayList of boxed Integer, so it is null until setLevel runs and its elements can
	 * themselves be null.
	 */
	private ArrayList<Integer> level;
	private long collectionid;
	private int ScCheck;
	
	public long getCollectionid() {
		return collectionid;
	}
	public String getContent() {
		return content;
	}
	public String getId() {
		return id;
	}
	public ArrayList<Integer> getLevel() {
		return level;
	}
	public String getName() {
		return name;
	}
	public String getReleasedate() {
		return releasedate;
	}
	public String getResearchdate() {
		return researchdate;
	}
	public String getResearcher() {
		return researcher;
	}
	public int getScCheck() {
		return ScCheck;
	}
	public String getSymbol() {
		return symbol;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public void setCollectionid(long collectionid) {
		this.collectionid = collectionid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLevel(ArrayList<Integer> level) {
		this.level = level;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}
	public void setResearchdate(String researchdate) {
		this.researchdate = researchdate;
	}
	public void setResearcher(String researcher) {
		this.researcher = researcher;
	}
	/**
	 * ScCheck differs from the parameter only by case, which is what lets this unqualified
	 * assignment reach the field.
	 */
	public void setScCheck(int scCheck) {
		ScCheck = scCheck;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}	
	
}
