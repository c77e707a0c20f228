/*
 * Holds a URL, an AutoImageUrl and a list of Serializable Data entries that mix string profile and
 * pricing fields with int ids and flags.
 */
package com.altetro.wealth.bean;

import java.io.Serializable;
import java.util.List;

/**
 * vip升级与个人信息
 */
public class VipPersonInfo {

    public String url;
    public String AutoImageUrl;
    public List<Data> data;

    public static class Data implements Serializable{
        /**
         * This is a fixed serialization id. Changing it makes Data objects serialized under the
         * old value fail to deserialize.
         */
        private static final long serialVersionUID = 6L;
        public String UserID;
        public String RoleID;
        public String UserImage;
        public String CommName;
        public String TrueName;
        public String CommLevel;
        /**
         * ClickCount is an int while PartSum and PartCountU are strings, so the counts here do not
         * share one type.
         */
        public int ClickCount;
        public String PartSum;
        public String CommID;
        public String CommType;
        public String PartCountU;
        public String UserDesc;
        public String UserType;
        public String UserIntro;
        public int ClickID;
        public String PrivateChatUrl;
        public String InteractUrl;
        public String ReplyactUrl;
        public int IsMain;
        public String Unit;
        public String Icon;
        /**
         * Price is a string, so any arithmetic on it needs parsing first.
         */
        public String Price;
        public String MonthlyPlan;
        public String Services;
        public String Deadline;
        public int MID;
        public int IsSale;
        public String CircleDesc;
        public int PurID;
        public String PayUrl;
        public String CircleServices;
        public int QuesExpend;
        public int WingPurID;
    }
}
