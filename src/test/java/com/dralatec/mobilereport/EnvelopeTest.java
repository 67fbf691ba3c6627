/*
 * Checks how a JSON envelope of result, message and data is read into MyJsonResponse through
 * CommonConvert. The values "a=b" and "x=y" check that an equals sign inside a value comes through
 * whole, and data stays as JSON text.
 */
package com.dralatec.mobilereport;

import com.alibaba.fastjson.JSON;
import com.dralatec.mobilereport.common.CommonConvert;
import com.dralatec.mobilereport.common.MyJsonResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class EnvelopeTest {
    private static MyJsonResponse read(String json) {
        MyJsonResponse response = new MyJsonResponse();
        response.ConvertFromList(CommonConvert.ConvertJsonToList(JSON.parseObject(json)));
        return response;
    }

    @Test
    public void envelopeGivesResultMessageAndData() {
        MyJsonResponse ok = read("{\"result\":200,\"message\":\"a=b\",\"data\":[{\"k\":\"x=y\"}]}");
        assertEquals(200, ok.result);
        assertEquals("a=b", ok.message);
        assertEquals("[{\"k\":\"x=y\"}]", ok.data);
        MyJsonResponse refused = read("{\"result\":404,\"message\":\"设备未授权\",\"data\":null}");
        assertEquals(404, refused.result);
        assertEquals("设备未授权", refused.message);
        // A null data field and a missing data field both come out as an empty string.
        assertEquals("", refused.data);
        assertEquals("", read("{\"result\":200,\"message\":\"查询成功\"}").data);
    }
}
