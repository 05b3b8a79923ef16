/*
 * Emits exactly one state string per subscription, computed synchronously by queryChatState on the
 * subscribing thread, then completes.
 */
package com.nd.im.friend.ui

import rx.Observable
import rx.Subscriber

internal class SubscribeStateAction(private val s: String) : Observable.OnSubscribe<String> {

    override fun call(subscriber: Subscriber<in String>?) {
        emitState(subscriber)
    }

    fun emitState(subscriber: Subscriber<in String>?) {
        if (subscriber != null) {
            var r = P2PChatStatusProvider.queryChatState(s)
            subscriber!!.onNext(r)
            subscriber!!.onCompleted()
        }
    }
}
