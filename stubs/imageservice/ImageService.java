// Stand-in image service for the Today's Verse background: serves the address of a plain placeholder picture, and the picture.
package imageservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * GET /random answers with the address of one of the pictures, picked at random, and
 * GET /image/&lt;n&gt;.png serves picture n. The pictures are solid colours made in memory.
 */
public class ImageService {

    public static final int DEFAULT_PORT = 8765;

    private static final Color[] COLORS = {new Color(0x3F51B5), new Color(0x8D6E63), new Color(0x26A69A)};

    private static final Pattern IMAGE_PATH = Pattern.compile("/image/([0-9])\\.png");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        HttpServer server = start(port);
        System.out.println("Image service at http://localhost:" + server.getAddress().getPort() + "/random");
    }

    /**
     * Starts the service on the loopback address only; port 0 picks a free port, which
     * getAddress().getPort() then tells.
     */
    public static HttpServer start(int port) throws IOException {
        final byte[][] images = new byte[COLORS.length][];
        for (int i = 0; i < COLORS.length; i++) {
            images[i] = png(COLORS[i]);
        }
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final Random random = new Random();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                Matcher image = IMAGE_PATH.matcher(path);
                if (!"GET".equals(exchange.getRequestMethod())) {
                    send(exchange, 405, "text/plain", "Only GET is served");
                } else if ("/random".equals(path)) {
                    int n;
                    synchronized (random) {
                        n = random.nextInt(images.length);
                    }
                    send(exchange, 200, "text/plain; charset=utf-8", "http://localhost:" + server.getAddress().getPort() + "/image/" + n + ".png");
                } else if (image.matches() && Integer.parseInt(image.group(1)) < images.length) {
                    send(exchange, 200, "image/png", images[Integer.parseInt(image.group(1))]);
                } else {
                    send(exchange, 404, "text/plain", "Not found");
                }
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
