package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the web APIs that the tool screens call and that cannot be reached from here (the
 * juhe Alexa, IP and Baidu-weight APIs and the Baidu MD5 look-up). It runs as an HTTP proxy on
 * 127.0.0.1, so the activities keep their URLs: startAsProxy points the JVM's http.proxyHost and
 * http.proxyPort at it. Each answer is computed from the request and the rows of stubs/webapi.tsv,
 * in the JSON shape its caller parses.
 */
public class WebApiServer implements HttpHandler {

    private final List<String[]> rows = new ArrayList<>();

    public WebApiServer(File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isEmpty()) {
                rows.add(line.split("\t", -1));
            }
        }
    }

    /**
     * Starts the server on a free port of 127.0.0.1 and makes it the JVM's HTTP proxy.
     */
    public static HttpServer startAsProxy(File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new WebApiServer(data));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        JsonObject body = new JsonObject();
        JsonObject result = new JsonObject();
        int status = 200;
        switch (uri.getPath()) {
            case "/alexaApi/historical.php": {
                if (!isDomain(query.get("site"))) {
                    refuse(body, "错误的域名");
                    break;
                }
                JsonArray data = new JsonArray();
                for (String[] row : rows("alexa", host(query.get("site")))) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("rank", row[2]);
                    entry.addProperty("date", row[3]);
                    data.add(entry);
                }
                result.add("data", data);
                body.add("result", result);
                break;
            }
            case "/baiduWeight/index": {
                if (!isDomain(query.get("domain"))) {
                    refuse(body, "错误的域名");
                    break;
                }
                List<String[]> found = rows("weight", host(query.get("domain")));
                result.addProperty("weight", found.isEmpty() ? "0" : found.get(0)[2]);
                body.add("result", result);
                break;
            }
            case "/ip/ip2addr": {
                long ip = ipValue(query.get("ip"));
                for (String[] row : rows("ip", null)) {
                    if (ip >= 0 && ipValue(row[1]) <= ip && ip <= ipValue(row[2])) {
                        result.addProperty("area", row[3]);
                        result.addProperty("location", row[4]);
                        body.add("result", result);
                        break;
                    }
                }
                if (!body.has("result")) {
                    refuse(body, "未知的IP地址");
                }
                break;
            }
            case "/chazhao/md5decod/md5decod": {
                String md5 = String.valueOf(query.get("md5")).toLowerCase();
                body.addProperty("error", md5.matches("[0-9a-f]{32}") ? -2 : -1);
                for (String[] row : rows("md5", null)) {
                    if (md5(row[1]).equals(md5)) {
                        body.addProperty("error", 0);
                        result.addProperty("md5_src", row[1]);
                        body.add("data", result);
                    }
                }
                break;
            }
            default:
                status = 404;
                body.addProperty("reason", "no such API: " + uri.getPath());
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The data rows of that kind, with that key in their second column where key is not null.
     */
    private List<String[]> rows(String kind, String key) {
        List<String[]> found = new ArrayList<>();
        for (String[] row : rows) {
            if (row[0].equals(kind) && (key == null || row[1].equalsIgnoreCase(key))) {
                found.add(row);
            }
        }
        return found;
    }

    /**
     * The error answer of the juhe APIs: a reason and a null result.
     */
    private static void refuse(JsonObject body, String reason) {
        body.addProperty("reason", reason);
        body.add("result", JsonNull.INSTANCE);
    }

    /**
     * Whether the host of a site is a domain name, with a dot in it.
     */
    private static boolean isDomain(String site) {
        return String.valueOf(host(site)).contains(".");
    }

    /**
     * The host of a site given as a URL, or the text itself where it has no scheme.
     */
    private static String host(String site) {
        try {
            String host = URI.create(String.valueOf(site).trim()).getHost();
            return host != null ? host : site;
        } catch (IllegalArgumentException e) {
            return site;
        }
    }

    /**
     * A dotted IPv4 address as a number, or -1 for other text.
     */
    private static long ipValue(String ip) {
        String[] parts = String.valueOf(ip).split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long value = 0;
        for (String part : parts) {
            try {
                value = value * 256 + Integer.parseInt(part);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return value;
    }

    private static String md5(String word) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(word.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
