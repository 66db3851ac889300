/*
 * Contract for starting UDP discovery, with failures reported as AioException.
 */
package com.calvetix.business.service;

import com.calvetix.exception.AioException;

public interface DiscoveryService {
    void initializeDiscoveryUdp() throws AioException;
}
