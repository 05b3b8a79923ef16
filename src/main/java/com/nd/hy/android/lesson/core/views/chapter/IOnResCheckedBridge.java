package com.nd.hy.android.lesson.core.views.chapter;

import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

/**
 * Between a resource row's check box and the list that keeps the checked resources (e.g. for download).
 */
public interface IOnResCheckedBridge {

    boolean isCheckBoxEnabled(PlatformResourceVo resource);

    boolean isResourceChecked(PlatformResourceVo resource);

    void onCheckedChanged(PlatformResourceVo resource, boolean isChecked);
}
