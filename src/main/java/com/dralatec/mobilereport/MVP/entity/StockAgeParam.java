/*
 * Serializable group of stock filter values: item type, brand and item number, plus item kind and
 * mobile stand. Two constructors fill either all five values or only the first three, and each
 * value can be read or replaced through its own accessors.
 */
package com.dralatec.mobilereport.MVP.entity;

import java.io.Serializable;

public class StockAgeParam implements Serializable {
    private String item_type;
    private String brand;
    private String item_no;
    /**
     * Unlike the three private fields above, these two are public, so they can be read or written
     * directly as well as through their accessors.
     */
    public String item_kind;
    public String mobile_stand;

    public StockAgeParam(String item_type, String brand, String item_no, String item_kind, String mobile_stand) {
        this.item_type = item_type;
        this.brand = brand;
        this.item_no = item_no;
        this.item_kind = item_kind;
        this.mobile_stand = mobile_stand;
    }

    public String getItem_kind() {
        return item_kind;
    }

    public void setItem_kind(String item_kind) {
        this.item_kind = item_kind;
    }

    public String getMobile_stand() {
        return mobile_stand;
    }

    public void setMobile_stand(String mobile_stand) {
        this.mobile_stand = mobile_stand;
    }

    /**
     * Leaves item_kind and mobile_stand null, so code that later reads them must allow for missing
     * values.
     */
    public StockAgeParam(String item_type, String brand, String item_no) {
        this.item_type = item_type;
        this.brand = brand;
        this.item_no = item_no;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getItem_no() {
        return item_no;
    }

    public void setItem_no(String item_no) {
        this.item_no = item_no;
    }
}
