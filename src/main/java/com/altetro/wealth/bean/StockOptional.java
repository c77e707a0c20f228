/*
 * A url and a list of saved stock entries with code, name and reason; IsShare and SortID are ints
 * that read 0 when unset.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class StockOptional {

    public String url;
    public List<Data> data;

    public static class Data {
        public String OptionalStockID;
        public String UserID;
        public String RegTime;
        public String StockCode;
        public String StockName;
        public String FreeReason;
        public int IsShare;
        public int SortID;

    }
}
