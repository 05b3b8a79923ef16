// Stand-in for the address picker's data listener (absent from the sources): asks the host for an entry's children.
package com.nd.sdp.android.ele.addr.picker.listener;

import com.nd.sdp.android.ele.addr.picker.common.tree.ITreeModel;

public interface IGetDataListener {

    void requestData(ITreeModel parent, ISetDataListener setDataListener);
}
