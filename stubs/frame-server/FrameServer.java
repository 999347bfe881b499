/*
 * Stand-in for the frame server, which can't be had here. Run: java FrameServer.java <port> <folder>
 * It serves, from the folder's frame files, the frame count at /frames as
 * {"msg":"...","data":"<count>","status":1} (the count: frames 1, 2, ... whose PIP file is there)
 * and each file PIP<n>.png, PIP_WHITE<n>.png and FRAME<n>.png with its length; other names get 404.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FrameServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        final File folder = new File(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring(1);
                if (name.equals("frames")) {
                    int count = 0;
                    while (new File(folder, "PIP" + (count + 1) + ".png").isFile()) {
                        count++;
                    }
                    send(exchange, 200, "application/json", ("{\"msg\":\"frames\",\"data\":\"" + count + "\",\"status\":1}").getBytes(StandardCharsets.UTF_8));
                } else if (name.matches("(PIP|PIP_WHITE|FRAME)[0-9]+\\.png") && new File(folder, name).isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(new File(folder, name).toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
        System.out.println("Frame server on http://localhost:" + port + "/ serving " + folder);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream output = exchange.getResponseBody();
        output.write(body);
        output.close();
    }
}
