/*
 * Wraps a single Data object describing one item: its price, counts, sale and expiry fields and
 * descriptive text, nearly all as Strings.
 */
package com.altetro.wealth.bean;

public class ResTopInfo {

    public Data data;

    public static class Data {
        public int TipID;
        public String Icon;
        public String TipName;
        public String Price;
        public String ClickCount;
        public String Collectioncount;
        public String PartCount;
        public String CapacityCircle;
        public String UserID;
        public String TipUrl;
        public String Unit;
        public String Contents;
        public String Painter;
        public String RegTime;
        public String DelFlag;
        public String PartCountU;
        public String Feature;
        /**
         * IsSale and TipID are the only int fields; flags such as IsForever, DelFlag and ActTag
         * are Strings and must be parsed or compared as text.
         */
        public int IsSale;
        public String SortID;
        public String Deadline;
        public String RecordReview;
        public String Permission;
        public String ActTag;
        public String PresaleTime;
        public String IsForever;
        public String Risktip;
        public String UpdateFrequency;
        public String TipDesc;
    }
}
