/*
 * Holds a list of course rows with start and end times, the user, LiveID, CourseID and a DelFlag
 * int.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class TeTechData {


    public List<Data> data;

    public static class Data {
        /**
         * Spelled RegTIme with a capital I, unlike RegTime elsewhere.
         */
        public String RegTIme;
        public String StartTime;
        public String EndTime;
        public String UserName;
        public int LiveID;
        public String RoleID;
        public int UserType;
        public String UserID;
        public int CourseID;
        public String CourseName;
        public int DelFlag;
        public String UserImage;
    }
}
