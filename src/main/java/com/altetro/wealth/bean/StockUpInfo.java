/*
 * Holds a list of items, each with company, code, percent and price, all as Strings.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * The list element type is StockUpItemInfo.
 */
public class StockUpInfo {


    public List<StockUpItemInfo> data;

    public static class StockUpItemInfo {
        public String company;
        public String code;
        public String percent;
        public String price;
    }
}
