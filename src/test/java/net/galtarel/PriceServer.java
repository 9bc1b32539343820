package net.galtarel;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The price-lookup server of the shop rows, on this machine: GET /price?code=CODE answers the
 * entry of prices.json for that code, or 404.
 */
public final class PriceServer implements AutoCloseable {

    private final HttpServer server;

    public PriceServer() throws Exception {
        String data;
        try (InputStream in = PriceServer.class.getResourceAsStream("/prices.json")) {
            data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject prices = new JSONObject(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/price", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String code = query != null && query.startsWith("code=") ? query.substring(5) : "";
            JSONObject entry = prices.optJSONObject(code);
            byte[] body = (entry != null ? entry.toString() : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(entry != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The URL template a shop's price source uses. */
    public String urlTemplate() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/price?code={code}";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
