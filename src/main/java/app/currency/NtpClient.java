package app.currency;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Generates exact time based on a successful connection with the specified NTP server.
 */
public class NtpClient {

    /**
     *  Callback for providing access to synced time and exception handling. It is
     * strongly recommended you check for a connection failure in your code.
     */
    public interface TimeCallback {
        /**
         * Called when the time is available normally.
         * @param result The network time in milliseconds.
         */
        void onTimeReceived(long result);

        /**
         * Runs when the remote time cannot be reached.
         * @param e The failure.
         */
        void onFailure(Exception e);

        /**
         * Called when the formatted, easily readable time is available.
         * @param result The formatted time.
         */
        void onTimeFormatted(String result);

        /**
         * Called when ready to use.
         * @param result {@code True} is ready, {@code False} is not ready.
         */
        void onSyncResult(boolean result);
    }

    /**
     * Reads four bytes at index as a big-endian unsigned 32-bit value, so index + 3 must lie
     * within the packet. Example: FF 00 00 01 gives 4278190081.
     */
    public final long readUnsignedInt(byte[] packet, int index) {

        // Convert four bytes to an integer, high-order bytes first
        // Add unsigned byte to compensate signed
        int b1 = packet[index];
        // Java bytes are signed, so a set top bit is mapped back into 128-255; for example, byte
        // -1 becomes 255.
        b1 = (b1 & 0x80) == 0x80 ? (b1 & 0x7F) + 128 : b1;
        int b2 = packet[index + 1];
        b2 = (b2 & 0x80) == 0x80 ? (b2 & 0x7F) + 128 : b2;
        int b3 = packet[index + 2];
        b3 = (b3 & 0x80) == 0x80 ? (b3 & 0x7F) + 128 : b3;
        int b4 = packet[index + 3];
        b4 = (b4 & 0x80) == 0x80 ? (b4 & 0x7F) + 128 : b4;
        // Shift into an unsigned long
        return ((long) b1 << 24) + ((long) b2 << 16) + ((long) b3 << 8) + (long) b4;
    }

    /**
     * NTP counts seconds from 1900, and subtracting 2208988800 shifts them to the Unix epoch. The
     * fraction is in units of 1/2^32 second, so 0x80000000 gives 500 ms.
     */
    public final long readTimestampMillis(byte[] packet, int index) {

        // Get first four bytes as a long
        long seconds = readUnsignedInt(packet, index);
        // Get last four bytes as a long
        long fractions = readUnsignedInt(packet, index + 4);
        // Convert seconds to milliseconds, then add the last four bytes
        return ((seconds - 2208988800L) * 1000) + ((fractions * 1000L) / 0x100000000L);
    }

    /**
     * Generates a formatted time represented in the US Eastern time-zone.
     */
    public final void publishTime() {
        // create formatter
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd 'T' HH:mm:ssZ");
        // The zone is fixed, so the formatted string ignores the device time zone.
        formatter.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        // pass formatted date to the callback
        callback.onTimeFormatted(formatter.format(Long.valueOf(networkTimeMillis)));
    }

    /**
     * Writes an 8-byte NTP timestamp at index: seconds since 1900 (0x83aa7e80 is 2208988800), then
     * the fraction. Example: a 500 ms remainder gives fraction 0x80000000 before the low byte is
     * replaced.
     */
    public final void writeTimestamp(byte[] packet, int index, long timestamp) {

        long seconds = timestamp / 1000L;
        long milliseconds = timestamp - seconds * 1000L;
        long value;
        // Seconds
        // Add 70 years to convert Unix time to NTP time.
        value = seconds + 0x83aa7e80L;
        // High-order byte first
        packet[index++] = (byte)(value >> 24);
        packet[index++] = (byte)(value >> 16);
        packet[index++] = (byte)(value >> 8);
        packet[index++] = (byte)(value >> 0);
        // Fraction
        // convert milliseconds to an NTP fractional value (2^32 per second).
        value = milliseconds * 0x100000000L / 1000L;
        // high-order bytes first
        packet[index++] = (byte)(value >> 24);
        packet[index++] = (byte)(value >> 16);
        packet[index++] = (byte)(value >> 8);
        // random value in the lowest byte of the fraction
        packet[index++] = (byte)(Math.random() * 255.0);
    }

    /**
     * Creates a socket connection with the specified NTP server.
     * @param hostName The NTP server.
     * @param timeout Socket timeout in milliseconds.
     * @return {@code true} if the time was retrieved.
     */
    public boolean queryServer(String hostName, int timeout) {

        // server port
        int ntpPort = 123;
        // create socket
        DatagramSocket socket = null;

        // Only send the 48 byte NTP header.
        // 0x1B: version 3, client mode.
        try {
            // Blocks the calling thread through the host lookup, send and receive; only the
            // receive is bounded by timeout.
            socket = new DatagramSocket();
            // set socket timeout
            socket.setSoTimeout(timeout);
            byte[] data = new byte[48];
            data[0] = 0x1B;
            // create new user datagram
            DatagramPacket packet = new DatagramPacket(data, data.length,
                InetAddress.getByName(hostName), ntpPort);
            // get current time in milliseconds
            long currentTime = System.currentTimeMillis();
            // get elapsed real time in milliseconds
            long realtime = SystemClock.elapsedRealtime();
            // write timestamp to udp packet
            writeTimestamp(data, 40, currentTime);
            // send udp packet.
            socket.send(packet);
            // get response
            packet = new DatagramPacket(data, data.length);
            // The reply overwrites data in place, so the offsets read below refer to the server's
            // packet.
            socket.receive(packet);
            // Local time at which the response arrived.
            long roundTripTime = SystemClock.elapsedRealtime() - realtime;
            // Arrival time is derived from the monotonic clock, so a wall-clock change during the
            // exchange does not skew it.
            long responseTime = currentTime + roundTripTime;
            // Originate, receive and transmit timestamps of the response.
            long originateTime = readTimestampMillis(data, 24);
            long receiveTime = readTimestampMillis(data, 32);
            // The offset is ((receive - originate) + (transmit - arrival)) / 2. Example: originate
            // 1000, receive 1100, transmit 1100 and arrival 1050 give 75, so networkTimeMillis is
            // 1125.
            long transmitTime = readTimestampMillis(data, 40);
            // Apply half of the measured clock offset to the response time.
            networkTimeMillis = responseTime
                + (transmitTime - responseTime + (receiveTime - originateTime)) / 2;

        } catch (Exception e) {
            // call back failure.
            callback.onFailure(e);
            // On any failure only onFailure runs, and synced and networkTimeMillis keep their
            // previous values. callback must be set before querying.
            return false;
        }
        finally {
            // close socket
            if (socket != null) socket.close();
        }
        // set sync flag
        synced = true;
        // sync is complete
        callback.onSyncResult(synced);
        // call back with newly obtained network time.
        callback.onTimeReceived(networkTimeMillis);
        // publish formatted time.
        publishTime();
        // return success.
        return true;
    }

    /** Object that handles callback execution. */
    public TimeCallback callback;

    /** Network time in milliseconds since the Unix epoch. */
    public long networkTimeMillis;

    /** Used for telling callback implementers that the time is synced or not synced. */
    public boolean synced = false;
}
