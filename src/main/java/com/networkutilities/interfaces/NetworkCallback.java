/*
 * Receives each incoming message. PcCallback implements it to reach the window.
 */
package com.networkutilities.interfaces;

public interface NetworkCallback {
    void updateGui(Object message);
}
