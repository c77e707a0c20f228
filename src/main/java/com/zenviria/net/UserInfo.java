/*
 * Holds three strings plus a list of UserImgs that starts as an empty ArrayList, so getUi returns
 * a non-null list unless setUi is given null.
 */
package com.zenviria.net;

import java.util.ArrayList;
import java.util.List;

public class UserInfo {
	private String name;
	private String content;
	private String dzr;
	private List<UserImgs> ui = new ArrayList<UserImgs>();

	public String getContent() {
		return content;
	}

	public String getDzr() {
		return dzr;
	}

	public String getName() {
		return name;
	}

	public List<UserImgs> getUi() {
		return ui;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDzr(String dzr) {
		this.dzr = dzr;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Replaces the list reference rather than copying it, so later changes to the passed list show
	 * through here.
	 */
	public void setUi(List<UserImgs> ui) {
		this.ui = ui;
	}

	
}
