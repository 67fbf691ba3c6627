package com.dralatec.mobilereport.MVP.entity;

import java.io.Serializable;

/**
 * All fields are set by one positional constructor with ten String arguments, so swapping two of
 * them still compiles but sends the wrong filter. Serializable lets it go into an Intent or a
 * Bundle.
 */
public class PurchaseReportParam implements Serializable {

    //    begin_date 	string 	R           开始日期
//    end_date 	string 	R               结束日期
//    supplier_no 	string 	R           供应商编号
//    item_type 	string 	R               品类
//    brand          品牌
//    item_no       型号
//    store_no       仓库
//    in_stock_mode   入库类型
//    item_kind
//    mobile_stand
    public String begin_date;
    public String end_date;
    public String supplier_no;
    public String item_type;
    public String brand;
    public String item_no;
    public String store_no;
    public String in_stock_mode;
    public String item_kind;
    public String mobile_stand;

    public PurchaseReportParam(String begin_date, String end_date, String supplier_no, String item_type, String brand, String item_no, String store_no, String in_stock_mode, String item_kind, String mobile_stand) {
        this.begin_date = begin_date;
        this.end_date = end_date;
        this.supplier_no = supplier_no;
        this.item_type = item_type;
        this.brand = brand;
        this.item_no = item_no;
        this.store_no = store_no;
        this.in_stock_mode = in_stock_mode;
        this.item_kind = item_kind;
        this.mobile_stand = mobile_stand;
    }
}
