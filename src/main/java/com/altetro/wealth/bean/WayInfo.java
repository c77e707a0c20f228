/*
 * Holds a URL and a list of WayDetail entries. Every WayDetail field is a string, including
 * SeeCount.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 盈周计划
 */
public class WayInfo {

    public String url;
    public List<WayDetail> data;


    public static class WayDetail{
        public String RID;
        public String Picture;
        public String URL;
        public String FilePath;
        public String RegTime;
        public String MTitle;
        public String fromWhere;
        public String SeeCount;
        public String AGuImage;

    }
}
