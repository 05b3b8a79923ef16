package com.nd.im.friend.ui.presenter

import android.content.Context

/**
 * The remark name of a friend: loads it (with the hint to show when it is empty) and saves a new
 * one; results come on the main thread.
 */
interface RemarkPresenter {
    fun loadRemark(context: Context, uid: String, onLoaded: (String?, String?) -> Unit, onFail: () -> Unit)

    fun setRemark(context: Context, uid: String, remark: String, onSetSucs: () -> Unit, onSetFail: (Throwable) -> Unit)

    fun release()
}
