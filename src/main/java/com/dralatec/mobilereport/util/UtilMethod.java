/*
 * Holds one text helper that splits date-time strings.
 */
package com.dralatec.mobilereport.util;

public class UtilMethod {

    /**
     * Splits "yyyy-MM-dd HH:mm:ss" into {date, time}. A missing part, or a null text, gives "".
     */
    public static String[] StringToDate(String dateTime) {
        String[] result = {"", ""};
        if (dateTime == null) {
            return result;
        }
        // The limit of 2 cuts only at the first space: "d  t" gives "d" and " t", and the trim
        // then makes the time "t". Text with no space gives the whole text and "".
        String[] parts = dateTime.trim().split(" ", 2);
        result[0] = parts[0];
        if (parts.length > 1) {
            result[1] = parts[1].trim();
        }
        return result;
    }
}
