package com.calvetix.common;

import com.networkutilities.interfaces.NetworkCallback;

/**
 * Hands each message the network layer receives to the window.
 */
public class PcCallback implements NetworkCallback {

    private GuiCallback uiListener;

    public void setUiListener(GuiCallback uiListener) {
        this.uiListener = uiListener;
    }

    @Override
    public void updateGui(Object message) {
        uiListener.updateGui(message);
    }

}
