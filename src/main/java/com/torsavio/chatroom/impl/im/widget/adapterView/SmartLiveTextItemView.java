/*
 * Renders one plain-text chat message as a single TextView line made of the sender's display name
 * followed by the message body, with the name coloured and clickable. setData first cancels any
 * render still pending from an earlier call, then tries to read a name from the JSON in the
 * message's LiveSenderMessageHeader. If that yields a name, setData builds the text through a
 * one-item Rx pipeline and returns; otherwise it falls back to a NameCache lookup keyed by the
 * sender id and builds identical text. The only shared state is mSetTextSub, which the next
 * setData or destroy cancels.
 */
package com.torsavio.chatroom.impl.im.widget.adapterView;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.msgheader.LiveSenderMessageHeader;
import com.torsavio.chatroom.core.im.msgtype.CustomMessageFactory;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

@SuppressWarnings("FieldCanBeLocal")
public class SmartLiveTextItemView extends LinearLayout {
    /**
     * Filled only from the onNext and onError callbacks below. It needs LinkMovementMethod so the
     * name span can be tapped.
     */
    private TextView mTv_message;

    /**
     * Holds the render started by the latest setData. It is replaced on every text message, so
     * only the newest render can be cancelled.
     */
    private Subscription mSetTextSub;

    public SmartLiveTextItemView(Context context){
        super(context);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_chat_room_item_text,
                this, true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.HORIZONTAL);
        mTv_message = (TextView) findViewById(R.id.tv_message);
        // Without this movement method a ClickableSpan is drawn but never receives touch events,
        // so tapping the name would do nothing.
        mTv_message.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only ITextMessage instances are rendered. For any other type the earlier work is cancelled
     * but the TextView keeps whatever it showed before.
     */
    public void setData(ISDPMessage message, final ChatFragmentAttr chatFragmentAttr, final CustomMessageFactory customMessageFactory) {
        // Cancelling first stops an older, slower lookup from finishing later and overwriting the
        // text of a reused row with the previous message.
        if (RxJavaUtils.isSubscribed(mSetTextSub)) {
            mSetTextSub.unsubscribe();
        }
        if(message instanceof ITextMessage) {
            final String uri=message.getSender();

            // prefer the sender name carried in the message header
            LiveSenderMessageHeader liveSenderMessageHeader = message.getHeader(LiveSenderMessageHeader.class);
            if(liveSenderMessageHeader != null){
                String senderStr = liveSenderMessageHeader.getHeaderString();
                if (!TextUtils.isEmpty(senderStr)){
                    try {
                        String resultSender;
                        // If user_id or nick_name is absent, result.get returns null and toString
                        // throws. The catch below then sends control to the NameCache fallback,
                        // and real_name is only read when nick_name is present but empty.
                        Map result = JsonUtils.json2map(senderStr);
                        resultSender = result.get("user_id").toString();
                        // Picks the name in the order nick_name, real_name, user_id. For example,
                        // {"user_id":"1001","nick_name":"","real_name":"Li"} yields "Li".
                        if(!TextUtils.isEmpty(result.get("nick_name").toString())){
                            resultSender = result.get("nick_name").toString();
                        }else if(!TextUtils.isEmpty(result.get("real_name").toString())) {
                            resultSender = result.get("real_name").toString();
                        }
                        if(!TextUtils.isEmpty(resultSender)){
                            mSetTextSub = Observable.just(resultSender)
                                    .map(new Func1<String, CharSequence>() {
                                        @Override
                                        public CharSequence call(String userName) {
                                            // The string resource wraps the name. The colour and
                                            // click spans then cover the whole formatted prefix,
                                            // including any extra characters the resource adds,
                                            // not just the raw name.
                                            userName = String.format(getContext().getString(R.string.smart_chat_room_item_message), userName);
                                            // The body is translated with the TextView's current
                                            // text size in pixels, truncated to int.
                                            CharSequence translateMessage = customMessageFactory.translate(getContext(), message, (int) mTv_message.getTextSize(), true);
                                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                                            ssb.append(userName).append(translateMessage);
                                            int userNameColor = chatFragmentAttr.getListNameTextColorRes(getContext());
                                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(userNameColor);
                                            // With EXCLUSIVE_EXCLUSIVE, text inserted right at
                                            // either edge of the prefix does not inherit the name
                                            // colour.
                                            ssb.setSpan(colorSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                            ClickableSpan clsp = new ClickableSpan() {
                                                @Override
                                                public void onClick(View widget) {
                                                    // Reports the sender id captured from the message,
                                                    // not the displayed name, so the handler gets a
                                                    // stable identifier.
                                                    SmartLiveChatRoomEngine.notifyClickPersonName(getContext(), uri);
                                                }

                                                @Override
                                                public void updateDrawState(TextPaint ds) {
                                                    // Overriding without calling super skips
                                                    // ClickableSpan's default link colour and underline,
                                                    // so the ForegroundColorSpan colour stays visible.
                                                    ds.setUnderlineText(false);
                                                }
                                            };
                                            ssb.setSpan(clsp, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            return ssb;
                                        }
                                    }).compose(RxJavaUtils.<CharSequence>applyDefaultSchedulers())
                                    .subscribe(new Subscriber<CharSequence>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (mTv_message != null) {
                                                // Clearing on failure keeps a reused row from
                                                // showing the previous message's text.
                                                mTv_message.setText("");
                                            }
                                        }

                                        @Override
                                        public void onNext(CharSequence charSequence) {
                                            if (mTv_message != null) {
                                                mTv_message.setText(charSequence);
                                                // Sets the body colour for the whole TextView. The
                                                // ForegroundColorSpan still overrides it for the
                                                // name prefix.
                                                int listMsgTextColor = chatFragmentAttr.getListMsgTextColorRes(getContext());
                                                mTv_message.setTextColor(listMsgTextColor);
                                            }
                                        }
                                    });
                            // Returning here keeps the fallback below from starting a second
                            // render that would replace mSetTextSub and write over this text.
                            return;
                        }
                    } catch (Exception e) {
                        // Any parse or lookup failure in the header path falls through to the
                        // NameCache path.
                        e.printStackTrace();
                    }
                }
            }

            // fall back to the cached user name of the sender
            mSetTextSub = NameCache.instance.getUserNameObservable(uri)
                    .map(new Func1<String, CharSequence>() {
                        @Override
                        public CharSequence call(String userName) {
                            userName = String.format(getContext().getString(R.string.smart_chat_room_item_message), userName);
                            CharSequence translateMessage = customMessageFactory.translate(getContext(), message, (int) mTv_message.getTextSize(), true);
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            ssb.append(userName).append(translateMessage);
                            int userNameColor = chatFragmentAttr.getListNameTextColorRes(getContext());
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(userNameColor);
                            ssb.setSpan(colorSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            ClickableSpan clsp = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    SmartLiveChatRoomEngine.notifyClickPersonName(getContext(), uri);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            };
                            ssb.setSpan(clsp, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            return ssb;
                        }
                    }).compose(RxJavaUtils.<CharSequence>applyDefaultSchedulers())
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mTv_message != null) {
                                mTv_message.setText("");
                            }
                        }

                        @Override
                        public void onNext(CharSequence charSequence) {
                            if (mTv_message != null) {
                                mTv_message.setText(charSequence);
                                int listMsgTextColor = chatFragmentAttr.getListMsgTextColorRes(getContext());
                                mTv_message.setTextColor(listMsgTextColor);
                            }
                        }
                    });
        }
    }

    /**
     * Stops a pending render when the view is discarded. In RxJava, calling unsubscribe on a
     * subscription that has already ended has no effect.
     */
    public void destroy() {
        if (mSetTextSub != null) {
            mSetTextSub.unsubscribe();
        }
    }
}
