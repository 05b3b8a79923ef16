/*
 * Lets an address list report actions back to its host. Choose and edit pass the whole address;
 * delete and set-default pass only its id.
 */
package com.nd.android.store.view.callback;

import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

/**
 * 收货地址列表上的操作：选中、删除、编辑、设为默认
 */
public interface AddressOperateCallBack {
    void choose(ReceiptAddressInfo addressInfo);

    void delete(String addressId);

    void edit(ReceiptAddressInfo addressInfo);

    void setDefault(String addressId);
}
