/*
 * Holds the filters of one stock report query: item type, brand, item number, store number and
 * store name, all fixed at construction. Unlike the dated report parameters, it takes no date
 * range.
 */
package com.dralatec.mobilereport.MVP.entity;

public class StockReportParam {
    private String item_type;
    private String brand;
    private String item_no;
    private String store_no;
    private String store_name;

    public StockReportParam(String item_type, String brand, String item_no, String store_no, String store_name) {
        this.item_type = item_type;
        this.brand = brand;
        this.item_no = item_no;
        this.store_no = store_no;
        this.store_name = store_name;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getBrand() {
        return brand;
    }

    public String getItem_no() {
        return item_no;
    }

    public String getStore_no() {
        return store_no;
    }
}
