/*
 * Stand-in for the ad handle of the easyads SDK (org.nordaren.easyads, which can't be had): no ad is
 * ever filled here, so no handle is ever ready; its members do nothing.
 */
package org.nordaren.easyads.base;

public class BaseAd {
    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }

    public void onActivityPause() {
    }

    public void onActivityResume() {
    }

    public void onActivityStop() {
    }
}
