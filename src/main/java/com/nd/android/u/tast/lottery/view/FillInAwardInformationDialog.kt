/*
 * A MaterialDialog builder that either collects a prize's delivery details through editable fields
 * or shows a read-only summary of delivery details already given, chosen by dialogType. In edit
 * mode the constructor keeps the award schema, builds up to five input items and wires the two
 * buttons. On confirm, getAwardInformation checks each field on an IO thread, fills
 * mInformationList and emits a status string. The subscriber reads that status on the main thread
 * and either dismisses and reports to OnFillInCompleteListener or shows a toast naming errorName.
 * Contact-picker results must be passed back through onActivityResultAfterContactObt with the
 * request code each item was given.
 */
package com.nd.android.u.tast.lottery.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.nd.android.lottery.sdk.bean.DeliverInfoAwardItem
import com.nd.android.lottery.sdk.bean.DeliveryInfoAward
import com.nd.android.u.tast.lottery.factory.FillInItemViewFactory
import com.nd.android.u.tast.lottery.base.BaseInformationItem
import com.nd.android.u.tast.lottery.util.LotteryConfig
import com.nd.android.u.tast.lottery.util.LotteryToast
import com.nd.app.factory.zjyx.R
import com.nd.smartcan.commons.util.logger.Logger
import com.nd.smartcan.frame.exception.DaoException
import com.nd.social.trade.sdk.address.AddressSdkManager
import com.nd.social.trade.sdk.address.bean.AwardInformation

import java.util.ArrayList
import java.util.regex.Pattern

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * dialogType "AWARD_INFORMATION_DIALOG_EDIT" selects edit mode; any other value gives the
 * read-only summary, which reads deliveryInfo instead of awardInformation.
 */
class FillInAwardInformationDialog(private val mContext: Context, awardInformation: AwardInformation?, deliveryInfo: DeliveryInfoAward?, dialogType: String) : MaterialDialog.Builder(mContext) {
    private var mAwardInformation: AwardInformation? = null
    internal var onFillInCompleteListener: OnFillInCompleteListener? = null
    internal val TAG = "FillInAwardInformationDialog"
    /**
     * Holds one of three status strings; reset to success on every confirm press and overwritten
     * by the first failing field during validation.
     */
    internal var mSuccessComplete = "AWARD_INFORMATION_COMPLETE_SUCCESS"
    /**
     * Schema name of the failing field, formatted into the error toast.
     */
    internal var errorName = ""
    internal var mInformationList: ArrayList<DeliverInfoAwardItem>? = null
    /**
     * Set by every button handler so the dismiss listener can tell a button close from a back
     * press or outside touch and not report cancel twice.
     */
    internal var mDismissDialogByClickButton = false
    /**
     * Index i here matches schema index i, which getAwardInformation relies on when pairing
     * contents with schema entries.
     */
    private var viewList: ArrayList<BaseInformationItem> = ArrayList()
    private var openPhoneFillFunction = false

    /**
     * Order matters: initDialogAndListener stores mAwardInformation, which loadDialogContentView
     * reads in edit mode.
     */
    init {
        initDialogAndListener(awardInformation, dialogType)
        loadDialogContentView(dialogType, deliveryInfo)
    }

