package com.calvetix.business.facade.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calvetix.TestSupport;
import com.calvetix.business.facade.AioFacade;
import com.calvetix.exception.AioBusinessException;
import com.cytario.util.Settings;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Wi-Fi: UDP, TCP and the IP list, through the facade as the window uses it. */
public class WifiTest {

    /**
     * Collects every callback message; poll with a timeout waits for the next one.
     */
    private final BlockingQueue<Object> messages = new LinkedBlockingQueue<Object>();
    private final AioFacade facade = AioFacadeImple.getInstanse(messages::add);

    private int listenOnFreePort() throws Exception {
        int port = TestSupport.freePort();
        // The one port setting serves both the UDP and TCP listeners, so the port must be free for
        // both protocols.
        Settings.setUdpPortBB(String.valueOf(port));
        facade.initializeUdp();
        facade.initializeTcp();
        return port;
    }

    @Test
    public void datagramReachesCallback() throws Exception {
        int port = listenOnFreePort();
        byte[] data = "mouse 3 4".getBytes("UTF-8");
        DatagramSocket socket = new DatagramSocket();
        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), port));
        socket.close();
        // The datagram's payload arrives unchanged as one String.
        assertEquals("mouse 3 4", messages.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void tcpLinesReachCallbackInOrder() throws Exception {
        int port = listenOnFreePort();
        Socket socket = new Socket("127.0.0.1", port);
        Writer writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        // Each newline-ended line becomes one message, in the order sent.
        writer.write("key A\nkey B\n");
        writer.flush();
        assertEquals("key A", messages.poll(5, TimeUnit.SECONDS));
        assertEquals("key B", messages.poll(5, TimeUnit.SECONDS));
        socket.close();
    }

    @Test
    public void usedPortOrNonNumberGivesBusinessException() throws Exception {
        int port = TestSupport.freePort();
        // Holding the port for both protocols makes both calls fail for the numeric value; "abc"
        // checks that a non-number also gives AioBusinessException.
        DatagramSocket udpTaken = new DatagramSocket(port);
        ServerSocket tcpTaken = new ServerSocket(port);
        for (String value : new String[] { String.valueOf(port), "abc" }) {
            Settings.setUdpPortBB(value);
            try {
                facade.initializeUdp();
                fail("UDP on " + value);
            } catch (AioBusinessException expected) {
            }
            try {
                facade.initializeTcp();
                fail("TCP on " + value);
            } catch (AioBusinessException expected) {
            }
        }
        udpTaken.close();
        tcpTaken.close();
    }

    @Test
    public void ipListHoldsNoLoopback() {
        // An empty list passes.
        for (InetAddress address : facade.getLocalIpAdresses()) {
            assertFalse(address.toString(), address.isLoopbackAddress());
            assertTrue(address.toString(), address instanceof Inet4Address);
        }
    }

}
