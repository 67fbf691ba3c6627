/*
 * Holds one item type string behind camel-case accessors, and toString returns the stored type,
 * which is null until set.
 */
package com.dralatec.mobilereport.MVP.entity;

public class ItemType {
    private String item_type;

    public ItemType() {
    }

    public String getItemType() {
        return item_type;
    }

    public void setItemType(String itemType) {
        this.item_type = itemType;
    }

    @Override
    public String toString() {
        return item_type;
    }
}
