/*
 * Sends one JSON POST per call and maps the reply into the requested type. The shared mapper is
 * the only state kept between calls. execute opens the connection, writes the body, checks the
 * status and then reads the reply. Every exit, whether it succeeds or not, ends by disconnecting.
 */
package app.update;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import renterix.me.vms.lib.util.Logger;

/**
 * Posts a request's body as JSON to its address and reads the JSON reply into the given type.
 * Any failure (no connection, an HTTP error, a reply that does not parse) gives null.
 */
public class ApiClient {

    private static final String TAG = ApiClient.class.getName();
    private static final int TIMEOUT_MS = 15000;

    /**
     * Reply members that the target type lacks are ignored instead of failing the read, so a reply
     * with extra fields still parses.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    protected <T> T execute(Request request, Class<T> type) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Output must be enabled before getOutputStream is called, or the body cannot be
            // written.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            try {
                mapper.writeValue(out, request.body);
            } finally {
                out.close();
            }
            // Only 200 counts as success; any other code, such as 201 or 404, gives null without
            // the reply being read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return mapper.readValue(in, type);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.error(TAG + " " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
