/*
 * Delegates reads, skip, available, close, mark and reset to a wrapped stream, rethrowing each
 * IOException as HttpException with the original as its cause, so callers can catch it by type.
 * mark and markSupported pass straight through because they throw no checked exception.
 */
package com.lorlator.safe.net;

import java.io.IOException;
import java.io.InputStream;

public class WrappedInputStream extends InputStream {
    private InputStream stream;

    /**
     * The stream is used as given; a null stream makes every method throw NullPointerException.
     */
    public WrappedInputStream(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public int available() throws HttpException {
        try {
            return this.stream.available();
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    @Override
    public void close() throws HttpException {
        try {
            this.stream.close();
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    @Override
    public void mark(int readlimit) {
        this.stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return this.stream.markSupported();
    }

    @Override
    public int read() throws HttpException {
        try {
            return this.stream.read();
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    @Override
    public int read(byte[] buffer) throws HttpException {
        try {
            return this.stream.read(buffer);
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws HttpException {
        // Offset and count checks are left to the wrapped stream.
        try {
            return this.stream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    @Override
    public synchronized void reset() throws HttpException {
        try {
            this.stream.reset();
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    @Override
    public long skip(long byteCount) throws HttpException {
        try {
            return this.stream.skip(byteCount);
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }
}
