/*
 * Carries one record of six strings, set either all at once by the six-argument constructor or one
 * by one through setters. The numeric values are kept as text, so callers must parse them and
 * handle null or malformed values themselves.
 */
package com.zenviria.net;

public class OHLCEntity {

    /**
     * 开盘价
     */
    private String F001N;

    /**
     * 最高价
     */
    private String F002N;

    /**
     * 最低价
     */
    private String F003N;

    /**
     * 收盘价
     */
    private String F004N;

    /**
     * 交易量
     */
    private String F005N;
    /**
     * 交易日期
     */
    private String TDATE;


    public OHLCEntity() {
    }

    /**
     * Arguments follow the field order F001N to F005N and then TDATE; all six are Strings, so a
     * misordered call still compiles.
     */
    public OHLCEntity(String f001n, String f002n, String f003n, String f004n, String f005n, String tdate) {
        this.F001N = f001n;
        this.F002N = f002n;
        this.F003N = f003n;
        this.F004N = f004n;
        this.F005N = f005n;
        this.TDATE = tdate;
    }

    public String getF001N() {
        return F001N;
    }

    public String getF002N() {
        return F002N;
    }

    public String getF003N() {
        return F003N;
    }

    public String getF004N() {
        return F004N;
    }

    public String getF005N() {
        return F005N;
    }

    public String getTDATE() {
        return TDATE;
    }

    public void setF001N(String f001n) {
        F001N = f001n;
    }

    public void setF002N(String f002n) {
        F002N = f002n;
    }

    public void setF003N(String f003n) {
        F003N = f003n;
    }

    public void setF004N(String f004n) {
        F004N = f004n;
    }

    public void setF005N(String f005n) {
        F005N = f005n;
    }

    public void setTDATE(String tdate) {
        TDATE = tdate;
    }
}
