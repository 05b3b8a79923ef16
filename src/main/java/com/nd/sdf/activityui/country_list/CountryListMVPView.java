/*
 * Contract through which the presenter hands loaded area nodes to the screen; showError comes from
 * MVPView.
 */
package com.nd.sdf.activityui.country_list;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.List;

public interface CountryListMVPView extends MVPView {

    void showCountries(List<AreaTreeNode> pAreaTreeNodes);

}
