// Stand-in for part of the maker's live module (com.nd.sdp.live.core.base.presenter), absent from the sources: base of the live component's presenters: a presenter lets go of its page and its requests when.
package com.nd.sdp.live.core.base.presenter;

/**
 * Base of the live component's presenters: a presenter lets go of its page and its requests when
 * the page goes.
 */
public interface BaseContractPresenter {

    void destroy();
}
