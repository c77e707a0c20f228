/*
 * Holds a list of interaction entries plus a url string; each entry can carry one nested ActReply
 * as Reply, and both share the InteractID field.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class InteractInfo {
	public List<Data> data;
	public String url;
	
	public static class Data{
		public int ThemeID;
		public String InterContent;
		public String UserImage;
		public String UserID;
		public String UserDesc;
		public String TrueName;
		public int UserType;	
		public int AuditState;
		public int InteractID;
		public String RegTime;
		public int RoleID;
		/**
		 * Null until assigned, so readers must check it before use.
		 */
		public ActReply Reply;
	}

}
