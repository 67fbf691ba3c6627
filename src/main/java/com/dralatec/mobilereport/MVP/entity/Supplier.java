/*
 * Holds a supplier number and name behind camel-case accessors. toString returns the name, so a
 * list of suppliers displays by name while the number stays available through getSupplierNo.
 */
package com.dralatec.mobilereport.MVP.entity;

public class Supplier {
    private String supplier_no;
    private String supplier_name;

    public Supplier() {
    }


    public String getSupplierNo() {
        return supplier_no;
    }

    public void setSupplierNo(String supplier_no) {
        this.supplier_no = supplier_no;
    }

    public String getSupplierName() {
        return supplier_name;
    }

    public void setSupplierName(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    @Override
    public String toString() {
        return supplier_name;
    }
}
