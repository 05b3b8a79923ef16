/*
 * A StoreListBean whose items are ReceiptAddressInfo, giving the list a concrete element type.
 */
package com.nd.android.storesdk.bean.address;

import com.nd.android.storesdk.bean.common.StoreListBean;

/**
 * 收货地址列表
 */
public class ReceiptAddressInfoList extends StoreListBean<ReceiptAddressInfo> {

    private static final long serialVersionUID = 1L;
}
