/*
 * Contract for starting UDP listening with an update callback, and for listing this machine's
 * local IP addresses.
 */
package com.calvetix.business.service;

import com.calvetix.exception.AioException;
import com.networkutilities.interfaces.NetworkCallback;

import java.net.InetAddress;
import java.util.List;

public interface UdpService {
    List<InetAddress> getLocalIpAdresses();

    void initializeUdp(NetworkCallback guiUpdater) throws AioException;
    
}
