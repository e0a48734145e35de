/*
 * Stub of the game platform's HTTP server, which can't be had here: a small working replacement
 * for the five paths that YYAndroid and YYTimeService post to. It checks each request's token
 * (the MD5 of macAddress followed by time), keeps what it receives in memory, answers from it and
 * prints one line a request. Start: java stubs/GamePlatformServer.java PORT (on 127.0.0.1); the
 * tests start it in their own JVM.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GamePlatformServer {
    /** The user id of each device, by macAddress. */
    public final Map<String, Integer> users = new ConcurrentHashMap<>();
    /** The fields last received for each orderId, with the status answered (0 created, 1 paid). */
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    /** The onResume and onPause requests, each its fields with "event". */
    public final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        new GamePlatformServer(Integer.parseInt(args[0]));
    }

    public GamePlatformServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
        System.out.println("GamePlatformServer on http://127.0.0.1:" + port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String mac = form.get("macAddress");
        int code = 200;
        String body;
        if (mac == null || !md5(mac + form.get("time")).equals(form.get("token"))) {
            code = 403;
            body = "{\"error\":\"bad token\"}";
        } else if (path.equals("/api/user/fastRegister.do")) {
            body = "{\"dataList\":[{\"id\":" + users.computeIfAbsent(mac, m -> users.size() + 1) + "}]}";
        } else if (path.equals("/api/count/recharge.do") || path.equals("/api/count/rechargeCallback.do")) {
            form.put("status", path.endsWith("Callback.do") ? "1" : "0");
            orders.put(form.get("orderId"), form);
            body = "{\"map\":{\"orderId\":\"" + form.get("orderId") + "\",\"status\":" + form.get("status") + "}}";
        } else if (path.equals("/api/count/onResume.do") || path.equals("/api/count/onPause.do")) {
            form.put("event", path.substring("/api/count/".length(), path.length() - ".do".length()));
            events.add(form);
            body = "{\"status\":0}";
        } else {
            code = 404;
            body = "{\"error\":\"no such path\"}";
        }
        System.out.println("stub " + path + " " + form + " -> " + code + " " + body);
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
