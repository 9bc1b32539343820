/*
 * Stand-in for the shops' price-lookup server, which can't be had here: a small HTTP server on
 * this machine that answers product lookups from the data file beside it.
 */
package priceserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * GET /price?code=CODE answers the entry of stubs/priceserver/prices.json for that code, or 404.
 */
public final class PriceServer implements AutoCloseable {

    private final HttpServer server;

    public PriceServer() throws Exception {
        JSONObject prices = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/priceserver/prices.json")), StandardCharsets.UTF_8));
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
