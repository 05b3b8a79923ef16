/*
 * Renders one custom VIP barrage message as the sender's avatar plus a text line with up to three
 * badges in front of the body. setData cancels earlier work and loads the avatar for the sender
 * id. It then runs an Rx chain that translates the body and passes it through three maps, each
 * building a new builder with its badge placed before the text it receives. The finished line
 * therefore reads anchor badge, VIP badge, level badge, then body. The level and VIP badges depend
 * on VLC_Config flags, and mSetTextSub keeps the chain so the next setData or destroy can cancel
 * it.
 */
package com.torsavio.chatroom.impl.im.widget.adapterView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.bean.LiveVipBarrageMsg;
import com.torsavio.chatroom.core.im.msgtype.CustomMessageFactory;
import com.torsavio.chatroom.impl.base.CenterAlignImageSpan;
import com.torsavio.chatroom.impl.im.interfac.IGetAnchorId;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.util.Arrays;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import utils.DisplayUtil;

@SuppressWarnings("FieldCanBeLocal")
public class SmartLiveVipBarrageItemView extends LinearLayout {
    private ImageView mIv_userHead;
    private TextView mTv_message;
    /**
     * Supplies the current anchor id for the owner badge. It may be null, and then no owner badge
     * is drawn.
     */
    private IGetAnchorId iGetAnchorId;

    /**
     * Subscription of the latest badge chain. It is cancelled before each new ICustomMessage
     * render and in destroy.
     */
    private Subscription mSetTextSub;

    public SmartLiveVipBarrageItemView(Context context, IGetAnchorId iGetAnchorId) {
        super(context);
        this.iGetAnchorId = iGetAnchorId;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_chat_room_item_vip_barrage, this, true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.HORIZONTAL);

