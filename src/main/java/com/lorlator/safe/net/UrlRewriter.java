/*
 * Single-method hook that takes a URL string and returns a rewritten one.
 */
package com.lorlator.safe.net;

public interface UrlRewriter {
    String rewrite(String url);
}
