// Stand-in for the activity component's area pages (package com.nd.sdf.activityui.area_tree not in the first commit), written from their callers (DaggerActCmp, ApplyAreaLimitModule, ActivityDetailView) in part social3.
package com.nd.sdf.activityui.area_tree;

import com.nd.ent.presenter.MVPView;

import java.util.List;

/**
 * 按地区 id 查到的地区名
 */
public interface IAreaView extends MVPView {

    void handleAreaNames(List<String> names);

    void handleAreaNamesError(String msg);
}
