/*
 * Offers three system-message view supplier creators to the service loader: one for the
 * customer-service AI conversation timeout, one for group requests and one for friend requests.
 */
package com.nd.android.im.extend.interfaces.view;

import android.support.annotation.Keep;

import com.nd.module_im.notification2.FriendRequestSupplier;
import com.nd.module_im.notification2.GroupRequestSupplier;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.customerservice.ui.sys_msg.ISysMsgViewSupplierCreator_AIConvReadyTimeout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

/**
 * 系统消息视图提供者创建器 Service 的服务提供者
 */
@Keep
public final class Provider_ISysMsgViewSupplierCreator implements IServiceProvider {
    public Provider_ISysMsgViewSupplierCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each class listed here is offered to the service loader as a
     * system-message view creator.
     */
    @Override
    public Collection<Class> provide() {
        // Arrays.asList gives a fixed-size list, so callers can read or replace entries but cannot
        // add or remove them; the order of the three classes is kept as written.
        return Arrays.<Class>asList(ISysMsgViewSupplierCreator_AIConvReadyTimeout.class, GroupRequestSupplier.Creator.class,
                FriendRequestSupplier.Creator.class);
    }

}
