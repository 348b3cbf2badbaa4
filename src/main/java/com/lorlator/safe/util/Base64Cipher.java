/*
 * Stand-in: the library hides its own strings behind decrypt(data, key), and every call passes "".
 * This stand-in decodes nothing and hands back the text it is given, so a call whose result rests on
 * a hidden string gets "" in its place.
 */
package com.lorlator.safe.util;

public final class Base64Cipher {
    private Base64Cipher() {
    }

    /**
     * Returns data unchanged. The key is not read, so any key gives the same result.
     */
    public static String decrypt(String data, String key) {
        return data;
    }
}
