/*
 * Wraps one scanned code string, set in the constructor and exposed through a plain getter and
 * setter.
 */
package com.dralatec.mobilereport.MVP.entity;

public class CodeTrackParam {
    private String bar_code;//扫码号

    public CodeTrackParam(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }
}
