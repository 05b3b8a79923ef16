/*
 * Sends electronic ticket verification requests to the backpack server and maps each JSON reply to
 * an Item. Each method appends its own path to the base URL, builds a JSON body holding the code,
 * and sends it through the inherited post. Failures reach the caller as DaoException.
 */
package com.nd.android.backpacksystem.sdk.dao

import com.nd.android.backpacksystem.sdk.bean.Item
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig
import com.nd.smartcan.frame.exception.DaoException
import org.json.JSONObject

internal class ElectronicTicketDao : LoggableRestDao<Item>() {
    override fun getResourceUri(): String {
        return BackpackSdkConfig.serverUrl
    }

    /**
     * 二维码核销电子凭证
     *
     * @param code 二维码
     * @param overdueVerification 是否允许使用过期凭证：true-允许, false-不允许
     * @return Item实体
     * @throws DaoException
     */
    @Throws(DaoException::class)
    fun qrcodeVerifyElectronicTicket(code: String, overdueVerification: Boolean): Item {

        // The base URL is read again on every call, so a change to BackpackSdkConfig.serverUrl
        // applies to the next request.
        var resourceUri = getResourceUri()
        resourceUri += "/c/items/qrcode/verification"

        val jsonObject = JSONObject()
        jsonObject.put("code", code)
        // The flag goes out as a JSON boolean, not a string.
        jsonObject.put("overdue_verification", overdueVerification)

        // The reply body is turned into an Item.
        return post(resourceUri, jsonObject.toString(), null, Item::class.java)
    }

    /**
     * 手动核销电子凭证
     *
     * @param code 人工码
     * @return Item实体
     * @throws DaoException
     */
    @Throws(DaoException::class)
    fun manualVerifyElectronicTicket(code: String): Item {

        var resourceUri = getResourceUri()
        resourceUri += "/c/items/manual/verification"

        val jsonObject = JSONObject()
        jsonObject.put("code", code)

        return post(resourceUri, jsonObject.toString(), null, Item::class.java)
    }
}
