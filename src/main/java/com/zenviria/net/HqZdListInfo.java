/*
 * Maps a table of rise and fall rows: Table is a list of Data rows whose numeric columns are all
 * Strings except istingpai, which is an int.
 */
package com.zenviria.net;

import java.util.List;

public   class HqZdListInfo {
	
    public  List<Data> Table;

	public    static  class Data {
		
	    public  String date;
	    
	    public  String seccode;
	    
	    
	    public  String secname;
	    
	    public  String zhangdie;
	    
	    public  int istingpai;
	    
	    public  String zhangdiefu;
	    
	    public  String price;
	    
	    public  String zhenfu;
	    
	}
}
