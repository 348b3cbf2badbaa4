/*
 * Declares an empty public class with no members of its own.
 */
package com.lorlator.safe.net;

public class Settings2 {
}
