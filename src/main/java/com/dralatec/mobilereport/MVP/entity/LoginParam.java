/*
 * Carries a device number string through a plain getter and setter; it stays null until set.
 */
package com.dralatec.mobilereport.MVP.entity;

public class LoginParam {
    private String devicenumber;

    public String getDevicenumber() {
        return devicenumber;
    }

    public void setDevicenumber(String devicenumber) {
        this.devicenumber = devicenumber;
    }
}
