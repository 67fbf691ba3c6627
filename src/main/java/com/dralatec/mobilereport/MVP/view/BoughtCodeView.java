/*
 * Callbacks that give a screen its row list or a failure message.
 */
package com.dralatec.mobilereport.MVP.view;

import java.util.ArrayList;
import java.util.Map;

public interface BoughtCodeView {
    void showLoadFailMsg(String msg);
    void setData(ArrayList<Map<String, String>> arrayList);
}
