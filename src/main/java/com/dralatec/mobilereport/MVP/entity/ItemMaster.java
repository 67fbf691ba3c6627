/*
 * Public-field record of one item's number, names, type, kind, spec, brand and stand.
 */
package com.dralatec.mobilereport.MVP.entity;

public class ItemMaster {
    public String item_no;
    public String item_name;
    public String item_full_name;
    public String item_type;
    public String item_kind;
    public String item_spec;
    public String brand;
    public String mobile_stand;


    /**
     * Returns item_full_name, which is null until a caller sets that field.
     */
    @Override
    public String toString() {
        return item_full_name;
    }
}
