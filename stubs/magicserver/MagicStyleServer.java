/*
 * Stand-in for the maker's style service (the magic screen's AI styles): a small HTTP server on this machine, at the
 * port of the setting magic_base_url. GET /magic/items.json answers the style list (its icons are the files under
 * <root>/magic/icons/), POST /magic/style?styleId=X with a picture answers that picture restyled by X's pixel rule.
 */
package magicserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Runs a loopback HttpServer that start opens once and stop shuts down. items lists STYLES as
 * JSON, prefixed with the request's Host header. icon serves files under root and gives 404 for
 * any whose canonical path leaves it. style answers 400 for a non-POST, unreadable picture or
 * missing or unknown styleId, else returns the picture as JPEG, restyled pixel by pixel.
 */
public final class MagicStyleServer {

    /** The styles: id, label, pro. */
    private static final String[][] STYLES = {
            {"mono", "Mono", "false"}, {"sepia", "Sepia", "false"}, {"negative", "Negative", "false"},
            {"pop", "Pop", "true"}, {"noir", "Noir", "true"}};

    private static HttpServer server;

    private MagicStyleServer() {
    }

    public static synchronized void start(int port, File root) throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/magic/items.json", MagicStyleServer::items);
        server.createContext("/magic/style", MagicStyleServer::style);
        server.createContext("/magic/icons/", exchange -> icon(exchange, root));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void items(HttpExchange exchange) throws IOException {
        StringBuilder json = new StringBuilder("{\"urlPrefix\":\"http://")
                .append(exchange.getRequestHeaders().getFirst("Host")).append("/magic/\",\"proType\":\"paywall\",\"magicItems\":[");
        for (int i = 0; i < STYLES.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"styleId\":\"").append(STYLES[i][0]).append("\",\"label\":\"")
                    .append(STYLES[i][1]).append("\",\"iconPath\":\"icons/").append(STYLES[i][0]).append(".png\",\"pro\":")
                    .append(STYLES[i][2]).append('}');
        }
        answer(exchange, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void icon(HttpExchange exchange, File root) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean inRoot = file.getPath().startsWith(root.getCanonicalPath() + File.separator);
        answer(exchange, inRoot && file.isFile() ? 200 : 404, inRoot && file.isFile() ? Files.readAllBytes(file.toPath()) : null);
    }

    private static void style(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String styleId = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("styleId=")) styleId = pair.substring("styleId=".length());
        }
        BufferedImage picture = "POST".equals(exchange.getRequestMethod()) ? ImageIO.read(exchange.getRequestBody()) : null;
        if (picture == null || styleId == null || !known(styleId)) {
            answer(exchange, 400, null);
            return;
        }
        BufferedImage styled = restyle(picture, styleId);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(styled, "jpg", out);
        answer(exchange, 200, out.toByteArray());
    }

    private static boolean known(String styleId) {
        for (String[] style : STYLES) {
            if (style[0].equals(styleId)) return true;
        }
        return false;
    }

    /** Each style is a rule on every pixel; noir's threshold is the picture's mean brightness. */
    private static BufferedImage restyle(BufferedImage picture, String styleId) {
        int width = picture.getWidth(), height = picture.getHeight();
        long sum = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) sum += luma(picture.getRGB(x, y));
        }
        int mean = (int) (sum / Math.max(1L, (long) width * height));
        BufferedImage styled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = picture.getRGB(x, y), r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff, l = luma(rgb);
                switch (styleId) {
                    case "mono": r = g = b = l; break;
                    case "sepia":
                        int sr = (int) (0.393 * r + 0.769 * g + 0.189 * b), sg = (int) (0.349 * r + 0.686 * g + 0.168 * b);
                        b = Math.min(255, (int) (0.272 * r + 0.534 * g + 0.131 * b));
                        r = Math.min(255, sr);
                        g = Math.min(255, sg);
                        break;
                    case "negative": r = 255 - r; g = 255 - g; b = 255 - b; break;
                    case "pop": r = level(r); g = level(g); b = level(b); break;
                    // Only noir reaches this default, since known already refused other ids: luma
                    // above the mean gives white, else black, so with mean 100 a pixel of luma 100
                    // turns black.
                    default: r = g = b = l > mean ? 255 : 0; break;
                }
                styled.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        return styled;
    }

    private static int luma(int rgb) {
        return (299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff) + 114 * (rgb & 0xff)) / 1000;
    }

    private static int level(int channel) {
        return channel < 85 ? 0 : channel < 170 ? 128 : 255;
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
