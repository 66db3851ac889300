/*
 * Process-wide static instances: one PcCallback and four independent NetworkManager objects,
 * created when the class loads and shared by any code that reads these fields.
 */
package com.calvetix.common;

import com.networkutilities.util.NetworkManager;

public class Global {

    public static PcCallback pcCallback = new PcCallback();

    public static NetworkManager udpNetworkManager = new NetworkManager();
    public static NetworkManager tcpNetworkManager = new NetworkManager();
    public static NetworkManager bluetoothNetworkManager = new NetworkManager();
    public static NetworkManager kryoNetworkManager = new NetworkManager();

}
