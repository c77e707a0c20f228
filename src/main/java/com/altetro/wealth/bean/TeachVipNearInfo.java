/*
 * Holds a URL and a list of entries whose count, image URL, name and info are all strings.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * VIP近况
 */
public class TeachVipNearInfo {
    public String url;
    public List<Data> data;

    public static class Data {
        public String count;
        public String ImageUrl;
        public String Name;
        public String info;
    }
}
