/*
 * Wraps a TelephoneEditFragment as a StoreRechargeEditView for entering a phone number to
 * recharge. It is built either from an AwardInformationSchema, which getFragment turns into a
 * configured fragment, or from a fragment that already exists. The text and focus listeners may
 * start an IO-thread lookup through MobileLocationHelper and deliver the result on the main thread
 * to handlerOperatorText. That method writes the current number, plus the result in parentheses,
 * into the fragment's operator label. getContent and saveNumAsHistory read the same fragment
 * field.
 */
package com.nd.android.store.view.widget

import android.support.v4.app.Fragment
import android.text.TextUtils

import com.nd.android.store.mobile.MobileLocationHelper
import com.nd.sdp.android.telephone.fragment.TelephoneEditFragment
import com.nd.sdp.android.telephone.widget.TelephoneEditWidget
import com.nd.social.trade.sdk.address.bean.AwardInformationSchema

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class StoreTeleRechargeWidget : StoreRechargeEditView {
    /**
     * requestCode and awardInformationSchema are set only by the schema constructor; with the
     * other constructor the schema stays null.
     */
    private var requestCode: Int = 0
    private var awardInformationSchema: AwardInformationSchema? = null
    /**
     * lateinit: when built from a schema, this is set only in getFragment, so getFragment must run
     * before getContent, saveNumAsHistory or handlerOperatorText, or reading it throws.
     */
    private lateinit var telephoneEditFragment: TelephoneEditFragment

    constructor(requestCode: Int, awardInformationSchema: AwardInformationSchema) {
        this.requestCode = requestCode
        this.awardInformationSchema = awardInformationSchema
    }

    /**
     * The cast throws ClassCastException if the Fragment passed in is not a TelephoneEditFragment.
     */
    constructor(telephoneEditFragment : Fragment) {
        this.telephoneEditFragment = telephoneEditFragment as TelephoneEditFragment
    }

    /**
     * Returns null when there is no schema, which includes every instance built from an existing
     * fragment. Otherwise each call builds a new fragment and replaces the stored one.
     */
    override fun getFragment(): Fragment? {
        if (awardInformationSchema != null) {
            telephoneEditFragment = TelephoneEditWidget.Builder()
                    .setMustFill(awardInformationSchema!!.required)
                    .setContentHint(awardInformationSchema!!.placeHolder!!)
                    .setTitleContent(awardInformationSchema!!.awardSchemaName)
                    .setMaxTextLength(awardInformationSchema!!.maxLength)
                    .setRequestCode(requestCode)
                    .apply {
                        if (awardInformationSchema!!.additional != null) {
                            setMatchAddressBook(awardInformationSchema!!.additional!!.addressBook)
                        }
                    }
                    .createWidgetFragment()

            telephoneEditFragment.setTextOrFocusChangeListener(object : TelephoneEditFragment.TextListener {
                override fun textChangeListener(text: String) {
                    // The lookup runs only at exactly 11 characters and only when the schema's
                    // additional operator flag is true. Any other length or flag setting clears
                    // the bracketed suffix, so a stale result disappears while the user edits.
                    if (text.length == 11) {
                        if (awardInformationSchema!!.additional?.operator != null && awardInformationSchema!!.additional!!.operator!!) {
                            MobileLocationHelper.getLocation(text)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : Subscriber<String>() {
                                        override fun onCompleted() {}
                                        // On a failed lookup the label shows just the number, with
                                        // no suffix.
                                        override fun onError(e: Throwable) {
                                            handlerOperatorText("")
                                        }

                                        override fun onNext(t: String) {
                                            handlerOperatorText(t)
                                        }
                                    })
                        } else {
                            handlerOperatorText("")
                        }
                    } else {
                        handlerOperatorText("")
                    }
                }

                // Losing focus with non-empty text of any length starts the same lookup. Gaining
                // focus, or empty text, leaves the label as it is.
                override fun focusChangeListener(text: String, focus: Boolean) {
                    if (!focus && !TextUtils.isEmpty(text)) {
                        if (awardInformationSchema!!.additional?.operator != null && awardInformationSchema!!.additional!!.operator!!) {
                            MobileLocationHelper.getLocation(text)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : Subscriber<String>() {
                                        override fun onCompleted() {}
                                        override fun onError(e: Throwable) {
                                            handlerOperatorText("")
                                        }

                                        override fun onNext(t: String) {
                                            handlerOperatorText(t)
                                        }
                                    })
                        } else {
                            handlerOperatorText("")
                        }
                    }
                }
            })
            return telephoneEditFragment
        }
        return null
    }

    /**
     * The label is set only while the fragment's activity exists and is not finishing, since the
     * result may arrive after the screen closes. For example, if phoneNumUserNow is N and origin
     * is L, the label becomes "N(L)". With an empty origin it is just "N", and if both are empty
     * it is "".
     */
    internal fun handlerOperatorText(origin: String) {
        if (telephoneEditFragment.activity != null && !telephoneEditFragment.activity!!.isFinishing) {
            val builder = StringBuilder()
            if (!TextUtils.isEmpty(telephoneEditFragment.phoneNumUserNow)) {
                builder.append(telephoneEditFragment.phoneNumUserNow)
            }
            if (!TextUtils.isEmpty(origin)) {
                builder.append("(").append(origin).append(")")
            }
            telephoneEditFragment.setTvOperatorText(builder.toString())

        }
    }

    /**
     * The phone content is trimmed, so surrounding whitespace is not returned.
     */
    override fun getContent(): String {
        return telephoneEditFragment.phoneContent.trim()
    }

    /**
     * Delegates to the fragment, passing phoneLocation through unchanged.
     */
    override fun saveNumAsHistory(phoneLocation: String) {
        telephoneEditFragment.saveNumAsHistory(phoneLocation)
    }
}
