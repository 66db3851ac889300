package com.calvetix.business.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvetix.TestSupport;
import com.networkutilities.bean.AppVersionStatusBean;
import com.networkutilities.util.AppVersionStatusManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The update check, against an update server of the test's own on 127.0.0.1. */
public class UpdateServiceImpleTest {

    private final Semaphore served = new Semaphore(0);

    private void serve(final String answer) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/aio/AppVersionStatusServlet2", exchange -> {
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
            served.release();
        });
        server.start();
        System.setProperty("aio.updateUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/aio/AppVersionStatusServlet2");
    }

    @Test
    public void versionStatusIsRead() {
        AppVersionStatusBean status = AppVersionStatusManager.getVerstionStatus("{\"pcVersionCode\":41,\"pcVersionName\":\"3.5.0\"}");
        assertEquals(41, status.getPcVersionCode());
        assertEquals("3.5.0", status.getPcVersionName());
    }

    @Test
    public void newVersionDialogOnlyWhenServedCodeIsNewer() throws Exception {
        UpdateServiceImple updateService = new UpdateServiceImple();

        serve("{\"pcVersionCode\":40,\"pcVersionName\":\"3.4.2\"}");
        updateService.checkForUpdate();
        assertTrue(served.tryAcquire(10, TimeUnit.SECONDS));
        assertNull(TestSupport.dialogMessage("New version", 1000));

        serve("{\"pcVersionCode\":41,\"pcVersionName\":\"3.5.0\"}");
        updateService.checkForUpdate();
        // the dialog is left open: closing it would open the product's site in a browser
        String message = TestSupport.dialogMessage("New version", 10000);
        assertNotNull(message);
        assertTrue(message, message.contains("New version: 3.5.0"));
    }

}
