/*
 * Holds one mobile stand string with plain accessors, and toString returns the stored value, which
 * is null until set.
 */
package com.dralatec.mobilereport.MVP.entity;

public class MobileStand {
    private String mobile_stand;

    public String getMobile_stand() {
        return mobile_stand;
    }

    public void setMobile_stand(String mobile_stand) {
        this.mobile_stand = mobile_stand;
    }

    @Override
    public String toString() {
        return mobile_stand;
    }
}
