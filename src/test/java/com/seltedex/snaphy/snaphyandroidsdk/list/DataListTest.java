/*
 * Checks that a DataList subscriber hears each change in call order: subscribing reports the
 * current contents through onInit, each add, insert and addAll reports the whole list through
 * onChange, remove reports the item and its old index, and clear reports onClear.
 */
package com.seltedex.snaphy.snaphyandroidsdk.list;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DataListTest {

    @Test
    public void tellsItsListenerOfEachChange() {
        final List<String> events = new ArrayList<>();
        DataList<String> list = new DataList<>();
        list.add("a");
        // The list already holds a before this call, so the first event is init [a], not an empty
        // list.
        list.subscribe(this, new Listen<String>() {
            @Override
            public void onInit(DataList<String> l) {
                events.add("init " + l);
            }

            @Override
            public void onChange(DataList<String> l) {
                events.add("change " + l);
            }

            @Override
            public void onRemove(String item, int index, DataList<String> l) {
                events.add("remove " + item + "@" + index);
            }

            @Override
            public void onClear() {
                events.add("clear");
            }
        });
        list.add("b");
        list.add(0, "c");
        list.addAll(Arrays.asList("d", "e"));
        // After c went in at index 0 the list is [c, a, b], so removing b is reported at index 2.
        list.remove("b");
        list.clear();

        assertEquals(Arrays.asList("init [a]", "change [a, b]", "change [c, a, b]", "change [c, a, b, d, e]",
                "remove b@2", "clear"), events);
    }
}
