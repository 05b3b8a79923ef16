// Stands in for the e-learning reader SDK's content provider: loads the document a reader opens.
package com.nd.sdp.ele.android.reader;

import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;

public abstract class ContentProvider {
    public abstract void load(OnDocLoadingListener onDocLoadingListener);
}
