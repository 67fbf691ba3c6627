/*
 * Describes a report table: titles, the key order for reading each row map, column widths, rows
 * and a final row.
 */
package com.dralatec.mobilereport.MVP.Base;

import java.util.List;
import java.util.Map;

public interface BaseTableModel {
    List<String> getTitles();

    List<String> getContentOrder();

    int[] getWidth();

    List<Map<String, String>> getContents();

    void setContents(List<Map<String, String>> data);

    List<String> getLastRow();

    void setLastRow();
}
