/*
 * Decides from per-field sensitive-word check results whether a post goes out and which listener
 * callback fires. selectWordModeAndPostSend gathers each EditText's Editable, and makeResultSort
 * turns every SensitiveWordBean into a list of index pairs. The same position i links result i,
 * index list i and editable i, so the inputs must be given in matching order. A field counts as
 * offending only if its ranges are not all covered by AtImageSpan ranges, and this At test is
 * applied only when mayContainsAt is true. getAtSpanIndexArray is public and is also used by
 * CensorReplaceDialog, and handlerWidgetContent redraws a field with its ranges colored.
 */
package com.nd.android.censorsdk.utils

import android.content.Context
import android.text.Editable
import android.widget.EditText
import com.nd.android.censorsdk.bean.SensitiveWordBean
import com.nd.app.factory.zjyx.R
import utils.wbAtUtils.AtImageSpan

/**
 * Name: CensorCheckUtil
 * Desc: 敏感词检测工具类
 */
class CensorCheckUtil {

    /**
     * Each selectWordModeAndPostSend call ends in exactly one of these callbacks, since every
     * branch of makeResultSort and makeCensorCallBack calls one and returns.
     */
    interface PostSendResultListener {
        // 提示并高亮敏感词
        fun onHighLightToast(warnToast: String, censorIndexArray: List<List<IntArray>>)

        // 提示
        fun onToast(warnToast: String)

        // 替换敏感词
        fun onExchange(censorIndexArray: List<List<IntArray>>)


        // 发送
        fun onSend()
    }

