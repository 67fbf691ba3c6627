/*
 * One brand entry; toString returns the bare brand name, so any widget that renders items through
 * toString shows just the name.
 */
package com.dralatec.mobilereport.MVP.entity;

public class BrandMaintain {
    private String brand;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public String toString() {
        return brand;
    }
}
