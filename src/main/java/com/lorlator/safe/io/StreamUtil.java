/*
 * Closes a possibly null Closeable and swallows any IOException, so cleanup code needs no try
 * block of its own.
 */
package com.lorlator.safe.io;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtil {
    private StreamUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
