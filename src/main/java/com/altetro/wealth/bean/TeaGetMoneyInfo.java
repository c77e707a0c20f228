/*
 * A list of rows, each with PLCount, TodayMoney and SumMoney kept as Strings.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class TeaGetMoneyInfo {

    public List<Data> data;

    public static class Data {
        public String PLCount;
        public String TodayMoney;
        public String SumMoney;
    }
}
