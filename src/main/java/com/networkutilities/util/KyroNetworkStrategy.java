/*
 * Binds a KryoNet server using the same number for its TCP and UDP ports, then starts it. The
 * server keeps running on KryoNet's own thread after listenOnPort returns. One shared instance
 * serves the process.
 */
package com.networkutilities.util;

import com.esotericsoftware.kryonet.Server;
import com.networkutilities.exceptions.AioIntegrationException;
import com.networkutilities.interfaces.NetworkConnectionStrategy;

import java.io.IOException;

/**
 * Answers the phone's KryoNet discovery requests, so that it finds this PC's IP.
 */
public class KyroNetworkStrategy implements NetworkConnectionStrategy {

    private static KyroNetworkStrategy singlton = new KyroNetworkStrategy();

    private NetworkManager networkManager;

    private KyroNetworkStrategy() {
    }

    public static KyroNetworkStrategy getInstanse() {
        return singlton;
    }

    @Override
    public void setNetworkManager(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    @Override
    public void listenOnPort(int port) throws AioIntegrationException {
        Server server = new Server();
        try {
            // Both sides use one port number, so if either is taken the whole call fails with
            // AioIntegrationException.
            server.bind(port, port);
        } catch (IOException e) {
            throw new AioIntegrationException(e.getMessage());
        }
        // start runs the server on its own thread, so this call returns at once.
        server.start();
    }

}
