/*
 * Holds the filters of one ArSum report query: a begin date, an end date and a client number. All
 * three are set once in the constructor and there are no setters, so a changed filter needs a new
 * object.
 */
package com.dralatec.mobilereport.MVP.entity;

public class ArSumReportParam {
    private String begin_date;
    private String end_date;
    private String client_no;

    public ArSumReportParam(String begin_date, String end_date, String client_no) {
        this.begin_date = begin_date;
        this.end_date = end_date;
        this.client_no = client_no;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getClient_no() {
        return client_no;
    }
}
