package com.nd.sdp.im.imcore.callback;

/**
 * A callback of the IM core; each kind goes to its own listener set.
 */
public interface ICommonCallback {
}
