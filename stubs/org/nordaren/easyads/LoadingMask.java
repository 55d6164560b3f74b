/*
 * Stand-in for the easyads SDK (org.nordaren.easyads, which can't be had): what the SDK shows while
 * an ad loads; the app's loading dialog implements it.
 */
package org.nordaren.easyads;

public interface LoadingMask {
    void show();

    void dismiss();
}
