/*
 * Contract for checking for updates and for reading the local PC version.
 */
package com.calvetix.business.service;

public interface UpdateService {
    void checkForUpdate();

    String getLocalPcVersion();
}
