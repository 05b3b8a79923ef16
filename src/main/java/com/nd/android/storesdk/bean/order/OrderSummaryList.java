/*
 * Binds the generic StoreListBean to OrderSummary elements, giving a concrete class that
 * OrderDao's list requests can name as their result type.
 */
package com.nd.android.storesdk.bean.order;

import com.nd.android.storesdk.bean.common.StoreListBean;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 历史订单列表
 */
public class OrderSummaryList extends StoreListBean<OrderSummary> {

    private static final long serialVersionUID = -215452964666584689L;

    public OrderSummaryList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
