/*
 * A url and a list of StockDetail rows, each with RID, URL, FilePath, Abstract, MTitle, SeeCount,
 * RegTime and fromWhere, all as Strings.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class StockInfo {


    public String url;

    public List<StockDetail> data;

    public static class StockDetail {
        public String RID;
        public String URL;
        public String FilePath;
        public String Abstract;
        public String MTitle;
        public String SeeCount;
        public String RegTime;
        public String fromWhere;
    }
}
