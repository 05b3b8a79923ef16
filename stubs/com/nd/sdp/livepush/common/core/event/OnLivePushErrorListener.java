// Stand-in for the maker's live push SDK (com.nd.sdp.livepush.common), absent from the sources: hears the push's errors.
package com.nd.sdp.livepush.common.core.event;

import com.nd.sdp.livepush.common.execption.BaseError;

public interface OnLivePushErrorListener {

    void onError(BaseError error);
}
