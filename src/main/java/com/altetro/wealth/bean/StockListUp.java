/*
 * Table wraps one Data object holding three StockItemBean lists, not a list of rows.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class StockListUp {

    public Data Table;

    public static class Data {
        public List<StockItemBean> zhangfubang;
        public List<StockItemBean> zhenfubang;
        public List<StockItemBean> diefubang;

    }
}
