/*
 * Stand-in for the servers the app talks to, which cannot be had here: the app's own content
 * server (files under stubs/server/files/, the feedback endpoint) and Twitter's API and sign-in
 * (under /twitter/). It listens on this machine at the port of the app's setting
 * R.string.server_url. What the app sends (feedback, tweets) is printed and kept, one line each,
 * in target/stub-server/received.log. Robolectric loads this class once per sandbox: the first one
 * serves, the others find the port taken and share its files.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StubServer {
    public static final File FILES = new File("stubs/server/files");
    private static final File STATE = new File("target/stub-server");
    private static final File RECEIVED = new File(STATE, "received.log");
    private static final File OVERRIDES = new File(STATE, "overrides");
    private static boolean started;

    private StubServer() {
    }

    /** Starts the server at the port of baseUrl, once per process. */
    public static synchronized void start(String baseUrl) throws IOException {
        if (started) {
            return;
        }
        started = true;
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", URI.create(baseUrl).getPort()), 0);
        } catch (BindException e) {
            return;
        }
        OVERRIDES.mkdirs();
        Files.deleteIfExists(RECEIVED.toPath());
        server.createContext("/", StubServer::handle);
        server.start();
    }

    /** What the app has sent so far: "feedback: subject | message", "tweet: text". */
    public static List<String> received() throws IOException {
        return RECEIVED.exists() ? Files.readAllLines(RECEIVED.toPath(), StandardCharsets.UTF_8)
                : new ArrayList<String>();
    }

    /** Serves body at path instead of the file (null: the file again). */
    public static void override(String path, String body) throws IOException {
        File file = new File(OVERRIDES, path);
        if (body == null) {
            file.delete();
        } else {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // The app's feedback URL has "//" after the host, which URI would read as an authority.
        String target = exchange.getRequestURI().toString();
        String path = target.replaceAll("\\?.*", "").replaceAll("/+", "/");
        try {
            File override = new File(OVERRIDES, path);
            if (override.isFile()) {
                reply(exchange, 200, contentType(path), Files.readAllBytes(override.toPath()));
            } else if (path.equals("/tiengnhat/api/user/Feedback.php")) {
                Map<String, String> form = form(exchange);
                receive("feedback: " + form.get("subject") + " | " + form.get("message"));
                reply(exchange, 200, "text/plain", "OK");
            } else if (path.startsWith("/twitter/")) {
                twitter(exchange, path.substring("/twitter".length()));
            } else {
                File file = new File(FILES, path);
                if (file.isFile()) {
                    reply(exchange, 200, contentType(path), Files.readAllBytes(file.toPath()));
                } else {
                    reply(exchange, 404, "text/plain", "Not found");
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** Twitter's sign-in (OAuth 1.0a) and status update, answered plainly. */
    private static void twitter(HttpExchange exchange, String path) throws IOException {
        if (path.equals("/oauth/request_token")) {
            // The token pair is random and no OAuth signature or consumer key is checked, whereas
            // Twitter refuses requests whose signature does not verify.
            reply(exchange, 200, "text/plain", "oauth_token=" + UUID.randomUUID()
                    + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true");
        } else if (path.equals("/oauth/authorize")) {
            String token = query(exchange).get("oauth_token");
            // This redirects at once to the app's callback with a random verifier and shows no
            // sign-in page, where Twitter first asks the user to sign in and allow the app.
            exchange.getResponseHeaders().set("Location",
                    "lttn-twitter://callback?oauth_token=" + token + "&oauth_verifier=" + UUID.randomUUID());
            reply(exchange, 302, "text/plain", "");
        } else if (path.equals("/oauth/access_token")) {
            // Any request token and verifier get a new access token for the same fixed user,
            // unlike Twitter, which checks both.
            reply(exchange, 200, "text/plain", "oauth_token=1-" + UUID.randomUUID()
                    + "&oauth_token_secret=" + UUID.randomUUID() + "&user_id=1&screen_name=lttn");
        } else if (path.equals("/1.1/statuses/update.json")) {
            String status = form(exchange).get("status");
            receive("tweet: " + status);
            String user = "{\"id\":1,\"id_str\":\"1\",\"name\":\"lttn\",\"screen_name\":\"lttn\","
                    + "\"created_at\":\"Thu Dec 17 10:00:00 +0000 2026\"}";
            // The tweet returned carries only a few of Twitter's fields, with a fixed id, user and
            // creation time whatever was posted.
            reply(exchange, 200, "application/json", "{\"id\":1,\"id_str\":\"1\",\"text\":\"" + json(status) + "\",\"created_at\":"
                    + "\"Thu Dec 17 10:00:00 +0000 2026\",\"user\":" + user + "}");
        } else {
            reply(exchange, 404, "text/plain", "Not found");
        }
    }

    private static synchronized void receive(String what) throws IOException {
        // One line each: line breaks inside what arrived are kept as "\n".
        Files.write(RECEIVED.toPath(), (what.replace("\n", "\\n") + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        System.out.println("stub server received " + what);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) > 0) {
            body.write(buffer, 0, length);
        }
        return params(new String(body.toByteArray(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        return params(query == null ? "" : query);
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    private static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        }
        if (path.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        if (path.endsWith(".xml")) {
            return "application/xml; charset=utf-8";
        }
        return "text/plain; charset=utf-8";
    }

    private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        reply(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
