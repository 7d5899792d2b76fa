/*
 * One handler on / answers a POST by recording path and body and replying with code 0, and a GET
 * with the folder's file at that path, or 404 with no body when there is none or the path holds
 * two dots.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's server, which is not here. On 127.0.0.1 it serves the files of a folder
 * at their paths (the ad configuration, the package-name list), and prints and answers every
 * report posted to it. Usage: GameServer FOLDER [PORT]; port 0 takes a free one.
 */
public class GameServer {
    private final HttpServer server;
    /** Every report received, as "path body", in order. */
    public final List<String> reports = new CopyOnWriteArrayList<>();

    public GameServer(final File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] answer = null;
                if ("POST".equals(exchange.getRequestMethod())) {
                    String report = path + " " + new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                    reports.add(report);
                    System.out.println("report " + report);
                    answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
                } else {
                    File file = new File(folder, path);
                    if (!path.contains("..") && file.isFile()) {
                        answer = Files.readAllBytes(file.toPath());
                    }
                    System.out.println("GET " + path + (answer == null ? " not found" : ""));
                }
                exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
                if (answer != null) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(answer);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("game server on 127.0.0.1:" + server.getPort() + " serving " + args[0]);
    }
}
