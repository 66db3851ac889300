/*
 * Transport contract that NetworkManager delegates listening to. Each strategy keeps a
 * NetworkManager to route received data back.
 */
package com.networkutilities.interfaces;

import com.networkutilities.exceptions.AioIntegrationException;
import com.networkutilities.util.NetworkManager;

public interface NetworkConnectionStrategy {
    void setNetworkManager(NetworkManager networkManager);

    void listenOnPort(int port) throws AioIntegrationException;
}
