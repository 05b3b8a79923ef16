// Stand-in for the maker's live push SDK (com.nd.sdp.livepush.common), absent from the sources: hears the camera's and microphone's states and errors.
package com.nd.sdp.livepush.common.core.event;

import com.nd.sdp.livepush.common.execption.BaseError;

public interface OnDeviceInfoListener {

    void onDeviceInfo(int what, Object object, String extra);

    void onDeviceError(int what, BaseError error);
}
