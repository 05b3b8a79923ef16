/*
 * Helper singleton for the electronic ticket screens. It formats timestamps into validity text,
 * picks server time or device time, turns push payloads into a local broadcast, and sets the
 * toolbar colour. It also wraps blocking backpack service calls in Observables. Each Observable
 * runs its call again for every subscriber, emits one Item and completes, or logs a DaoException
 * and passes it on as the error.
 */
package com.nd.android.backpacksystem.manager

import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.Toolbar
import android.view.View
import com.nd.sdp.android.commentui.utils.common.FastDateFormat
import com.nd.android.backpacksystem.sdk.BackpackManager
import com.nd.android.backpacksystem.sdk.bean.Item
import com.nd.app.factory.zjyx.R
import com.nd.smartcan.commons.util.logger.Logger
import com.nd.smartcan.core.restful.ClientResourceUtils
import com.nd.smartcan.frame.exception.DaoException
import com.nd.smartcan.accountclient.CurrentUser
import com.nd.smartcan.accountclient.UCManager
import rx.Observable

object ElectronicTicketManager {
    internal val TAG: String = "ElectronicTicketManager"

    /**
     * @param time 时间戳
     * @param pattern 格式化的规则
     */
    fun analyticalTimeByPattern(time: Long, pattern: String): String = "" + FastDateFormat.getInstance(pattern, null, null).format(time)

    /**
     * 获取当前服务器时间, 没有当前用户时使用本地时间
     */
    fun getCurrentServiceTime(): Long {
        val ucManager = UCManager.getInstance()

        val currentServiceTime: Long
        // The device clock is used only when no user is signed in; otherwise the signed-in user's
        // serviceTime is returned.
        if (ucManager.currentUser != null) {
            val user: CurrentUser = UCManager.getInstance().currentUser
            currentServiceTime = user.serviceTime
        } else {
            currentServiceTime = System.currentTimeMillis()
        }
        return currentServiceTime
    }

    /**
     * 处理电子票的有效期
     * @param beginTime 开始时间
     * @param expiredTime 过期时间
     */
    fun handlerElectronicTicketTermOfValidity(context: Context, beginTime: Long?, expiredTime: Long, expiredAble: Int): String {
        // A validity range needs both ends non-zero, giving "begin~expire", with each end
        // formatted by the same year-month-day pattern resource. If beginTime is null or 0 and
        // expiredTime is non-zero, the expiry date is filled into the only-expired template
        // instead. If expiredTime is 0, the result is an empty string.
        if (beginTime != null && beginTime != 0L && expiredTime != 0L) {
            return "${ElectronicTicketManager.analyticalTimeByPattern(beginTime, context.resources.getString(R.string.bp_ticket_introduce_time_ymd))}" + "~" +
                    "${ElectronicTicketManager.analyticalTimeByPattern(expiredTime, context.resources.getString(R.string.bp_ticket_introduce_time_ymd))}"
        } else {
            return if (expiredTime != 0L) {
                    context.resources.getString(R.string.bp_ticket_term_of_validity_only_expired).format("${ElectronicTicketManager.analyticalTimeByPattern(expiredTime, context.resources.getString(R.string.bp_ticket_introduce_time_ymd))}")
            } else {
                ""
            }
        }
    }

    /**
     * 处理推送的数据, 包含验票结果时发送本地广播通知界面更新数据
     */
    fun handlerPushData(context: Context, itemString: String) {
        // The push string is parsed as a JSON map, and nothing is sent unless it has an "object"
        // key.
        val pushData: HashMap<*, *> = ClientResourceUtils.stringToObj(itemString, HashMap::class.java)
        if (pushData.containsKey("object")) {
            // Listeners must register with LocalBroadcastManager for this action; the extra
            // carries the object's toString text.
            val verifySucessIntent = Intent("EVENT_ELECTRONIC_TICKET_VERIFIED")
            verifySucessIntent.putExtra("VERIFY_SUCCESS_NOTIFICATION", pushData.get("object").toString())
            LocalBroadcastManager.getInstance(context).sendBroadcast(verifySucessIntent)
        }
    }

    /**
     * 根据ID查询物品的信息
     */
    fun queryItemById(id: Int): Observable<Item> = Observable.create {
        try {
            // The boolean asks the service for the item's full details; only DaoException is
            // caught and turned into onError.
            it.onNext(BackpackManager.getInstance().itemService.getItemById(id, true))
            it.onCompleted()
        } catch (e: DaoException) {
            Logger.e(TAG, e.message)
            it.onError(e)
        }
    }

    /**
     * 扫码验票
     */
    fun qrCodeVerifyElectronicTicket(code: String, overdueVerification: Boolean): Observable<Item> = Observable.create {
        try {
            // overdueVerification is handed to the service unchanged.
            it.onNext(BackpackManager.getInstance().electronicTicketServiceImpl.qrcodeVerifyElectronicTicket(code, overdueVerification))
            it.onCompleted()
        } catch (e: DaoException) {
            Logger.e(TAG, e.message)
            it.onError(e)
        }
    }

    /**
     * 手动验票功能
     */
    fun manualVerifyElectronicTicket(qrCode: String): Observable<Item> = Observable.create {
        try {
            it.onNext(BackpackManager.getInstance().electronicTicketServiceImpl.manualVerifyElectronicTicket(qrCode))
            it.onCompleted()
        } catch (e: DaoException) {
            Logger.e(TAG, e.message)
            it.onError(e)
        }
    }

    fun setTitleBarAlpha(mToolbar: Toolbar, mDivider: View, color: Int, alpha: Float) {
        mToolbar.setBackgroundColor(color)
        // The background colour is set even for a bad alpha; for example, alpha -1 colours the
        // toolbar but leaves the divider alpha as it was.
        if (alpha < 0) {
            Logger.w(TAG, "setTitleBarAlpha: alpha param is un available")
            return
        }
        mDivider.alpha = alpha
    }
}
