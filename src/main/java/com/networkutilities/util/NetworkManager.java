/*
 * Sits between a pluggable transport strategy and a gui callback. listenOnPort delegates to the
 * strategy, and strategies call back into handOnLines or getGuiUpdater to deliver text. Both
 * setters must be called before listening, because a null strategy or updater only fails when it
 * is used. handOnLines and startDaemon put every blocking read on a daemon thread, so these
 * threads never keep the JVM alive. getLocalIpAddresses lists this machine's IPv4 addresses and
 * does not depend on any instance.
 */
package com.networkutilities.util;

import com.networkutilities.exceptions.AioIntegrationException;
import com.networkutilities.interfaces.NetworkCallback;
import com.networkutilities.interfaces.NetworkConnectionStrategy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkManager {

    private NetworkConnectionStrategy networkConnectionStrategy;
    private NetworkCallback guiUpdater;
    private int remotePort;

    public void setNetworkConnectionStrategy(NetworkConnectionStrategy networkConnectionStrategy) {
        this.networkConnectionStrategy = networkConnectionStrategy;
    }

    public void setGuiUpdater(NetworkCallback guiUpdater) {
        this.guiUpdater = guiUpdater;
    }

    public NetworkCallback getGuiUpdater() {
        return guiUpdater;
    }

    /**
     * Listens where the strategy's own stack decides (e.g. the RFCOMM channel).
     */
    public void listenOnPort() throws AioIntegrationException {
        // Port 0 reaches the strategy unchanged. The Bluetooth strategy ignores it, while the TCP
        // strategy would bind to a free port chosen by the system.
        networkConnectionStrategy.listenOnPort(0);
    }

    public void listenOnPort(int port) throws AioIntegrationException {
        networkConnectionStrategy.listenOnPort(port);
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    /**
     * Reads the stream line by line in a daemon thread and hands each line to the gui updater.
     */
    public void handOnLines(final InputStream in) {
        startDaemon(new Runnable() {

            @Override
            public void run() {
                try {
                    // Decoding as UTF-8 matches the UDP strategy, so both transports turn the same
                    // bytes into the same text.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    String line = null;
                    // readLine strips the line terminator, and each line, empty ones included,
                    // becomes its own message. For example, "a\nb\n" yields two updateGui calls.
                    while ((line = reader.readLine()) != null) {
                        guiUpdater.updateGui(line);
                    }
                    // Closes the underlying stream once the peer ends it.
                    reader.close();
                } catch (IOException e) {
                    // A read error ends only this connection's thread. Other connections and the
                    // listener keep running.
                    e.printStackTrace();
                }
            }
        });
    }

    public static void startDaemon(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // Daemon status means these threads never block JVM shutdown once the window's threads
        // finish.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The IPv4 addresses of every up, non-loopback interface.
     */
    public static List<InetAddress> getLocalIpAddresses() {
        List<InetAddress> result = new ArrayList<InetAddress>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are dropped.
                    if (address instanceof Inet4Address) {
                        result.add(address);
                    }
                }
            }
        } catch (SocketException e) {
            // If enumeration fails, the addresses collected so far are still returned, and there
            // may be none.
            e.printStackTrace();
        }
        return result;
    }

}
