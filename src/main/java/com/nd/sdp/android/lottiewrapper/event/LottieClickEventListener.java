/*
 * Abstract callback tied at construction to one layer id; subclasses implement dealWithClickEvent,
 * which receives the clicked view and a layer id.
 */
package com.nd.sdp.android.lottiewrapper.event;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Click event listener listen to lottie animation click event.
 */
public abstract class LottieClickEventListener {
    private String layerId;

    public String getLayerId() {
        return layerId;
    }

    public LottieClickEventListener(@NonNull String layerId) {
        this.layerId = layerId;
    }

    public abstract void dealWithClickEvent(View view, String layerId);
}
