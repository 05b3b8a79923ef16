/*
 * Builds a MaterialDialog that asks the user to confirm, and on the positive button masks
 * sensitive ranges in each edit text's content and passes the masked strings to a listener. init
 * sets the mask character, the button texts and callback, and the message with its color. The
 * click handler pairs index list i with the editable of edit text i, and replaceCensorByStar
 * appends one result string per list. The edit texts themselves are not changed, because each
 * result is built on a copy.
 */
package com.nd.android.censorsdk.view

import android.content.Context
import android.text.Editable
import android.widget.EditText
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.nd.android.censorsdk.utils.CensorCheckUtil
import com.nd.app.factory.zjyx.R

class CensorReplaceDialog(private val mContext: Context, private val mCensorIndexArray: List<List<IntArray>>,
                          private val mEditTextOrigin:Array<EditText>, character: Char?, private val containsAt:Boolean, private val onSendListener: OnSendListener?):MaterialDialog.Builder(
        mContext){
    /**
     * Holds either the String "*" or the given Char, and in both cases one character is appended
     * per masked position.
     */
    private var mChar: Any

    init {
        mChar = if (character == null) "*" else character
        setListener()
        content(R.string.censor_dialog_content)
        contentColor(mContext.resources.getColor(R.color.censor_dialog_content_color))
    }

    private fun setListener(){
        positiveText(mContext.resources.getString(R.string.censor_dialog_continue))
        negativeText(mContext.resources.getString(R.string.censor_dialog_cancel))
        // The click handler covers only the positive button, and no other callback is set here.
        onPositive(object : MaterialDialog.SingleButtonCallback{
            override fun onClick(materialDialog: MaterialDialog, action: DialogAction) {
                val mTextOrigin: ArrayList<Editable> = ArrayList()
                val length = mEditTextOrigin.size

                for (i in 0 until length) {
                    mTextOrigin.add(mEditTextOrigin[i].editableText)
                }

                val resultTextList: ArrayList<String> = ArrayList()

                val size = mCensorIndexArray.size

                // mTextOrigin[i] must exist for every index list, so there must be at least as
                // many edit texts as lists.
                for (i in 0 until size) {
                    replaceCensorByStar(mCensorIndexArray[i], mTextOrigin[i], resultTextList)
                }

                // A null listener means no strings are delivered, but the dialog is still
                // dismissed.
                if (onSendListener != null) {
                    onSendListener.onSend(resultTextList)
                }
                materialDialog.dismiss()
            }
        })
    }

    /**
     * 敏感词替换成*号
     *
     * @param censorIndexArray 敏感词位置
     * @param oriText          原始内容
     * @param resultTextList   替换后内容集合
     */
    private fun replaceCensorByStar(censorIndexArray: List<IntArray>, oriText: Editable, resultTextList:ArrayList<String>) {
        // StringBuilder copies the characters, so masking never touches the live editable. Spans
        // such as At images are not carried into the copy.
        var text: StringBuilder = StringBuilder(oriText)
        var censorInAt: Boolean = false
        val atIndex: List<IntArray>
        // Without At content the span list is empty, so every range is masked.
        if (!containsAt) {
            atIndex = ArrayList()
        } else {
            atIndex = CensorCheckUtil.getAtSpanIndexArray(oriText)
        }
        val stringBuilder: StringBuilder= StringBuilder()

        for (i in censorIndexArray.indices) {
            censorInAt = false

            for (at in atIndex) {

                // Ranges lying fully inside an At span are kept, which is the same inclusive rule
                // as chargeCensorAllInAt.
                if (censorIndexArray[i][0] >= at[0] && censorIndexArray[i][1] <= at[1]) {
                    censorInAt = true
                    break
                }
            }
            if (!censorInAt) {
                stringBuilder.setLength(0)

                // Builds one mask character per position in [start, end): the range [2,5] gives
                // "***".
                var j: Int = censorIndexArray[i][0]
                while (j < censorIndexArray[i][1]) {

                    stringBuilder.append(mChar)

                    j++
                }

                // The replacement has the same length as the range, so offsets of later ranges in
                // the list stay valid.
                text = text.replace(censorIndexArray[i][0], censorIndexArray[i][1], stringBuilder.toString())
            }

        }

        // One string is added per index list, even when nothing was masked.
        resultTextList.add(text.toString())
    }

    interface OnSendListener {
        fun onSend(textResult: List<String>)
    }
}
