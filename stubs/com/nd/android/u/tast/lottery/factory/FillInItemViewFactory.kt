/*
 * Stand-in for the lottery UI's form field factory (com.nd.android.u.tast.lottery.factory): a prize winner's form
 * field for a schema item (the telephone widget for a mobile number when the phone fill function is on, else a
 * plain text field), and the location / operator of a mobile number through the address SDK.
 */
package com.nd.android.u.tast.lottery.factory

import android.content.Context
import com.nd.android.u.tast.lottery.base.BaseInformationItem
import com.nd.android.u.tast.lottery.view.AwardInformationEditItem
import com.nd.android.u.tast.lottery.view.TelephoneAwardWidget
import com.nd.social.trade.sdk.address.AddressSdkManager
import com.nd.social.trade.sdk.address.bean.AwardInformationSchema
import rx.Observable

class FillInItemViewFactory private constructor() {

    /** The location / operator of the number ("" when the address server knows none). */
    fun getPhoneLocation(mobile: String): Observable<String> = Observable.fromCallable {
        AddressSdkManager.getInstance().areaService.getMobileLocation(mobile)?.location ?: ""
    }

    companion object {
        @JvmStatic
        val instance = FillInItemViewFactory()

        @JvmStatic
        fun get(context: Context, openPhoneFillFunction: Boolean, requestCode: Int, schema: AwardInformationSchema): BaseInformationItem =
                if (openPhoneFillFunction && "mobile" == schema.type) {
                    TelephoneAwardWidget(context, requestCode, schema)
                } else {
                    AwardInformationEditItem(context, schema)
                }
    }
}
