/*
 * Holds a list of StockLvDetail rows, each with Gpc-prefixed String fields for a code, name, date,
 * state, position and refer value.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class StockLvInfo {


    public List<StockLvDetail> data;

    public static class StockLvDetail {
        public String GpcDate;
        public String GpcRefer;
        public String GpcState;
        public String GpcName;
        public String GpcPosition;
        public String GpcCode;
    }
}
