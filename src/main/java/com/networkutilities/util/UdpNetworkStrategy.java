/*
 * Binds a UDP socket on the given port. On one daemon thread, it turns each datagram into a UTF-8
 * string and passes it straight to the NetworkManager's gui updater. Unlike the TCP path, each
 * packet is one whole message with no line splitting. The NetworkManager and its gui updater must
 * both be set before the first packet arrives.
 */
package com.networkutilities.util;

import com.networkutilities.exceptions.AioIntegrationException;
import com.networkutilities.interfaces.NetworkConnectionStrategy;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class UdpNetworkStrategy implements NetworkConnectionStrategy {

    private static UdpNetworkStrategy singlton = new UdpNetworkStrategy();

    private NetworkManager networkManager;

    private UdpNetworkStrategy() {
    }

    public static UdpNetworkStrategy getInstanse() {
        return singlton;
    }

    @Override
    public void setNetworkManager(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    @Override
    public void listenOnPort(int port) throws AioIntegrationException {
        final DatagramSocket socket;
        try {
            socket = new DatagramSocket(port);
        } catch (SocketException e) {
            throw new AioIntegrationException(e.getMessage());
        }
        NetworkManager.startDaemon(new Runnable() {

            @Override
            public void run() {
                // One 1024-byte buffer is reused for every packet, and receive cuts a longer
                // datagram down to 1024 bytes.
                byte[] buffer = new byte[1024];
                while (true) {
                    // A fresh packet on each pass resets the length to the full buffer, because
                    // receive shrinks it to the size of the last datagram.
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                        // Only getLength bytes are decoded, so leftover bytes from a longer
                        // earlier packet never leak in. For example, a 5-byte packet after a
                        // 20-byte one yields 5 bytes of text.
                        String message = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
                        networkManager.getGuiUpdater().updateGui(message);
                    } catch (IOException e) {
                        // Any receive error ends listening on this port.
                        e.printStackTrace();
                        return;
                    }
                }
            }
        });
    }

}
