/*
 * Holds one public, mutable Settings2 instance, created when the holder is constructed.
 */
package com.lorlator.safe.net;

public class ConfigHolder {
    public Settings2 settings = new Settings2();
}
