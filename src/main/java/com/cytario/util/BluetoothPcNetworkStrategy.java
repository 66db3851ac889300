/*
 * Opens a Bluetooth serial-port service and passes each accepted connection's input stream to the
 * NetworkManager, which reads it line by line on a thread of its own. setNetworkManager must be
 * called before a client connects, because the accept loop reads the networkManager field only at
 * that point. One eagerly created instance serves the whole process.
 */
package com.cytario.util;

import com.networkutilities.exceptions.AioIntegrationException;
import com.networkutilities.interfaces.NetworkConnectionStrategy;
import com.networkutilities.util.NetworkManager;

import java.io.IOException;

import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnectionNotifier;

/**
 * RFCOMM server (Serial Port Profile) for the phone's Bluetooth connections.
 */
public class BluetoothPcNetworkStrategy implements NetworkConnectionStrategy {

    private static final UUID SERIAL_PORT_UUID = new UUID(0x1101);

    private static BluetoothPcNetworkStrategy singlton = new BluetoothPcNetworkStrategy();

    private NetworkManager networkManager;

    private BluetoothPcNetworkStrategy() {
    }

    public static BluetoothPcNetworkStrategy getInstanse() {
        return singlton;
    }

    @Override
    public void setNetworkManager(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    /**
     * The RFCOMM channel is given by the Bluetooth stack, so the port is not used.
     */
    @Override
    public void listenOnPort(int port) throws AioIntegrationException {
        final StreamConnectionNotifier notifier;
        try {
            // The connection URL registers a service under the given name with the local stack,
            // and the port argument has no part in it.
            notifier = (StreamConnectionNotifier) Connector.open("btspp://localhost:" + SERIAL_PORT_UUID + ";name=AllInOneRemote");
        } catch (IOException e) {
            throw new AioIntegrationException(e.getMessage());
        }
        NetworkManager.startDaemon(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    try {
                        // acceptAndOpen blocks until a client connects. handOnLines starts its own
                        // daemon thread, so this loop is free to accept the next client at once.
                        networkManager.handOnLines(notifier.acceptAndOpen().openInputStream());
                    } catch (IOException e) {
                        // Any accept failure, including a closed notifier, ends accepting for
                        // good. Connections already handed on keep running.
                        e.printStackTrace();
                        return;
                    }
                }
            }
        });
    }

}
