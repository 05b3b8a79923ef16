package com.nd.hy.android.sdp.qa.view.callback;

import android.content.Context;

/**
 * What a host module sets into EleQaConfig to decide whether the user may answer questions.
 */
public interface ConditionalFilterInterface {

    boolean isUserCanReply(Context context);
}
