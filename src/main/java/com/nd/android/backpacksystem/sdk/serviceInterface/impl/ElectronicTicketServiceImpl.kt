package com.nd.android.backpacksystem.sdk.serviceInterface.impl

import com.nd.android.backpacksystem.sdk.bean.Item
import com.nd.android.backpacksystem.sdk.dao.ElectronicTicketDao
import com.nd.android.backpacksystem.sdk.serviceInterface.IElectronicTicketService
import com.nd.smartcan.frame.exception.DaoException

/**
 * Thin pass-through to ElectronicTicketDao; holds no state of its own.
 */
internal class ElectronicTicketServiceImpl : IElectronicTicketService {
    /**
     * 二维码核销电子凭证
     *
     * @param code 二维码
     * @param overdueVerification 是否允许使用过期凭证：true-允许, false-不允许
     * @return Item实体
     * @throws DaoException
     */
    @Throws(DaoException::class)
    override fun qrcodeVerifyElectronicTicket(code: String, overdueVerification: Boolean): Item {
        // A new DAO is created per call, so nothing is shared between verifications; DaoException
        // reaches the caller unchanged.
        return ElectronicTicketDao().qrcodeVerifyElectronicTicket(code, overdueVerification)
    }

    /**
     * 手动核销电子凭证
     *
     * @param code 人工码
     * @return Item实体
     * @throws DaoException
     */
    @Throws(DaoException::class)
    override fun manualVerifyElectronicTicket(code: String): Item {
        return ElectronicTicketDao().manualVerifyElectronicTicket(code)
    }
}
