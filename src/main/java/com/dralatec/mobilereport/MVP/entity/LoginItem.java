/*
 * The login reply: a token, its expiry time as text, and the list of databases the user may pick
 * from, each one a DbList.
 */
package com.dralatec.mobilereport.MVP.entity;

import java.util.ArrayList;

public class LoginItem {
    private String token;
    private String expiretime;
    /**
     * Null until setDbList is called; the getter returns the stored list itself, so changes made
     * through it show in this object.
     */
    private ArrayList<DbList> dbList;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public ArrayList<DbList> getDbList() {
        return dbList;
    }

    public void setDbList(ArrayList<DbList> dbList) {
        this.dbList = dbList;
    }
}
