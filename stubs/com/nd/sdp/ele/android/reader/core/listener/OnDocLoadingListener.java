// Stands in for the e-learning reader SDK's listener of a document being loaded.
package com.nd.sdp.ele.android.reader.core.listener;

import com.nd.sdp.ele.android.reader.core.model.Document;

public interface OnDocLoadingListener {
    void onDocLoadingStart();

    void onDocLoading(int progress);

    void onDocLoadingComplete(Document document);

    void onDocLoadingFailed(Exception e);
}
