/*
 * Status header plus a Table list of rows, each a security with price and change text and an int
 * istingpai.
 */
package com.altetro.wealth.bean;

import java.util.List;

//行情中心个股
public class QuotesCenter {

    public Status Status;


    public List<Data> Table;

    public static class Data {
        public int istingpai;
        public String price;
        public String zhenfu;
        public String seccode;
        public String secname;
        public String zhangdie;
        public String zhangdiefu;
    }
}
