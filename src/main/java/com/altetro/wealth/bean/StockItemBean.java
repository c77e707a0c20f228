/*
 * One security row, used by the three lists in StockListUp; it has the fields of QuotesCenter.Data
 * plus a date.
 */
package com.altetro.wealth.bean;

public class StockItemBean {


    public int istingpai;
    public String price;
    public String seccode;
    public String secname;
    public String zhangdie;
    public String zhangdiefu;
    public String zhenfu;
    public String date;
}
