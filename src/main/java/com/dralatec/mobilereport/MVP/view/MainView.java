package com.dralatec.mobilereport.MVP.view;

/**
 * setIcon takes the unread notice count shown on the notice tile, not an image.
 */
public interface MainView {

    void showLoadFailMsg(String msg);
    void setIcon(int unreadCount);
}
