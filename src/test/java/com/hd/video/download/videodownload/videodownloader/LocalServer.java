/*
 * Serves canned replies for tests and records every request. The constructor builds the server,
 * adding TLS from the PKCS12 key store when https is set, installs one handler for every path and
 * starts it at once. reply() may therefore be called before or after requests arrive. The handler
 * logs each request, then looks up its path in replies. Tests release the port with close, through
 * try-with-resources or an @After method.
 */
package com.hd.video.download.videodownload.videodownloader;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Test helper: serves fixed replies on 127.0.0.1, over http or https (with the certificate in
 * src/test/resources/localserver.p12, which surefire's trust store trusts), and records each
 * request as "METHOD uri body". Names in src/test/resources/hosts resolve here.
 */
public class LocalServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * Maps a URI path without its query to {content type, body}. A later reply() for the same path
     * overwrites the earlier entry.
     */
    private final Map<String, String[]> replies = new HashMap<>();
    /**
     * Appended by the server's handler thread under a lock on the list itself; tests read it from
     * their own thread.
     */
    public final List<String> requests = new ArrayList<>();

    public LocalServer(int port, boolean https) throws Exception {
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        if (https) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream("src/test/resources/localserver.p12")) {
                keyStore.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, "changeit".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            // Null trust managers and a null random source let the JDK use its defaults; only the
            // server's own key is supplied.
            tls.init(keys.getKeyManagers(), null, null);
            // A backlog of 0 leaves the system default.
            HttpsServer httpsServer = HttpsServer.create(address, 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
            server = httpsServer;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/", exchange -> {
            // The body is read in full before replying, so POST form data appears in the recorded
            // line.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            }
            // Lookup is by path only, so a request with any query string gets the same reply.
            String[] reply = replies.get(exchange.getRequestURI().getPath());
            byte[] bytes = reply == null ? new byte[0] : reply[1].getBytes(StandardCharsets.UTF_8);
            if (reply != null) {
                exchange.getResponseHeaders().set("Content-Type", reply[0]);
            }
            // Unknown paths get 404 with no body. A length of -1 tells HttpServer no body follows,
            // which also applies to a registered empty body, sent as 200 with no content.
            exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Answers requests for this path (any query) with the given type and body. */
    public LocalServer reply(String path, String contentType, String body) {
        replies.put(path, new String[]{contentType, body});
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        // stop(0) closes at once without waiting for open exchanges, freeing the port for the next
        // server.
        server.stop(0);
    }
}
