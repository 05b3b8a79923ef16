/*
 * Stands in for the IM module's burn-mode host interface (com.nd.module_im.viewInterface.burn),
 * absent from the sources: the chat screen that shows a one-to-one chat and redraws it when the
 * burn-after-reading mode is switched.
 */
package com.nd.module_im.viewInterface.burn;

public interface BurnModeHost {
    void onBurnModeChanged(boolean burnMode);
}
