/*
 * Builds one form row for entering a single award-information field, configured from an
 * AwardInformationSchema. getView creates the inner LinearLayout AwardInformationEditItem_2, which
 * sets up the required marker, hint, numeric input and length limit from the schema. For a
 * "mobile" field with the operator flag, that view reports the typed text back through
 * ReadIdentifyAttribution. The outer item then looks up the phone location through
 * FillInItemViewFactory and shows the result in tv_operator via setOperatorData. getView must run
 * before getContent or setOperatorData, since both read the lateinit view it assigns.
 */
package com.nd.android.u.tast.lottery.view

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.nd.android.u.tast.lottery.factory.FillInItemViewFactory
import com.nd.android.u.tast.lottery.base.BaseInformationItem
import com.nd.app.factory.zjyx.R
import com.nd.social.trade.sdk.address.bean.AwardInformationSchema
import com.nd.social.trade.sdk.address.bean.AwardInformationSchemaAddition
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 填写详细信息输入填写框
 */
class AwardInformationEditItem(private var context: Context,
                               internal var awardInformationSchema: AwardInformationSchema)
    : BaseInformationItem() {

    /**
     * Holds the view from the latest getView call; each call builds a new row and replaces it, so
     * getContent and setOperatorData act on the most recent one.
     */
    private lateinit var awardInformationEditItem: View

    override fun getView(): View {
            awardInformationEditItem = AwardInformationEditItem_2(context, awardInformationSchema,
                    object : AwardInformationEditItem_2.ReadIdentifyAttribution {
                        override fun read(editContent: String) {
                            // Lookups run only when additional.operator is true; a null additional
                            // or a null or false operator skips the request entirely.
                            if (awardInformationSchema.additional != null && awardInformationSchema.additional!!.operator != null && awardInformationSchema.additional!!.operator!!) {
                                // The lookup runs on an IO thread, and results come back on the
                                // main thread so setOperatorData can touch views safely.
                                FillInItemViewFactory.instance.getPhoneLocation(editContent).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : Subscriber<String>() {
                                            override fun onCompleted() {

                                            }

                                            // A failed lookup is handled like an empty result, so
                                            // the operator label is hidden rather than left
                                            // showing an old value.
                                            override fun onError(e: Throwable) {
                                                setOperatorData("")
                                            }

                                            override fun onNext(t: String) {
                                                setOperatorData(t)
                                            }
                                        })

                            }
                        }
                    })
            return awardInformationEditItem
        }

    /**
     * Returns the field text with surrounding whitespace trimmed, so "  abc " yields "abc".
     */
    override fun getContent(): String {
        val editText = awardInformationEditItem.findViewById<View>(R.id.award_information_content) as EditText
        return editText.text.toString().trim()
    }

    override fun getRequestCode(): Int = 0

    override fun setChoosePhoneIntent(data: Intent) {

    }

    override fun saveNumAsHistory(phoneLocation: String) {

    }

    /**
     * Empty or null content hides tv_operator; otherwise the text is shown in parentheses, so
     * "abc" is displayed as "(abc)".
     */
    fun setOperatorData(content: String) {
        if (TextUtils.isEmpty(content)) {
            (awardInformationEditItem.findViewById<View>(R.id.tv_operator) as TextView).visibility = View.GONE
        } else {
            (awardInformationEditItem.findViewById<View>(R.id.tv_operator) as TextView).visibility = View.VISIBLE
            (awardInformationEditItem.findViewById<View>(R.id.tv_operator) as TextView).text = "($content)"
        }
    }

    /**
     * With the one-argument constructor the schema stays null and init never runs, so only the
     * three-argument form produces a configured row.
     */
    class AwardInformationEditItem_2 : LinearLayout {

        /**
         * Set only when additional.operator is true; together with the "mobile" type it decides
         * whether the text and focus listeners are attached.
         */
        private var needIdentifyAttribution = false
        private var mAwardInformationSchema: AwardInformationSchema? = null
        private var readIdentifyAttribution: ReadIdentifyAttribution? = null

        constructor(context: Context) : super(context)

        constructor(context: Context, awardInformationSchema: AwardInformationSchema, readIdentifyAttribution: ReadIdentifyAttribution) : super(context) {
            mAwardInformationSchema = awardInformationSchema
            this.readIdentifyAttribution = readIdentifyAttribution
            init()
        }

        /**
         * Reads the schema with !!, so it relies on the constructor assigning
         * mAwardInformationSchema first.
         */
        private fun init() {

            // Inflating with attachToRoot true makes this LinearLayout the parent, so the
            // findViewById calls below find the inflated children.
            LayoutInflater.from(context).inflate(R.layout.lot_award_information_content_edit_item, this, true)

            if (mAwardInformationSchema!!.required) {
                (findViewById<View>(R.id.award_information_name_tip) as TextView).visibility = View.VISIBLE
            }

            if (mAwardInformationSchema!!.placeHolder != null) {
                (findViewById<View>(R.id.award_information_content) as EditText).hint = mAwardInformationSchema!!.placeHolder
            }

            if (mAwardInformationSchema!!.additional != null) {
                // A null numLock and a false one behave the same, leaving the default input type.
                if (mAwardInformationSchema!!.additional!!.numLock != null) {
                    if (mAwardInformationSchema!!.additional!!.numLock!!) {
                        (findViewById<View>(R.id.award_information_content) as EditText).inputType = InputType.TYPE_CLASS_NUMBER
                    }
                }

                if (mAwardInformationSchema!!.additional!!.operator != null) {
                    if (mAwardInformationSchema!!.additional!!.operator!!) {
                        needIdentifyAttribution = true
                    }
                }
            }

            // Replaces any existing input filters with a single length limit, so a maxLength of 11
            // stops input at 11 characters.
            if (mAwardInformationSchema!!.maxLength != null) {
                (findViewById<View>(R.id.award_information_content) as EditText).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(mAwardInformationSchema!!.maxLength!!))

            }


            // Both conditions must hold, so non-mobile fields and mobile fields without the
            // operator flag get no listeners.
            if (mAwardInformationSchema!!.type == "mobile" && needIdentifyAttribution) {
                (findViewById<View>(R.id.award_information_content) as EditText).addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // A lookup starts only at exactly 11 characters; any other length clears
                        // and hides the label, so a stale operator disappears as soon as the
                        // number is edited.
                        if (s.length == 11) {
                            if (readIdentifyAttribution != null) {
                                val editText = findViewById<View>(R.id.award_information_content) as EditText
                                readIdentifyAttribution!!.read(editText.text.toString())
                            }
                        } else {
                            (findViewById<View>(R.id.tv_operator) as TextView).visibility = View.GONE
                            (findViewById<View>(R.id.tv_operator) as TextView).text = ""
                        }
                    }

                    override fun afterTextChanged(s: Editable) {

                    }
                })

                (findViewById<View>(R.id.award_information_content) as EditText).onFocusChangeListener = object : View.OnFocusChangeListener {
                    // Losing focus triggers a lookup at any text length, including empty text,
                    // unlike the 11-character rule for typing.
                    override fun onFocusChange(view: View?, hasFocus: Boolean) {
                        if (!hasFocus) {
                            if (readIdentifyAttribution != null) {
                                val editText = findViewById<View>(R.id.award_information_content) as EditText
                                readIdentifyAttribution!!.read(editText.text.toString())
                            }
                        }
                    }
                }

            }

        }

        /**
         * Lets the owning item receive the field's current text and decide whether to run the
         * location lookup.
         */
        interface ReadIdentifyAttribution {

            fun read(editContent: String)
        }
    }
}
