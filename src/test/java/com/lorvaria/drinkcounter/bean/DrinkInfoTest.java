/*
 * Checks that DrinkInfo's type name comes from an exact float match on the ratio. 0.87F and 0.871F
 * each give a name, while 0.8700001F, a different float just above 0.87F, gives the empty string.
 */
package com.lorvaria.drinkcounter.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrinkInfoTest {

    private static String typeOf(float ratio) {
        DrinkInfo info = new DrinkInfo();
        info.setRatio(ratio);
        return info.getTypeName();
    }

    @Test
    public void mapsExactRatiosToNamesAndAnythingElseToEmpty() {
        assertEquals("牛奶", typeOf(0.87F));
        assertEquals("奶茶", typeOf(0.871F));
        assertEquals("", typeOf(0.8700001F));
    }
}
