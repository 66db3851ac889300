/*
 * Prepares the local Bluetooth adapter for incoming connections and reports its address in
 * colon-separated form. The constructor links a Bluetooth strategy singleton and the shared global
 * Bluetooth network manager to each other, and initializeBluetooth relies on that wiring when it
 * registers the GUI callback and starts listening.
 */
package com.calvetix.business.service.impl;

import com.calvetix.business.service.BluetoothService;
import com.calvetix.common.Global;
import com.calvetix.exception.AioBusinessException;
import com.calvetix.exception.AioException;
import com.cytario.util.BluetoothPcNetworkStrategy;
import com.networkutilities.exceptions.AioIntegrationException;
import com.networkutilities.interfaces.NetworkCallback;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.LocalDevice;

public class BluetoothServiceImpl implements BluetoothService {

    /**
     * Set by initializeBluetooth; until then it is null, and getBluetoothAddress returns null.
     */
    LocalDevice mLocalDevice;

    private BluetoothPcNetworkStrategy bluetoothNetworkStrategy = null;

    public BluetoothServiceImpl() {

        // The strategy and the global manager are registered with each other in both directions,
        // so each can reach the other once connections are handled.
        bluetoothNetworkStrategy = BluetoothPcNetworkStrategy.getInstanse();
        bluetoothNetworkStrategy.setNetworkManager(Global.bluetoothNetworkManager);
        Global.bluetoothNetworkManager.setNetworkConnectionStrategy(bluetoothNetworkStrategy);
    }

    
    @Override
    public void initializeBluetooth(NetworkCallback guiUpdater) throws AioException {
        // Setup GUI callback 
        Global.bluetoothNetworkManager.setGuiUpdater(guiUpdater);

        try {
            mLocalDevice = LocalDevice.getLocalDevice();

        } catch (BluetoothStateException e) {
            e.printStackTrace();
            throw new AioBusinessException(e.getMessage());

        }
        // Listening starts only when a local device was obtained; a BluetoothStateException has
        // already been rethrown above as AioBusinessException carrying only its message.
        if (mLocalDevice != null) {
            try {
                Global.bluetoothNetworkManager.listenOnPort();
            } catch (AioIntegrationException e) {
                e.printStackTrace();
                throw new AioBusinessException(e.getMessage());

            }
        }
    }
    
    
    @Override
    public String getBluetoothAddress() {
        String result = null;
        // Returns null when no device is set or its address is null or blank.
        if (mLocalDevice != null && mLocalDevice.getBluetoothAddress() != null && !mLocalDevice.getBluetoothAddress().trim().equals("")) {
            String bluetoothAddress = mLocalDevice.getBluetoothAddress();
            // Insert colons between the byte pairs of the raw address
            StringBuilder sb = new StringBuilder(bluetoothAddress.substring(0, 2)).append(":").append(bluetoothAddress.substring(2, 4));
            // Example: a raw address 001122AABBCC becomes 00:11:22:AA:BB:CC; the last pair is
            // taken with substring(10), everything from index 10 on.
            sb.append(":").append(bluetoothAddress.substring(4, 6)).append(":").append(bluetoothAddress.substring(6, 8));
            sb.append(":").append(bluetoothAddress.substring(8, 10)).append(":").append(bluetoothAddress.substring(10));

            result = sb.toString();
        }
        return result;
    }

}