    private fun loadDialogContentView(dialogType: String, deliveryInfo: DeliveryInfoAward?) {
        // Inflates the content layout; every later findViewById on customView depends on this call
        // coming first.
        customView(R.layout.lot_award_information_dialog_content_view, false)
        if (dialogType == "AWARD_INFORMATION_DIALOG_EDIT") {
            customView!!.findViewById<TextView>(R.id.tv_ward_information_edit_head)!!.visibility = View.VISIBLE
            customView!!.findViewById<TextView>(R.id.tv_ward_information_edit_head)!!.text = mContext.resources.getString(R.string.lot_prise_ward_information_dialog_edit_head)

            val tvLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tvLayoutParams.bottomMargin = mContext.resources.getDimensionPixelSize(R.dimen.lot_award_information_examine_item_margin_top)
            // The config lookup defaults to "false", so the phone fill function stays off unless
            // configured.
            openPhoneFillFunction = java.lang.Boolean.valueOf(LotteryConfig.getInstance().getConfigBoolean("open_phone_fill_function", "false"))
            // Edit mode requires a non-null award with a non-null schema, or the !! throws during
            // construction.
            for (schema in mAwardInformation!!.schema!!) {
                // each item gets its own request code, counted from 20
                val infoItem = FillInItemViewFactory.get(context, openPhoneFillFunction, viewList!!.size + 20, schema)
                customView!!.findViewById<LinearLayout>(R.id.ll_ward_information_item_list)!!.addView(infoItem.view, tvLayoutParams)
                viewList!!.add((infoItem))
                // at most five items are shown
                if (viewList!!.size == 5) break
            }
        } else {
            // Read-only branch: hides the check tip and lists each stored item as a TextView.
            customView!!.findViewById<TextView>(R.id.tv_ward_information_check_tip)!!.visibility = View.GONE

            var tvLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tvLayoutParams.bottomMargin = mContext.resources.getDimensionPixelSize(R.dimen.lot_award_information_examine_item_margin_top)

            tvLayoutParams.leftMargin = mContext.resources.getDimensionPixelSize(R.dimen.lot_award_information_dialog_content_view_examine_margin_left_and_right)
            tvLayoutParams.rightMargin = mContext.resources.getDimensionPixelSize(R.dimen.lot_award_information_dialog_content_view_examine_margin_left_and_right)
            for (info in deliveryInfo!!.items) {
                // Mobile-location entries, which getAwardInformation adds under this same string
                // name, are skipped so only user-entered values appear.
                if (info.name != mContext.resources.getString(R.string.lot_prise_ward_information_mobile_location)) {
                    val tvInfo = TextView(mContext)
                    // An empty value shows as the name, a colon and the "incomplete" string
                    // instead of a blank.
                    if (TextUtils.isEmpty(info.value)) {
                        tvInfo.text = StringBuilder(info.name).append(":").append(mContext.resources.getString(R.string.lot_prise_ward_information_item_un_complete)).toString()
                    } else {
                        tvInfo.text = StringBuilder(info.name).append(":").append(info.value).toString()
                    }
                    customView!!.findViewById<LinearLayout>(R.id.ll_ward_information_item_list)!!.addView(tvInfo, tvLayoutParams)
                }
            }
        }
        setListener(dialogType)
    }


    /**
     * Hands the picker result to the item with the matching request code, e.g. 21 reaches the
     * second item; a code that matches no item is ignored.
     */
    fun onActivityResultAfterContactObt(intent: Intent, requestCode: Int) {
        for (index in 0 until viewList.size) {
            if (viewList[index].requestCode == requestCode) {
                viewList[index].setChoosePhoneIntent(intent)
                break
            }
        }
    }

    private fun initDialogAndListener(awardInformation: AwardInformation?, dialogType: String) {
        mInformationList = ArrayList()
        // With autoDismiss off the buttons do not close the dialog by themselves, so a failed
        // check can keep it open while each handler calls dismiss explicitly.
        autoDismiss = false
        title(R.string.lot_ward_information_fill_in_dialog_title)
                .dismissListener { dialog ->
                    if (!mDismissDialogByClickButton) {
                        if (dialogType == "AWARD_INFORMATION_DIALOG_EDIT") {
                            onFillInCompleteListener!!.onFillInCancel()
                            mDismissDialogByClickButton = false
                        }
                    }
                }

        this.mAwardInformation = awardInformation
    }

    fun onFillInCompleteListener(onFillInListener: OnFillInCompleteListener) {
        this.onFillInCompleteListener = onFillInListener
    }

    interface OnFillInCompleteListener {

        fun onFillInComplete(mInformationList: List<DeliverInfoAwardItem>?)

        fun onFillInCancel()
    }

