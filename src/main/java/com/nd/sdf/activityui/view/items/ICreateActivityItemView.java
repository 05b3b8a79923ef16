/*
 * Contract for factories that create an activity-list row from an Activity and an ActivityModule;
 * extending Parcelable lets a factory be written to a parcel.
 */
package com.nd.sdf.activityui.view.items;

import android.app.Activity;
import android.os.Parcelable;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 * 创建活动列表item view 抽象实现(接口)
 */
public interface ICreateActivityItemView extends Parcelable {

    ActBaseActivityItemView initActivityItemView(Activity context, ActivityModule actModule);

}
