/*
 * Sets up UDP discovery through the shared global Kryo network manager, after the constructor
 * links a Kryo strategy singleton and that manager to each other. initializeDiscoveryUdp reads the
 * UDP port from Settings and uses that same number as both the local listening port and the remote
 * port.
 */
package com.calvetix.business.service.impl;

import com.calvetix.business.service.DiscoveryService;
import com.calvetix.common.Global;
import com.calvetix.exception.AioBusinessException;
import com.calvetix.exception.AioException;
import com.cytario.util.Settings;
import com.networkutilities.exceptions.AioIntegrationException;
import com.networkutilities.util.KyroNetworkStrategy;

public class DiscoveryServiceImpl implements DiscoveryService{

    private KyroNetworkStrategy kryoNetworkStrategy = null;

    public DiscoveryServiceImpl() {
        kryoNetworkStrategy = KyroNetworkStrategy.getInstanse();
        kryoNetworkStrategy.setNetworkManager(Global.kryoNetworkManager);
        Global.kryoNetworkManager.setNetworkConnectionStrategy(kryoNetworkStrategy);
    }
    
    @Override
    public void initializeDiscoveryUdp() throws AioException {
        try {
            Global.kryoNetworkManager.listenOnPort(Integer.parseInt(Settings.getUdpPort()));
            Global.kryoNetworkManager.setRemotePort(Integer.parseInt(Settings.getUdpPort()));
        } catch (AioIntegrationException ex) {
            // Integration failures are rethrown as business exceptions that keep only the message.
            throw new AioBusinessException(ex.getMessage());
        }
    }
    
}
