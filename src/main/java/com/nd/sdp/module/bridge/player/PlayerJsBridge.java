/*
 * Exposes two JavaScript-callable events, page loaded and main loaded, to native code. Each event
 * is forwarded, with its native context and JSON payload, to a listener set through
 * setPlayerListener. Until a listener is set, or after it is set to null, both events are dropped
 * without notice.
 */
package com.nd.sdp.module.bridge.player;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

public class PlayerJsBridge implements IPlayerListener {

    /**
     * A single delegate; replacing it only redirects events that arrive afterwards.
     */
    private IPlayerListener mPlayerListener;

    public PlayerJsBridge() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IPlayerListener getPlayerListener() {
        return mPlayerListener;
    }

    public void setPlayerListener(IPlayerListener playerListener) {
        this.mPlayerListener = playerListener;
    }

    @JsMethod
    @Override
    public void onPageLoaded(INativeContext iNativeContext, JSONObject jsonObject) {
        if (mPlayerListener != null) {
            mPlayerListener.onPageLoaded(iNativeContext, jsonObject);
        }
    }

    @JsMethod
    @Override
    public void onMainLoaded(INativeContext iNativeContext, JSONObject jsonObject) {
        if (mPlayerListener != null) {
            mPlayerListener.onMainLoaded(iNativeContext, jsonObject);
        }
    }
}
