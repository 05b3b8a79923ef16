package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfoList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 收货人（地址）相关服务接口
 */
public interface IAddressService {
    /**
     * 获取收货地址列表
     */
    ReceiptAddressInfoList getAddressList(long offset, int size) throws DaoException;

    /**
     * 获取默认收货地址
     */
    ReceiptAddressInfo getDefaultAddress() throws DaoException;

    /**
     * 删除收货地址
     */
    ReceiptAddressInfo deleteAddress(String addressId) throws DaoException;

    /**
     * 修改收货地址
     */
    ReceiptAddressInfo modifyAddressByPatch(ReceiptAddressInfo addressInfo) throws DaoException;

    /** 新增收货地址，答复新地址（带 id） */
    ReceiptAddressInfo addAddress(ReceiptAddressInfo addressInfo) throws DaoException;
}
