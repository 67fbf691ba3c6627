/*
 * Callbacks that give a screen the rows for its table or a failure message.
 */
package com.dralatec.mobilereport.MVP.view;

import java.util.ArrayList;
import java.util.Map;

public interface SerialNumberView {
    void showLoadFailMsg(String msg);
    void setTableData(ArrayList<Map<String, String>> arrayList);
}
