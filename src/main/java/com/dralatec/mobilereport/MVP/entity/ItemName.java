/*
 * Wraps one item name; toString returns it, so lists that render items through toString show the
 * plain name.
 */
package com.dralatec.mobilereport.MVP.entity;

public class ItemName {
    private String item_name;

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    @Override
    public String toString() {
        return item_name;
    }
}
