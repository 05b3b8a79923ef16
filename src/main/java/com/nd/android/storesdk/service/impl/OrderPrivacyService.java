/*
 * Implements the order-privacy interface, which declares no methods; the class adds no fields or
 * methods.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.service.IOrderPrivacyService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 订单隐私相关服务接口实现类
 */
public class OrderPrivacyService implements IOrderPrivacyService {

    public OrderPrivacyService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
