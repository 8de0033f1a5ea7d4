// Stands in for the games SDK (games.my.mrgs) server, which is never reached here: a plain HTTP
// server on 127.0.0.1 answering the actions the SDK's modules send, and for the MyGames account
// (OAuth) host and the web store's payment page. It starts from the data file mrgs-server.json and
// keeps in memory what the calls change.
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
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
 * <li>support_unreadMessages, support_deleteProfile, support_cancelProfileDeletion: the user's
 * unread support answers; opens and cancels account deletion tickets.</li>
 * <li>MyGamesSkuDetails: the web store's products asked for, with the store's payment page.</li>
 * </ul>
 * Under /oauth2/ it is the account host: the log-in page, whose form is answered by a redirect to
 * the page's redirect_uri with a session or an error, and the token (refresh) and userinfo calls.
 * Under /store/pay it is the web store's payment page: it records the order and, taking no money,
 * answers the redirect_uri with the purchase unpaid (purchaseState 0).
 * Under /support it is the support widget's page: the tickets of the user the request names.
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
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/oauth2/") || path.startsWith("/store/")) {
            handlePage(exchange, path);
            return;
        }
        if (path.equals("/support")) {
            supportPage(exchange, parseQuery(exchange.getRequestURI().getRawQuery()).get("userId"));
            return;
        }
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
        if ("support_unreadMessages".equals(action)) {
            int count = state.getJSONObject("support").getJSONObject("unread").optInt(body.optString("userId"));
            return answer.put("response", new JSONObject().put("count", count).put("ready", true));
        }
        if ("support_deleteProfile".equals(action)) {
            JSONObject tickets = state.getJSONObject("support").getJSONObject("tickets");
            long ticketId = 1000 + tickets.length() + 1;
            tickets.put(String.valueOf(ticketId), new JSONObject().put("userId", body.optString("userId"))
                    .put("openUDID", body.optString("openUDID")).put("status", "open"));
            return answer.put("response", new JSONObject().put("ticketId", ticketId));
        }
        if ("support_cancelProfileDeletion".equals(action)) {
            JSONObject ticket = state.getJSONObject("support").getJSONObject("tickets").optJSONObject(body.optString("ticketId"));
            if (ticket == null || !ticket.optString("userId").equals(body.optString("userId"))) {
                return answer.put("errorText", "no deletion ticket " + body.optString("ticketId"));
            }
            ticket.put("status", "cancelled");
            return answer.put("response", new JSONObject().put("ticketId", body.getLong("ticketId")));
        }
        if ("MyGamesSkuDetails".equals(action)) {
            JSONObject store = state.getJSONObject("store");
            JSONArray asked = body.getJSONArray("skus");
            JSONArray products = new JSONArray();
            for (int i = 0; i < asked.length(); i++) {
                JSONObject product = store.getJSONObject("products").optJSONObject(asked.getString(i));
                if (product != null) {
                    products.put(new JSONObject(product.toString()).put("productId", asked.getString(i))
                            .put("linkToMarket", url() + "store/pay"));
                }
            }
            return answer.put("response", new JSONObject().put("title", store.getString("title")).put("products", products));
        }
        return answer.put("errorText", "unknown action " + action);
    }

    private void handlePage(HttpExchange exchange, String path) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            query.putAll(parseQuery(readBody(exchange.getRequestBody())));
        }
        String page;
        String location = null;
        String type = "text/html; charset=utf-8";
        synchronized (this) {
            try {
                JSONObject oauth = state.getJSONObject("oauth");
                if (path.equals("/oauth2/") || path.equals("/store/pay") && "GET".equals(exchange.getRequestMethod())) {
                    page = form(path.equals("/oauth2/") ? "/oauth2/login" : "/store/pay", query);
                } else if (path.equals("/oauth2/login")) {
                    JSONObject account = oauth.getJSONObject("accounts").optJSONObject(query.getOrDefault("email", ""));
                    page = "";
                    location = query.get("redirect_uri") + (account == null || !account.getString("password").equals(query.get("password"))
                            ? "#error=access_denied" : "#" + session(oauth, query.get("email")) + "&token_type=bearer");
                } else if (path.equals("/store/pay")) {
                    String orderId = "MG." + (state.getJSONObject("store").getJSONObject("orders").length() + 1);
                    state.getJSONObject("store").getJSONObject("orders").put(orderId, new JSONObject()
                            .put("productId", query.get("product_id")).put("userId", query.get("user_id")).put("paid", false));
                    JSONObject purchase = new JSONObject().put("orderId", orderId).put("productId", query.get("product_id"))
                            .put("developerPayload", query.getOrDefault("developer_payload", "")).put("purchaseState", 0);
                    page = "";
                    location = query.get("redirect_uri") + "?response_code=0&purchases="
                            + URLEncoder.encode(new JSONArray().put(purchase).toString(), StandardCharsets.UTF_8);
                } else {
                    type = "application/json; charset=utf-8";
                    page = oauthCall(oauth, path, query).toString();
                }
            } catch (JSONException | RuntimeException e) {
                type = "application/json; charset=utf-8";
                page = "{\"error\":\"" + e.getMessage() + "\"}";
            }
        }
        byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        if (location != null) {
            exchange.getResponseHeaders().add("Location", location);
        }
        exchange.sendResponseHeaders(location != null ? 302 : 200, location != null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(location != null ? new byte[0] : bytes);
        }
    }

    /**
     * The support widget's page that MyGamesSupportActivity loads: the tickets of the user
     * ("userId"), or an error page for a request without a user.
     */
    private void supportPage(HttpExchange exchange, String userId) throws IOException {
        StringBuilder page = new StringBuilder("<html><body><h1>Поддержка</h1>");
        int status = 200;
        if (userId == null || userId.isEmpty()) {
            status = 400;
            page.append("<p>Ошибка: пользователь не указан</p>");
        } else {
            page.append("<ul>");
            int count = 0;
            synchronized (this) {
                JSONObject tickets = state.optJSONObject("support").optJSONObject("tickets");
                for (Iterator<String> ids = tickets.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    JSONObject ticket = tickets.optJSONObject(id);
                    if (userId.equals(ticket.optString("userId"))) {
                        page.append("<li>№").append(id).append(" ").append(ticket.optString("subject"))
                                .append(": ").append(ticket.optString("status")).append("</li>");
                        count++;
                    }
                }
            }
            page.append(count == 0 ? "<li>Обращений нет</li>" : "").append("</ul>");
        }
        byte[] bytes = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String form(String action, Map<String, String> query) {
        StringBuilder page = new StringBuilder("<html><body><form method=\"post\" action=\"" + action + "\">");
        for (Map.Entry<String, String> field : query.entrySet()) {
            page.append("<input type=\"hidden\" name=\"").append(field.getKey()).append("\" value=\"")
                    .append(field.getValue().replace("\"", "&quot;")).append("\">");
        }
        return page.append(action.startsWith("/oauth2") ? "<input name=\"email\"><input name=\"password\" type=\"password\">" : "")
                .append("<button>OK</button></form></body></html>").toString();
    }

    /**
     * A new session of the account: access and refresh tokens, as a URL fragment.
     */
    private String session(JSONObject oauth, String email) throws JSONException {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        oauth.getJSONObject("sessions").put(access, email);
        oauth.getJSONObject("refresh").put(refresh, email);
        return "access_token=" + access + "&refresh_token=" + refresh + "&expires_in=" + oauth.getInt("expires_in");
    }

    private JSONObject oauthCall(JSONObject oauth, String path, Map<String, String> query) throws JSONException {
        if (path.equals("/oauth2/token")) {
            // An unknown or already used refresh token gets status 200 with the error
            // invalid_grant, and grant_type and client credentials are never checked; an OAuth 2.0
            // token endpoint requires grant_type and answers invalid_grant with status 400.
            Object email = oauth.getJSONObject("refresh").remove(query.getOrDefault("refresh_token", ""));
            if (email == null) {
                return new JSONObject().put("error", "invalid_grant");
            }
            JSONObject answer = new JSONObject();
            for (String pair : session(oauth, email.toString()).split("&")) {
                answer.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            return answer.put("expires_in", oauth.getInt("expires_in"));
        }
        if (path.equals("/oauth2/userinfo")) {
            // An unknown access token gets status 200 with the error invalid_token, where OAuth
            // 2.0 bearer-token use answers invalid_token with status 401.
            String email = oauth.getJSONObject("sessions").optString(query.getOrDefault("access_token", ""));
            return email.isEmpty() ? new JSONObject().put("error", "invalid_token")
                    : new JSONObject().put("user", oauth.getJSONObject("accounts").getJSONObject(email).getJSONObject("user"));
        }
        return new JSONObject().put("error", "unknown call " + path);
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
