/*
 * Shows an editable remark for a friend, with a clear button and a warning toast once the text
 * reaches 30 characters, and hides itself when ConfigHelper says remarks are not shown. loadRemark
 * asks the presenter for the stored remark and hint, fills the field and records the remark in
 * mLastText. setRemark compares the trimmed field text with that value and calls the presenter
 * only when they differ or nothing was loaded. The presenter is released on detach, and both
 * public methods need onFinishInflate to have run first.
 */
package com.nd.im.friend.ui.view

import android.content.Context
import android.support.annotation.Keep
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.nd.app.factory.zjyx.R
import com.nd.im.friend.ui.presenter.impl.RemarkPresenterImpl
import com.nd.im.friend.ui.presenter.RemarkPresenter
import com.nd.im.friend.ui.util.FriendToaster
import com.nd.im.friend.ui.helper.ConfigHelper

@Keep
class FriendRemarkView : LinearLayout {

    private lateinit var mEtRemark: EditText
    private lateinit var mIvCancel:ImageView

    private val mPresenter: RemarkPresenter = RemarkPresenterImpl()
    /**
     * Remark as last loaded; null until loadRemark succeeds.
     */
    private var mLastText: String? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children exist only after inflation, so the lateinit views are bound here.
        mEtRemark = findViewById<EditText>(R.id.et_remark)!!
        mIvCancel=findViewById<ImageView>(R.id.iv_cancel)!!
        mIvCancel.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                mEtRemark.setText("")
            }
        })
        if (!ConfigHelper.isShowRemark()) {
            visibility = View.GONE
        }
        mEtRemark.addTextChangedListener(object :TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
               // The text is not truncated, so the toast repeats on every edit while the length
               // stays at 30 or more.
               if (s!=null&&s.length>=30){
                   FriendToaster.showToast(context,context.getString(R.string.im_friend_remark_name_too_long_tip,30))
               }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
    }

    fun loadRemark(uid : String) {
        mPresenter.loadRemark(context, uid, { remark: String?, hint: String? ->
            mEtRemark.hint = hint
            mEtRemark.setText(remark)
            mLastText = remark
        }, {
            // On failure the uid fills the field and mLastText keeps its old value, so the next
            // setRemark sends it.
            mEtRemark.setText(uid)
        })
    }

    fun setRemark(uid : String, onSetSucs: () -> Unit, onSetFail: (Throwable) -> Unit) {
        val remarkContent = mEtRemark.text.toString().trim()
        // Example: loaded "Tom", field " Tom " trims to "Tom", so no request is made and onSetSucs
        // runs directly; with null or empty mLastText any content, even empty, is sent.
        if (TextUtils.isEmpty(mLastText) || !mLastText.equals(remarkContent)) {
            mPresenter.setRemark(context, uid, remarkContent, onSetSucs, onSetFail)
        } else {
            onSetSucs()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mPresenter.release()
    }
}
