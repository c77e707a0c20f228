/*
 * Holds one flat live or course record as public fields, set directly, with no methods or checks.
 */
package com.altetro.wealth.bean;

public class TeleTopData {

    public String Title;
    public String LiveDesc;
    public String LiveID;
    public String LiveCode;
    public String StartTime;
    public String TimeSpan;
    /**
     * IsLive, LivePrefer and IsCourse are ints, so an unset value reads as 0 and looks the same as
     * an explicit 0.
     */
    public int IsLive;
    public int LivePrefer;
    public String LiveType;
    public String LiveUrl;
    public String LiveName;
    public String PrivateChatUrl;
    public String InteractUrl;
    public String NeteaseUrl;
    public int IsCourse;
    public String CourseName;
    public String LessonImg;
    public String TeaID;
    public String TeaImage;
    public String Speech;
    public String Wings;
}
