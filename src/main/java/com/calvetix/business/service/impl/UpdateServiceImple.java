/*
 * Checks a remote servlet for a newer PC server release and, when one exists, tells the user and
 * opens the product website. checkForUpdate runs the check on a new background thread, so the
 * caller returns at once and the boolean result is discarded. The local version code and name are
 * fixed fields that the fetched status is compared against.
 */
package com.calvetix.business.service.impl;

import com.calvetix.business.service.UpdateService;
import com.networkutilities.bean.AppVersionStatusBean;
import com.networkutilities.util.AppVersionStatusManager;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class UpdateServiceImple implements UpdateService {

    @Override
    public void checkForUpdate() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                isNewVersionPublished();
            }
        }).start();
    }

    private boolean isNewVersionPublished() {
        boolean result = false;
        BufferedReader br = null;
        try {
            // The update URL can be overridden with the aio.updateUrl system property.
            URL url = new URL(System.getProperty("aio.updateUrl", "http://updates.remote-app.example/aio/AppVersionStatusServlet2"));
            br = new BufferedReader(new InputStreamReader(url.openStream()));

            String line = null;
            String status = "";
            // Lines are joined into one string with their line breaks dropped, then parsed into a
            // status bean.
            while ((line = br.readLine()) != null) {
                status += line;
            }

            AppVersionStatusBean verstionStatus = AppVersionStatusManager.getVerstionStatus(status);

            // Only a strictly greater remote code counts as newer: with the local code 40, a
            // remote 41 shows the dialog and 40 does not.
            if (verstionStatus.getPcVersionCode() > pcCurrentVersionCode) {
                result = true;

                String updateMessage = "";

                StringBuilder sb = new StringBuilder();
                sb.append("\n\nThere is a newer version of PC server application.\nDetails:\n");
                sb.append("Current version: ").append(pcCurrentVersion);
                sb.append("\nNew version: ").append(verstionStatus.getPcVersionName());

                updateMessage = sb.toString();

                if (!updateMessage.trim().equals("")) {
                    // The modal dialog has no parent window, and the website opens only after the
                    // user dismisses it.
                    JOptionPane.showMessageDialog(null, updateMessage, "New version", JOptionPane.INFORMATION_MESSAGE);
                    Desktop.getDesktop().browse(new URI("http://www.remote-app.example"));
                }
            }
        } catch (Exception ex) {
            // Any failure is only logged; result stays false unless the version comparison had
            // already set it true.
            Logger.getLogger(UpdateServiceImple.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    Logger.getLogger(UpdateServiceImple.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        return result;
    }

    private int pcCurrentVersionCode = 40;
    private String pcCurrentVersion = "3.4.2";

    @Override
    public String getLocalPcVersion() {
        return pcCurrentVersion;
    }

}
