package com.dralatec.mobilereport.MVP.view;

/**
 * setIcon takes an Android drawable resource id, not an image object.
 */
public interface MainView {

    void showLoadFailMsg(String msg);
    void setIcon(int iconResId);
}
