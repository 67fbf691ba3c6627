/*
 * Holds an unread count as an int, which is zero until set.
 */
package com.dralatec.mobilereport.MVP.entity;

public class UnreadNotice {
    private int unreadcount;

    public int getUnreadcount() {
        return unreadcount;
    }

    public void setUnreadcount(int unreadcount) {
        this.unreadcount = unreadcount;
    }
}
