// Stand-in for the address picker's data answer (absent from the sources): the children fetched, or a failure.
package com.nd.sdp.android.ele.addr.picker.listener;

import com.nd.sdp.android.ele.addr.picker.common.tree.ITreeModel;

import java.util.List;

public interface ISetDataListener {

    void onSuccess(List<ITreeModel> modelList);

    void onFailed();
}
