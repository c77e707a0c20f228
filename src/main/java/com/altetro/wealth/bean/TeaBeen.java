/*
 * Holds a list of Data rows with a user, TeaID, Resume and the lowercase-named operation, style
 * and purID Strings.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class TeaBeen {

    public List<Data> data;

    public static class Data {
        public String UserID;
        public String UserImage;
        public String RegTime;
        public String operation;
        public String TeaID;
        public String UserName;
        public String Resume;
        public String style;
        public String purID;

    }
}
