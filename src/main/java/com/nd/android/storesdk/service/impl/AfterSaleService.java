/*
 * Implements the after-sale interface, which declares no methods; the class adds no fields or
 * methods either.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.service.IAfterSaleService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 售后相关服务接口实现类
 */
public class AfterSaleService implements IAfterSaleService {

    public AfterSaleService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
