// Stand-in for the news server (the app's CMS) and the version rules host, which can't be had here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the master, menu, section feeds, articles, ad structure and images: the files under
 * {@code <stubs.data>/<host>/<path>}, over HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, the
 * host being the request's Host header without its port. Both host names are pointed at 127.0.0.1
 * by the hosts file given with -Djdk.net.hosts.file=stubs/hosts.
 */
public class NewsServer {

    /**
     * JVM-wide mark that the servers run. A system property rather than a static field, because
     * test sandboxes may load this class more than once in the same JVM.
     */
    private static final String STARTED_PROPERTY = "stubs.server.started";

    /** Starts the HTTP and HTTPS servers once per JVM; their threads are daemon threads. */
    public static synchronized void start() {
        if (System.getProperty(STARTED_PROPERTY) != null) {
            return;
        }
        try {
            startServers();
        } catch (Exception e) {
            throw new IllegalStateException("The news server stand-in could not start", e);
        }
        System.setProperty(STARTED_PROPERTY, "true");
    }

    private static void startServers() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs-server.jks"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", NewsServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "news-server");
                thread.setDaemon(true);
                return thread;
            }));
        }
        // The dispatcher threads take the daemon flag of the thread that starts them.
        Thread starter = new Thread(() -> {
            http.start();
            https.start();
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    /** The data folder is read on each request, so a test may point stubs.data elsewhere later. */
    private static void serve(HttpExchange exchange) throws IOException {
        Path data = Paths.get(System.getProperty("stubs.data", "stubs/server/data"));
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        Path file = data.resolve(host + exchange.getRequestURI().getPath());
        if (host == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1);
        switch (extension) {
            case "json": return "application/json; charset=utf-8";
            case "png": return "image/png";
            case "html": return "text/html; charset=utf-8";
            case "xml": return "application/xml; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    /** Starts the servers and blocks, for running the stand-in by hand. */
    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }
}
