// Stand-in for the app's server: a small HTTP server on this machine (the JDK's com.sun.net.httpserver)
// whose lists are in stubs/server-data.json. It accepts the launch, gives a new endpoint key at each
// activation, and answers unpaid (not subscribed, receipts refused) unless a test's own call says otherwise.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer implements HttpHandler {
    private static HttpServer server;
    private static JSONObject data;
    private static volatile boolean subscribed = false;
    private static volatile boolean receiptsAccepted = false;
    /** Each request answered, as "METHOD /path?query body". */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    /** Starts the server once, on 127.0.0.1 at the given port. */
    public static synchronized void start(int port) throws Exception {
        if (server != null) return;
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server-data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new AppServer());
        server.start();
    }

    /** A test's own call: whether the subscription check answers subscribed. */
    public static void setSubscribed(boolean value) { subscribed = value; }

    /** A test's own call: whether a posted receipt is accepted. */
    public static void setReceiptsAccepted(boolean value) { receiptsAccepted = value; }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        int status = 200;
        Object answer;
        try {
            if (path.equals("/start")) {
                answer = "OK";
            } else if (path.equals("/launch") || path.equals("/user") || path.equals("/push")) {
                answer = new JSONObject().put("status", "ok");
            } else if (path.equals("/activate")) {
                answer = new JSONObject().put("endpoint_key", UUID.randomUUID().toString());
            } else if (path.equals("/subscription")) {
                answer = new JSONObject().put("subscribed", subscribed);
            } else if (path.equals("/receipt")) {
                status = receiptsAccepted ? 200 : 402;
                answer = new JSONObject().put("status", receiptsAccepted ? "ok" : "unpaid");
            } else if (path.equals("/home")) {
                String language = query != null && query.contains("lang=en") ? "en" : "fr";
                answer = new JSONObject().put("data", data.getJSONObject("home").getJSONObject(language));
            } else if (path.startsWith("/labels/") && data.getJSONObject("labels").has(path.substring(8))) {
                answer = new JSONObject().put("data", new JSONObject().put("elements", data.getJSONObject("labels").getJSONArray(path.substring(8))));
            } else {
                status = 404;
                answer = new JSONObject().put("error", "not found");
            }
        } catch (Exception e) {
            status = 500;
            answer = e.toString();
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
