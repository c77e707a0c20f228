/*
 * Response header used by QuotesCenter, SearchStockInfo and StockConceptInfo; unset int fields
 * read 0 and unset Strings read null.
 */
package com.altetro.wealth.bean;

public class Status {

    public String ResponseID;
    public String Res;
    public String RPCVersion;
    public String Ticket;
    public int Start;
    public int Col;
    public int Row;
    public int End;
    public String respCode;
    public String respMsg;

}
