/*
 * Final class whose only constructor is private, so other classes cannot instantiate it.
 */
package com.lorlator.safe.reflect;

public final class NullType {
    private NullType() {
    }
}
