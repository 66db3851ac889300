package com.calvetix.business.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvetix.TestSupport;
import com.networkutilities.bean.AppVersionStatusBean;
import com.networkutilities.util.AppVersionStatusManager;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The update check, against an update server of the test's own on 127.0.0.1. */
public class UpdateServiceImpleTest {

    /**
     * Starts with no permits, so tryAcquire waits until the server has answered a request.
     */
    private final Semaphore served = new Semaphore(0);

    @Test
    public void versionStatusIsRead() {
        // Parses the JSON text directly, with no server.
        AppVersionStatusBean status = AppVersionStatusManager.getVerstionStatus("{\"pcVersionCode\":41,\"pcVersionName\":\"3.5.0\"}");
        assertEquals(41, status.getPcVersionCode());
        assertEquals("3.5.0", status.getPcVersionName());
    }

    @Test
    public void newVersionDialogOnlyWhenServedCodeIsNewer() throws Exception {
        UpdateServiceImple updateService = new UpdateServiceImple();

        TestSupport.serveUpdateStatus("{\"pcVersionCode\":40,\"pcVersionName\":\"3.4.2\"}", served);
        updateService.checkForUpdate();
        // Code 40 gives no dialog and 41 gives one, so the running program's own code is 40.
        assertTrue(served.tryAcquire(10, TimeUnit.SECONDS));
        assertNull(TestSupport.dialogMessage("New version", 1000));

        // checkForUpdate must read aio.updateUrl on each call to reach this second server.
        TestSupport.serveUpdateStatus("{\"pcVersionCode\":41,\"pcVersionName\":\"3.5.0\"}", served);
        updateService.checkForUpdate();
        // the dialog is left open: closing it would open the product's site in a browser
        String message = TestSupport.dialogMessage("New version", 10000);
        assertNotNull(message);
        assertTrue(message, message.contains("New version: 3.5.0"));
    }

}
