package com.calvetix.business.facade.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calvetix.business.facade.AioFacade;
import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import org.junit.Test;

/** Bluetooth on BlueCove's emulator, the Bluetooth device's stand-in. */
public class BluetoothTest {

    @Test
    public void addressShownAndLinesFromSecondDeviceReachCallback() throws Exception {
        // The emulator runs inside this JVM, and each thread after the next call gets its own
        // emulated device.
        EmulatorTestsHelper.startInProcessServer();
        EmulatorTestsHelper.useThreadLocalEmulator();
        // the server's own threads use the PC's emulated device; the phone gets another one
        BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
        BlockingQueue<Object> messages = new LinkedBlockingQueue<Object>();
        AioFacade facade = AioFacadeImple.getInstanse(messages::add);

        facade.initializeBluetooth();
        String address = facade.getBluetoothAddress();
        // Six pairs of uppercase hex digits joined by colons, as in 00:1A:7D:DA:71:13.
        assertTrue(address, address.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));

        // Lets the phone thread hand back the URL it found; it stays null if no service is found
        // or the thread fails.
        final String[] url = new String[1];
        Thread phone = EmulatorTestsHelper.runNewEmulatorStack(new Runnable() {

            @Override
            public void run() {
                try {
                    DiscoveryAgent agent = LocalDevice.getLocalDevice().getDiscoveryAgent();
                    // 0x1101 is the Bluetooth Serial Port profile UUID.
                    url[0] = agent.selectService(new UUID(0x1101), ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
                    StreamConnection connection = (StreamConnection) Connector.open(url[0]);
                    OutputStream out = connection.openOutputStream();
                    out.write("play\nnext\n".getBytes("UTF-8"));
                    out.flush();
                    // The pause keeps the stream open while the server reads both lines.
                    Thread.sleep(500);
                    out.close();
                    connection.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Waits at most 30 seconds; after a timeout url may still be null.
        phone.join(30000);
        assertNotNull("no service found", url[0]);
        assertTrue(url[0], url[0].startsWith("btspp://" + address.replace(":", "")));
        assertEquals("play", messages.poll(5, TimeUnit.SECONDS));
        assertEquals("next", messages.poll(5, TimeUnit.SECONDS));
    }

}
