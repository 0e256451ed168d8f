// Stand-in for the translation services that TranslateRequestTask calls, which this machine
// can't reach: a JDK HttpServer on 127.0.0.1 (ephemeral port) that answers the translate and
// dictionary endpoints (/translate_a/t) and MyMemory (/api/get), each in its own JSON. It can't
// translate: its translation is the request's text marked with the target code ("zu:hello").
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TranslationServer {

    private final HttpServer server;

    public TranslationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** What TranslateRequestTask's origin settings point at to use this server. */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            parameters.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        JSONObject json = null;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/translate_a/t")) {
                // The dictionary client sends q and gets a term per word; the translate client
                // sends text.
                String text = parameters.containsKey("q") ? parameters.get("q") : parameters.get("text");
                String target = parameters.get("tl");
                // Only tl is read; sl and every other parameter are ignored, while the real
                // service translates from sl.
                json = new JSONObject().put("sentences", new JSONArray().put(new JSONObject().put("orig", text).put("trans", target + ":" + text)));
                if (parameters.containsKey("q")) {
                    JSONArray terms = new JSONArray();
                    for (String word : text.split("\\s+")) {
                        terms.put(target + ":" + word);
                    }
                    json.put("dict", new JSONArray().put(new JSONObject().put("terms", terms)));
                }
            } else if (path.equals("/api/get")) {
                // MyMemory's langpair is source|target; only the target half is used here.
                String target = parameters.get("langpair").split("\\|")[1];
                json = new JSONObject().put("responseData", new JSONObject().put("translatedText", target + ":" + parameters.get("q")));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        // Any other path is unknown: 404 with no body.
        byte[] body = json == null ? new byte[0] : json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(json == null ? 404 : 200, json == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
