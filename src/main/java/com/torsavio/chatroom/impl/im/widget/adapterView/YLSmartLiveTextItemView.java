/*
 * Builds one horizontal chat-room row: a sender avatar and a single styled line of text for a text
 * message. setData cancels any earlier pending build, loads the avatar, then runs an RxJava chain.
 * The chain starts from the sender's name and prepends a coloured, clickable name to the
 * translated message, then a level badge, a VIP icon and an anchor icon, so the text reads anchor,
 * VIP, level, name, message. onNext puts the result on the TextView. Level and VIP values are
 * cached in static maps shared through VLC_Config, and destroy cancels the pending chain.
 */
package com.torsavio.chatroom.impl.im.widget.adapterView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.msgtype.CustomMessageFactory;
import com.torsavio.chatroom.impl.base.CenterAlignImageSpan;
import com.torsavio.chatroom.impl.im.interfac.IGetAnchorId;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.util.Arrays;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import utils.DisplayUtil;

/**
 * 聊天室聊天样式
 */
public class YLSmartLiveTextItemView extends LinearLayout {

    private ImageView mIv_userHead;
    private TextView mTv_message;

    /**
     * Holds the text build currently in flight, so that setData on reuse and destroy can cancel it
     * and a late result cannot overwrite the row.
     */
    private Subscription mSetTextSub;
    /**
     * May be null; the anchor step then adds no icon.
     */
    private IGetAnchorId iGetAnchorId;

    public YLSmartLiveTextItemView(Context context, IGetAnchorId iGetAnchorId) {
        super(context);
        this.iGetAnchorId = iGetAnchorId;
        this.initView();
    }

