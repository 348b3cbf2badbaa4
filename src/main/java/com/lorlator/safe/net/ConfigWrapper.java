/*
 * Stores the Settings2 reference given to its constructor in a private field.
 */
package com.lorlator.safe.net;

public class ConfigWrapper {
    private Settings2 settings;

    public ConfigWrapper(Settings2 settings) {
        this.settings = settings;
    }
}
