/*
 * Parses one nested JSON object and one JSON array through Util.fromJson and checks what comes
 * back at every depth: objects as HashMap and arrays as DataList.
 */
package com.seltedex.snaphy.snaphyandroidsdk.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void objectsBecomeHashMapsAndArraysDataListsAtEveryDepth() throws Exception {
        HashMap<String, Object> map = Util.fromJson(new JSONObject(
                "{\"name\":\"x\",\"age\":3,\"gone\":null,\"pic\":{\"url\":{\"defaultUrl\":\"/a\"}},"
                        + "\"images\":[{\"image\":{\"name\":\"i\"}},[1,null]]}"));

        assertEquals("x", map.get("name"));
        // The JSON 3 must come back as the Integer 3; a Double 3.0 would not be equal here.
        assertEquals(3, map.get("age"));
        // A JSON null is kept as a key mapped to null rather than dropped from the map.
        assertTrue(map.containsKey("gone"));
        assertNull(map.get("gone"));
        HashMap<?, ?> url = (HashMap<?, ?>) ((HashMap<?, ?>) map.get("pic")).get("url");
        assertEquals("/a", url.get("defaultUrl"));
        DataList<?> images = (DataList<?>) map.get("images");
        assertEquals("i", ((Map<?, ?>) ((HashMap<?, ?>) images.get(0)).get("image")).get("name"));
        // An array nested straight inside an array also becomes a DataList, and its JSON null
        // becomes a plain null element.
        DataList<?> inner = (DataList<?>) images.get(1);
        assertEquals(1, inner.get(0));
        assertNull(inner.get(1));

        // The JSONArray overload returns a DataList, and even an empty array inside an object
        // becomes one.
        DataList<?> list = Util.fromJson(new JSONArray("[{\"a\":[]}]"));
        assertTrue(((HashMap<?, ?>) list.get(0)).get("a") instanceof DataList);
    }
}
