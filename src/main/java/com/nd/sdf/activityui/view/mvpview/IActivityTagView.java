/*
 * Callbacks that deliver a loaded ActivityTag list to a view, or an error message instead.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;

import java.util.ArrayList;

/**
 * 标签接口
 */

public interface IActivityTagView extends MVPView {

    void handleActivityTagList(ArrayList<ActivityTag> tagList);

    void handleActivityTagListError(String msg);

}
