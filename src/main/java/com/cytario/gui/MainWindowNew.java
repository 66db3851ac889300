/*
 * Builds and runs the desktop server window: a fixed-size frame with General, Settings, Help and
 * About tabs, backed by a facade that opens the Bluetooth, discovery UDP, UDP and TCP listeners.
 * The constructor lays out every tab, fills controls from Settings, and finally calls
 * initCalveTix, which sets the window and tray icons, wires the help icons, and starts only the
 * transports that Settings enables. Listener failures are shown in dialogs or in the Bluetooth
 * label, except TCP failures, which are only printed. The Save button copies the control states
 * back into Settings and persists them, and they take effect on the next start.
 */
package com.cytario.gui;

import com.calvetix.business.facade.AioFacade;
import com.calvetix.business.facade.impl.AioFacadeImple;
import com.calvetix.common.GuiCallback;
import com.calvetix.exception.AioException;
import com.cytario.util.GuiHelper;
import com.cytario.util.Settings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class MainWindowNew extends JFrame implements GuiCallback {
	
	/**
	 * Field initializers run before the constructor body, so the facade already exists when the
	 * title and version label query it. The frame registers itself as the facade's GuiCallback.
	 */
	private AioFacade aioFacade = AioFacadeImple.getInstanse(this);
	/**
	 * Used once, in initCalveTix, to build the system tray entry from the loaded window image.
	 */
	GuiHelper guiHelper = new GuiHelper();

	private JLabel lblBluetooth;
	private JTabbedPane tabbedPane;
	private JLabel wifiHelp;
	private JLabel bluetoothHelp;
	private Cursor handCursor;
	private JTextField txtUdpPort;
	private JTextField txtUdpPortBB;
	private JCheckBox chkStartMinimized ;
	private JCheckBox chkBluetooth ;
	private JCheckBox chkWifi ;
	private JPanel layWifi;
	private JLabel lblUdpPort;
	private JLabel lblUdpPortBB;
	/**
	 * Filled in initializeOldUdp with one entry per local address reported by the facade; it stays
	 * empty if Wi-Fi is disabled.
	 */
	private JComboBox ddIp;
	private JCheckBox chkDualMonitor;

	/**
	 * Builds and shows the frame on the Swing event thread; any exception during construction is
	 * printed and no window appears.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					MainWindowNew frame = new MainWindowNew();
					// The saved preference is applied before the window becomes visible, so a
					// minimized start shows no normal window first.
					if (Settings.isStartMinimized())
						frame.setExtendedState(JFrame.ICONIFIED);
					frame.setVisible(true);
					// The update check runs only after the window is shown, still on the event
					// thread.
					frame.aioFacade.checkForUpdate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds all four tabs in order and then starts the enabled transports through initCalveTix;
	 * construction therefore opens network and Bluetooth listeners as a side effect.
	 */
	public MainWindowNew() {
		
		// With a null content-pane layout and a non-resizable frame, every absolute bound below
		// stays valid, e.g. the 426x567 tab area inside the 462x630 frame.
		setResizable(false);
		setBounds(100, 100, 462, 630);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setTitle("All In One Remote Server v" + aioFacade.getLocalPcVersion());
		getContentPane().setLayout(null);
		
		handCursor = new Cursor(Cursor.HAND_CURSOR);
		
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setFont(new Font("Arial", Font.PLAIN, 14));
		tabbedPane.setBounds(10, 11, 426, 567);
		getContentPane().add(tabbedPane);
		
		
		JPanel panelGeneral = new JPanel();
		panelGeneral.setBackground(Color.WHITE);
		tabbedPane.addTab("General", null, panelGeneral, null);
		// setBackgroundAt takes the tab index, so indices 0 to 3 must match the order of the
		// addTab calls; inserting a tab shifts them.
		tabbedPane.setBackgroundAt(0, Color.WHITE);
		panelGeneral.setLayout(null);
		
		JLabel lblServerWifiIp = new JLabel("Server IP: (try them all to find Wireless IP)");
		lblServerWifiIp.setBounds(10, 11, 308, 17);
		lblServerWifiIp.setFont(new Font("Arial", Font.BOLD, 14));
		panelGeneral.add(lblServerWifiIp);
		
		JLabel lblServerBluetoothAddress = new JLabel("Server Bluetooth Address: ");
		lblServerBluetoothAddress.setFont(new Font("Arial", Font.BOLD, 14));
		lblServerBluetoothAddress.setBounds(10, 99, 202, 17);
		panelGeneral.add(lblServerBluetoothAddress);
		
		lblBluetooth = new JLabel("Unknown");
		lblBluetooth.setFont(new Font("Arial", Font.PLAIN, 14));
		lblBluetooth.setBounds(30, 127, 441, 17);
		panelGeneral.add(lblBluetooth);
		
		JLabel lblIcon = new JLabel();
		// lblIcon is given bounds but no icon anywhere in this class.
		lblIcon.setBounds(399, 261, 72, 72);
		panelGeneral.add(lblIcon);
		
		JLabel lblPlayBookNote = new JLabel("Bluetooth is not supported on PlayBook");
		lblPlayBookNote.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblPlayBookNote.setBounds(10, 487, 391, 14);
		panelGeneral.add(lblPlayBookNote);
		
		JLabel lblMountainLionNote = new JLabel("Note: Bluetooth is not supported on Mountain lion");
		lblMountainLionNote.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblMountainLionNote.setBounds(10, 462, 391, 14);
		panelGeneral.add(lblMountainLionNote);
		
		 // Left empty here; its items are added only when Wi-Fi initialization runs.
		 ddIp = new JComboBox();
		ddIp.setBounds(10, 35, 391, 20);
		panelGeneral.add(ddIp);
		
		JPanel panelSettings = new JPanel();
		panelSettings.setBackground(Color.WHITE);
		tabbedPane.addTab("Settings", null, panelSettings, null);
		tabbedPane.setBackgroundAt(1, Color.WHITE);
		
		 chkStartMinimized = new JCheckBox("Application starts minimized");
		chkStartMinimized.setBackground(Color.WHITE);
		chkStartMinimized.setFont(new Font("Arial", Font.PLAIN, 14));
		// Each checkbox starts from the persisted value, so opening and saving without changes
		// writes the same values back.
		chkStartMinimized.setSelected(Settings.isStartMinimized());
		
		JButton btnSaveSettings = new JButton("Save settings");
		btnSaveSettings.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveSettings();
			}
		});
		
		chkBluetooth = new JCheckBox("Bluetooth Enabled");
		chkBluetooth.setSelected(false);
		chkBluetooth.setFont(new Font("Arial", Font.PLAIN, 14));
		chkBluetooth.setBackground(Color.WHITE);
		// This second setSelected overrides the false set two lines above with the stored
		// Bluetooth preference.
		chkBluetooth.setSelected(Settings.isBluetoothEnabled());
		
		 chkWifi = new JCheckBox("WiFi Enabled");
		// Enables or disables the port label and field pairs to follow the Wi-Fi checkbox.
		chkWifi.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent arg0) {
				// Null checks are required because setSelected on chkWifi fires this listener
				// before the port fields and labels are created further down; without them
				// construction would throw a NullPointerException.
				if (txtUdpPort != null)
					txtUdpPort.setEnabled(chkWifi.isSelected());
				if (lblUdpPort != null)
				lblUdpPort.setEnabled(chkWifi.isSelected());
				
				if (lblUdpPortBB != null)
					lblUdpPortBB.setEnabled(chkWifi.isSelected());
				
				if (txtUdpPortBB != null)
					txtUdpPortBB.setEnabled(chkWifi.isSelected());
			}
		});
		chkWifi.setFont(new Font("Arial", Font.PLAIN, 14));
		chkWifi.setBackground(Color.WHITE);
		chkWifi.setSelected(Settings.isWifiEnabled());
		
		layWifi = new JPanel();
		layWifi.setBackground(Color.WHITE);
		
		chkDualMonitor = new JCheckBox("Mouse supports dual monitor");
		chkDualMonitor.setSelected(Settings.isDualMonitor());
		chkDualMonitor.setFont(new Font("Arial", Font.PLAIN, 14));
		chkDualMonitor.setBackground(Color.WHITE);
		// Settings tab, top to bottom: Bluetooth, Wi-Fi, the port sub-panel, dual monitor and
		// start minimized, then a stretchable gap (at least 255) that pins the Save button to the
		// bottom.
		GroupLayout gl_panelSettings = new GroupLayout(panelSettings);
		gl_panelSettings.setHorizontalGroup(
			gl_panelSettings.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelSettings.createSequentialGroup()
					.addGroup(gl_panelSettings.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panelSettings.createSequentialGroup()
							.addContainerGap()
							.addGroup(gl_panelSettings.createParallelGroup(Alignment.LEADING)
								.addComponent(chkBluetooth, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE)
								.addComponent(chkStartMinimized)
								.addComponent(chkWifi, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE)
								.addComponent(btnSaveSettings, GroupLayout.PREFERRED_SIZE, 398, GroupLayout.PREFERRED_SIZE)))
						.addGroup(gl_panelSettings.createSequentialGroup()
							.addGap(23)
							.addComponent(layWifi, GroupLayout.PREFERRED_SIZE, 434, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_panelSettings.createSequentialGroup()
							.addContainerGap()
							.addComponent(chkDualMonitor, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		gl_panelSettings.setVerticalGroup(
			gl_panelSettings.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelSettings.createSequentialGroup()
					.addContainerGap()
					.addComponent(chkBluetooth, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addGap(4)
					.addComponent(chkWifi, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(layWifi, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(23)
					.addComponent(chkDualMonitor)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(chkStartMinimized)
					.addPreferredGap(ComponentPlacement.RELATED, 255, Short.MAX_VALUE)
					.addComponent(btnSaveSettings, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		
		lblUdpPort = new JLabel("Discovery port (for auto IP detect):");
		lblUdpPort.setFont(new Font("Arial", Font.PLAIN, 14));
		
		 txtUdpPortBB = new JTextField();
		txtUdpPortBB.setText(Settings.getUdpPortBB());
		txtUdpPortBB.setFont(new Font("Tahoma", Font.BOLD, 14));
		txtUdpPortBB.setColumns(10);
		
		lblUdpPortBB = new JLabel("UDP/TCP port:");
		lblUdpPortBB.setFont(new Font("Arial", Font.PLAIN, 14));
		
		 txtUdpPort = new JTextField();
		// The discovery port is shown but not editable; only the UDP/TCP port field can be changed
		// by the user.
		txtUdpPort.setEditable(false);
		txtUdpPort.setFont(new Font("Tahoma", Font.BOLD, 14));
		txtUdpPort.setText(Settings.getUdpPort());
		txtUdpPort.setColumns(10);
		GroupLayout gl_layWifi = new GroupLayout(layWifi);
		gl_layWifi.setHorizontalGroup(
			gl_layWifi.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_layWifi.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_layWifi.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_layWifi.createSequentialGroup()
							.addComponent(lblUdpPort)
							.addGap(18)
							.addComponent(txtUdpPort, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_layWifi.createSequentialGroup()
							.addComponent(lblUdpPortBB)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(txtUdpPortBB, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)))
					.addGap(119))
		);
		gl_layWifi.setVerticalGroup(
			gl_layWifi.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_layWifi.createSequentialGroup()
					.addGroup(gl_layWifi.createParallelGroup(Alignment.BASELINE)
						.addComponent(txtUdpPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblUdpPort))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_layWifi.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblUdpPortBB)
						.addComponent(txtUdpPortBB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap())
		);
		// Forces both port fields to the same width, the larger of their preferred sizes (102
		// versus 90), so they line up.
		gl_layWifi.linkSize(SwingConstants.HORIZONTAL, new Component[] {txtUdpPortBB, txtUdpPort});
		layWifi.setLayout(gl_layWifi);
		// The sub-panel layout is installed first, so layWifi has a layout when the settings
		// layout sizes it.
		panelSettings.setLayout(gl_panelSettings);
		
		JPanel panelHelp = new JPanel();
		panelHelp.setLayout(null);
		panelHelp.setBackground(Color.WHITE);
		tabbedPane.addTab("Help", null, panelHelp, null);
		tabbedPane.setBackgroundAt(2, Color.WHITE);
		
		JLabel lblWifiIssues = new JLabel("WiFi issues: ");
		lblWifiIssues.setFont(new Font("Arial", Font.PLAIN, 14));
		lblWifiIssues.setBounds(10, 32, 126, 17);
		panelHelp.add(lblWifiIssues);
		
		JLabel lblHelpAppName = new JLabel("All In One Remote");
		lblHelpAppName.setFont(new Font("Tahoma", Font.BOLD, 14));
		lblHelpAppName.setBounds(10, 5, 126, 17);
		panelHelp.add(lblHelpAppName);
		
		JLabel lblHelpIcon = new JLabel();
		lblHelpIcon.setBounds(399, 12, 72, 72);
		panelHelp.add(lblHelpIcon);
		
		JLabel lblBluetoothIssues = new JLabel("Bluetooth issues:");
		lblBluetoothIssues.setFont(new Font("Arial", Font.PLAIN, 14));
		lblBluetoothIssues.setBounds(10, 69, 126, 17);
		panelHelp.add(lblBluetoothIssues);
		
		 wifiHelp = new JLabel();
		// Both help labels load the same resource at its natural size; initCalveTix later replaces
		// it with a copy scaled to the 32x30 bounds.
		wifiHelp.setIcon(new ImageIcon(MainWindowNew.class.getResource("/com/cytario/resources/help.png")));
		wifiHelp.setToolTipText("Do you face issues in Wifi connection? ");
		wifiHelp.setBounds(146, 19, 32, 30);
		panelHelp.add(wifiHelp);
		
		 bluetoothHelp = new JLabel();
		bluetoothHelp.setIcon(new ImageIcon(MainWindowNew.class.getResource("/com/cytario/resources/help.png")));
		bluetoothHelp.setToolTipText("Do you face issues in Wifi connection? ");
		bluetoothHelp.setBounds(146, 54, 32, 30);
		panelHelp.add(bluetoothHelp);
		
		JPanel panelAbout = new JPanel();
		panelAbout.setBackground(Color.WHITE);
		tabbedPane.addTab("About", null, panelAbout, null);
		tabbedPane.setBackgroundAt(3, Color.WHITE);
		
		// The version shown here and in the title come from the same facade call.
		JLabel lblVersion = new JLabel("Version: " + aioFacade.getLocalPcVersion());
		lblVersion.setFont(new Font("Arial", Font.PLAIN, 14));
		
		JLabel lblAppTitle = new JLabel("All In One Remote");
		lblAppTitle.setFont(new Font("Tahoma", Font.BOLD, 14));
		
		JLabel lblWebsite = new JLabel("Website: http://www.product-site.example");
		lblWebsite.setCursor(handCursor);
		
		// Each link label opens its URI with the desktop's default handler on click; only
		// IOException is caught and printed.
		lblWebsite.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				try {
					Desktop.getDesktop().browse(URI.create("http://www.product-site.example"));
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});
		lblWebsite.setForeground(Color.BLUE);
		lblWebsite.setFont(new Font("Arial", Font.PLAIN, 14));
		
		JLabel lblFacebook = new JLabel("Facebook: http://www.facebook.com/product.page");
		lblFacebook.setForeground(Color.BLUE);
		lblFacebook.setCursor(handCursor);
		lblFacebook.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				try {
					Desktop.getDesktop().browse(URI.create("http://www.facebook.com/product.page"));
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});
		lblFacebook.setFont(new Font("Arial", Font.PLAIN, 14));
		
		JLabel lblGoogle = new JLabel("Google+: https://plus.google.com/u/0/000000000000000000000");
		lblGoogle.setCursor(handCursor);
		lblGoogle.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				try {
					Desktop.getDesktop().browse(URI.create("https://plus.google.com/u/0/000000000000000000000"));
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});
		lblGoogle.setForeground(Color.BLUE);
		lblGoogle.setFont(new Font("Arial", Font.PLAIN, 14));
		
		JLabel lblDeveloppedBy = new JLabel("Developped by:");
		lblDeveloppedBy.setFont(new Font("Arial", Font.PLAIN, 14));
		
		JLabel lblDeveloperName = new JLabel("John Smith");
		lblDeveloperName.setFont(new Font("Tahoma", Font.PLAIN, 14));
		
		JLabel lblEmail = new JLabel("Email: support@product-site.example");
		lblEmail.setCursor(handCursor);
		lblEmail.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				try {
					Desktop.getDesktop().browse(URI.create("mailto:support@product-site.example"));
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});
		lblEmail.setForeground(Color.BLUE);
		lblEmail.setFont(new Font("Arial", Font.PLAIN, 14));
		
		JLabel lblTwitter = new JLabel("Twitter: @productapp");
		lblTwitter.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				try {
					Desktop.getDesktop().browse(URI.create("https://twitter.com/productapp"));
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});

		lblTwitter.setForeground(Color.BLUE);
		lblTwitter.setCursor(handCursor);
		lblTwitter.setFont(new Font("Arial", Font.PLAIN, 14));
		
		JLabel lblLogo = new JLabel("");
		// The same image is later read as a stream in initCalveTix for the window and tray icons.
		lblLogo.setIcon(new ImageIcon(MainWindowNew.class.getResource("/com/cytario/resources/remote.png")));
		GroupLayout gl_panelAbout = new GroupLayout(panelAbout);
		gl_panelAbout.setHorizontalGroup(
			gl_panelAbout.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelAbout.createSequentialGroup()
					.addGroup(gl_panelAbout.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panelAbout.createSequentialGroup()
							.addContainerGap()
							.addComponent(lblTwitter, GroupLayout.PREFERRED_SIZE, 322, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_panelAbout.createSequentialGroup()
							.addContainerGap()
							.addComponent(lblEmail, GroupLayout.PREFERRED_SIZE, 322, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_panelAbout.createSequentialGroup()
							.addContainerGap()
							.addComponent(lblWebsite, GroupLayout.PREFERRED_SIZE, 322, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_panelAbout.createSequentialGroup()
							.addContainerGap()
							.addComponent(lblFacebook, GroupLayout.PREFERRED_SIZE, 356, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_panelAbout.createSequentialGroup()
							.addContainerGap()
							.addComponent(lblGoogle, GroupLayout.PREFERRED_SIZE, 420, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_panelAbout.createSequentialGroup()
							.addContainerGap()
							.addComponent(lblDeveloppedBy, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(lblDeveloperName, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)))
					.addGap(0))
				.addGroup(gl_panelAbout.createSequentialGroup()
					.addGap(134)
					.addComponent(lblLogo, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
					.addGap(143))
				.addGroup(gl_panelAbout.createSequentialGroup()
					.addGap(147)
					.addComponent(lblVersion, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
					.addGap(157))
				.addGroup(gl_panelAbout.createSequentialGroup()
					.addGap(147)
					.addComponent(lblAppTitle)
					.addContainerGap(157, Short.MAX_VALUE))
		);
		gl_panelAbout.setVerticalGroup(
			gl_panelAbout.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelAbout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblAppTitle)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(lblVersion)
					.addGap(18)
					.addComponent(lblLogo)
					.addGap(53)
					.addComponent(lblTwitter)
					.addGap(11)
					.addComponent(lblEmail)
					.addGap(11)
					.addComponent(lblWebsite)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(lblFacebook)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(lblGoogle)
					.addGap(79)
					.addGroup(gl_panelAbout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblDeveloppedBy)
						.addComponent(lblDeveloperName))
					.addContainerGap(174, Short.MAX_VALUE))
		);
		panelAbout.setLayout(gl_panelAbout);
		
		// This must run last: it reads bluetoothHelp's bounds and icon and fills ddIp, so those
		// components must already exist.
		initCalveTix();
	}
	
	/**
	 * Copies every control state into Settings and writes them out. The read-only discovery field
	 * supplies both the UDP and the TCP port values, while the editable field supplies the
	 * separate UDP port setting. The running listeners are not restarted, hence the message.
	 */
	protected void saveSettings() {
		Settings.setStartMinimized(chkStartMinimized.isSelected());
		Settings.setBluetoothEnabled(chkBluetooth.isSelected());
		Settings.setWifiEnabled(chkWifi.isSelected());
		Settings.setUdpPort(txtUdpPort.getText());
		Settings.setTcpPort(txtUdpPort.getText());
		Settings.setUdpPortBB(txtUdpPortBB.getText());
		Settings.setDualMonitor(chkDualMonitor.isSelected());
		// Persists only after all setters have run, so the file gets one consistent snapshot.
		Settings.saveSettings();
		JOptionPane.showMessageDialog(null, "Settings saved successfully. \nApplication needs to be restarted to apply new settings.");
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	
	@Override
	public void updateGui(Object message) {
		
	}
	
	/**
	 * Sets icons, builds the tray entry, wires the two help dialogs, then starts the transports
	 * selected in Settings, in a fixed order.
	 */
	private void initCalveTix() {

		InputStream stream = MainWindowNew.class
				.getResourceAsStream("/com/cytario/resources/remote.png");

		// If reading fails, image stays null and the failure is logged; the tray is still built
		// with that null image.
		BufferedImage image = null;
		try {
			image = ImageIO.read(stream);
			setIconImage(image);
		} catch (IOException ex) {
			Logger.getLogger(MainWindowNew.class.getName()).log(Level.SEVERE,
					null, ex);
		}
		guiHelper.constructSystemTray(null, image, this);

		// Takes the icon set in the constructor and scales it to the label's 32x30 bounds; this
		// depends on setBounds having run already.
		ImageIcon img = (ImageIcon) bluetoothHelp.getIcon();

		// SCALE_SMOOTH favours quality over speed; the scaled copy is shared by both help labels.
		Image newimg = img.getImage().getScaledInstance(
				bluetoothHelp.getWidth(), bluetoothHelp.getHeight(),
				Image.SCALE_SMOOTH);

		ImageIcon newIcon = new ImageIcon(newimg);
		bluetoothHelp.setIcon(newIcon);
		bluetoothHelp
				.setToolTipText("Do you face issues in Bluetooth connection? ");
		bluetoothHelp.setCursor(handCursor);
		bluetoothHelp.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				JOptionPane
						.showMessageDialog(
								null,
								"<html>For any issues:"
										+ "<br/> 1- Make sure that PC contains bluetooth hardware"
										+ "<br/>  2- Make sure that PC bluetooth hardware is enabled and working fine"
										+ "<br/>  3- Make sure that you turned on PC bluetooth discovery"
										+ "<br/>  4- Make sure that you have latest server application"
										+"<br/>5-For linux: make sure that you installed (libbluetooth-dev on Ubuntu) or (bluez-libs-devel on Fedora) or(bluez-devel on openSUSE)"
										+ "<br/>6-Unpair mobile then disable bluetooth in mobile then restart server app then restart mobile app"
										+ "<br/>7- Make sure that server Bluetooth address configured correctly inside mobile app settings. "
										+ "<br/> 7-If you still face issues, chat with me on gmail (support@product-site.example)</html>");
			}
		});

		// Reuses the scaled icon rather than scaling the Wi-Fi label's own copy; both labels have
		// the same bounds, so the size matches.
		wifiHelp.setIcon(newIcon);
		wifiHelp.setToolTipText("Do you face issues in Wifi connection? ");
		wifiHelp.setCursor(handCursor);
		wifiHelp.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				JOptionPane
						.showMessageDialog(
								null,
								"<html>For any issues:"
										+ "<br/> 1- Disable firewall and antivirus firewall and Make sure that mobile and PC on same network."
										+ "<br/>  2- Make sure that you disabled firewall."
										+ "<br/>  3- Make sure that you have one network connection (unplug wired network)."
										+ "<br/>  4- Make sure that you have latest server application"
										+ "<br/>5- restart server application and restart or redownload mobile application"
										+ "<br/>6- Make sure that server ip address configured correctly in mobile app settings."
										+ "<br/>7-If you still face issues, chat with me on gmail (support@product-site.example)</html>");
			}
		});
		// The stored flags are read here, not the current checkbox states, which is why saved
		// changes need a restart.
		if(Settings.isBluetoothEnabled())
		initializeBluetooth();
		// Wi-Fi startup order: the discovery listener first, then the address list and UDP
		// listener, then TCP. Each step catches its own error, so a busy discovery port does not
		// stop the others.
		if(Settings.isWifiEnabled())
		{
			initializeKryoUdp();
			initializeOldUdp();

			initializeTcp();
		}
		

	}

	/**
	 * A port-in-use style failure from the facade becomes a modal error dialog; startup then
	 * continues.
	 */
	private void initializeKryoUdp() throws HeadlessException {
		try
		{
			aioFacade.initializeDiscoveryUdp();
		}
		catch(AioException ex)
		{
			JOptionPane.showMessageDialog(null, ex.getMessage(),
					"Discovery port is used", JOptionPane.ERROR_MESSAGE);
		}
		
	}

	/**
	 * Initializes Bluetooth and shows the server address, or an error hint, in the General tab
	 * label.
	 */
	private void initializeBluetooth() {

		try {
			aioFacade.initializeBluetooth();
		} catch (AioException e) {
			// The error text is kept only if the facade then returns no address; a non-null
			// address replaces it.
			lblBluetooth.setText(e.getMessage()
					+ ".\n Check help page.");
		}

		// Queried even after a failure, so with address "X" the label shows "X" whether or not
		// initialization threw.
		String bluetoothAddress = aioFacade.getBluetoothAddress();

		if (bluetoothAddress != null) {
			lblBluetooth.setText(bluetoothAddress);
		}

	}

	/**
	 * Failures are printed to standard error only, with no dialog and no label change.
	 */
	private void initializeTcp() {
		try {
			 aioFacade.initializeTcp();
		} catch (AioException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Lists each local address in the combo box and joins them into its tooltip, then starts the
	 * UDP listener.
	 */
	private void initializeOldUdp() {

		List< InetAddress> localIps = aioFacade.getLocalIpAdresses();

		// Built as " or a or b" for addresses a and b; the prefix check below turns it into " a or
		// b", with a leading space kept because only three characters are removed.
		String ips = "";

		for (InetAddress address : localIps) {
			ips += " or " + address.getHostAddress();
			ddIp.addItem(address.getHostAddress());

		}

		// With no addresses the string stays empty, the check fails, and the tooltip is set to an
		// empty string.
		if (ips.startsWith(" or"))
			ips = ips.substring(3);

		ddIp.setToolTipText(ips);
		
		// The address list is filled before this call, so the user still sees the IPs if the port
		// is taken and the error dialog appears.
		try {
			 aioFacade.initializeUdp();
		} catch (AioException ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage(),
					"Port is used", JOptionPane.ERROR_MESSAGE);
		}

	}
}
