// Stand-in for part of the maker's live module (com.nd.sdp.live.core.base.presenter), absent from the sources: base of the live component's page contracts: whether the page may still be changed (it is.
package com.nd.sdp.live.core.base.presenter;

/**
 * Base of the live component's page contracts: whether the page may still be changed (it is
 * shown, not finishing).
 */
public interface BaseContractView {

    boolean canOperateView();
}
