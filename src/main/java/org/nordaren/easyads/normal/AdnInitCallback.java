package org.nordaren.easyads.normal;

import l0.d_2;

/**
 * Hands back the provider with a boolean result when initialization completes.
 */
public interface AdnInitCallback {

    /**
     * 初始化完成
     */
    public void onInitComplete(@d_2 AdnAdProvider adProvider, boolean ret);

}
