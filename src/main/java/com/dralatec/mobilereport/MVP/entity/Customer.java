/*
 * A client's number and name; toString gives only the name, so widgets that render items through
 * toString show names while the number stays available through getClient_no.
 */
package com.dralatec.mobilereport.MVP.entity;

public class Customer {
    private String client_no;
    private String client_name;

    public String getClient_no() {
        return client_no;
    }

    public void setClient_no(String client_no) {
        this.client_no = client_no;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    @Override
    public String toString() {
        return client_name;
    }
}
