/*
 * Declares an empty abstract class that has no fields or methods.
 */
package com.lorlator.safe.net;

public abstract class AbstractMarker {
}
