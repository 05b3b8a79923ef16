/*
 * Wraps a TelephoneEditWidget so it can serve as a BaseInformationItem entry in an
 * award-information form, configured from an AwardInformationSchema. getView builds the widget and
 * stores it in a field. getContent, getRequestCode, saveNumAsHistory and setChoosePhoneIntent all
 * delegate to that stored widget, so getView must run before any of them or the lateinit field
 * throws. When the widget asks for attribution, the schema's operator flag decides whether a
 * phone-location lookup runs on the IO scheduler, with its result handed back on the main thread.
 */
package com.nd.android.u.tast.lottery.view

import android.content.Context
import android.content.Intent
import android.view.View
import com.nd.android.u.tast.lottery.factory.FillInItemViewFactory
import com.nd.android.u.tast.lottery.base.BaseInformationItem
import com.nd.sdp.android.telephone.widget.TelephoneEditWidget
import com.nd.social.trade.sdk.address.bean.AwardInformationSchema
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TelephoneAwardWidget(ctx: Context, requestCode: Int, awardInformationSchema: AwardInformationSchema) : BaseInformationItem() {

    private var ctx: Context
    private var requestCode: Int

    private lateinit var telephoneEditWidget: TelephoneEditWidget
    internal var awardInformationSchema: AwardInformationSchema

    @Override
    override fun getView(): View {

        // placeHolder is force-unwrapped, so a schema without a placeholder throws
        // NullPointerException while the view is built.
        val builder = TelephoneEditWidget.Builder()
                .setMustFill(awardInformationSchema.required)
                .setContentHint(awardInformationSchema.placeHolder!!)
                .setMaxTextLength(awardInformationSchema.maxLength)
                .setRequestCode(requestCode)
                .setReadIdentifyAttribution(object : TelephoneEditWidget.ReadIdentifyAttribution {
                    override fun read(editContent: String) {
                        // Look up the number's location only when the schema asks for operator attribution
                        if (awardInformationSchema.additional != null && awardInformationSchema.additional!!.operator != null && awardInformationSchema.additional!!.operator!!) {
                            // The lookup uses the widget's current phone content rather than the
                            // editContent argument.
                            FillInItemViewFactory.instance.getPhoneLocation(telephoneEditWidget.getPhoneContent())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : Subscriber<String>() {
                                        @Override
                                        override fun onCompleted() {

                                        }

                                        @Override
                                        override fun onError(e: Throwable) {
                                            // A failed lookup still answers the widget, with an
                                            // empty location, just as the branch with attribution
                                            // off does, so the widget always gets a reply.
                                            telephoneEditWidget.getMobileUserAndLocation("")
                                        }

                                        @Override
                                        override fun onNext(t: String) {
                                            telephoneEditWidget.getMobileUserAndLocation(t)
                                        }
                                    })
                        } else {
                            telephoneEditWidget.getMobileUserAndLocation("")
                        }
                    }
                })
        // Without an additional block, neither setter is called and the builder keeps its own
        // settings for attribution and address-book matching.
        if (awardInformationSchema.additional != null) {
            builder.setNeedAttribution(
                            awardInformationSchema.additional!!.operator)
                    .setMatchAddressBook(awardInformationSchema.additional!!.addressBook)
        }
        // The read callback above dereferences this field when it fires, so it depends on this
        // assignment having happened first.
        telephoneEditWidget = builder.createWidgetView(ctx)
        return telephoneEditWidget
    }

    @Override
    override fun getContent(): String {
        // Leading and trailing whitespace is dropped, so " 123 " is returned as "123".
        return telephoneEditWidget.getPhoneContent().trim()
    }

    @Override
    override fun getRequestCode(): Int {
        // The value comes from the widget, which was given the constructor's requestCode through
        // the builder.
        return telephoneEditWidget.getReqeustCode()
    }

    @Override
    override fun saveNumAsHistory(phoneLocation: String) {
        telephoneEditWidget.saveNumAsHistory(phoneLocation)
    }

    @Override
    override fun setChoosePhoneIntent(data: Intent) {
        telephoneEditWidget.setPhoneContent(data)
    }

    /**
     * The fields are declared without initializers, and this block gives them their values from
     * the constructor arguments.
     */
    init {
        this.ctx = ctx
        this.requestCode = requestCode
        this.awardInformationSchema = awardInformationSchema
    }
}
