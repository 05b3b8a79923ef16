package com.nd.sdp.module.bridge.player;

import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

/**
 * What the classroom player page tells native through its player bridge: the page and its main part loaded.
 */
public interface IPlayerListener {

    void onPageLoaded(INativeContext nativeContext, JSONObject data);

    void onMainLoaded(INativeContext nativeContext, JSONObject data);
}
