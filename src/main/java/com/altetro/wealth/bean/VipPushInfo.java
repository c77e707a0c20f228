/*
 * Wraps a single Data object rather than a list. TtacticsVal and ContentVal are its only int
 * fields, and they read 0 when unset.
 */
package com.altetro.wealth.bean;

/**
 * VIP推送 设置
 */
public class VipPushInfo {
    public Data data;

    public static class Data{
        public String UserID;
        public String CommID;
        public String Deadline;
        public String Type;
        public int TtacticsVal;
        public int ContentVal;
        public String IsMethod;
        public String RegTime;
        public String EntityState;
        public String EntityKey;
        public String SendID;
    }

}
