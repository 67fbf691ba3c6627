/*
 * Holds the filters of one store report query: a single begin date rather than a range, then item
 * type, brand, item number and store number. All are fixed in the constructor, with getters only.
 */
package com.dralatec.mobilereport.MVP.entity;

public class StoreReportParam {
    private String begin_date;
    private String item_type;
    private String brand;
    private String item_no;
    private String store_no;

    public StoreReportParam(String begin_date, String item_type, String brand, String item_no, String store_no) {
        this.begin_date = begin_date;
        this.item_type = item_type;
        this.brand = brand;
        this.item_no = item_no;
        this.store_no = store_no;
    }

    public String getBegin_date() {
        return begin_date;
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
