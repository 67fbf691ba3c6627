/*
 * Callbacks that give a screen one string-keyed record or a failure message.
 */
package com.dralatec.mobilereport.MVP.view;

import java.util.Map;

public interface BoughtInfoView {
    void showLoadFailMsg(String msg);
    void setData(Map<String, String> map);
}
