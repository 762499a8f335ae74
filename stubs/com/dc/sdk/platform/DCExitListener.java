/*
 * Stand-in for the DC SDK's DCExitListener.
 */
package com.dc.sdk.platform;

public interface DCExitListener {
    void onGameExit();
}
