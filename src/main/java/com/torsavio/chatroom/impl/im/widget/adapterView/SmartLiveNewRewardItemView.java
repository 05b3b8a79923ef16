/*
 * Renders a reward chat message as a text line plus, for reward commands, a gift icon. setData
 * clears both views, shows a first translation of the message at once, then starts an Observable
 * that translates it again and replaces the text when that value arrives. It then parses the raw
 * JSON. When cmd is ENTERTAINMENT_REWARD, it resolves the gift thumbnail to a content-service PNG
 * URL and loads it with Monet. mSetTextSub ties each pending translation to the last bound
 * message, so setData and destroy can cancel it.
 */
package com.torsavio.chatroom.impl.im.widget.adapterView;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.bean.LiveNewRewardMessageGiftIcon;
import com.torsavio.chatroom.core.im.bean.LiveNewRewardMsg;
import com.torsavio.chatroom.core.im.msgtype.CustomMessageFactory;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.CsManager;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class SmartLiveNewRewardItemView extends LinearLayout {
    private TextView mTv_message;
    /**
     * Pending second translation for the message last bound; it is cancelled on the next setData
     * call or in destroy.
     */
    private Subscription mSetTextSub;
    private ImageView mIv_gift_img;

    public SmartLiveNewRewardItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_chat_room_item_new_reward, this, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
        mTv_message = (TextView) findViewById(R.id.tv_message);
        mIv_gift_img = (ImageView) findViewById(R.id.iv_gift_img);
    }


    public void setData(final ISDPMessage message, final ChatFragmentAttr chatFragmentAttr, final CustomMessageFactory customMessageFactory) {
        // Cancelling first stops a slow translation for an earlier message from replacing the text
        // of this one when the view is reused.
        if (RxJavaUtils.isSubscribed(mSetTextSub)) {
            mSetTextSub.unsubscribe();
        }
        if (message instanceof ICustomMessage) {
            // Both views are cleared before any work, so an exception later in this block leaves
            // them blank rather than showing the previous message.
            mTv_message.setText("");
            mIv_gift_img.setImageDrawable(null);
            try {
                // The call with true runs synchronously so the row has text at once; the call with
                // false below replaces it when its result is delivered.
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
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });

                // The raw message is read twice: once as a generic map, only to check cmd, and
                // again below as a typed LiveNewRewardMsg.
                final Map<String, Object> map = JsonUtils.json2map(message.getRawMessage());
                // For messages without this cmd the icon view stays empty, as it was cleared
                // above.
                if (map != null && map.containsKey("cmd")) {
                    // A cmd key mapped to null throws here and is handled by the catch below,
                    // leaving the icon cleared.
                    String cmd = map.get("cmd").toString();
                    //打赏消息显示礼物图标
                    if ("ENTERTAINMENT_REWARD".equals(cmd)) {
                        JackJsonParser jackJsonParser = new JackJsonParser();
                        LiveNewRewardMsg mLiveNewRewardMsg = jackJsonParser.parseObject(message.getRawMessage(), LiveNewRewardMsg.class);
                        // Each link of message, item and icon is checked, so a reward message
                        // missing any of them just shows no icon.
                        if (mLiveNewRewardMsg != null &&
                                mLiveNewRewardMsg.getMessage() != null &&
                                mLiveNewRewardMsg.getMessage().getItem() != null &&
                                mLiveNewRewardMsg.getMessage().getItem().getIcon() != null) {
                            // The icon field is itself a JSON string, so it gets a second parse
                            // into LiveNewRewardMessageGiftIcon to reach the thumbnail.
                            LiveNewRewardMessageGiftIcon mRewardMessageGiftIcon = jackJsonParser.parseObject(mLiveNewRewardMsg.getMessage().getItem().getIcon(), LiveNewRewardMessageGiftIcon.class);
                            if (mRewardMessageGiftIcon != null) {
                                String giftIcon = mRewardMessageGiftIcon.getThumbnail();
                                // The thumbnail id is turned into a download URL for a PNG file
                                // from the content service, with null passed as the second
                                // argument.
                                displayImage(mIv_gift_img, CsManager.getDownCsUrlByRangeDen(giftIcon, null, CsManager.CS_FILE_TYPE.PNG));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from translating or parsing ends the block early; for example, if
                // the first translate throws, no second translation is started and the text stays
                // empty.
                e.printStackTrace();
            }
        }
    }


    private void setTextValue(CharSequence charSequence, ChatFragmentAttr chatFragmentAttr) {
        if (null != mTv_message) {
            mTv_message.setText(charSequence);
            // The colour comes from chatFragmentAttr on every call, so the immediate text and the
            // later text share it.
            int textColor = chatFragmentAttr.getListNameTextColorRes(getContext());
            mTv_message.setTextColor(textColor);
        }
    }

    public void destroy() {
        if (mSetTextSub != null) {
            mSetTextSub.unsubscribe();
        }
    }

    /**
     * Loads url into iv with Monet. A url that StringUtils.isEmpty reports as empty is passed as
     * "", and a failed load shows the default gift drawable. The listener callbacks do nothing.
     */
    public static void displayImage(ImageView iv, String url) {
        Monet.with(iv.getContext())
                .load(StringUtils.isEmpty(url) ? "" : url)
                .listener(new LoadListener() {
                    @Override
                    public void onFinish(LoadResult result) {
                    }

                    @Override
                    public void onException(LoadException exception) {
                    }

                    @Override
                    public void onProgress(long transfered, long total) {
                    }
                })
                .error(R.drawable.smart_chat_room_reward_icon_gift_s)
                .into(iv);
    }
}
