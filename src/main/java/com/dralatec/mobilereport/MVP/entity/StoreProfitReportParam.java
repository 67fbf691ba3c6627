/*
 * Holds the seven string filters of one StoreProfit report query: a date range, the item filters,
 * the store number and is_phone. All are set in the constructor and read through getters only.
 */
package com.dralatec.mobilereport.MVP.entity;

public class StoreProfitReportParam {
    private String begin_date;
    private String end_date;
    private String item_type;
    private String brand;
    private String item_no;
    private String store_no;
    private String is_phone;

    /**
     * is_phone is passed as a string like the rest; keep the argument order equal to the field
     * order, since any swap among these strings compiles unnoticed.
     */
    public StoreProfitReportParam(String begin_date, String end_date, String item_type, String brand, String item_no, String store_no, String is_phone) {
        this.begin_date = begin_date;
        this.end_date = end_date;
        this.item_type = item_type;
        this.brand = brand;
        this.item_no = item_no;
        this.store_no = store_no;
        this.is_phone = is_phone;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public String getEnd_date() {
        return end_date;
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

    public String getIs_phone() {
        return is_phone;
    }
}
