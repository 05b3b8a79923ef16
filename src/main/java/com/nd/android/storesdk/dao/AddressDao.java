/*
 * REST client for delivery addresses, built on RestDao. Every call starts from getResourceUri and
 * adds a suffix, an id or a query string. The inherited get, post, patch or delete then sends the
 * request and maps the reply to the given class. Failures surface as DaoException.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfoList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 收货人（地址）的数据访问层
 */
public class AddressDao extends RestDao<ReceiptAddressInfo> {

    public AddressDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${baseURL}address";
    }

    /**
     * 获取收货地址列表
     */
    public ReceiptAddressInfoList getAddressList(long offset, int size) throws DaoException {
        Map<String, Object> param = new HashMap<String, Object>();
        // $offset and $limit are the paging keys. A HashMap's iteration order is unspecified, so
        // do not rely on the order of parameters in the query string.
        param.put("$offset", offset);
        param.put("$limit", size);
        return get(getResourceUri() + "?" + ToolUtils.spiltParamString(param), null, ReceiptAddressInfoList.class);
    }

    /**
     * 获取默认收货地址
     */
    public ReceiptAddressInfo getDefaultAddress() throws DaoException {
        return get(getResourceUri() + "/default", null, ReceiptAddressInfo.class);
    }

    /**
     * 删除收货地址
     */
    public ReceiptAddressInfo deleteAddress(String addressId) throws DaoException {
        // The id is concatenated as is, so a null id produces the path address/null rather than an
        // error here.
        return delete(getResourceUri() + "/" + addressId, null, ReceiptAddressInfo.class);
    }

    /**
     * 修改收货地址
     */
    public ReceiptAddressInfo modifyAddressByPatch(ReceiptAddressInfo addressInfo) throws DaoException {
        // addressInfo must be non-null, because its id is read before the request is sent; the
        // whole object then goes as the patch body.
        return patch(getResourceUri() + "/" + addressInfo.getId(), addressInfo, null, ReceiptAddressInfo.class);
    }

    /**
     * 新增收货地址
     */
    public ReceiptAddressInfo addAddress(ReceiptAddressInfo addressInfo) throws DaoException {
        return post(getResourceUri(), addressInfo, null, ReceiptAddressInfo.class);
    }
}
