// Stand-in for the app maker's price server (not the real thing): serves HTTP on 127.0.0.1
// port 80, answering every GET with the current time and the text of a data file.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Non-GET requests get 405 and an unreadable data file gives 500, each with no body; the file is
 * reread on every request, and requests run on two daemon threads that close() stops along with
 * the server.
 */
public class PriceServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataFile;

    private PriceServer(HttpServer server, ExecutorService executor, File dataFile) {
        this.server = server;
        this.executor = executor;
        this.dataFile = dataFile;
    }

    public static PriceServer start(File dataFile) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
        ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "standin-price");
            t.setDaemon(true);
            return t;
        });
        PriceServer priceServer = new PriceServer(server, executor, dataFile);
        server.createContext("/", priceServer::handle);
        server.setExecutor(executor);
        server.start();
        return priceServer;
    }

    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            exchange.getRequestBody().readAllBytes();
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String text;
            try {
                text = Files.readString(dataFile.toPath(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                exchange.sendResponseHeaders(500, -1);
                return;
            }
            byte[] body = ("time=" + System.currentTimeMillis() + "\n" + text)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }
}
