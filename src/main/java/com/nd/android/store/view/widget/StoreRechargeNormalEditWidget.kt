/*
 * Builds an editable form field for one award-information entry and, when the schema asks for
 * operator detection, shows the phone number's carrier next to it. The widget is created either
 * from an existing fragment or from a schema. With a schema, getFragment builds an
 * AwardInformationEditFragment, passes the schema through its arguments Bundle and registers a
 * listener. The fragment sets up its EditText from the schema and, for "mobile" fields with
 * operator enabled, forwards text changes and focus loss to that listener. The listener runs
 * MobileLocationHelper.getLocation on the io scheduler, handles the result on the main thread and
 * writes it back through setOperatorData, which hides the label when the text is empty.
 */
package com.nd.android.store.view.widget

import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.nd.android.store.mobile.MobileLocationHelper
import com.nd.app.factory.zjyx.R
import com.nd.social.trade.sdk.address.bean.AwardInformationSchema
import java.io.Serializable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class StoreRechargeNormalEditWidget : StoreRechargeEditView {

    /**
     * Non-null only when the schema constructor was used, and only then does getFragment build a
     * new fragment.
     */
    internal var awardInformationSchema: AwardInformationSchema? = null

    /**
     * Set by the first constructor or by getFragment; calling getContent or setOperatorData before
     * either throws UninitializedPropertyAccessException.
     */
    private lateinit var awardInformationEditFragment: AwardInformationEditFragment

    constructor(awardInformationEditFragment: Fragment) {
        // Throws ClassCastException if the given fragment is not an AwardInformationEditFragment.
        this.awardInformationEditFragment = awardInformationEditFragment as AwardInformationEditFragment
    }

    constructor(awardInformationSchema: AwardInformationSchema) {
        this.awardInformationSchema = awardInformationSchema
    }

    /**
     * With a schema, each call creates a fresh fragment and replaces the one held; without a
     * schema it returns the fragment passed to the constructor.
     */
    override fun getFragment(): Fragment? {
        if (awardInformationSchema != null) {
            awardInformationEditFragment = AwardInformationEditFragment()
            val data = Bundle()
            // The key must match the one the fragment's onCreate reads, and the cast requires the
            // schema to be Serializable.
            data.putSerializable("PHONE_WIDGET_FRAGMENT_BUILD_INFO_KEY", awardInformationSchema as Serializable?)
            awardInformationEditFragment.arguments = data
            awardInformationEditFragment.setTextOrFocusChangeListener(object : AwardInformationEditFragment.ItemTextListener{

                // Holds the pending lookup so that a newer request can cancel an older one, and
                // only the latest result reaches the label.
                private var lookup: Subscription? = null

                override fun textChangeListener(text: String) {
                    // Cancelled on every edit, so a late result for the previous number cannot
                    // overwrite the label.
                    lookup?.unsubscribe()
                    // Only text of exactly 11 characters starts a lookup; any other length clears
                    // the label, so deleting one digit from 11 leaves 10 and hides it.
                    if (text.length == 11){
                        // operator is a nullable Boolean, and only an explicit true enables the
                        // lookup.
                        if (awardInformationSchema!!.additional != null && awardInformationSchema!!.additional!!.operator != null && awardInformationSchema!!.additional!!.operator!!) {
                            lookup = MobileLocationHelper.getLocation(text)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : Subscriber<String>() {
                                        override fun onCompleted() {

                                        }

                                        override fun onError(e: Throwable) {
                                            // On error the label is cleared rather than left
                                            // showing an older carrier.
                                            setOperatorData("")
                                        }

                                        override fun onNext(t: String) {
                                            setOperatorData(t)
                                        }
                                    })
                        }else{
                            setOperatorData("")
                        }
                    }else{
                        setOperatorData("")
                    }
                }

                // Acts on focus loss with any non-empty text, whatever its length; empty text
                // leaves the label unchanged.
                override fun focusChangeListener(text: String, focus: Boolean) {
                    if (!focus && !TextUtils.isEmpty(text)){
                        if (awardInformationSchema!!.additional != null && awardInformationSchema!!.additional!!.operator != null && awardInformationSchema!!.additional!!.operator!!) {
                            lookup?.unsubscribe()
                            lookup = MobileLocationHelper.getLocation(text)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : Subscriber<String>() {
                                        override fun onCompleted() {

                                        }

                                        override fun onError(e: Throwable) {
                                            setOperatorData("")
                                        }

                                        override fun onNext(t: String) {
                                            setOperatorData(t)
                                        }
                                    })
                        }else{
                            setOperatorData("")
                        }
                    }
                }
            })
        }
        return awardInformationEditFragment
    }

    /**
     * The lookup result arrives asynchronously, so this check skips the update once the fragment
     * is detached or its activity is finishing.
     */
    internal fun setOperatorData(content: String ){
        if (awardInformationEditFragment.activity == null || awardInformationEditFragment.activity!!.isFinishing) {
            return
        }
        awardInformationEditFragment.setOperatorData(content)
    }

    /**
     * Delegates to the fragment, which needs its view already created.
     */
    override fun getContent(): String {
        return awardInformationEditFragment.getContent()
    }

    override fun saveNumAsHistory(phoneLocation: String) {

    }

    class AwardInformationEditFragment : Fragment() {

        private var mAwardInformationSchema: AwardInformationSchema? = null
        /**
         * Set to true in onCreateView only when additional.operator is true; it decides whether
         * the text and focus listeners are attached.
         */
        private var needIdentifyAttribution: Boolean = false

        private var textListener : ItemTextListener? = null

        /**
         * Reads the schema back from the arguments; it stays null when no arguments were set.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val data = arguments
            mAwardInformationSchema = data?.getSerializable("PHONE_WIDGET_FRAGMENT_BUILD_INFO_KEY") as AwardInformationSchema?
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val b = inflater.inflate(R.layout.store_goods_award_normal_edit_item, container, false)
            if (mAwardInformationSchema != null) {
                (b.findViewById<View>(R.id.award_information_name_tip) as TextView).text = if (mAwardInformationSchema!!.required) context!!.getString(R.string.store_recharge_infomation_must_fill) else " "
                if (mAwardInformationSchema!!.placeHolder != null) {
                    (b.findViewById<View>(R.id.award_information_content) as EditText).hint = mAwardInformationSchema!!.placeHolder
                }
                (b.findViewById<View>(R.id.award_information_name) as TextView).text = mAwardInformationSchema!!.awardSchemaName + " :"

                if (mAwardInformationSchema!!.additional != null) {
                    // An explicit true for numLock switches the keyboard to numeric input.
                    if (mAwardInformationSchema!!.additional!!.numLock != null && mAwardInformationSchema!!.additional!!.numLock!!) {
                        (b.findViewById<View>(R.id.award_information_content) as EditText).inputType = InputType.TYPE_CLASS_NUMBER
                    }
                    if (mAwardInformationSchema!!.additional!!.operator != null && mAwardInformationSchema!!.additional!!.operator!!) {
                        needIdentifyAttribution = true
                    }
                }
                // The assignment replaces the whole filter array, so only this LengthFilter
                // remains.
                if (mAwardInformationSchema!!.maxLength != null) {
                    (b.findViewById<View>(R.id.award_information_content) as EditText).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(mAwardInformationSchema!!.maxLength!!))
                }

                // Listeners are attached only for "mobile" fields with operator detection; other
                // fields never report changes to the listener.
                if ("mobile" == mAwardInformationSchema!!.type && needIdentifyAttribution) {
                    (b.findViewById<View>(R.id.award_information_content) as EditText).addTextChangedListener(object :TextWatcher {
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                        }

                        // Fires on every keystroke, including the eleventh digit that starts a
                        // lookup.
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                            if (textListener != null){
                                textListener!!.textChangeListener(s.toString())
                            }
                        }

                        override fun afterTextChanged(s: Editable) {

                        }

                    })
                    (b.findViewById<View>(R.id.award_information_content) as EditText).onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
                        if (!hasFocus){
                            // Reads the current text from the field; hasFocus is always false
                            // here.
                            if (textListener != null){
                                textListener!!.focusChangeListener((b.findViewById<View>(R.id.award_information_content) as EditText).text.toString(), hasFocus)
                            }
                        }

                    }
                }
            }
            return b
        }

        /**
         * view!! throws if called before onCreateView or after the view is destroyed.
         */
        fun getContent(): String {
            return (view!!.findViewById<View>(R.id.award_information_content) as EditText).text.toString()
        }

        fun setOperatorData(content: String) {
            // If the inflated layout has no operator TextView, the call does nothing.
            if (view!!.findViewById<View>(R.id.tv_store_operator) == null) {
                return
            }
            // Empty content hides the label; otherwise content such as "abc" is shown as "(abc)".
            if (TextUtils.isEmpty(content)) {
                (view!!.findViewById<View>(R.id.tv_store_operator) as TextView).visibility = View.GONE
            } else {
                (view!!.findViewById<View>(R.id.tv_store_operator) as TextView).visibility = View.VISIBLE
                (view!!.findViewById<View>(R.id.tv_store_operator) as TextView).text = "(" + content + ")"
            }
        }

        /**
         * Holds a single listener, and a new call replaces the previous one; getFragment sets it
         * right after creating the fragment.
         */
        fun setTextOrFocusChangeListener(textListener : ItemTextListener){
            this.textListener = textListener
        }

        /**
         * The callbacks the fragment uses to report edits and focus loss of a mobile field back to
         * the widget.
         */
        interface ItemTextListener{
            fun textChangeListener(text :String)

            fun focusChangeListener(text: String, focus: Boolean)
        }

    }


}