    private fun setListener(dialogType: String) {
        if (dialogType == "AWARD_INFORMATION_DIALOG_EDIT") {
            positiveText(mContext.resources.getString(R.string.lot_ward_information_positive_text))
                    .negativeText(mContext.resources.getString(R.string.lot_ward_information_negative_text))
                    .onNegative { dialog, which ->
                        mDismissDialogByClickButton = true
                        // Cancel is reported before dismiss, and the flag set just above stops the
                        // dismiss listener from reporting it again.
                        onFillInCompleteListener!!.onFillInCancel()
                        dialog.dismiss()
                    }
                    .onPositive { dialog, which ->
                        mDismissDialogByClickButton = true
                        // Reset before validating so a failure from an earlier press does not
                        // carry over.
                        mSuccessComplete = "AWARD_INFORMATION_COMPLETE_SUCCESS"
                        // Validation runs on the IO scheduler and the result comes back on the
                        // main thread, where the dialog and toast are touched.
                        getAwardInformation().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<String>() {
                            override fun onCompleted() {

                            }

                            // On error the dialog closes without calling either listener method.
                            override fun onError(e: Throwable) {
                                com.nd.smartcan.commons.util.logger.Logger.e(TAG, e.message)
                                dialog.dismiss()
                            }

                            override fun onNext(s: String) {
                                when (mSuccessComplete) {
                                    "AWARD_INFORMATION_COMPLETE_SUCCESS" -> {
                                        dialog.dismiss()
                                        onFillInCompleteListener!!.onFillInComplete(mInformationList)
                                    }
                                    "AWARD_INFORMATION_UNCOMPLETE", "AWARD_INFORMATION_ERROR" -> {
                                        // Cleared so a later back press still reports cancel; the
                                        // dialog stays open for correction.
                                        mDismissDialogByClickButton = false
                                        LotteryToast.show(mContext, String.format(mContext.resources.getString(R.string.lot_ward_information_fill_in_error), errorName))
                                    }
                                }
                            }
                        })
                    }
        } else {
            // Read-only mode has a single button that just closes the dialog.
            positiveText(mContext.resources.getString(R.string.lot_ward_information_tip_negative_text))
                    .onPositive { dialog, which ->
                        mDismissDialogByClickButton = true
                        dialog.dismiss()
                    }
        }
    }

    /**
     * The Observable emits the status string, not the list; the subscriber reads mInformationList
     * from the field after validation.
     */
    fun getAwardInformation() = Observable.create(Observable.OnSubscribe<String> { subscriber ->
        try {
            mInformationList!!.clear()
            errorName = ""
            if (mAwardInformation!!.schema!!.isNotEmpty()) {
                // Stops at the first failing field or after index 4, matching the five-item limit
                // on viewList. Example: three fields with the second required and empty gives a
                // list holding only the first entry, status UNCOMPLETE and errorName set to the
                // second field's name.
                for (i in 0 until mAwardInformation!!.schema!!.size) {
                    val content = viewList.get(i).content
                    if (chargeContentComplianceWithRequirements(i, content)) {
                        break
                    } else {
                        mInformationList!!.add(DeliverInfoAwardItem(mAwardInformation!!.schema!!.get(i).awardSchemaName, mAwardInformation!!.schema!!.get(i).key, mAwardInformation!!.schema!!.get(i).type, content))
                        if (i == 4) {
                            break
                        }
                    }
                }
                // The location pass runs only when every checked field passed.
                if (mSuccessComplete == "AWARD_INFORMATION_COMPLETE_SUCCESS") {
                    for (i in 0 until viewList.size) {
                        var location = ""
                        // Only schema entries whose additional.operator is true get a location
                        // lookup; a found location adds an extra item of type "normal" whose key
                        // is the field key plus "_location", e.g. "phone" becomes
                        // "phone_location".
                        if (mAwardInformation!!.schema!!.get(i).additional != null && mAwardInformation!!.schema!!.get(i).additional!!.operator != null && mAwardInformation!!.schema!!.get(i).additional!!.operator!!) {
                            val locationInfo = AddressSdkManager.getInstance().areaService.getMobileLocation(viewList.get(i).content)
                            if (locationInfo?.location != null && !TextUtils.isEmpty(locationInfo.location)) {
                                location = locationInfo.location
                                mInformationList!!.add((DeliverInfoAwardItem(mContext.resources.getString(R.string.lot_prise_ward_information_mobile_location), mAwardInformation!!.schema!!.get(i).key + "_location", "normal", location)))
                            }
                        }
                        // Every item is saved to history, with an empty location when none was
                        // looked up or found.
                        viewList.get(i).saveNumAsHistory(location)
                    }
                }
            }
            subscriber.onNext(mSuccessComplete)
            subscriber.onCompleted()
        } catch (e: Exception) {
            Logger.e(TAG, e.message)
            subscriber.onError(e)
        }
    })

    /**
     * Returns true when field i fails and records why. The checks run in order: required but
     * empty, then a full-string pattern match, then minLength. An empty optional field passes all
     * three. Example: minLength 11 with 10 characters gives ERROR.
     */
    private fun chargeContentComplianceWithRequirements(i: Int, content: CharSequence): Boolean {
        var bReturn: Boolean = false
        try {
            if (mAwardInformation!!.schema!!.get(i).required && TextUtils.isEmpty(content)) {
                mSuccessComplete = "AWARD_INFORMATION_UNCOMPLETE"
                bReturn = true
                errorName = mAwardInformation!!.schema!!.get(i).awardSchemaName
            } else if (!TextUtils.isEmpty(content)) {
                if (!TextUtils.isEmpty(mAwardInformation!!.schema!!.get(i).pattern) && !Pattern.compile(mAwardInformation!!.schema!!.get(i).pattern!!).matcher(content).matches()) {
                    mSuccessComplete = "AWARD_INFORMATION_ERROR"
                    bReturn = true
                    errorName = mAwardInformation!!.schema!!.get(i).awardSchemaName
                } else if (mAwardInformation!!.schema!!.get(i).minLength != null && content.length < mAwardInformation!!.schema!!.get(i).minLength!!) {
                    mSuccessComplete = "AWARD_INFORMATION_ERROR"
                    bReturn = true
                    errorName = mAwardInformation!!.schema!!.get(i).awardSchemaName
                }
            }
        } catch (e: DaoException) {
            Logger.e(TAG, e.message)
        }

        return bReturn
    }
}
