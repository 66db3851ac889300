/*
 * Declares what a client can call to start Bluetooth, UDP, discovery and TCP networking, read
 * local addresses and the local version, and trigger an update check.
 */
package com.calvetix.business.facade;

import com.calvetix.exception.AioException;

import java.net.InetAddress;
import java.util.List;

public interface AioFacade {
    void initializeBluetooth() throws AioException;

    void initializeUdp() throws AioException;

    void initializeDiscoveryUdp() throws AioException;
    
    String getBluetoothAddress() ;
    
    List<InetAddress> getLocalIpAdresses();
    
    void checkForUpdate();
    
    String getLocalPcVersion();

    public void initializeTcp() throws AioException;
    
}
