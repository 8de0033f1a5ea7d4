/*
 * Wraps one blocking HTTP call on HttpURLConnection. The caller sets the public timeouts, headers
 * and body, calls execute once, and then reads the outcome from the public fields: status and
 * body, or timedOut and errorMessage. Responses with a status of 400 or more are read from the
 * error stream, so their body stays readable. The connection is closed after every call, whether
 * it succeeded or not.
 */
package games.my.mrgs.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request of the SDK. Set the timeouts, headers and body, call {@link #execute}, then
 * read responseCode and responseBody, or timedOut and errorMessage when it failed.
 */
public final class MRGSRestClient {
    public enum RequestMethod { GET, POST }

    public final String url;
    /**
     * Both timeouts are in milliseconds, 30 seconds each by default, and execute applies the
     * values they hold when it is called.
     */
    public int connectTimeout = 30000;
    public int readTimeout = 30000;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public String body;

    /**
     * The HTTP status, or 0 when no answer came.
     */
    public int responseCode;
    public String responseBody;
    public boolean timedOut;
    public String errorMessage;

    public MRGSRestClient(String url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Sends the request on the calling thread and waits for the answer.
     */
    public void execute(RequestMethod method) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(method.name());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Only a POST sends a body; a null body goes out as zero bytes, and the text is
            // encoded as UTF-8.
            if (method == RequestMethod.POST) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((body != null ? body : "").getBytes(StandardCharsets.UTF_8));
                }
            }
            // The status is recorded before the body is read, so a failed read still leaves the
            // status in responseCode.
            responseCode = connection.getResponseCode();
            // getErrorStream may return null when there is no error body, in which case
            // responseBody stays null.
            InputStream in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            responseBody = in != null ? read(in) : null;
        } catch (SocketTimeoutException e) {
            timedOut = true;
            errorMessage = "Timeout: " + e.getMessage();
        } catch (IOException e) {
            errorMessage = e.toString();
        } finally {
            // Runs on every path, so a failed call does not leave the connection open.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Copies the stream in 4096-byte chunks until read returns no more bytes, then decodes
            // everything as UTF-8.
            while ((count = input.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
