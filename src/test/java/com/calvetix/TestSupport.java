package com.calvetix;

import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.Semaphore;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class TestSupport {

    /** A port number that is free for both TCP and UDP on this machine. */
    public static int freePort() throws Exception {
        // A port free for TCP may still be held for UDP, so ports are drawn until one binds for
        // both; the loop only ends on such a port.
        while (true) {
            ServerSocket serverSocket = new ServerSocket(0);
            int port = serverSocket.getLocalPort();
            // The port is released before it is returned so the caller can bind it; another
            // process may take it in between.
            serverSocket.close();
            try {
                new DatagramSocket(port).close();
                return port;
            } catch (Exception e) {
                // taken for UDP: try another
            }
        }
    }

    /** Points the program's update URL at a server on 127.0.0.1 that gives this answer and releases served. */
    public static void serveUpdateStatus(String answer, Semaphore served) throws Exception {
        // Port 0 lets the system pick a free port; each call starts another server, and the
        // property names only the latest one.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/aio/AppVersionStatusServlet2", exchange -> {
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
            served.release();
        });
        server.start();
        System.setProperty("aio.updateUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/aio/AppVersionStatusServlet2");
    }

    /** The message of the first showing dialog with this title, or null when none shows within the time. */
    public static String dialogMessage(String title, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // do-while checks at least once, even when millis is zero or negative.
        do {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    // Expects a dialog built by JOptionPane, whose content pane holds the option
                    // pane first.
                    JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    return String.valueOf(pane.getMessage());
                }
            }
            Thread.sleep(100);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    public static void closeDialogs() {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog) {
                window.dispose();
            }
        }
    }

}
