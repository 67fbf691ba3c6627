/*
 * One holder for the latest result rows, shared across the whole process. setData replaces the
 * stored list, and getData returns null until the first setData.
 */
package com.dralatec.mobilereport.util;

import java.util.ArrayList;
import java.util.Map;

/**
 * Hands the rows of a search on to the screen that shows them; the same list object is kept.
 */
public class TableData {
    private static final TableData instance = new TableData();
    private ArrayList<Map<String, String>> mData;

    public static TableData getInstace() {
        return instance;
    }

    public ArrayList<Map<String, String>> getData() {
        return mData;
    }

    public void setData(ArrayList<Map<String, String>> data) {
        mData = data;
    }
}
