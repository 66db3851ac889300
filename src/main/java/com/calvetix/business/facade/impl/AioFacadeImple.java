/*
 * Passes each client call to one of five service objects. All five are created once, when the
 * class loads and builds its single instance. Every call to getInstanse hands the caller's UI
 * listener to the shared Global.pcCallback. That callback is then passed to Bluetooth and UDP
 * setup, and the TCP service reads it itself. Discovery, update and version calls use no callback.
 */
package com.calvetix.business.facade.impl;

import com.calvetix.business.facade.AioFacade;
import com.calvetix.business.service.BluetoothService;
import com.calvetix.business.service.DiscoveryService;
import com.calvetix.business.service.TcpService;
import com.calvetix.business.service.UdpService;
import com.calvetix.business.service.UpdateService;
import com.calvetix.business.service.impl.BluetoothServiceImpl;
import com.calvetix.business.service.impl.DiscoveryServiceImpl;
import com.calvetix.business.service.impl.TcpServiceImpl;
import com.calvetix.business.service.impl.UdpServiceImpl;
import com.calvetix.business.service.impl.UpdateServiceImple;
import com.calvetix.common.Global;
import com.calvetix.common.GuiCallback;
import com.calvetix.exception.AioException;

import java.net.InetAddress;
import java.util.List;

public class AioFacadeImple implements AioFacade {

    /**
     * Constructing the UDP and TCP services links their strategies to the Global network managers,
     * so this linking happens once, when the singleton is built.
     */
    private UdpService udpService = new UdpServiceImpl();
    private TcpService tcpService = new TcpServiceImpl();
    private UpdateService updateService = new UpdateServiceImple();

    private AioFacadeImple() {
    }

    /**
     * Created eagerly at class load. Instance fields still run in the order they are written,
     * including the two declared below the constructor.
     */
    private static AioFacadeImple singlton = new AioFacadeImple();

    public static AioFacade getInstanse(GuiCallback uiListener) {
        // This runs on every call, not just the first, so each caller's listener is passed to the
        // shared callback.
        Global.pcCallback.setUiListener(uiListener);
        return singlton;
    }

    private BluetoothService bluetoothService = new BluetoothServiceImpl();
    private DiscoveryService discoveryService = new DiscoveryServiceImpl();
    
    

    @Override
    public void initializeBluetooth() throws AioException {
        this.bluetoothService.initializeBluetooth(Global.pcCallback);
    }

    @Override
    public void initializeUdp() throws AioException {
        this.udpService.initializeUdp(Global.pcCallback);
    }

    @Override
    public void initializeDiscoveryUdp() throws AioException {
        // Unlike Bluetooth and UDP, discovery is started without the shared callback.
        this.discoveryService.initializeDiscoveryUdp();
    }

    @Override
    public String getBluetoothAddress() {
        return this.bluetoothService.getBluetoothAddress();
    }

    @Override
    public List<InetAddress> getLocalIpAdresses() {
        return this.udpService.getLocalIpAdresses();
    }

    @Override
    public void checkForUpdate() {
        this.updateService.checkForUpdate();
    }
    
    @Override
    public String getLocalPcVersion() {
        return this.updateService.getLocalPcVersion();
    }

    @Override
    public void initializeTcp() throws AioException {
        // The TCP service reads Global.pcCallback itself, so no callback is passed here.
        this.tcpService.initializeTcp();
    }

}