    companion object {
        private val TAG_FONT = "font"

        /**
         * 选择敏感词模式
         *
         * @param context                       Context对象
         * @param editTexts                     要检测的编辑框
         * @param mayContainsAt                 是否可能包含At，检测ture，不检测flase
         * @param sensitiveWordBeanList         敏感词检测结果
         * @param postSendResultListener        返回PostSendResultListener的实现
         */
        @JvmStatic
        fun selectWordModeAndPostSend(context: Context,editTexts:Array<EditText>, mayContainsAt: Boolean, sensitiveWordBeanList: List<SensitiveWordBean>, postSendResultListener: PostSendResultListener) {
            // The editables keep the order of editTexts, so editables[i] lines up with the i-th
            // check result.
            val editables: ArrayList<Editable> = getTextAndEditable(editTexts)
            makeResultSort(context, sensitiveWordBeanList, mayContainsAt, editables, postSendResultListener)
        }


        private fun getTextAndEditable(editTexts:Array<EditText>): ArrayList<Editable> {
            val editables: ArrayList<Editable> = ArrayList()
            val length = editTexts.size

            for (i in 0 until length) {
                editables.add(editTexts[i].editableText)
            }
            return editables
        }

        private fun makeResultSort(context: Context, sensitiveWordBeanList: List<SensitiveWordBean>, mayContainsAt: Boolean, editables: List<Editable>, postSendResultListener: PostSendResultListener) {
            var isContainSensitiveOneOfThem: Boolean = false
            val censorIndexArray: List<List<IntArray>>
            // With no results there is nothing to check, so the post is sent without building
            // index lists.
            if (sensitiveWordBeanList.isEmpty()) {
                postSendResultListener.onSend()
                return
            }
            // The outer list has one entry per bean in the same order, and a bean with no words
            // gets an empty list.
            censorIndexArray = getCensorIndexArray(sensitiveWordBeanList)
            for (i in sensitiveWordBeanList.indices) {
                // editables[i] is read with the result's index, so there must be at least as many
                // edit texts as results. With mayContainsAt true, a field whose ranges all fall
                // inside At spans is ignored: ranges [3,5] with an At span [0,8] do not block. A
                // bean marked sensitive but with an empty range list is also ignored, because
                // chargeCensorAllInAt returns true for an empty list.
                if (sensitiveWordBeanList[i].isContainSensitive() && (!mayContainsAt || !chargeCensorAllInAt(censorIndexArray[i], editables[i]))) {
                    isContainSensitiveOneOfThem = true
                    break
                }
            }
            if (isContainSensitiveOneOfThem) {
                // The mode comes from the first result only, even when another field is the one
                // that triggered.
                val censorMode = sensitiveWordBeanList[0].getWordMode();
                // All index lists are passed on, including ranges that lie inside At spans.
                makeCensorCallBack(context, censorMode, censorIndexArray, postSendResultListener);
                return
            }

            postSendResultListener.onSend()
        }

        /**
         * 回调选择
         *
         * @param context                   Context对象
         * @param censorMode                敏感词处理模式
         * @param censorIndexArray          敏感词位置集合
         * @param postSendResultListener    返回PostSendResultListener的实现
         */
        private fun makeCensorCallBack(context: Context, censorMode: String, censorIndexArray: List<List<IntArray>>, postSendResultListener: PostSendResultListener) {
            var warnToast: String? = null

            // Modes are compared as plain strings, and an unmatched mode falls through to onSend.
            when (censorMode) {
                "FORBID_HIGHLIGHT" -> {

                    warnToast = context.resources.getString(R.string.censor_toast)
                    postSendResultListener.onHighLightToast(warnToast, censorIndexArray)
                    return
                }
                "FORBID_PROMPT" -> {

                    warnToast = context.resources.getString(R.string.censor_toast)
                    postSendResultListener.onToast(warnToast)

                    return
                }
                "REPLACE" -> {
                    // REPLACE needs no toast text and passes only the ranges.
                    postSendResultListener.onExchange(censorIndexArray)
                    return
                }
                else -> {
                    postSendResultListener.onSend()

                    return
                }

            }
        }

        /**
         * 获取敏感词位置集合
         */
        private fun getCensorIndexArray(sensitiveWordBeanlist: List<SensitiveWordBean>): List<List<IntArray>> {
            val censorArrayList: MutableList<List<IntArray>> = ArrayList()
            for (sensitiveWordBean in sensitiveWordBeanlist) {
                val censorArray: MutableList<IntArray> = ArrayList()
                // A null or empty word list leaves this bean's entry as an empty list, which keeps
                // positions aligned.
                if (sensitiveWordBean.getCensorWordListAndIndexList() != null && sensitiveWordBean.getCensorWordListAndIndexList().size > 0) {
                    for (censorWordListAndIndex in sensitiveWordBean.getCensorWordListAndIndexList()) {
                        // Later code reads element 0 as the start and element 1 as the end of a
                        // range.
                        censorArray.add(censorWordListAndIndex.getCensorWordIndex())
                    }
                }
                censorArrayList.add(censorArray)
            }
            return censorArrayList
        }

        /**
         * 获取@内容的位置集合
         */
        fun getAtSpanIndexArray(et: Editable): List<IntArray> {
            val atImageArray: MutableList<IntArray> = ArrayList()
            // The spans are searched over the whole text, from 0 to length.
            val imageSpansArray = et.getSpans(0, et.length, AtImageSpan::class.java)
            if (imageSpansArray.isNotEmpty()) {
                for (atImageSpan in imageSpansArray) {
                    // Each pair holds the span's start and end offsets in the editable.
                    atImageArray.add(intArrayOf(et.getSpanStart(atImageSpan), et.getSpanEnd(atImageSpan)))
                }
            }
            return atImageArray
        }

        @JvmStatic
        fun handlerWidgetContent(censorIndexArray: List<IntArray>?, widget: EditText, targetColor: Int) {
            // A null list leaves the widget untouched.
            if (censorIndexArray != null) {
                // The caret position is saved before setText replaces the content and is then
                // restored.
                val selection = widget.selectionEnd
                widget.setText(CommonUtils.handlerTextWithColor(widget.text, censorIndexArray, targetColor))
                widget.setSelection(selection)
            }
        }

        /**
         * 判断敏感词是否全部在@内容中
         *
         * @param censorIndexArray  敏感词检测返回结果
         * @param et                @编辑框
         * @return true：全在    false：不全在
         */
        private fun chargeCensorAllInAt(censorIndexArray: List<IntArray>, et: Editable): Boolean {
            // Returns true for an empty range list and false when there are ranges but no At
            // spans. Otherwise it returns true only if every range fits inside some At span. For
            // example, with an At span [0,5], the range [2,4] is inside, but [4,7] is not because
            // 7 > 5, so the result is false.
            var censorInAt: Boolean
            var censorAllInAt: Boolean

            censorAllInAt = true
            if (!censorIndexArray.isEmpty()) {
                val atIndexArray: List<IntArray> = getAtSpanIndexArray(et)
                if (!atIndexArray.isEmpty()) {
                    for (censorIndex in censorIndexArray) {
                        censorInAt = false
                        for (atIndex in atIndexArray) {
                            // Containment includes both ends, and a range that only partly
                            // overlaps an At span counts as outside.
                            if (censorIndex[0] >= atIndex[0] && censorIndex[1] <= atIndex[1]) {
                                censorInAt = true
                                break
                            }
                        }
                        if (!censorInAt) {
                            censorAllInAt = false
                            break
                        }
                    }
                } else {
                    censorAllInAt = false
                }
            }
            return censorAllInAt
        }
    }
}
