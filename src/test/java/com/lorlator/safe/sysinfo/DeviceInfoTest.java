/*
 * Checks DeviceInfo.isLargeScreen against Robolectric's screen configuration: the large qualifier
 * makes it return true, and the default configuration makes it return false.
 */
package com.lorlator.safe.sysinfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    /**
     * The large size qualifier gives this test a large screen-size configuration, while the other
     * test runs with the default one.
     */
    @Test
    @Config(qualifiers = "large")
    public void largeScreenIsLarge() {
        assertTrue(DeviceInfo.isLargeScreen(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void defaultScreenIsNotLarge() {
        assertFalse(DeviceInfo.isLargeScreen(RuntimeEnvironment.getApplication()));
    }
}
