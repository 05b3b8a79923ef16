package com.nd.sdp.android.ele.addr.picker.common;

import java.util.List;

/**
 * The title of a picker's tab: the chosen entry's, or the default one while nothing is chosen at that level.
 */
public interface ICreateTabTitle<DataModel extends IModel> {

    String onCreateTabTitle(int tabIndex, DataModel tabData, List<DataModel> tabDataList);

    String onCreateDefaultTabTitle(int tabIndex);
}
