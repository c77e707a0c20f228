/*
 * A single public String field, img, with no other state.
 */
package com.altetro.wealth.bean;

public class TeaDesImg {


    public String img;
}
