// Stand-in for the badger SDK's API package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.badger;

import android.app.Notification;
import android.support.annotation.NonNull;

/**
 * 桌面图标角标
 */
public interface Badger {

    /**
     * 需要随通知设置角标的桌面（如小米）使用的通知
     */
    @NonNull
    Badger notification(@NonNull Notification notification);

    void count(int count);

    void remove();
}
