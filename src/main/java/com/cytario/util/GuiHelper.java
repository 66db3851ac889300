/*
 * Builds a system-tray icon whose default action and Show item both restore the given frame, and
 * whose Exit item ends the JVM. On desktops without a tray the method does nothing.
 */
package com.cytario.util;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class GuiHelper {

	/**
	 * Adds a tray icon that shows the window again and exits the program,
	 * where the desktop has a tray.
	 */
	public void constructSystemTray(String toolTip, Image image, final JFrame frame) {
		if (!SystemTray.isSupported())
			return;

		ActionListener showListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(true);
				// Clears an iconified state so the restored window does not stay minimized.
				frame.setExtendedState(JFrame.NORMAL);
				frame.toFront();
			}
		};
		MenuItem showItem = new MenuItem("Show");
		showItem.addActionListener(showListener);

		MenuItem exitItem = new MenuItem("Exit");
		exitItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});

		PopupMenu popup = new PopupMenu();
		popup.add(showItem);
		popup.add(exitItem);

		// A null toolTip falls back to the frame's title.
		TrayIcon trayIcon = new TrayIcon(image, toolTip != null ? toolTip : frame.getTitle(), popup);
		trayIcon.setImageAutoSize(true);
		trayIcon.addActionListener(showListener);
		try {
			SystemTray.getSystemTray().add(trayIcon);
		} catch (AWTException e) {
			// If adding fails, the error is only printed and the frame gets no tray icon.
			e.printStackTrace();
		}
	}

}
