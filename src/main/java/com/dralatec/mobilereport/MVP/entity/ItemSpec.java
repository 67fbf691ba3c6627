/*
 * Holds one item spec string, and toString returns that spec, so the object can be shown directly
 * as text.
 */
package com.dralatec.mobilereport.MVP.entity;

public class ItemSpec {
    private String item_spec;

    public ItemSpec() {
    }


    public String getItem_spec() {
        return item_spec;
    }

    public void setItem_spec(String item_spec) {
        this.item_spec = item_spec;
    }

    @Override
    public String toString() {
        return item_spec;
    }
}
