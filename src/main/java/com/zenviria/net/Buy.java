/*
 * Mutable holder for one price level and its volume in lots, with a plain getter and setter for
 * each field.
 */
package com.zenviria.net;

public class Buy {
    private double price;//价格
    private long vol;//手数
    
    public double getPrice() {
        return price;
    }
    public long getVol() {
        return vol;
    }
    public void setPrice(double price) {
        this.price = price;
    }
    public void setVol(long vol) {
        this.vol = vol;
    }
    
    
}