    private void initView() {
        // Inflated with attachToRoot true, so the layout's children become children of this view
        // and the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_chat_room_item_text_yl, this, true);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.setOrientation(HORIZONTAL);
        mIv_userHead = (ImageView) findViewById(R.id.iv_userhead);
        mTv_message = (TextView) findViewById(R.id.tv_message);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan on the
        // name, and the name would not react.
        mTv_message.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置数据
     *
     * @param message        消息
     * @param chatFragAttrs  属性
     * @param msgTranslators 解析器
     */
    public void setData(ISDPMessage message, final ChatFragmentAttr chatFragAttrs, final CustomMessageFactory msgTranslators) {
        // Unsubscribing first means a row rebound to another message never receives the previous
        // message's text.
        if (RxJavaUtils.isSubscribed(mSetTextSub)) {
            mSetTextSub.unsubscribe();
        }

        // For any other message type only the cancellation above happens; the avatar and text are
        // left as they were.
        if (message instanceof ITextMessage) {
            final String uid = message.getSender();
            // 用户头像
            NDAvatarLoader.with(getContext()).uid(uid).into(mIv_userHead);
            // 设置用户名
            mSetTextSub = NameCache.instance.getUserNameObservable(uid).observeOn(Schedulers.io())
                    .map(new Func1<String, CharSequence>() {
                        @Override
                        public CharSequence call(String name) {
                            // 姓名
                            String userName = name;
                            // The span ranges below use the length of this formatted string, so
                            // colour and click cover whatever text the resource adds around the
                            // name.
                            userName = String.format(getContext().getString(R.string.smart_chat_room_item_message), userName);
                            // getTextSize returns pixels as a float; it is truncated to int before
                            // being passed to the translator.
                            CharSequence spannableMsg = msgTranslators.translate(getContext(), message, (int) mTv_message.getTextSize(), true); // 消息
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(userName).append(spannableMsg);
                            // Despite its name, the returned value is used directly as a colour
                            // int by ForegroundColorSpan, not as a resource id.
                            int listNameTextColorRes = chatFragAttrs.getListNameTextColorRes(getContext());
                            ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(listNameTextColorRes);
                            // The name was appended first, so the range 0 to userName.length()
                            // covers exactly the name part.
                            builder.setSpan(nameColorSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    SmartLiveChatRoomEngine.notifyClickPersonName(getContext(), uid);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // super is not called, so the default link colour and
                                    // underline are never applied; the name keeps the colour span
                                    // set above.
                                    ds.setUnderlineText(false);
                                }
                            }, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            return builder;
                        }
                    }).subscribeOn(Schedulers.io())
                    .map(new Func1<CharSequence, CharSequence>() {

                        @Override
                        public CharSequence call(CharSequence charSequence) {
                            // 添加等级
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            // Any exception while looking up or building the level is caught
                            // below; the badge is then left out and the incoming text passes
                            // through unchanged.
                            try {
                                String level;
                                // Cache hit: the cached long is turned into text, for example 5
                                // becomes "5".
                                if (VLC_Config.levelMap.containsKey(uid)) {
                                    level = "" + String.valueOf(VLC_Config.levelMap.get(uid));
                                } else {
                                    // The provider key is the uid wrapped in a one-element JSON
                                    // list, and the reply is a JSON object keyed by uid whose
                                    // entry has a "level" field.
                                    final String key = JsonUtils.list2jsonStr(Arrays.asList(uid));
                                    String json = VLC_Config.providerLevel.getString(key);
                                    if (!TextUtils.isEmpty(json)) {
                                        Map map = JsonUtils.json2map(json);
                                        Map levelMap = (Map) map.get(uid);
                                        if (levelMap != null && levelMap.get("level") != null && !TextUtils.isEmpty("" + levelMap.get("level"))) {
                                            level = String.valueOf(levelMap.get("level"));
                                        } else {
                                            // No entry for this uid or an empty level falls back
                                            // to MIN_EXP_LEVEL, and that fallback is cached like a
                                            // real value.
                                            level = "" + VLC_Config.MIN_EXP_LEVEL;
                                        }
                                    } else {
                                        level = "" + VLC_Config.MIN_EXP_LEVEL;
                                    }
                                    // parseLong throws if the level text is not a whole number;
                                    // the catch below then skips the badge, nothing is cached, and
                                    // the provider is asked again next time.
                                    VLC_Config.levelMap.put(uid, Long.parseLong(level));
                                }
                                // With level 5 the badge text is "Lv5", and the whole string is
                                // drawn by IconTextSpan.
                                SpannableString lv_ = new SpannableString("Lv" + level);
                                IconTextSpan iconTextSpan = new IconTextSpan(getContext(), R.color.color6, R.color.color7, lv_.toString(), 16, 12);
                                lv_.setSpan(iconTextSpan, 0, lv_.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // The level is looked up and cached even when IF_SHOW_GRADE is not
                                // 1; only the badge is left out.
                                if (VLC_Config.IF_SHOW_GRADE == 1L) builder.append(lv_);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            builder.append(charSequence);
                            return builder;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<CharSequence, CharSequence>() {

                        @Override
                        public CharSequence call(CharSequence charSequence) {
                            // 添加Vip等级
                            long vip = 0;
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            try {
                                // On a cache miss providerVip is asked once; a null reply stores
                                // 0, so users with no VIP are not fetched again.
                                if (VLC_Config.vipMap.containsKey(uid)) {
                                    vip = VLC_Config.vipMap.get(uid);
                                } else {
                                    Long uidVip = VLC_Config.providerVip.getLong(uid);
                                    if (uidVip != null) vip = uidVip.longValue();
                                    VLC_Config.vipMap.put(uid, vip);
                                }
                            } catch (Exception e) {
                                // A failed lookup gives 0 and is not cached, so it is retried on
                                // the next message from this user.
                                vip = 0;
                            }
                            Drawable drawable = null;
                            // Only values 1 to 5 have an icon; 0 or any other value leaves
                            // drawable null and adds nothing.
                            switch ((int) vip) {
                                case 1:
                                    drawable = getResources().getDrawable(R.drawable.live_icon_tag_vip1);
                                    break;
                                case 2:
                                    drawable = getResources().getDrawable(R.drawable.live_icon_tag_vip2);
                                    break;
                                case 3:
                                    drawable = getResources().getDrawable(R.drawable.live_icon_tag_vip3);
                                    break;
                                case 4:
                                    drawable = getResources().getDrawable(R.drawable.live_icon_tag_vip4);
                                    break;
                                case 5:
                                    drawable = getResources().getDrawable(R.drawable.live_icon_tag_vip5);
                                    break;
                            }

                            if (drawable != null) {
                                // VIP icons are sized 32 by 16 dp, twice as wide as the square
                                // anchor icon.
                                drawable.setBounds(0, 0, DisplayUtil.dip2px(getContext(), 32), DisplayUtil.dip2px(getContext(), 16));
                                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                                // The placeholder text is covered by the image span, so the icon
                                // is shown instead of the letters.
                                SpannableString vip_ = new SpannableString("[vip]");
                                vip_.setSpan(imageSpan, 0, vip_.length(), 1);
                                if (VLC_Config.IF_SHOW_VIP == 1L) {
                                    builder.append(vip_);
                                    builder.append(" ");
                                }
                            }
                            builder.append(charSequence);
                            return builder;
                        }
                    })
                    .map(new Func1<CharSequence, CharSequence>() {
                        @Override
                        public CharSequence call(CharSequence charSequence) {
                            // 添加主播标识
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            Drawable drawable = null;
                            // The icon is added only when an anchor id is available, is non-empty
                            // and equals the sender uid.
                            if (iGetAnchorId != null) {
                                if (!TextUtils.isEmpty(iGetAnchorId.getAnchorId())) {
                                    if (iGetAnchorId.getAnchorId().equals(uid)) {
                                        drawable = getResources().getDrawable(R.drawable.live_icon_tag_owner);
                                    }
                                }
                            }
                            if (drawable != null) {
                                // The anchor icon is a 16 by 16 dp square.
                                drawable.setBounds(0, 0, DisplayUtil.dip2px(getContext(), 16), DisplayUtil.dip2px
                                        (getContext(), 16));
                                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                                SpannableString spannableString = new SpannableString("[A]");
                                spannableString.setSpan(imageSpan, 0, spannableString.length(),
                                        1);
                                builder.append(spannableString);
                                builder.append(" ");
                            }
                            builder.append(charSequence);
                            return builder;
                        }
                    })
                    .subscribeOn(Schedulers.io()).compose(RxJavaUtils.<CharSequence>applyDefaultSchedulers())
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {

                        }

                        // On error the TextView is cleared, so it never keeps an earlier message.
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
                                // 文字颜色
                                int textColor = chatFragAttrs.getListMsgTextColorRes(getContext());
                                mTv_message.setTextColor(textColor);
                            }
                        }
                    });
        }
    }

    /**
     * Call when the row is discarded, so a pending build does not update it afterwards.
     */
    public void destroy() {
        if (mSetTextSub != null) {
            mSetTextSub.unsubscribe();
        }
    }

}
