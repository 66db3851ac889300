/*
 * Sets up UDP networking on the shared Global UDP manager. The constructor links a UDP strategy
 * and the manager in both directions. initializeUdp installs the caller's callback, listens on the
 * port from Settings, and only then sets the remote port. Local IP lookup is handed to
 * NetworkManager.
 */
package com.calvetix.business.service.impl;

import com.calvetix.business.service.UdpService;
import com.calvetix.common.Global;
import com.calvetix.exception.AioBusinessException;
import com.calvetix.exception.AioException;
import com.cytario.util.Settings;
import com.networkutilities.exceptions.AioIntegrationException;
import com.networkutilities.interfaces.NetworkCallback;
import com.networkutilities.util.NetworkManager;
import com.networkutilities.util.UdpNetworkStrategy;

import java.net.InetAddress;
import java.util.List;

public class UdpServiceImpl implements UdpService {

    private UdpNetworkStrategy udpNetworkStrategy = null;

    public UdpServiceImpl() {

        udpNetworkStrategy = UdpNetworkStrategy.getInstanse();
        udpNetworkStrategy.setNetworkManager(Global.udpNetworkManager);
        Global.udpNetworkManager.setNetworkConnectionStrategy(udpNetworkStrategy);
    }

    @Override
    public List<InetAddress> getLocalIpAdresses() {
        return NetworkManager.getLocalIpAddresses();
    }

    @Override
    public void initializeUdp(NetworkCallback guiUpdater) throws AioException {
        // Setup GUI callback 
        Global.udpNetworkManager.setGuiUpdater(guiUpdater);

        // Listening failures cannot leave this false past the try block, because both catch blocks
        // rethrow. The check below therefore runs only after listening has succeeded.
        boolean isConnected = false;

        try {
            // Example: if Settings returned "abc", parsing would throw NumberFormatException here.
            // It would be rethrown as AioBusinessException, and no port would be set.
            Global.udpNetworkManager.listenOnPort(Integer.parseInt(Settings.getUdpPortBB()));
            isConnected = true;

        } catch (NumberFormatException e) {
            e.printStackTrace();
            throw new AioBusinessException(e.getMessage());

        } catch (AioIntegrationException e) {
            e.printStackTrace();
            throw new AioBusinessException(e.getMessage());

        }

        if (isConnected) {
            // The Settings value is read and parsed a second time instead of reusing the first
            // result.
            Global.udpNetworkManager.setRemotePort(Integer.parseInt(Settings.getUdpPortBB()));
        }
    }

}
