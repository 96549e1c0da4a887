/*
 * Stand-in for the vote server on 127.0.0.1: member ids by device id (a new device gets the next one),
 * and the headline list from the data file `news`, read on each request.
 */
package voteserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class VoteServer {
    public File news = new File("stubs/news.json");
    private final Map<String, Integer> members = new HashMap<>();

    /** Starts on a free port; returns the address for HttpRequest.URL. */
    public String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Index/addMember", ex -> {
            String device = ex.getRequestURI().getQuery().replace("device_id=", "");
            members.putIfAbsent(device, members.size() + 1);
            send(ex, "{\"id\":\"" + members.get(device) + "\"}");
        });
        server.createContext("/Index/toutiao", ex -> send(ex, "{\"result\":{\"data\":" + new String(Files.readAllBytes(news.toPath()), "UTF-8") + "}}"));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void send(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
