/*
 * Gets the current time from one NTP server by a single UDP exchange and keeps it for getTime.
 * requestTime sends a 48-byte client packet stamped with the local send time, reads the reply into
 * the same buffer, validates it, and turns the four timestamps into a clock offset. The helpers
 * convert between milliseconds since 1970 and the packet's 64-bit fixed-point seconds since 1900.
 */
package RORQ.BQBOR.DOBQPOR.network;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** Simple NTP client (SNTP, RFC 4330): one request over UDP, the answer corrected by half the round trip. */
public class SntpClient {
    /** NTP server port; tests point it at their own local server. */
    public static int port = 123;

    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    /** Seconds from 1900-01-01 (NTP era 0) to 1970-01-01. */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /**
     * Result of the last successful requestTime; 0 until one succeeds, and left as it was by a
     * failed call.
     */
    private long ntpTime;

    /** Asks the server for the time; true when a valid answer arrived within the timeout (ms). */
    public boolean requestTime(String host, int timeout) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // The first byte packs leap indicator 0, version 3 in bits 3-5 and mode 3 (client) in
            // bits 0-2.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);
            long requestTime = System.currentTimeMillis();
            // The monotonic clock measures the round trip, so a wall-clock change during the wait
            // does not skew responseTime.
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, port));

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);

            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            if (response.getLength() < NTP_PACKET_SIZE || mode != 4 && mode != 5
                    || stratum < 1 || stratum > 15 || transmitTime == 0) {
                return false;
            }
            // This is the standard NTP offset. For example, a request sent at 1000, received by
            // the server at 1600 and sent back at 1610, arriving at 1020 local time, gives ((600)
            // + (590)) / 2 = 595, so ntpTime = 1615.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            return true;
        } catch (Exception e) {
            // A timeout, an unknown host or a socket error all end here as false.
            return false;
        }
    }

    /** The server time (ms since 1970) at the moment the last answer arrived. */
    public long getTime() {
        return ntpTime;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // The fraction counts 2^32 parts of a second, so 0x80000000 gives 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        long fraction = milliseconds * 0x100000000L / 1000L;
        // Writes both 32-bit words big-endian, filling from the last byte back while shifting the
        // values right.
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) (seconds & 0xff);
            seconds >>= 8;
            buffer[offset + 4 + i] = (byte) (fraction & 0xff);
            fraction >>= 8;
        }
    }
}
