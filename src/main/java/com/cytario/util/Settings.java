/*
 * Keeps the user's settings in one Properties object, which a static initializer fills from a file
 * in the home folder the first time the class loads. Getters read from memory and apply hard-coded
 * defaults. Setters change memory only, and nothing reaches disk until saveSettings writes every
 * key back to the file. Boolean flags are stored as the strings "true" or "false".
 */
package com.cytario.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The user's settings, loaded once from a properties file in the home folder.
 */
public class Settings {

    private static final File SETTINGS_FILE = new File(System.getProperty("user.home"), ".aioremote.properties");

    private static Properties properties = new Properties();

    static {
        // With no file, the properties stay empty and every getter returns its default.
        if (SETTINGS_FILE.exists()) {
            try {
                InputStream in = new FileInputStream(SETTINGS_FILE);
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException ex) {
                // A read failure is only logged, so class loading does not fail.
                Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public static void saveSettings() {
        try {
            OutputStream out = new FileOutputStream(SETTINGS_FILE);
            try {
                // Writes every key, whether loaded or set since, in one pass and replaces the
                // file's former contents.
                properties.store(out, "All In One Remote Server");
            } finally {
                out.close();
            }
        } catch (IOException ex) {
            Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static boolean isStartMinimized() {
        // parseBoolean treats anything other than a case-insensitive "true" as false. For example,
        // a stored "yes" reads as off.
        return Boolean.parseBoolean(properties.getProperty("startMinimized", "false"));
    }

    public static void setStartMinimized(boolean startMinimized) {
        properties.setProperty("startMinimized", String.valueOf(startMinimized));
    }

    public static boolean isBluetoothEnabled() {
        // Unlike startMinimized, this flag defaults to enabled when the key is absent.
        return Boolean.parseBoolean(properties.getProperty("bluetoothEnabled", "true"));
    }

    public static void setBluetoothEnabled(boolean bluetoothEnabled) {
        properties.setProperty("bluetoothEnabled", String.valueOf(bluetoothEnabled));
    }

    public static boolean isWifiEnabled() {
        return Boolean.parseBoolean(properties.getProperty("wifiEnabled", "true"));
    }

    public static void setWifiEnabled(boolean wifiEnabled) {
        properties.setProperty("wifiEnabled", String.valueOf(wifiEnabled));
    }

    public static boolean isDualMonitor() {
        return Boolean.parseBoolean(properties.getProperty("dualMonitor", "false"));
    }

    public static void setDualMonitor(boolean dualMonitor) {
        properties.setProperty("dualMonitor", String.valueOf(dualMonitor));
    }

    /**
     * The discovery port (for auto IP detect).
     */
    public static String getUdpPort() {
        // Ports are kept as strings, and a non-numeric value is stored exactly as given, so
        // callers must parse it themselves.
        return properties.getProperty("udpPort", "54777");
    }

    public static void setUdpPort(String udpPort) {
        properties.setProperty("udpPort", udpPort);
    }

    public static void setTcpPort(String tcpPort) {
        properties.setProperty("tcpPort", tcpPort);
    }

    /**
     * The UDP/TCP port the phone sends its messages to.
     */
    public static String getUdpPortBB() {
        return properties.getProperty("udpPortBB", "54555");
    }

    public static void setUdpPortBB(String udpPortBB) {
        properties.setProperty("udpPortBB", udpPortBB);
    }

}
