/*
 * Plain record that StatsCollector.execute fills and hands to the StatsListener. It holds one
 * Attempt per try, each with the connection and exchange it saw, plus the outcome of the whole
 * request.
 */
package sdk.net;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** What one request did: its attempts with their connections and exchanges, and the outcome. */
public class RequestStats {
    /**
     * HTTP status of the last response received; it stays 0 when no attempt got a response.
     */
    public int reason;
    public URL oldUrl;
    /**
     * URL of the request OkHttp finally sent, which differs from oldUrl after a redirect.
     */
    public URL newUrl;
    public String path;
    public boolean successful;
    /**
     * Last exception thrown by an attempt.
     */
    public Throwable error;
    /**
     * Milliseconds from the start of execute to the end of the last attempt.
     */
    public long duration;
    public final List<Attempt> attempts = new ArrayList<>();

    public static class Attempt {
        /**
         * -100 means the IP version was not recorded.
         */
        public byte ipVersion = -100;
        /**
         * Wall-clock milliseconds spent on this attempt.
         */
        public long elapsed;
        public final List<Connection> connections = new ArrayList<>();
        public final List<Exchange> exchanges = new ArrayList<>();
    }

    public static class Connection {
        public InetSocketAddress address;
        public long connectTime;
        public long handshakeTime;
    }

    public static class Exchange {
        public long requestHeadersTime;
        public long requestBodyTime;
        public long responseHeadersTime;
        public long responseBodyTime;
        public long requestBytes;
        public long responseBytes;
    }
}
