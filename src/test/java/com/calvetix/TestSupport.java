package com.calvetix;

import java.awt.Window;
import java.net.DatagramSocket;
import java.net.ServerSocket;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class TestSupport {

    /** A port number that is free for both TCP and UDP on this machine. */
    public static int freePort() throws Exception {
        while (true) {
            ServerSocket serverSocket = new ServerSocket(0);
            int port = serverSocket.getLocalPort();
            serverSocket.close();
            try {
                new DatagramSocket(port).close();
                return port;
            } catch (Exception e) {
                // taken for UDP: try another
            }
        }
    }

    /** The message of the first showing dialog with this title, or null when none shows within the time. */
    public static String dialogMessage(String title, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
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
