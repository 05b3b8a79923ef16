/*
 * Shows the summary text of a box-type chat message in a single horizontal row. setData reads the
 * summary inside an RxJava Observable and writes it to the TextView when the value is delivered.
 * The Subscription is kept so that the next setData call or destroy can cancel a result that is
 * still pending. Callers bind a message with setData and call destroy when the view is discarded.
 */
package com.torsavio.chatroom.impl.im.widget.adapterView;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.msgtype.CustomMessageFactory;
import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 消息界面的box消息，默认的消息内容显示布局
 */
public class SmartLiveBoxItemView extends LinearLayout {
    private TextView mTv_message;
    /**
     * Pending summary lookup for the message last passed to setData; it is replaced each time a
     * box message is bound.
     */
    private Subscription mBoxSub;

    public SmartLiveBoxItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_chat_room_item_box, this, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
        mTv_message = (TextView) findViewById(R.id.tv_message);
    }

    public void setData(final ISDPMessage message, final ChatFragmentAttr chatFragmentAttr, final CustomMessageFactory customMessageFactory) {
        // Cancel the lookup for the previously bound message first, so its late summary cannot
        // overwrite the text of the message bound now, as happens when a list reuses this view.
        if (RxJavaUtils.isSubscribed(mBoxSub)) {
            mBoxSub.unsubscribe();
        }
        // Messages that are not IBoxMessage start no lookup, so the TextView keeps the text it
        // already shows.
        if (message instanceof IBoxMessage) {
            mBoxSub = Observable.create(new Observable.OnSubscribe<CharSequence>() {
                @Override
                public void call(Subscriber<? super CharSequence> subscriber) {
                    // Falls back to an empty string, which clears the text, when the message is
                    // not an SDPMessageImpl or its body is not a BoxMessageBody.
                    CharSequence result = "";
                    if (message instanceof IBoxMessage) {
                        BoxMessageBody boxMessageBody;
                        if (message instanceof SDPMessageImpl) {
                            IMMessage imMessage = ((SDPMessageImpl) message).getMessage();
                            IMessageBody body = imMessage.getBody();
                            if (body instanceof BoxMessageBody) {
                                boxMessageBody = (BoxMessageBody) body;
                                result = boxMessageBody.getSummary();
                            }
                        }
                    }
                    subscriber.onNext(result);
                }
            }).compose(RxJavaUtils.<CharSequence>applyDefaultSchedulers()).subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence charSequence) {
                    setTextValue(charSequence, chatFragmentAttr);
                }
            }, new Action1<Throwable>() {
                // Errors from the extraction are dropped, so the text shown before stays in place.
                @Override
                public void call(Throwable throwable) {

                }
            });
        }
    }

    private void setTextValue(CharSequence charSequence, ChatFragmentAttr chatFragmentAttr) {
        if (null != mTv_message) {
            mTv_message.setText(charSequence);
        }
    }

    /**
     * Cancels any pending lookup; call it when the view is discarded so no result is delivered to
     * it afterwards.
     */
    public void destroy() {
        if (mBoxSub != null) {
            mBoxSub.unsubscribe();
        }
    }
}
