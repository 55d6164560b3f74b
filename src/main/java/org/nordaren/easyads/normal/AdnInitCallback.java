/*
 * Receives an ad provider and a boolean result when its initialization completes.
 */
package org.nordaren.easyads.normal;

import androidx.annotation.NonNull;

public interface AdnInitCallback {

    /**
     * 初始化完成
     */
    public void onInitComplete(@NonNull AdnAdProvider adProvider, boolean ret);

}
