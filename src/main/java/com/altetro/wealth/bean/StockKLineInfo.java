/*
 * Holds only a list of StockKLineDetail rows; each row keeps all of its Gpfx-prefixed fields, Id
 * included, as Strings, so any date or number among them needs parsing before use.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class StockKLineInfo {


    public List<StockKLineDetail> data;

    public static class StockKLineDetail {
        public String GpfxTitle;
        public String GpfxStockCode;
        public String GpfxSkill;
        public String GpfxInCome;
        public String Gpfx_1_Zlxw;
        public String Gpfx_1_Czjy;
        public String Gpfx_1_Dkcl;
        public String GpfxStockName;
        /**
         * Id is spelled with a lowercase d, unlike the ID names in the other beans.
         */
        public String Id;
        public String GpfxInDate;
        public String GpfxOutDate;
        public String GpfxDay;
        public String GpfxImage;
        public String GpfxOutInterval;
        public String GpfxInInterval;
        public String GpfxGene;
        public String Gpfx_1_Wxzn;
    }
}
