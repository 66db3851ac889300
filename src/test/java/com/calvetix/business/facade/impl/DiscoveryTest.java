package com.calvetix.business.facade.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.calvetix.TestSupport;
import com.calvetix.business.facade.AioFacade;
import com.calvetix.exception.AioBusinessException;
import com.cytario.util.Settings;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.KryoSerialization;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;

import org.junit.Test;

/** The phone's discovery: a KryoNet discovery request sent to 127.0.0.1, never broadcast. */
public class DiscoveryTest {

    /**
     * Messages are dropped; these tests check only the reply and the exception.
     */
    private final AioFacade facade = AioFacadeImple.getInstanse(message -> { });

    @Test
    public void discoveryRequestIsAnswered() throws Exception {
        int port = TestSupport.freePort();
        Settings.setUdpPort(String.valueOf(port));
        facade.initializeDiscoveryUdp();

        KryoSerialization serialization = new KryoSerialization();
        ByteBuffer request = ByteBuffer.allocate(256);
        serialization.write(null, request, new FrameworkMessage.DiscoverHost());
        // flip sets the limit to the bytes written, so only the serialized request is sent.
        request.flip();
        DatagramSocket socket = new DatagramSocket();
        // Without a timeout, receive would block forever if no reply came.
        socket.setSoTimeout(5000);
        socket.send(new DatagramPacket(request.array(), request.limit(), InetAddress.getByName("127.0.0.1"), port));
        DatagramPacket answer = new DatagramPacket(new byte[256], 256);
        socket.receive(answer);
        socket.close();
        // KryoNet's server answers a discovery request with an empty datagram
        assertEquals(0, answer.getLength());
    }

    @Test
    public void usedPortGivesBusinessException() throws Exception {
        int port = TestSupport.freePort();
        // Only the TCP side of the port is taken; that alone must make discovery fail.
        ServerSocket taken = new ServerSocket(port);
        Settings.setUdpPort(String.valueOf(port));
        try {
            facade.initializeDiscoveryUdp();
            // Reached only when no exception was thrown.
            fail();
        } catch (AioBusinessException expected) {
        } finally {
            taken.close();
        }
    }

}
