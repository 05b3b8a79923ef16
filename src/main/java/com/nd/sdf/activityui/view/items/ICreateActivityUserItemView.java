/*
 * Contract for factories that create a participant-list row view; it extends Parcelable so
 * instances can be written to parcels.
 */
package com.nd.sdf.activityui.view.items;

import android.app.Activity;
import android.os.Parcelable;

import com.nd.sdf.activityui.participant.view.ActBaseActivityUserItemView;

/**
 * 创建活动参与者列表item view 抽象实现(接口)
 */

public interface ICreateActivityUserItemView extends Parcelable  {
    ActBaseActivityUserItemView initActivityItemView(Activity context);
}
