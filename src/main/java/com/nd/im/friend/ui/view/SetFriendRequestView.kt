/*
 * Shows the user's friend request policy as a tappable row that opens the policy settings screen.
 * On inflation it subscribes to RequestPolicyLoader, which reads the app's request config and the
 * user's policy on the network scheduler and emits them as a single RequestPolicyInfo. On the main
 * thread the row is left unchanged when friend requests are closed; otherwise it gets the policy
 * text and becomes visible. The subscription is held in mLoadSub and cancelled on detach, and
 * setPolicy lets callers update the text from a policy string.
 */
package com.nd.im.friend.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.nd.app.factory.zjyx.R
import com.nd.im.friend.sdk.MyFriendsImpl
import com.nd.im.friend.sdk.friend.model.RequestConfigType
import com.nd.im.friend.sdk.friend.model.RequestPolicyType
import com.nd.sdp.android.common.res.StyleUtils
import com.nd.sdp.im.common.executor.ImComExecutor
import com.nd.im.friend.ui.activity.SetFriendRequestPolicyActivity
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class SetFriendRequestView : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    lateinit var mTvPolicy: TextView

    /**
     * Held so onDetachedFromWindow can cancel the pending load.
     */
    lateinit var mLoadSub : Subscription

    override fun onFinishInflate() {
        super.onFinishInflate()
        mTvPolicy = findViewById<TextView>(R.id.tv_friend_request_policy)!!
        // subscribeOn moves the loader off the main thread, and observeOn brings the result back
        // to it before any view is touched.
        mLoadSub = Observable.create(RequestPolicyLoader)
                .subscribeOn(ImComExecutor.getInstance().netScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<RequestPolicyInfo>() {
                    override fun onNext(data : RequestPolicyInfo?) {
                        data?.let {
                            // Returning here skips both the text and the visibility change, so the
                            // row keeps its inflated state.
                            if (it.configType == RequestConfigType.CLOSE_FRIEND_REQUEST) {
                                return
                            }
                            setTvPolicy(it.policyType)
                            visibility = View.VISIBLE
                        }
                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                    }
                })
        // The listener is a singleton without a reference to this view; it reaches the activity
        // through the clicked view's context.
        setOnClickListener(PolicyClickListener)
    }

    /**
     * Any non-null type other than AUTO_ACCEPT shows the need-confirm text; null leaves the
     * current text.
     */
    private fun setTvPolicy(type: RequestPolicyType?) {
        type?.let {
            if (it == RequestPolicyType.AUTO_ACCEPT) {
                mTvPolicy.setText(R.string.im_friend_policy_auto_accept)
            } else {
                mTvPolicy.setText(R.string.im_friend_policy_need_confirm)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // mLoadSub is lateinit, so this needs onFinishInflate to have run; cancelling keeps a late
        // result from updating a detached view.
        mLoadSub.unsubscribe()
    }

    private object PolicyClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val activity = StyleUtils.contextWrapperToActivity(v.context)
            activity?.let {
                SetFriendRequestPolicyActivity.start(activity, 1000)
            }
        }

    }

    // Loads the app's friend request config together with the user's request policy
    private object RequestPolicyLoader : Observable.OnSubscribe<RequestPolicyInfo> {
        override fun call(t: Subscriber<in RequestPolicyInfo>?) {
            loadPolicy(t)
        }

        /**
         * Both reads run synchronously on the subscribing thread, and each !! throws if its value
         * is null; otherwise exactly one value is emitted, then completion.
         */
        private fun loadPolicy(t : Subscriber<in RequestPolicyInfo>?) {
            val friendRequestDisable = MyFriendsImpl.getInstance().friendAppPolicy.getReqeuestConfig()!!
            t?.onNext(RequestPolicyInfo(friendRequestDisable, MyFriendsImpl.getInstance().getFriendRequestPolicy(null).getRequestPolicyType()!!))
            t?.onCompleted()
        }
    }

    fun setPolicy(text: String) {
        // A string that getRequestPolicy maps to null leaves the text as it is.
        setTvPolicy(RequestPolicyType.getRequestPolicy(text))
    }

    companion object
}
