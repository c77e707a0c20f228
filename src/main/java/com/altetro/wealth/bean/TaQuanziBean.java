/*
 * A list of rows with CommID, CommName, IsExpire and Deadline; Data is non-static, so it needs an
 * enclosing instance.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class TaQuanziBean {


    public List<Data> data;

    public class Data {
        public String RegTime;
        public String UserID;
        public int IsExpire;
        public String Deadline;
        public int CommID;
        public String CommName;

    }
}
