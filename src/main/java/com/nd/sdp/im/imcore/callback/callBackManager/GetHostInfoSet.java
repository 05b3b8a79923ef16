/*
 * Holds host info sources; callers take the first with get() or iterate over them.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.imcore.callback.IGetHostInfoCallback;

public class GetHostInfoSet extends BaseCallBackSet<IGetHostInfoCallback> {

}
