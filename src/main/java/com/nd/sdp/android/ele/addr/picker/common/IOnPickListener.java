package com.nd.sdp.android.ele.addr.picker.common;

import java.util.List;

/**
 * The entries picked, one a level: their texts and the entries.
 */
public interface IOnPickListener<DataModel extends IModel> {

    void onPickResult(List<String> simpleResult, List<DataModel> fullResult);
}
