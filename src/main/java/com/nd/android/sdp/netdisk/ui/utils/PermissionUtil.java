/*
 * Runs an action only after a runtime permission has been granted through RxPermissions.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class PermissionUtil {

    /**
     * 带权限处理的点击事件
     */
    public interface DealEvent {
        /**
         * 处理事件
         */
        void deal();
    }

    private PermissionUtil(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Requests the permission and, once the result arrives, calls dealEvent.deal on grant or shows
     * the permission toast on denial. Nothing is returned, so callers learn the outcome only
     * through these effects.
     */
    public static void clickWithPermission(final Context context, String mPermission, final DealEvent dealEvent) {
        RxPermissions.getInstance(context).request(mPermission).subscribe(new Action1<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Boolean granted) {
                if (granted) {
                    dealEvent.deal();
                } else {
                    ToastUtils.display(context, R.string.netdisk_permission_toast);
                }
            }
        });
    }

}
