/*
 * Holds one trade tick: volume in lots, time, amount, a long side marker and price.
 */
package com.zenviria.net;

public class Deal {
	private long vol;//成交手数
    private long time;//时间
    /**
     * Amount is a long, so the setter cannot accept any fractional part.
     */
    private long amount;//金额
    /**
     * The side marker is a plain long; its values are not checked here.
     */
    private long bs;//多空
    private double price;//价格
    
    public long getAmount() {
        return amount;
    }
    public long getBs() {
        return bs;
    }
    public double getPrice() {
        return price;
    }
    public long getTime() {
        return time;
    }
    public long getVol() {
        return vol;
    }
    public void setAmount(long amount) {
        this.amount = amount;
    }
    public void setBs(long bs) {
        this.bs = bs;
    }
    public void setPrice(double price) {
        this.price = price;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public void setVol(long vol) {
        this.vol = vol;
    }
    
    
    
}
