// Stand-in for the image web API the image search screen asks (it can't be had here): a small HTTP
// server on 127.0.0.1 that answers GET <base>?q=<words> with a JSON body {"totalHits":n,"hits":[
// {"id","tags","webformatURL"}]} listing the pictures of its own folder whose tags hold every word of
// the query, and serves those pictures under /images/<file>. The folder holds the pictures and a
// file "tags.txt" with one line per picture: "<file> <tag>, <tag>, ..." (the words of the tags count).
// Start: java stubs/imagesearch/ImageSearchServer.java [port] [folder]  (defaults 8089 and the
// "pictures" folder next to this file); then point the app at it with the system property
// imagesearch.baseUrl=http://127.0.0.1:<port>/api/ (see ImageSearchSettings).
package imagesearch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ImageSearchServer {
    private final HttpServer server;
    private final File folder;

    public ImageSearchServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::search);
        server.createContext("/images/", this::picture);
        server.start();
    }

    /** The port it listens on (useful when started on port 0). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, String> tags() throws IOException {
        Map<String, String> tags = new LinkedHashMap<>();
        for (String line : Files.readAllLines(new File(folder, "tags.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length == 2) {
                tags.put(parts[0], parts[1].toLowerCase(Locale.ROOT));
            }
        }
        return tags;
    }

    private void search(HttpExchange exchange) throws IOException {
        String query = "";
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("q=")) {
                query = URLDecoder.decode(pair.substring(2), "UTF-8").toLowerCase(Locale.ROOT).trim();
            }
        }
        String host = "http://127.0.0.1:" + getPort() + "/images/";
        StringBuilder hits = new StringBuilder();
        int count = 0;
        for (Map.Entry<String, String> picture : tags().entrySet()) {
            List<String> words = Arrays.asList(picture.getValue().split("[\\s,]+"));
            boolean all = !query.isEmpty();
            for (String word : query.split("\\s+")) {
                all &= words.contains(word);
            }
            if (all) {
                hits.append(count++ == 0 ? "" : ",").append("{\"id\":").append(count)
                        .append(",\"tags\":\"").append(picture.getValue())
                        .append("\",\"webformatURL\":\"").append(host).append(picture.getKey()).append("\"}");
            }
        }
        send(exchange, 200, "application/json",
                ("{\"total\":" + count + ",\"totalHits\":" + count + ",\"hits\":[" + hits + "]}")
                        .getBytes(StandardCharsets.UTF_8));
    }

    private void picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        if (!tags().containsKey(name)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(new File(folder, name).toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File folder = new File(args.length > 1 ? args[1] : "stubs/imagesearch/pictures");
        ImageSearchServer server = new ImageSearchServer(port, folder);
        System.out.println("Image search stand-in on http://127.0.0.1:" + server.getPort() + "/api/ serving " + folder);
    }
}
