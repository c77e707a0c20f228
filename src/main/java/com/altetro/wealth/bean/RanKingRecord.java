/*
 * A url and a list of Data rows, each one Money entry with its TourID, TeaID and the giving user;
 * every field is a String.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class RanKingRecord {
    public String url;

    public List<Data> data;
    public static class Data {
        public String TourID;
        public String TeaID;
        public String Money;
        public String TrueName;
        public String UserID;
        public String UserImage;
        public String RegTime;
    }
}
