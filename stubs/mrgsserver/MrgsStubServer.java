// Stands in for the games SDK (games.my.mrgs) server, which is never reached here: a plain HTTP
// server on 127.0.0.1 answering the actions the SDK's modules send. It starts from the data file
// mrgs-server.json and keeps in memory what the calls change.
package mrgsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers HTTP POSTs with the action in the query ("?action=…") and the request values as a JSON
 * body, like MRGSTransferManager sends them:
 * <ul>
 * <li>BankCheckReceipt: records the receipt as checked and answers it valid, echoing the sku as
 * "sq"; a receipt already finished is answered with an error.</li>
 * <li>BankFinishReceipt: marks the receipt finished (consumed).</li>
 * <li>PushNotificationDidDelivered, clickPushNotification: counts deliveries and clicks of a push.</li>
 * <li>Diagnostics: checks the tracker app id sent against the app's one in the data file.</li>
 * </ul>
 */
public final class MrgsStubServer {
    private final HttpServer server;
    private final JSONObject state;

    private MrgsStubServer(HttpServer server, JSONObject state) {
        this.server = server;
        this.state = state;
    }

    /**
     * Starts on a free port of 127.0.0.1 with the state read from data.
     */
    public static MrgsStubServer start(Path data) throws IOException, JSONException {
        JSONObject state = new JSONObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        MrgsStubServer stub = new MrgsStubServer(server, state);
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    /**
     * The data file beside this source, found from the working directory or one above it.
     */
    public static Path defaultData() {
        Path dir = Path.of(System.getProperty("user.dir")).toAbsolutePath();
        Path here = dir.resolve("stubs/mrgsserver/mrgs-server.json");
        return Files.exists(here) ? here : dir.getParent().resolve("stubs/mrgsserver/mrgs-server.json");
    }

    /**
     * The address to give the SDK as its server URL.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The current state: "receipts" by transaction id, "pushes" by push id.
     */
    public synchronized JSONObject state() {
        return state;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JSONObject body = new JSONObject(readBody(exchange.getRequestBody()));
            answer = answer(query.get("action"), query, body).toString();
        } catch (JSONException | RuntimeException e) {
            status = 400;
            answer = "{\"errorText\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(String action, Map<String, String> query, JSONObject body) throws JSONException {
        JSONObject answer = new JSONObject().put("action", action);
        if ("BankCheckReceipt".equals(action)) {
            String transactionId = body.getString("transactionId");
            JSONObject receipts = state.getJSONObject("receipts");
            JSONObject receipt = receipts.optJSONObject(transactionId);
            answer.put("sq", body.optString("sku"));
            if (receipt != null && receipt.optBoolean("finished")) {
                return answer.put("errorText", "receipt " + transactionId + " is already finished");
            }
            receipts.put(transactionId, new JSONObject()
                    .put("sku", body.optString("sku"))
                    .put("userId", body.optString("userId"))
                    .put("finished", false));
            return answer.put("response", new JSONObject().put("transactionId", transactionId).put("valid", true).toString());
        }
        if ("BankFinishReceipt".equals(action)) {
            String transactionId = body.getString("transactionId");
            JSONObject receipts = state.getJSONObject("receipts");
            JSONObject receipt = receipts.optJSONObject(transactionId);
            if (receipt == null) {
                receipt = new JSONObject().put("sku", body.optString("transactionIdentifier"));
                receipts.put(transactionId, receipt);
            }
            receipt.put("finished", true);
            return answer.put("response", new JSONObject().put("transactionId", transactionId).put("finished", true).toString());
        }
        if ("PushNotificationDidDelivered".equals(action) || "clickPushNotification".equals(action)) {
            String pushId = String.valueOf(body.get("pushArtikulId"));
            JSONObject pushes = state.getJSONObject("pushes");
            JSONObject push = pushes.optJSONObject(pushId);
            if (push == null) {
                push = new JSONObject().put("delivered", 0).put("clicked", 0);
                pushes.put(pushId, push);
            }
            String counter = "clickPushNotification".equals(action) ? "clicked" : "delivered";
            push.put(counter, push.getInt(counter) + 1);
            return answer.put("response", new JSONObject().put("pushArtikulId", pushId).put(counter, push.getInt(counter)).toString());
        }
        if ("Diagnostics".equals(action)) {
            JSONObject app = state.getJSONObject("apps").optJSONObject(query.get("appId"));
            String expected = app != null ? app.optString("mytracker_app_id") : "";
            String sent = body.optString("mytracker_app_id");
            return answer.put("response", new JSONObject()
                    .put("empty_mytracker_app_id", expected.isEmpty() ? 1 : 0)
                    .put("ivalid_mytracker_app_id", !expected.isEmpty() && !expected.equals(sent) ? 1 : 0));
        }
        return answer.put("errorText", "unknown action " + action);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        String body = out.toString(StandardCharsets.UTF_8);
        return body.isEmpty() ? "{}" : body;
    }
}
