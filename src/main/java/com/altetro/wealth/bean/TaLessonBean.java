/*
 * A list of lesson rows with PLID, Title, IsExpire and Deadline; Data is a non-static inner class.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class TaLessonBean {

    public List<Data> data;

    public class Data {
        public int PLID;
        public String Title;
        public String UserID;
        public String RegTime;
        public int IsExpire;
        public String Deadline;

    }
}
