/*
 * Serializable holder of nine string fields, with plain getters and setters and no explicit
 * constructor. It declares no serialVersionUID, so the JVM computes one from the class shape, and
 * adding or renaming a field stops previously serialized instances from being read back.
 */
package com.zenviria.net;

import java.io.Serializable;

public class ZhGroupLanmu implements Serializable {
	private String ID;
	private String Name;
	private String Type;
	private String Explain;// 简介
	private String ListShowType;
	private String ContentShowType;
	/**
	 * URLs are stored as plain strings; nothing here checks their format or builds them.
	 */
	private String ListURL;
	private String ContentURL;
	private String share;

	public String getContentShowType() {
		return ContentShowType;
	}

	public String getContentURL() {
		return ContentURL;
	}

	public String getExplain() {
		return Explain;
	}

	public String getID() {
		return ID;
	}

	public String getListShowType() {
		return ListShowType;
	}

	public String getListURL() {
		return ListURL;
	}

	public String getName() {
		return Name;
	}

	public String getShare() {
		return share;
	}

	public String getType() {
		return Type;
	}

	public void setContentShowType(String contentShowType) {
		ContentShowType = contentShowType;
	}

	public void setContentURL(String contentURL) {
		ContentURL = contentURL;
	}

	public void setExplain(String explain) {
		this.Explain = explain;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setListShowType(String listShowType) {
		ListShowType = listShowType;
	}

	public void setListURL(String listURL) {
		ListURL = listURL;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public void setType(String type) {
		Type = type;
	}

}
