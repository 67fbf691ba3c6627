/*
 * One store, with its number and name; toString gives the name for display, while MultiSpinner
 * matches checked entries by getStoreNo and skips stores whose number is null or empty.
 */
package com.dralatec.mobilereport.MVP.entity;

public class StoreMaintain {
    private String store_no;
    private String store_name;

    public String getStoreNo() {
        return store_no;
    }

    public void setStoreNo(String store_no) {
        this.store_no = store_no;
    }

    public String getStoreName() {
        return store_name;
    }

    public void setStoreName(String store_name) {
        this.store_name = store_name;
    }

    @Override
    public String toString() {
        return store_name;
    }
}
