package com.dralatec.mobilereport;

import com.dralatec.mobilereport.http.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QueryStringTest {
    @Test
    public void valuesAreEncodedAndNullIsEmpty() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("item_name", "华为 P&60=");
        params.put("brand", null);
        params.put("dbid", "1001");
        assertEquals("item_name=%E5%8D%8E%E4%B8%BA+P%2660%3D&brand=&dbid=1001", HttpClient.mapToQueryString(params));
        assertEquals("", HttpClient.mapToQueryString(new HashMap<String, String>()));
    }
}
