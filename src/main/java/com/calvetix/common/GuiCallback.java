/*
 * Window-side receiver that PcCallback forwards each network message to.
 */
package com.calvetix.common;

public interface GuiCallback {
    void updateGui(Object message);
}
