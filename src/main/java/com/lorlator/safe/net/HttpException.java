package com.lorlator.safe.net;

import java.io.IOException;

public class HttpException extends IOException {
    public HttpException(Throwable cause) {
        super(cause);
    }
}