        mIv_userHead = (ImageView) findViewById(R.id.iv_userhead);
        mTv_message = (TextView) findViewById(R.id.tv_message);
        mTv_message.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setData(final ISDPMessage msg, final ChatFragmentAttr chatFragmentAttr, final CustomMessageFactory customMessageFactory) {
        // Cancelling first prevents a slower chain for a previous message from setting text on
        // this reused row.
        if (RxJavaUtils.isSubscribed(mSetTextSub)) {
            mSetTextSub.unsubscribe();
        }
        if (msg instanceof ICustomMessage) {
            final String uid = customMessageFactory.getVipBarrageSender(msg);
            // The avatar load runs outside the subscription, so unsubscribing does not stop it.
            NDAvatarLoader.with(getContext()).uid(uid).into(mIv_userHead);
            mSetTextSub = Observable.create(new Observable.OnSubscribe<CharSequence>() {
                @Override
                public void call(Subscriber<? super CharSequence> subscriber) {
                    // Translates the body with a size argument of 0 and false, unlike the text
                    // item view, then emits it once.
                    CharSequence text = customMessageFactory.translate(getContext(), msg, 0, false);
                    subscriber.onNext(text);
                }
            })
                    .subscribeOn(Schedulers.io())
                    // prepend the sender's level badge
                    .map(new Func1<CharSequence, CharSequence>() {
                        @Override
                        public CharSequence call(CharSequence message) {
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            try {
                                // The level provider is queried with a JSON array of the single
                                // sender id, e.g. ["1001"]. Its reply is read as a map from uid to
                                // an info map.
                                String uidList = JsonUtils.list2jsonStr(Arrays.asList(uid));

                                String levelJson = VLC_Config.providerLevel.getString(uidList);
                                // An empty reply gives no level badge at all. A reply without a
                                // usable level still gets a badge, showing the minimum level.
                                if (!TextUtils.isEmpty(levelJson)) {
                                    Map userMap = JsonUtils.json2map(levelJson);
                                    Map infoMap = (Map) userMap.get(uid);

                                    String level;
                                    // Null info, a null level, or a level that is empty as text
                                    // all fall back to VLC_Config.MIN_EXP_LEVEL.
                                    if (infoMap == null || infoMap.get("level") == null || TextUtils.isEmpty(infoMap.get("level") + "")) {
                                        level = VLC_Config.MIN_EXP_LEVEL + "";
                                    } else {
                                        level = String.valueOf(infoMap.get("level"));
                                    }
                                    // Builds text such as "Lv3" and covers all of it with an
                                    // IconTextSpan drawn with the two colour resources and the two
                                    // size values given.
                                    SpannableString lv_ = new SpannableString("Lv" + level);
                                    IconTextSpan span = new IconTextSpan(getContext(), R.color.color6, R.color.color7, lv_.toString(), 16f, 12f);
                                    lv_.setSpan(span, 0, lv_.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // The badge is always built but appended only when
                                    // IF_SHOW_GRADE is 1.
                                    if (VLC_Config.IF_SHOW_GRADE == 1) {
                                        ssb.append(lv_);
                                    }
                                }
                            } catch (Exception ex) {
                                // Any failure in the level lookup leaves the builder empty, so
                                // only the body passes on.
                                ex.printStackTrace();
                            }

                            ssb.append(message);
                            return ssb;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    // prepend the vip badge
                    .map(new Func1<CharSequence, CharSequence>() {
                        @Override
                        public CharSequence call(CharSequence message) {
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            // Stays 0 if the raw message fails to parse, which later selects no
                            // VIP drawable.
                            long vip = 0;
                            try {
                                LiveVipBarrageMsg liveVipBarrageMsg = new JackJsonParser().parseObject(msg.getRawMessage(), LiveVipBarrageMsg.class);
                                vip = liveVipBarrageMsg.getMessage().getVip_level();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Drawable drawable = null;
                            // Only levels 1 to 5 have a drawable. Any other value, such as 0 or 6
                            // after the int cast, gets no badge.
                            switch ((int)vip) {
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
                            if (null != drawable) {
                                // An image span sizes itself from the drawable's bounds, so they
                                // are set here to 32 by 16 dp converted to pixels.
                                drawable.setBounds(0, 0, DisplayUtil.dip2px(getContext(), 32), DisplayUtil.dip2px(getContext(), 16));
                                CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
                                // The five placeholder characters are replaced on screen by the
                                // VIP image.
                                SpannableString vip_ = new SpannableString("[vip]");
                                vip_.setSpan(span, 0, vip_.length(), 1);
                                // As with the level badge, the VIP badge is appended only when its
                                // config flag is 1, followed by a separating space.
                                if(VLC_Config.IF_SHOW_VIP == 1){
                                    ssb.append(vip_);
                                    ssb.append(" ");
                                }
                            }
                            ssb.append(message);
                            return ssb;
                        }
                    })
                    // prepend the anchor badge when the sender is the anchor
                    .map(new Func1<CharSequence, CharSequence>() {
                        @Override
                        public CharSequence call(CharSequence message) {
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            Drawable anchorDrawable = null;
                            // The owner badge appears only when a provider exists, its anchor id
                            // is non-empty, and that id equals the sender id. No config flag
                            // controls it.
                            if (iGetAnchorId != null && !TextUtils.isEmpty(iGetAnchorId.getAnchorId()) && iGetAnchorId.getAnchorId().equals(uid)) {
                                anchorDrawable = getResources().getDrawable(R.drawable.live_icon_tag_owner);
                            }
                            if (null != anchorDrawable) {
                                // The owner icon is drawn as a 16 by 16 dp square, converted to
                                // pixels.
                                anchorDrawable.setBounds(0, 0, DisplayUtil.dip2px(getContext(), 16), DisplayUtil.dip2px(getContext(), 16));
                                CenterAlignImageSpan span = new CenterAlignImageSpan(anchorDrawable);
                                SpannableString anchorString = new SpannableString("[A]");
                                anchorString.setSpan(span, 0, anchorString.length(), 1);
                                ssb.append(anchorString);
                                ssb.append(" ");
                            }
                            ssb.append(message);
                            return ssb;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .compose(RxJavaUtils.<CharSequence>applyDefaultSchedulers())
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Errors are ignored here, so after a failure the TextView keeps whatever
                        // text it had before.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CharSequence message) {
                            if (mTv_message != null) {
                                mTv_message.setText(message);
                                // Applies the list body colour to the whole TextView after the
                                // badges and text are set.
                                int listMsgTextColor = chatFragmentAttr.getListMsgTextColorRes(getContext());
                                mTv_message.setTextColor(listMsgTextColor);
                            }
                        }
                    });
        }
    }

    /**
     * Cancels a pending badge chain when the view is discarded. The avatar request started in
     * setData is not tied to this subscription.
     */
    public void destroy() {
        if (mSetTextSub != null) {
            mSetTextSub.unsubscribe();
        }
    }
}
