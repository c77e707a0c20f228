/*
 * Holds a list of Data entries. PLID is the only int field, and ids such as PurID and TeaID are
 * strings.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * vp首页直播
 */
public class VpHomeLive {
 public List<Data> data;

 public static class Data{
  public String PurID;
  public int PLID;
  public String TrueName;
  public String RegTime;
  public String UserType;
  public String UserDesc;
  public String RoleID;
  public String LessonDesc;
  public String IsOrder;
  public String ChatUrl;
  public String Title;
  public String Unit;
  public String LiveUrl;
  /**
   * Price and PayState are strings, so any amount or state check must parse or compare text.
   */
  public String Price;
  public String PayState;
  public String InteractUrl;
  public String RecomImgUrl;
  public String TeaID;
  public String LessonPwd;
  public String UserImage;
  public String UserIntro;
  }
}
