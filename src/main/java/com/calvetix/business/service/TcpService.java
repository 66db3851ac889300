/*
 * Contract for starting TCP networking, with failures reported as AioException.
 */
package com.calvetix.business.service;

import com.calvetix.exception.AioException;

public interface TcpService {
    void initializeTcp() throws AioException;
}
