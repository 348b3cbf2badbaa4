/*
 * Checks that WrappedInputStream passes reads through to the stream it wraps, and that an
 * IOException from that stream surfaces as an HttpException carrying the original as its cause.
 */
package com.lorlator.safe.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WrappedInputStreamTest {
    @Test
    public void readsThroughToTheWrappedStream() throws IOException {
        WrappedInputStream stream = new WrappedInputStream(new ByteArrayInputStream(new byte[]{1, 2, 3}));
        assertEquals(1, stream.read());
        byte[] rest = new byte[2];
        // read(byte[]) returns the number of bytes read: two bytes remain, so it returns 2, and
        // the single read after that hits the end and gives -1.
        assertEquals(2, stream.read(rest));
        assertArrayEquals(new byte[]{2, 3}, rest);
        assertEquals(-1, stream.read());
    }

    @Test
    public void ioExceptionComesOutAsHttpException() {
        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        };
        WrappedInputStream stream = new WrappedInputStream(failing);
        // The HttpException has to escape read() itself, and its cause keeps the original message
        // "broken".
        HttpException e = assertThrows(HttpException.class, stream::read);
        assertEquals("broken", e.getCause().getMessage());
    }
}
