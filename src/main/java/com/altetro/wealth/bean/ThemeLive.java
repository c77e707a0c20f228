/*
 * Holds a URL and a list of Data entries that mix string profile fields with int counters and
 * flags.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 人物专访
 */
public class ThemeLive {
    public String url;
    public List<Data> data;

    public static class Data{
        public String UserID;
        public String RoleID;
        public String UserImage;
        public String TrueName;
        public String UserDesc;
        public String Title;
        public String UserIntro;
        public String UserType;
        public String RegTime;
        /**
         * PartCount, ClickCount, ThemeID, IsClick, ActTag and IsLive are ints, so a missing value
         * reads as 0 rather than null, unlike the string fields.
         */
        public int PartCount;
        public int ClickCount;
        public int ThemeID;
        public int IsClick;
        public int ActTag;
        public int IsLive;
        public String PrivateChatUrl;
        public String InteractUrl;
    }
}
