/*
 * Sends one HTTP or HTTPS request built from public fields (url, method, headers, body) and
 * reports the outcome as an int: either the server's status code or a negative local error code. A
 * caller sets the address with setUrl, which clears the previous headers, body and connection,
 * then adds headers and a body, and calls execute. Afterwards the caller reads getHeader or
 * getInputStream from the connection that stays open in the shared connection field. execute loops
 * over executeRequest, which opens the connection, writes the body and turns a redirect into a new
 * url with code -14 so the loop tries again; -13 I/O failures are retried under a separate cap.
 */
package com.lorlator.safe.net;

import com.lorlator.safe.io.StreamUtil;
import com.lorlator.safe.util.Base64Cipher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class HttpClient {
    /**
     * Connect and read timeouts in milliseconds (30 s each), applied to every connection that
     * executeRequest opens.
     */
    private int connectTimeout = 30000;
    /**
     * Sent before the per-request headers on every request; filled once in the constructor and not
     * cleared by reset.
     */
    private Map<String, String> defaultHeaders = new HashMap<String, String>();
    /**
     * When set, connections go through this proxy; null means a direct connection.
     */
    private Proxy proxy;
    private int readTimeout = 30000;
    /**
     * Optional hook applied to url before each attempt; the rewritten form is used only for that
     * attempt and does not replace this.url.
     */
    private UrlRewriter urlRewriter;
    /**
     * Connection of the latest attempt; getHeader and getInputStream read from it, and disconnect
     * or reset drop it.
     */
    public HttpURLConnection connection;
    public byte[] body;
    /**
     * Per-request headers, cleared by reset; as a Hashtable it throws NullPointerException on a
     * null key or value in addHeader.
     */
    public Map<String, String> headers = new Hashtable<String, String>();
    /**
     * Counts only -13 I/O failures in execute, separately from maxRetries, which counts redirect
     * hops (-14).
     */
    private int maxErrorRetries = 3;
    public int maxRetries = 3;
    public String method;
    public String url;

    public HttpClient() {
        // Registers one default header that this client sends with every request.
        this.defaultHeaders.put(Base64Cipher.decrypt("", ""), Base64Cipher.decrypt("", ""));
    }

    /**
     * Lower-cases the protocol so letter case does not matter, then opens a connection of the
     * matching kind; any other protocol returns null, which executeRequest reports as -12.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = null;
        String protocol = url.getProtocol().toLowerCase();
        if (protocol.equals(Base64Cipher.decrypt("", ""))) {
            try {
                // Server certificates are checked against the system trust store
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                SSLContext sslContext = SSLContext.getInstance(Base64Cipher.decrypt("", ""));
                sslContext.init(null, trustManagers, new SecureRandom());
                // Replaces the process-wide default socket factory for every HttpsURLConnection,
                // not just this one; if setup throws, the exception is swallowed and the previous
                // default stays in place.
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e) {
            }
            // Opens through the proxy when one is set, otherwise directly; the cast relies on this
            // protocol yielding an HttpsURLConnection.
            HttpsURLConnection httpsConnection = (HttpsURLConnection) (this.proxy != null ? url.openConnection(this.proxy) : url.openConnection());
            connection = httpsConnection;
            httpsConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        } else if (protocol.equals(Base64Cipher.decrypt("", ""))) {
            connection = (HttpURLConnection) (this.proxy != null ? url.openConnection(this.proxy) : url.openConnection());
        }
        return connection;
    }

    /**
     * Defaults are added first, then per-request headers; addRequestProperty appends instead of
     * replacing, so a key present in both maps is sent twice.
     */
    private void applyHeaders(HttpURLConnection connection) {
        for (Map.Entry<String, String> header : this.defaultHeaders.entrySet()) {
            connection.addRequestProperty(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : this.headers.entrySet()) {
            connection.addRequestProperty(header.getKey(), header.getValue());
        }
    }

    /**
     * Performs one attempt and maps it to a code: the HTTP status on success, -12 for a malformed
     * URL or unsupported protocol, -11 for an unknown host, -15 for a refused connection, -13 for
     * other I/O failures, -1 for a redirect without a location, and -14 after following a
     * redirect.
     */
    private int executeRequest() {
        OutputStream outputStream = null;
        // Starts at -12 so the null-connection branch below returns that code.
        int resultCode = -12;
        try {
            String url = this.url;
            if (this.urlRewriter != null) {
                url = this.urlRewriter.rewrite(url);
            }
            this.connection = openConnection(new URL(url));
            if (this.connection == null) {
                StreamUtil.closeQuietly(outputStream);
                return resultCode;
            }
            this.connection.setRequestMethod(this.method);
            this.connection.setUseCaches(false);
            this.connection.setConnectTimeout(this.connectTimeout);
            this.connection.setReadTimeout(this.readTimeout);
            this.connection.setDoInput(true);
            // Redirects are handled here rather than by the platform, so execute can count them
            // against maxRetries.
            this.connection.setInstanceFollowRedirects(false);
            applyHeaders(this.connection);
            // The body is written only when present; without one, no output stream is opened.
            if (this.body != null) {
                this.connection.setDoOutput(true);
                outputStream = this.connection.getOutputStream();
                outputStream.write(this.body);
            }
            // Reading the status sends the request and waits for the response headers, so connect
            // and read errors surface here or at getOutputStream above.
            resultCode = this.connection.getResponseCode();
            // Only 301, 302, 303 and 307 count as redirects; 308 and other 3xx codes are returned
            // as plain status codes.
            boolean isRedirected = resultCode == HttpURLConnection.HTTP_MOVED_PERM || resultCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || resultCode == HttpURLConnection.HTTP_SEE_OTHER || resultCode == 307;
            if (isRedirected) {
                String location = this.connection.getHeaderField(Base64Cipher.decrypt("", ""));
                if (location != null) {
                    // Resolves the location against the connection's current URL, so a relative
                    // location keeps the current scheme and host; method and body are kept for the
                    // next attempt.
                    this.url = new URL(this.connection.getURL(), location).toString();
                } else {
                    resultCode = -1;
                    StreamUtil.closeQuietly(outputStream);
                    return resultCode;
                }
            }
            // Reached only after this.url has been updated, so -14 tells execute to retry against
            // the new address.
            if (isRedirected) {
                StreamUtil.closeQuietly(outputStream);
                return -14;
            }
            StreamUtil.closeQuietly(outputStream);
            return resultCode;
        } catch (MalformedURLException e) {
            resultCode = -12;
            StreamUtil.closeQuietly(outputStream);
            return resultCode;
        } catch (IOException e) {
            if (e instanceof UnknownHostException) {
                resultCode = -11;
            } else if (e instanceof ConnectException) {
                resultCode = -15;
            } else {
                resultCode = -13;
            }
            StreamUtil.closeQuietly(outputStream);
            return resultCode;
        } catch (Throwable th) {
            StreamUtil.closeQuietly(outputStream);
            throw th;
        }
    }

    /**
     * Clears per-request state before setting the URL and default method, so headers and body must
     * be added after this call.
     */
    public final void setUrl(String url) {
        reset();
        this.url = url;
        this.method = Base64Cipher.decrypt("", "");
    }

    public final void reset() {
        this.headers.clear();
        this.body = null;
        this.connection = null;
    }

    public final void addHeader(String key, String value) {
        this.headers.put(key, value);
    }

    /**
     * Reads a response header from the latest attempt; returns null when no connection is held,
     * such as after disconnect or reset.
     */
    public final String getHeader(String key) {
        return this.connection == null ? null : this.connection.getHeaderField(key);
    }

    public final void disconnect() {
        if (this.connection != null) {
            this.connection.disconnect();
            this.connection = null;
        }
    }

    /**
     * With both caps at 3, three redirects in a row stop the loop and return -14, and two -13
     * failures followed by a 200 return 200. The counters are independent, so mixed redirects and
     * failures allow up to five attempts; any other code ends the loop at once.
     */
    public final int execute() {
        int errorCode;
        int retry = 0;
        int errorRetry = 0;
        while (true) {
            // Drops the previous attempt's connection before each new attempt.
            disconnect();
            errorCode = executeRequest();
            if (errorCode == -14) {
                retry++;
                if (retry >= this.maxRetries) {
                    break;
                }
            } else if (errorCode == -13) {
                errorRetry++;
                if (errorRetry >= this.maxErrorRetries) {
                    break;
                }
            } else {
                break;
            }
        }
        return errorCode;
    }

    /**
     * Wraps the response body so later read errors surface as HttpException; returns null when no
     * connection is held or the stream cannot be opened, which includes error statuses for which
     * HttpURLConnection throws.
     */
    public final InputStream getInputStream() {
        WrappedInputStream inputStream = null;
        try {
            if (this.connection != null) {
                inputStream = new WrappedInputStream(this.connection.getInputStream());
            }
        } catch (IOException e) {
        }
        return inputStream;
    }
}
