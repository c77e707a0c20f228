/*
 * Status header plus a Table list of search hits, each with SName, Type and Symbol.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class SearchStockInfo {


    public Status Status;
    public List<Data> Table;

    public static class Data {

        public String SName;
        public String Type;
        public String Symbol;


    }
}
