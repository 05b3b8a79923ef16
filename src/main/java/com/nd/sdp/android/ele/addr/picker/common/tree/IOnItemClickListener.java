package com.nd.sdp.android.ele.addr.picker.common.tree;

/**
 * A click on a picker's entry.
 */
public interface IOnItemClickListener<DataModel> {

    void onClick(DataModel unit);
}
