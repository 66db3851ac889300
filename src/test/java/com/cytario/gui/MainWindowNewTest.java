package com.cytario.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calvetix.TestSupport;
import com.cytario.util.Settings;
import com.networkutilities.util.NetworkManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/** The program's own start, under Xvfb. */
public class MainWindowNewTest {

    /**
     * One window serves all tests, so state changed by one test, such as the WiFi checkbox, stays
     * for the others.
     */
    private static MainWindowNew frame;
    private static Process tray;
    private static Semaphore updateChecked = new Semaphore(0);

    @BeforeClass
    public static void start() throws Exception {
        try {
            // a system tray on the test display, where trayer is installed
            tray = new ProcessBuilder("trayer").start();
            // Waits up to 50 × 100 ms = 5 seconds for the tray to appear.
            for (int i = 0; i < 50 && !SystemTray.isSupported(); i++) {
                Thread.sleep(100);
            }
        } catch (IOException e) {
            System.out.println("no trayer: " + e.getMessage());
        }
        // Settings are set in this JVM before main, so the program starts with them.
        Settings.setUdpPort(String.valueOf(TestSupport.freePort()));
        Settings.setUdpPortBB(String.valueOf(TestSupport.freePort()));
        Settings.setStartMinimized(true);
        // The program's update request releases updateChecked.
        TestSupport.serveUpdateStatus("{\"pcVersionCode\":40,\"pcVersionName\":\"3.4.2\"}", updateChecked);
        MainWindowNew.main(new String[0]);
        // main may return before the window shows; this polls up to 100 × 100 ms = 10 seconds for
        // a visible MainWindowNew.
        for (int i = 0; i < 100 && frame == null; i++) {
            Thread.sleep(100);
            for (Frame each : Frame.getFrames()) {
                if (each instanceof MainWindowNew && each.isVisible()) {
                    frame = (MainWindowNew) each;
                }
            }
        }
        assertNotNull("no window", frame);
    }

    @AfterClass
    public static void stopTray() {
        if (tray != null) {
            tray.destroy();
        }
    }

    /**
     * Depth-first in component order, nested containers included; the tests rely on that order for
     * get(0).
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> result = new ArrayList<T>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                result.add(type.cast(component));
            }
            if (component instanceof Container) {
                result.addAll(find((Container) component, type));
            }
        }
        return result;
    }

    @Test
    public void startOpensWindowWithTabsIpsAndBluetoothState() throws Exception {
        assertEquals("All In One Remote Server v3.4.2", frame.getTitle());
        assertTrue("no update check", updateChecked.tryAcquire(10, TimeUnit.SECONDS));
        assertNotNull(frame.getIconImage());
        JTabbedPane tabs = frame.getTabbedPane();
        assertEquals(4, tabs.getTabCount());
        String[] titles = { "General", "Settings", "Help", "About" };
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTitleAt(i));
        }

        // The first combo box in the tree is taken to be the IP list.
        JComboBox<?> ddIp = find(frame.getContentPane(), JComboBox.class).get(0);
        List<InetAddress> addresses = NetworkManager.getLocalIpAddresses();
        assertEquals(addresses.size(), ddIp.getItemCount());
        for (int i = 0; i < addresses.size(); i++) {
            // The IPs must appear in the order NetworkManager gives them.
            assertEquals(addresses.get(i).getHostAddress(), ddIp.getItemAt(i));
        }

        // no Bluetooth stack on this machine: BlueCove's message and the pointer to the help page
        boolean bluetoothState = false;
        for (JLabel label : find(frame.getContentPane(), JLabel.class)) {
            bluetoothState |= label.getText() != null && label.getText().endsWith(".\n Check help page.");
        }
        assertTrue(bluetoothState);
    }

    @Test
    public void startsMinimizedAndTrayIconShowsWindowAgain() throws Exception {
        // Masks out the other state bits, since a minimized frame may also carry maximize bits.
        assertEquals(JFrame.ICONIFIED, frame.getExtendedState() & JFrame.ICONIFIED);
        // Skipped, not failed, where no system tray is available.
        Assume.assumeTrue("no system tray", SystemTray.isSupported());
        TrayIcon[] icons = SystemTray.getSystemTray().getTrayIcons();
        assertEquals(1, icons.length);
        PopupMenu menu = icons[0].getPopupMenu();
        assertEquals("Exit", menu.getItem(1).getLabel());
        MenuItem show = menu.getItem(0);
        // Runs on the event thread and waits, so the checks below see the action's effect.
        SwingUtilities.invokeAndWait(() -> show.dispatchEvent(new ActionEvent(show, ActionEvent.ACTION_PERFORMED, "")));
        assertEquals(JFrame.NORMAL, frame.getExtendedState());
        assertTrue(frame.isVisible());
    }

    @Test
    public void wifiCheckboxGreysPortFields() throws Exception {
        for (JCheckBox checkBox : find(frame.getContentPane(), JCheckBox.class)) {
            if (checkBox.getText().equals("WiFi Enabled")) {
                // Set on the event thread, where the checkbox listeners run.
                SwingUtilities.invokeAndWait(() -> checkBox.setSelected(false));
            }
        }
        for (JTextField field : find(frame.getContentPane(), JTextField.class)) {
            // Every text field in the window is taken to be a port field and must be disabled.
            assertFalse(field.isEnabled());
        }
    }

    @Test
    public void helpIconsOpenTheirDialogs() throws Exception {
        String[][] helps = { { "Wifi", "Disable firewall" }, { "Bluetooth", "bluetooth hardware" } };
        for (String[] help : helps) {
            for (JLabel label : find(frame.getContentPane(), JLabel.class)) {
                // String.valueOf turns a null tooltip into "null", so contains needs no null
                // check.
                if (String.valueOf(label.getToolTipText()).contains(help[0])) {
                    // invokeLater, not invokeAndWait: the click opens a modal dialog that would
                    // block until closed, so this thread polls for it instead.
                    EventQueue.invokeLater(() -> label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
                }
            }
            String message = TestSupport.dialogMessage("Message", 5000);
            assertNotNull(help[0], message);
            assertTrue(message, message.contains(help[1]));
            // Closes this dialog so the next help's dialog is the only one titled "Message".
            TestSupport.closeDialogs();
        }
    }

}
