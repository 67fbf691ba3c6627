/*
 * Holds the result code, message, data text and count of a server reply, filled by ConvertFromList
 * from the "key=value" strings ConvertJsonToList produces. Fields not found in the list keep their
 * earlier values or their defaults.
 */
package com.dralatec.mobilereport.common;

import java.util.ArrayList;

public class MyJsonResponse {
    public int result;
    public String message;
    public String data;
    public int count;

    //将数组转化为对应的值
    public void ConvertFromList(ArrayList<String> rList) {

        // A missing key yields "", not null.
        this.message = CommonConvert.findInList(rList, "message");

        String res0 = CommonConvert.findInList(rList, "result");
        // Non-integer text leaves the field unchanged; text that passes IsInter but exceeds int
        // range still makes parseInt throw NumberFormatException.
        if (CommonConvert.IsInter(res0)) {
            this.result = Integer.parseInt(res0);
        }
        String res1 = CommonConvert.findInList(rList, "count");
        if (CommonConvert.IsInter(res1)) {
            this.count = Integer.parseInt(res1);
        }
        this.data = CommonConvert.findInList(rList, "data");
        if (this.data == null) {
            this.data = "";
        } else {
            // A literal "null" text, in any case, is also turned into "".
            if (this.data.equalsIgnoreCase("null")) {
                this.data = "";
            }
        }
    }

}
