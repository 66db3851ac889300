/*
 * Contract for starting Bluetooth with an update callback and for reading the local Bluetooth
 * address.
 */
package com.calvetix.business.service;

import com.calvetix.exception.AioException;
import com.networkutilities.interfaces.NetworkCallback;

public interface BluetoothService {
    void initializeBluetooth(NetworkCallback guiUpdater) throws AioException;

    String getBluetoothAddress();
    
}
