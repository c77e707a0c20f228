/*
 * Holds a list of AskMasterItem entries, each carrying only a name string.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class AskMasterInfo {
	public List<AskMasterItem> data;

	public static class AskMasterItem {
		public String name;
	}
	
}
