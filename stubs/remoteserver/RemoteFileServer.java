/*
 * Stand-in for the maker's servers of remote lists (JSON) and files: a small HTTP server on this machine, at
 * the port of the setting remote_base_url, that answers GET /<path> with the file <root>/<path> (404 when
 * there is none). FileBox sends every download here.
 */
package remoteserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class RemoteFileServer {

    private static HttpServer server;

    private RemoteFileServer() {
    }

    public static synchronized void start(int port, File root) throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> serve(exchange, root));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void serve(HttpExchange exchange, File root) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean inRoot = file.getPath().startsWith(root.getCanonicalPath() + File.separator);
        byte[] body = inRoot && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
