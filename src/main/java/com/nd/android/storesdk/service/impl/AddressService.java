/*
 * Implements the receipt-address service by handing every call straight to one AddressDao,
 * returning its result unchanged and letting its DaoException pass through. The service holds no
 * other state, so each instance works with its own DAO created at construction.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfoList;
import com.nd.android.storesdk.dao.AddressDao;
import com.nd.android.storesdk.service.IAddressService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 收货人（地址）相关服务接口实现类
 */
public class AddressService implements IAddressService {

    /**
     * Created with the service and never reassigned in this class; each service instance has its
     * own DAO.
     */
    private AddressDao mAddressDao = new AddressDao();

    public AddressService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ReceiptAddressInfoList getAddressList(long offset, int size) throws DaoException {
        return mAddressDao.getAddressList(offset, size);
    }

    @Override
    public ReceiptAddressInfo getDefaultAddress() throws DaoException {
        return mAddressDao.getDefaultAddress();
    }

    @Override
    public ReceiptAddressInfo deleteAddress(String addressId) throws DaoException {
        // Returns what the DAO answers for the deleted id, without inspecting it.
        return mAddressDao.deleteAddress(addressId);
    }

    @Override
    public ReceiptAddressInfo modifyAddressByPatch(ReceiptAddressInfo addressInfo) throws DaoException {
        return mAddressDao.modifyAddressByPatch(addressInfo);
    }

    @Override
    public ReceiptAddressInfo addAddress(ReceiptAddressInfo addressInfo) throws DaoException {
        return mAddressDao.addAddress(addressInfo);
    }
}
