/*
 * Item type and brand filters for the ItemMaster query; unlike the report parameter classes, it is
 * filled through setters after construction.
 */
package com.dralatec.mobilereport.MVP.entity;

public class ItemMasterParam {
    private String item_type;
    private String brand;

    public String getItemType() {
        return item_type;
    }

    public void setItemType(String itemType) {
        this.item_type = itemType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
