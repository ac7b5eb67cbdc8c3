/*
 * Serves fixed bytes on an ephemeral loopback port for the download tests. A single handler on "/"
 * compares each request's path with the configured one and answers 200 or 404. For HEAD it sends
 * only headers. Construct it, hand out url(path), and close it to stop the server.
 */
package app.download;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** Serves fixed bytes on 127.0.0.1, with their length or chunked (length unknown); any other path answers 404. */
public final class LoopbackServer implements AutoCloseable {
    private final HttpServer server;

    public LoopbackServer(String path, byte[] body) throws IOException {
        this(path, body, false);
    }

    public LoopbackServer(String path, byte[] body, boolean chunked) throws IOException {
        // Port 0 lets the system pick a free port; url() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals(path);
            boolean head = exchange.getRequestMethod().equals("HEAD");
            // HEAD carries no body, so Content-Length is set by hand to report the size; chunked
            // mode leaves it out to keep the length unknown.
            if (found && head && !chunked) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            }
            // Length argument: 0 means chunked, a positive length sets Content-Length, and -1
            // means no body (HEAD or 404).
            exchange.sendResponseHeaders(found ? 200 : 404, found && !head ? (chunked ? 0 : body.length) : -1);
            if (found && !head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
