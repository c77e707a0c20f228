/*
 * A url and a list of items with TipID, TipName, expiry and sale fields; TipID is a String here
 * but an int in ResTopInfo, and Data is a non-static inner class.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class TaSilkBagBean {


    public String url;
    public List<Data> data;

    public class Data {
        public String Icon;
        public String RegTime;
        public String TipID;
        public int IsExpire;
        public String Deadline;
        public String UserID;
        public String TipName;
        public String IsForever;
        public String PresaleTime;
        public String Permission;
        public int ActTag;
        public int PurID;

    }
}
