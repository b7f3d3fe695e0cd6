// A stand-in of the sharing server: keeps the shared sets as files in a folder, on the port of
// CategoryEndpoint (init.properties). GET /category lists them (name=URL), GET /sets/<name> gives
// a set, POST /category?name=<name> stores one. Run: java stubs/SharingServer.java [folder]

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SharingServer {

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "shared-sets");
    }

    public static HttpServer start(String folder) throws IOException {
        File dir = new File(folder);
        dir.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8643), 0);
        server.createContext("/category", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                String name = URLDecoder.decode(exchange.getRequestURI().getRawQuery().substring("name=".length()),
                                                StandardCharsets.UTF_8);
                Files.copy(exchange.getRequestBody(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
                send(exchange, new byte[0]);
                return;
            }
            Properties list = new Properties();
            for (String name : dir.list())
                list.setProperty(name, "http://localhost:8643/sets/" + URLEncoder.encode(name, StandardCharsets.UTF_8));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            list.store(out, null);
            send(exchange, out.toByteArray());
        });
        server.createContext("/sets/", exchange -> {
            String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/sets/".length()),
                                            StandardCharsets.UTF_8);
            send(exchange, Files.readAllBytes(new File(dir, name).toPath()));
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
