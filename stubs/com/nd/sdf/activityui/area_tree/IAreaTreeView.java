// Stand-in for the activity component's area pages (package com.nd.sdf.activityui.area_tree not in the first commit), written from their callers (DaggerActCmp, ApplyAreaLimitModule, ActivityDetailView) in part social3.
package com.nd.sdf.activityui.area_tree;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

/**
 * 地区树的一级：某地区及其下一级
 */
public interface IAreaTreeView extends MVPView {

    void handleAreaTree(AreaTreeNode node);

    void handleAreaTreeError(String msg);
}
