/*
 * Sets up TCP networking on the shared Global TCP manager. The constructor links a TCP strategy
 * and the manager in both directions. initializeTcp installs the shared callback, then sets the
 * remote and listening ports from Settings. Number-format and integration errors are rethrown as
 * AioBusinessException.
 */
package com.calvetix.business.service.impl;

import com.calvetix.business.service.TcpService;
import com.calvetix.common.Global;
import com.calvetix.exception.AioBusinessException;
import com.calvetix.exception.AioException;
import com.cytario.util.Settings;
import com.networkutilities.exceptions.AioIntegrationException;
import com.networkutilities.interfaces.NetworkConnectionStrategy;
import com.networkutilities.util.TcpNetworkConnectionStrategy;

public class TcpServiceImpl implements TcpService {

    private NetworkConnectionStrategy tcpNetworkStrategy = null;

    public TcpServiceImpl() {

        // Strategy and manager are linked both ways. Each new instance repeats this linking on the
        // same Global manager.
        tcpNetworkStrategy = TcpNetworkConnectionStrategy.getInstanse();
        tcpNetworkStrategy.setNetworkManager(Global.tcpNetworkManager);
        Global.tcpNetworkManager.setNetworkConnectionStrategy(tcpNetworkStrategy);
    }

    @Override
    public void initializeTcp() throws AioException {
        Global.tcpNetworkManager.setGuiUpdater(Global.pcCallback);
        try {
            // The same Settings value serves as both the remote port and the local listening port.
            // If the value is not numeric, parsing fails here and neither port is set.
            Global.tcpNetworkManager.setRemotePort(Integer.parseInt(Settings.getUdpPortBB()));
            Global.tcpNetworkManager.listenOnPort(Integer.parseInt(Settings.getUdpPortBB()));
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
            throw new AioBusinessException(e.getMessage());

        }
        catch (AioIntegrationException e) {
            e.printStackTrace();
            throw new AioBusinessException(e.getMessage());

        }
    }

}
