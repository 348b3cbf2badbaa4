/*
 * Two orientation values, vertical and horizontal, with no further data.
 */
package com.lorlator.safe.sysinfo;

public enum ScreenOrientation {
    VERTICAL,
    HORIZONTAL
}
