// Stand-in for time.google.com's NTP service (not the real thing): answers NTP requests
// on 127.0.0.1 port 123 with this machine's clock.
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class NtpServer {
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private final DatagramSocket socket;
    private final Thread thread;

    private NtpServer(DatagramSocket socket) {
        this.socket = socket;
        this.thread = new Thread(this::serve, "standin-ntp");
        this.thread.setDaemon(true);
    }

    public static NtpServer start() throws IOException {
        DatagramSocket socket = new DatagramSocket(null);
        try {
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 123));
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        NtpServer server = new NtpServer(socket);
        server.thread.start();
        return server;
    }

    public void close() {
        socket.close();
        try {
            thread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve() {
        byte[] in = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(in, in.length);
                socket.receive(request);
                if (request.getLength() < 48) {
                    continue;
                }
                byte[] out = new byte[48];
                out[0] = 0x1C; // leap 0, version 3, mode 4 (server)
                // Stratum is fixed at 1, and root delay, dispersion, precision and reference id
                // stay zero, where a real time server fills them in.
                out[1] = 1;    // stratum
                long now = System.currentTimeMillis();
                writeTimestamp(out, 16, now); // reference
                System.arraycopy(in, 40, out, 24, 8); // originate = client's transmit
                writeTimestamp(out, 32, now); // receive
                writeTimestamp(out, 40, System.currentTimeMillis()); // transmit
                socket.send(new DatagramPacket(out, out.length, request.getSocketAddress()));
            } catch (IOException e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    private static void writeTimestamp(byte[] buf, int offset, long millis) {
        long seconds = millis / 1000 + SECONDS_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            buf[offset + i] = (byte) (seconds >>> (24 - 8 * i));
            buf[offset + 4 + i] = (byte) (fraction >>> (24 - 8 * i));
        }
    }
}
