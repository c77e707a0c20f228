/*
 * Has only getters and no setters or constructor, so name and value stay null unless filled from
 * outside this class.
 */
package com.zenviria.net;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 行情分析的一项：名称和它的一组值（Hqgp 的 analyse 列表）
 */
public class Analyse implements Serializable {
	/**
	 * A fixed version id keeps serialized forms readable while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String name;//名称
	private ArrayList<String> value;//值

	public String getName() {
		return name;
	}
	public ArrayList<String> getValue() {
		return value;
	}
}
