/*
 * Wraps one Data object, not a list, holding a title, Tags, HotTipID and Abstract.
 */
package com.altetro.wealth.bean;

public class ResTipBeen {

    public Data data;

    public static class Data {
        public String UserID;
        public int Tags;
        public String TipTitle;
        public int HotTipID;
        public String Abstract;

    }
}
