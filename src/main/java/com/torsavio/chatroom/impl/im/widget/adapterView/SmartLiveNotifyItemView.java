/*
 * Shows a system notice as centred text. setData starts an Observable that translates the custom
 * message and writes the result in the list-name colour; if the translation fails, it writes an
 * empty string instead. The Subscription lets the next setData call or destroy cancel a pending
 * result.
 */
package com.torsavio.chatroom.impl.im.widget.adapterView;

import android.content.Context;
import android.view.Gravity;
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

public class SmartLiveNotifyItemView extends LinearLayout{
    private TextView mTv_message;
    private Subscription mSetTextSub;

    public SmartLiveNotifyItemView(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_chat_room_item_notify, this, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Centring is set both on the layout params used by the parent and on this layout's own
        // gravity for its children.
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        mTv_message = (TextView) findViewById(R.id.tv_message);
    }

    public void setData(final ISDPMessage message, final ChatFragmentAttr chatFragmentAttr, final CustomMessageFactory customMessageFactory) {
        // Cancel the earlier message's pending translation so it cannot overwrite the text of the
        // message bound now.
        if (RxJavaUtils.isSubscribed(mSetTextSub)) {
            mSetTextSub.unsubscribe();
        }
        // There is no synchronous first pass here, so the TextView shows its previous text until
        // the translation arrives; messages that are not custom messages leave it untouched.
        if (message instanceof ICustomMessage) {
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
                        @Override
                        public void call(Throwable throwable) {
                            // On failure the row is blanked, still with the configured colour, so
                            // stale text from a reused view does not remain.
                            setTextValue("", chatFragmentAttr);
                        }
                    });
        }
    }

    private void setTextValue(CharSequence charSequence, ChatFragmentAttr chatFragmentAttr) {
        if (null != mTv_message) {
            mTv_message.setText(charSequence);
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
