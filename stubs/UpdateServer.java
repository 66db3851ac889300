/*
 * Stand-in for the maker's update server, which cannot be had here: a small HTTP server
 * on this machine that answers /aio/AppVersionStatusServlet2 with the PC version code and
 * name it is given, as {"pcVersionCode":CODE,"pcVersionName":"NAME"}.
 *
 * Run: java stubs/UpdateServer.java PORT CODE NAME
 * then start the program with -Daio.updateUrl=http://127.0.0.1:PORT/aio/AppVersionStatusServlet2
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        final byte[] answer = ("{\"pcVersionCode\":" + Integer.parseInt(args[1]) + ",\"pcVersionName\":\"" + args[2] + "\"}")
                .getBytes("UTF-8");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/aio/AppVersionStatusServlet2", new HttpHandler() {

            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        System.out.println("Update server stand-in on http://127.0.0.1:" + port + "/aio/AppVersionStatusServlet2");
    }

}
