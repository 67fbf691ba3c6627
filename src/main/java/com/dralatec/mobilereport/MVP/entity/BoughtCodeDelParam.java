/*
 * Holds the two values sent with a request about one bar code: the code itself and an undo value.
 * Both are set once by the constructor and can be read or replaced through plain accessors.
 */
package com.dralatec.mobilereport.MVP.entity;

public class BoughtCodeDelParam {
    private String bought_code;//	条码号
    private String bought_undo_date;//保存时传“0”；提交时传保存时生成的无障碍解除单号

    /**
     * Both values are stored as given, with no check for null or empty text.
     */
    public BoughtCodeDelParam(String bought_code, String bought_undo_date) {
        this.bought_code = bought_code;
        this.bought_undo_date = bought_undo_date;
    }

    public String getBought_code() {
        return bought_code;
    }

    public void setBought_code(String bought_code) {
        this.bought_code = bought_code;
    }

    public String getBought_undo_date() {
        return bought_undo_date;
    }

    public void setBought_undo_date(String bought_undo_date) {
        this.bought_undo_date = bought_undo_date;
    }
}
