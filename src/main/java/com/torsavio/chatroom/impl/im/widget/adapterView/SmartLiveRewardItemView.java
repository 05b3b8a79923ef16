/*
 * Shows a reward message as one line of text in the list-name colour. setData writes a synchronous
 * translation at once, then starts an Observable that translates the message again and replaces
 * the text when delivered. Errors from that second pass are ignored. The Subscription lets the
 * next setData call or destroy cancel it.
 */
package com.torsavio.chatroom.impl.im.widget.adapterView;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.msgtype.CustomMessageFactory;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class SmartLiveRewardItemView extends LinearLayout {
    private TextView mTv_message;
    private Subscription mSetTextSub;

    public SmartLiveRewardItemView(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_chat_room_item_reward, this, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
        mTv_message = (TextView) findViewById(R.id.tv_message);
    }


    public void setData(final ISDPMessage message, final ChatFragmentAttr chatFragmentAttr, final CustomMessageFactory customMessageFactory) {
        // Cancel the previous message's pending translation so it cannot replace the text of the
        // message bound now.
        if (RxJavaUtils.isSubscribed(mSetTextSub)) {
            mSetTextSub.unsubscribe();
        }
        // Messages that are not ICustomMessage leave the text and colour as they were.
        if (message instanceof ICustomMessage) {
            // The call with true fills the row immediately; it is not wrapped in a try block, so
            // an exception from it reaches the caller of setData.
            CharSequence charSequence = customMessageFactory.translate(getContext(), message, 0, true);
            setTextValue(charSequence, chatFragmentAttr);
            mSetTextSub = Observable.create(new Observable.OnSubscribe<CharSequence>() {
                @Override
                public void call(Subscriber<? super CharSequence> subscriber) {
                    CharSequence charSequence = customMessageFactory.translate(getContext(), message, 0, false);
                    subscriber.onNext(charSequence);
                }
            }).compose(RxJavaUtils.<CharSequence>applyDefaultSchedulers())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence charSequence) {
                            setTextValue(charSequence, chatFragmentAttr);
                        }
                    }, new Action1<Throwable>() {
                        // Errors from the second translation are dropped, leaving the first text
                        // in place.
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });

        }
    }

    private void setTextValue(CharSequence charSequence, ChatFragmentAttr chatFragmentAttr) {
        if (null != mTv_message) {
            mTv_message.setText(charSequence);
            // The colour is applied again on each call, so both passes share it.
            int textColor = chatFragmentAttr.getListNameTextColorRes(getContext());
            mTv_message.setTextColor(textColor);
        }
    }

    /**
     * Cancels any pending translation when the view is discarded.
     */
    public void destroy() {
        if (mSetTextSub != null) {
            mSetTextSub.unsubscribe();
        }
    }
}
