package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own server (the one ApiProvider talks to at AppConfig's baseUrl), which
 * can't be had: a small working replacement on this machine (127.0.0.1 only), Java 17 with the
 * JDK's HttpServer. Answers use the app's {code, msg, data} envelope, code 200 meaning success.
 * Sign-in is a plain stand-in (the SMS code goes to this server's log), the VIP and device-reset
 * purchases make orders that are never paid, the free trial and redeem codes always refuse, and
 * user info always says not VIP. State is kept in memory; content comes from the data folder
 * (default stubs/appserver/data, or the system property appserver.data).
 * <p>
 * Besides the endpoints it serves: /files/NAME (from data/files), /img/NAME.png?w=&h= (a small
 * PNG drawn here, its colours taken from NAME), /uploads/ID/NAME (uploaded files) and
 * /pay/order?orderNo= (an order's state). As an HTTP proxy it serves the outside hosts that the app
 * names (media and tutorial videos) from data/files, by path.
 * <p>
 * Run: {@code java -cp <classes>:gson-2.10.1.jar appserver.AppServer [port]} (default 8090), then
 * start the app with -Dxiaowai.baseUrl=http://127.0.0.1:PORT.
 */
public final class AppServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Path dataDir;
    private HttpServer server;
    private AppService service;

    public AppServer() {
        this(Paths.get(System.getProperty("appserver.data", "stubs/appserver/data")));
    }

    public AppServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        AppServer appServer = new AppServer();
        String baseUrl = appServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("[appserver] listening at " + baseUrl);
    }

    /**
     * Starts the server on the loopback address; port 0 takes a free port.
     *
     * @return the base URL, e.g. http://127.0.0.1:8090
     */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        service = new AppService(dataDir, baseUrl);
        server.createContext("/", this::handle);
        server.start();
        return baseUrl;
    }

    public synchronized String baseUrl() {
        return service.baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // //////////////////////////////////////
    //
    // Java API for tests: what an operator would do on the real server
    //
    // //////////////////////////////////////

    /**
     * The last SMS code sent to this number, as written to the log; null if none is pending.
     */
    public String smsCode(String mobile) {
        synchronized (service) {
            return service.smsCode(mobile);
        }
    }

    /**
     * Sets the withdrawable balance of the account of this number (created if new), e.g. "120.50";
     * a rise counts as referral income.
     */
    public void setBalance(String mobile, String amount) {
        synchronized (service) {
            AppService.User user = service.user(mobile);
            BigDecimal balance = new BigDecimal(amount);
            user.totalIncome = user.totalIncome.add(balance.subtract(user.balance).max(BigDecimal.ZERO));
            user.balance = balance;
        }
    }

    /**
     * Sets how many device resets the account of this number (created if new) has left.
     */
    public void setResetCount(String mobile, int count) {
        synchronized (service) {
            service.user(mobile).resetCount = count;
        }
    }

    /**
     * Publishes an app version: what /app/getNewVersion answers from now on (id is the version
     * code, code the version name).
     */
    public void setVersion(int id, String code, String content, String downloadUrl) {
        synchronized (service) {
            service.setVersion(id, code, content, downloadUrl);
        }
    }

    // //////////////////////////////////////
    //
    // HTTP
    //
    // //////////////////////////////////////

    private void handle(HttpExchange exchange) throws IOException {
        try {
            AppRequest request = new AppRequest(exchange);
            String path = request.path;
            String host = exchange.getRequestURI().getHost();
            if (host != null && !host.equals("127.0.0.1")) {
                // An outside host that the app names, reached through this server as its HTTP
                // proxy: its paths are served from the data folder's files.
                sendFile(exchange, service.dataFile(path.substring(1)));
            } else if (path.startsWith("/files/")) {
                sendFile(exchange, service.dataFile(path.substring("/files/".length())));
            } else if (path.startsWith("/uploads/")) {
                AppRequest.Upload upload;
                synchronized (service) {
                    upload = service.upload(path);
                }
                sendBytes(exchange, upload == null ? null : upload.bytes, upload == null ? "" : upload.fileName);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                sendBytes(exchange, png(path, request.param("w"), request.param("h")), path);
            } else {
                AppService.Reply reply;
                synchronized (service) {
                    reply = service.call(request);
                }
                JsonObject envelope = new JsonObject();
                envelope.addProperty("code", reply.code);
                envelope.addProperty("msg", reply.msg);
                envelope.add("data", GSON.toJsonTree(reply.data));
                for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                    exchange.getResponseHeaders().set(h.getKey(), h.getValue());
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(exchange, reply.code == 404 ? 404 : 200, GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, ("{\"code\":500,\"msg\":\"服务器错误\",\"data\":null}").getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void sendFile(HttpExchange exchange, Path file) throws IOException {
        sendBytes(exchange, file == null ? null : Files.readAllBytes(file), file == null ? "" : file.toString());
    }

    private static void sendBytes(HttpExchange exchange, byte[] bytes, String name) throws IOException {
        if (bytes == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String type = Files.probeContentType(Paths.get(name.replace('/', '_')));
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        send(exchange, 200, bytes);
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /**
     * A small PNG for /img/NAME.png: a background and a disc in two colours taken from NAME, so
     * each name always gives the same picture.
     */
    private static byte[] png(String name, String w, String h) throws IOException {
        int width = size(w), height = size(h);
        int hash = name.hashCode();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((hash & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.6f, 0.55f));
        int d = Math.min(width, height) / 2;
        g.fillOval((width - d) / 2, (height - d) / 2, d, d);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int size(String value) {
        try {
            return Math.max(1, Math.min(1000, Integer.parseInt(value)));
        } catch (NumberFormatException e) {
            return 120;
        }
    }
}
