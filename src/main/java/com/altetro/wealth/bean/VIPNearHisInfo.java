/*
 * Holds a URL and a list of Data entries. MID, CommID and aid are ints, and the rest, including
 * the IsMain and IsSend flags, are strings.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * VIP历史私密/公密论计
 */
public class VIPNearHisInfo {
		public String url;
		public List<Data> data;


		public static class Data{
			public int MID;
			public String Contents;
			public int CommID;
			public int aid;
			public String UserID;
			public String UserType;
			public String TrueName;
			public String UserImage;
			public String ImageUrl;
			public String IsMain;
			public String IsSend;
			public String RegTime;
		}

}
