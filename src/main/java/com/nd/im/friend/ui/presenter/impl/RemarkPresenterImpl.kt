/*
 * Both calls run their work on an io thread with Observable.fromCallable and report back on the
 * main thread through the callbacks they were given. Each subscription joins one
 * CompositeSubscription. release clears it, which cancels any call still running so that its
 * callback never fires, and the presenter stays usable afterwards.
 */
package com.nd.im.friend.ui.presenter.impl

import android.content.Context
import com.nd.app.factory.zjyx.R
import com.nd.im.contactscache.ContactCacheManager
import com.nd.im.contactscache.ContactCacheType
import com.nd.im.friend.sdk.MyFriendsImpl
import com.nd.im.friend.ui.presenter.RemarkPresenter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Reads the remark name from the friend SDK's local friend (the hint is the user's display name)
 * and saves a new one through the friend server; a user who is no friend fails.
 */
class RemarkPresenterImpl : RemarkPresenter {
    private val mSubscriptions = CompositeSubscription()

    /**
     * onFail receives no cause: a user who is not a local friend and any other failure both end
     * there.
     */
    override fun loadRemark(context: Context, uid: String, onLoaded: (String?, String?) -> Unit, onFail: () -> Unit) {
        mSubscriptions.add(Observable.fromCallable {
            val friend = MyFriendsImpl.getInstance().getFriendLocal(uid)
                    ?: throw IllegalStateException(context.getString(R.string.im_friend_you_maybe_hasno_add_the_friend))
            // If the display name lookup throws, including when the observable is empty, the uid
            // itself becomes the hint. A null name gives a null hint.
            val hint = try {
                ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, uid).toBlocking().first()?.toString()
            } catch (e: Exception) {
                uid
            }
            Pair(friend.remarkName, hint)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onLoaded(it.first, it.second) }, { onFail() }))
    }

    override fun setRemark(context: Context, uid: String, remark: String, onSetSucs: () -> Unit, onSetFail: (Throwable) -> Unit) {
        mSubscriptions.add(Observable.fromCallable {
            val friend = MyFriendsImpl.getInstance().getFriendLocal(uid)
                    ?: throw IllegalStateException(context.getString(R.string.im_friend_you_maybe_hasno_add_the_friend))
            // If updateRemarkName throws, the exception reaches onSetFail. The true that follows
            // is only a value to emit.
            friend.updateRemarkName(remark)
            true
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSetSucs() }, { onSetFail(it) }))
    }

    override fun release() {
        mSubscriptions.clear()
    }
}
