/*
 * Status header plus a Table of securities, each with price and change text and a nested LingZhang
 * object.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class StockConceptInfo {

    public Status Status;
    public List<Data> Table;

    public static class Data {

        public LingZhang lingzhangmodel;
        public String price;
        public String secname;
        public String seccode;
        public String zhangdie;
        public String zhangdiefu;

    }
}
