/*
 * Checks that Zdguhab26Activity calls finish during create alone, before it is ever started or
 * resumed, under Robolectric.
 */
package com.taldetro.appro.huyimagicoapath.zoesdab26;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Zdguhab26ActivityTest {

    @Test
    public void finishesWhenNoProxyResolves() {
        Zdguhab26Activity activity = Robolectric.buildActivity(Zdguhab26Activity.class).create().get();

        assertTrue(activity.isFinishing());
    }
}
