/*
 * Holds only a list of Data rows, each carrying one Date string.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class SsTimeBean {

    public List<Data> data;

    public static class Data {
        public String Date;

    }
}
