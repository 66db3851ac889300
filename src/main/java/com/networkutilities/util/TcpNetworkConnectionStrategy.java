/*
 * Opens a TCP server socket on the given port and accepts clients on one daemon thread. Each
 * socket's input stream goes to the NetworkManager, which decodes it line by line on a thread of
 * its own. setNetworkManager must be called before the first client arrives. One shared instance
 * serves the process.
 */
package com.networkutilities.util;

import com.networkutilities.exceptions.AioIntegrationException;
import com.networkutilities.interfaces.NetworkConnectionStrategy;

import java.io.IOException;
import java.net.ServerSocket;

public class TcpNetworkConnectionStrategy implements NetworkConnectionStrategy {

    private static TcpNetworkConnectionStrategy singlton = new TcpNetworkConnectionStrategy();

    private NetworkManager networkManager;

    private TcpNetworkConnectionStrategy() {
    }

    public static TcpNetworkConnectionStrategy getInstanse() {
        return singlton;
    }

    @Override
    public void setNetworkManager(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    @Override
    public void listenOnPort(int port) throws AioIntegrationException {
        final ServerSocket serverSocket;
        try {
            // Binding happens here on the caller's thread, so a port already in use surfaces as
            // AioIntegrationException before any thread starts.
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            throw new AioIntegrationException(e.getMessage());
        }
        NetworkManager.startDaemon(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    try {
                        // accept blocks until a client connects. Each client's lines are then read
                        // concurrently with those of the others.
                        networkManager.handOnLines(serverSocket.accept().getInputStream());
                    } catch (IOException e) {
                        // An accept failure stops accepting for good, while connections already
                        // handed on keep running.
                        e.printStackTrace();
                        return;
                    }
                }
            }
        });
    }

}
