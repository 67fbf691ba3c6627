/*
 * Carries the nine filter values of one ProfitRank query as strings: the date range, item type,
 * brand, item name and spec, mobile_stand, store number and query_mode. The values are set once in
 * the constructor and only read afterwards.
 */
package com.dralatec.mobilereport.MVP.entity;

public class ProfitRankParam {
    private String begin_date;
    private String end_date;
    private String item_type;
    private String brand;
    private String item_name;
    private String item_spec;
    private String mobile_stand;
    private String store_no;
    private String query_mode;

    /**
     * Arguments follow the field order exactly, with begin_date first and query_mode last. Nine
     * strings in a row mean the compiler cannot catch a swapped pair, so a caller that mixes up
     * item_name and item_spec still compiles.
     */
    public ProfitRankParam(String begin_date, String end_date, String item_type, String brand, String item_name, String item_spec, String mobile_stand, String store_no, String query_mode) {
        this.begin_date = begin_date;
        this.end_date = end_date;
        this.item_type = item_type;
        this.brand = brand;
        this.item_name = item_name;
        this.item_spec = item_spec;
        this.mobile_stand = mobile_stand;
        this.store_no = store_no;
        this.query_mode = query_mode;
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

    public String getItem_name() {
        return item_name;
    }

    public String getItem_spec() {
        return item_spec;
    }

    public String getMobile_stand() {
        return mobile_stand;
    }

    public String getStore_no() {
        return store_no;
    }

    public String getQuery_mode() {
        return query_mode;
    }
}
